package face

import android.app.Activity
import app.util2.AppContext
import com.alipay.face.api.ZIMFacade
import com.alipay.face.api.ZIMFacadeBuilder
import logging.LogManager
import toast.ToastUtil

/**
 * Runs the face-scan service: installs it, gives the device meta info for the verify request, and
 * scans the face for a certify id.
 */
object FaceVerifyHelper {
    /** The service's code for a passed scan. */
    private const val CODE_PASSED = 1000

    /**
     * ThirdPartyInit also installs the service at process start, using the app context.
     */
    fun init(activity: Activity) {
        ZIMFacade.install(activity)
    }

    /**
     * This string goes into the server's verify request that yields the certify id.
     */
    fun getMetaInfo(activity: Activity): String {
        return ZIMFacade.getMetaInfos(activity)
    }

    /** A passed scan calls back onVerifySuccess; any other result shows the service's message. */
    fun verify(certifyId: String, callback: FaceVerifyCallback) {
        ZIMFacadeBuilder.create(AppContext.getContext()).verify(certifyId, true) { response ->
            LogManager.debug("face verify: ${response.code} ${response.reason}")
            // Any code other than CODE_PASSED is a failure, and only its message is shown.
            if (response.code == CODE_PASSED) {
                callback.onVerifySuccess()
            } else {
                ToastUtil.show(response.msg)
            }
            true
        }
    }
}
