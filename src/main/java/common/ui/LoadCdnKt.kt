package common.ui

import android.widget.ImageView
import app.util.CDNMapMgr
import coil.load
import coil.request.Disposable
import coil.request.ImageRequest

/**
 * Loads url with Coil after CDNMapMgr has mapped it to its CDN host; isCropped appends that CDN's
 * crop suffix. A null url loads nothing, so the request shows its fallback.
 */
fun ImageView.loadCDN(
    url: String?,
    isCropped: Boolean = true,
    builder: ImageRequest.Builder.() -> Unit = {}
): Disposable = load(url?.let { CDNMapMgr.instance.mapUrl(it, isCropped) }, builder = builder)
