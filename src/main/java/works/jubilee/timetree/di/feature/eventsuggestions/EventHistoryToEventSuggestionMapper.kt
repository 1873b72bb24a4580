/*
 * Turns one stored event history entry into a suggestion on a chosen date. It keeps the entry's
 * time of day and duration, looks up its label colour and builds the display text.
 * EventSuggestionProvider calls it as a suspend function once per history entry.
 */
package works.jubilee.timetree.di.feature.eventsuggestions

import app.datetime.DateTimeFormatter2 as AppEventDateFormat
import android.content.Context
import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton
import org.threeten.bp.Instant
import org.threeten.bp.LocalDate
import org.threeten.bp.ZoneId
import org.threeten.bp.ZoneOffset
import org.threeten.bp.temporal.ChronoUnit
import works.jubilee.timetree.db.EventHistory
import works.jubilee.timetree.eventsuggestion.domain.EventSuggestion
import works.jubilee.timetree.repository.label.LabelRepository
import works.jubilee.timetree.util.ColorHelper

@Singleton
class EventHistoryToEventSuggestionMapper @Inject constructor(
    private val context: Context,
    private val appEventDateFormat: AppEventDateFormat,
    private val zoneIdProvider: Provider<ZoneId>,
    private val labelRepository: LabelRepository,
) : suspend (EventHistory, LocalDate) -> EventSuggestion {
    override suspend fun invoke(event: EventHistory, forDate: LocalDate): EventSuggestion {
        // The zone is read on every call, so a change to the provided zone applies to the next
        // mapping.
        val timeZone = zoneIdProvider.get()
        // All-day events are stored in UTC, others in the current zone
        val eventStartDateTime = if (event.allDay) {
            Instant.ofEpochMilli(event.startAt).atZone(ZoneOffset.UTC)
        } else {
            Instant.ofEpochMilli(event.startAt).atZone(timeZone)
        }
        // Only the date fields are replaced, so the time of day is kept: a 09:30 entry becomes
        // 09:30 on forDate. Any clamping by withYear or withMonth does no harm, because the day is
        // set last from forDate, which is always a valid date.
        val startDateTime = eventStartDateTime
            .withYear(forDate.year)
            .withMonth(forDate.monthValue)
            .withDayOfMonth(forDate.dayOfMonth)
            .toInstant()
        // The original length in milliseconds is added to the new start, so an entry spanning
        // 3,600,000 ms ends one hour after the moved start.
        val endDateTime =
            startDateTime.plus(event.endAt - event.startAt, ChronoUnit.MILLIS)
        // The repository is queried only when the entry has a local label id. Otherwise a null
        // colour goes to ColorHelper.
        val label = event.localLabelId?.let { labelRepository.loadByLocalLabelIdAsync(it) }
        return EventSuggestion(
            title = event.title,
            startAt = startDateTime,
            endAt = endDateTime,
            zoneId = timeZone,
            label = ColorHelper.getLabelColor(label?.color),
            localLabelId = event.localLabelId,
            isAllDay = event.allDay,
            eventDisplayTime = appEventDateFormat.getEventPeriodFormatString(
                context,
                startDateTime.toEpochMilli(),
                endDateTime.toEpochMilli(),
                event.allDay,
            ),
            isLocal = event.calendarId == -10L
        )
    }
}
