/*
 * Holds one calendar event whose fields match the ContentValues columns written by
 * createContentValues, and translates it in both directions. Reading goes through toOvenEvent,
 * which derives start, end, time zones and a JSON recurrence list for an OvenEvent. Writing goes
 * through setOvenStartAt and then setOvenEndAt, followed by createContentValues. Title, location
 * and description are cut to resource-defined lengths when the record is built. The nested
 * Duration class converts between milliseconds and iCalendar duration text, both to compute a
 * recurring event's end and to store its length.
 */
package works.jubilee.timetree.repository.event

import android.content.ContentValues
import android.content.Context
import app.resource.IntegerRes
import java.text.ParseException
import kotlin.math.absoluteValue
import kotlin.math.sign
import org.joda.time.DateTimeZone
import org.json.JSONArray
import works.jubilee.timetree.constant.ActorType
import works.jubilee.timetree.db.OvenEvent
import works.jubilee.timetree.model.LocalUser
import works.jubilee.timetree.util.EventFactory
import works.jubilee.timetree.util.RecurrenceUtils
import works.jubilee.timetree.util.ReminderFormatter
import works.jubilee.timetree.attendee.authorTypeEnum

/**
 * dtStart, dtEnd and duration are mutable so the setters can rewrite the timing before
 * createContentValues; the other row fields are fixed at construction.
 */
class EventRecord(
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
    /**
     * Each text field is cut at construction to a maximum length read from integer resources; a
     * null value stays null, so the later null and empty checks still apply.
     */
    val location = location.limit(context, IntegerRes.event_location_max_length)
    val title = title.limit(context, IntegerRes.event_title_max_length)
    val description = description.limit(context, IntegerRes.event_note_max_length)

    /**
     * Without a sync id, the id source combines the app calendar id, the local row id and the user
     * id; with one, it combines the app calendar id and the sync id, and EventFactory derives the
     * returned id from that source.
     */
    fun getOvenEventId(ovenCalendarId: Long, localUser: LocalUser): String? {
        return when {
            syncId.isNullOrEmpty() -> EventFactory.createEventIdFromSource("${ovenCalendarId}-$id-${localUser.id}")
            else -> EventFactory.createEventIdFromSource("$ovenCalendarId-$syncId")
        }
    }

    /**
     * Time zones are set before startAt and endAt, and endAt is clamped so it never precedes
     * startAt.
     */
    fun toOvenEvent(): OvenEvent {
        return OvenEvent().also {
            it.id = id.toString()
            it.calendarId = -10L
            it.category = 1
            it.localCalendarId = calendarId
            it.authorTypeEnum = ActorType.USER
            it.title = title
            it.allDay = allDay
            it.recurrences = getOvenRecurrences()
            it.parentId = originalId
            it.activityStatus = 0
            // All-day events use UTC zones, which matches getOvenStartAt truncating to an
            // epoch-day boundary.
            if (allDay) {
                it.setStartTimezone(DateTimeZone.UTC)
                it.setEndTimezone(DateTimeZone.UTC)
            } else {
                it.setStartTimezone(startTimeZone)
                it.setEndTimezone(endTimeZone)
            }
            it.startAt = getOvenStartAt()
            // Example: an all-day event from 0 to 172_800_000 ms yields startAt 0 and endAt
            // 86_400_000, the start of its last day.
            it.endAt = resolveEndMillis().coerceAtLeast(it.startAt)
            // An empty location or description leaves the OvenEvent field as it was instead of
            // setting an empty string.
            location?.takeIf { l -> l.isNotEmpty() }?.let { l ->
                it.location = l
            }
            description?.takeIf { n -> n.isNotEmpty() }?.let { n ->
                it.note = n
            }
            // A null display color falls back to a fixed ARGB constant.
            it.localCalendarColor = displayColor ?: 0xff2ecc87.toInt()
            it.setHasLocalAlarm(hasAlarm)
        }
    }

    fun createContentValues(): ContentValues {
        return ContentValues().also {
            // The _id column is left out when id is 0.
            if (id != 0L) {
                it.put("_id", id)
            }
            it.put("calendar_id", calendarId)
            it.put("allDay", if (allDay) 1 else 0)
            it.put("dtstart", dtStart)
            it.put("dtend", dtEnd)
            it.put("duration", duration)
            // Both time zones must be non-null here; the !! operator throws NullPointerException
            // otherwise.
            it.put("eventTimezone", startTimeZone!!.id)
            it.put("eventEndTimezone", endTimeZone!!.id)
            // Inside apply, this is the length-limited location string; an empty or null location
            // writes no column at all.
            this.location?.takeIf { l -> l.isNotEmpty() }?.apply {
                it.put("eventLocation", this)
            }
            it.put("exdate", exDate)
            it.put("exrule", exRule)
            it.put("rrule", rRule)
            it.put("rdate", rDate)
            it.put("hasAlarm", if (hasAlarm) 1 else 0)
            // Null or empty title and description are stored as empty strings, never as null.
            it.put("title", title?.takeIf { t -> t.isNotEmpty() } ?: "")
            it.put("description", description?.takeIf { n -> n.isNotEmpty() } ?: "")
            if (!originalId.isNullOrEmpty()) {
                it.put("original_id", originalId)
            }
        }
    }

    /**
     * A null reminder list yields an empty list; otherwise each minutes value goes through
     * ReminderFormatter.filterReminder with the all-day flag, keeping list order.
     */
    fun getOvenReminders(): List<Int> {
        return reminders?.map {
            ReminderFormatter.filterReminder(it.minutes, allDay)
        } ?: emptyList()
    }

    /**
     * Example: an all-day dtStart of 90_000_000 ms returns 86_400_000, the UTC midnight before it.
     */
    fun getOvenStartAt(): Long {
        return if (allDay) {
            dtStart.truncatedDayAt()
        } else {
            dtStart
        }
    }

    /**
     * setOvenEndAt reads dtStart, so this must be called first when both are changed.
     */
    fun setOvenStartAt(startAt: Long) {
        dtStart = startAt
    }

    // Recurring events keep their length as a duration instead of an end time.
    fun setOvenEndAt(endAt: Long, allDay: Boolean) {
        // An all-day end gets one day added, making it exclusive. Example: with dtStart 0, endAt 0
        // and rRule set, duration becomes "P1D" and dtEnd null.
        val end = if (allDay) endAt + 86400 * 1000 else endAt
        if (!rRule.isNullOrEmpty()) {
            duration = Duration(end - dtStart).toString()
            dtEnd = null
        } else {
            dtEnd = end
        }
    }

    /**
     * Prefers dtStart plus a parsed duration; a parse failure is caught by runCatching and falls
     * through to dtEnd, then to the start itself.
     */
    private fun resolveEndMillis(): Long {
        var end = duration
            ?.takeIf { it.isNotEmpty() }
            ?.runCatching { dtStart + Duration.parse(this).millis }
            ?.getOrNull()
            ?: dtEnd
            ?: getOvenStartAt()
        // All-day ends are truncated to a day, then moved back one day when at least a day past
        // the start, so an exclusive end becomes the start of the last day while a same-day end
        // stays at the start.
        if (allDay) {
            end = end.truncatedDayAt()
            if (end >= getOvenStartAt() + 86400 * 1000) {
                end -= 86400 * 1000
            }
        }
        return end
    }

    /**
     * RRULE and EXRULE text gets its prefix here; RDATE and EXDATE go through
     * RecurrenceUtils.getValidDateValue and a null result is skipped. An empty array returns null
     * rather than JSON text.
     */
    fun getOvenRecurrences(): String? {
        val array = JSONArray()
        rRule?.takeIf { it.isNotEmpty() }?.let {
            array.put("RRULE:$it")
        }
        exRule?.takeIf { it.isNotEmpty() }?.let {
            array.put("EXRULE:$it")
        }
        rDate?.let { RecurrenceUtils.getValidDateValue("RDATE", it) }?.let {
            array.put(it)
        }
        exDate?.let { RecurrenceUtils.getValidDateValue("EXDATE", it) }?.let {
            array.put(it)
        }
        return if (array.length() > 0) RecurrenceUtils.getValidRecurrences(array) else null
    }

    /**
     * Multi-line listing of the row fields; duration, displayColor and reminders are not part of
     * it.
     */
    override fun toString(): String =
        """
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

    /**
     * Subtracts the remainder of a day in milliseconds; Kotlin's % keeps the dividend's sign, so a
     * negative time moves toward zero, e.g. -1 gives 0.
     */
    private fun Long.truncatedDayAt(): Long {
        return this - (this % (86400 * 1000))
    }

    /**
     * take keeps at most length leading characters, so a shorter string comes back unchanged.
     */
    private fun String?.limit(context: Context, resId: Int): String? {
        val length = context.resources.getInteger(resId)
        return this?.take(length)
    }

    /**
     * Only minutes is read in this class, by getOvenReminders.
     */
    class Reminder(
        val id: Long,
        val eventId: Long,
        val minutes: Int,
        val method: Int,
        val startAt: Long
    )

    // Duration value in the iCalendar form, e.g. "P1DT2H30M" or "P2W".
    private class Duration(val millis: Long) {
        /**
         * sign is -1, 0 or 1; the unit fields below hold parts of the absolute value, and any
         * sub-second rest is dropped.
         */
        private val sign: Int = millis.sign
        private val week: Int
        private val day: Int
        private val hour: Int
        private val minute: Int
        private val second: Int

        /**
         * Splits greedily from weeks down to seconds. Example: 8 days 90 minutes gives week 1, day
         * 1, hour 1, minute 30.
         */
        init {
            millis.absoluteValue.apply {
                var i = this
                week = (i / (7 * 86400 * 1000)).toInt().apply {
                    i -= this * (7 * 86400 * 1000L)
                }
                day = (i / (86400 * 1000)).toInt().apply {
                    i -= this * (86400 * 1000)
                }
                hour = (i / (60 * 60 * 1000)).toInt().apply {
                    i -= this * (60 * 60 * 1000)
                }
                minute = (i / (60 * 1000)).toInt().apply {
                    i -= this * (60 * 1000)
                }
                second = (i / 1000).toInt()
            }
        }

        companion object {
            /**
             * Accepts an optional sign and a 'P', then digit runs each closed by W, D, H, M or S,
             * with T skipped. Units may come in any order and are summed, M always means minutes,
             * and trailing digits without a unit are not counted. Example: "-PT1H30M" gives
             * -5_400_000 ms.
             */
            @Throws(ParseException::class)
            fun parse(str: String): Duration {
                val length = str.length
                if (length < 1) return Duration(0)

                var sign = 1
                var millis = 0L
                var beginIndex = 0

                if (str[beginIndex] == '+') {
                    beginIndex++
                } else if (str[beginIndex] == '-') {
                    sign *= -1
                    beginIndex++
                }
                // A lone sign is treated as zero, like the empty string.
                if (length == beginIndex) return Duration(0)

                if (str[beginIndex] == 'P') {
                    beginIndex++
                } else {
                    throw ParseException("Duration.parse(str='$str') expected 'P'", beginIndex)
                }
                var i = 0L
                for (index in beginIndex until length) {
                    val c = str[index].code
                    // Codes 48 to 57 are the ASCII digits, accumulated as a decimal number.
                    if (c in 48..57) {
                        i = (i * 10) + (c - 48)
                    } else {
                        val unit = when (c) {
                            87 -> { // W
                                i * 7 * 86400 * 1000
                            }
                            68 -> { // D
                                i * 86400 * 1000
                            }
                            84 -> { // T
                                // continue skips the reset below, so digits just before T carry on
                                // into the next number.
                                continue
                            }
                            72 -> { // H
                                i * 60 * 60 * 1000
                            }
                            77 -> { // M
                                i * 60 * 1000
                            }
                            83 -> { // S
                                i * 1000
                            }
                            else -> {
                                throw ParseException("Duration.parse(str='$str') unexpected char '${c.toChar()}'", beginIndex)
                            }
                        }
                        millis += unit
                        i = 0
                    }
                }
                return Duration(millis * sign)
            }
        }

        /**
         * Zero prints as "P0W". Otherwise it writes days, a T when any time part is nonzero, then
         * hours, minutes and seconds, with the week count last; parse sums units in any order, so
         * the text reads back to the same whole-second value. Example: 93_600_000 ms prints
         * "P1DT2H".
         */
        override fun toString(): String {
            return if (millis == 0L) {
                "P0W"
            } else StringBuilder().also {
                if (sign == -1) it.append('-')
                it.append('P')
                if (day > 0) {
                    it.append(day)
                    it.append('D')
                }
                if (hour > 0 || minute > 0 || second > 0) {
                    it.append('T')
                }
                if (hour > 0) {
                    it.append(hour)
                    it.append('H')
                }
                if (minute > 0) {
                    it.append(minute)
                    it.append('M')
                }
                if (second > 0) {
                    it.append(second)
                    it.append('S')
                }
                if (week > 0) {
                    it.append(week)
                    it.append('W')
                }
            }.toString()
        }
    }
}
