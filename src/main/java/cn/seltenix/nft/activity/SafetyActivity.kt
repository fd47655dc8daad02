/*
 * Shows the user's account settings: the avatar, the nickname and a masked phone number read from
 * UserManager, with entries that open the unsubscribe and nickname screens or change the avatar.
 * Changing the avatar first requests camera and storage permissions, then opens AlbumPicker. The
 * picked or captured media comes back through onActivityResult, and handleSelectedMedia chooses a
 * file path from the first item and passes it to the presenter for upload. When the presenter
 * reports the new URL, MineFragment is asked to refresh and the new image is loaded into the
 * header view, and onResume reloads the shown data whenever a refresh is pending for this screen.
 */
package cn.seltenix.nft.activity

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.text.TextUtils
import android.view.View
import base.BasePresenterActivity
import cn.seltenix.baselibrary.widget.SettingBar
import cn.seltenix.nft.R
import com.bumptech.glide.Glide
import com.google.android.material.imageview.ShapeableImageView
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.utils.MediaUtils
import contract.AvatarView
import app.ext.maskMiddle
import app.collection.MineFragment
import image.ImageLoader
import logging.LogManager
import manager.RouteManager
import app.presenter.AvatarPresenter
import permission.PermissionHelper
import picker.AlbumPicker
import app.lifecycle.UserManager
import app.util2.AppContext

class SafetyActivity : BasePresenterActivity<AvatarPresenter>(), AvatarView {

    var headImageView: ShapeableImageView? = null
    private var nicknameBar: SettingBar? = null
    private var phoneBar: SettingBar? = null
    private var headerBar: SettingBar? = null

    companion object {
        @SuppressLint("CheckResult")
        private fun loadAvatar(activity: SafetyActivity, avatar: String?) {
            activity.headImageView?.let {
                Glide.with(activity)
                    .load(avatar)
                    .into(it)
            }
        }



        /**
         * Called from the callback given to PermissionHelper in onClick; the picked media returns
         * through onActivityResult.
         */
        fun openAlbumPicker(activity: SafetyActivity) {
            AlbumPicker.openPicker(activity, false)
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_safety

    override fun createPresenter(): AvatarPresenter = AvatarPresenter(this, this)

    /**
     * Presenter callback after an upload; the image load is posted to the UI thread because the
     * calling thread is not fixed here.
     */
    override fun onAvatarUpdated(url: String?) {
        RouteManager.getInstance().refresh(MineFragment::class.java)
        runOnUiThread {
            loadAvatar(this, url)
        }
    }

    override fun initData() {
        val currentUser = UserManager.getCurrent()
        val headImgUrl = currentUser?.userPhoto

        // With no stored photo URL no load starts, so the view keeps its current image.
        headImageView?.let {
            if(headImgUrl != null) {
                ImageLoader.load(AppContext.getContext(), R.mipmap.head, R.mipmap.head, headImgUrl, it)
            }
        }

        nicknameBar?.setRightText(UserManager.getCurrent()?.nickname)
        // maskMiddle hides the middle of the phone number before display; with no current user
        // both bars receive null.
        phoneBar?.setRightText(UserManager.getCurrent()?.phone?.maskMiddle())

    }

    override fun initViews() {
        headImageView = findViewById(R.id.headImagView)
        nicknameBar = findViewById(R.id.nicknameBarView)
        phoneBar = findViewById(R.id.phoneBarView)
        headerBar = findViewById(R.id.headerBarView)

        // Only these three entries respond to clicks; the phone bar has no handler.
        setOnClickIds(
            R.id.safety_bar_unsubscribe,
            R.id.nicknameBarView,
            R.id.headerBarView,
        )
    }


    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results and other request codes are ignored, and gallery and camera results
        // take the same path.
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                PictureConfig.CHOOSE_REQUEST, PictureConfig.REQUEST_CAMERA -> {
                    val selectList = PictureSelector.obtainSelectorList(data)
                    handleSelectedMedia(selectList)
                }
            }
        }
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.safety_bar_unsubscribe -> openActivity(UnsubscribeActivity::class.java)
            R.id.nicknameBarView -> openActivity(ModifyNickActivity::class.java)
            // Camera and storage permissions are requested together with two explanatory strings,
            // and the picker opens from the callback passed to PermissionHelper.
            R.id.headerBarView ->
                PermissionHelper.requestPermissions(
                    arrayOf(
                        Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                    ),
                    "相机权限和存储权限",
                    "头像修改-相册选择和相机拍照"
                ) {
                    openAlbumPicker(this)
                }

        }
    }

    override fun onResume() {
        super.onResume()
        // User data is reloaded only when needsRefresh reports a pending refresh for this class,
        // not on every resume.
        if(needsRefresh(SafetyActivity::class.java)) {
            initData()
        }
    }

    // ------------------ 图片选择逻辑 ------------------
    private fun handleSelectedMedia(list: ArrayList<LocalMedia>) {
        // An empty selection uploads nothing.
        if (list.isEmpty()) return

        list.forEach { media: LocalMedia ->
            if (media.width == 0 || media.height == 0) {
                if (PictureMimeType.isHasImage(media.mimeType)) {
                    val imageExtraInfo = MediaUtils.getImageSize(context, media.getPath())
                    media.width = imageExtraInfo.width
                    media.height = imageExtraInfo.height
                } else if (PictureMimeType.isHasVideo(media.mimeType)) {
                    val videoExtraInfo = MediaUtils.getVideoSize(context, media.getPath())
                    media.width = videoExtraInfo.width
                    media.height = videoExtraInfo.height
                }
            }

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

        // Only the first item is uploaded, even when several were picked.
        val firstMedia = list[0]
        // A cropped, uncompressed item uses cutPath, any compressed item uses compressPath, and
        // anything else uses the original path. Example: isCut=true with isCompressed=true picks
        // compressPath.
        val path = when {
            firstMedia.isCut && !firstMedia.isCompressed -> firstMedia.cutPath
            firstMedia.isCompressed || (firstMedia.isCut && firstMedia.isCompressed) -> firstMedia.compressPath
            else -> firstMedia.path
        }

        // An empty or null path stops with a toast, which also keeps the non-null assertion below
        // from failing.
        if (TextUtils.isEmpty(path)) {
            toast("图片地址异常，请重试")
            return
        }
        presenter?.uploadAvatar(path!!)
    }

}
