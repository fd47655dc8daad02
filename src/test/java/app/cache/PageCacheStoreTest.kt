package app.cache

import android.app.Application
import app.util2.AppContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The page cache keeps one answer per page and type, ages it and drops older builds' rows. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PageCacheStoreTest {
    @Before
    fun setUp() {
        AppContext.init(RuntimeEnvironment.getApplication())
        // Drops the helper left by an earlier test, so the store opens again against this test's
        // application.
        CacheDbHelper.instance = null
    }

    @Test
    fun savedPageIsOverwrittenInPlace_agedByTtl_negativeTtlNeverExpires() {
        assertTrue(PageCacheStore.saveCache(2, 7, "{\"a\":1}"))
        // Saving the same page and type again replaces the first row; the query below returns the
        // second value.
        assertTrue(PageCacheStore.saveCache(2, 7, "{\"a\":2}"))
        // Empty data is refused and leaves no row, as the null query for type 9 shows.
        assertFalse(PageCacheStore.saveCache(2, 9, ""))

        val fresh = PageCacheStore.queryCache(2, 7, 60_000)!!
        assertEquals("{\"a\":2}", fresh.data)
        assertFalse(fresh.isInvalid)
        // A ttl of 0 marks even a fresh row stale, 60000 keeps it fresh, and a negative ttl never
        // ages it.
        assertTrue(PageCacheStore.queryCache(2, 7, 0)!!.isInvalid)
        assertFalse(PageCacheStore.queryCache(2, 7, -1)!!.isInvalid)
        // A missing row gives null whatever the ttl.
        assertNull(PageCacheStore.queryCache(2, 9, -1))
    }

    @Test
    fun deleteOutdatedDropsOnlyRowsOfOlderBuilds() {
        // Written directly with the previous version code, so it stands for a row from an older
        // build.
        CacheDbHelper.getInstance().writableDatabase.execSQL(
            "insert into local_cache_data(page,type,inserttime,data,appver) values(?,?,?,?,?)",
            arrayOf<Any>(3, 0, System.currentTimeMillis(), "{\"old\":1}", AppContext.getVersionCode() - 1))
        PageCacheStore.saveCacheOfPage(4, "{\"new\":1}")

        assertTrue(PageCacheStore.deleteOutdated())

        // Only the older build's row is gone; the row saved by this build stays.
        assertNull(PageCacheStore.getCache(3))
        assertNotNull(PageCacheStore.getCache(4))
    }
}
