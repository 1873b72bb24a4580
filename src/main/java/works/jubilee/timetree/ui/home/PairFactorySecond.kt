/*
 * Builds a pair of a group calendar and Unit by delegating to pairWithUnitAlt on
 * HomeMonthlyCalendarViewModel.
 */
package works.jubilee.timetree.ui.home

import works.jubilee.timetree.data.state.CalendarState.GroupCalendar

private class PairFactorySecond {
    suspend operator fun invoke(
        calendar: GroupCalendar,
        date: Unit
    ): Pair<GroupCalendar, Unit> {
        return HomeMonthlyCalendarViewModel.pairWithUnitAlt(
            calendar,
            date
        )
    }
}
