/*
 * Supplies a fragment shown in MainActivity that only declares its layout, copy_fragment; its view
 * setup and lazy load do nothing.
 */
package app.collection

import app.base.BaseFragment
import cn.seltenix.nft.R
import cn.seltenix.nft.activity.MainActivity

class CopyFragment : BaseFragment<MainActivity>() {
    companion object {
        fun create(): CopyFragment {
            return CopyFragment()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.copy_fragment
    }

    override fun initView() {
    }

    override fun onLazyLoad() {
    }
}
