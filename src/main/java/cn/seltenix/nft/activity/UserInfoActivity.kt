/*
 * Shows and edits the current user's profile: avatar, nickname, masked phone and a blockchain
 * address that can be copied. refreshUserInfo fills the views from UserManager.getCurrent() on
 * start, and again on resume when needsRefresh says so. A new avatar goes through a permission
 * request, the album picker, onActivityResult, handleSelectedMedia and the presenter's
 * uploadAvatar, which reports back through onAvatarUpdated. The nickname row only opens
 * ModifyNickActivity.
 */
package cn.seltenix.nft.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import base.BasePresenterActivity
import util.StringUtils
import cn.seltenix.baselibrary.widget.SettingBar
import cn.seltenix.nft.R
import com.bumptech.glide.Glide
import com.google.android.material.imageview.ShapeableImageView
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.utils.MediaUtils
import app.lifecycle.UserManager
import manager.RouteManager
import app.collection.MineFragment
import image.ImageLoader
import app.presenter.AvatarPresenter
import permission.PermissionHelper
import contract.AvatarView
import app.util2.AppContext
import app.common.ClipboardHelper
import app.ext.maskMiddle
import logging.LogManager
import picker.AlbumPicker

class UserInfoActivity : BasePresenterActivity<AvatarPresenter>(), AvatarView {

    private var headImageView: ShapeableImageView? = null
    private var nicknameBar: SettingBar? = null
    private var phoneBar: SettingBar? = null
    private var headerBar: SettingBar? = null
    private var blockchainTitleView: TextView? = null
    private var blockchainNameView: TextView? = null
    private var clippingIcon: ImageView? = null

    override fun createPresenter(): AvatarPresenter {
        return AvatarPresenter(this, this)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_user_info
    }

    override fun initViews() {
        headImageView = findViewById<ShapeableImageView>(R.id.headImagView)
        nicknameBar = findViewById<SettingBar>(R.id.nicknameBarView)
        phoneBar = findViewById<SettingBar>(R.id.phoneBarView)
        headerBar = findViewById<SettingBar>(R.id.headerBarView)
        blockchainTitleView = findViewById<TextView>(R.id.blockchain_title)
        blockchainNameView = findViewById<TextView>(R.id.blockchain_name)
        clippingIcon = findViewById<ImageView>(R.id.mine_iv_clipping)
        // Only these three views get click handling, and onClick tells them apart by reference,
        // not by id.
        setOnClickListener(nicknameBar, headerBar, clippingIcon)
    }

    override fun initData() {
        refreshUserInfo()
    }

    override fun onClick(view: View) {
        if (view == headerBar) {
            // Camera and storage permissions are requested, and AlbumPicker is opened from the
            // callback given to PermissionHelper; the picked media comes back in onActivityResult.
            PermissionHelper.requestPermissions(
                    arrayOf(
                        Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                    ),
                    "相机权限和存储权限",
                    "头像修改-相册选择和相机拍照",
                    {
                        AlbumPicker.openPicker(this, false)
                    }
            )
        } else if (view == nicknameBar) {
            openActivity(ModifyNickActivity::class.java)
        } else if (view == clippingIcon) {
            // Copies the text the address view currently shows; the toast appears only when
            // copyToClipboard returns true.
            val text = blockchainNameView?.text.toString()
            if (ClipboardHelper.copyToClipboard(text)) {
                toast(getString(R.string.mine_clip))
            }
        }
    }

    override fun onResume() {
        super.onResume()
        if (needsRefresh(UserInfoActivity::class.java)) {
            refreshUserInfo()
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results other than RESULT_OK are ignored, and so are other request codes.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                PictureConfig.CHOOSE_REQUEST,
                PictureConfig.REQUEST_CAMERA -> {
                    // Gallery and camera results are both read from the same intent by
                    // PictureSelector.
                    val result = PictureSelector.obtainSelectorList(data)
                    handleSelectedMedia(result)
                }
            }
        }
    }

    private fun refreshUserInfo() {
        val user = UserManager.getCurrent()
        val avatarUrl = user?.userPhoto
        
        headImageView?.let { view ->
            if (avatarUrl != null) {
                ImageLoader.load(AppContext.getContext(), R.mipmap.head, R.mipmap.head, avatarUrl, view)
            }
        }
        
        nicknameBar?.setRightText(UserManager.getCurrent()?.nickname)
        
        val phone = UserManager.getCurrent()?.phone
        // A null phone passes null as the right text; otherwise the middle of the number is
        // masked.
        val phoneText =
                if (phone != null) {
                    phone.maskMiddle()
                } else null
        phoneBar?.setRightText(phoneText)
        
        val accountType = UserManager.getCurrent()?.accountType
        // Only account type "1" shows a stored address: an empty one shows the null hint and hides
        // the copy icon. Any other type shows the other hint string and leaves the icon's
        // visibility unchanged.
        if ("1" == accountType) {
            val address = UserManager.getCurrent()?.userBlock
            if (StringUtils.isEmpty(address)) {
                blockchainNameView?.text = getString(R.string.mine_blockchain_hint_null)
                clippingIcon?.visibility = View.GONE
            } else {
                blockchainNameView?.text = UserManager.getCurrent()?.userBlock
                clippingIcon?.visibility = View.VISIBLE
            }
        } else {
            blockchainNameView?.text = getString(R.string.mine_blockchain_hint)
        }
    }

    private fun handleSelectedMedia(result: ArrayList<LocalMedia>) {
        // An empty selection returns here, before result[0] is read below.
        if (result.isEmpty()) {
            return
        }
        
        for (media in result) {
            // Width and height are filled in only when one of them is 0, using MediaUtils for
            // images or for videos; other media types keep the zero values.
            if (media.width == 0 || media.height == 0) {
                if (PictureMimeType.isHasImage(media.getMimeType())) {
                    val mediaExtraInfo = MediaUtils.getImageSize(getContext(), media.path)
                    media.width = mediaExtraInfo.width
                    media.height = mediaExtraInfo.height
                    
                } else if (PictureMimeType.isHasVideo(media.getMimeType())) {
                    val mediaExtraInfo = MediaUtils.getVideoSize(getContext(), media.path)
                    media.width = mediaExtraInfo.width
                    media.height = mediaExtraInfo.height
                    
                }
            }
            
            // Every selected item is logged, but only the first one is used for the upload.
            LogManager.info("文件名: ${media.fileName}")
            LogManager.info("是否压缩:${media.isCompressed}")
            LogManager.info("压缩:${media.compressPath}")
            LogManager.info("初始路径:${media.path}")
            LogManager.info("绝对路径:${media.realPath}")
            LogManager.info("是否裁剪:${media.isCut}")
            LogManager.info("裁剪:${media.cutPath}")
            LogManager.info("是否开启原图:${media.isOriginal}")
            LogManager.info("原图路径:${media.originalPath}")
            LogManager.info("沙盒路径:${media.sandboxPath}")
            LogManager.info("水印路径:${media.watermarkPath}")
            LogManager.info("视频缩略图:${media.videoThumbnailPath}")
            LogManager.info("原始宽高: ${media.width}x${media.height}")
            LogManager.info("裁剪宽高: ${media.cropImageWidth}x${media.cropImageHeight}")
            LogManager.info("文件大小: ${media.size}")
        }
        
        val first = result[0]
        
        // The upload path depends on the first item's flags. Cut but not compressed uses cutPath,
        // and any compressed item uses compressPath whether or not it was cut; when neither flag
        // is set, path is used. For example, isCut=true with isCompressed=true yields
        // compressPath.
        val path = when {
            first.isCut && !first.isCompressed -> {
                first.cutPath
            }

            first.isCompressed || first.isCut && first.isCompressed -> {
                first.compressPath
            }

            else -> {
                first.path
            }
        }

        // An empty or null path shows an error toast instead of calling the presenter.
        if (TextUtils.isEmpty(path)) {
            toast("图片地址异常，请重试")
        } else {
            getPresenter()?.uploadAvatar(path)
        }
    }

    override fun onAvatarUpdated(imgUrl: String?) {
        // Marks MineFragment for refresh through RouteManager. runOnUiThread then sets the image
        // at once if this is already the main thread, and posts it to the main thread otherwise.
        RouteManager.getInstance().refresh(MineFragment::class.java)
        runOnUiThread { showHeadImage(imgUrl) }
    }

    private fun showHeadImage(imgUrl: String?) {
        // Glide loads the returned URL straight into the avatar view, without the R.mipmap.head
        // images that refreshUserInfo passes.
        headImageView?.let { imageView ->
            Glide.with(this)
                    .load(imgUrl)
                    .into(imageView)
        }
    }
}
