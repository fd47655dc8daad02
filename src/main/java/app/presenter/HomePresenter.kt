/*
 * Drives the home screen's paged goods list and banner list, each requested under its own tag
 * (4001 and 4002), and onSuccess routes the two replies apart. pageNumber holds the page last
 * asked for. loadList sets it before each list request, and onError and onNetworkError step it
 * back after a failed later page. A successful list reply replaces pageInfo and goodsList and
 * refreshes the bottom bar. It then picks a view callback by whether the page is the first one or
 * beyond totalPage.
 */
package app.presenter

import android.app.Activity
import app.pay.ApiConfig
import app.base.BasePresenter
import com.google.gson.reflect.TypeToken
import dialog.DialogHelper
import java.util.Objects
import app.model.BannerInfo
import app.model.HomeListGoodsInfo
import app.pageinfo.PageInfo
import app.pageinfo.RespDataBase
import app.pageinfo.RespPageBase
import app.paging.putPageParams
import app.util2.AppContext
import app.view.HomeView

class HomePresenter(iView: HomeView, activity: Activity) : BasePresenter(activity) {
    private val view: HomeView = iView
    private val homeListCode = 4001
    private val bannerCode = 4002
    private var goodsList: MutableList<HomeListGoodsInfo?>? = ArrayList()
    var pageInfo = PageInfo<MutableList<HomeListGoodsInfo?>>()
    var pageNumber = 1

    fun isFirstPage(): Boolean {
        return pageNumber <= 1
    }

    fun nextPageNumber(): Int {
        return pageNumber + 1
    }

    /**
     * isRefresh false resets to page 1 and true moves on one page, e.g. from 2 to 3; every call
     * asks for 10 items.
     */
    fun loadList(isRefresh: Boolean) {
        if (!isRefresh) {
            pageNumber = 1
        } else {
            pageNumber = nextPageNumber()
        }
        pageInfo.pageSize = 10
        requestGoodsList(pageNumber, pageInfo.pageSize)
    }

    fun requestGoodsList(page: Int, size: Int) {
        var params: HashMap<String, Any> = HashMap()
        params = params.putPageParams(page, size)
        val type = HomeGoodsListResponseType().type
        // With no network the loading indicator is hidden at once, yet the request is still made.
        if (!AppContext.isNetworkAvailable()) {
            view.hideLoading()
        }
        this.request(ApiConfig.ShopApiUrls.goodsListUrl(), params, type, homeListCode)
    }

    fun requestBanners() {
        val params: HashMap<String, Any> = HashMap()
        params["modelCode"] = "pic_apphome"
        val type = HomeBannerResponseType().type
        if (!AppContext.isNetworkAvailable()) {
            view.hideLoading()
        }
        this.request(ApiConfig.ShopApiUrls.bannerUrl(), params, type, bannerCode)
    }

    override fun onError(reqTag: Int, code: Int, message: String?):Boolean {
        // A failed load-more goes back a page, so the next one asks for the same page again.
        if (reqTag == homeListCode && !isFirstPage()) pageNumber--
        view.hideLoading()
        return true
    }

    override fun <T> onSuccess(resp: RespDataBase<T>?, isCache: Boolean, reqTag: Int) {
        super.onSuccess(resp, isCache, reqTag)
        if (homeListCode == reqTag) {
            val respDataBase = Objects.requireNonNull(resp, "null cannot be cast to non-null type cn.seltenix.baselibrary.model.RespDataBase<cn.seltenix.baselibrary.model.RespPageBase<kotlin.collections.MutableList<cn.seltenix.nft.model.HomeListGoodsInfo>>>")!!
            val isSuccess = respDataBase.success
            val message = respDataBase.message
            val data: RespPageBase<MutableList<HomeListGoodsInfo?>>? = respDataBase.data as RespPageBase<MutableList<HomeListGoodsInfo?>>?
            if (isSuccess) {
                if (data != null && data.page != null) {
                    // pageInfo is replaced only when a page arrives; without one no goods are
                    // shown, rather than the previous page's again.
                    pageInfo = data.page!!
                    goodsList = data.page!!.dataList
                    // loginFlag and ocrRecordStatus come with the list reply, so the bottom bar is
                    // refreshed each time a page arrives.
                    view.updateBottomBar(data.loginFlag, data.ocrRecordStatus)
                } else goodsList = null
                // With totalPage 3, page 1 goes to showLoadMoreData, pages 2 and 3 go to
                // showGoodsList with their items, and page 4 gets showGoodsList(null). The
                // first-page test comes first, so page 1 uses showLoadMoreData even when totalPage
                // is 0.
                if (isFirstPage()) {
                    view.showLoadMoreData(goodsList)
                } else if (pageNumber > pageInfo.totalPage) {
                    view.showGoodsList(null)
                } else {
                    view.showGoodsList(goodsList)
                }
            } else {
                // A reply with success false only shows its message in a dialog, and no list
                // callback is made.
                DialogHelper.showMessage(message.toString())
            }
        } else if (bannerCode == reqTag) {
            val respDataBase = Objects.requireNonNull(resp, "null cannot be cast to non-null type cn.seltenix.baselibrary.model.RespDataBase<cn.seltenix.baselibrary.model.RespPageBase<cn.seltenix.nft.model.BannerInfo>>")!!
            val isSuccess = respDataBase.success
            val data: RespPageBase<BannerInfo?>? = respDataBase.data as RespPageBase<BannerInfo?>?
            if (isSuccess) {
                // onBannersLoaded is called only on success, with null when data is missing.
                view.onBannersLoaded(if (data != null) data.dataList else null)
            }
        }
    }

    override fun onNetworkError(reqTag: Int, message: String?):Boolean {
        // The rollback applies only to the list tag, so a failed banner request leaves pageNumber
        // as it is.
        if (reqTag == homeListCode && !isFirstPage()) pageNumber--
        DialogHelper.showMessage("当前网络不太稳定哦~")
        return true
    }

    /**
     * Each TypeToken subclass keeps the full nested generic type for request, which a class
     * literal would lose to erasure.
     */
    class HomeGoodsListResponseType : TypeToken<RespDataBase<RespPageBase<MutableList<HomeListGoodsInfo?>>>?>()
    class HomeBannerResponseType : TypeToken<RespDataBase<RespPageBase<BannerInfo?>>?>()
}
