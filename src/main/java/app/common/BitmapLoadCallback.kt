package app.common

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.luck.picture.lib.interfaces.OnCallbackListener
import ib.e_2
import jb.f_2

/**
 * Passes a loaded bitmap to the listener, or null when loading fails; placeholder events are
 * ignored.
 */
internal class BitmapLoadCallback(private val listener: OnCallbackListener<Bitmap>?) : e_2<Bitmap>() {
    override fun r(placeholder: Drawable?) {}
    override fun c(resource: Bitmap, transition: f_2<in Bitmap>?) {
        listener?.onCall(resource)
    }

    override fun l(errorDrawable: Drawable?) {
        listener?.onCall(null)
    }
}
