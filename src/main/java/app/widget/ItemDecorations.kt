package app.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

/** Item decorations for vertical lists. */
object ItemDecorations {

    /** A coloured divider of a given height below each row; the last row's is optional. */
    class DividerBuilder(private val context: Context) {
        /**
         * Defaults to 0 px and colour 0, so nothing shows until setSize and setColor are called.
         */
        private var size = 0
        private var color = 0
        private var showLastDivider = false

        /**
         * Resolves the dimension to pixels at the moment of the call, using this builder's
         * context.
         */
        fun setSize(@DimenRes id: Int) = apply { size = context.resources.getDimensionPixelSize(id) }

        fun setColor(@ColorRes id: Int) = apply { color = ContextCompat.getColor(context, id) }

        fun setShowLastDivider(show: Boolean) = apply { showLastDivider = show }

        fun build(): RecyclerView.ItemDecoration = Divider(size, color, showLastDivider)
    }

    private class Divider(private val size: Int, color: Int, private val showLast: Boolean) :
        RecyclerView.ItemDecoration() {
        private val paint = Paint().apply { this.color = color }

        private fun hasDivider(view: View, parent: RecyclerView): Boolean {
            val position = parent.getChildAdapterPosition(view)
            // Rows being removed or not yet bound have no adapter position and get no divider.
            if (position == RecyclerView.NO_POSITION) return false
            // Without showLast, only the last adapter row goes without, e.g. with 5 items rows 0
            // to 3 get one. With no adapter the count is 0 and no row gets one.
            return showLast || position < (parent.adapter?.itemCount ?: 0) - 1
        }

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            // Reserves only bottom space, the same height onDraw paints, so rows never overlap the
            // divider.
            outRect.set(0, 0, 0, if (hasDivider(view, parent)) size else 0)
        }

        override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
            for (i in 0 until parent.childCount) {
                val child = parent.getChildAt(i)
                if (!hasDivider(child, parent)) continue
                // Starts below the row's bottom margin and spans the parent's width inside its
                // padding.
                val top = child.bottom + (child.layoutParams as RecyclerView.LayoutParams).bottomMargin
                c.drawRect(parent.paddingLeft.toFloat(), top.toFloat(), (parent.width - parent.paddingRight).toFloat(), (top + size).toFloat(), paint)
            }
        }
    }
}
