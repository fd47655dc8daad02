/*
 * Starts a version check through AppUpdater when the service is created and again on every bind.
 * Its LocalBinder hands the service instance to bound clients.
 */
package cn.seltenix.nft.service

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import app.common.AppUpdater

class UpdateService : Service() {

    var binder: LocalBinder? = null

    override fun onCreate() {
        super.onCreate()
        checkAppVersion()
    }

    override fun onBind(intent: Intent): IBinder? {
        // Each bind creates a new binder and replaces the stored one.
        binder = LocalBinder()
        checkAppVersion()
        return binder
    }

    fun checkAppVersion() {
        AppUpdater.checkAppVersion(null)
    }

    inner class LocalBinder : Binder() {
        val service: UpdateService
            get() = this@UpdateService
    }

}
