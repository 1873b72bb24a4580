package works.jubilee.timetree.ui.calendarmonthly

/** A fresh set of the repetition-summary and public-event tooltips per call. */
internal object DefaultTypeSetFactory : () -> Set<DailyEventFragment.RecyclerViewTooltip> {
    /**
     * Each call builds new tooltip objects, so no two returned sets share an instance.
     */
    override fun invoke(): Set<DailyEventFragment.RecyclerViewTooltip> =
        setOf(
            DailyEventFragment.RecyclerViewTooltip.RepetitionSummaryTooltip(),
            DailyEventFragment.RecyclerViewTooltip.PublicEventTooltip(),
        )
}
