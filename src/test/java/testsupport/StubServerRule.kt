package testsupport

import app.network.HttpUtil
import app.pageinfo.UserSession
import app.pay.ApiConfig
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.alipay.face.api.ZIMFacade
import com.alipay.sdk.app.PayTask
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import okhttp3.OkHttpClient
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
        // Port 0 lets the system pick a free port, so tests never clash.
        server = StubServer.start(0)
        // baseUrl(0) is the URL under environment 0's path, which ApiConfig uses while the
        // override is set.
        ApiConfig.baseUrlOverride = server.baseUrl(0)
    }

    /** Posts as the app does (HttpUtil's form and headers) and parses the answer. */
    fun post(url: String, params: Map<String, Any> = emptyMap()): JsonObject {
        // The params are copied into a HashMap because buildFormBody takes one.
        val request = HttpUtil.createRequestForUrl(url, HttpUtil.buildFormBody(HashMap(params)))
        // use closes the response. A response with no body throws.
        OkHttpClient().newCall(request).execute().use { return JsonParser.parseString(it.body!!.string()).asJsonObject }
    }

    /** Logs the phone in by SMS code as the code screen does and keeps the session; gives the login answer. */
    fun login(phone: String): JsonObject {
        post(ApiConfig.ApiHost.smsCodeUrl(), mapOf("phone" to phone))
        // The code is read from the server's inbox. The !! fails the test if no SMS was sent.
        val login = post(ApiConfig.ApiHost.loginUrl(), mapOf("phone" to phone, "smsCode" to server.smsInbox(phone)!!))
            .getAsJsonObject("datas").getAsJsonObject("obj")
        // The session is stored in UserSession so later requests and isLogin see the logged-in
        // user.
        UserSession.getInstance().update(login["userId"].asLong, 1L, login["token"].asString, false)
        return login
    }

    /**
     * The override and the SDK settings are static and would carry into the next test, so each is
     * reset here.
     */
    override fun after() {
        ApiConfig.baseUrlOverride = null
        server.stop()
        PayTask.setPaid(false)
        WXAPIFactory.setPaid(false)
        ZIMFacade.setResultCode(1000)
    }
}
