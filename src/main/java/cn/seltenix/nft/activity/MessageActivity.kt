/*
 * Lists the stored push messages in a vertical RecyclerView with dividers. initData loads them
 * once from MessageStore and adds an empty view when there are none. Tapping a message marks it
 * read both on the item and in MessageStore, redraws that row, and passes any non-empty url to
 * SchemeRouter.
 */
package cn.seltenix.nft.activity

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.MessageAdapter
import app.common.SchemeRouter
import cn.seltenix.nft.R
import base.BaseActivity
import store.MessageStore
import message.PushMessage
import app.widget.ItemDecorations

class MessageActivity : BaseActivity() {
    private val recyclerView: RecyclerView? by lazy { findViewById<RecyclerView>(R.id.rv_message) }


    private val messageAdapter = MessageAdapter().apply {
        isUseEmpty = true
        setHasStableIds(true)
        setOnItemClickListener { adapter, _, pos ->
            val msg = adapter.getItem(pos) as PushMessage
            // The item is changed in place, so the row redraws as read without reloading the list
            // from the store.
            msg.read = 1
            MessageStore.markAsRead(msg.id, this@MessageActivity)
            notifyItemChanged(pos)
            val url = msg.url
            if (url != null && url.isNotEmpty()) {
                SchemeRouter.handleUrl(url)
            }
        }
    }


    override fun getLayoutId(): Int {
        return R.layout.activity_messsage
    }

    override fun initViews() {

        recyclerView?.apply {
            addItemDecoration(
                ItemDecorations.DividerBuilder(context)
                    .setSize(R.dimen.dp_20)
                    .setColor(R.color.common_theme_color)
                    .setShowLastDivider(true)
                    .build()
            )
            layoutManager = LinearLayoutManager(this@MessageActivity).apply {
                orientation = LinearLayoutManager.VERTICAL
            }
            adapter = messageAdapter
        }
    }

    override fun initData() {
        val list = MessageStore.getMessages()
        messageAdapter.setList(list)
        // setList runs first even for a null list, and the empty view is added only when nothing
        // was loaded.
        if (list.isNullOrEmpty()) {
            messageAdapter.setEmptyView(createEmptyView())
        }
    }


    private fun createEmptyView(): View {
        // Inflated against the list for its layout params but not attached, which leaves the
        // adapter to place it.
        val view = layoutInflater.inflate(R.layout.view_empty, recyclerView, false)
        val tv = view.findViewById<TextView>(R.id.textview)
        tv.text = "暂无消息"
        return view
    }
}
