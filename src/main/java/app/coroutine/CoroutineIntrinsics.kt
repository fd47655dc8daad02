/*
 * Open class whose companion hands out the suspended marker from CoroutineState, callable without
 * any instance.
 */
package app.coroutine


import kotlin.coroutines.Continuation

public open class CoroutineIntrinsics : CoroutineIntrinsicsBase() {

    companion object{
        /**
         * Every call returns the same enum constant, widened to Any.
         */
        public fun  getCoroutineSuspended():Any{
            return CoroutineState.COROUTINE_SUSPENDED
        }

        @SinceKotlin(version = "1.3")
        suspend inline fun <T> suspendCoroutineUninterceptedOrReturn(crossinline block: (Continuation<T>) -> Any?): T =
            throw NotImplementedError("Implementation of suspendCoroutineUninterceptedOrReturn is intrinsic")

        @SinceKotlin(version = "1.3")
        public fun releaseIntercepted(){}
    }
}
