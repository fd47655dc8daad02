/*
 * Turns a success flag into one of two fixed codes through the default code(), so implementers
 * only supply isSucceeded.
 */
package app.status

interface StatusCode :
    CodeProvider {
    override fun code(): Int {
        if (isSucceeded) {
            return SUCCESS_CODE
        } else {
            return FAILURE_CODE
        }
    }

    /** Whether this status represents success. */
    val isSucceeded: Boolean

    companion object {
        const val FAILURE_CODE: Int = -100
        const val SUCCESS_CODE: Int = -99
    }
}
