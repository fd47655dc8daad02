package app.adapter

import android.widget.ImageView
import android.widget.TextView
import app.util2.AppContext
import com.chad.library.adapter.base.BaseDelegateMultiAdapter
import cn.seltenix.nft.R
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate
import message.PushMessage

class MessageAdapter : BaseDelegateMultiAdapter<PushMessage, BaseViewHolder>() {

    init {
        setMultiTypeDelegate(MessageTypeResolver())
        // The delegate was set on the previous line, so this check and the safe calls only guard
        // the nullable return type.
        if (getMultiTypeDelegate() != null) {
            getMultiTypeDelegate()
                ?.addItemType(1, R.layout.item_message_system)
                ?.addItemType(2, R.layout.item_message_system)
                ?.addItemType(3, R.layout.item_message_system)
        }
    }

    override fun convert(holder: BaseViewHolder, item: PushMessage) {
        val tvTime: TextView = holder.getView(R.id.tv_message_time)
        tvTime.text = item.t
        val ivMessage: ImageView = holder.getView(R.id.iv_message)
        val tvTitle: TextView = holder.getView(R.id.tv_message_title)
        val tvContent: TextView = holder.getView(R.id.tv_message_content)
        val schemeUri = item.url
        // Both branches set the same views, so a recycled row never keeps the other style's icon,
        // title, color or arrow.
        if (schemeUri.isNullOrEmpty() || schemeUri == "xcapp://text") {
            ivMessage.setImageResource(R.drawable.ic_message_noti)
            tvTitle.setText(R.string.message_type_noti)
            tvTitle.setTextColor(AppContext.getColor(R.color.yellowFFE392))
            tvContent.setCompoundDrawables(null, null, null, null)
        } else {
            ivMessage.setImageResource(R.drawable.ic_message_act)
            tvTitle.setText(R.string.message_type_msg)
            tvTitle.setTextColor(AppContext.getColor(R.color.common_theme_green))
            val rightDrawable =
                ContextCompat.getDrawable(context, R.drawable.ic_arrow_right)
            if (rightDrawable != null) {
                // setCompoundDrawables draws using the drawable's current bounds, so without
                // setBounds the arrow would take up no space.
                rightDrawable.setBounds(
                    0,
                    0,
                    rightDrawable.minimumWidth,
                    rightDrawable.minimumHeight
                )
                tvContent.setCompoundDrawables(null, null, rightDrawable, null)
            }
        }
        tvContent.text = item.m
    }

    class MessageTypeResolver : BaseMultiTypeDelegate<PushMessage>() {
        override fun getItemType(data: List<PushMessage>, position: Int): Int {
            val item = data[position]
            // Only the values 1, 2 and 3 have layouts registered in init.
            return item.getMsgType()
        }
    }
}
