package app.common

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import app.util2.AppContext

/**
 * Copies text to the system clipboard.
 */
object ClipboardHelper {
    /** Returns false when there is nothing to copy or no clipboard. */
    @JvmStatic
    fun copyToClipboard(text: CharSequence?): Boolean {
        if (text.isNullOrEmpty()) return false
        // getSystemService may return null, hence the nullable cast and the false return.
        val cm = AppContext.getContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
            ?: return false
        // "text" is only the clip's label.
        cm.setPrimaryClip(ClipData.newPlainText("text", text))
        return true
    }
}
