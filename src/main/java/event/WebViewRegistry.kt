/*
 * One shared set of web views kept through a WeakHashMap, so a registered view drops out once
 * nothing else refers to it.
 */
package event

import android.webkit.WebView
import java.util.Collections
import java.util.WeakHashMap

/** The app's live web views, held weakly. */
class WebViewRegistry private constructor() {
    private val views: MutableSet<WebView> = Collections.newSetFromMap(WeakHashMap())

    fun register(view: WebView) {
        views.add(view)
    }

    companion object {
        private val instance = WebViewRegistry()

        @JvmStatic
        fun get() = instance
    }
}
