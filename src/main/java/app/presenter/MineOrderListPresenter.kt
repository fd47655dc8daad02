/*
 * Loads the user's orders page by page under the single tag 4001, sending orderStatus 2 along with
 * the paging parameters. pageNumber holds the page last asked for. loadList sets it, and any error
 * or network error after page 1 steps it back by one. A successful reply replaces pageInfo and
 * orders when it carries a page. The result goes to showRefreshList for the first page and to
 * showList for later ones, or showList gets null once the page is beyond totalPage.
 */
package app.presenter

import android.app.Activity
import app.pay.ApiConfig
import app.base.BasePresenter
import com.google.gson.reflect.TypeToken
import dialog.DialogHelper
import java.util.Objects
import app.model.MineListGoodsInfo
import app.pageinfo.PageInfo
import app.pageinfo.RespDataBase
import app.pageinfo.RespPageBase
import app.paging.putPageParams
import app.util2.AppContext
import app.view.MineOrderListView

class MineOrderListPresenter(iView: MineOrderListView, activity: Activity) : BasePresenter(activity) {
    private val view: MineOrderListView = iView
    private val orderListCode = 4001
    private var orders: MutableList<MineListGoodsInfo?>? = ArrayList()
    var pageInfo = PageInfo<MutableList<MineListGoodsInfo?>>()
    var pageNumber = 1

    fun isFirstPage(): Boolean {
        return pageNumber <= 1
    }

    fun nextPageNumber(): Int {
        return pageNumber + 1
    }

    /**
     * false restarts at page 1 and true advances one page, e.g. from 1 to 2; each request asks for
     * 10 items.
     */
    fun loadList(isRefresh: Boolean) {
        if (!isRefresh) {
            pageNumber = 1
        } else {
            pageNumber = nextPageNumber()
        }
        pageInfo.pageSize = 10
        requestOrderList(pageNumber, pageInfo.pageSize)
    }

    fun requestOrderList(page: Int, size: Int) {
        var params: HashMap<String, Any> = HashMap()
        params = params.putPageParams(page, size)
        params["orderStatus"] = 2
        val type = MineOrderListResponseType().type
        // Offline, the loading indicator is hidden right away, but the request is still sent.
        if (!AppContext.isNetworkAvailable()) {
            view.hideLoading()
        }
        this.request(ApiConfig.ShopApiUrls.orderListUrl(), params, type, orderListCode)
    }

    override fun onError(reqTag: Int, code: Int, message: String?):Boolean {
        // A failed load-more goes back a page, so the next one asks for the same page again.
        if (!isFirstPage()) pageNumber--
        view.hideLoading()
        return true
    }

    override fun <T> onSuccess(resp: RespDataBase<T>?, isCache: Boolean, reqTag: Int) {
        super.onSuccess(resp, isCache, reqTag)
        if (orderListCode==reqTag){
            val respDataBase = Objects.requireNonNull(resp, "null cannot be cast to non-null type cn.seltenix.baselibrary.model.RespDataBase<cn.seltenix.baselibrary.model.RespPageBase<kotlin.collections.MutableList<cn.seltenix.nft.model.MineListGoodsInfo>>>")!!
            val isSuccess = respDataBase.success
            val message = respDataBase.message
            val data = respDataBase.data as RespPageBase<MutableList<MineListGoodsInfo?>>?
            if (isSuccess) {
                if (data != null && data.page != null) {
                    // Without a page in the response no orders are shown, rather than the
                    // previous page's again.
                    pageInfo = data.page!!
                    orders = data.page!!.dataList
                } else orders = null
                if (isFirstPage()) {
                    view.showRefreshList(orders)
                } else if (pageNumber > pageInfo.totalPage) {
                    view.showList(null)
                } else {
                    view.showList(orders)
                }
            } else {
                // On success false only the server message is shown, and neither list callback
                // runs.
                DialogHelper.showMessage(message.toString())
            }
        }
    }

    override fun onNetworkError(reqTag: Int, message: String?):Boolean {
        // This presenter sends only one tag, so every failure counts as a list failure and reqTag
        // is not checked.
        if (!isFirstPage()) pageNumber--
        DialogHelper.showMessage("当前网络不太稳定哦~")
        return true
    }

    class MineOrderListResponseType : TypeToken<RespDataBase<RespPageBase<MutableList<MineListGoodsInfo?>>>?>()
}
