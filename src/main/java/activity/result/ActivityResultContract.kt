package activity.result

import android.content.Context
import android.content.Intent

abstract class ActivityResultContract<I, O> {
    /**
     * Create an intent that can be used to start an Activity for result.
     */
    abstract fun createIntent(context: Context, input: I): Intent

    /**
     * Convert the result code and intent of a finished Activity to an output of type [O].
     */
    abstract fun parseResult(resultCode: Int, intent: Intent?): O

    /**
     * Optionally, return [SynchronousResult] if you can determine the result right away e.g.
     * without any UI interaction.
     */
    open fun getSynchronousResult(context: Context, input: I): SynchronousResult<O>? {
        // By default no result is known in advance, so the activity is always launched.
        return null
    }

    /**
     * An object explicitly marking a synchronously known result.
     */
    class SynchronousResult<T>(@JvmField val value: T) {
        fun getValue(): T {
            return value
        }
    }
}
