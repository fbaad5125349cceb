package common.ui

import android.widget.ImageView
import com.bumptech.glide.Glide

/** Loads a picture (path, url or Uri) into an image view. */
object ImageLoader {
    fun load(view: ImageView, model: Any?) {
        Glide.with(view.context).load(model).apply(getDefaultOptions()).into(view)
    }
}
