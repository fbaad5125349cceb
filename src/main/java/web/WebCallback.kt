package web

/**
 * What a page in BaseWebView reports to its host: start, finish, errors and its title.
 */
interface WebCallback {
    fun onPageStarted(url: String) = Unit

    fun onPageFinished(url: String)

    /** A load error reported without its address. */
    fun onError() = onPageError("")

    fun onPageError(url: String)

    fun onTitleReceived(title: String)

    /** The finished page is to be shown with the refresh state instead of as loaded. */
    fun markNeedRefresh()
}
