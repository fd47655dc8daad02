package dialog

import android.app.Activity
import android.app.AlertDialog
import android.os.Environment
import app.network.DownloadCallback
import app.network.HttpUtil
import cn.seltenix.nft.R
import toast.ToastUtil

/**
 * The app update prompt: the new version and its notes, with a download action that saves the
 * package under the app's downloads folder. A forced update cannot be dismissed.
 */
class UpdateDialog private constructor() {

    class UpdateDialogBuilder(private val activity: Activity) {
        private var force = false
        private var version: String? = null
        private var tip: String? = null
        private var url: String? = null

        fun setForceUpdate(force: Boolean) = apply { this.force = force }
        fun setVersion(version: String) = apply { this.version = version }
        fun setTip(tip: String?) = apply { this.tip = tip }
        fun setUrl(url: String?) = apply { this.url = url }

        /**
         * The download button gets a null listener here and its real one after show(), so a click
         * does not close a forced prompt.
         */
        fun show(): AlertDialog {
            val builder = AlertDialog.Builder(activity)
                .setTitle(activity.getString(R.string.update_dialog_title, version))
                .setMessage(tip)
                .setCancelable(!force)
                .setPositiveButton(R.string.update_dialog_download, null)
            // Only an optional update offers "later"; setCancelable(!force) also stops back and
            // outside taps closing a forced one.
            if (!force) builder.setNegativeButton(R.string.update_dialog_later, null)
            // getButton returns the button only once the dialog is shown, so the listener must be
            // set after this.
            val dialog = builder.show()
            // The download button keeps a forced prompt open.
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
                download()
                if (!force) dialog.dismiss()
            }
            return dialog
        }

        private fun download() {
            val link = url
            // Without a url the button does nothing, and a forced prompt stays open.
            if (link.isNullOrEmpty()) return
            // getExternalFilesDir returns null when shared storage is unavailable, so internal
            // storage is used then.
            val dir = activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) ?: activity.filesDir
            // Version "2.1.0" gives "app-2.1.0.apk"; tag 0 is passed and never read.
            HttpUtil.downloadFile(link, 0, dir.absolutePath, "app-$version.apk", object : DownloadCallback {
                override fun onProgress(total: Long, sum: Long) {}

                override fun onSuccess(absolutePath: String, tag: Int) {
                    ToastUtil.show(activity.getString(R.string.update_downloaded, absolutePath))
                }

                override fun onError(code: Int, msg: String?, tag: Int) {
                    ToastUtil.show(msg)
                }
            })
        }
    }
}
