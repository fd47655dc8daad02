/*
 * Wraps an EditText inflated from a layout inside a FrameLayout and configures it from custom XML
 * attributes. The init block reads every attribute into fields first, then initView inflates the
 * layout, swaps in the inflated EditText and applies those fields. A ClearButtonWatcher on the
 * text shows the clear area while there is text. When the text becomes empty it hides that area
 * and calls the SearchLayoutListener; tapping the clear area empties the text and so follows the
 * same path. The remaining methods forward hints, listeners, focus and text to the inner EditText.
 */
package cn.seltenix.baselibrary.widget

import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.InputFilter
import android.text.InputFilter.LengthFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.res.R2

class YXUserEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null ) : FrameLayout(context, attrs){
    private var mEditText:EditText
    private var mImeOptions:String? = ""

    private var mBackgroundRes:Int = 0
    private var mHint:String = ""
    private var mHintColor:Int = 0
    private var mTextColor:Int = 0
    private var mTextSize:Int = 0
    private var mMaxLength:Int = 0
    private var mDrawableLeft:Int = 0
    private var mDrawableRight:Int = 0
    private var mRightImg:ImageView?=null
    private var mDrawablePadding:Int = 0
    private var mMaxLines:Int = 0
    private var mInputType:Int = 0
    private var mSearchLayoutListener:SearchLayoutListener?=null

    private var mPaddingLeft:Int = 0
    private var mPaddingTop:Int = 0
    private var mPaddingBottom:Int = 0

    init {
        // Placeholder that gives the non-null field a value before initView runs; initView
        // replaces it with the EditText from the inflated layout.
        mEditText = EditText(context)

        val ta = context.obtainStyledAttributes(attrs, R2.Styleable.YXUserEditText)
        // The default of 3 is raw pixels, not dp.
        mDrawablePadding = ta.getDimensionPixelOffset(R2.Styleable.YXUserEditText_drawablePadding, 3)
        mBackgroundRes = ta.getResourceId(R2.Styleable.YXUserEditText_yxbackground, 0)
        mDrawableLeft = ta.getResourceId(R2.Styleable.YXUserEditText_drawableLeft, 0)
        // Defaults to the close icon, so the right image is set even when the attribute is absent.
        mDrawableRight = ta.getResourceId(R2.Styleable.YXUserEditText_drawableRight, R2.Drawable2.ic_close)

        mImeOptions = ta.getString(R2.Styleable.YXUserEditText_imeOptions)
        mHint = ta.getString(R2.Styleable.YXUserEditText_hint) ?: ""
        mHintColor = ta.getColor(R2.Styleable.YXUserEditText_textColorHint, Color.GRAY)
        mTextColor = ta.getColor(R2.Styleable.YXUserEditText_textColor, Color.BLACK)
        mTextSize = ta.getDimensionPixelOffset(R2.Styleable.YXUserEditText_textSize, dpToPx(context, 14f))
        // The default of 50 characters is enforced by the LengthFilter in initView.
        mMaxLength = ta.getInt(R2.Styleable.YXUserEditText_maxLength, 50)
        mPaddingLeft = ta.getDimensionPixelOffset(R2.Styleable.YXUserEditText_paddingLeft, dpToPx(context, 5f))
        mPaddingTop = ta.getDimensionPixelOffset(R2.Styleable.YXUserEditText_paddingTop, 0)
        mPaddingBottom = ta.getDimensionPixelOffset(R2.Styleable.YXUserEditText_paddingBottom, 0)
        // Only 2 and 3 are mapped to input types in initView; any other value leaves the
        // EditText's own type.
        mInputType = ta.getInt(R2.Styleable.YXUserEditText_inputType, 0)
        // Zero means the attribute is unset, and initView then skips maxLines.
        mMaxLines= ta.getInt(R2.Styleable.YXUserEditText_maxLines, 0)
        // All reads must happen before recycle, because a recycled TypedArray must not be used
        // again.
        ta.recycle()

        // This must run after the fields above are filled, since initView only reads them.
        initView(context)
    }

    fun addTextWatcher(textWatcher: TextWatcher?){
        if (mEditText==null){
            return
        }
        mEditText.addTextChangedListener(textWatcher)
    }

    //屏幕密度
    fun dpToPx(context: Context?, dpValue: Float): Int {
        if (context == null) {
            return 0
        }
        val scale = context.resources.displayMetrics.density
        // Adding 0.5 before truncating rounds to the nearest pixel, e.g. 5dp at density 1.5 gives
        // 7.5 + 0.5 = 8.
        return (dpValue * scale + 0.5f).toInt()
    }

    private fun initView(context: Context?) {
        // Inflating with this as the root attaches the layout to this view, so the lookups below
        // search its children.
        val view: View = inflate(context, R2.Layout.layout_user_edit_text, this)

        val rootLayout:FrameLayout =  view.findViewById(R2.Id.rootLayout)
        val lp:LayoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        // The top and bottom margins come from the custom padding attributes.
        lp.setMargins(0, mPaddingTop, 0, mPaddingBottom)
        rootLayout.layoutParams = lp
        // Zero means no background attribute was given, so the layout's own background stays.
        if (mBackgroundRes > 0) {
            rootLayout.background = resources.getDrawable(mBackgroundRes)
        }
        mRightImg = view.findViewById(R2.Id.drawableRightImg)
        if (mDrawableRight > 0) {
            mRightImg!!.setImageResource(mDrawableRight)
        }

        mEditText = view.findViewById(R2.Id.editText)
        if (mDrawableLeft > 0) {
            val drawable = resources.getDrawable(mDrawableLeft)
            // setCompoundDrawables draws nothing without bounds, so the drawable's minimum size is
            // used.
            drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            mEditText.setCompoundDrawables(drawable, null, null, null)
        }
        if (mDrawablePadding > 0) {
            mEditText.compoundDrawablePadding = mDrawablePadding
        }
        if(mMaxLines>0){
            mEditText.maxLines = mMaxLines
        }
        // Only the literal value "actionSearch" is recognized; it forces single-line input and
        // shows the search key on the keyboard.
        if (mImeOptions != null && mImeOptions == "actionSearch") {
            mEditText.isSingleLine = true
            mEditText.imeOptions = EditorInfo.IME_ACTION_SEARCH
        }
        // A hint that is blank or only whitespace is ignored, so the layout's hint stays.
        if (mHint.trim().isNotEmpty()) {
            mEditText.hint = mHint
        }
        // Only the left padding is set; the top and bottom attributes are applied as margins on
        // the root layout instead.
        mEditText.setPadding(mPaddingLeft, 0, 0, 0)
        mEditText.setHintTextColor(mHintColor)
        mEditText.setTextColor(mTextColor)
        mEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize.toFloat())
        mEditText.maxLines = 1
        // Replaces any filters from the layout with this single length limit.
        mEditText.filters = arrayOf<InputFilter>(LengthFilter(mMaxLength))
        if (mInputType == 2) {
            mEditText.inputType = InputType.TYPE_CLASS_NUMBER
        } else if (mInputType == 3) {
            mEditText.inputType = InputType.TYPE_CLASS_PHONE
        }
        val clearLayout = view.findViewById<FrameLayout>(R2.Id.clearLayout)
        // Emptying the text fires the watcher below, which hides this area and notifies the
        // listener.
        clearLayout.setOnClickListener {
            mEditText.setText("")
        }
        // The watcher keeps a reference to this view and reads mSearchLayoutListener on each
        // change, so a listener set later is still notified.
        mEditText.addTextChangedListener(ClearButtonWatcher(clearLayout, this))
    }

    fun getEditText(): EditText {
        return mEditText
    }

    /**
     * Returns the inner EditText's live Editable, so edits to it change the field directly.
     */
    val text: Editable? get() {
        return mEditText.text
    }

    /**
     * Focusability is applied to the inner EditText, not to this container.
     */
    override fun setFocusable(focusable: Boolean) {
        if (mEditText == null) {
            super.setFocusable(focusable)
            return
        }
        mEditText.isFocusable = focusable
    }

    override fun setFocusableInTouchMode(focusableInTouchMode: Boolean) {
        if (mEditText == null) {
            super.setFocusableInTouchMode(focusableInTouchMode)
            return
        }
        mEditText.isFocusableInTouchMode = focusableInTouchMode
    }

    /**
     * Null and blank hints are ignored and the previous hint is kept.
     */
    fun setHint(hint: String?) {
        if (hint == null) {
            return
        }
        if (hint.trim { it <= ' ' }.isEmpty()) {
            return
        }
        if (mEditText == null) {
            return
        }
        mEditText.hint = hint
    }

    fun setOnEditorActionListener(listener: TextView.OnEditorActionListener?) {
        if (mEditText == null) {
            return
        }
        mEditText.setOnEditorActionListener(listener)
    }

    fun setOnSearchLayoutListener(listener: SearchLayoutListener?) {
        mSearchLayoutListener = listener
    }

    /**
     * Non-blank text puts the cursor at its end, and any exception from setSelection is swallowed.
     * Null or blank input ends as empty text, e.g. "  " is set and then replaced by "". Both calls
     * go through the clear-button watcher.
     */
    fun setText(text: String?) {
        if (mEditText == null) {
            return
        }
        mEditText.setText(text)
        if (text != null && text.trim { it <= ' ' }.isNotEmpty()) {
            try {
                mEditText.setSelection(text.length)
            } catch (ignored: Exception) {
            }
        } else {
            mEditText.setText("")
        }
    }

    /**
     * Of the three callbacks, only afterTextChanged acts; it toggles the clear area's visibility
     * from the new text.
     */
    class ClearButtonWatcher(
        private val layout: FrameLayout,
        private val editText: YXUserEditText
    ) : TextWatcher {

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(editable: Editable) {
            // This runs on every edit that leaves the text empty, so clear() can be called more
            // than once, e.g. for repeated setText("").
            if (editable.toString().isEmpty()) {
                layout.visibility = View.GONE
                if (editText.mSearchLayoutListener != null) editText.mSearchLayoutListener?.clear()
            } else {
                // The early return skips reassigning visibility on each keystroke once the area is
                // already showing.
                if (layout.visibility == View.VISIBLE) {
                    return
                }
                layout.visibility = View.VISIBLE
            }
        }
    }

    /**
     *输入内容被清空时通知外界
     */
    interface SearchLayoutListener {
        /**
         * Called from ClearButtonWatcher after the text becomes empty, whether by typing, the
         * clear tap or setText.
         */
        fun clear()
    }
}
