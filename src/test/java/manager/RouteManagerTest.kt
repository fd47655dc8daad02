package manager

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class RouteManagerTest {
    private class Page

    @Test
    fun flagIsConsumedOnceAndResultsInOrder() {
        val routes = RouteManager.getInstance()
        // refresh sets a flag that consume returns true for once. Posted results queue in order
        // and are emptied when read.
        routes.refresh(Page::class.java)
        routes.postResult(Page::class.java, "payCancel")
        routes.postResult(Page::class.java, "paySuccess")

        assertTrue(routes.consume(Page::class.java))
        assertFalse(routes.consume(Page::class.java))
        assertEquals(listOf("payCancel", "paySuccess"), routes.consumeResults(Page::class.java))
        assertTrue(routes.consumeResults(Page::class.java).isEmpty())
    }
}
