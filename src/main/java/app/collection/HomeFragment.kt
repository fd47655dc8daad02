/*
 * Shows the home screen: a banner header above a paged goods list, plus a bottom bar asking the
 * user to log in or verify identity. On lazy load it asks HomePresenter for banners only if none
 * are held. onBannersLoaded fills or reuses the header and then calls refreshList, which disables
 * load-more and calls loadList(false). Results come back through showGoodsList, which appends, or
 * showLoadMoreData, which replaces the list. Both end or complete load-more by comparing the item
 * count with pageInfo.pageSize, and the bottom bar is re-checked on every resume.
 */
package app.collection

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.adapter.HomeGoodsAdapter
import app.adapter.ImageBannerAdapter
import app.base.BasePresenterFragment
import app.common.AppNavigator
import app.lifecycle.UserManager
import logging.LogManager
import app.model.BannerInfo
import app.model.HomeListGoodsInfo
import app.pageinfo.UserSession
import app.pay.ApiConfig
import app.presenter.HomePresenter
import app.util2.AppContext
import app.view.HomeView
import app.widget.ItemDecorations
import cn.seltenix.nft.R
import cn.seltenix.nft.activity.LoginActivity
import cn.seltenix.nft.activity.MainActivity
import com.youth.banner.Banner
import com.youth.banner.indicator.CircleIndicator

class HomeFragment : BasePresenterFragment<MainActivity, HomePresenter>(), HomeView {

    companion object {
        fun create(): HomeFragment = HomeFragment()
    }

    /** 返回与基类相反的结果 */
    override fun isLazyLoadDisabled(): Boolean {
        // Inverts whatever the base class reports, so this fragment's lazy-load setting is the
        // opposite of the base default.
        return !super.isLazyLoadDisabled()
    }

    /** 刷新布局  */
    private var refreshLayout: SwipeRefreshLayout? = null

    /** 商品列表  */
    private var recyclerView: RecyclerView? = null
    /**
     * Bottom prompt bar, shown or hidden only by updateBottomBar.
     */
    private var bottomLayout: RelativeLayout? = null

    override fun showMessage(message: String) {
        // Uses the HomeView interface's implementation of showMessage.
        super<HomeView>.showMessage(message)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_home
    }

    /**
     * Created on first access; initView attaches it to the RecyclerView and initLoadMore
     * configures its load-more module.
     */
    private val adapter: HomeGoodsAdapter by lazy {
        HomeGoodsAdapter().apply {
            isAnimationFirstOnly = true
            setHasStableIds(true)
            setOnItemClickListener { adapter, _, position ->
                // 商品列表点击跳转
                val goods: HomeListGoodsInfo = adapter.getItem(position) as HomeListGoodsInfo
                // The goods id is appended as goodsId=<id> directly after the string from
                // goodsUrl(); no separator is added here.
                AppNavigator.openWebUrl(ApiConfig.AgreementUrls.goodsUrl() + "goodsId=" + goods.goodsId)
            }
        }
    }

    /**
     * Last list passed to onBannersLoaded; while it is null or empty, onLazyLoad requests banners
     * again.
     */
    private var banners: MutableList<BannerInfo>? = null

    /**
     * Inflated with the RecyclerView as parent but not attached, so the adapter can add it as a
     * header with matching layout params.
     */
    private fun createBannerHeaderView(): View {
        // 创建图片轮播控件
        return layoutInflater.inflate(R.layout.view_banner, recyclerView, false)
    }

    private fun initRefresh() {
        // 设置刷新时动画的颜色
        refreshLayout?.setColorSchemeColors(ContextCompat.getColor(AppContext.getContext(), R.color.common_theme_color))
        // Pull-to-refresh reloads only the goods list; banners are not requested again.
        refreshLayout?.setOnRefreshListener { refreshList() }
    }

    private fun initLoadMore() {
        with(adapter.loadMoreModule) {
            setOnLoadMoreListener { loadMore() }
            // Load-more fires automatically as the list end is reached, but not while the loaded
            // items fail to fill the screen.
            isAutoLoadMore = true
            isEnableLoadMoreIfNotFullPage = false
        }
    }

    override fun initView() {
        recyclerView = findViewById(R.id.rv_main)
        refreshLayout = findViewById(R.id.srl_refresh)
        bottomLayout = findViewById(R.id.home_bottom)
        recyclerView?.let {
            // 20dp divider in the theme color, also drawn after the last item.
            val dividerItemDecoration: RecyclerView.ItemDecoration =
                ItemDecorations.DividerBuilder(it.context)
                    .setSize(R.dimen.dp_20)
                    .setColor(R.color.common_theme_color)
                    .setShowLastDivider(true)
                    .build()
            it.addItemDecoration(dividerItemDecoration)
            it.layoutManager = LinearLayoutManager(getAttachActivity()).apply { orientation = LinearLayoutManager.VERTICAL }
            it.adapter = adapter
        }
        initRefresh()
        initLoadMore()
    }

    override fun onLazyLoad() {
        // Banners are requested only while none are held, e.g. null before the first load or an
        // empty list returned; a non-empty list makes later lazy loads do nothing.
        if (banners?.size == 0 || banners == null)  {
            presenter?.requestBanners()
        }
    }

    private fun refreshList() {
        recyclerView?.smoothScrollToPosition(0)
        // Load-more is switched off while this request runs; showLoadMoreData switches it back on.
        adapter.loadMoreModule.isEnableLoadMore = false

        // false here and true in loadMore tell the presenter which kind of load is wanted.
        presenter?.loadList(false)
    }


    private fun loadMore() {
        presenter?.loadList(true)
    }

    override fun onResume() {
        super.onResume()
        // Every resume re-checks the bottom bar through onVisibleChanged before the base class
        // handles visibility.
        onVisibleChanged(false)
    }

    /**
     * 首页仅需要检测 登录 和 实名认证 状态
     */
    private fun checkBottomStatus() {
        val loggedIn: Boolean = UserSession.getInstance().isLogin()
        val userInfo = UserManager.getCurrent()
        // A null current user counts as not verified.
        val ocrVerified = userInfo?.ocrRecordStatus == 1
        // Example: logged out with no current user gives 0 and 0, which shows the login prompt;
        // logged in with ocrRecordStatus 1 gives 1 and 1, which hides the bar.
        var loginFlag: Int? = if(loggedIn) 1 else 0
        var ocrStatus: Int? = if(ocrVerified) 1 else 0
        updateBottomBar(loginFlag, ocrStatus)
    }

    override fun updateBottomBar(loginFlag: Int?, ocrRecordStatus: Int?) {
        // The bar is needed if either flag is 0; null counts as not 0, so updateBottomBar(null,
        // null) hides it.
        val needBottom = ((loginFlag != null && loginFlag == 0) || ocrRecordStatus != null && ocrRecordStatus == 0)
        if (needBottom) {
            bottomLayout?.visibility = View.VISIBLE
            val hint: TextView? = bottomLayout?.findViewById(R.id.bottom_tv_hint)
            val btn: TextView? = bottomLayout?.findViewById(R.id.bottom_tv_btn)
            val cancel: ImageView? = bottomLayout?.findViewById(R.id.bottom_iv_cancel)
            // Closing only hides the bar; the next resume or visibility change re-evaluates it and
            // may show it again.
            cancel?.setOnClickListener { bottomLayout?.visibility = View.GONE }
            // Login takes priority: with both flags 0, only the login hint and button are set.
            if (loginFlag != null && loginFlag == 0) {
                hint?.text = getString(R.string.home_not_login_hint)
                btn?.text = getString(R.string.home_login)
                btn?.setOnClickListener { openActivity(LoginActivity::class.java) }
            } else if (ocrRecordStatus != null && ocrRecordStatus == 0) {
                hint?.text = getString(R.string.home_not_verify_hint)
                btn?.text = getString(R.string.home_verify)
                btn?.setOnClickListener {
                    AppNavigator.showPrivacyNotice(false)
                }
            }
        } else {
            bottomLayout?.visibility = View.GONE
        }
    }

    override fun onVisibleChanged(visible: Boolean) {
        // The bar is refreshed before the base class handles the change.
        checkBottomStatus()
        super.onVisibleChanged(visible)
    }

    override fun showLoading() {
        super<HomeView>.showLoading()
    }

    override fun hideRefreshing() {
        refreshLayout?.isRefreshing = false
    }

    override fun onBannersLoaded(banners: MutableList<BannerInfo>?) {
        this.banners = banners
        // A header added by an earlier load is filled again; a new one is made only the first time.
        val headerView: View = adapter.headerLayout?.getChildAt(0) ?: createBannerHeaderView()
        val bannerLayout = headerView.findViewById<Banner<BannerInfo, ImageBannerAdapter>>(R.id.bannerLayout)
        // The fields are assigned before this check, so a null result still clears the stored
        // banners; the goods list is requested all the same.
        if (this.banners == null) return refreshList()
        // 开始添加数据并展示
        bannerLayout.addBannerLifecycleObserver(this).setIndicator(CircleIndicator(getAttachActivity()))
            .setAdapter(this.banners?.let { ImageBannerAdapter(it) })
            .setOnBannerListener { data, _ ->
                // banner点击跳转
                (data as BannerInfo?)?.resourceURL?.let { AppNavigator.openWebUrl(it) }
            }
        // A reused header is already attached, so it is added only when the adapter has none,
        // which keeps a single header.
        if (!adapter.hasHeaderLayout()) {
            LogManager.log("mAdapter.setHeaderView")
            adapter.addHeaderView(headerView)
        }
        // The goods list is reloaded after every banner load, whether or not the header was new.
        refreshList()
    }

    override fun showGoodsList(goodsInfos: MutableList<HomeListGoodsInfo>?) {
        if (goodsInfos != null) {
            // Appends to the items the adapter already holds.
            adapter.addData(goodsInfos)
            updateLoadMoreState(goodsInfos)
        } else {
            // A null result ends load-more.
            adapter.loadMoreModule.loadMoreEnd()
        }
    }

    /**
     * 第二次后的加载数据
     */
    override fun showLoadMoreData(goodsInfos: List<HomeListGoodsInfo>?) {
        refreshLayout?.isRefreshing = false
        // Re-enabled after refreshList switched it off, then switched off again below when the
        // page is short.
        adapter.loadMoreModule.isEnableLoadMore = true
        if (goodsInfos != null) {
            // presenter and its pageInfo must be non-null here because pageSize is read with !!;
            // e.g. pageSize 10 with 7 items disables load-more.
            if ((goodsInfos.size) < (presenter?.pageInfo?.pageSize!!)) {
                adapter.loadMoreModule.isEnableLoadMore = false
            }
            LogManager.log("mAdapter.setList")
            // Replaces the whole list, unlike showGoodsList which appends.
            adapter.setList(goodsInfos)
            updateLoadMoreState(goodsInfos)
        }
    }

    private fun updateLoadMoreState(list: List<HomeListGoodsInfo>) {
        // A short page means no more data: with pageSize 10, 10 items completes and allows another
        // load, 9 items ends load-more.
        if ((list.size) < (presenter?.pageInfo?.pageSize!!)) {
            adapter.loadMoreModule.loadMoreEnd()
        } else {
            adapter.loadMoreModule.loadMoreComplete()
        }
    }


    override fun onClick(view: View) {
    }

    override fun createPresenter(): HomePresenter? {
        // Returns null when no activity is attached, in which case each presenter?. call in this
        // class does nothing.
        return getAttachActivity()?.let { HomePresenter(this, it) }
    }
}
