/*
 * Supplies the load-more footer for BaseQuickAdapter lists. getRootView inflates view_load_more,
 * and each getter returns the child view for one load state (loading, failed, complete, end),
 * which BaseLoadMoreView switches between as paging progresses.
 */
package app.adapter

import android.view.View
import android.view.ViewGroup
import cn.seltenix.nft.R
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.chad.library.adapter.base.loadmore.BaseLoadMoreView
import android.view.LayoutInflater

class CustomLoadMoreView : BaseLoadMoreView() {
    /**
     * 返回loadingView
     */
    override fun getLoadingView(holder: BaseViewHolder): View {
        return holder.getView(R.id.load_more_loading_view)
    }

    override fun getRootView(parent: ViewGroup): View {
        // Passing false for attachToRoot leaves attaching to the RecyclerView. Every id looked up
        // by the getters below must exist in this layout.
        return LayoutInflater.from(parent.context).inflate(R.layout.view_load_more, parent, false)
    }

    /**
     * 返回loadFailView
     */
    override fun getLoadFailView(holder: BaseViewHolder): View {
        return holder.getView(R.id.load_more_load_fail_view)
    }

    /**
     * 返回loadCompleteView
     */
    override fun getLoadComplete(holder: BaseViewHolder): View {
        return holder.getView(R.id.load_more_load_complete_view)
    }

    /**
     * 返回loadEndView
     */
    override fun getLoadEndView(holder: BaseViewHolder): View {
        return holder.getView(R.id.load_more_load_end_view)
    }
}
