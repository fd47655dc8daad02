package app.util2

import org.junit.Assert.assertEquals
import org.junit.Test

class DateUtilsTest {

    @Test
    fun durationsShowTwoDigitsEach() {
        // 303 s is 5 min 3 s; both parts are padded to two digits.
        assertEquals("05:03", DateUtils.formatDuration(303))
    }
}
