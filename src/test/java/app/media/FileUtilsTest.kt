package app.media

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class FileUtilsTest {

    @Test
    fun writingTextTellsWhetherItWasWritten() {
        // createTempFile gives a unique name; deleting it and making a directory in its place
        // gives a fresh empty directory.
        val dir = File.createTempFile("text", "").apply { delete(); mkdirs() }
        val file = File(dir, "log/a.txt")
        // The log subdirectory does not exist yet, so writing must create it, and the Chinese text
        // must read back unchanged.
        assertTrue(FileUtils.writeTextToFile("操作日志", file.path))
        assertEquals("操作日志", file.readText())
        // A path that names a directory cannot be written as a file, so false is expected.
        assertFalse(FileUtils.writeTextToFile("x", dir.path))
    }
}
