package works.jubilee.timetree.db

/**
 * Get end_at values from OvenInstance
 */
internal object EndAtGetter : (OvenInstance) -> Long {
    /**
     * End of the local instance found, used to place the previous term.
     */
    override fun invoke(instance: OvenInstance): Long = instance.endAt
}
