package app.util2

import android.content.Context

/**
 * Screen-density helpers.
 */
object DeviceUtils {
    /**
     * Adding 0.5 rounds to the nearest pixel: 10dp at density 1.5 gives 15.5, truncated to 15.
     */
    @JvmStatic
    fun dp2px(ctx: Context, dp: Float): Int =
        (dp * ctx.resources.displayMetrics.density + 0.5f).toInt()

    /** The screen density in dpi (120, 160, 240, ...). */
    @JvmStatic
    fun getDensity(): Int = AppContext.getContext().resources.displayMetrics.densityDpi
}
