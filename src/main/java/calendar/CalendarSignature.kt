/*
 * Immutable record pairing a calendar id and URL with a signature, its expiry and fetch time.
 */
package calendar

import android.net.Uri
import org.threeten.bp.Instant
import works.jubilee.timetree.type.MicroTimestamp

data class CalendarSignature(
    val calendarId: Long,
    val url: Uri,
    val signature: String,
    val expiredAt: MicroTimestamp,
    val fetchedAt: Instant,
)
