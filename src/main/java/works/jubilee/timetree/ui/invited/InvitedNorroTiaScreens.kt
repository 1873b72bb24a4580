/*
 * Builds the invitation screen. Content collects the view model's invited calendar state and
 * renders InvitedNorroTiaScreen in the normal theme, passing the callbacks straight through.
 * Screen checks the current event and calls the error callback or the calendar-id callback, and it
 * shows content only for a null event or any other event type.
 */
package works.jubilee.timetree.ui.invited

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import works.jubilee.timetree.core.compose.AppTheme
import works.jubilee.timetree.core.compose.ThemeVariant
import works.jubilee.timetree.core.net.CommonError

@Composable
fun Content(
    viewModel: InvitedCalendarViewModel2,
    onNavigationButtonClick: () -> Unit,
    onJoinButtonClick: () -> Unit,
    onHyperLinkClick: (String) -> Unit,
    hyperLinkUrl: String,
) {
    // Recomposes each time the view model's state flow emits a new value.
    val domainModel by viewModel.invitedCalendarState.collectAsState()
    AppTheme(themeVariant = ThemeVariant.Normal) {
        InvitedNorroTiaScreen(
            onNavigationButtonClick,
            onJoinButtonClick,
            onHyperLinkClick,
            hyperLinkUrl,
            domainModel,
        )
    }
}

@Composable
fun Screen(
    event: InvitedCalendarViewModel2.Event?,
    onErrorFetchInvitedCalendar: (CommonError) -> Unit,
    onAlreadyJoinedInvitedCalendar: (Long) -> Unit,
    content: @Composable () -> Unit,
) {
    AppTheme {
        // The callbacks are called during composition, so they run again on every recomposition
        // while the event stays the same.
        when (event) {
            is InvitedCalendarViewModel2.Event.ErrorOccurred -> {
                onErrorFetchInvitedCalendar(event.error)
            }
            is InvitedCalendarViewModel2.Event.CalendarJoined -> {
                onAlreadyJoinedInvitedCalendar(event.calendarId)
            }
            else -> {
                content()
            }
        }
    }
}
