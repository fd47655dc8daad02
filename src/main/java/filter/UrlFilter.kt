package filter

/**
 * Links a web page may not open: local files and content providers (the WebView has file access
 * turned off).
 */
object UrlFilter {
    private val BLOCKED_SCHEMES = arrayOf("file:", "content:")

    @JvmStatic
    fun shouldBlock(url: String?): Boolean {
        val lower = url?.trim()?.lowercase() ?: return false
        return BLOCKED_SCHEMES.any { lower.startsWith(it) }
    }
}
