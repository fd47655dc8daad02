package dialog

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import cn.seltenix.nft.R

/**
 * The app update prompt: the new version and its notes, with a download action that opens the
 * package url. A forced update cannot be dismissed.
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

        fun show(): AlertDialog {
            val builder = AlertDialog.Builder(activity)
                .setTitle(activity.getString(R.string.update_dialog_title, version))
                .setMessage(tip)
                .setCancelable(!force)
                .setPositiveButton(R.string.update_dialog_download, null)
            if (!force) builder.setNegativeButton(R.string.update_dialog_later, null)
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
            if (link.isNullOrEmpty()) return
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
        }
    }
}
