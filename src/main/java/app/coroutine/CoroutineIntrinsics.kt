package app.coroutine

import cl.g1_2
import cl.k0_2

import kotlin.coroutines.Continuation

import ql.f_2

public open class CoroutineIntrinsics : CoroutineIntrinsicsBase() {

    companion object{
        /**
         * Typed Any so the marker can be compared against any returned result.
         */
        public fun  getCoroutineSuspended():Any{
            return CoroutineState.COROUTINE_SUSPENDED
        }

        @g1_2(version = "1.3")
        @f_2
        suspend inline fun <T> suspendCoroutineUninterceptedOrReturn(crossinline block: (Continuation<T>) -> Any?): T =
            throw k0_2("Implementation of suspendCoroutineUninterceptedOrReturn is intrinsic")

        @g1_2(version = "1.3")
        public fun releaseIntercepted(){}
    }
}
