/*
 * Saves a ShareTarget in saved state as its ordinal and restores it by indexing entries, so stored
 * ints depend on the entry order.
 */
package works.jubilee.timetree.ui.invited

import app.analytics.AnalyticsEvent as EventType
import savedstate.SavedStateConverter

class FromValueSaver : SavedStateConverter<EventType.CalendarJoinOk.ShareTarget, Int> {
    override fun fromSavedState(state: Int): EventType.CalendarJoinOk.ShareTarget {
        return EventType.CalendarJoinOk.ShareTarget.entries[state]
    }

    override fun toSavedState(value: EventType.CalendarJoinOk.ShareTarget): Int {
        return value.ordinal
    }
}
