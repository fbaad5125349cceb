package render;

import android.graphics.Bitmap;

import async.SuspendCallback;
import coil.size.Size;
import pool.ImagePool;

/**
 * cacheKey identifies the transformation; transform returns Object, not necessarily a Bitmap.
 */
public interface Transformation {
  String cacheKey();
  Object transform(ImagePool pool, Bitmap bitmap, Size size, SuspendCallback<? super Bitmap> continuation);
}
