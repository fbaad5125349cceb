package image

import android.widget.ImageView
import androidx.annotation.DrawableRes
import coil.loadAny
import coil.request.Disposable
import coil.request.ImageRequest

/**
 * Loads a drawable resource, file, Uri or URL into this ImageView with Coil.
 */
fun ImageView.loadImage(data: Any?, builder: ImageRequest.Builder.() -> Unit = {}): Disposable =
    loadAny(data, builder = builder)

/** Shows [resId] while the image loads and when it can't be loaded. */
fun ImageRequest.Builder.withDefaultImage(@DrawableRes resId: Int): ImageRequest.Builder = placeholder(resId).error(resId)
