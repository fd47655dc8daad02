/*
 * Binds owned-goods entries into item_object rows: the main picture, the author logo and name, the
 * goods title, the trading id text and a "distributed" badge. Every view is set on every bind, so
 * nothing from a recycled row's earlier item stays visible.
 */
package app.adapter

import android.view.View
import android.widget.ImageView
import app.model.MineListGoodsInfo
import com.chad.library.adapter.base.BaseQuickAdapter
import cn.seltenix.nft.R
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.chad.library.adapter.base.module.LoadMoreModule
import com.bumptech.glide.Glide
import image.ImageLoader
import util.StringUtils

class GoodsAdapter : BaseQuickAdapter<MineListGoodsInfo, BaseViewHolder>(R.layout.item_object), LoadMoreModule {

    init {
        // Taps on R.id.item go to the adapter's child-click listener registered by the owning
        // screen.
        addChildClickViewIds(R.id.item)
    }

    override fun convert(holder: BaseViewHolder, goodsInfo: MineListGoodsInfo) {

        // Images load only for non-empty URLs; without one a recycled row's previous picture is
        // cleared.
        if (StringUtils.isNotEmpty(goodsInfo.picUrl)) {
            ImageLoader.load(context, goodsInfo.picUrl, holder.getView<ImageView>(R.id.image))
        } else Glide.with(context).clear(holder.getView<ImageView>(R.id.image))
        // The author logo follows the same rule as the main picture: it loads for a non-empty URL,
        // and otherwise the old image is cleared.
        if (StringUtils.isNotEmpty(goodsInfo.authorLogo)) {
            ImageLoader.load(
                context,
                goodsInfo.authorLogo,
                holder.getView<ImageView>(R.id.author_logo_view)
            )
        } else Glide.with(context).clear(holder.getView<ImageView>(R.id.author_logo_view))
        holder.setText(R.id.item_title, goodsInfo.goodsName)
        holder.setText(R.id.author_name_view, goodsInfo.authorName)
        // tradingIdStr is shown exactly as the model supplies it, with no formatting here.
        holder.setText(R.id.trading_id_view, goodsInfo.tradingIdStr)


        // Visibility is set in both branches, because setting it only when byDistributed() is true
        // would leave the badge showing on recycled rows.
        val distributed = holder.getView<ImageView>(R.id.distributed)
        if (goodsInfo.byDistributed()) {
            distributed.visibility = View.VISIBLE
        } else {
            distributed.visibility = View.GONE
        }

    }
}
