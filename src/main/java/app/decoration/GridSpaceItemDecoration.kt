package app.decoration

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Even gaps between the cells of a grid: horizontalSpan between columns, verticalSpan below each
 * row (below the last row only if showLastLine), painted in the given colour.
 */
class GridSpaceItemDecoration private constructor(
    private val horizontalSpan: Int,
    private val verticalSpan: Int,
    color: Int,
    private val showLastLine: Boolean,
) : RecyclerView.ItemDecoration() {

    private val paint = Paint().apply { this.color = color }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // Only a GridLayoutManager is handled; with any other manager no offsets are set.
        val manager = parent.layoutManager as? GridLayoutManager ?: return
        val params = view.layoutParams as? GridLayoutManager.LayoutParams ?: return
        // Views being removed have no adapter position and get no offsets.
        if (position == RecyclerView.NO_POSITION) return
        val spanCount = manager.spanCount
        val itemCount = parent.adapter?.itemCount ?: 0
        val lookup = manager.spanSizeLookup
        val lastRow = lookup.getSpanGroupIndex(itemCount - 1, spanCount)
        val isLastRow = lookup.getSpanGroupIndex(position, spanCount) == lastRow
        // Each cell takes its share of the column gaps so that all cells keep the same width.
        val column = params.spanIndex
        // For example, with 3 columns and horizontalSpan 30, the (left, right) offsets are (0,
        // 20), (10, 10) and (20, 0), so every cell gives up 20.
        val left = column * horizontalSpan / spanCount
        val right = horizontalSpan - (column + params.spanSize) * horizontalSpan / spanCount
        // Every row gets a bottom gap except the last, which gets one only when showLastLine is
        // set.
        outRect.set(left, 0, if (params.spanSize == spanCount) 0 else right, if (isLastRow && !showLastLine) 0 else verticalSpan)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val bounds = Rect()
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            parent.getDecoratedBoundsWithMargins(child, bounds)
            // The decorated bounds less the child itself are the gaps around it.
            c.drawRect(bounds.left.toFloat(), bounds.top.toFloat(), child.left.toFloat(), bounds.bottom.toFloat(), paint)
            c.drawRect(child.right.toFloat(), bounds.top.toFloat(), bounds.right.toFloat(), bounds.bottom.toFloat(), paint)
            // Only the strip below the child is filled, since the top offset is always 0.
            c.drawRect(child.left.toFloat(), child.bottom.toFloat(), child.right.toFloat(), bounds.bottom.toFloat(), paint)
        }
    }

    /**
     * Dimensions are turned into pixels when they are set. Unset values give no gap, and colour 0
     * is transparent.
     */
    class Builder(private val context: Context) {
        private var horizontalSpan = 0
        private var verticalSpan = 0
        private var color = 0
        private var showLastLine = false

        fun setHorizontalSpan(@DimenRes id: Int) = apply { horizontalSpan = context.resources.getDimensionPixelSize(id) }

        fun setVerticalSpan(@DimenRes id: Int) = apply { verticalSpan = context.resources.getDimensionPixelSize(id) }

        fun setColorResource(@ColorRes id: Int) = apply { color = ContextCompat.getColor(context, id) }

        fun setShowLastLine(show: Boolean) = apply { showLastLine = show }

        fun build(): RecyclerView.ItemDecoration = GridSpaceItemDecoration(horizontalSpan, verticalSpan, color, showLastLine)
    }
}
