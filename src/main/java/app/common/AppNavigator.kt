/*
 * Starts screens and URLs from whichever activity the tracker reports as current, and does nothing
 * when there is none. Most entry points move to the main thread first, then build an Intent and
 * either start it directly or pass it to startIntentSafely. startIntentSafely lets the visible
 * routable fragment, or the BaseActivity, handle the launch. Tab, home and login helpers pair a
 * launch with finishing the other tracked activities. The web helpers feed WebActivity its url,
 * title, json or follow-up intent extras.
 */
package app.common

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import app.pay.ApiConfig
import base.BaseActivity
import app.cache.PageCacheStore
import app.lifecycle.AppCleaner
import cn.seltenix.nft.R
import cn.seltenix.nft.activity.LoginActivity
import cn.seltenix.nft.activity.MainActivity
import cn.seltenix.nft.activity.WebActivity
import app.config.AppConfig
import fragment.RoutableFragment
import dialog.DialogHelper
import session.AppSession
import stack.ActivityTracker
import app.util2.AppContext
import app.util2.DateUtils

object AppNavigator {
    /**
     * Both guards return silently, so a null class or an empty activity stack launches nothing.
     */
    fun startActivityClass(targetClass: Class<out Activity>?) {
        val activity = ActivityTracker.getInstance().currentActivity() ?: return
        if (targetClass == null) return
        val intent = Intent(activity, targetClass)
        startIntentSafely(intent, false)
    }

    fun startIntent(intent: Intent) {
        startIntentSafely(intent, false)
    }

    /**
     * Always runs on the main thread: a call from another thread re-posts itself with the same
     * arguments and returns at once.
     */
    fun startIntentSafely(intent: Intent, trySuper: Boolean) {
        if (!AppContext.isMainThread()) {
            AppContext.runOnUiThread {
                startIntentSafely(intent, trySuper)
            }
            return
        }

        val activity = ActivityTracker.getInstance().currentActivity() ?: return
        // Plain activities have no fragment routing, so they are started directly. If that throws,
        // the launch is retried once with FLAG_ACTIVITY_NEW_TASK, and a second failure propagates
        // to the caller.
        if (activity !is FragmentActivity) {
            try {
                activity.startActivity(intent)
            } catch (e: Exception) {
                if (AppConfig.isDebug()) {
                    e.printStackTrace()
                }
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                activity.startActivity(intent)
            }
            return
        }

        val fm = activity.supportFragmentManager
        val fragments = fm.fragments
        if (fragments.isNotEmpty()) {
            try {
                // Routing goes to the first top-level RoutableFragment that is both not hidden and
                // has userVisibleHint set. Inside it, the first child meeting the same test gets
                // the intent, so a pager tab nested in a host fragment wins over the host itself.
                for (f in fragments) {
                    if (f is RoutableFragment && !f.isHidden && f.userVisibleHint) {
                        val childFm = f.childFragmentManager
                        val childFragments = childFm.fragments
                        if (childFragments.isNotEmpty()) {
                            for (cf in childFm.fragments) {
                                if (cf is RoutableFragment && !cf.isHidden && cf.userVisibleHint) {
                                    cf.routeIntent(intent, trySuper)
                                    return
                                }
                            }
                        }
                        // No visible child fragment: let the outer fragment handle it
                        f.routeIntent(intent, trySuper)
                        return
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                if (AppConfig.isDebug()) {
                    DialogHelper.showMessage(
                            "startActivity error:${e.message}"
                    ) {
                        startIntentOnActivity(activity, intent, trySuper)
                    }
                }
            }
        }

        // Reached when no visible routable fragment took the intent. If the activity is not a
        // BaseActivity, the cast throws and the intent falls back to a plain startActivity.
        try {
            (activity as BaseActivity).launchIntent(intent, trySuper)
        } catch (e: Exception) {
            if (AppConfig.isDebug()) {
                e.printStackTrace()
            }
            activity.startActivity(intent)
        }
    }

    private fun startIntentOnActivity(activity: Activity, intent: Intent, trySuper: Boolean) {
        try {
            (activity as BaseActivity).launchIntent(intent, trySuper)
        } catch (ignored: Exception) {
        }
    }

    /**
     * The chosen index goes into the "tab" extra of a MainActivity intent, for example 0 for
     * openHome.
     */
    fun startMainTab(index: Int) {
        val activity = ActivityTracker.getInstance().currentActivity() ?: return
        val intent = Intent(activity, MainActivity::class.java)
        intent.putExtra("tab", index)
        startIntent(intent)
    }

    fun openMainTabIndex(index: Int) {
        startMainTab(index)
        // The tab intent is built before the other activities are finished, because startMainTab
        // needs a current activity to build it.
        ActivityTracker.getInstance().finishAllExcept(MainActivity::class.java)
    }

    /**
     * Page caches and app state are cleared first. Only then are all activities except
     * MainActivity finished, and the login screen is started from whatever activity the tracker
     * then reports.
     */
    fun restartToLogin() {
        PageCacheStore.clearAll()
        AppCleaner.cleanup()
        ActivityTracker.getInstance().finishAllExcept(MainActivity::class.java)
        startActivityClass(LoginActivity::class.java)
    }

    fun openHome() {
        startMainTab(0)
        ActivityTracker.getInstance().finishAllExcept(MainActivity::class.java)
    }

    fun openWebUrl(url: String) {
        if (!AppContext.isMainThread()) {
            AppContext.runOnUiThread { openWebUrl(url) }
            return
        }

        val activity = ActivityTracker.getInstance().currentActivity() ?: return

        var fullUrl: String? = null
        if (AppConfig.Hosts.isOwnHost(url) && !url.contains("?tm=") && !url.contains("&tm=")) {
            val tmValue = DateUtils.getH5UrlTmValue()
            fullUrl = if (url.indexOf("?") == -1) {
                "$url?tm=$tmValue"
            } else {
                "$url&tm=$tmValue"
            }
        }

        if (fullUrl == null) {
            fullUrl = url
        }

        val intent = Intent(activity, WebActivity::class.java)
        intent.putExtra("url", fullUrl)
        // This starts the activity directly, which skips the fragment routing in
        // startIntentSafely.
        activity.startActivity(intent)
    }

    private fun openDefaultWebUrl() {
        openWebUrl(ApiConfig.AgreementUrls.noticeUrl())
    }

    fun openWebUrlWithIntent(url: String?, intent: Intent?) {
        if (!AppContext.isMainThread()) {
            AppContext.runOnUiThread { openWebUrlWithIntent(url, intent) }
            return
        }

        val activity = ActivityTracker.getInstance().currentActivity() ?: return

        val webIntent = Intent(activity, WebActivity::class.java)
        webIntent.putExtra("url", url)
        // The optional follow-up Intent rides along as the "goIntent" extra, and url may be null
        // here.
        webIntent.putExtra("goIntent", intent)
        activity.startActivity(webIntent)
    }

    fun openWebUrlWithJson(url: String, json: String?) {
        if (!AppContext.isMainThread()) {
            AppContext.runOnUiThread { openWebUrlWithJson(url, json) }
            return
        }

        val activity = ActivityTracker.getInstance().currentActivity() ?: return

        val intent = Intent(activity, WebActivity::class.java)
        intent.putExtra("url", url)
        intent.putExtra("json", json)
        activity.startActivity(intent)
    }

    /**
     * Only clears the session and finishes every tracked activity; no new screen is started.
     */
    fun clearSession() {
        AppSession.clear()
        ActivityTracker.getInstance().finishAll()
    }

    fun openMarket() {
        if (!AppContext.isMainThread()) {
            AppContext.runOnUiThread { openMarket() }
            return
        }

        try {
            // The store URI is keyed by this app's package name, and FLAG_ACTIVITY_NEW_TASK is
            // added before routing. Any exception that escapes startIntent falls back to opening a
            // fixed web page in a browser through openHttpUrl.
            val uri = Uri.parse("market://details?id=${AppContext.getPackageName()}")
            val intent = Intent(Intent.ACTION_VIEW, uri)
            intent.addCategory(Intent.CATEGORY_BROWSABLE)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startIntent(intent)
        } catch (e: Exception) {
            e.printStackTrace()
            openHttpUrl("https://m.shop.example/")
        }
    }

    /**
     * With needConfirm, a confirm dialog with a fixed notice text is shown, and the notice page
     * opens only after the user confirms. Without it, the notice page opens at once.
     */
    fun showPrivacyNotice(needConfirm: Boolean) {
        if (needConfirm) {
            DialogHelper.showConfirm(
                    "温馨提示",
                    "根据国家相关法律法规，数字藏品为虚拟数字藏品，而非实物，仅限实名认证为年满14周岁的中国大陆用户购买。"
            ) { openDefaultWebUrl() }
        } else {
            openWebUrl(ApiConfig.AgreementUrls.noticeUrl())
        }
    }

    fun openPrivacyPolicy() {
        if (!AppContext.isMainThread()) {
            AppContext.runOnUiThread { openPrivacyPolicy() }
            return
        }

        val activity = ActivityTracker.getInstance().currentActivity() ?: return

        // Unlike openWebUrl, this goes through startIntent, so a visible routable fragment may
        // handle it. A backgroundAlpha of 255 asks WebActivity for a fully opaque background.
        val intent = Intent(activity, WebActivity::class.java)
        intent.putExtra("title", activity.getString(R.string.login_privacy))
        intent.putExtra("backgroundAlpha", 255)
        intent.putExtra("url", ApiConfig.AgreementUrls.agreementUrl())
        startIntent(intent)
    }

    fun openUserAgreement() {
        if (!AppContext.isMainThread()) {
            AppContext.runOnUiThread { openUserAgreement() }
            return
        }

        val activity = ActivityTracker.getInstance().currentActivity() ?: return

        // Same extras as openPrivacyPolicy; only the title resource differs.
        val intent = Intent(activity, WebActivity::class.java)
        intent.putExtra("title", activity.getString(R.string.login_protocol))
        intent.putExtra("backgroundAlpha", 255)
        intent.putExtra("url", ApiConfig.AgreementUrls.agreementUrl())
        startIntent(intent)
    }

    fun openHttpUrl(url: String?): Boolean {
        if (url == null) return false
        if (!(url.startsWith("http://") || url.startsWith("https://"))) return false

        val intent = Intent(Intent.ACTION_VIEW)
        intent.addCategory(Intent.CATEGORY_BROWSABLE)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        intent.data = Uri.parse(url)
        // Clearing component and selector leaves an implicit ACTION_VIEW plus BROWSABLE intent,
        // which the system resolves to a browser-capable app.
        intent.component = null
        intent.selector = null
        startIntent(intent)
        // True means only that the intent was handed off, not that an activity actually started.
        return true
    }
}
