/*
 * Renders one EventCompletionItem with fixed sample values inside a padded Box. The edit and
 * long-click callbacks do nothing. The time string is fixed display text that does not depend on
 * startAt or endAt. Both of those read the clock at the moment the preview is composed.
 */
package works.jubilee.timetree.features.home.composables

import android.net.Uri
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import works.jubilee.timetree.domain.aicompletion.AiCompletionEvent
import org.threeten.bp.Instant
import org.threeten.bp.ZoneId

@Composable
internal fun EventCompletionItemPreview() {
    // The 16dp padding puts space around the item, and TopStart alignment pins it to the top-left
    // corner in left-to-right layouts.
    Box(
        modifier = Modifier.padding(16.dp),
        contentAlignment = Alignment.TopStart,
    ) {
        EventCompletionItem(
            event =
                AiCompletionEvent(
                    title = "Event Title",
                    time = "2024年10月19日(土) 10:00 〜 12:00",
                    startAt = Instant.now(),
                    endAt = Instant.now(),
                    zoneId = ZoneId.systemDefault(),
                    isAllDay = false,
                    location = "Location",
                    note = "Note",
                    attachedUrl = Uri.parse("https://example.com"),
                    null,
                ),
            onEditClick = {},
            onLongClick = {},
        )
    }
}
