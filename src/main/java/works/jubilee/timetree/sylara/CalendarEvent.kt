/*
 * Models the events a calendar view places: multi-day events counted in whole days, and timed
 * events measured in minutes with a layout resource for drawing. Day numbers are epoch days taken
 * from the start and end date-times. Each subclass fixes the id, label, layout and times it passes
 * up, so callers choose behaviour by picking the subclass.
 */
package works.jubilee.timetree.sylara

import org.joda.time.LocalDate
import org.joda.time.MutableDateTime
import works.jubilee.timetree.attendee.EventAttendee
import works.jubilee.timetree.components.verticalcalendar.CalendarLayouts
import works.jubilee.timetree.core.datetime.toEpochDays

/**
 * Holds the shared title, label and date-times; originalStartAt is a separate millisecond value,
 * which the placeholder and create-frame subclasses set to their start's millis.
 */
sealed class CalendarEvent(
    val title: CharSequence,
    val label: Int,

    val originalStartAt: Long,
    val startAt: MutableDateTime,
    val endAt: MutableDateTime,
    val createAt: MutableDateTime
) {
    /**
     * Computed once on first access; because durationDays and duration read these during
     * construction, later changes to the mutable startAt or endAt do not update them.
     */
    val startDay by lazy { LocalDate(startAt).toEpochDays }
    val endDay by lazy { LocalDate(endAt).toEpochDays }
    sealed class MultiDayEvent(
        override val id: String,
        override val calendarId: Long,

        title: CharSequence,
        label: Int,

        originalStartAt: Long,
        startAt: MutableDateTime,
        endAt: MutableDateTime,
        createAt: MutableDateTime,

        val icon: Int = 0
    ) : CalendarEvent(title, label, originalStartAt, startAt, endAt, createAt), CalendarIdentity {
        /**
         * Inclusive day count: a start on epoch day 100 and an end on day 102 give 3, and a
         * single-day event gives 1.
         */
        val durationDays = endDay - startDay + 1

        /**
         * Empty id, title and label 0; the same day object serves as start, end and creation time,
         * so its durationDays is always 1.
         */
        class PlaceholderDayEvent(
            calendarId: Long,
            day: MutableDateTime
        ) : MultiDayEvent("", calendarId, "", 0, day.millis, day, day, day)

        /**
         * Uses the title's text as the id, so two titled events with equal titles share an id.
         */
        class TitledDayEvent(
            calendarId: Long,

            title: CharSequence,
            label: Int,

            originalStartAt: Long,
            startAt: MutableDateTime,
            endAt: MutableDateTime,
            createAt: MutableDateTime,

            icon: Int = 0

        ) : MultiDayEvent(title.toString(), calendarId, title, label, originalStartAt, startAt, endAt, createAt, icon)

        /**
         * Takes an explicit id instead of deriving one from the title.
         */
        class IdentifiedDayEvent(
            id: String,
            calendarId: Long,

            title: CharSequence,
            label: Int,

            originalStartAt: Long,
            startAt: MutableDateTime,
            endAt: MutableDateTime,
            createAt: MutableDateTime,

            icon: Int = 0
        ) : MultiDayEvent(id, calendarId, title, label, originalStartAt, startAt, endAt, createAt, icon), CalendarIdentity
    }

    /**
     * Adds a layout resource, which each subclass fixes.
     */
    sealed class TimedEvent(
        override val id: String,
        override val calendarId: Long,

        val layoutRes: Int,

        title: CharSequence,
        label: Int,

        originalStartAt: Long,
        startAt: MutableDateTime,
        endAt: MutableDateTime,
        createAt: MutableDateTime
    ) : CalendarEvent(title, label, originalStartAt, startAt, endAt, createAt), CalendarIdentity {
        /**
         * Minutes since midnight, read once at construction.
         */
        val startAtTime = startAt.minuteOfDay
        val endAtTime = endAt.minuteOfDay

        // Duration in minutes, counting 1440 minutes for each day boundary crossed
        val duration = if (startDay == endDay) {
            endAtTime - startAtTime
        } else {
            // Example: 23:00 on day 10 to 01:00 on day 11 gives 60 + 1440 - 1380 + 0 = 120; ending
            // on day 12 instead adds another 1440, giving 1560.
            endAtTime + 1440 - startAtTime + (endDay - startDay - 1) * 1440
        }

        /**
         * Uses an empty id, label 0 and the create-frame layout, with the start time as both
         * original start and creation time.
         */
        class CreateFrameEvent(
            calendarId: Long,

            startAt: MutableDateTime,
            endAt: MutableDateTime,
            title: CharSequence = ""
        ) : TimedEvent("", calendarId, CalendarLayouts.event_create_frame, title, 0, startAt.millis, startAt, endAt, startAt)

        class AttendeeEvent(
            id: String,
            calendarId: Long,

            title: CharSequence,
            label: Int,

            originalStartAt: Long,
            startAt: MutableDateTime,
            endAt: MutableDateTime,
            createAt: MutableDateTime,

            val attendees: List<EventAttendee> = listOf()
        ) : TimedEvent(id, calendarId, CalendarLayouts.event_normal, title, label, originalStartAt, startAt, endAt, createAt)

        class IconEvent(
            id: String,
            calendarId: Long,

            title: CharSequence,
            label: Int,

            originalStartAt: Long,
            startAt: MutableDateTime,
            endAt: MutableDateTime,
            createAt: MutableDateTime,

            val iconUrl: String? = null
        ) : TimedEvent(id, calendarId, CalendarLayouts.event_normal, title, label, originalStartAt, startAt, endAt, createAt)
    }
}
