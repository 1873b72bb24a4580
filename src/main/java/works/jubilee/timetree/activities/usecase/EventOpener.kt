package works.jubilee.timetree.activities.usecase

import android.content.Context
import app.footprint.CalendarType
import app.footprint.EventCategory
import org.threeten.bp.ZonedDateTime as ZonedDateTime2

/**
 * openEvent suspends, so it must be called from a coroutine; calendarId is the event's own
 * calendar even when fromMergedCalendar is true.
 */
interface EventOpener {
    /**
     * Opens the event screen.
     *
     * @param context context to show screen.
     * @param fromMergedCalendar true if the event originates from a merged calendar
     * @param calendarId ID of the calendar containing the event.
     * @param eventId ID of the event.
     * @param startAt event start time.
     * @param category event category.
     * @param type event calendar type.
     */
    suspend fun openEvent(
        context: Context,
        fromMergedCalendar: Boolean,
        calendarId: Long,
        eventId: String,
        startAt: ZonedDateTime2,
        category: EventCategory,
        type: CalendarType
    )
}
