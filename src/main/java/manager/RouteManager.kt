package manager

/**
 * The page-refresh registry: one screen flags another (activity or fragment class) for refresh,
 * or posts it a result; the flagged screen consumes its flag and results when it resumes.
 */
class RouteManager private constructor() {

    /**
     * A set, so two refreshes before one resume still give a single reload.
     */
    private val flagged = HashSet<Class<*>>()
    /**
     * Results per screen class, kept in posting order.
     */
    private val results = HashMap<Class<*>, MutableList<String>>()

    /** Flags [cls] to reload when it next resumes. */
    @Synchronized
    fun refresh(cls: Class<*>) {
        flagged.add(cls)
    }

    /** Queues [result] (an event such as "paySuccess") for [cls]. */
    @Synchronized
    fun postResult(cls: Class<*>, result: String) {
        // The list is made on the first result for cls.
        results.getOrPut(cls) { ArrayList() }.add(result)
    }

    /** Whether [cls] was flagged; the flag is cleared. */
    @Synchronized
    fun consume(cls: Class<*>): Boolean = flagged.remove(cls)

    /** The results posted to [cls] in order; they are cleared. */
    @Synchronized
    fun consumeResults(cls: Class<*>): List<String> = results.remove(cls) ?: emptyList()

    companion object {
        // Made eagerly, so every caller shares one registry.
        private val manager = RouteManager()

        @JvmStatic
        fun getInstance(): RouteManager = manager
    }
}
