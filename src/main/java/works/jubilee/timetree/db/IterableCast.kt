package works.jubilee.timetree.db

/**
 * Get the List<AgendaInstance> as an Iterable<AgendaInstance>
 */
internal object IterableCast : (List<AgendaInstance>) -> Iterable<AgendaInstance> {
    /**
     * Returns the same list so flattenAsObservable emits its items one by one.
     */
    override fun invoke(instances: List<AgendaInstance>): Iterable<AgendaInstance> = instances
}
