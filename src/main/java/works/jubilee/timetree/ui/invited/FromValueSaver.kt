package works.jubilee.timetree.ui.invited

import eventlogger.EventType
import savedstate.SavedStateConverter

class FromValueSaver : SavedStateConverter<EventType.CalendarJoinOk.FromValue, Int> {
    override fun fromSavedState(state: Int): EventType.CalendarJoinOk.FromValue {
        // Reordering or removing entries changes which value a saved ordinal restores. An ordinal
        // past the end throws.
        return EventType.CalendarJoinOk.FromValue.entries[state]
    }

    override fun toSavedState(value: EventType.CalendarJoinOk.FromValue): Int {
        return value.ordinal
    }
}
