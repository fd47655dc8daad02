/*
 * Handles deep links without a layout: onCreate passes the intent's data URL to SchemeRouter and
 * finishes when the URL is handled. Otherwise it opens the home page.
 */
package cn.seltenix.nft.activity

import android.os.Bundle
import base.BaseActivity
import app.common.AppNavigator
import app.common.SchemeRouter

class AppSchemaActivity : BaseActivity() {

    override fun initData() {
        TODO("Not yet implemented")
    }

    override fun initViews() {
        TODO("Not yet implemented")
    }

    /**
     * No layout is used; this returns -1 and the initData/initViews hooks are not meant to run.
     */
    override fun getLayoutId(): Int {
        return -1
    }

    private fun openDefaultPage() {
        AppNavigator.openHome()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (intent == null) {
            openDefaultPage()
            return
        }
        val url = intent.dataString
        if (url == null) {
            openDefaultPage()
            return
        }
        // The URL is trimmed first; finish is called only when SchemeRouter reports that it
        // handled the URL.
        if (SchemeRouter.handleUrl(url.trim { it <= ' ' })) {
            finish()
            return
        }
        // Reached when the link is unhandled; this activity is not finished here.
        openDefaultPage()
    }
}
