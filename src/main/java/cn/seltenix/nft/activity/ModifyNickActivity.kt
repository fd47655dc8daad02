/*
 * Lets the user change their nickname. The current name from UserManager is shown in a setting
 * bar. The confirm button rejects blank input, sends the new name through AvatarPresenter, writes
 * it into the cached user, flags dependent screens for refresh and closes. The loading, message
 * and nickname-updated callbacks all use AvatarView's default bodies.
 */
package cn.seltenix.nft.activity

import android.view.View
import app.collection.MineFragment
import app.lifecycle.UserManager
import app.presenter.AvatarPresenter
import base.BasePresenterActivity
import util.StringUtils
import cn.seltenix.baselibrary.widget.RegexEditText
import cn.seltenix.baselibrary.widget.SettingBar
import cn.seltenix.nft.R
import manager.RouteManager
import contract.AvatarView

class ModifyNickActivity : BasePresenterActivity<AvatarPresenter>(), AvatarView {

    private val oldNickBar: SettingBar? by lazy { findViewById<SettingBar>(R.id.modify_nick_old) }
    private val nickInput: RegexEditText? by lazy { findViewById<RegexEditText>(R.id.tv_input_message) }

    override fun getLayoutId(): Int {
        return R.layout.activity_modify_nick
    }

    override fun initData() {
        val nickname = UserManager.getCurrent()?.nickname
        oldNickBar?.setRightText(nickname)
    }

    override fun initViews() {
        setOnClickIds(R.id.set_btn_confirm)
    }

    override fun onClick(view: View) {
        val id = view.id
        if (id == R.id.set_btn_confirm) {
            // Input that StringUtils.isEmpty accepts stops here with a prompt, so nothing is sent
            // or cached.
            if (StringUtils.isEmpty(nickInput?.text)) {
                showMessage("请输入新昵称")
                return
            }
            val nick = nickInput?.text.toString()
            presenter?.updateNickname(nick)
            // The cached user gets the new name in the same click, before finish, so the screens
            // flagged below read it when they reload.
            UserManager.getCurrent()?.nickname = nick
            // The user info, safety and mine screens are flagged for refresh, so they reload with
            // the new nickname when next opened.
            RouteManager.getInstance().apply {
                refresh(UserInfoActivity::class.java)
                refresh(SafetyActivity::class.java)
                refresh(MineFragment::class.java)
            }
            this.finish()
        }
    }

    override fun createPresenter(): AvatarPresenter {
        return AvatarPresenter(this, this)
    }

    override fun showLoading() {
        super<AvatarView>.showLoading()
    }

    override fun hideLoading() {
        super<AvatarView>.hideLoading()
    }

    override fun showMessage(message: String?) {
        super<AvatarView>.showMessage(message)
    }

    override fun onNicknameUpdated(nickname: String?) {
        // Defers to the AvatarView default; the activity adds nothing of its own when the update
        // is reported.
        super<AvatarView>.onNicknameUpdated(nickname)
    }
}
