/*
 * Shows contact details fetched by the presenter and lets the user copy each one. initData asks
 * ContactUsPresenter for the data, and the presenter answers through showContactInfo, which fills
 * three SettingBars and the account name and loads the QR image. initViews registers the bars as
 * click targets. onClick then copies the tapped bar's right-hand text to the clipboard. Each view
 * is looked up lazily on first access, so it resolves against the layout from getLayoutId.
 */
package cn.seltenix.nft.activity

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import base.BasePresenterActivity
import cn.seltenix.baselibrary.widget.SettingBar
import cn.seltenix.nft.R
import contract.ContactUsView
import app.common.ClipboardHelper
import image.ImageLoader
import logging.LogManager
import app.model.ContactUsResponse
import app.presenter.ContactUsPresenter
import app.util2.AppContext
import app.util2.DeviceUtils

class ContactUsActivity : BasePresenterActivity<ContactUsPresenter>(), ContactUsView {

    val mailboxBar by lazy { findViewById<SettingBar>(R.id.set_bar_contact_mailbox) }
    val wxBar by lazy { findViewById<SettingBar>(R.id.set_bar_contact_wx) }
    val qqBar by lazy { findViewById<SettingBar>(R.id.set_bar_contact_qq) }
    val accountNameView by lazy { findViewById<TextView>(R.id.wx_accounts_name) }
    val qrCodeView by lazy { findViewById<ImageView>(R.id.iv_contact_code) }

    override fun getLayoutId(): Int = R.layout.activity_contact_us

    override fun initData() {
        getPresenter()?.requestContactUs()
    }

    override fun initViews() {
        setOnClickListener(mailboxBar, wxBar, qqBar)
    }

    /**
     * super.onClick runs first, then the view is matched by identity against the lazily found
     * bars, so a tap elsewhere copies nothing.
     */
    override fun onClick(view: View) {
        super.onClick(view)
        if (view == mailboxBar) {
            // The toast appears only when copyToClipboard returns true.
            if (ClipboardHelper.copyToClipboard(mailboxBar?.rightText)) {
                toast(getString(R.string.mine_clip))
            }
        } else if (view == wxBar) {
            if (ClipboardHelper.copyToClipboard(wxBar?.rightText)) {
                toast(getString(R.string.mine_clip))
            }
        } else if (view == qqBar) {
            if (ClipboardHelper.copyToClipboard(qqBar?.rightText)) {
                toast(getString(R.string.mine_clip))
            }
        }
    }

    override fun showContactInfo(response: ContactUsResponse?) {
        mailboxBar?.setRightText(response?.email)
        wxBar?.setRightText(response?.weChat)
        qqBar?.setRightText(response?.qq)
        accountNameView?.text = response?.publicName
        LogManager.info(response?.qrcode.toString())
        qrCodeView?.let {
            // The same mipmap serves as both the placeholder and the error image, and the corner
            // radius of 4 dp is converted to pixels against the application context.
            ImageLoader.loadRoundImage(
                this,
                R.mipmap.bg_contact_code, R.mipmap.bg_contact_code,
                response?.qrcode.toString(),
                it,
                DeviceUtils.dp2px(AppContext.getContext(), 4f)
            )
        }
    }

    override fun createPresenter(): ContactUsPresenter {
        return ContactUsPresenter(this, this)
    }
}
