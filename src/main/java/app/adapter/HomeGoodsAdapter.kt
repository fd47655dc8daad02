/*
 * Binds home-feed goods into item_home rows. Each bind first resizes the main image to a square,
 * then loads the picture and author logo, fills in the text fields and works out a sale-status
 * label. The label checks run in order (on sale, then upcoming, then sold out), so a later match
 * overwrites an earlier one.
 */
package app.adapter

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.model.HomeListGoodsInfo
import app.util2.AppContext
import app.util2.DeviceUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import cn.seltenix.nft.R
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.material.imageview.ShapeableImageView
import com.chad.library.adapter.base.module.LoadMoreModule
import com.bumptech.glide.Glide
import image.ImageLoader
import util.StringUtils

/**
 * des: 首页列表适配器
 */
class HomeGoodsAdapter : BaseQuickAdapter<HomeListGoodsInfo, BaseViewHolder>(R.layout.item_home), LoadMoreModule {

    init {
        addChildClickViewIds(R.id.item)
    }

    override fun convert(holder: BaseViewHolder, goodsInfo: HomeListGoodsInfo) {

        // Resizing runs on every bind, so each row's image gets the same square size.
        adjustImageSize(holder)

        if (StringUtils.isNotEmpty(goodsInfo.picUrl)) {
            ImageLoader.load(context, goodsInfo.picUrl!!, holder.getView<ImageView>(R.id.home_image))
        } else Glide.with(context).clear(holder.getView<ImageView>(R.id.home_image))
        if (StringUtils.isNotEmpty(goodsInfo.authorLogo)) {
            ImageLoader.load(
                context,
                goodsInfo.authorLogo!!,
                holder.getView<ImageView>(R.id.author_logo_view)
            )
        } else Glide.with(context).clear(holder.getView<ImageView>(R.id.author_logo_view))

        holder.setText(R.id.titleView, goodsInfo.title)
        holder.setText(R.id.author_name_view, goodsInfo.authorName)
        // The total count gets a unit suffix, e.g. 100 becomes "100份".
        holder.setText(R.id.goodsTotalNumView, goodsInfo.goodsTotalNum.toString() + "份")

        holder.setText(R.id.goodsSoldNumView, goodsInfo.className.toString())
        // The price shown is discountPrice with a "¥" prefix.
        holder.setText(R.id.originalPriceView, "¥" + goodsInfo.discountPrice.toString())

        //倒计时
        val view = holder.getView<TextView>(R.id.author_time)
        // A null timeRemainingUntilSale shows no status unless the sold-out check below applies;
        // a recycled row's old status is cleared first.
        view.text = ""
        // A remaining time of zero or less means the item is already on sale.
        if (goodsInfo.timeRemainingUntilSale != null && goodsInfo.timeRemainingUntilSale!!.toInt() <= 0) { //发售中
            view.text = "发售中"
            view.setTextColor(context.getColor(R.color.cool_green_normal))
        }
        if (goodsInfo.timeRemainingUntilSale != null && goodsInfo.timeRemainingUntilSale!!.toInt() > 0) { //即将开售
            // Sale times longer than 16 characters are cut to characters 5 through 15 with dashes
            // turned into dots, e.g. "YYYY-MM-DD hh:mm:ss" becomes "MM.DD hh:mm". Shorter strings
            // are shown unchanged.
            val saleTime =
                if (goodsInfo.saleTimeStr != null && goodsInfo.saleTimeStr!!.length > 16) {
                    goodsInfo.saleTimeStr!!.substring(5, 16).replace("-", ".")
                } else {
                    goodsInfo.saleTimeStr
                }
            view.text = "即将开售 $saleTime"
            view.setTextColor(context.getColor(R.color.cool_green_normal))
        }

        //已售罄
        if (goodsInfo.goodsSoldNum >= goodsInfo.goodsTotalNum) {
            view.text = "已售罄"
            view.setTextColor(context.getColor(R.color.grayb1))
        }
    }

    /**
     * 强制图片宽高1:1
     */
    fun adjustImageSize(holder: BaseViewHolder) {
        // The side length is the screen width minus 32dp. For example, a 1080px screen where dp2px
        // gives 96px yields a 984×984 image. The division by 1 leaves the width unchanged.
        val imageView = holder.getView<ShapeableImageView>(R.id.home_image)
        val windowWidth =
            AppContext.screenWidth() - DeviceUtils.dp2px(AppContext.getContext(), 32f)
        val width: Int = windowWidth / 1
        val height = width

        // The layout params are changed in place and then reassigned, so the view picks up the new
        // size.
        val lp: ViewGroup.LayoutParams = imageView.layoutParams
        lp.width = width
        lp.height = height
        imageView.layoutParams = lp
    }

}
