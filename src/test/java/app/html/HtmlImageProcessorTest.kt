package app.html

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class HtmlImageProcessorTest {

    @Test
    fun anImageWithAnUnquotedSizeKeepsItsSource() {
        // An unquoted width must not stop the src from being copied into yksrel.
        val html = HtmlImageProcessor.wrapImgTags("<p><img width=100 src=\"a.png\"></p>")
        assertTrue(html, html.contains("yksrel=\"a.png\""))
    }

    @Test
    fun onlyDoubleQuotedBackgroundUrlsAreRequoted() {
        val single = "<div style=\"background-image: url('a.png')\">x</div>"
        // A url already in single quotes is left exactly as it is.
        assertEquals(single, HtmlImageProcessor.normalizeBackgroundQuotes(single))
        // Double quotes inside a single-quoted style are turned into single quotes.
        assertEquals("<i style='background-image: url('b.png')'></i>",
            HtmlImageProcessor.normalizeBackgroundQuotes("<i style='background-image: url(\"b.png\")'></i>"))
    }
}
