package app.base

import android.app.Activity
import app.pageinfo.RespDataBase
import app.util2.AppContext
import com.google.gson.reflect.TypeToken
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import testsupport.awaitUntil
import java.net.InetSocketAddress

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
@LooperMode(LooperMode.Mode.PAUSED)
class BasePresenterTest {
    private lateinit var server: HttpServer
    private lateinit var baseUrl: String

    /** Records which hook each answer reached. */
    class RecordingPresenter(activity: Activity) : BasePresenter(activity) {
        var result: String? = null

        /**
         * Tag 7 is passed with every request, so each hook's output can show it came back
         * unchanged.
         */
        fun get(path: String, base: String) =
            request(base + path, HashMap(), object : TypeToken<RespDataBase<String>>() {}.type, 7)

        override fun <T> onSuccess(resp: RespDataBase<T>?, isCache: Boolean, reqTag: Int) {
            // The stub sends its value under "datas", and it must arrive here as data.
            result = "success ${resp?.data} $reqTag"
        }

        override fun <T> onBusinessError(respDataBase: RespDataBase<T>) {
            result = "business ${respDataBase.code}"
        }

        override fun onNetworkError(reqTag: Int, message: String?): Boolean {
            result = "network $reqTag"
            // The value returned here does not show in the recorded result.
            return true
        }
    }

    @Before
    fun startServer() {
        AppContext.init(RuntimeEnvironment.getApplication())
        // Port 0 lets the system pick a free port, read back below into baseUrl.
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/ok") { reply(it, """{"success":true,"datas":"done"}""") }
        // success false with a code must reach onBusinessError, not onSuccess.
        server.createContext("/fail") { reply(it, """{"success":false,"code":"SMS_004","message":"wrong"}""") }
        server.start()
        baseUrl = "http://127.0.0.1:${server.address.port}"
    }

    @After
    fun stopServer() = server.stop(0)

    private fun reply(exchange: com.sun.net.httpserver.HttpExchange, body: String) {
        val bytes = body.toByteArray()
        // The exact body length is declared before writing, so the client reads a complete body.
        exchange.sendResponseHeaders(200, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun answer(path: String, base: String = baseUrl): String? {
        // Each answer uses a new activity and presenter, so no result carries over between tests.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val presenter = RecordingPresenter(activity)
        presenter.get(path, base)
        awaitUntil { presenter.result != null }
        return presenter.result
    }

    @Test
    fun successReachesOnSuccessWithItsTag() {
        assertEquals("success done 7", answer("/ok"))
    }

    @Test
    fun successFalseIsABusinessError() {
        assertEquals("business SMS_004", answer("/fail"))
    }

    @Test
    fun noServerIsANetworkError() {
        // Stopped before the request, so the connection is refused and the failure still carries
        // tag 7.
        server.stop(0)
        assertEquals("network 7", answer("/ok"))
    }
}
