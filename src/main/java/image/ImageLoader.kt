package image

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners

/**
 * Image loading over Glide.
 */
object ImageLoader {

    @JvmStatic
    fun load(ctx: Context, url: String?, iv: ImageView) {
        Glide.with(ctx).load(url).into(iv)
    }

    @JvmStatic
    fun load(ctx: Context, placeholder: Int, error: Int, url: String?, iv: ImageView) {
        Glide.with(ctx).load(url).placeholder(placeholder).error(error).into(iv)
    }

    @JvmStatic
    fun loadRoundImage(ctx: Context, placeholder: Int, error: Int, url: String?, iv: ImageView, radiusPx: Int) {
        Glide.with(ctx).load(url).placeholder(placeholder).error(error)
            .transform(CenterCrop(), RoundedCorners(radiusPx))
            .into(iv)
    }
}
