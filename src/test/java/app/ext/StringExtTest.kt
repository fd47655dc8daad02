package app.ext

import org.junit.Assert.assertEquals
import org.junit.Test

class StringExtTest {

    @Test
    fun encodedSeparatorsStayInsideTheirValue() {
        // Splitting on & happens before decoding, so %26 stays inside the url value and does not
        // start a new key.
        assertEquals(mapOf("url" to "http://h/p?a=1&b=2", "k" to "v"),
            parseUrlParams("xcapp://link?url=http%3A%2F%2Fh%2Fp%3Fa%3D1%26b%3D2&k=v"))
    }
}
