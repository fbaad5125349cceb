/*
 * Forwards each non-null page title from the WebView to the optional callback; null titles and a
 * null callback are ignored.
 */
package chromeclient

import android.webkit.WebChromeClient
import android.webkit.WebView
import web.WebCallback

/** Hands the page's title to the callback. */
class AppWebChromeClient(private val callback: WebCallback?) : WebChromeClient() {
    override fun onReceivedTitle(view: WebView?, title: String?) {
        super.onReceivedTitle(view, title)
        title?.let { callback?.onTitleReceived(it) }
    }
}
