/*
 * Compares an old and a new pair of home calendar and dialog state, and reports whether the dialog
 * has just moved from processing to completed for the new calendar.
 */
package works.jubilee.timetree.features.home.presentation

import works.jubilee.timetree.dialogmanager.DialogManager2.DialogState
import works.jubilee.timetree.features.home.domain.HomeCalendarModel

internal object CalendarDialogTransition : (
    Pair<HomeCalendarModel, DialogState>,
    Pair<HomeCalendarModel, DialogState>,
) -> Boolean {
    override fun invoke(
        old: Pair<HomeCalendarModel, DialogState>,
        new: Pair<HomeCalendarModel, DialogState>
    ): Boolean {
        val oldState = old.second
        val newCalendar = new.first
        val newState = new.second

        // True only when the old state is Processing, the new state is Completed, and both list
        // the new calendar's id in ovenCalendarIds; a missing id in either gives false.
        return oldState is DialogState.Processing &&
            oldState.calendar.ovenCalendarIds.contains(newCalendar.id) &&
            newState is DialogState.Completed &&
            newState.calendar.ovenCalendarIds.contains(newCalendar.id)
    }
}
