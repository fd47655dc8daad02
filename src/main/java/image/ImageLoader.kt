package image

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import app.imagecallback.ImageLoadListener
import app.util2.AppContext
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/**
 * Image loading over Glide.
 */
object ImageLoader {

    @JvmStatic
    fun load(ctx: Context, url: String?, iv: ImageView) {
        // Glide.with(ctx) ties the request to ctx's lifecycle, so it stops when that screen ends.
        Glide.with(ctx).load(url).into(iv)
    }

    @JvmStatic
    fun load(ctx: Context, placeholder: Int, error: Int, url: String?, iv: ImageView) {
        // placeholder shows while loading, error on failure; both are drawable resource ids.
        Glide.with(ctx).load(url).placeholder(placeholder).error(error).into(iv)
    }

    @JvmStatic
    fun loadRoundImage(ctx: Context, placeholder: Int, error: Int, url: String?, iv: ImageView, radiusPx: Int) {
        // CenterCrop runs first, so the corners are cut from the cropped image; radiusPx is in
        // pixels.
        Glide.with(ctx).load(url).placeholder(placeholder).error(error)
            .transform(CenterCrop(), RoundedCorners(radiusPx))
            .into(iv)
    }

    /** Loads the image at full size as a bitmap; skipMemoryCache bypasses Glide's memory cache. */
    @JvmStatic
    fun loadBitmap(url: String?, skipMemoryCache: Boolean, listener: ImageLoadListener) {
        // Bound to the app context, so no screen's end cancels this load.
        Glide.with(AppContext.getContext()).asBitmap().load(url).skipMemoryCache(skipMemoryCache)
            .into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    // The first argument is always null here.
                    listener.onLoaded(null, resource)
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    listener.onFailed(null, url, null)
                }

                // Nothing here keeps the bitmap, so there is nothing to drop.
                override fun onLoadCleared(placeholder: Drawable?) {}
            })
    }
}
