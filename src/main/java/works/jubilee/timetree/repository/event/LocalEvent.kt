/*
 * Holds one event row from the device calendar and converts it in two directions.
 * createContentValues writes it back as calendar provider columns, while toOvenEvent and the
 * getOven helpers build the app's own event with normalised all-day times, recurrence lines,
 * reminders and a resolved end. Title, location and description are cut to resource-defined
 * lengths when the object is built. The end is stored either as dtEnd or, for recurring events, as
 * a duration string that the private IsoDuration class formats and parses. setOvenEndAt reads
 * dtStart, so setOvenStartAt must run first when both change.
 */
package works.jubilee.timetree.repository.event

import android.app.AlarmManager
import android.content.ContentValues
import android.content.Context
import java.text.ParseException
import kotlin.math.max
import kotlin.math.sign
import org.joda.time.DateTimeZone
import org.json.JSONArray
import works.jubilee.timetree.attendee.authorTypeEnum
import works.jubilee.timetree.constant.ActorType
import resources.R
import app.calendar4.ShareTarget
import works.jubilee.timetree.db.OvenEvent
import works.jubilee.timetree.model.LocalUser
import works.jubilee.timetree.util.EventUrlHelper
import works.jubilee.timetree.util.RecurrenceUtils
import works.jubilee.timetree.util.ReminderFormatter

class LocalEvent(
    context: Context,
    val id: Long,
    val syncId: String?,
    val allDay: Boolean,
    val calendarId: Long,

    var dtStart: Long,
    var dtEnd: Long?,
    val startTimeZone: DateTimeZone?,
    val endTimeZone: DateTimeZone?,
    var duration: String?,

    location: String?,

    val exDate: String?,
    val exRule: String?,
    val rRule: String?,
    val rDate: String?,

    val hasAlarm: Boolean,
    val hasAttendeeData: Boolean,
    title: String?,
    description: String?,
    val originalId: String?,
    val displayColor: Int?,
    var deleted: Boolean,
    val status: Int,

    var reminders: List<Reminder>?
) {

    class Reminder(
        val id: Long,
        val eventId: Long,
        val minutes: Int,
        val method: Int,
        val startAt: Long
    )

    /**
     * Null stays null; longer text is cut to the integer resource limit, so these values may
     * differ from the constructor arguments.
     */
    val location: String? = truncateToLimit(context, location, R.integer.event_location_max_length)
    val title: String? = truncateToLimit(context, title, R.integer.event_title_max_length)
    val description: String? = truncateToLimit(context, description, R.integer.event_note_max_length)

    /**
     * Builds the row for the calendar provider's events table.
     */
    fun createContentValues(): ContentValues {
        val contentValues = ContentValues()
        /**
         * An id of 0 leaves out "_id" so that the row can be treated as new.
         */
        if (id != 0L) {
            contentValues.put("_id", id)
        }
        contentValues.put("calendar_id", calendarId)
        contentValues.put("allDay", if (allDay) 1 else 0)
        contentValues.put("dtstart", dtStart)
        contentValues.put("dtend", dtEnd)
        contentValues.put("duration", duration)
        /**
         * Both time zones must be non-null here, or the !! throws.
         */
        contentValues.put("eventTimezone", startTimeZone!!.getID())
        contentValues.put("eventEndTimezone", endTimeZone!!.getID())
        /**
         * An empty location and an empty original id are left out entirely, while a null title or
         * description is written as "".
         */
        location?.takeIf { it.isNotEmpty() }?.let { contentValues.put("eventLocation", it) }
        contentValues.put("exdate", exDate)
        contentValues.put("exrule", exRule)
        contentValues.put("rrule", rRule)
        contentValues.put("rdate", rDate)
        contentValues.put("hasAlarm", if (hasAlarm) 1 else 0)
        contentValues.put("title", title?.takeIf { it.isNotEmpty() } ?: "")
        contentValues.put("description", description?.takeIf { it.isNotEmpty() } ?: "")
        originalId?.takeIf { it.isNotEmpty() }?.let { contentValues.put("original_id", it) }
        return contentValues
    }

    /**
     * A non-empty syncId gives the source "calendar-syncId", for example "5-abc" for calendar 5.
     * Without it the source is "calendar-id-userId", such as "5-12-7", which ties the result to
     * the local user.
     */
    fun getOvenEventId(ovenCalendarId: Long, localUser: LocalUser): String? {
        return if (syncId != null && syncId.isNotEmpty()) {
            EventUrlHelper.createEventIdFromSource("$ovenCalendarId-$syncId")
        } else {
            EventUrlHelper.createEventIdFromSource("$ovenCalendarId-$id-${localUser.id}")
        }
    }

    /**
     * Collects RRULE, EXRULE, RDATE and EXDATE lines in that order into a JSON array. It returns
     * null when none is present, for example when every rule is null or empty and the date values
     * give nothing valid.
     */
    fun getOvenRecurrences(): String? {
        val recurrences = JSONArray()
        rRule?.takeUnless { it.isEmpty() }?.let { recurrences.put("RRULE:$it") }
        exRule?.takeUnless { it.isEmpty() }?.let { recurrences.put("EXRULE:$it") }
        rDate?.let { RecurrenceUtils.getValidDateValue("RDATE", it)?.let { dates -> recurrences.put(dates) } }
        exDate?.let { RecurrenceUtils.getValidDateValue("EXDATE", it)?.let { dates -> recurrences.put(dates) } }
        return if (recurrences.length() > 0) RecurrenceUtils.getValidRecurrences(recurrences) else null
    }

    /**
     * Each reminder's minutes pass through ReminderFormatter with the all-day flag. Null reminders
     * give an empty list.
     */
    fun getOvenReminders(): List<Int> = reminders?.map { reminder ->
        ReminderFormatter.filterReminder(reminder.minutes, allDay)
    } ?: emptyList()

    /**
     * All-day starts are floored to a multiple of one day in epoch milliseconds. For example,
     * 90,000,000 becomes 90,000,000 − 3,600,000 = 86,400,000.
     */
    fun getOvenStartAt(): Long = if (allDay) dtStart - (dtStart % AlarmManager.INTERVAL_DAY) else dtStart

    fun setOvenStartAt(startAt: Long) {
        dtStart = startAt
    }

    /**
     * For all-day events, one day is added to the end, so an end of 0 becomes 86,400,000.
     * resolveEndMillis takes that day off again.
     */
    fun setOvenEndAt(endAt: Long, allDay: Boolean) {
        val endAtNormalised = if (allDay) endAt + AlarmManager.INTERVAL_DAY else endAt
        // Recurring events keep their length as a duration measured from the current dtStart, and
        // dtEnd is cleared. Only non-recurring events store dtEnd.
        rRule?.let {
            if (rRule.isNotEmpty()) {
                duration = IsoDuration(endAtNormalised - dtStart).toString()
                dtEnd = null
                return
            }
        }
        dtEnd = endAtNormalised
    }

    /**
     * Builds the app-side event from this row. The fixed values set here are the same for every
     * local event.
     */
    fun toOvenEvent(): OvenEvent {
        return OvenEvent().also { event ->
            event.setId(id.toString())
            event.setCalendarId(-10L)
            event.setCategory(1)
            event.setLocalCalendarId(calendarId)
            event.authorTypeEnum = ActorType.USER
            event.setTitle(title)
            event.setAllDay(allDay)
            event.setRecurrences(getOvenRecurrences())
            event.setParentId(originalId)
            event.setActivityStatus(0)

            if (allDay) {
                // All-day events always use UTC
                event.setStartTimezone(DateTimeZone.UTC)
                event.setEndTimezone(DateTimeZone.UTC)
            } else {
                event.setStartTimezone(startTimeZone)
                event.setEndTimezone(endTimeZone)
            }
            // The start must be set before the end, because the next line reads event.startAt to
            // keep the end from falling before the start.
            event.setStartAt(getOvenStartAt())
            event.setEndAt(max(event.startAt, resolveEndMillis()))
            location?.takeIf { it.isNotEmpty() }?.let { event.setLocation(it) }
            description?.takeIf { it.isNotEmpty() }?.let { event.setNote(it) }
            event.setLocalCalendarColor(displayColor ?: -13710201)
            event.setHasLocalAlarm(hasAlarm)
        }
    }

    /**
     * A parseable non-empty duration wins over dtEnd. A duration that fails to parse falls back to
     * dtEnd, and with neither the event ends at its start. All-day ends are floored to a day
     * boundary and moved back one day when that still leaves at least a full day. For example,
     * with start 0, an end of 172,800,000 gives 86,400,000, an end of 86,400,000 gives 0, and
     * 50,000,000 floors to 0.
     */
    private fun resolveEndMillis(): Long {
        val durationEnd = duration?.takeIf { it.isNotEmpty() }?.let {
            runCatching { dtStart + IsoDuration.parse(it).millis }.getOrNull()
        }
        val endExclusive = durationEnd ?: dtEnd ?: return getOvenStartAt()
        return if (!allDay) endExclusive else {
            val dayTimeStartOfEndDay = endExclusive - (endExclusive % AlarmManager.INTERVAL_DAY)
            if (dayTimeStartOfEndDay >= getOvenStartAt() + AlarmManager.INTERVAL_DAY) {
                dayTimeStartOfEndDay - AlarmManager.INTERVAL_DAY
            } else {
                dayTimeStartOfEndDay
            }
        }
    }

    override fun toString(): String {
        return """
            Id: $id
            SyncId: $syncId
            CalendarId:$calendarId
            Title: $title
            Description: $description
            Location: $location
            DtStart: $dtStart
            DtEnd: $dtEnd
            RRule: $rRule
            RDate: $rDate
            EXRule: $exRule
            EXDate: $exDate
            StartTZ: $startTimeZone
            EndTZ: $endTimeZone
            AllDay: $allDay
            HasAttendees: $hasAttendeeData
            HasAlarm: $hasAlarm
            Status: $status
            OriginalId: $originalId
        """.trimIndent()
    }

    /**
     * Duration in the ISO 8601 style (e.g. P1DT2H) used for the "duration" column.
     */
    private class IsoDuration(ms: Long) {
        private val week: Int
        private val day: Int
        private val hour: Int
        private val minute: Int
        private val second: Int
        val millis: Long

        /**
         * This must stay above the init block: Kotlin runs initializers in textual order, and a
         * sign still at 0 there would zero every field.
         */
        private val sign = ms.sign

        init {
            this.millis = ms

            // Split the absolute value; the sign is kept separately
            var carry = ms * sign
            this.week = (carry / WEEK_MILLIS).toInt()
            carry -= (week * WEEK_MILLIS)
            this.day = (carry / DAY_MILLIS).toInt()
            carry -= (day * DAY_MILLIS)
            this.hour = (carry / HOUR_MILLIS).toInt()
            carry -= (hour * HOUR_MILLIS)
            this.minute = (carry / MINUTE_MILLIS).toInt()
            carry -= (minute * MINUTE_MILLIS)
            this.second = (carry / SECOND_MILLIS).toInt()
        }

        /**
         * Zero is written as "P0W". Otherwise only non-zero parts appear, with "T" only when there
         * is a time part, so 93,784,000 gives "P1DT2H3M4S" and −3,600,000 gives "-PT1H".
         */
        override fun toString(): String {
            if (millis == 0L) {
                return "P0W"
            }

            var str = ""
            if (sign == -1) {
                str += "-"
            }
            str += "P"
            if (day > 0) {
                str += "${day}D"
            }
            if (hour > 0 || minute > 0 || second > 0) {
                str += "T"
            }
            if (hour > 0) {
                str += "${hour}H"
            }
            if (minute > 0) {
                str += "${minute}M"
            }
            if (second > 0) {
                str += "${second}S"
            }
            if (week > 0) {
                str += "${week}W"
            }

            return str
        }

        companion object {
            /**
             * An optional leading "+" or "-" is accepted, and an empty string or a lone sign gives
             * zero. After the required "P", each run of digits is multiplied by the unit letter
             * that follows it. "M" always counts as minutes and "T" is skipped. Digits with no
             * unit after them add nothing. "P1DT2H" parses to 86,400,000 + 7,200,000 = 93,600,000.
             */
            fun parse(str: String): IsoDuration {
                if (str.length < 1) {
                    return IsoDuration(0)
                }

                var isNegative = false
                var index = 0
                when (str[0]) {
                    '+' -> index++
                    '-' -> {
                        index++
                        isNegative = true
                    }
                }

                if (str.length == index) {
                    return IsoDuration(0)
                }
                if (str[index] != 'P') {
                    throw ParseException("Duration.parse(str='$str') expected 'P'", index)
                }
                index++

                var string = 0
                var sum: Long = 0
                for (position in index until str.length) {
                    when (val char = str[position]) {
                        in '0'..'9' -> string = string * 10 + (char - '0')
                        'W' -> {
                            sum += string * WEEK_MILLIS
                            string = 0
                        }
                        'D' -> {
                            sum += string * DAY_MILLIS
                            string = 0
                        }
                        'H' -> {
                            sum += string * HOUR_MILLIS
                            string = 0
                        }
                        'M' -> {
                            sum += string * MINUTE_MILLIS
                            string = 0
                        }
                        'S' -> {
                            sum += string * SECOND_MILLIS
                            string = 0
                        }
                        'T' -> { // time designator, adds nothing
                        }
                        else -> throw ParseException(
                            "Duration.parse(str='$str') unexpected char '$char'",
                            index
                        )
                    }
                }

                return IsoDuration(sum * if (isNegative) -1 else 1)
            }

            /**
             * These derive to 60,000 ms for a minute, 3,600,000 for an hour, 86,400,000 for a day
             * and 604,800,000 for a week.
             */
            private const val SECOND_MILLIS: Long = 1000
            private const val MINUTE_MILLIS: Long = 60 * SECOND_MILLIS
            private const val HOUR_MILLIS: Long = 60 * MINUTE_MILLIS
            private const val DAY_MILLIS: Long = 24 * HOUR_MILLIS
            private const val WEEK_MILLIS: Long = 7 * DAY_MILLIS
        }
    }

    /**
     * Called from the property initializers, so it uses the constructor's context, which is not
     * kept afterwards.
     */
    private fun truncateToLimit(context: Context, value: String?, resourceId: Int): String? {
        val maxLength = context.resources.getInteger(resourceId)
        return value?.take(maxLength)
    }
}
