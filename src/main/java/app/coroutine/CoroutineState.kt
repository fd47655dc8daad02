package app.coroutine

import cl.a1_2
import cl.g1_2

@a1_2
@g1_2(version = "1.3")
enum class CoroutineState{
    COROUTINE_SUSPENDED,
    UNDECIDED,
    RESUMED
}
