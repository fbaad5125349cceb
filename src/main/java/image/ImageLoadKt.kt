package image

import android.widget.ImageView
import coil.loadAny
import coil.request.Disposable
import coil.request.ImageRequest

/**
 * Loads a drawable resource, file, Uri or URL into this ImageView with Coil.
 */
fun ImageView.loadImage(data: Any?, builder: ImageRequest.Builder.() -> Unit = {}): Disposable =
    loadAny(data, builder = builder)
