/*
 * Shows the signed-in user's masked phone number and lets the user close the account. After the
 * user confirms in the unsubscribe dialog, the presenter is asked to log off with the current
 * token. Local page caches and app state are then cleared, and every tracked activity except
 * MainActivity is finished.
 */
package cn.seltenix.nft.activity

import android.view.View
import android.widget.TextView
import base.BasePresenterActivity
import cn.seltenix.nft.R
import app.cache.PageCacheStore
import app.lifecycle.AppCleaner
import app.lifecycle.UserManager
import dialog.DialogHelper
import stack.ActivityTracker
import app.presenter.LogoffPresenter
import common.CommonView
import app.ext.maskMiddle

class UnsubscribeActivity : BasePresenterActivity<LogoffPresenter>(), CommonView {

    private var phoneView: TextView? = null

    override fun createPresenter(): LogoffPresenter {
        return LogoffPresenter(this, this)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_unsubscribe
    }

    override fun initViews() {
        phoneView = findViewById(R.id.phone_view)
        setOnClickIds(R.id.btn_unsubscribe)
    }

    override fun initData() {
        updatePhoneText()
    }

    override fun onClick(view: View) {
        if (view.id == R.id.btn_unsubscribe) {
            DialogHelper.showUnsubscribeDialog(this) {
                val user = UserManager.getCurrent()
                val token = user?.token
                // With no user or no token the request is skipped, but the local cleanup below
                // still runs, right after requestLogoff returns and without waiting for any view
                // callback.
                if (token != null) {
                    getPresenter()?.requestLogoff(token)
                }
                PageCacheStore.clearAll()
                AppCleaner.cleanup()
                ActivityTracker.getInstance().finishAllExcept(MainActivity::class.java)
            }
        }
    }

    private fun updatePhoneText() {
        phoneView?.let { view ->
            val user = UserManager.getCurrent()
            val phone = user?.phone
            // A missing phone shows as empty text.
            val maskedPhone = (phone ?: "").maskMiddle()
            view.text = maskedPhone
        }
    }
}
