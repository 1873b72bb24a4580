/*
 * Decides whether two consecutive calendar view states count as the same, returning true only when
 * the displayed month and calendar id match and reloadEvents has not grown. As a side effect, a
 * calendar switch or a larger reload counter empties the view model's cached month events.
 */
package works.jubilee.timetree.ui.home

import works.jubilee.timetree.core.datetime.toEpochMonth

internal class DistinctStateComparator(private val viewModel: CalendarViewModel) :
    (CalendarViewModel.CalendarViewState, CalendarViewModel.CalendarViewState) -> Boolean {
    override fun invoke(
        old: CalendarViewModel.CalendarViewState,
        new: CalendarViewModel.CalendarViewState
    ): Boolean {
        // Throws if either state lacks a displayed date.
        val oldMonth = requireNotNull(old.displayedDate).toEpochMonth
        val newMonth = requireNotNull(new.displayedDate).toEpochMonth
        if (old.calendarId != new.calendarId || old.reloadEvents < new.reloadEvents)
            viewModel.calendarEventsFlow.value = emptyList()
        return oldMonth == newMonth && old.calendarId == new.calendarId && old.reloadEvents >= new.reloadEvents
    }
}
