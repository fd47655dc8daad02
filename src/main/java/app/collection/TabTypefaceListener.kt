/*
 * Bolds the selected tab's text and sets unselected tabs to serif; reselecting a tab does nothing.
 */
package app.collection

import android.graphics.Typeface
import android.view.View
import android.widget.TextView
import cn.seltenix.nft.R
import com.google.android.material.tabs.TabLayout

/**
 * Tab 选中 Listener
 */
class TabTypefaceListener : TabLayout.OnTabSelectedListener {
    override fun onTabReselected(tab: TabLayout.Tab) {}

    /**
     * Every tab needs a custom view containing R.id.textview; a missing one makes the cast to a
     * non-null TextView throw.
     */
    override fun onTabSelected(tab: TabLayout.Tab) {
        //选中为加粗
        (tab.customView?.findViewById<View>(R.id.textview) as TextView).typeface = Typeface.DEFAULT_BOLD
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
        //未选中设为衬线字体
        (tab.customView?.findViewById<View>(R.id.textview) as TextView).typeface = Typeface.SERIF
    }

}
