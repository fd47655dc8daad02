package app.common

import app.storage.AppStorage
import app.storage.StorageKeys
import app.util2.AppContext
import cn.seltenix.nft.R
import dialog.DialogHelper
import stack.ActivityTracker

/**
 * The first-run privacy agreement: agreeing stores the choice and runs the callback; refusing
 * leaves the app.
 */
object PrivacyAgreement {
    /**
     * The value is read on every access and is never cached here.
     */
    val isPrivacyAccepted: Boolean
        get() = AppContext.isPrivacyAgreed()

    fun show(onAgreed: () -> Unit) {
        val context = AppContext.getContext()
        // Refusing finishes every tracked activity. Agreeing stores PRIVATE_PROTOCOL_KEY before
        // onAgreed is called.
        DialogHelper.showConfirm(
            context.getString(R.string.privacy_title),
            context.getString(R.string.privacy_content),
            context.getString(R.string.privacy_refuse),
            context.getString(R.string.privacy_agree),
            { ActivityTracker.getInstance().finishAll() },
            {
                AppStorage.put(StorageKeys.AppKeys.PRIVATE_PROTOCOL_KEY, true)
                onAgreed()
            }
        )
    }
}
