package dialog

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.view.LayoutInflater
import android.widget.TextView
import app.util2.AppContext
import cn.seltenix.nft.R
import logging.LogManager
import stack.ActivityTracker

/**
 * The app's dialogs, shown over the current activity (ActivityTracker) on the main thread.
 * Java callers use [instance].
 */
object DialogHelper {
    @JvmField
    val instance: DialogHelper = this

    /** The last dialog shown, closed by [dismiss]. */
    private var current: Dialog? = null

    fun showMessage(msg: String?) = showMessage(null, msg, null)

    fun showMessage(title: String?, msg: String?) = showMessage(title, msg, null)

    fun showMessage(msg: String?, onOk: Runnable?) = showMessage(null, msg, onOk)

    fun showMessage(title: String?, msg: String?, onOk: Runnable?) {
        show { activity ->
            AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton(R.string.dialog_ok) { _, _ -> onOk?.run() }
                .create()
        }
    }

    fun showConfirm(title: String?, msg: String?, onOk: Runnable?) = showConfirm(title, msg, onOk, null)

    fun showConfirm(title: String?, msg: String?, onOk: Runnable?, onCancel: Runnable?) =
        confirm(title, msg, null, null, onCancel, onOk)

    fun showConfirm(
        title: String?, msg: String?, cancelText: String, okText: String,
        onCancel: Runnable?, onOk: Runnable?
    ) = confirm(title, msg, cancelText, okText, onCancel, onOk)

    private fun confirm(
        title: String?, msg: String?, cancelText: String?, okText: String?,
        onCancel: Runnable?, onOk: Runnable?
    ) {
        show { activity ->
            AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(msg)
                .setCancelable(false)
                .setNegativeButton(cancelText ?: activity.getString(R.string.dialog_cancel)) { _, _ -> onCancel?.run() }
                .setPositiveButton(okText ?: activity.getString(R.string.dialog_ok)) { _, _ -> onOk?.run() }
                .create()
        }
    }

    fun showRetryDialog(msg: String?, onRetry: Runnable) {
        show { activity ->
            AlertDialog.Builder(activity)
                .setMessage(msg)
                .setNegativeButton(R.string.dialog_cancel, null)
                .setPositiveButton(R.string.dialog_retry) { _, _ -> onRetry.run() }
                .create()
        }
    }

    fun showUnsubscribeDialog(activity: Activity, onConfirm: Runnable) {
        runOnMain {
            if (activity.isFinishing) return@runOnMain
            current = AlertDialog.Builder(activity)
                .setTitle(R.string.unsubscribe_dialog_title)
                .setMessage(R.string.unsubscribe_dialog_content)
                .setNegativeButton(R.string.unsubscribe_dialog_left, null)
                .setPositiveButton(R.string.unsubscribe_dialog_right) { _, _ -> onConfirm.run() }
                .show()
        }
    }

    /** A wait dialog the user cannot cancel; [dismiss] closes it. */
    fun showWait(msg: String?) {
        show { activity ->
            val view = LayoutInflater.from(activity).inflate(R.layout.dialog_wait, null)
            if (msg != null) view.findViewById<TextView>(R.id.tv_wait_message).text = msg
            AlertDialog.Builder(activity).setView(view).setCancelable(false).create()
        }
    }

    fun dismiss() {
        runOnMain {
            current?.takeIf { it.isShowing }?.dismiss()
            current = null
        }
    }

    fun logError(title: String?, msg: String?) {
        LogManager.tag(title ?: "DialogHelper").log(msg ?: "")
    }

    /** Builds a dialog over the current activity and shows it; nothing when there is none. */
    private fun show(build: (Activity) -> Dialog?) {
        runOnMain {
            val activity = ActivityTracker.getInstance().currentActivity()
            if (activity == null || activity.isFinishing) return@runOnMain
            build(activity)?.let {
                it.show()
                current = it
            }
        }
    }

    private fun runOnMain(task: () -> Unit) {
        AppContext.runOnUiThread(Runnable(task))
    }
}
