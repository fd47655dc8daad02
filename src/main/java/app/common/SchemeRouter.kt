package app.common

import android.net.Uri

/**
 * Routes the app's "xcapp" links and plain web links: xcapp://web?url=X and http(s) links open X in
 * the web page, xcapp://link?url=X opens X outside the app. Anything else (xcapp://text included)
 * has nothing to open and is not handled.
 */
object SchemeRouter {
    private const val WEB = "xcapp://web?url="
    private const val LINK = "xcapp://link?url="

    /** True when the url was handled (a page was opened). */
    fun handleUrl(url: String?): Boolean {
        if (url.isNullOrEmpty()) return false
        // Plain web links are checked first and opened as they are, without any decoding.
        if (url.startsWith("http://") || url.startsWith("https://")) {
            AppNavigator.openWebUrl(url)
            return true
        }
        if (url.startsWith(WEB)) {
            val target = target(url, WEB) ?: return false
            AppNavigator.openWebUrl(target)
            return true
        }
        if (url.startsWith(LINK)) {
            // openHttpUrl gets null when the target is not a web link, and its result becomes the
            // return value.
            return AppNavigator.openHttpUrl(target(url, LINK))
        }
        return false
    }

    /** The wrapped link (the rest of the url, decoded when it came encoded), or null if it is not a web link. */
    private fun target(url: String, prefix: String): String? {
        val target = url.substring(prefix.length).let { if (it.contains("://")) it else Uri.decode(it) }
        return target.takeIf { it.startsWith("http://") || it.startsWith("https://") }
    }
}
