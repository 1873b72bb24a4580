package works.jubilee.timetree.db

/**
 * Get max value from Long
 */
internal object MaxLong : (Long, Long) -> Long {
    /**
     * Combines previous-event lookups; a Long.MIN_VALUE side always loses.
     */
    override fun invoke(lhs: Long, rhs: Long): Long = maxOf(lhs, rhs)
}
