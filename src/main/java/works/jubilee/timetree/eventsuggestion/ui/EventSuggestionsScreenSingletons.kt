/*
 * Supplies composable lambdas as fixed values: lambda1 draws nothing, while lambda2 builds two
 * sample suggestions in memory and renders EventSuggestionsScreen with them and literal texts.
 */
package works.jubilee.timetree.eventsuggestion.ui

import android.graphics.Color
import androidx.compose.runtime.Composable
import org.threeten.bp.Instant
import org.threeten.bp.ZoneOffset
import works.jubilee.timetree.eventsuggestion.domain.EventSuggestion

internal object EventSuggestionsScreenSingletons {
    val lambda1: @Composable () -> Unit = {}

    /**
     * Both suggestions start 86400 seconds, one day, before composition time and end at it;
     * Instant.now() is read on each call, so the list is rebuilt with new times whenever this
     * lambda runs again. The second one is all day, with timeText "All day".
     */
    val lambda2: @Composable () -> Unit = {
        val eventSuggestions = listOf(
            EventSuggestion(
                title = "Suggestion 1",
                startDatetime = Instant.now().minusSeconds(86400),
                endDatetime = Instant.now(),
                startTimezone = ZoneOffset.UTC,
                allDay = false,
                timeText = "10:00~11:00",
                color = Color.RED
            ),
            EventSuggestion(
                title = "Suggestion 2",
                startDatetime = Instant.now().minusSeconds(86400),
                endDatetime = Instant.now(),
                startTimezone = ZoneOffset.UTC,
                allDay = true,
                timeText = "All day",
                color = Color.GRAY
            )
        )
        EventSuggestionsScreen(
            title = "Suggest dialog",
            description = "Description",
            maxShown = 4,
            showCreateNewAt = true,
            suggestions = eventSuggestions
        )
    }
}
