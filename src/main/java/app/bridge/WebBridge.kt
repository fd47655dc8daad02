package app.bridge

import callbacks.WebViewCallback

/**
 * A JavaScript bridge object added to a page: it learns the page url (checked before each call) and
 * the screen listening to the page.
 */
interface WebBridge {
    /**
     * Both setters take nullable values.
     */
    fun setPageUrl(pageUrl: String?)

    fun setListener(listener: WebViewCallback?)
}
