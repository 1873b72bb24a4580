/*
 * Bound reference to a daily event adapter's eventsHeight property.
 */
package works.jubilee.timetree.ui.calendarmonthly

import kotlin.jvm.internal.PropertyReference0Impl

internal class EventsHeightGetterFirst(adapter: DailyEventAdapter) : PropertyReference0Impl(
    adapter,
    DailyEventAdapter::class.java,
    "eventsHeight",
    "getEventsHeight()I",
    0
) {
    /**
     * Reads the receiver on each call, so it returns the current height rather than one from
     * construction.
     */
    override fun get() = (this.receiver as DailyEventAdapter).eventsHeight
}
