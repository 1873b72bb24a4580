/*
 * Models calendar entries as a sealed hierarchy with two branches: DayEvent for entries measured
 * in whole days and TimeEvent for entries measured in minutes. The base class keeps the title,
 * label and timestamps, and lazily turns start and end into epoch-day numbers that both branches
 * use to work out their spans. The concrete subclasses differ in the id they carry, the layout
 * resource they pick and extra data such as an icon URL or an attendee list. Blank variants carry
 * an empty id.
 */
package works.jubilee.timetree.sylara

import works.jubilee.timetree.R.layout as LayoutIds
import org.joda.time.LocalDate
import org.joda.time.MutableDateTime
import works.jubilee.timetree.core.datetime.toEpochDays
import works.jubilee.timetree.model.EventAttendee

/**
 * Start and end are MutableDateTime, yet startDay and endDay are cached on first read, so changing
 * these instants afterwards leaves those numbers stale.
 */
sealed class SylaRaEvent(
    val title: CharSequence,
    val label: Int,
    val originalStartAt: Long,
    val startAt: MutableDateTime,
    val endAt: MutableDateTime,
    val createAt: MutableDateTime
) {
    val startDay by lazy { computeStartDay() }

    val endDay by lazy { computeEndDay() }

    /**
     * Converts through LocalDate, which drops the time of day, so every instant on the same
     * calendar date yields the same number.
     */
    private fun computeStartDay(): Int {
        return LocalDate(startAt).toEpochDays
    }

    private fun computeEndDay(): Int {
        return LocalDate(endAt).toEpochDays
    }

    sealed class DayEvent(
        override val id: String,
        override val calendarId: Long,
        title: CharSequence,
        label: Int,
        originalStartAt: Long,
        startAt: MutableDateTime,
        endAt: MutableDateTime,
        createAt: MutableDateTime,
        val icon: Int = 0
    ) : SylaRaEvent(title, label, originalStartAt, startAt, endAt, createAt), CalendarIdentity {

        /**
         * Computed once at construction and counts both ends: a start and end on the same date
         * give 1, and a start on the 1st with an end on the 3rd gives 3.
         */
        val durationDays = endDay - startDay + 1

        /**
         * Uses one instant as start, end and creation time, so durationDays is 1, and both the id
         * and the title are empty.
         */
        class BlankDayEvent(calendarId: Long, day: MutableDateTime) :
            DayEvent("", calendarId, "", 0, day.millis, day, day, day)

        class IconDayEvent(
            id: String,
            calendarId: Long,
            title: CharSequence,
            label: Int,
            originalStartAt: Long,
            startAt: MutableDateTime,
            endAt: MutableDateTime,
            createAt: MutableDateTime,
        icon: Int = 0
        ) : DayEvent(id, calendarId, title, label, originalStartAt, startAt, endAt, createAt, icon), CalendarIdentity

        /**
         * The title text doubles as the id, so two titled events with equal titles share an id.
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
        ) : DayEvent(title.toString(), calendarId, title, label, originalStartAt, startAt, endAt, createAt, icon)
    }

    sealed class TimeEvent(
        override val id: String,
        override val calendarId: Long,
        val layoutRes: Int,
        title: CharSequence,
        label: Int,
        originalStartAt: Long,
        startAt: MutableDateTime,
        endAt: MutableDateTime,
        createAt: MutableDateTime
    ) : SylaRaEvent(title, label, originalStartAt, startAt, endAt, createAt), CalendarIdentity {

        /**
         * Minutes since midnight, from 0 to 1439. Example: 22:00 (1320) to 01:30 (90) on the next
         * day gives a duration of 90 + (1440 - 1320) = 210.
         */
        val startAtTime = startAt.minuteOfDay
        val endAtTime = endAt.minuteOfDay

        // Length in minutes; when the event crosses midnight, whole days in between count as 1440 minutes each
        val duration = if (startDay == endDay) endAtTime - startAtTime else {
            (endAtTime + (1440 - startAtTime + (endDay - startDay - 1) * 1440))
        }

        /**
         * Uses the event_create_frame layout rather than event_normal, and reuses startAt as the
         * creation time and its millis as originalStartAt.
         */
        class BlankTimeEvent(calendarId: Long, startAt: MutableDateTime, endAt: MutableDateTime, title: CharSequence = "") :
            TimeEvent(
                id = "",
                calendarId = calendarId,
                layoutRes = LayoutIds.event_create_frame,
                title = title,
                label = 0,
                originalStartAt = startAt.millis,
                startAt = startAt,
                endAt = endAt,
                createAt = startAt
            )

        class IconTimeEvent(
            id: String,
            calendarId: Long,
            title: CharSequence,
            label: Int,
            originalStartAt: Long,
            startAt: MutableDateTime,
            endAt: MutableDateTime,
            createAt: MutableDateTime,
            val iconUrl: String? = null
        ) : TimeEvent(
            id = id,
            calendarId = calendarId,
            layoutRes = LayoutIds.event_normal,
            title = title,
            label = label,
            originalStartAt = originalStartAt,
            startAt = startAt,
            endAt = endAt,
            createAt = createAt
        )

        class AttendeeTimeEvent(
            id: String,
            calendarId: Long,
            title: CharSequence,
            label: Int,
            originalStartAt: Long,
            startAt: MutableDateTime,
            endAt: MutableDateTime,
            createAt: MutableDateTime,
            val attendees: List<EventAttendee> = emptyList()
        ) : TimeEvent(
            id = id,
            calendarId = calendarId,
            layoutRes = LayoutIds.event_normal,
            title = title,
            label = label,
            originalStartAt = originalStartAt,
            startAt = startAt,
            endAt = endAt,
            createAt = createAt
        )
    }

}
