package app.html

import callbacks.WebViewCallback

/**
 * A web screen the JS bridge drives: its title bar buttons, back url, closing and login callback.
 */
interface H5WebListener : WebViewCallback {
    fun onCapturePicture()

    fun onCloseWebPage()

    /**
     * Every text argument is nullable, so implementations must accept null.
     */
    fun onBackBtnUrl(backUrl: String?)

    fun onLeftBtn(btnText: String?, btnUrl: String?)

    fun onNavigationBarStyle(style: String?)

    fun onRightBtn(btnText: String?, btnUrl: String?, btnStyle: String?)

    fun onLoginCallback(callbackUrl: String?)
}
