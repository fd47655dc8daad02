package testsupport

import android.app.Activity
import android.app.Dialog
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

/** The texts a user sees in [root]: shown TextViews (buttons too) not laid out off screen, in layout order. */
fun visibleTexts(root: View): List<String> {
    // A view with zero width has not been laid out, so it counts as visible unless isShown says
    // otherwise. Only laid-out views are checked against the screen.
    if (!root.isShown || (root.width > 0 && !root.getGlobalVisibleRect(Rect()))) return emptyList()
    // Blank texts are skipped. A TextView, buttons included, is a leaf, so its text is taken
    // whole.
    if (root is TextView) return listOfNotNull(root.text?.toString()?.trim()?.takeIf { it.isNotEmpty() })
    if (root !is ViewGroup) return emptyList()
    return (0 until root.childCount).flatMap { visibleTexts(root.getChildAt(it)) }
}

/** Prints a screen (and the dialog over it, if any) as the start command shows it. */
fun printScreen(activity: Activity, dialog: Dialog? = null) {
    println("== " + activity.javaClass.simpleName)
    visibleTexts(activity.window.decorView).forEach { println("   " + it) }
    if (dialog != null && dialog.isShowing) {
        println("   [dialog]")
        visibleTexts(dialog.window!!.decorView).forEach { println("   " + it) }
    }
}
