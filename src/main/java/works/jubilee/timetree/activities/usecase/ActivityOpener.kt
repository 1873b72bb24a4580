/*
 * Declares a suspending operation that opens an event from a context, given its calendar, event
 * id, start time, kind and type, and whether it is opened from the merged calendar.
 */
package works.jubilee.timetree.activities.usecase

import android.content.Context
import org.threeten.bp.ZonedDateTime
import app.model.EventType
import app.model.ItemKind

interface ActivityOpener {
  suspend fun openEvent(
    context: Context,
    fromMergedCalendar: Boolean,
    calendarId: Long,
    eventId: String,
    startAt: ZonedDateTime,
    category: ItemKind,
    type: EventType,
  )
}
