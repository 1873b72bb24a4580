/*
 * Suspending function that pairs a GroupCalendar with a Unit, both unchanged, as a Pair.
 */
package works.jubilee.timetree.ui.home

import works.jubilee.timetree.data.state.CalendarStateManager.GroupCalendar

internal val StateUnitPairFunction: suspend (GroupCalendar, Unit) -> Pair<GroupCalendar, Unit> =
    { state: GroupCalendar, u: Unit ->
        Pair(state, u)
    }
