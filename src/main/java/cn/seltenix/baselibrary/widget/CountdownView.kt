package cn.seltenix.baselibrary.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * A resend button that counts down: start() disables it and shows the seconds left followed by the
 * later text, then restores its own text and re-enables it at zero.
 */
class CountdownView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs), Runnable {

    private var currentSecond = 0
    private var laterText: String = ""
    private var recordText: CharSequence? = null

    fun setLaterText(text: String) {
        laterText = text
    }

    fun start() {
        removeCallbacks(this)
        // Saved only when idle, so a restart mid-count keeps the original text, not a countdown
        // label.
        if (currentSecond == 0) recordText = text
        isEnabled = false
        currentSecond = TOTAL_SECONDS
        // post shows the first number at once: 60, 59, ... 1, then the text is restored one second
        // after 1.
        post(this)
    }

    fun stop() {
        removeCallbacks(this)
        currentSecond = 0
        text = recordText
        isEnabled = true
    }

    override fun run() {
        if (currentSecond == 0) {
            stop()
        } else {
            // E.g. with laterText "s later" this shows "60s later".
            text = "$currentSecond$laterText"
            currentSecond--
            postDelayed(this, 1000)
        }
    }

    override fun onDetachedFromWindow() {
        // Drops the pending tick, so a detached view stops posting to itself.
        removeCallbacks(this)
        super.onDetachedFromWindow()
    }

    private companion object {
        const val TOTAL_SECONDS = 60
    }
}
