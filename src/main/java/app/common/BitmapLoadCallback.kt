/*
 * Adapts a Glide bitmap target to the picture selector's callback: success hands over the bitmap,
 * failure hands over null, and clearing does nothing.
 */
package app.common

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.luck.picture.lib.interfaces.OnCallbackListener
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

internal class BitmapLoadCallback(private val listener: OnCallbackListener<Bitmap>?) : CustomTarget<Bitmap>() {
    override fun onLoadCleared(placeholder: Drawable?) {}
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        listener?.onCall(resource)
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        // Listeners must treat a null value as a failed load.
        listener?.onCall(null)
    }
}
