/*
 * Loads mystery boxes page by page under tag 4001, sending orderStatus 2 along with the paging
 * parameters. pageNumber holds the page last asked for; loadList sets it, and failures after page
 * 1 step it back by one. Successful replies update pageInfo and boxes and pick between
 * showRefreshList and showList. In addition, onError reports the failure through those same list
 * callbacks with a null list, so the view hears of it the same way it hears of an empty result.
 */
package app.presenter

import android.app.Activity
import app.pay.ApiConfig
import app.base.BasePresenter
import com.google.gson.reflect.TypeToken
import dialog.DialogHelper
import java.util.Objects
import app.model.MysteryBoxListInfo
import app.pageinfo.PageInfo
import app.pageinfo.RespDataBase
import app.pageinfo.RespPageBase
import app.paging.putPageParams
import app.util2.AppContext
import app.view.MysteryBoxListView

class MysteryBoxListPresenter(iView: MysteryBoxListView, activity: Activity) : BasePresenter(activity) {
    private val view: MysteryBoxListView = iView
    private val boxListCode = 4001
    private var boxes: MutableList<MysteryBoxListInfo?>? = ArrayList()
    var pageInfo = PageInfo<MutableList<MysteryBoxListInfo?>>()
    var pageNumber = 1

    fun isFirstPage(): Boolean {
        return pageNumber <= 1
    }

    fun nextPageNumber(): Int {
        return pageNumber + 1
    }

    /**
     * false restarts at page 1 and true advances one page, e.g. from 3 to 4; each request asks for
     * 10 items.
     */
    fun loadList(isRefresh: Boolean) {
        if (!isRefresh) {
            pageNumber = 1
        } else {
            pageNumber = nextPageNumber()
        }
        pageInfo.pageSize = 10
        requestBoxList(pageNumber, pageInfo.pageSize)
    }

    fun requestBoxList(page: Int, size: Int) {
        var params: HashMap<String, Any> = HashMap()
        params = params.putPageParams(page, size)
        params["orderStatus"] = 2
        val type = MysteryBoxListResponseType().type
        // Offline, the loading indicator is hidden right away, but the request is still sent.
        if (!AppContext.isNetworkAvailable()) {
            view.hideLoading()
        }
        this.request(ApiConfig.ShopApiUrls.boxListUrl(), params, type, boxListCode)
    }

    override fun onError(reqTag: Int, code: Int, message: String?):Boolean {
        // The callback is chosen before pageNumber is stepped back. With pageNumber 2,
        // showList(null) runs and then pageNumber becomes 1. Reversing the steps would make
        // isFirstPage true and call showRefreshList for a failed second page.
        if (isFirstPage()) {
            view.showRefreshList(null)
        } else {
            view.showList(null)
        }
        // A failed load-more goes back a page, so the next one asks for the same page again.
        if (!isFirstPage()) pageNumber--
        view.hideLoading()
        return true
    }

    override fun <T> onSuccess(resp: RespDataBase<T>?, isCache: Boolean, reqTag: Int) {
        super.onSuccess(resp, isCache, reqTag)
        if (boxListCode==reqTag){
            val respDataBase = Objects.requireNonNull(resp, "null cannot be cast to non-null type cn.seltenix.baselibrary.model.RespDataBase<cn.seltenix.baselibrary.model.RespPageBase<kotlin.collections.MutableList<cn.seltenix.nft.model.MysteryBoxListInfo>>>")!!
            val isSuccess = respDataBase.success
            val message = respDataBase.message
            val data = respDataBase.data as RespPageBase<MutableList<MysteryBoxListInfo?>>?
            if (isSuccess) {
                if (data != null && data.page != null) {
                    pageInfo = data.page!!
                    // Without a page, pageInfo stays from the last response and no boxes are
                    // shown, rather than the old items again.
                    boxes = data.page!!.dataList
                } else boxes = null
                // Page 1 always goes to showRefreshList. Later pages go to showList, with null
                // once pageNumber exceeds totalPage, e.g. page 5 of 4.
                if (isFirstPage()) {
                    view.showRefreshList(boxes)
                } else if (pageNumber > pageInfo.totalPage) {
                    view.showList(null)
                } else {
                    view.showList(boxes)
                }
            } else {
                DialogHelper.showMessage(message.toString())
            }
        }
    }

    override fun onNetworkError(reqTag: Int, message: String?):Boolean {
        // Unlike onError, this rolls the page back and shows a dialog but sends no null list to
        // the view.
        if (!isFirstPage()) pageNumber--
        DialogHelper.showMessage("当前网络不太稳定哦~")
        return true
    }

    class MysteryBoxListResponseType : TypeToken<RespDataBase<RespPageBase<MutableList<MysteryBoxListInfo?>>>?>()
}
