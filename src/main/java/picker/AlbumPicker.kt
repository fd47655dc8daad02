package picker

import android.app.Activity
import app.common.GlideImageEngine
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.config.SelectModeConfig

/**
 * Picks one image with PictureSelector: from the album (result code PictureConfig.CHOOSE_REQUEST)
 * or, with camera set, from the camera (PictureConfig.REQUEST_CAMERA). The activity receives the
 * result in onActivityResult.
 */
object AlbumPicker {

    @JvmStatic
    fun openPicker(activity: Activity, camera: Boolean) {
        val selector = PictureSelector.create(activity)
        if (camera) {
            // The camera shows no image grid, so no image engine is set.
            selector.openCamera(SelectMimeType.ofImage()).forResultActivity(PictureConfig.REQUEST_CAMERA)
        } else {
            // One image from the album; the grid shows a camera tile, and thumbnails load through
            // Glide.
            selector.openGallery(SelectMimeType.ofImage())
                .setImageEngine(GlideImageEngine.getInstance())
                .setSelectionMode(SelectModeConfig.SINGLE)
                .setMaxSelectNum(1)
                .isDisplayCamera(true)
                .forResult(PictureConfig.CHOOSE_REQUEST)
        }
    }
}
