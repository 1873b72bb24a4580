package works.jubilee.timetree.ui.calendarmonthly

/** Creates a fresh [DailyEventFragment.DailyScrollListener] per call. */
internal object EmptyStateFactory : () -> DailyEventFragment.DailyScrollListener {
    /**
     * Each call builds a new listener, so callers never share one.
     */
    override fun invoke() = DailyEventFragment.DailyScrollListener()
}
