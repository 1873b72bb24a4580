/*
 * Exposes the adapter's eventsHeight as a callable, read afresh on each invoke.
 */
package works.jubilee.timetree.ui.calendarmonthly

/**
 * eventsHeight を invoke() 経由で取得する
 */
private class EventsHeightGetter(private val receiver: DailyEventAdapter) : () -> Int {
    override fun invoke(): Int = receiver.eventsHeight
}
