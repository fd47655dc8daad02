package testsupport

import app.pay.ApiConfig
import com.alipay.face.api.ZIMFacade
import com.alipay.sdk.app.PayTask
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import org.junit.rules.ExternalResource
import server.StubServer

/**
 * Test helper: starts a fresh stand-in server on a free loopback port for each test and points
 * ApiConfig at it (environment 0's path); afterwards stops it and puts the stand-ins back to their
 * defaults (payments unpaid, face scan passing).
 * Use: `@get:Rule val backend = StubServerRule()`, then `backend.server.smsInbox(phone)` and so on.
 */
class StubServerRule : ExternalResource() {
    lateinit var server: StubServer

    override fun before() {
        server = StubServer.start(0)
        ApiConfig.baseUrlOverride = server.baseUrl(0)
    }

    override fun after() {
        ApiConfig.baseUrlOverride = null
        server.stop()
        PayTask.setPaid(false)
        WXAPIFactory.setPaid(false)
        ZIMFacade.setResultCode(1000)
    }
}
