/*
 * A WebView that adds itself to WebViewRegistry as it is constructed and passes one WebCallback to
 * both its page client and its chrome client. It handles the Back key by stepping back through its
 * own page history before the default handling runs.
 */
package com.beltetix.common.webview

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.webkit.WebView
import chromeclient.AppWebChromeClient
import event.WebViewRegistry
import web.WebCallback
import app.web.AppWebViewClient

class BaseWebView(context: Context, attrs: AttributeSet?) : WebView(context, attrs) {

    init {
        register()
    }

    fun register() {
        WebViewRegistry.get().register(this)
    }

    /**
     * 返回webview上一页，无法返回时返回false
     *
     * @return
     */
    fun goBackIfPossible(): Boolean {
        return if (canGoBack()) {
            goBack()
            true
        } else {
            false
        }
    }

    fun setCallbacks(callback: WebCallback) {
        this.webViewClient = AppWebViewClient(callback)
        this.webChromeClient = AppWebChromeClient(callback)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back is consumed only when there is history to go back to; otherwise super handles it,
        // so the key still reaches the host window.
        return if ((keyCode == KeyEvent.KEYCODE_BACK) && goBackIfPossible()) true
        else super.onKeyDown(keyCode, event)
    }

}
