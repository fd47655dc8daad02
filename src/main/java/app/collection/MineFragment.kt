/*
 * Shows the account screen: avatar, nickname, phone, verification status, blockchain address and
 * navigation rows. Each resume calls onVisibleChanged, which re-runs onLazyLoad, so login state is
 * read again every time. When logged in it shows the cached name and phone and asks
 * UserInfoPresenter for fresh data; when logged out it resets the views to placeholders. The
 * presenter calls back showUserInfo, which fills in verification, address and avatar. onClick
 * routes row taps and sends logged-out users to LoginActivity for the rows that need an account.
 */
package app.collection

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.base.BasePresenterFragment
import app.common.AppNavigator
import app.common.ClipboardHelper
import app.ext.maskMiddle
import image.ImageLoader
import app.lifecycle.UserManager
import app.model.UserInfo
import app.pageinfo.UserSession
import app.pay.ApiConfig
import app.presenter.UserInfoPresenter
import app.util2.AppContext
import app.view.MineView
import cn.seltenix.baselibrary.widget.SettingBar
import cn.seltenix.nft.R
import cn.seltenix.nft.activity.LoginActivity
import cn.seltenix.nft.activity.MainActivity
import cn.seltenix.nft.activity.MessageActivity
import cn.seltenix.nft.activity.SettingActivity
import cn.seltenix.nft.activity.UserInfoActivity
import com.google.android.material.button.MaterialButton
import com.google.android.material.imageview.ShapeableImageView

class MineFragment : BasePresenterFragment<MainActivity, UserInfoPresenter>(), MineView {

    companion object {
        fun create(): MineFragment  = MineFragment()
    }

    /** 返回与基类相反的结果 */
    override fun isLazyLoadDisabled(): Boolean {
        // Inverts whatever the base class reports for lazy loading.
        return !super.isLazyLoadDisabled()
    }
    /** 头像  */
    private var headImage: ShapeableImageView? = null

    /** 昵称  */
    private var nameView: TextView? = null

    /** 手机号  */
    private var phoneView: TextView? = null

    /** 刷新布局  */
    private var refreshLayout: SwipeRefreshLayout? = null
    /**
     * Head-row arrow, visible only while logged in.
     */
    private var rightIcon: ImageView? = null

    /** 我的订单  */
    private var orderBar: SettingBar? = null

    /** 实名认证  */
    private var faceVerifyBar: SettingBar? = null

    /** 设置  */
    private var settingBar: SettingBar? = null

    /** 通知消息  */
    private var messageBar: SettingBar? = null

    /** 邀请码  */
    private var inviteBar: SettingBar? = null

    /** 公益捐助  */
    private var donationBar: SettingBar? = null

    /** 登录按钮  */
    private var loginButton: MaterialButton? = null

    /** 头部布局  */
    private var headLayout: ConstraintLayout? = null

    /** 区块链标题  */
    private var blockchainTitle: TextView? = null

    /** 区块链内容  */
    private var blockchainName: TextView? = null

    /** 区块链剪切板  */
    private var clippingIcon: ImageView? = null

    override fun createPresenter(): UserInfoPresenter? {
        // Null when no activity is attached; presenter calls then do nothing.
        return getAttachActivity()?.let { UserInfoPresenter(this, it) }
    }

    private fun initRefresh() {
        // 设置刷新时动画的颜色
        refreshLayout?.setColorSchemeColors(ContextCompat.getColor(AppContext.getContext(), R.color.common_theme_color))
        // Pull-to-refresh asks for user info again; showUserInfo stops the spinner.
        refreshLayout?.setOnRefreshListener { refreshUserInfo() }
    }

    private fun showLoginInfo() {
        // Refresh is enabled only while logged in; showLogoutInfo turns it off.
        refreshLayout?.isEnabled = true
        blockchainTitle?.visibility = View.VISIBLE
        blockchainName?.visibility = View.VISIBLE
        rightIcon?.visibility = View.VISIBLE
        loginButton?.visibility = View.GONE

        nameView?.text = UserManager.getCurrent()?.nickname
        // The phone text is passed through maskMiddle before it is displayed.
        phoneView?.text = UserManager.getCurrent()?.phone.toString().maskMiddle()
        // Cached values appear at once; requestUserInfo then fills in the rest through
        // showUserInfo.
        presenter?.requestUserInfo()
    }

    private fun showLogoutInfo() {
        refreshLayout?.isRefreshing = false
        // The spinner is stopped and refresh disabled, so a logged-out user cannot pull to
        // refresh.
        refreshLayout?.isEnabled = false
        clippingIcon?.visibility = View.GONE
        blockchainTitle?.visibility = View.GONE
        blockchainName?.visibility = View.GONE
        rightIcon?.visibility = View.GONE
        // The avatar is reset to the default head image; nothing is set when the fragment has no
        // context.
        headImage?.setImageDrawable(context?.let { ContextCompat.getDrawable(it, R.mipmap.head) })
        loginButton?.visibility = View.VISIBLE

        nameView?.text = getText(R.string.mine_not_login_name)
        phoneView?.text = getText(R.string.mine_not_login_phone)

        // The verification row gets blank right text and the plain arrow icon.
        faceVerifyBar?.setRightText("")
        faceVerifyBar?.setIcon(R.drawable.ic_arrow_right)
    }

    private fun refreshUserInfo() {
        presenter?.requestUserInfo()
    }

    override fun showMessage(message: String) {
        super<MineView>.showMessage(message)
    }

    override fun initView() {
        headImage = findViewById(R.id.head_view)
        nameView = findViewById(R.id.name_view)
        phoneView = findViewById(R.id.phone_view)

        settingBar = findViewById(R.id.settingBarView)
        clippingIcon = findViewById(R.id.mine_iv_clipping)
        rightIcon = findViewById(R.id.iv_head_right)
        orderBar = findViewById(R.id.orderBarView)
        faceVerifyBar = findViewById(R.id.faceVerifyBarView)
        loginButton = findViewById(R.id.mine_but_login)
        refreshLayout = findViewById(R.id.srl_refresh)
        blockchainTitle = findViewById(R.id.blockchain_title)
        blockchainName = findViewById(R.id.blockchain_name)
        headLayout = findViewById(R.id.head_layout)
        messageBar = findViewById(R.id.messageBarView)
        inviteBar = findViewById(R.id.inviteBarView)
        donationBar = findViewById(R.id.collectionDonationBarView)
        // Views must be looked up before initRefresh and the click registration below use them.
        initRefresh()
        // 设置点击事件
        setOnClickListener(
            headImage,
            loginButton,
            settingBar,
            orderBar,
            faceVerifyBar,
            clippingIcon,
            headLayout,
            messageBar,
            inviteBar,
            donationBar
        )
    }

    override fun onLazyLoad() {
        // Runs on every resume through onVisibleChanged, not only once.
        if (UserSession.getInstance().isLogin()) {
            showLoginInfo()
        } else {
            showLogoutInfo()
        }
    }

    override fun showUserInfo(item: UserInfo?) {
        // The spinner stops first, even when item is null.
        hideRefreshing()
        // Only ocrRecordStatus 1 counts as verified; a null item or any other value shows the
        // unverified state.
        if (item != null && item.ocrRecordStatus == 1) {
            faceVerifyBar?.setRightText("已认证")
            faceVerifyBar?.setRightTextColor(ContextCompat.getColor(AppContext.getContext(), R.color.common_theme_green))
            faceVerifyBar?.setIcon(R.drawable.ic_checkbox_checked_green)
            // A blank address, empty or whitespace only, shows a hint and hides the copy icon.
            if (item.userBlock.isBlank()) {
                blockchainName?.text = getString(R.string.mine_blockchain_hint_null)
                clippingIcon?.visibility = View.GONE
            } else {
                // The copy icon copies whatever blockchainName shows, so the address is placed
                // here for copying.
                blockchainName?.text = item.userBlock
                clippingIcon?.visibility = View.VISIBLE
            }
        } else {
            faceVerifyBar?.setRightText("未认证")
            faceVerifyBar?.setRightTextColor(ContextCompat.getColor(AppContext.getContext(), R.color.white))
            faceVerifyBar?.setIcon(R.drawable.ic_arrow_right)
            // No address to copy: the copy icon is hidden under the hint.
            clippingIcon?.visibility = View.GONE
            blockchainName?.text = getString(R.string.mine_blockchain_hint)
        }
        // 头像显示
        item?.userPhoto?.let {
            // An avatar is loaded only when userPhoto is non-null; the default head image is
            // passed for both drawable arguments.
            if (headImage != null) {
                ImageLoader.load(
                    AppContext.getContext(),
                    R.mipmap.head,
                    R.mipmap.head,
                    it,
                    headImage!!
                )
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_mine
    }

    override fun showLoading() {
        super<MineView>.showLoading()
    }

    override fun hideRefreshing() {
        refreshLayout?.isRefreshing = false
    }

    override fun onResume() {
        super.onResume()
        // Login state is re-checked on every resume.
        onVisibleChanged(false)
    }

    /**
     * 当 Fragment 从不可见变为可见时调用这个方法
     *
     *  @param isVisibleToUser 表示Fragment当前可见状态 或 下次可见状态
     */
    override fun onVisibleChanged(isVisibleToUser: Boolean) {
        // Ignores the flag and does not call super; every call re-reads login state and, when
        // logged in, requests user info.
        onLazyLoad()
    }

    override fun onClick(v: View) {
        // The avatar is registered for clicks but returns here without any action.
        if (v == headImage) {
            // 头像本身不响应点击
            return
        } else if (v == headLayout) {
            // The head row and the order, invite, donation and verification rows all need login
            // and open LoginActivity otherwise; settings and messages do not.
            if (!UserManager.isLoggedIn()) {
                openActivity(LoginActivity::class.java)
                return
            }
            openActivity(UserInfoActivity::class.java)
        } else if (v === settingBar) {
            // 跳转到设置界面
            openActivity(SettingActivity::class.java)
        } else if (v === loginButton) {
            // 跳转到登录界面
            openActivity(LoginActivity::class.java)
        } else if (v === orderBar) {
            // 跳转到订单页面
            if (!UserManager.isLoggedIn()) {
                openActivity(LoginActivity::class.java)
                return
            }
            AppNavigator.openWebUrl(ApiConfig.AgreementUrls.orderUrl())
        } else if (v === messageBar) {
            // 跳转到消息页面
            openActivity(MessageActivity::class.java)
        } else if (v === inviteBar) {
            // 跳转到邀请页面
            if (!UserManager.isLoggedIn()) {
                openActivity(LoginActivity::class.java)
                return
            }
            AppNavigator.openWebUrl(ApiConfig.AgreementUrls.inviteUrl())
        } else if (v === donationBar) {
            // 跳转到公益捐助页面
            if (!UserManager.isLoggedIn()) {
                openActivity(LoginActivity::class.java)
                return
            }
            AppNavigator.openWebUrl(ApiConfig.AgreementUrls.donationUrl())
        } else if (v === faceVerifyBar) {
            if (!UserManager.isLoggedIn()) {
                openActivity(LoginActivity::class.java)
                return
            }
            val userInfo = UserManager.getCurrent()
            // Reads the cached user from UserManager, not the item last passed to showUserInfo;
            // status 1 shows a toast, and anything else, including a null user, opens the privacy
            // notice.
            if (1 == userInfo?.ocrRecordStatus) {
                showToast("您已认证通过")
            } else {
                AppNavigator.showPrivacyNotice(false)
            }
            return
        } else if (v === clippingIcon) {
            // Copies the text currently shown, which is the address only while the copy icon is
            // visible.
            val section = blockchainName?.text.toString()
            // The toast appears only when copyToClipboard returns true.
            if (ClipboardHelper.copyToClipboard(section)) {
               showToast(getString(R.string.mine_clip))
            }
        }
    }
}
