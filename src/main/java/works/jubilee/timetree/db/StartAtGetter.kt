package works.jubilee.timetree.db

/**
 * Get start_at values from OvenInstance
 */
internal object StartAtGetter : (OvenInstance) -> Long {
    /**
     * Start of the local instance found, used to place the next term.
     */
    override fun invoke(instance: OvenInstance): Long = instance.startAt
}
