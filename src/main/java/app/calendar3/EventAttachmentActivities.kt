/*
 * Suspending contract for creating attachment activities on one calendar event from a list of file
 * paths.
 */
package app.calendar3

import android.content.Context

interface EventAttachmentActivities {
    suspend fun createAttachmentEventActivitiesAsync(
        context: Context,
        calendarId: Long,
        eventId: String,
        filePathList: List<String>,
        forceSilent: Boolean
    )
}
