/*
 * Feeds a list of BannerInfo into a youth Banner. onCreateHolder builds each page in code as a
 * full-size, center-cropped ImageView with rounded corners, and onBindView loads the item's
 * pictureURL into it. An item with no URL clears the picture left by the page's previous use.
 */
package app.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.model.BannerInfo
import com.bumptech.glide.Glide
import com.youth.banner.adapter.BannerAdapter
import com.youth.banner.util.BannerUtils
import image.ImageLoader
import util.StringUtils

class ImageBannerAdapter(banners: List<BannerInfo>) :
    BannerAdapter<BannerInfo, ImageBannerAdapter.ImageViewHolder>(
        banners,
    ) {

    /**
     * bannerInfo is nullable, so every access goes through safe calls.
     */
    override fun onBindView(
        holder: ImageViewHolder,
        bannerInfo: BannerInfo?,
        position: Int,
        size: Int,
    ) {
        // 通过image_url加载网络图片
        if (StringUtils.isNotEmpty(bannerInfo?.pictureURL)) {
            // A null or empty URL loads nothing and clears the image the recycled holder showed.
            bannerInfo?.pictureURL?.let { ImageLoader.load(holder.imageView.context, it, holder.imageView) }
        } else Glide.with(holder.imageView).clear(holder.imageView)
    }

    override fun onCreateHolder(parent: ViewGroup?, viewType: Int): ImageViewHolder {
        // parent is asserted non-null, so a null parent throws here.
        val imageView = ImageView(parent!!.context)
        imageView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT,
        )
        //注意，必须设置为match_parent，这个是viewpager2强制要求的
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP

        // Rounding is applied once when the holder is created, not on each bind.
        BannerUtils.setBannerRound(imageView, 20f)
        return ImageViewHolder(imageView)
    }
    class ImageViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The cast holds because onCreateHolder is the only code shown that builds this holder,
         * and it passes an ImageView.
         */
        var imageView: ImageView = view as ImageView

    }
}
