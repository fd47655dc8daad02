/*
 * Shows the signed-in user's goods as a two-column grid that pages through a
 * MineOrderListPresenter. Refresh and resume call loadList(false), and the presenter answers
 * through showRefreshList, which replaces the list. Scrolling to the end calls loadList(true), and
 * the answer comes through showList, which appends. Both compare the page size with
 * presenter.pageInfo.pageSize to decide whether more pages exist, and refreshData keeps load-more
 * off until showRefreshList turns it back on. Login state from UserSession is re-read on every
 * visibility change; signed out hides the list and clears it.
 */
package app.collection

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.adapter.CustomLoadMoreView
import app.adapter.GoodsAdapter
import app.base.BasePresenterFragment
import app.common.AppNavigator
import app.decoration.GridSpaceItemDecoration
import app.model.MineListGoodsInfo
import app.pageinfo.UserSession
import app.pay.ApiConfig
import app.presenter.MineOrderListPresenter
import androidx.core.content.ContextCompat
import app.util2.AppContext
import app.view.MineOrderListView
import cn.seltenix.nft.R
import cn.seltenix.nft.activity.MainActivity

/**
 * 我的数字藏品
 */
class CollectionListFragment :
    BasePresenterFragment<MainActivity, MineOrderListPresenter>(), MineOrderListView {

    companion object {

        fun newInstance(): CollectionListFragment {
            return CollectionListFragment()
        }
    }

    /**
     * Both stay null until initView binds them, so any use before that goes through ?. and does
     * nothing.
     */
    private var mRecyclerView: RecyclerView? = null
    private var refreshLayout: SwipeRefreshLayout? = null

    //藏品列表适配器
    private val adapter: GoodsAdapter = GoodsAdapter().apply {
        //是否开启加载动画
        animationEnable = true
        //设置条目稳定 Id
        setHasStableIds(true)
        //上拉加载更多
        loadMoreModule.loadMoreView = CustomLoadMoreView()
        //条目 Item 点击事件回调
        setOnItemClickListener { adapter, _, position ->
            val data = adapter.getItem(position) as MineListGoodsInfo
            //跳转藏品详情
            val url = ApiConfig.AgreementUrls.getGoodsDetailUrl() + data.tradingId
            // The detail address is getGoodsDetailUrl with the tapped item's tradingId appended as
            // is; the cast assumes every adapter item is a MineListGoodsInfo.
            AppNavigator.openWebUrl(url)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_digital_object
    }

    override fun isLazyLoadDisabled(): Boolean {
        // Returns the opposite of the base class's answer, so this fragment's lazy-load setting is
        // the inverse of its parent's default.
        return !super.isLazyLoadDisabled()
    }

    override fun createPresenter(): MineOrderListPresenter? {
        // Yields null when no activity is attached, and then every presenter?.loadList call below
        // does nothing.
        return getAttachActivity()?.let { MineOrderListPresenter(this, it) }
    }

    /**
     * 创建空视图
     */
    private fun createEmptyView(): View {
        // Inflated with the RecyclerView's layout params but not attached; showRefreshList gives
        // it to the adapter when a refresh returns no items.
        return layoutInflater.inflate(R.layout.view_empty, mRecyclerView, false)
    }

    /**
     * 创建技术支持视图
     */
    private fun createTechSupportView(): View {
        return layoutInflater.inflate(R.layout.view_technical_support, mRecyclerView, false)
    }

    /**
     * 配置上拉加载更多
     */
    private fun setupLoadMore() {
        // With auto load on, the adapter calls loadMore when the last row shows; a first page too
        // short to fill the screen does not trigger another request.
        adapter.loadMoreModule.setOnLoadMoreListener { loadMore() }
        adapter.loadMoreModule.isAutoLoadMore = true
        adapter.loadMoreModule.isEnableLoadMoreIfNotFullPage = false
    }

    override fun showMessage(message: String) {
        // Both supertypes provide showMessage, so Kotlin needs an explicit choice; this one uses
        // MineOrderListView's version.
        super<MineOrderListView>.showMessage(message)
    }

    override fun onLazyLoad() {
        // Only visibility and the swipe gesture change here; loading is left to onVisibleChanged.
        if (!UserSession.getInstance().isLogin) {
            showEmptyState()
            return
        }
        showContent()
    }

    /**
     * 设置下拉刷新
     */
    private fun setupRefresh() {
        refreshLayout?.setColorSchemeColors(
            ContextCompat.getColor(
                AppContext.getContext(),
                R.color.common_theme_color
            )
        )
        refreshLayout?.setOnRefreshListener { this.refreshData() }
    }

    /**
     * 显示主体内容
     */
    private fun showContent() {
        //启用下拉刷新
        refreshLayout?.isEnabled = true
        mRecyclerView?.visibility = View.VISIBLE
    }

    /**
     * 上拉加载更多
     */
    private fun loadMore() {
        // true asks for the next page, whose result arrives through showList.
        presenter?.loadList(true)
    }

    /**
     * 显示暂无登录状态
     */
    private fun showEmptyState() {
        refreshLayout?.isRefreshing = false
        refreshLayout?.isEnabled = false
        mRecyclerView?.visibility = View.GONE
        // Emptying the adapter means the next signed-in onVisibleChanged sees adapter.data.size ==
        // 0 and reloads.
        adapter.setNewInstance(null)
    }

    override fun showList(list: List<MineListGoodsInfo>?) {
        // Null ends paging and keeps the current rows; a non-null page is appended, and an empty
        // one also ends paging because 0 is below pageSize.
        if (list != null) {
            //添加数据
            adapter.addData(list)
            //检查更多状态并更新加载更多
            updateLoadMoreState(list)
        } else {
            adapter.loadMoreModule.loadMoreEnd()
        }
    }

    override fun initView() {
        //绑定控件
        mRecyclerView = findViewById(R.id.rv_object)
        // Must be bound before setupRefresh below, which reaches it only through ?. and would
        // otherwise set nothing.
        refreshLayout = findViewById(R.id.srl_refresh)
        mRecyclerView?.let {
            //为 RecyclerView 添加分割线
            it.addItemDecoration(
                GridSpaceItemDecoration.Builder(it.context).setHorizontalSpan(R.dimen.dp_16)
                    .setVerticalSpan(R.dimen.dp_16).setColorResource(R.color.common_theme_color)
                    .setShowLastLine(true).build()
            )
            //设置布局管理器为 2 列的网格布局
            it.layoutManager = GridLayoutManager(getAttachActivity(), 2)
            //设置适配器
            it.adapter = adapter
        }
        //设置下拉刷新
        setupRefresh()
        //设置上拉加载更多
        setupLoadMore()
    }

    override fun showRefreshList(list: List<MineListGoodsInfo>?) {
        // Load-more is re-enabled after refreshData turned it off, then turned off again for a
        // short page. With pageSize 10, 4 items end paging and 10 items leave it open; null or 0
        // items clear the grid and show the empty view. The !! requires a presenter with pageInfo
        // here.
        refreshLayout?.isRefreshing = false
        //重新启用加载更多
        adapter.loadMoreModule.isEnableLoadMore = true
        if (list != null && list.size > 0) {
            //如果小于每页的条数已经是最后一页
            if (list.size < presenter?.pageInfo?.pageSize!!) {
                adapter.loadMoreModule.isEnableLoadMore = false
            }
            //填充新的数据
            adapter.setNewInstance(list.toMutableList())
            //检查更多状态并更新加载更多
            updateLoadMoreState(list)
        } else {
            //清空数据
            adapter.setNewInstance(null)
            //空布局
            adapter.setEmptyView(createEmptyView())
        }
    }

    /**
     * 更新加载更多状态
     */
    private fun updateLoadMoreState(list: List<MineListGoodsInfo>) {
        // With pageSize 10, a page of 7 ends paging, and a page of 10 resets the footer so the
        // next scroll to the end can request more.
        if (list.size < presenter?.pageInfo?.pageSize!!) {
            //无更多了
            adapter.loadMoreModule.loadMoreEnd()
        } else {
            //恢复上拉加载状态
            adapter.loadMoreModule.loadMoreComplete()
        }
    }

    /**
     * 刷新数据
     */
    private fun refreshData() {
        // Load-more is turned off before the request so scrolling to the end cannot start an
        // append during the reload.
        mRecyclerView?.smoothScrollToPosition(0)
        adapter.loadMoreModule.isEnableLoadMore = false
        presenter?.loadList(false)
    }

    override fun onFragmentResume() {
        super.onFragmentResume()
        // Resume counts as a visibility change with false, so it reloads only on a pending refresh
        // or an empty list.
        onVisibleChanged(false)
    }

    override fun onVisibleChanged(isVisibleToUser: Boolean) {
        // A pending refresh for this class reloads without a login check. Otherwise a reload needs
        // login plus either visibility or an empty adapter. onLazyLoad runs last in every case so
        // the layout matches the current login.
        if (isRefreshPending(CollectionListFragment::class.java)) {
            refreshData()
        } else if (isVisibleToUser || adapter.data.size == 0) {
            //已登录
            if (UserSession.getInstance().isLogin) {
                refreshData()
            }
        }
        onLazyLoad()
    }

    override fun showLoading() {
        super<MineOrderListView>.showLoading()
    }

    override fun hideLoading() {
        // Only the swipe spinner is stopped; showLoading above uses the interface default.
        refreshLayout?.isRefreshing = false
    }
}
