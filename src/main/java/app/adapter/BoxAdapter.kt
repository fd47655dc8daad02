/*
 * Binds mystery-box entries into the shared item_object row layout for a paged list, filling in
 * only the preview picture and the box name. The row's other views are hidden on every bind
 * because this adapter gives them no values.
 */
package app.adapter

import android.widget.ImageView
import app.model.MysteryBoxListInfo
import com.chad.library.adapter.base.BaseQuickAdapter
import cn.seltenix.nft.R
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.chad.library.adapter.base.module.LoadMoreModule
import com.bumptech.glide.Glide
import image.ImageLoader
import util.StringUtils

class BoxAdapter : BaseQuickAdapter<MysteryBoxListInfo, BaseViewHolder>(R.layout.item_object), LoadMoreModule {

    init {
        // Registering R.id.item sends taps on it to the adapter's child-click listener rather than
        // handling them here.
        addChildClickViewIds(R.id.item)
    }

    override fun convert(holder: BaseViewHolder, boxInfo: MysteryBoxListInfo) {

        // With an empty preview URL, Glide's clear removes whatever picture a recycled row was
        // still showing.
        if (StringUtils.isNotEmpty(boxInfo.previewPicUrl)) {
            ImageLoader.load(
                context,
                boxInfo.previewPicUrl,
                holder.getView<ImageView>(R.id.image)
            )
        } else Glide.with(context).clear(holder.getView<ImageView>(R.id.image))
        holder.setText(R.id.item_title, boxInfo.boxName)


        // item_object is also filled by GoodsAdapter, so the author, trading-id, background and
        // distributed-badge views are forced gone here.
        holder.setGone(R.id.author_name_view, true)
        holder.setGone(R.id.author_logo_view, true)
        holder.setGone(R.id.trading_id_view, true)
        holder.setGone(R.id.trading_view_bg, true)
        holder.setGone(R.id.distributed, true)

    }
}
