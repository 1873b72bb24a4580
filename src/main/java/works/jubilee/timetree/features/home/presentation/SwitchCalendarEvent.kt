/*
 * Turns any calendar ID into a reload event tagged as a calendar switch and does not read the ID.
 */
package works.jubilee.timetree.features.home.presentation

internal class SwitchCalendarEvent {
    suspend operator fun invoke(id: Long): HomeScreenViewModel.ReloadEvent {
        return HomeScreenViewModel.ReloadEvent("SWITCH_CALENDAR")
    }
}
