package works.jubilee.timetree.db

/**
 * Get min value from Long
 */
internal object MinLong : (Long, Long) -> Long {
    /**
     * Combines next-event lookups; a Long.MAX_VALUE side always loses.
     */
    override fun invoke(lhs: Long, rhs: Long): Long = minOf(lhs, rhs)
}
