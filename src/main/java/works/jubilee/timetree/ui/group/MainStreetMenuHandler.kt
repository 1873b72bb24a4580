/*
 * Maps a chosen menu item to a view action on the calendar view model, taking the calendar id and
 * the dialog flag from the state passed in. Each listed item dispatches exactly one view action.
 * The create-event item also clears the calendar select dialog flag afterwards, and any item not
 * listed does nothing.
 */
package works.jubilee.timetree.ui.group

import works.jubilee.timetree.ui.group.CalendarViewModel.ViewAction
import works.jubilee.timetree.ui.mainstreetmenu.MainStreetMenuItem

internal class MainStreetMenuHandler(
    private val menuItem: MainStreetMenuItem,
    private val model: CalendarViewModel,
) : (CalendarViewModel.State) -> Unit {
    override fun invoke(state: CalendarViewModel.State) {
        when (menuItem) {
            MainStreetMenuItem.Search -> {
                model.dispatchViewAction(
                    ViewAction.CalendarFocused(state.calendarId),
                )
            }

            MainStreetMenuItem.Memo -> {
                model.dispatchViewAction(ViewAction.CloseDialog())
            }

            MainStreetMenuItem.CreateEvent -> {
                model.dispatchViewAction(
                    ViewAction.DateLongPressed(
                        calendarId = state.calendarId,
                        showCalendarSelectDialog = state.showCalendarSelectDialog,
                    ),
                )
                // This runs after the dispatch, so the long-press action carries the dialog flag
                // as it was in the passed state before the flag is reset to false.
                model.setState(ClearTransientStateReducer)
            }

            MainStreetMenuItem.Gift -> {
                model.dispatchViewAction(ViewAction.Reset())
            }

            MainStreetMenuItem.Calendar -> {
                model.dispatchViewAction(ViewAction.CalendarSelected(state.calendarId))
            }

            MainStreetMenuItem.Setting -> {
                model.dispatchViewAction(ViewAction.Dismiss())
            }

            MainStreetMenuItem.More -> {
                model.dispatchViewAction(ViewAction.ScrollToCalendar(state.calendarId))
            }

            else -> Unit
        }
    }
}
