/*
 * Fetches the latest app version on a background task and stores the response in AppVersionStore.
 * When the server version is higher than the local one, it shows an update dialog on the UI
 * thread. The isChecking flag allows only one request at a time: it is set before dispatch and
 * cleared in both network callbacks. The caller's callback runs whenever no dialog is shown, and a
 * slow-network toast appears when a response takes over two seconds.
 */
package app.common

import app.pay.ApiConfig
import app.config.AppConfig
import dialog.UpdateDialog
import app.network.ApiCallback
import app.network.HttpUtil
import app.model.AppVersionInfo
import app.pageinfo.RespDataBase
import app.pageinfo.RespObjBase
import stack.ActivityTracker
import app.store.AppVersionStore
import toast.ToastUtil
import app.util2.AppContext
import app.util2.JsonUtils

object AppUpdater {
    private const val MAX_RETRY_COUNT = 5
    private var isChecking = false

    private fun promptUpdate(info: AppVersionInfo) {
        openUpdateDialog(info.version, info.isForceUpgrade(), info.appUrl, info.updateContent)
    }

    fun showSlowNetworkTip(beginTime: Long) {
        // For example, a response arriving 2500 ms after beginTime triggers the toast, while one
        // arriving after 1800 ms does not.
        if (System.currentTimeMillis() - beginTime > 2000) {
            AppContext.runOnUiThread {
                showSlowNetworkToast()
            }
        }
    }

    fun checkAppVersion(callback: Runnable?) {
        checkVersionWithRetry(callback, 0, isOptional = false, isQuiet = false)
    }

    fun checkVersionWithRetry(callback: Runnable?, retryCount: Int, isOptional: Boolean, isQuiet: Boolean) {
        // Past the retry cap, or while another check is in flight, no request is sent and the
        // callback runs immediately, so callers are never left waiting.
        if (retryCount >= MAX_RETRY_COUNT) {
            callback?.run()
            return
        }
        if (isChecking) {
            callback?.run()
            return
        }
        isChecking = true
        val start = System.currentTimeMillis()
        TaskExecutor.execute {
            requestAppVersion(start, isOptional, callback, retryCount, isQuiet)
        }
    }

    private fun requestAppVersion(startTime: Long, isOptional: Boolean, callback: Runnable?, retryCount: Int, isQuiet: Boolean) {
        val params = HashMap<String, Any>()
        params["platform"] = "1"
        params["appType"] = "1"
        val min = AppConfig.buildVersionCode()
        val cur = AppContext.getVersionCode()
        // Reports the larger of the build's version code and the installed one. For example, build
        // 12 with installed 15 sends 15.
        params["version"] = if (cur >= min) cur else min

        HttpUtil.postString(ApiConfig.VersionUrls.checkVersionUrl(), params, object : ApiCallback {
            override fun onSuccess(response: String?) {
                showSlowNetworkTip(startTime)
                isChecking = false
                val resp = JsonUtils.parseResponse(response, AppVersionTypeToken().type) as RespDataBase<RespObjBase<AppVersionInfo>>
                // With data present, its obj is saved even when null. Optional checks then just
                // continue through the callback, while the others compare versions.
                resp.data?.let { datas ->
                    val data = datas.obj
                    AppVersionStore.getInstance().save(data)
                    if (isOptional) {
                        callback?.run()
                    } else {
                        if (data != null) {
                            promptUpdateIfNewer(data, callback)
                        } else {
                            callback?.run()
                        }
                    }
                    return
                }
                // A response with no data runs the callback if there is one. Without a callback,
                // it retries with retryCount + 1, and checkVersionWithRetry stops the retries at
                // MAX_RETRY_COUNT.
                if (callback != null) {
                    callback.run()
                } else {
                    retryCheckVersion(callback, retryCount + 1, isOptional, isQuiet)
                }
            }

            override fun onFailure(code: Int, message: String?, status: Int) {
                showSlowNetworkTip(startTime)
                isChecking = false
                callback?.run()
                if (retryCount >= MAX_RETRY_COUNT) {
                    AppContext.runOnUiThread {
                        ToastUtil.show(message)
                    }
                }
            }
        })
    }

    fun promptUpdateIfNewer(data: AppVersionInfo, callback: Runnable?) {
        val newVersion = data.version
        val minVersion = AppConfig.buildVersionCode()
        val current = AppContext.getVersionCode()
        // Uses the same max rule as the request. For example, base 15 with server version 16 shows
        // the dialog and does not run the callback, while a server version of 15 or null just runs
        // the callback.
        val compareBase = if (current >= minVersion) current else minVersion
        if (newVersion != null && newVersion > compareBase) {
            AppContext.runOnUiThread {
                promptUpdate(data)
            }
        } else {
            callback?.run()
        }
    }

    private fun retryCheckVersion(callback: Runnable?, retryCount: Int, isOptional: Boolean, isQuiet: Boolean) {
        checkVersionWithRetry(callback, retryCount, isOptional, isQuiet)
    }

    fun checkVersionOptional(callback: Runnable?, optional: Boolean) {
        checkVersionWithRetry(callback, 0, isOptional = optional, isQuiet = false)
    }

    fun checkVersionQuietly(callback: Runnable?) {
        checkVersionWithRetry(callback, 0, isOptional = false, isQuiet = true)
    }

    fun openUpdateDialog(version: Int?, forceUpdate: Boolean, url: String?, tipStr: String?) {
        // Without a current activity, no dialog is shown and nothing else happens.
        val activity = ActivityTracker.getInstance().currentActivity() ?: return

        UpdateDialog.UpdateDialogBuilder(activity)
                .setForceUpdate(forceUpdate)
                .setVersion(version.toString())
                .setTip(tipStr)
                .setUrl(url)
                .show()
    }

    private fun showSlowNetworkToast() {
        ToastUtil.show("当前网络不太稳定哦~")
    }
}
