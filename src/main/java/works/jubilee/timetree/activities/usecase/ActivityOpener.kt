package works.jubilee.timetree.activities.usecase

import android.content.Context
import lt.t_2
import app.model.EventType
import app.model.ItemKind

/**
 * Opens the event behind an activity, noting whether it came from the merged calendar.
 */
interface ActivityOpener {
  suspend fun openEvent(
    context: Context,
    fromMergedCalendar: Boolean,
    calendarId: Long,
    eventId: String,
    startAt: t_2,
    category: ItemKind,
    type: EventType,
  )
}
