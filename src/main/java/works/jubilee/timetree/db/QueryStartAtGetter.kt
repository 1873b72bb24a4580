package works.jubilee.timetree.db

/**
 * Get query_start_at values from OvenEvent
 */
internal object QueryStartAtGetter : (OvenEvent) -> Long {
    /**
     * Server events are placed by queryStartAt, not by startAt.
     */
    override fun invoke(event: OvenEvent): Long = event.queryStartAt
}
