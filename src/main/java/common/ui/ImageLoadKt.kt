package common.ui

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.widget.ImageView
import androidx.annotation.DrawableRes
import coil.request.ImageRequest
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

/**
 * Provides default options
 */
private val defaultOptions = RequestOptions()

fun getDefaultOptions(): RequestOptions = defaultOptions

/**
 * Function: placeholder
 *
 * Behavior:
 * Builds request options that use the same drawable as placeholder, error and fallback
 *
 * Parameters:
 * - `id`: Drawable resource id
 */
fun placeholder(@DrawableRes id: Int): RequestOptions =
    RequestOptions().placeholder(id).error(id).fallback(id)

/**
 * Function: ImageView.loadInto
 *
 * Behavior:
 * Loads the model into this ImageView with Glide; the parsed color, if valid, is used as error drawable
 *
 * Parameters:
 * - `model`: Source to load
 * - `placeholderColor`: Color string, "0x" prefix is accepted in place of "#"
 * - `placeholderId`: Drawable resource used as placeholder and fallback
 */
fun ImageView.loadInto(model: Any?, placeholderColor: String?, @DrawableRes placeholderId: Int) {
    // Turns "0xRRGGBB" into the "#RRGGBB" form parseColor expects; every "0x" in the string is
    // replaced.
    val hexColor = placeholderColor?.replace("0x", "#")
    // A null, empty or malformed color makes parseColor throw; runCatching turns that into null,
    // and the request then has no error drawable.
    val colorDrawable = runCatching { ColorDrawable(Color.parseColor(hexColor)) }.getOrNull()

    val options = RequestOptions()
        .placeholder(placeholderId)
        .fallback(placeholderId)
        .error(colorDrawable)

    // Glide.with(context) ties the request to that context's lifecycle.
    Glide.with(context).load(model).apply(options).into(this)
}

/**
 * Shows the drawable while a Coil request loads, when it fails and when its data is null.
 */
fun ImageRequest.Builder.applyPlaceholder(@DrawableRes id: Int): ImageRequest.Builder =
    placeholder(id).error(id).fallback(id)
