/*
 * Implements the picture selector's ImageEngine interface with Glide. Every load first checks that
 * ActivityCompatHelper accepts the context and silently skips the request if it does not. The
 * loaders differ only in decoding size, cropping and placeholder. Pause and resume forward to
 * Glide's request manager for the given context, and one shared instance is created lazily through
 * getInstance.
 */
package app.common

import android.content.Context
import android.widget.ImageView
import cn.seltenix.nft.R
import com.luck.picture.lib.engine.ImageEngine
import com.luck.picture.lib.utils.ActivityCompatHelper
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners

class GlideImageEngine private constructor() : ImageEngine {
    override fun loadImage(context: Context, url: String, imageView: ImageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return
        }
        com.bumptech.glide.Glide.with(context)
                .load(url)
                .into(imageView)
    }

    override fun loadImage(context: Context, imageView: ImageView, url: String, width: Int, height: Int) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return
        }
        // Decodes as a bitmap at exactly the caller's width and height rather than at the view's
        // measured size.
        com.bumptech.glide.Glide.with(context)
                .asBitmap()
                .override(width, height)
                .load(url)
                .into(imageView)
    }

    override fun loadAlbumCover(context: Context, url: String, imageView: ImageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return
        }
        // The 180x180 decode is scaled by the 0.5 size multiplier to about 90x90. It is then
        // center-cropped before 8-pixel corners are rounded, so the rounding applies to the
        // cropped square.
        com.bumptech.glide.Glide.with(context)
                .asBitmap()
                .load(url)
                .override(180, 180)
                .sizeMultiplier(0.5f)
                .transform(CenterCrop(), RoundedCorners(8))
                .placeholder(R.drawable.ps_image_placeholder)
                .into(imageView)
    }

    override fun loadGridImage(context: Context, url: String, imageView: ImageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return
        }
        // Grid cells load at 200x200 and are center-cropped, showing the placeholder until the
        // load finishes.
        com.bumptech.glide.Glide.with(context)
                .load(url)
                .override(200, 200)
                .centerCrop()
                .placeholder(R.drawable.ps_image_placeholder)
                .into(imageView)
    }

    override fun pauseRequests(context: Context) {
        com.bumptech.glide.Glide.with(context).pauseRequests()
    }

    override fun resumeRequests(context: Context) {
        com.bumptech.glide.Glide.with(context).resumeRequests()
    }

    companion object {
        private var instance: GlideImageEngine? = null
        /**
         * The private constructor makes this the only way to get an engine. The lock is taken only
         * while the instance is still null, and the check is repeated inside so that a single
         * object is created.
         */
        fun getInstance(): GlideImageEngine? {
            if (instance == null) {
                synchronized(
                    GlideImageEngine::class.java
                ) {
                    if (instance == null) {
                        instance = GlideImageEngine()
                    }
                }
            }
            return instance
        }
    }
}
