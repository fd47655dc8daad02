/*
 * Three-state enum, internal yet published so public inline code may use it.
 */
package app.coroutine


@PublishedApi
@SinceKotlin(version = "1.3")
internal enum class CoroutineState{
    COROUTINE_SUSPENDED,
    UNDECIDED,
    RESUMED
}
