package works.jubilee.timetree.ui.calendarmonthly

import works.jubilee.timetree.db.PublicEventInstance

/** Ignores the loaded public event instances. */
internal object EmptyPublicEventsConsumer : (List<PublicEventInstance>) -> Unit {
    /**
     * Does nothing with the list, empty or not, and changes no state.
     */
    override fun invoke(it: List<PublicEventInstance>) {}
}
