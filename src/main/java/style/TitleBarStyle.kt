package style

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import cn.seltenix.nft.R
import com.hjq.bar.ITitleBarStyle

/**
 * The app's default TitleBar look: white texts on the theme background.
 */
class TitleBarStyle : ITitleBarStyle {
    /**
     * Colours are looked up from the given context on every call, so they follow that context's
     * resources and theme.
     */
    override fun getTitleBarBackground(context: Context): Drawable =
        ColorDrawable(ContextCompat.getColor(context, R.color.common_theme_item_bg))

    /**
     * The title and both side texts share the same white, set apart only by the background.
     */
    override fun getTitleColor(context: Context): Int = ContextCompat.getColor(context, R.color.white)

    override fun getLeftTitleColor(context: Context): Int = ContextCompat.getColor(context, R.color.white)

    override fun getRightTitleColor(context: Context): Int = ContextCompat.getColor(context, R.color.white)
}
