package app.webview

import android.webkit.JavascriptInterface
import app.bridge.WebBridge
import app.config.AppConfig
import app.lifecycle.UserManager
import app.pageinfo.UserSession
import app.util2.JsonUtils
import callbacks.WebViewCallback

/**
 * The "yksapp_user" JavaScript interface: the signed-in user for the app's own pages. A page the
 * AuthGate refuses gets empty answers.
 */
class UserJsBridge : WebBridge {

    private var pageUrl: String? = null

    override fun setPageUrl(pageUrl: String?) {
        this.pageUrl = pageUrl
    }

    override fun setListener(listener: WebViewCallback?) {
    }

    /** The login ticket, or "" when signed out. */
    @JavascriptInterface
    fun getTicket(): String {
        // Before setPageUrl has run there is no url, so every answer is empty.
        val currentUrl = this.pageUrl ?: return ""
        // Checked on every call against the url last set, so a later setPageUrl changes the
        // answer.
        if (!AppConfig.AuthGate.isAllowed(currentUrl)) return ""
        return UserSession.getInstance().getToken() ?: ""
    }

    /** The cached user as JSON, or "" when signed out. */
    @JavascriptInterface
    fun getUserInfo(): String {
        val currentUrl = this.pageUrl ?: return ""
        if (!AppConfig.AuthGate.isAllowed(currentUrl)) return ""
        val user = UserManager.getCurrent() ?: return ""
        // Null from toJson becomes "", so the page always gets a string back.
        return JsonUtils.toJson(user) ?: ""
    }
}
