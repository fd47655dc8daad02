package app.collection

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.adapter.BoxAdapter
import app.adapter.GoodsAdapter
import app.adapter.HomeGoodsAdapter
import app.adapter.ImageBannerAdapter
import app.model.BannerInfo
import app.pageinfo.UserSession
import app.pay.ApiConfig
import app.util2.AppContext
import cn.seltenix.nft.R
import cn.seltenix.nft.activity.MainActivity
import cn.seltenix.nft.activity.WebActivity
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.youth.banner.Banner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import stack.ActivityTracker
import testsupport.StubServerRule
import testsupport.awaitUntil

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class HomeAndCollectionsTest {
    @get:Rule val backend = StubServerRule()

    @Before
    fun setUp() {
        AppContext.init(RuntimeEnvironment.getApplication())
        ActivityTracker.getInstance().init(RuntimeEnvironment.getApplication())
        // Every test starts logged out; tests that need a user log in themselves.
        UserSession.getInstance().setToken(null)
        // refresh flags left by other tests' logins would hide a list that fails to load on its own
        manager.RouteManager.getInstance().consume(CollectionListFragment::class.java)
        manager.RouteManager.getInstance().consume(MysteryBoxListFragment::class.java)
    }

    /**
     * ViewPager2's FragmentStateAdapter tags the fragment at position i as "f" plus i, so this
     * finds a tab's page.
     */
    private fun tab(activity: MainActivity, i: Int) = activity.supportFragmentManager.findFragmentByTag("f$i")!!

    private fun refresh(layout: SwipeRefreshLayout) {
        // setRefreshing does not call the listener, so the private listener is called directly to
        // run the same refresh as a swipe.
        val field = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (field.get(layout) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
    }

    private fun clickRow(recycler: RecyclerView, position: Int): String? {
        // Without a measure and layout the list binds no rows and finds no view holder at the
        // position.
        recycler.measure(0, 0); recycler.layout(0, 0, 1080, 4000)
        recycler.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        // Runs the work the click posted, so the started activity is recorded before it is read.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val next = shadowOf(ActivityTracker.getInstance().currentActivity()).nextStartedActivity
        assertEquals(WebActivity::class.java.name, next.component?.className)
        return next.getStringExtra("url")
    }

    @Test
    fun homeShowsBannersPagesGoodsAndOpensTheirPages() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val home = tab(activity, 0)
        val recycler = home.requireView().findViewById<RecyclerView>(R.id.rv_main)
        val adapter = recycler.adapter as HomeGoodsAdapter
        // The stub's first home page has 10 goods and the second has 2, so 12 after one load more
        // means both pages, and End means no further page.
        awaitUntil { adapter.data.size == 10 }
        assertTrue(adapter.hasHeaderLayout())
        assertEquals("山海·青龙", adapter.data[0].title)

        adapter.loadMoreModule.loadMoreToLoading()
        awaitUntil { adapter.data.size == 12 }
        assertEquals(LoadMoreStatus.End, adapter.loadMoreModule.loadMoreStatus)

        // A refresh drops to the first page again and leaves load more Complete, open for another
        // page.
        refresh(home.requireView().findViewById(R.id.srl_refresh))
        awaitUntil { adapter.data.size == 10 }
        assertEquals(LoadMoreStatus.Complete, adapter.loadMoreModule.loadMoreStatus)

        // row 1 is the first goods, under the banner header
        assertTrue(clickRow(recycler, 1)!!.startsWith(ApiConfig.AgreementUrls.goodsUrl() + "goodsId=1001"))
    }

    private fun homeGoods(home: HomeFragment) = home.requireView().findViewById<RecyclerView>(R.id.rv_main).adapter as HomeGoodsAdapter

    private fun banner(remark: String) = BannerInfo(null, 1, null, null, remark)

    @Test
    fun missingOrRepeatedBannersStillShowWithTheGoods() {
        val live = ApiConfig.baseUrlOverride
        // Nothing listens on port 1, so the first loads fail and show the error dialog; waiting
        // for it means the failure has been handled before the live address returns.
        ApiConfig.baseUrlOverride = "http://127.0.0.1:1/"
        val home = tab(Robolectric.buildActivity(MainActivity::class.java).setup().get(), 0) as HomeFragment
        awaitUntil { ShadowDialog.getLatestDialog() != null }
        ApiConfig.baseUrlOverride = live

        // banners that come without a list still bring the goods
        home.onBannersLoaded(null)
        // Only once the live address is back can the goods arrive here.
        awaitUntil { homeGoods(home).data.size == 10 }

        // banners loaded again fill the header already shown
        home.onBannersLoaded(mutableListOf(banner("a")))
        home.onBannersLoaded(mutableListOf(banner("b"), banner("c")))
        val header = homeGoods(home).headerLayout!!
        // A second banner answer reuses the single header and shows only the newest list, 2 items
        // rather than 3.
        assertEquals(1, header.childCount)
        assertEquals(2, header.getChildAt(0).findViewById<Banner<BannerInfo, ImageBannerAdapter>>(R.id.bannerLayout).adapter.realCount)
    }

    @Test
    fun homeBarAsksToLogInThenToVerify() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val bar = tab(controller.get(), 0).requireView().findViewById<View>(R.id.home_bottom)
        val hint = bar.findViewById<TextView>(R.id.bottom_tv_hint)
        assertEquals(View.VISIBLE, bar.visibility)
        assertEquals("登录后查看更多藏品", hint.text.toString())

        // Logging in alone changes nothing on screen; the pause and resume makes the bar read the
        // new state.
        backend.login("13800000001")
        controller.pause().resume()
        assertEquals("完成实名认证后即可购买藏品", hint.text.toString())
        // The close button hides the bar completely, not just its text.
        bar.findViewById<View>(R.id.bottom_iv_cancel).performClick()
        assertEquals(View.GONE, bar.visibility)
    }

    @Test
    fun collectionsLoggedOutShowOnlyTheLoginButton() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val root = tab(activity, 1).requireView()
        // Logged out, the tab shows only the login button; the pager and its tabs are gone, not
        // merely hidden.
        assertEquals(View.VISIBLE, root.findViewById<View>(R.id.object_but_login).visibility)
        assertEquals(View.GONE, root.findViewById<View>(R.id.viewPager2).visibility)
        assertEquals(View.GONE, root.findViewById<View>(R.id.tabLayout).visibility)
    }

    /** Taps a tab as the user does. */
    private fun tap(tabs: com.google.android.material.tabs.TabLayout?, i: Int) {
        tabs!!.getTabAt(i)!!.view.performClick()
        // The tab click posts the page switch, which the looper must run before the pager's page
        // exists.
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    /** Logs in, starts the app and taps the collections tab. */
    private fun collectionsAfterLogin(phone: String): Pair<MainActivity, androidx.fragment.app.FragmentManager> {
        // The login comes before the activity starts, so every tab is built for a logged-in user.
        backend.login(phone)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        tap(activity.tabLayout, 1)
        return activity to tab(activity, 1).childFragmentManager
    }

    private fun list(pages: androidx.fragment.app.FragmentManager, i: Int) =
        pages.findFragmentByTag("f$i")!!.requireView().findViewById<RecyclerView>(R.id.rv_object)

    /**
     * The second inner tab holds the box list.
     */
    private fun showBoxes(activity: MainActivity) = tap((tab(activity, 1) as CollectionTabFragment).tabLayout, 1)

    @Test
    fun collectionsAndBoxesPageAndOpenTheirDetails() {
        val (activity, pages) = collectionsAfterLogin("13800000001")
        val goodsList = list(pages, 0)
        val goods = goodsList.adapter as GoodsAdapter
        awaitUntil { goods.data.size == 10 }
        goods.loadMoreModule.loadMoreToLoading()
        // The stub holds 11 goods for this user, so one load more adds 1 and ends the list.
        awaitUntil { goods.data.size == 11 }
        assertEquals(LoadMoreStatus.End, goods.loadMoreModule.loadMoreStatus)
        // Goods rows open the detail page with the goods id appended to the detail URL.
        assertTrue(clickRow(goodsList, 0)!!.startsWith(ApiConfig.AgreementUrls.getGoodsDetailUrl() + "50001"))

        showBoxes(activity)
        val boxes = list(pages, 1).adapter as BoxAdapter
        awaitUntil { boxes.data.size == 2 }
        assertEquals(LoadMoreStatus.End, boxes.loadMoreModule.loadMoreStatus)
    }

    @Test
    fun aFailedLoadMoreAsksForTheSamePageAgain() {
        val (activity, pages) = collectionsAfterLogin("13800000001")
        val home = tab(activity, 0) as HomeFragment
        val goods = pages.findFragmentByTag("f0") as CollectionListFragment
        // All lists must show their first page before the address breaks, or a first load would
        // fail instead of a load more.
        awaitUntil { homeGoods(home).data.size == 10 && (list(pages, 0).adapter as GoodsAdapter).data.size == 10 }
        showBoxes(activity)
        val boxes = pages.findFragmentByTag("f1") as MysteryBoxListFragment
        awaitUntil { (list(pages, 1).adapter as BoxAdapter).data.size == 2 }

        val live = ApiConfig.baseUrlOverride
        ApiConfig.baseUrlOverride = "http://127.0.0.1:1/"
        home.presenter!!.loadList(true)
        goods.presenter!!.loadList(true)
        boxes.presenter!!.loadList(true)
        // With no server each load more fails and pageNumber stays at 1, so the failed page is not
        // counted as loaded.
        awaitUntil { home.presenter!!.pageNumber == 1 && goods.presenter!!.pageNumber == 1 && boxes.presenter!!.pageNumber == 1 }

        ApiConfig.baseUrlOverride = live
        home.presenter!!.loadList(true)
        goods.presenter!!.loadList(true)
        // Once the address is live, the next load more asks for page 2 again and brings the same
        // counts as a first successful load more: 12 and 11.
        awaitUntil { homeGoods(home).data.size == 12 && (list(pages, 0).adapter as GoodsAdapter).data.size == 11 }
    }

    @Test
    fun anEmptyBoxListShowsTheEmptyView() {
        // The stub gives this number no boxes, so the list shows its empty view.
        val (activity, pages) = collectionsAfterLogin("13900000009")
        showBoxes(activity)
        val boxes = list(pages, 1).adapter as BoxAdapter
        awaitUntil { boxes.hasEmptyView() }
        assertEquals("暂无盲盒", boxes.emptyLayout!!.findViewById<TextView>(R.id.textview).text.toString())
    }
}
