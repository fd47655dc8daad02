package style

import android.view.Gravity

/**
 * The toast style SWApp passes to ToastUtil.init: where toasts show.
 */
class ToastStyle {
    /**
     * ToastUtil passes this to setGravity with zero offsets, so toasts sit in the exact centre.
     */
    val gravity: Int = Gravity.CENTER
}
