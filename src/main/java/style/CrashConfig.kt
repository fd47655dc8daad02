package style

import android.view.Gravity

/**
 * The toast style SWApp passes to ToastUtil.init: where toasts show.
 */
class CrashConfig {
    val gravity: Int = Gravity.CENTER
}
