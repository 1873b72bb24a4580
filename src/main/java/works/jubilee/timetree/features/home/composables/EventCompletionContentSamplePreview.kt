/*
 * Renders EventCompletionContent in its success state, filled with fixed sample data. The Success
 * response holds one AiCompletionResult with three AiCompletionEvent entries. The entries differ
 * only in title and share the same time text, location, note and zone. The click and dismiss
 * callbacks do nothing.
 */
package works.jubilee.timetree.features.home.composables

import androidx.compose.runtime.Composable
import com.airbnb.mvrx.Success
import works.jubilee.timetree.domain.aicompletion.AiCompletionEvent
import works.jubilee.timetree.domain.aicompletion.AiCompletionResult
import org.threeten.bp.Instant
import org.threeten.bp.ZoneId
import java.io.File
import kotlin.collections.emptyList

@Composable
internal fun EventCompletionContentSamplePreview() {
    EventCompletionContent(
        response =
            Success<AiCompletionResult>(
                AiCompletionResult(
                    file = File(""),
                    events =
                        listOf(
                            AiCompletionEvent(
                                title = "タイトル",
                                time = "2021/12/31 12:00-13:00",
                                startAt = Instant.now(),
                                endAt = Instant.now(),
                                zoneId = ZoneId.systemDefault(),
                                isAllDay = false,
                                location = "場所",
                                note = "メモ",
                                attachedUrl = null,
                            ),
                            AiCompletionEvent(
                                title = "タイトル2",
                                time = "2021/12/31 12:00-13:00",
                                startAt = Instant.now(),
                                endAt = Instant.now(),
                                zoneId = ZoneId.systemDefault(),
                                isAllDay = false,
                                location = "場所",
                                note = "メモ",
                                attachedUrl = null,
                            ),
                            AiCompletionEvent(
                                title = "タイトル3",
                                time = "2021/12/31 12:00-13:00",
                                startAt = Instant.now(),
                                endAt = Instant.now(),
                                zoneId = ZoneId.systemDefault(),
                                isAllDay = false,
                                location = "場所",
                                note = "メモ",
                                attachedUrl = null,
                            ),
                        ),
                ),
            ),
        onEventClick = {},
        onDismiss = {},
        events = emptyList(),
    )
}
