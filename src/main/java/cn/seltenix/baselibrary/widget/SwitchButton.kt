package cn.seltenix.baselibrary.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import cn.seltenix.nft.R

/**
 * An on/off switch drawn as a rounded track with a round thumb; a click toggles it and the
 * listener hears every change of state.
 */
class SwitchButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    interface OnCheckedChangeListener {
        fun onCheckedChanged(button: SwitchButton, isChecked: Boolean)
    }

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val rect = RectF()
    private var checked = false
    private var listener: OnCheckedChangeListener? = null
    private var checkedColor = Color.parseColor("#51D367")
    private var checkedBorderColor = Color.TRANSPARENT
    private var uncheckedBorderColor = Color.parseColor("#DDDDDD")
    private var uncheckedColor = Color.WHITE

    init {
        val ta = context.obtainStyledAttributes(attrs, R.styleable.SwitchButton)
        checked = ta.getBoolean(R.styleable.SwitchButton_android_checked, false)
        isEnabled = ta.getBoolean(R.styleable.SwitchButton_android_enabled, true)
        ta.recycle()
        isClickable = true
        setOnClickListener { setChecked(!checked) }
    }

    /** Track fill and border when checked, border and fill when unchecked. */
    fun setColors(checkedColor: Int, checkedBorderColor: Int, uncheckedBorderColor: Int, uncheckedColor: Int) {
        this.checkedColor = checkedColor
        this.checkedBorderColor = checkedBorderColor
        this.uncheckedBorderColor = uncheckedBorderColor
        this.uncheckedColor = uncheckedColor
        invalidate()
    }

    fun setOnCheckedChangeListener(listener: OnCheckedChangeListener?) {
        this.listener = listener
    }

    fun isChecked(): Boolean = checked

    fun setChecked(checked: Boolean) {
        if (this.checked == checked) return
        this.checked = checked
        invalidate()
        listener?.onCheckedChanged(this, checked)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val density = resources.displayMetrics.density
        setMeasuredDimension(
            resolveSize((50 * density).toInt(), widthMeasureSpec),
            resolveSize((30 * density).toInt(), heightMeasureSpec)
        )
    }

    override fun onDraw(canvas: Canvas) {
        val border = resources.displayMetrics.density
        rect.set(border, border, width - border, height - border)
        val radius = rect.height() / 2
        paint.style = Paint.Style.FILL
        paint.color = if (checked) checkedColor else uncheckedColor
        canvas.drawRoundRect(rect, radius, radius, paint)
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = border
        paint.color = if (checked) checkedBorderColor else uncheckedBorderColor
        canvas.drawRoundRect(rect, radius, radius, paint)
        paint.style = Paint.Style.FILL
        paint.color = Color.WHITE
        val cx = if (checked) rect.right - radius else rect.left + radius
        canvas.drawCircle(cx, rect.centerY(), radius - border, paint)
    }
}
