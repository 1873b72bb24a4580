/*
 * Builds month-view calendar entries from two kinds of sources and orders them for display. One
 * path expands a TortaNorDomainModel into its recurrence instances between from and to and maps
 * each one to a PublicEvent entry. The other path maps a single OvenInstance to a MemorialDay or
 * Event entry. Both paths trim the end of timed events by one unit, derive start and end day
 * positions, and run the title through EmojiCompat when it has loaded. The comparator then fixes
 * the order in which the resulting entries are shown.
 */
package works.jubilee.timetree.repository.calendar

import android.content.Context
import androidx.emoji2.text.EmojiCompat
import works.jubilee.timetree.attendee.getAllAttendees
import app.share.CacheIdentifiable
import org.threeten.bp.ZoneId
import works.jubilee.timetree.db.OvenInstance
import works.jubilee.timetree.db.getDisplayColor
import works.jubilee.timetree.db.getDisplayEndAt
import works.jubilee.timetree.db.getDisplayStartAt
import works.jubilee.timetree.db.getDisplayTitle
import works.jubilee.timetree.db.getPeriodOfDays
import works.jubilee.timetree.db.toRecurrenceEvents
import works.jubilee.timetree.domain.tortanor.model.TortaNorDomainModel
import works.jubilee.timetree.model.EventAttendee
import works.jubilee.timetree.util.ColorHelper
import works.jubilee.timetree.util.TimeTreeDateUtils

data class CalendarMonthlyEvent(
    override val id: String,
    override val calendarId: Long,
    val eventId: String,
    val type: EventType,
    val title: CharSequence,
    val startPosition: Int,
    val endPosition: Int,
    val periodDays: Int,
    val allDay: Boolean,
    val color: Int,
    val isRepetitionSummary: Boolean,
    val isBirthday: Boolean = false,
    val attendees: List<EventAttendee> = emptyList(),
    val iconUrl: String? = null,
    val originalStartAt: Long = 0,
    val startAt: Long = 0,
    val endAt: Long = 0,
    val createdAt: Long = 0,
    val pinnedAt: Long = 0,
    val authorId: Long = -1L,
) : CacheIdentifiable {
    /**
     * Only memorial days prefix the title, so entries that share an eventId and times but have
     * different titles still get distinct ids: title "A", eventId "e", startAt 5, endAt 9 gives
     * "A-e-5-9", while a non-memorial entry gives "e-5-9".
     */
    override val cacheId: String = ((if (type == EventType.MemorialDay) "$title-" else "") + "$eventId-$startAt-$endAt")

    enum class EventType {
        MemorialDay, Event, PublicEvent
    }

    companion object {
        fun createCalendarItems(
            context: Context, cyraNixId: Long, tortaNor: TortaNorDomainModel, from: Long, to: Long
        ): List<CalendarMonthlyEvent> =
            createCalendarItems(context, cyraNixId, tortaNor, from, to) { it }

        /**
         * Each recurrence instance yields exactly one entry, and the transform is applied to it
         * before it is added to the list; the overload above passes the identity.
         */
        fun <T> createCalendarItems(
            context: Context, cyraNixId: Long, tortaNor: TortaNorDomainModel, from: Long, to: Long,
            transform: (CalendarMonthlyEvent) -> T
        ): List<T> {
            // EmojiCompat is used only when its font has finished loading; otherwise the raw title
            // is kept.
            val emojiCompat = EmojiCompat.get().takeIf { it.loadState == EmojiCompat.LOAD_STATE_SUCCEEDED }
            val events = tortaNor.toRecurrenceEvents(from, to)
            return events.map { instance ->
                var startAt = TimeTreeDateUtils.convertToUTCTime(context, instance.startAt, instance.isAllDay)
                var endAt = TimeTreeDateUtils.convertToUTCTime(context, instance.endAt, instance.isAllDay)
                // Make the exclusive end of timed events fall inside the last day
                endAt -= if (!instance.isAllDay && endAt > startAt) 1 else 0
                val start = TimeTreeDateUtils.getDatePosition(startAt)
                val end = TimeTreeDateUtils.getDatePosition(endAt)
                // The eventId embeds the instance's unconverted startAt, so every occurrence of
                // the same recurring event gets its own eventId and cacheId.
                transform(
                    CalendarMonthlyEvent(
                        calendarId = cyraNixId,
                        eventId = "$cyraNixId-${tortaNor.id}-${instance.startAt}",
                        id = tortaNor.id,
                        type = EventType.PublicEvent,
                        title = emojiCompat?.process(tortaNor.title) ?: tortaNor.title,
                        startPosition = start,
                        endPosition = end,
                        periodDays = end - start + 1,
                        allDay = tortaNor.isAllDay,
                        color = ColorHelper.getLabelColor(tortaNor.color, 1.0f),
                        isRepetitionSummary = false,
                        startAt = startAt,
                        endAt = endAt,
                        createdAt = tortaNor.createdAt
                    )
                )
            }
        }

        /**
         * Unlike the recurrence path, periodDays here comes from getPeriodOfDays with the given
         * zone rather than from the positions, and originalStartAt keeps the instance's raw start.
         */
        fun createCalendarItem(
            context: Context, instance: OvenInstance, timeZone: ZoneId
        ): CalendarMonthlyEvent {
            val startAt = instance.getDisplayStartAt(context)
            var endAt = instance.getDisplayEndAt(context)
            // Make the exclusive end of timed events fall inside the last day
            endAt -= if (!instance.allDay && endAt > startAt) 1 else 0
            val eventType =
                if (instance.isMemorialday()) EventType.MemorialDay else EventType.Event
            val startPosition = TimeTreeDateUtils.getDatePosition(startAt)
            val endPosition = TimeTreeDateUtils.getDatePosition(endAt)
            val emojiCompat = EmojiCompat.get().takeIf { it.loadState == EmojiCompat.LOAD_STATE_SUCCEEDED }
            val displayTitle = instance.getDisplayTitle(context)
            return CalendarMonthlyEvent(
                id = instance.ovenEvent.id ?: "",
                calendarId = instance.calendarId,
                eventId = instance.eventId,
                type = eventType,
                title = emojiCompat?.process(displayTitle)
                    ?: displayTitle,
                startPosition = startPosition,
                endPosition = endPosition,
                periodDays = instance.getPeriodOfDays(timeZone),
                allDay = instance.allDay,
                color = instance.ovenEvent.getDisplayColor(),
                isRepetitionSummary = instance.isRepetitionSummary(),
                isBirthday = instance.ovenEvent.isBirthday,
                attendees = instance.ovenEvent.getAllAttendees(),
                originalStartAt = instance.startAt,
                startAt = startAt,
                endAt = endAt,
                createdAt = instance.ovenEvent.createdAt ?: 0L,
                pinnedAt = instance.ovenEvent.pinnedAt,
                authorId = instance.ovenEvent.authorId
            )
        }

        /**
         * Entries with a later pinnedAt sort first, then those with longer spans. All-day entries
         * come before timed ones because true sorts above false when descending. Ties fall to the
         * earlier startAt and then the earlier createdAt.
         */
        fun comparator(): Comparator<CalendarMonthlyEvent> =
            compareByDescending<CalendarMonthlyEvent> { it.pinnedAt }
                .thenByDescending { it.periodDays }
                .thenByDescending { it.allDay }
                .thenBy { it.startAt }
                .thenBy { it.createdAt }
    }
}
