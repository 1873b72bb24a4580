package works.jubilee.timetree.db

/**
 * Get query_end_at values from OvenEvent
 */
internal object QueryEndAtGetter : (OvenEvent) -> Long {
    /**
     * Server events are placed by queryEndAt when searching backwards.
     */
    override fun invoke(event: OvenEvent): Long = event.queryEndAt
}
