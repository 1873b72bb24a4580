/*
 * Bundles a calendar id and URL with a signature, its expiry time and when it was fetched.
 */
package app.calendarsync

import android.net.Uri
import org.threeten.bp.Instant as Instant2
import works.jubilee.timetree.type.MicroTimestamp

data class CalendarSignature(
    val calendarId:  Long,
    val url: Uri,
    val signature: String,
    val expiredAt: MicroTimestamp,
    val fetchedAt: Instant2
)
