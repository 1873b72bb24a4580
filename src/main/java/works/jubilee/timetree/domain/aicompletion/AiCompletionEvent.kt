package works.jubilee.timetree.domain.aicompletion

import android.net.Uri
import org.threeten.bp.Instant
import org.threeten.bp.ZoneId

/**
 * An event that the image completion read from a picture (EventResponseMapper builds it from the
 * server's response); labelColor is the color of the calendar's last used label, if any.
 */
data class AiCompletionEvent(
    val name: String,
    val isAllDay: Boolean,
    val startAt: Instant,
    val endAt: Instant,
    val displayEventTerm: String,
    val memo: String?,
    val location: String?,
    val url: Uri?,
    val originTimeZoneId: ZoneId,
    val labelColor: Int? = null,
)
