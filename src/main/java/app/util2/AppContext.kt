package app.util2

import android.app.Activity
import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.os.Handler
import android.os.Looper
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import app.storage.AppStorage
import app.storage.StorageKeys

/**
 * The application context and main-thread helpers. Set once by [init] from the Application.
 */
object AppContext {
    /**
     * Lets Java callers reach the object as AppContext.instance.
     */
    @JvmField
    val instance: AppContext = this

    /**
     * lateinit: every getter below throws UninitializedPropertyAccessException if called before
     * init.
     */
    private lateinit var app: Application
    /**
     * Created on first use, which can come from any thread; it always targets the main looper.
     */
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    /** Cleared when the privacy policy is not yet accepted; push and third-party SDKs wait for it. */
    @Volatile
    private var sdkReady = true

    @JvmStatic
    fun init(application: Application) {
        app = application
    }

    @JvmStatic
    fun getContext(): Context = app

    @JvmStatic
    fun setFlag(ready: Boolean) {
        // Volatile, so a change made on one thread is seen by readers on any other.
        sdkReady = ready
    }

    @JvmStatic
    val isPushReady: Boolean
        get() = sdkReady

    @JvmStatic
    fun isPrivacyAgreed(): Boolean =
        AppStorage.getBoolean(StorageKeys.AppKeys.PRIVATE_PROTOCOL_KEY, false)

    @JvmStatic
    fun isMainThread(): Boolean = Looper.myLooper() == Looper.getMainLooper()

    /** Runs at once on the main thread, otherwise posts to it. */
    @JvmStatic
    fun runOnUiThread(r: Runnable) {
        if (isMainThread()) r.run() else mainHandler.post(r)
    }

    /** Always posts to the main thread, so [r] runs after the caller returns. */
    @JvmStatic
    fun post(r: Runnable) {
        mainHandler.post(r)
    }

    @JvmStatic
    fun getPackageName(): String = app.packageName

    @JvmStatic
    fun getVersionCode(): Int = try {
        @Suppress("DEPRECATION")
        app.packageManager.getPackageInfo(app.packageName, 0).versionCode
    } catch (e: Exception) {
        // 0 here, and "" for the name, stand for a version that could not be read.
        0
    }

    @JvmStatic
    fun getVersionName(): String = try {
        app.packageManager.getPackageInfo(app.packageName, 0).versionName ?: ""
    } catch (e: Exception) {
        ""
    }

    @JvmStatic
    fun screenWidth(): Int = app.resources.displayMetrics.widthPixels

    @JvmStatic
    fun getColor(@ColorRes id: Int): Int = ContextCompat.getColor(app, id)

    @JvmStatic
    fun isNetworkAvailable(): Boolean {
        // A missing connectivity service counts as no network.
        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager? ?: return false
        @Suppress("DEPRECATION")
        return cm.activeNetworkInfo?.isConnected == true
    }

    /** True when the screen a request started from is finishing or gone; no callback is made then. */
    @JvmStatic
    fun isActivityFinishing(activity: Activity?): Boolean =
        activity != null && (activity.isFinishing || activity.isDestroyed)

    /**
     * A null activity counts as not finishing, so errors are still shown.
     */
    @JvmStatic
    fun shouldShowError(activity: Activity?): Boolean = !isActivityFinishing(activity)
}
