/*
 * Hosts CollectionListFragment and MysteryBoxListFragment as the two pages of a ViewPager2, with
 * tabs built by TabLayoutMediator and styled by TabTypefaceListener. Swiping is disabled, so pages
 * change only through the tabs. Each resume and visibility change re-reads UserSession. Signed in
 * shows the pager and tabs; signed out shows a login button and image, and the button opens
 * LoginActivity.
 */
package app.collection

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.base.BaseFragment
import app.pageinfo.UserSession
import app.util2.AppContext
import cn.seltenix.nft.R
import cn.seltenix.nft.activity.LoginActivity
import cn.seltenix.nft.activity.MainActivity
import com.google.android.material.button.MaterialButton
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

/**
 * 我的藏品
 */
class CollectionTabFragment : BaseFragment<MainActivity>() {

    companion object {
        fun newInstance(): CollectionTabFragment {
            return CollectionTabFragment()
        }
    }

    //控件
    var viewPager: ViewPager2? = null
    var tabLayout: TabLayout? = null
    private var loginButton: MaterialButton? = null
    private var unLoginImage: ImageView? = null

    //Tab 标题
    private val titles = arrayOf("藏品", "盲盒")

    //Fragment 集合
    private val fragments = ArrayList<Fragment>()


    override fun getLayoutId(): Int {
        return R.layout.fragment_object
    }

    /**
     * 创建 Tab View
     */
    private fun createTabView(title: String): View {
        // Inflated with a null parent, so the root layout params in the XML are not applied; the
        // view is inflated with the application context.
        val tabView = LayoutInflater.from(AppContext.getContext()).inflate(R.layout.item_tab_view_object, null)
        val textView = tabView.findViewById<View>(R.id.textview) as TextView
        textView.text = title
        return tabView
    }

    override fun isLazyLoadDisabled(): Boolean {
        // Returns the inverse of the base class's lazy-load value.
        return !super.isLazyLoadDisabled()
    }

    /**
     * 显示已登录内容
     */
    private fun showLoggedInContent() {
        viewPager?.visibility = View.VISIBLE
        tabLayout?.visibility = View.VISIBLE
        loginButton?.visibility = View.GONE
        unLoginImage?.visibility = View.GONE
    }

    /**
     * 显示未登录内容
     */
    private fun showLoggedOutContent() {
        viewPager?.visibility = View.GONE
        tabLayout?.visibility = View.GONE
        loginButton?.visibility = View.VISIBLE
        unLoginImage?.visibility = View.VISIBLE
    }

    override fun onLazyLoad() {
        if (UserSession.getInstance().isLogin) {
            showLoggedInContent()
            return
        }
        showLoggedOutContent()
    }

    override fun initView() {
        //绑定视图
        viewPager = findViewById<ViewPager2>(R.id.viewPager2)
        tabLayout = findViewById<TabLayout>(R.id.tabLayout)
        loginButton = findViewById<MaterialButton>(R.id.object_but_login)
        unLoginImage = findViewById<ImageView>(R.id.iv_unLogin)

        //添加点击事件
        setOnClickListener(loginButton)

        //Fragment 集合
        fragments.add(CollectionListFragment())
        // Position 0 is the collection list and 1 the mystery box list, matching titles by index;
        // titles needs at least as many entries as fragments.
        fragments.add(MysteryBoxListFragment())
        //设置适配器
        viewPager?.adapter = object : FragmentStateAdapter(this) {
            override fun createFragment(position: Int): Fragment {
                // Returns the instances already built in initView instead of creating new ones on
                // each call.
                return fragments[position]
            }

            override fun getItemCount(): Int {
                // This count also sets how many tabs the mediator creates, and with two pages the
                // offscreenPageLimit of 3 keeps both pages alive.
                return fragments.size
            }
        }
        //预加载页面
        viewPager?.offscreenPageLimit = 3
        //禁止滑动
        viewPager?.isUserInputEnabled = false

        //设置 Tab 选中监听器
        tabLayout?.addOnTabSelectedListener(TabTypefaceListener())
        //绑定
        TabLayoutMediator(tabLayout!!, viewPager!!, true, false) { tab, position ->
            tab.customView = createTabView(titles[position])
        }.attach()

        //选中首页
        viewPager?.currentItem = 0
    }

    override fun onFragmentResume() {
        super.onFragmentResume()
        // Resume is handled as a visibility change, so returning from LoginActivity updates which
        // content is shown.
        onVisibleChanged(false)
    }

    override fun onVisibleChanged(isVisibleToUser: Boolean) {
        // The visibility flag is ignored; only login state decides the layout.
        onLazyLoad()
    }

    override fun onClick(view: View) {
        //登录按钮监听
        if (view == loginButton) {
            // Only the login button is handled; initView registers this fragment as its click
            // listener.
            openActivity(LoginActivity::class.java)
        }
    }
}
