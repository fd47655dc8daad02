package app.util2

import app.codec.StringCodec
import app.pageinfo.RespDataBase
import app.pageinfo.RespObjBase
import com.google.gson.reflect.TypeToken
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class JsonUtilsTest {
    /**
     * Envelope with success and code, payload under datas, wrapping an obj list.
     */
    private val type = object : TypeToken<RespDataBase<RespObjBase<List<String>>>>() {}.type

    @Test
    fun payloadIsReadFromDatas() {
        val resp = JsonUtils.parseResponse("""{"success":true,"code":"0","datas":{"obj":["a","b"]}}""", type)
        assertTrue(resp.success)
        assertEquals(listOf("a", "b"), (resp.data as RespObjBase<*>).obj)
    }

    @Test
    fun mismatchedPayloadKeepsEnvelopeWithoutData() {
        // obj is a string where a list is expected; the envelope's code still comes through while
        // data is null.
        val resp = JsonUtils.parseResponse("""{"success":false,"code":"SMS_004","datas":{"obj":"x"}}""", type)
        assertEquals("SMS_004", resp.code)
        assertNull(resp.data)
    }

    @Test
    fun quotedBodyIsUnescapedBeforeParsing() {
        val body = StringCodec.decodeString("""{\"success\":true,\"datas\":{\"obj\":[\"\u4e2d\"]}}""")
        assertEquals(listOf("中"), (JsonUtils.parseResponse(body, type).data as RespObjBase<*>).obj)
    }
}
