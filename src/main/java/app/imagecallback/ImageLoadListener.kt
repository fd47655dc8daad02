package app.imagecallback

import android.graphics.Bitmap
import android.widget.ImageView

/**
 * The result of a bitmap load; view is the target view, null for loads without one.
 */
interface ImageLoadListener {
    fun onLoaded(view: ImageView?, bitmap: Bitmap)
    /**
     * imageUri and reason may both be null; a failure carries no bitmap.
     */
    fun onFailed(view: ImageView?, imageUri: String?, reason: Exception?)
}
