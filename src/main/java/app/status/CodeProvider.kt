package app.status

/**
 * A fun interface, so a lambda returning an Int can stand in for it.
 */
fun interface CodeProvider {
    /**
     * The code associated with this instance.
     */
    fun code(): Int
}
