package app.common

import android.content.Intent
import app.util2.AppContext

/**
 * Shares text through the system share sheet.
 */
object ShareHelper {
    fun shareByContent(content: String) {
        val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, content)
        // NEW_TASK is needed because this context may not be an activity.
        AppContext.getContext().startActivity(
            Intent.createChooser(send, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }
}
