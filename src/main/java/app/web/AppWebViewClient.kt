/*
 * Forwards WebView page-start and page-finish events, and the errorCode-based error event, to a
 * replaceable WebCallback. When no callback is set, it logs instead. Start and finish events with
 * a null URL are dropped without reaching the callback or the log.
 */
package app.web

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.util.Log
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import web.WebCallback

class AppWebViewClient(@JvmField var callback: WebCallback?) : WebViewClient() {

    companion object {
        private const val TAG ="WebViewClient"
    }

    @SuppressLint("LongLogTag")
    override fun onPageFinished(view: WebView?, url: String?) {
        // The elvis branch logs when callback is null; a null URL returns from the whole method
        // before the callback runs.
        callback?.let {
            if (url == null) {
                return
            }

            it.onPageFinished(url)
        }?: Log.e(TAG, "WebViewCallback is null!")
    }

    @SuppressLint("LongLogTag")
    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        callback?.let {
            if (url == null) {
                return
            }

            it.onPageStarted(url)
        }?: Log.e(TAG, "WebViewCallback is null!")
    }

    @SuppressLint("LongLogTag")
    override fun onReceivedError(view: WebView, errorCode: Int, description: String?, failingUrl: String?) {
        // Every error is logged with the view's current URL first, whether or not a callback is
        // set.
        Log.e(TAG, "onReceivedError ${view.url} $errorCode $description $failingUrl")

        callback?.let {
            it.onError()
        }?: Log.e(TAG, "WebViewCallback is null!")
    }

    /**
     * The request-based overload only defers to the base class and does not notify the callback.
     */
    override fun onReceivedError(
        view: WebView?,
        request: WebResourceRequest?,
        error: WebResourceError?
    ) {
        super.onReceivedError(view, request, error)
    }
}
