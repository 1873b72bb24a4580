/*
 * Preview-only Compose code that renders EventSuggestionsScreen inside BottomSheetDialogContent.
 * It uses fixed text and two sample suggestions, one timed and one all-day, so the sheet's layout
 * can be checked in the IDE. Both samples span the last 24 hours in UTC.
 */
package works.jubilee.timetree.eventsuggestion.ui

import android.graphics.Color
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import org.threeten.bp.Instant
import org.threeten.bp.ZoneOffset
import works.jubilee.timetree.core.composables.view.BottomSheetDialogContent
import works.jubilee.timetree.eventsuggestion.domain.EventSuggestion

/**
 * showBackground draws a background behind the rendered preview.
 */
@Preview(showBackground = true)
@Composable
private fun EventSuggestionsDialogPreview() {
    EventSuggestionsDialog()
}

@Composable
private fun EventSuggestionsDialog() {
    BottomSheetDialogContent {
        EventSuggestionsScreen(
            title = "Suggest dialog",
            description = "Description",
            effectiveViewCount = 4,
            displayDateVertically = true,
            suggestions = listOf(
                EventSuggestion(
                    title = "Suggestion 1",
                    startAt = Instant.now().minusSeconds(24 * 60 * 60),
                    endAt = Instant.now(),
                    zoneId = ZoneOffset.UTC,
                    label = Color.RED,
                    isAllDay = false,
                    eventDisplayTime = "10:00~11:00"
                ),
                EventSuggestion(
                    title = "Suggestion 2",
                    startAt = Instant.now().minusSeconds(24 * 60 * 60),
                    endAt = Instant.now(),
                    zoneId = ZoneOffset.UTC,
                    label = Color.GRAY,
                    isAllDay = true,
                    eventDisplayTime = "All day"
                )
            )
        )
    }
}
