/*
 * Identity transformation for Glide: transform hands back the same resource and adds nothing to
 * the disk cache key. Because of that, one shared instance serves every type parameter.
 */
package app.resource;

import com.bumptech.glide.load.Transformation;

import com.bumptech.glide.load.engine.Resource;

import android.content.Context;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

/**
 * A transformation that returns the resource unchanged.
 */
public final class UnitTransformation<T> implements Transformation<T> {
    public static final Transformation<?> IDENTITY = new UnitTransformation<>();

    @SuppressWarnings("unchecked")
    @NonNull
    public static <T> UnitTransformation<T> getInstance() {
        // The unchecked cast works for any T, since no method here reads or builds a T.
        return (UnitTransformation<T>) IDENTITY;
    }


    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // No-op.
    }

    @NonNull
    @Override
    public Resource<T> transform(
            @NonNull Context context, @NonNull Resource<T> resource, int outWidth, int outHeight) {
        return resource;
    }
}
