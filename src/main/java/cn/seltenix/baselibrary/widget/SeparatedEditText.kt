package cn.seltenix.baselibrary.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.text.InputFilter
import android.text.InputType
import android.util.AttributeSet
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.widget.AppCompatEditText
import cn.seltenix.nft.R

/**
 * A code input drawn as separate blocks, one digit each. The listener hears onTextChanged once all
 * maxLength digits are in, and onTextCleared when the text becomes empty.
 */
class SeparatedEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatEditText(context, attrs) {

    interface OnTextChangedListener {
        fun onTextChanged(text: CharSequence?)
        fun onTextCleared(text: CharSequence?)
    }

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val rect = RectF()
    private var listener: OnTextChangedListener? = null
    private val maxLength: Int
    private val blockColor: Int
    private val blockSpacing: Float
    private val borderColor: Int
    private val borderWidth: Float
    private val corner: Float
    private val cursorColor: Int
    private val cursorWidth: Float
    private val highlightColor: Int
    private val highLightEnable: Boolean
    private val highLightBefore: Boolean
    private val highlightStyle: Int
    private val codeTextColor: Int
    private val password: Boolean
    private val separateType: Int
    private val showCursor: Boolean

    init {
        val density = resources.displayMetrics.density
        val ta = context.obtainStyledAttributes(attrs, R.styleable.SeparatedEditText)
        maxLength = ta.getInt(R.styleable.SeparatedEditText_maxLength, 6)
        blockColor = ta.getColor(R.styleable.SeparatedEditText_blockColor, Color.WHITE)
        blockSpacing = ta.getDimension(R.styleable.SeparatedEditText_blockSpacing, 8 * density)
        borderColor = ta.getColor(R.styleable.SeparatedEditText_borderColor, Color.LTGRAY)
        borderWidth = ta.getDimension(R.styleable.SeparatedEditText_borderWidth, density)
        corner = ta.getDimension(R.styleable.SeparatedEditText_corner, 0f)
        cursorColor = ta.getColor(R.styleable.SeparatedEditText_cursorColor, Color.BLACK)
        cursorWidth = ta.getDimension(R.styleable.SeparatedEditText_cursorWidth, 2 * density)
        highlightColor = ta.getColor(R.styleable.SeparatedEditText_highlightColor, borderColor)
        highLightEnable = ta.getBoolean(R.styleable.SeparatedEditText_highLightEnable, false)
        highLightBefore = ta.getBoolean(R.styleable.SeparatedEditText_highLightBefore, false)
        highlightStyle = ta.getInt(R.styleable.SeparatedEditText_highlightStyle, HOLLOW)
        codeTextColor = ta.getColor(R.styleable.SeparatedEditText_textColor, Color.BLACK)
        password = ta.getBoolean(R.styleable.SeparatedEditText_password, false)
        separateType = ta.getInt(R.styleable.SeparatedEditText_separateType, HOLLOW)
        showCursor = ta.getBoolean(R.styleable.SeparatedEditText_showCursor, true)
        val showKeyboard = ta.getBoolean(R.styleable.SeparatedEditText_showKeyboard, true)
        ta.recycle()

        filters = arrayOf<InputFilter>(InputFilter.LengthFilter(maxLength))
        inputType = InputType.TYPE_CLASS_NUMBER
        isCursorVisible = false
        isLongClickable = false
        setTextColor(Color.TRANSPARENT)
        background = null
        if (showKeyboard) {
            setOnClickListener {
                requestFocus()
                context.getSystemService(InputMethodManager::class.java)?.showSoftInput(this, 0)
            }
        }
    }

    fun setTextChangedListener(listener: OnTextChangedListener?) {
        this.listener = listener
    }

    fun clearText() {
        setText("")
    }

    override fun onTextChanged(text: CharSequence?, start: Int, lengthBefore: Int, lengthAfter: Int) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter)
        // Called from the super constructor too, before maxLength and listener are set.
        val length = text?.length ?: 0
        if (length == 0) {
            listener?.onTextCleared(text)
        } else if (length == maxLength) {
            listener?.onTextChanged(text)
        }
        invalidate()
    }

    override fun onSelectionChanged(selStart: Int, selEnd: Int) {
        // Input always goes to the end.
        val length = text?.length ?: 0
        if (selStart != length || selEnd != length) setSelection(length) else super.onSelectionChanged(selStart, selEnd)
    }

    override fun onDraw(canvas: Canvas) {
        if (maxLength <= 0) return
        val content = text?.toString() ?: ""
        val blockWidth = (width - paddingLeft - paddingRight - blockSpacing * (maxLength - 1)) / maxLength
        val top = paddingTop.toFloat()
        val bottom = (height - paddingBottom).toFloat()
        paint.textSize = textSize
        paint.textAlign = Paint.Align.CENTER
        for (i in 0 until maxLength) {
            val left = paddingLeft + i * (blockWidth + blockSpacing)
            rect.set(left + borderWidth / 2, top + borderWidth / 2, left + blockWidth - borderWidth / 2, bottom - borderWidth / 2)
            val highlighted = highLightEnable && hasFocus() &&
                (i == content.length || (highLightBefore && i < content.length))
            val style = if (highlighted) highlightStyle else separateType
            val color = if (highlighted) highlightColor else borderColor
            drawBlock(canvas, style, color)
            if (i < content.length) {
                paint.style = Paint.Style.FILL
                paint.color = codeTextColor
                if (password) {
                    canvas.drawCircle(rect.centerX(), rect.centerY(), textSize / 4, paint)
                } else {
                    val baseline = rect.centerY() - (paint.descent() + paint.ascent()) / 2
                    canvas.drawText(content, i, i + 1, rect.centerX(), baseline, paint)
                }
            } else if (showCursor && hasFocus() && i == content.length) {
                paint.style = Paint.Style.FILL
                paint.color = cursorColor
                val quarter = rect.height() / 4
                canvas.drawRect(rect.centerX() - cursorWidth / 2, rect.top + quarter, rect.centerX() + cursorWidth / 2, rect.bottom - quarter, paint)
            }
        }
    }

    private fun drawBlock(canvas: Canvas, style: Int, color: Int) {
        when (style) {
            SOLID -> {
                paint.style = Paint.Style.FILL
                paint.color = blockColor
                canvas.drawRoundRect(rect, corner, corner, paint)
            }
            UNDERLINE -> {
                paint.style = Paint.Style.FILL
                paint.color = color
                canvas.drawRect(rect.left, rect.bottom - borderWidth, rect.right, rect.bottom, paint)
            }
            else -> {
                paint.style = Paint.Style.STROKE
                paint.strokeWidth = borderWidth
                paint.color = color
                canvas.drawRoundRect(rect, corner, corner, paint)
            }
        }
    }

    private companion object {
        const val HOLLOW = 1
        const val SOLID = 2
        const val UNDERLINE = 3
    }
}
