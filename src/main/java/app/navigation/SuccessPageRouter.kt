/*
 * Updates screen state after a success reported by name. openPage trims the page and title, logs
 * the title (empty when null), takes the RouteManager instance and runs the dispatch on the UI
 * thread. "user" shows a message and refreshes both collection lists, while "verify" sets the
 * current user's OCR status to 1, refreshes home and posts "verifySuccess" to MineFragment. Other
 * names do nothing.
 */
package app.navigation

import app.collection.CollectionListFragment
import app.collection.HomeFragment
import app.collection.MineFragment
import app.collection.MysteryBoxListFragment
import dialog.DialogHelper
import manager.RouteManager
import app.lifecycle.UserManager
import logging.LogManager
import app.util2.AppContext

object SuccessPageRouter {
    fun openPage(page: String, title: String?) {
        val finalPage: String = page.trim { it <= ' ' }
        val finalTitle: String? = title?.trim { it <= ' ' }
        LogManager.log(finalTitle.orEmpty())
        val routeManager = RouteManager.getInstance()
        AppContext.runOnUiThread(Runnable { dispatchFinalPage(finalPage, routeManager) })
    }

    private fun dispatchFinalPage(finalPage: String, navigator: RouteManager) {
        // 只是做界面状态更新
        if ("user" == finalPage) {
            // 列表更新
            DialogHelper.showMessage("购买成功的商品请在：\n 首页-藏品-我的数字藏品中查看")
            navigator.refresh(CollectionListFragment::class.java)
            navigator.refresh(MysteryBoxListFragment::class.java)
        } else if ("verify" == finalPage) {
            // Without a current user this is skipped, but the refresh and posted result still
            // happen.
            UserManager.getCurrent()?.ocrRecordStatus = 1
            navigator.refresh(HomeFragment::class.java)
            navigator.postResult(MineFragment::class.java, "verifySuccess")
        }
    }

}
