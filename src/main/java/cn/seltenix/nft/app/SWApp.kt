/*
 * Makes the application a process-wide singleton, creates one main-thread handler and sets up
 * shared helpers and SDKs at startup. onCreate stores the instance first, so code reached during
 * initialisation and later callers such as services can use SWApp.app. Messages posted through
 * sendToMainHandler reach the main looper through the companion-held handler.
 */
package cn.seltenix.nft.app

import android.app.Application
import android.content.res.Configuration
import android.os.Looper
import android.os.Message
import com.hjq.bar.TitleBar
import base.BaseApplication
import app.common.PrivacyAgreement
import app.config.AppConfig
import handler.MainHandler
import logging.LogManager
import settings.AppSettings
import sdk.ThirdPartyInit
import app.storage.MmkvStore
import style.ToastStyle
import style.TitleBarStyle
import toast.ToastUtil
import stack.ActivityTracker
import app.util2.AppContext

class SWApp : BaseApplication() {

    companion object {

        /**
         * Stays null until onCreate runs, so the app getter fails before then.
         */
        private var instance: SWApp? = null
        /**
         * Throws IllegalStateException instead of returning null when read before onCreate.
         */
        val app: SWApp
            get() {
                if (SWApp.instance == null) {
                    throw IllegalStateException("CoreApplication没有初始化！请检查AndroidManifest.xml文件中的'<application android:name=\"\"/>需要CoreApplication或其子类")
                }
                return SWApp.instance!!
            }

        /**
         * Lives in the companion, so it is shared across the process and created at most once.
         * While it is still null, sendToMainHandler silently drops messages.
         */
        var mainHandler: MainHandler? = null

    }

    override fun onCreate() {
        super.onCreate()
        // Must come before initSdks so that anything it calls can already read SWApp.app.
        instance = this
        AppContext.init(this)
        if (mainHandler == null) {
            mainHandler = MainHandler(Looper.getMainLooper())
        }
        initSdks(this)
        // Builds a Configuration reset with setToDefaults and applies it to the resources, so
        // values such as font scale take their defaults rather than the device settings.
        val res = super.getResources()
        val config = Configuration()
        config.setToDefaults()//设置默认
        res.updateConfiguration(config, res.displayMetrics)
    }

    /**
     * Order matters: the activity tracker and third-party init run before storage, UI styles and
     * toasts. Toast debug mode follows AppConfig, the log callback is installed only when logging
     * is enabled, and the privacy check comes last.
     */
    fun initSdks(application: Application) {
        ActivityTracker.getInstance().init(application)
        ThirdPartyInit.initAll()

        MmkvStore.logRootDir(application)

        // 初始化布局
        TitleBar.setDefaultStyle(TitleBarStyle())

        ToastUtil.init(application, ToastStyle())
        ToastUtil.setDebug(AppConfig.isDebug())

        // 设置日志拦截器
        if (AppConfig.isLogEnabled()) {
            LogManager.setCallback(LogManager.Callback())
        }

        // 判断用户是否同意过隐私政策（如同意过，有些SDK可初始化，未同意不可初始化）
        // 推送初始化
        if (PrivacyAgreement.isPrivacyAccepted) {
            AppSettings.setEnabled(true)
        } else {
            AppContext.setFlag(false)
        }
    }

    /**
     * Messages are discarded without error if the handler was never created.
     */
    fun sendToMainHandler(msg: Message) {
        if (mainHandler != null) {
            mainHandler?.sendMessage(msg)
        }
    }
}
