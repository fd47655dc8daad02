package cn.seltenix.baselibrary.widget

import android.content.Context
import android.text.InputFilter
import android.text.Spanned
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import cn.seltenix.nft.R
import java.util.regex.Pattern

/**
 * An EditText that refuses any edit whose result would not match its pattern: inputRegex, or the
 * pattern of regexType.
 */
class RegexEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatEditText(context, attrs), InputFilter {

    private var pattern: Pattern? = null

    init {
        val ta = context.obtainStyledAttributes(attrs, R.styleable.RegexEditText)
        val regex = ta.getString(R.styleable.RegexEditText_inputRegex)
            ?: when (ta.getInt(R.styleable.RegexEditText_regexType, 0)) {
                1 -> "[1]\\d{0,10}"                 // mobile
                2 -> "[\\u4e00-\\u9fa5]*"           // chinese
                3 -> "[a-zA-Z]*"                    // english
                4 -> "[1-9]\\d*"                    // count
                5 -> "[\\u4e00-\\u9fa5a-zA-Z\\d]*"  // name
                6 -> "\\S+"                         // nonnull
                else -> null
            }
        ta.recycle()
        if (regex != null) {
            pattern = Pattern.compile(regex)
            filters = filters + this
        }
    }

    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        val result = StringBuilder(dest).replace(dstart, dend, source.subSequence(start, end).toString())
        // An empty field is always allowed, so the text can be deleted.
        if (result.isEmpty() || pattern!!.matcher(result).matches()) return null
        return dest.subSequence(dstart, dend)
    }
}
