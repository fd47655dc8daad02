/*
 * Hosts the three bottom tabs in a ViewPager2 with swiping turned off, so pages change only
 * through the TabLayout, back presses or a "tab" extra delivered to onNewIntent. initData starts
 * UpdateService, and finish stops it through the stored intent. Pressing back on any tab but the
 * first returns to the first tab. On the first tab, two presses within two seconds clear
 * AppSession and finish every activity ActivityTracker holds.
 */
package cn.seltenix.nft.activity

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.collection.CollectionListFragment
import app.collection.CollectionTabFragment
import app.collection.HomeFragment
import app.collection.MineFragment
import base.BaseActivity
import cn.seltenix.nft.R
import cn.seltenix.nft.service.UpdateService
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import toast.ToastUtil
import manager.RouteManager
import stack.ActivityTracker
import session.AppSession

class MainActivity : BaseActivity() {

    /**
     * Positions here, in tabIcons and in the fragments list must line up, because the mediator and
     * the adapter both look items up by the same index.
     */
    private val tabTitles = arrayOf("首页", "藏品", "我的")
    private val tabIcons = arrayOf(R.drawable.ic_home, R.drawable.ic_object, R.drawable.ic_mine)

    var viewPager: ViewPager2? = null
    var tabLayout: TabLayout? = null
    private var updateServiceIntent: Intent? = null
    private var lastBackPressTime: Long = 0
    private val fragments = mutableListOf<Fragment>()

    override fun getLayoutId(): Int = R.layout.activity_main

    override fun initData() {
        startUpdateService()
    }

    override fun initViews() {
        viewPager = findViewById(R.id.viewPager2)
        tabLayout = findViewById(R.id.tabLayout)

        fragments.add(HomeFragment())
        fragments.add(CollectionTabFragment())
        fragments.add(MineFragment())

        viewPager?.adapter = object : FragmentStateAdapter(this) {
            override fun createFragment(position: Int) = fragments[position]
            override fun getItemCount() = fragments.size
        }

        // With three pages, a limit of 3 on each side keeps all of them created while any one is
        // shown.
        viewPager?.offscreenPageLimit = 3
        viewPager?.isUserInputEnabled = false

        // The two flags turn on tab rebuilding when the adapter changes and turn off smooth
        // scrolling, so a tab tap jumps straight to its page. Both views must be found first, or
        // the non-null assertions throw.
        TabLayoutMediator(tabLayout!!, viewPager!!, true, false) { tab, position ->
            tab.customView = createTabView(tabTitles[position], tabIcons[position])
        }.attach()

        viewPager?.currentItem = 0
    }

    override fun finish() {
        stopUpdateService()
        super.finish()
    }

    override fun onBackPressed() {
        val currentTime = System.currentTimeMillis()
        val currentItem = viewPager?.currentItem
        if (currentItem != 0) {
            viewPager?.currentItem = 0
            return
        }

        // A second press within two seconds exits the app
        if (currentTime - lastBackPressTime < 2000) {
            AppSession.clear()
            ActivityTracker.getInstance().finishAll()
        } else {
            // The first press, or any press after the two-second window, only records the time.
            // For example, presses at 10000 and 11500 ms are 1500 apart and exit, while presses at
            // 10000 and 12500 ms do not.
            lastBackPressTime = currentTime
            ToastUtil.show("再按一次返回键退出应用")
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        intent?.let {
            // -1 means no tab was requested: 0 switches home and flags the listed screens for refresh, a
            // positive value only switches, and negative values are ignored.
            val tab = it.getIntExtra("tab", -1)
            if (tab == 0) {
                viewPager?.currentItem = tab
                val stack = RouteManager.getInstance()
                stack.refresh(MineFragment::class.java)
                stack.refresh(CollectionTabFragment::class.java)
                stack.refresh(CollectionListFragment::class.java)
            }
            if (tab > 0) {
                viewPager?.currentItem = tab
            }
        }
    }

    private fun createTabView(title: String, imageSrc: Int): View {
        val tabView =
            LayoutInflater.from(applicationContext).inflate(R.layout.item_tab_view, null)
        val textView = tabView.findViewById<TextView>(R.id.textview)
        textView.text = title
        val drawable = ContextCompat.getDrawable(this, imageSrc)
        // setCompoundDrawables draws with the drawable's current bounds, so they are set to its
        // minimum size first; the top slot places the icon above the title.
        drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
        textView.setCompoundDrawables(null, drawable, null, null)
        return tabView
    }

    private fun startUpdateService() {
        try {
            updateServiceIntent = Intent(this, UpdateService::class.java)
            // The intent is stored before starting, so stopUpdateService still tries to stop it
            // even if startService threw and the error was swallowed.
            startService(updateServiceIntent)
        } catch (t: Throwable) {
        }
    }

    private fun stopUpdateService() {
        updateServiceIntent?.let {
            try {
                stopService(it)
            } catch (_: Exception) {
            }
        }
    }
}
