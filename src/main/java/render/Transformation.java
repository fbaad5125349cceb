/*
 * Bitmap transformation contract: a cache key, and a continuation-based transform that takes a
 * bitmap pool, the source bitmap and a target size.
 */
package render;

import android.graphics.Bitmap;

import kotlin.coroutines.Continuation;
import coil.size.Size;
import coil.bitmap.BitmapPool;

public interface Transformation {
  String cacheKey();
  Object transform(BitmapPool pool, Bitmap bitmap, Size size, Continuation<? super Bitmap> continuation);
}
