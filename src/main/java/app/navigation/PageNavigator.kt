/*
 * Routes navigation requests named by string to app screens. openWebPage either loads a URL into a
 * WebActivity already in front or starts a new one with "url" and "hideHeader" extras; URLs
 * containing "/auth/" are dropped while no user is logged in. openPage trims the page name and
 * JSON args, then posts openFinalPage to the UI thread. openFinalPage parses the args into a map,
 * lets handleClosePage close the calling page, then dispatches on the page name. Unknown names do
 * nothing beyond that close check.
 */
package app.navigation

import android.content.Intent
import app.common.AppNavigator
import app.html.H5WebListener
import app.lifecycle.UserManager
import stack.ActivityTracker
import app.util2.AppContext
import app.util2.JsonUtils
import callbacks.WebViewCallback
import cn.seltenix.nft.activity.FaceVerifyActivity
import cn.seltenix.nft.activity.LoginActivity
import cn.seltenix.nft.activity.PaySelectActivity
import cn.seltenix.nft.activity.WebActivity

object PageNavigator {
    fun openWebPage(isSameActivity: Boolean, urlStr: String) {
        // 如果需要登录，判断是否登陆
        if (urlStr.contains("/auth/") && !UserManager.isLoggedIn()) {
            // Returns silently; no login screen is opened from here.
            return
        }
        // With isSameActivity, a WebActivity already in front is reused by loading the URL into
        // it; otherwise a new screen opens.
        if (isSameActivity && ActivityTracker.getInstance().currentActivity()?.javaClass == WebActivity::class.java) {
            val webActivity: WebActivity =
                ActivityTracker.getInstance().currentActivity() as WebActivity
            webActivity.loadUrlWithParams(urlStr)
        } else {
            val intent = Intent(
                ActivityTracker.getInstance().currentActivity(),
                WebActivity::class.java
            )
            intent.putExtra("url", urlStr)
            intent.putExtra("hideHeader", true)
            AppNavigator.startIntent(intent)
        }
    }

    fun openPage(page: String, jsonArgs: String?, callback: WebViewCallback?) {
        // The predicate strips leading and trailing characters at or below a space, so control
        // characters go as well as whitespace.
        val trimmedPage: String = page.trim { it <= ' ' }
        val trimmedArgs: String? = jsonArgs?.trim { it <= ' ' }
        // The close callback and the activity starts run through AppContext.runOnUiThread, not on
        // the caller's thread.
        AppContext.runOnUiThread(Runnable { openFinalPage(trimmedArgs, callback, trimmedPage) })

    }

    /**
     * @param args       内部json 中的其他参数
     */
    private fun openFinalPage(args: String?, callback: WebViewCallback?, finalPage: String) {
        val argMap = JsonUtils.fromJsonToMap(args)
        // The close check runs before the switch, so one request can close the current web page
        // and open another screen, e.g. page "pay" with {"closePage":"1"}.
        handleClosePage(argMap, callback)
        when (finalPage) {
            "login" -> {
                // 去登录
                AppNavigator.startActivityClass(LoginActivity::class.java)
            }
            "verify" -> {
                AppNavigator.showPrivacyNotice(true)
            }
            "logout" -> {
                UserManager.setCurrent(null)
            }
            "pay" -> {
                val intent = Intent(AppContext.getContext(), PaySelectActivity::class.java)
                // A missing key puts a null String extra, and other values pass through
                // toString().
                listOf("orderNo", "payMoney", "expirationTime").forEach { intent.putExtra(it, argMap?.get(it)?.toString()) }
                AppNavigator.startIntent(intent.putExtra("fromH5", true))
            }
            "faceVerify" -> {
                AppNavigator.startActivityClass(FaceVerifyActivity::class.java)
            }
            else -> {}
        }
    }

    /**
     * True only when closePage exists and its trimmed string form is exactly "1": "1" or 1 pass,
     * "true" or 1.0 do not. Only an H5WebListener is told to close, but other callbacks still get
     * the result.
     */
    fun handleClosePage(argMap: Map<String?, Any?>?, callback: WebViewCallback?): Boolean {
        if (argMap == null || argMap.isEmpty()) return false
        val value = argMap["closePage"] ?: return false
        val shouldClose =
            "1" == value.toString().trim { it <= ' ' }
        if (shouldClose && callback is H5WebListener) {
            callback.onCloseWebPage()
        }
        return shouldClose
    }
}
