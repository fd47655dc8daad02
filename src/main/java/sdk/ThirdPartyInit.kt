package sdk

import app.util2.AppContext
import com.alipay.face.api.ZIMFacade

/**
 * SDKs set up at process start, before any privacy choice (push waits for it: see AppInitializer).
 */
object ThirdPartyInit {
    fun initAll() {
        // No activity exists at process start, so the app context is used.
        ZIMFacade.install(AppContext.getContext())
    }
}
