/*
 * Exposes @JavascriptInterface methods to a web page's JavaScript and turns its calls into app
 * actions: storage reads and writes, button and title bar changes, page navigation, closing the
 * page, the login screen and a permission prompt. The host must set pageUrl and listener first.
 * Most methods do nothing, or return a default, until pageUrl is set and AppConfig.AuthGate
 * accepts it. The WebView calls these methods off the UI thread, so UI-facing work is posted with
 * AppContext.runOnUiThread. The posted work then forwards to the listener, but only if it is an
 * H5WebListener; other listener types get no callback.
 */
package app.webview

import android.Manifest
import android.webkit.JavascriptInterface

import app.bridge.WebBridge
import callbacks.WebViewCallback
import app.common.AppNavigator
import app.config.AppConfig
import app.html.H5WebListener
import app.navigation.PageNavigator
import app.navigation.SuccessPageRouter
import permission.PermissionHelper
import app.storage.H5Storage
import util.StringUtils
import app.util2.AppContext
import app.util2.DeviceIds

import cn.seltenix.nft.activity.LoginActivity

class JsBridge : WebBridge {

    /**
     * The url that AuthGate checks for each gated call. It is read at call time, so changing it
     * affects later calls from the same page.
     */
    private var pageUrl: String? = null
    /**
     * Read again inside each posted notify method, so the listener present when the UI thread runs
     * is the one called.
     */
    private var listener: WebViewCallback? = null

    override fun setPageUrl(pageUrl: String?) {
        this.pageUrl = pageUrl
    }

    override fun setListener(listener: WebViewCallback?) {
        this.listener = listener
    }

    @JavascriptInterface
    fun getPlatformType(): String {
        // Returned with no page url check, so any loaded page can read it.
        return "1"
    }

    /**
     * 获取应用安装标识
     */
    @JavascriptInterface
    fun appInstallUdid(): String {
        // With no page url or a rejected one, the page gets an empty string instead of the install
        // identifier.
        val currentUrl = this.pageUrl ?: return ""
        if (!AppConfig.AuthGate.isAllowed(currentUrl)) return ""
        return DeviceIds.getInstallUdid(AppContext.getContext())
    }

    /**
     * 申请存储权限后保存截图
     */
    @JavascriptInterface
    fun capturePicture() {
        // Without a listener no one could receive the capture, so the permission prompt is
        // skipped; this method has no page url check.
        this.listener ?: return
        // The permission request and its callback run on the UI thread, and the JavaScript call
        // returns right away.
        AppContext.runOnUiThread {
            requestPicturePermission()
        }
    }

    private fun requestPicturePermission() {
        val permissions = arrayOf(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
        )

        // notifyCapturePicture runs only from this lambda; when the lambda runs is decided by
        // PermissionHelper.
        PermissionHelper.requestPermissions(permissions, "相册存储权限", "图片保存") {
            notifyCapturePicture()
        }
    }

    private fun notifyCapturePicture() {
        (listener as? H5WebListener)?.onCapturePicture()
    }

    /**
     * 关闭页面
     */
    @JavascriptInterface
    fun closeWebPage() {
        val currentUrl = this.pageUrl ?: return
        if (!AppConfig.AuthGate.isAllowed(currentUrl)) return

        AppContext.runOnUiThread {
            notifyCloseWebPage()
        }
    }

    private fun notifyCloseWebPage() {
        (listener as? H5WebListener)?.onCloseWebPage()
    }

    @JavascriptInterface
    fun getAppEnviron(): Int {
        // Environment value 1 is the default when no page url is set or AuthGate rejects it.
        val currentUrl = this.pageUrl ?: return 1
        return if (AppConfig.AuthGate.isAllowed(currentUrl)) {
            // Only an accepted page url sees the environment value configured in AuthGate.
            AppConfig.AuthGate.getAppEnviron()
        } else 1
    }

    /**
     * 设置返回按钮的url地址
     */
    @JavascriptInterface
    fun setBackBtnUrl(backUrl: String?) {
        val currentUrl = this.pageUrl ?: return
        if (!AppConfig.AuthGate.isAllowed(currentUrl)) {
            return
        }
        AppContext.runOnUiThread {
            notifyBackBtnUrl(backUrl)
        }
    }

    private fun notifyBackBtnUrl(backUrl: String?) {
        (listener as? H5WebListener)?.onBackBtnUrl(backUrl)
    }

    /**
     * 设置关闭按钮是否可见
     */
    @JavascriptInterface
    fun setCloseBtnVisible(visible: Boolean) {
        // Routes through setLeftBtnAndUrl, so the same page url check applies; hiding passes null for
        // both text and url.
        if (visible) {
            // The "close" url is passed to onLeftBtn as it is; what it does is up to the listener.
            setLeftBtnAndUrl("关闭", "close")
        } else {
            setLeftBtnAndUrl(null, null)
        }
    }

    /**
     * 设置本地变量
     *
     * @param key   变量key
     * @param value 变量值
     */
    @JavascriptInterface
    fun setKeyValue(key: String, value: String?) {
        // Same as setKeyValueAndClean with expire set to false.
        setKeyValueAndClean(key, value, false)
    }

    /**
     * 设置本地变量
     *
     * @param key    变量key
     * @param value  变量值
     * @param expire 清除标记
     */
    @JavascriptInterface
    fun setKeyValueAndClean(key: String, value: String?, expire: Boolean) {
        val currentUrl = this.pageUrl ?: return
        if (!AppConfig.AuthGate.isAllowed(currentUrl)) {
            return
        }
        if (StringUtils.isEmpty(key)) {
            return
        }
        // Trimming drops leading and trailing spaces and control characters, and it happens after
        // the empty check.
        val finalKey = key.trim { it <= ' ' }

        // The write is posted, so a getValueByKey call made right after may run before the value
        // is stored.
        AppContext.runOnUiThread {
            saveKeyValue(finalKey, value, expire)
        }
    }

    private fun saveKeyValue(key: String, value: String?, expire: Boolean) {
        H5Storage.put(key, value, expire)
    }

    /**
     * 获取本地变量
     *
     * @param key 变量key
     * @return 本地变量值，没有则null
     */
    @JavascriptInterface
    fun getValueByKey(key: String?): String? {
        // A missing or rejected page url gives "", while a null or blank key gives null, so the
        // page can tell the two cases apart.
        val currentUrl = this.pageUrl ?: return ""
        if (!AppConfig.AuthGate.isAllowed(currentUrl)) {
            return ""
        }
        key ?: return null
        val finalKey = key.trim { it <= ' ' }
        if (finalKey.isEmpty()) {
            return null
        }
        // Read synchronously on the calling thread, unlike the posted writes.
        return H5Storage.getString(finalKey)
    }

    /**
     * 设置左按钮样式
     *
     * @param btnText 按钮文字
     * @param btnUrl  点击跳转事件
     */
    @JavascriptInterface
    fun setLeftBtnAndUrl(btnText: String?, btnUrl: String?) {
        val currentUrl = this.pageUrl ?: return
        if (!AppConfig.AuthGate.isAllowed(currentUrl)) {
            return
        }
        AppContext.runOnUiThread {
            notifyLeftBtn(btnText, btnUrl)
        }
    }

    private fun notifyLeftBtn(btnText: String?, btnUrl: String?) {
        (listener as? H5WebListener)?.onLeftBtn(btnText, btnUrl)
    }

    /**
     * 设置导航栏样式
     */
    @JavascriptInterface
    fun setNavigationBarStyle(style: String?) {
        val currentUrl = this.pageUrl ?: return
        // Unlike the other button setters, this one also returns early when there is no listener.
        this.listener ?: return
        if (!AppConfig.AuthGate.isAllowed(currentUrl)) return

        AppContext.runOnUiThread {
            notifyNavigationBarStyle(style)
        }
    }

    private fun notifyNavigationBarStyle(style: String?) {
        (listener as? H5WebListener)?.onNavigationBarStyle(style)
    }

    /**
     * 设置右按钮样式
     *
     * @param btnText 按钮文字
     * @param btnUrl  点击跳转事件
     */
    @JavascriptInterface
    fun setRightBtnAndUrl(btnText: String?, btnUrl: String?) {
        // Passes null as the style.
        setRightBtnAndUrlAndStyle(btnText, btnUrl, null)
    }

    /**
     * 设置右按钮样式
     *
     * @param btnText  按钮文字
     * @param btnUrl   点击跳转事件
     * @param btnStyle 按钮样式
     */
    @JavascriptInterface
    fun setRightBtnAndUrlAndStyle(btnText: String?, btnUrl: String?, btnStyle: String?) {
        val currentUrl = this.pageUrl ?: return
        if (!AppConfig.AuthGate.isAllowed(currentUrl)) {
            return
        }
        AppContext.runOnUiThread {
            notifyRightBtn(btnText, btnUrl, btnStyle)
        }
    }

    private fun notifyRightBtn(btnText: String?, btnUrl: String?, btnStyle: String?) {
        (listener as? H5WebListener)?.onRightBtn(btnText, btnUrl, btnStyle)
    }

    /**
     * 跳转新页面
     *
     * @param url    目标页面url
     * @param params 新页面参数
     */
    @JavascriptInterface
    fun goPageWithParams(url: String?, params: String?) {
        // A null or blank target url, or a missing listener, ends the call before any page url
        // check.
        if (null == url) return
        if (url.trim { it <= ' ' }.isEmpty()) return
        this.listener ?: return
        // The page url is required only when the listener is an H5WebListener; other listener types
        // navigate without the check.
        if (this.listener is H5WebListener) {
            val currentUrl: String? = pageUrl
            if (currentUrl == null || currentUrl.trim { it <= ' ' }.isEmpty()) return
            if (!AppConfig.AuthGate.isAllowed(currentUrl)) return
        }
        // Removes every space, tab and newline, including those inside values. For example, {"a":
        // "b c"} becomes {"a":"bc"}.
        val cleanedParams = params
            ?.trim { it <= ' ' }
            ?.replace("\n", "")
            ?.replace("\t", "")
            ?.replace(" ", "")

        // The listener is passed to PageNavigator whatever its type.
        PageNavigator.openPage(url, cleanedParams, this.listener)
    }

    /**
     * 跳转新页面
     *
     * @param url    目标页面url
     * @param params 新页面参数
     */
    @JavascriptInterface
    fun refreshPageWithParams(url: String?, params: String?) {
        if (null == url) return
        if (url.trim { it <= ' ' }.isEmpty()) return
        this.listener ?: return
        // These checks match goPageWithParams, but the listener is not passed to
        // SuccessPageRouter; it only needs to be non-null.
        if (this.listener is H5WebListener) {
            val currentUrl: String? = pageUrl
            if (currentUrl == null || currentUrl.trim { it <= ' ' }.isEmpty()) return
            if (!AppConfig.AuthGate.isAllowed(currentUrl)) return
        }
        val cleanedParams = params
            ?.trim { it <= ' ' }
            ?.replace("\n", "")
            ?.replace("\t", "")
            ?.replace(" ", "")

        SuccessPageRouter.openPage(url, cleanedParams)
    }

    /**
     * 登录后回调
     */
    @JavascriptInterface
    fun goLoginAndCallback(callBackUrl: String?) {
        val currentUrl = this.pageUrl ?: return
        if (!AppConfig.AuthGate.isAllowed(currentUrl)) return
        (listener as? H5WebListener)?.onLoginCallback(callBackUrl)
        AppNavigator.startActivityClass(LoginActivity::class.java)
    }

}
