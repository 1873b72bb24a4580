/*
 * Reads and rewrites iCalendar-style recurrence data stored as a JSON array of strings (RRULE,
 * RDATE and EXDATE lines), and turns rules into localized display text. Most date queries go
 * through getRDateIterator. It uses buildRecurrenceText to reduce every RDATE and EXDATE entry to
 * one VALUE=DATE line per day in the event's zone, then passes that text, the start day and the
 * zone to toRecurrenceIterator. getRDate, getPrevDateValue and isFirstOrLastDate then walk the
 * iterator in order and compare days as getIntegerValue's yyyymmdd integers. The validation
 * helpers filter or rebuild entries and return null when nothing usable is left, and the object
 * keeps only constant patterns and formatters.
 */
package works.jubilee.timetree.util

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.util.SparseBooleanArray
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.ical.iter.RecurrenceIterator
import com.google.ical.values.DateValue
import com.google.ical.values.Frequency
import com.google.ical.values.RDateList
import com.google.ical.values.RRule
import com.google.ical.values.Weekday
import com.google.ical.values.WeekdayNum
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.ISODateTimeFormat
import org.json.JSONArray
import org.json.JSONException
import app.resources4.StringResources
import rrule.RRuleFactory
import org.threeten.bp.DayOfWeek
import org.threeten.bp.Instant
import org.threeten.bp.ZoneId
import org.threeten.bp.format.DateTimeFormatter
import timber.log.Timber
import works.jubilee.timetree.application.AppServices
import works.jubilee.timetree.core.core.isNotNullAndNotEmpty
import works.jubilee.timetree.db.OvenEvent
import java.text.ParseException
import java.util.TimeZone
import java.util.regex.Pattern

object RecurrenceUtils {

  private const val RECURRENCE_FORMAT_VALUE_DATE = "VALUE=DATE"

  /**
   * Joined with ':' and a day by formatRDateLine and getValidRecurrences to form an all-day RDATE
   * line; the EXDATE prefix below is built the same way.
   */
  const val RDATE_DATE_VALUE_PREFIX: String = "RDATE;" + RECURRENCE_FORMAT_VALUE_DATE

  private const val EXDATE_DATE_VALUE_PREFIX = "EXDATE;" + RECURRENCE_FORMAT_VALUE_DATE

  const val MAX_RECUR_COUNT: Int = 10000
  private const val RECURRENCE_PREFIX_RRULE = "RRULE"
  private const val RECURRENCE_PREFIX_EXDATE = "EXDATE"
  private const val RECURRENCE_PREFIX_RDATE = "RDATE"
  private const val RECURRENCE_FORMAT_TZID = "TZID="

  /**
   * These three patterns are unanchored, so parseRecurrenceDates uses find() to pull every date
   * token out of one whole line, trying the Z-suffixed form before the plain date-time form.
   */
  private val PATTERN_RECURRENCE_FORMAT_DATE_TIME_UTC = Pattern.compile("\\d{8}T\\d{6}Z")
  private val PATTERN_RECURRENCE_FORMAT_DATE_TIME = Pattern.compile("\\d{8}T\\d{6}")
  private val PATTERN_RECURRENCE_FORMAT_DATE = Pattern.compile("\\d{8}")
  /**
   * Captures the zone name lazily up to the first colon, so
   * 'RDATE;TZID=Asia/Tokyo:20240105T090000' yields 'Asia/Tokyo'.
   */
  private val PATTERN_RECURRENCE_FORMAT_TZID = Pattern.compile(RECURRENCE_FORMAT_TZID + "(.+?):")

  /**
   * Matched against the text before the first colon in getValidDateValue; the matched text becomes
   * the format parameter of the rebuilt line.
   */
  private val PATTERN_EXDATE_VALUE =
    Pattern.compile("^(VALUE=DATE-TIME)|(VALUE=DATE)|($RECURRENCE_FORMAT_TZID[-+_/a-zA-Z0-9]+)$")
  /**
   * Anchored, unlike the patterns above, so each comma-separated item must be exactly one token.
   */
  private val PATTERN_EXDATE_DATE_TIME_UTC = Pattern.compile("^\\d{8}T\\d{6}Z$")
  private val PATTERN_EXDATE_DATE_TIME = Pattern.compile("^\\d{8}T\\d{6}$")
  private val PATTERN_EXDATE_DATE = Pattern.compile("^\\d{8}$")

  /**
   * Lists the occurrence days of the event's recurrence. When either range bound differs from its
   * Long sentinel, each day is placed at startAt's time of day in tz: days whose window ends
   * before rangeStartAt are skipped, and the first day starting after rangeEndAt ends the walk,
   * relying on the iterator's increasing order. At most 365 days are returned, and skipped days do
   * not count toward that cap. A null iterator gives an empty list.
   */
  @JvmStatic
  fun getRDate(
    arr: JSONArray,
    startAt: Long,
    endAt: Long,
    tz: DateTimeZone,
    rangeStartAt: Long,
    rangeEndAt: Long,
  ): List<DateValue> {
    val result = mutableListOf<DateValue>()
    val iterator = getRDateIterator(arr, startAt, tz)
    if (iterator != null) {
      val dateBase = DateTime(startAt, tz)
      var maxCount = 365
      while (iterator.hasNext() && maxCount > 0) {
        val date = iterator.next()
        if (rangeStartAt != Long.MIN_VALUE || rangeEndAt != Long.MAX_VALUE) {
          val start = dateBase.withDate(date.year(), date.month(), date.day()).millis
          val end = start + endAt
          if (start > rangeEndAt) {
            return result
          } else if (end < rangeStartAt) {
            continue
          }
        }
        result.add(date)
        maxCount--
      }
    }
    return result
  }

  /**
   * Null, empty or malformed JSON all give an empty array, so callers can loop without checks; the
   * parse error is only logged.
   */
  @JvmStatic
  fun getRecurrencesArray(recurrences: String?): JSONArray {
    return if (recurrences.isNullOrEmpty()) {
      JSONArray()
    } else
      try {
        JSONArray(recurrences)
      } catch (e: JSONException) {
        Timber.e(e)
        JSONArray()
      }
  }

  /**
   * Emits one newline-terminated line per usable entry. Each EXDATE or RDATE entry becomes one
   * VALUE=DATE line per day it names, with days taken in timezone, and EXDATE entries are dropped
   * when ignoreEXDate is set. Other lines, such as an RRULE, are copied unchanged. An entry that
   * throws, including a ParseException, is logged and left out, so the result can be empty. For
   * example, "EXDATE:20240105T230000Z" in Asia/Tokyo becomes an EXDATE;VALUE=DATE line for 6
   * January.
   */
  private fun buildRecurrenceText(rAry: JSONArray, timezone: DateTimeZone, ignoreEXDate: Boolean): String {
    val builder = StringBuilder()
    for (i in 0 until rAry.length()) {
      try {
        val r = rAry.getString(i)
        if (r.isNullOrEmpty()) {
          continue
        }
        if (r.startsWith(RECURRENCE_PREFIX_EXDATE)) {
          if (!ignoreEXDate) {
            for (exDate in parseRecurrenceDates(r, timezone)) {
              builder.append(formatExDateLine(exDate)).append("\n")
            }
          }
        } else if (r.startsWith(RECURRENCE_PREFIX_RDATE)) {
          for (rDate in parseRecurrenceDates(r, timezone)) {
            builder.append(formatRDateLine(rDate)).append("\n")
          }
        } else {
          builder.append(r).append("\n")
        }
      } catch (e: Exception) {
        Timber.e(e)
      }
    }
    return builder.toString()
  }

  /**
   * Joins weekdays with the localized separator plus a space, giving each its week ordinal prefix
   * from formatWeekdayNum.
   */
  private fun formatWeekdayList(context: Context, weekdays: List<WeekdayNum>): String = weekdays.joinToString(
    prefix = "",
    separator = context.getString(StringResources.recur_label_weekday_separator) + " ",
  ) { weekdayNum ->
    formatWeekdayNum(context, weekdayNum)
  }

  /**
   * Uses only the narrow weekday name, so any ordinal in the WeekdayNum is ignored.
   */
  private fun formatShortWeekdayList(context: Context, weekdays: List<WeekdayNum>): String = weekdays.joinToString(
    prefix = "",
    separator = context.getString(StringResources.recur_label_weekday_separator) + " ",
  ) { weekdayNum ->
    getShortWeekdayName(context, weekdayNum.wday).toString()
  }

  private fun formatExDateLine(exDate: DateValue): String = "$EXDATE_DATE_VALUE_PREFIX:$exDate"

  private fun formatRDateLine(rDate: DateValue): String = "$RDATE_DATE_VALUE_PREFIX:$rDate"

  /**
   * Looks up the full name under the app's current locale, fetching the label map on every call.
   */
  private fun getFullWeekdayName(wday: Weekday): String? {
    val weekdayLabels = getWeekdayLabels()

    return when (wday) {
      Weekday.SU -> weekdayLabels[DayOfWeek.SUNDAY]
      Weekday.MO -> weekdayLabels[DayOfWeek.MONDAY]
      Weekday.TU -> weekdayLabels[DayOfWeek.TUESDAY]
      Weekday.WE -> weekdayLabels[DayOfWeek.WEDNESDAY]
      Weekday.TH -> weekdayLabels[DayOfWeek.THURSDAY]
      Weekday.FR -> weekdayLabels[DayOfWeek.FRIDAY]
      Weekday.SA -> weekdayLabels[DayOfWeek.SATURDAY]
    }
  }

  /**
   * Only ordinals 1 to 5 get a prefix, so WeekdayNum(2, TU) reads as the 2nd label followed by
   * Tuesday's full name. An ordinal of 0, a negative ordinal or a larger number gives just the
   * name.
   */
  private fun formatWeekdayNum(context: Context, wdayNum: WeekdayNum): String = when (wdayNum.num) {
    1 -> context.getString(StringResources.recur_week_number_1st)
    2 -> context.getString(StringResources.recur_week_number_2nd)
    3 -> context.getString(StringResources.recur_week_number_3rd)
    4 -> context.getString(StringResources.recur_week_number_4th)
    5 -> context.getString(StringResources.recur_week_number_5th)
    else -> ""
  } + getFullWeekdayName(wdayNum.wday)

  @JvmStatic
  fun getWeekdayShortLabels(context: Context): Map<DayOfWeek, String> = TimeTreeDateUtils.getNarrowWeekdayLabels(context)

  /**
   * Narrow labels come from the given context rather than the app locale manager used for full
   * names.
   */
  private fun getShortWeekdayName(context: Context, wday: Weekday): String? {
    val weekdayShortLabels = getWeekdayShortLabels(context)
    return when (wday) {
      Weekday.SU -> weekdayShortLabels[DayOfWeek.SUNDAY]
      Weekday.MO -> weekdayShortLabels[DayOfWeek.MONDAY]
      Weekday.TU -> weekdayShortLabels[DayOfWeek.TUESDAY]
      Weekday.WE -> weekdayShortLabels[DayOfWeek.WEDNESDAY]
      Weekday.TH -> weekdayShortLabels[DayOfWeek.THURSDAY]
      Weekday.FR -> weekdayShortLabels[DayOfWeek.FRIDAY]
      Weekday.SA -> weekdayShortLabels[DayOfWeek.SATURDAY]
    }
  }

  /**
   * Returns the zone named by the first TZID= parameter in the line, resolved through
   * TimeZoneUtils.getAvailableTimeZone, or dtzDefault when the line has none.
   */
  private fun parseTzidZone(recurString: String, dtzDefault: DateTimeZone): DateTimeZone {
    val m = PATTERN_RECURRENCE_FORMAT_TZID.matcher(recurString)
    if (m.find()) {
      val tzid: String? = if (m.groupCount() >= 1) {
        m.group(1)
      } else {
        null
      }
      if (tzid != null) {
        return TimeZoneUtils.getAvailableTimeZone(tzid)
      }
    }
    return dtzDefault
  }

  @SuppressLint("DiscouragedApi")
  private fun getWeekdayLabels(): Map<DayOfWeek, String> = TimeTreeDateUtils.getWeekdayLabels(AppServices.localeManager.currentLocale)

  /**
   * Reduces one RDATE or EXDATE line to calendar days, choosing the parse by the form of the line.
   * VALUE=DATE lines are read as days, Z-suffixed UTC date-times are moved into
   * defaultDateTimeZone, and floating date-times are read in the TZID zone, or in the default zone
   * when there is no TZID. A line matching none of these gives an empty list.
   */
  @Throws(ParseException::class)
  private fun parseRecurrenceDates(recurString: String, defaultDateTimeZone: DateTimeZone): List<DateValue> {
    val result = mutableListOf<DateValue>()
    // VALUE=DATE entries are read as 8-digit days at UTC midnight, and each keeps its calendar day.
    // Any token that fails to parse aborts the whole entry with ParseException.
    if (recurString.contains(RECURRENCE_FORMAT_VALUE_DATE)) {
      val m = PATTERN_RECURRENCE_FORMAT_DATE.matcher(recurString)
      while (m.find()) {
        val token = m.group()
        try {
          val dt = ISODateTimeFormat
            .basicDateTimeNoMillis()
            .parseDateTime(token + "T000000Z")
            .withZone(DateTimeZone.UTC)
          result.add(RRuleFactory.dateValue(dt.year, dt.monthOfYear, dt.dayOfMonth))
        } catch (e: Exception) {
          throw ParseException("RecurrenceDate parse failed. TEXT:$recurString", 0)
        }
      }
    } else {
      // Once any Z-suffixed token exists, only Z tokens are read. A UTC instant can fall on
      // another local day, so 20240105T230000Z in Asia/Tokyo gives 6 January.
      val mUtc = PATTERN_RECURRENCE_FORMAT_DATE_TIME_UTC.matcher(recurString)
      if (mUtc.find()) {
        do {
          val token = mUtc.group()
          try {
            val dt = ISODateTimeFormat.basicDateTimeNoMillis().parseDateTime(token).withZone(defaultDateTimeZone)
            result.add(RRuleFactory.dateValue(dt.year, dt.monthOfYear, dt.dayOfMonth))
          } catch (e: Exception) {
            throw ParseException("RecurrenceDate parse failed. TEXT:$recurString", 0)
          }
        } while (mUtc.find())
      } else {
        val mTid = PATTERN_RECURRENCE_FORMAT_DATE_TIME.matcher(recurString)
        if (mTid.find()) {
          val timeZone = parseTzidZone(recurString, defaultDateTimeZone)
          // Each token is resolved in the TZID zone with the offset in force at that time, so
          // daylight saving is taken into account.
          do {
            val token = mTid.group()
            try {
              // Parsing with the UTC zone keeps the wall-clock fields as local millis, which
              // convertLocalToUTC then shifts by timeZone's offset.
              val localMillis = DateTimeFormat.forPattern("yyyyMMdd'T'HHmmss").withZoneUTC().parseMillis(token)
              val dt = DateTime(timeZone.convertLocalToUTC(localMillis, false), defaultDateTimeZone)
              result.add(RRuleFactory.dateValue(dt.year, dt.monthOfYear, dt.dayOfMonth))
            } catch (e: Exception) {
              throw ParseException("RecurrenceDate parse failed. TEXT:$recurString", 0)
            }
          } while (mTid.find())
        }
      }
    }
    return result
  }

  /**
   * Moves the start's wall-clock fields to UTC before weekdayNum reads them, so the result follows
   * the local date in timeZone.
   */
  fun formatByDayForMonthly(context: Context, startAt: Long, timeZone: DateTimeZone?): String {
    val dtStart = DateTime(startAt, timeZone).withZoneRetainFields(DateTimeZone.UTC)

    val wdaysList = listOf(dtStart.weekdayNum)

    return formatWeekdayList(context, wdaysList)
  }

  /**
   * Gives the same text as formatDisplayText but never appends the end-date clause.
   */
  fun formatDisplayShortText(context: Context, startAt: Long, timeZone: DateTimeZone?, rrule: RRule): String = formatDisplayText(
    context,
    rrule.freq,
    rrule.interval,
    rrule.byDay,
    rrule.byMonthDay,
    startAt,
    timeZone,
    rrule.until,
    isShowUntilText = false,
  )

  /**
   * Appends the end-date clause whenever the rule has an UNTIL value.
   */
  fun formatDisplayText(context: Context, startAt: Long, timeZone: DateTimeZone, rrule: RRule): String = formatDisplayText(
    context,
    rrule.freq,
    rrule.interval,
    rrule.byDay,
    rrule.byMonthDay,
    startAt,
    timeZone,
    rrule.until,
    isShowUntilText = true,
  )

  /**
   * Writes the instant in basic ISO form at UTC, so 0 gives "EXDATE:19700101T000000Z".
   */
  fun formatEXDateStringToISO8601(exDateTime: Long): String = "EXDATE:" + DateTime(exDateTime, DateTimeZone.UTC)
    .toString(ISODateTimeFormat.basicDateTimeNoMillis())

  fun formatLunarDisplayText(context: Context, isMonth: Boolean): String = if (isMonth) {
    context.getString(StringResources.recur_label_every_month)
  } else {
    context.getString(StringResources.recur_label_every_year)
  }

  /**
   * Builds one sentence from the rule's frequency and interval plus its weekdays or month day,
   * then optionally appends the until clause.
   */
  fun formatDisplayText(
    context: Context,
    freq: Frequency?,
    interval: Int,
    byDay: List<WeekdayNum>?,
    byMonthDay: IntArray,
    startAt: Long,
    timeZone: DateTimeZone?,
    until: DateValue?,
    isShowUntilText: Boolean,
  ): String {
    val sb = StringBuilder()
    // A null frequency or any frequency not listed returns the none label at once, with no until
    // clause.
    when (freq) {
      Frequency.DAILY -> {
        // Any interval above 0, including 1, uses the interval format with the number shown as
        // given; 0 or less falls back to the plain every-day label.
        if (interval > 0) {
          sb.append(
            context.getString(
              StringResources.recur_label_interval_day_format,
              interval.toString(),
            ),
          )
        } else {
          sb.append(context.getString(StringResources.recur_label_every_day))
        }
      }
      Frequency.WEEKLY -> {
        if (byDay.isNullOrEmpty()) {
          if (interval > 0) {
            sb.append(
              context.getString(
                StringResources.recur_label_interval_weekly_format,
                interval.toString(),
              ),
            )
          } else {
            sb.append(context.getString(StringResources.recur_label_every_week))
          }
        } else {
          // With weekdays present, weekly text uses narrow names; interval 2 with MO and WE fills
          // the interval-weekday format with "2" and the joined short names.
          val wList = formatShortWeekdayList(context, byDay)
          if (interval > 0) {
            sb.append(
              context.getString(
                StringResources.recur_label_interval_weekly_weekday_format,
                interval.toString(),
                wList,
              ),
            )
          } else {
            sb.append(context.getString(StringResources.recur_label_every_week))
            sb.append(context.getString(StringResources.recur_label_separator))
            sb.append(wList)
          }
        }
      }
      Frequency.MONTHLY -> {
        // Any BYMONTHDAY entry shows the day of startAt in timeZone, not the numbers in
        // byMonthDay. Otherwise byDay must be non-null, and its ordinal weekdays are listed.
        if (byMonthDay.isNotEmpty()) {
          sb.append(
            context.getString(
              StringResources.recur_label_every_month_day,
              TimeTreeDateUtils.formatDay(startAt, timeZone),
            ),
          )
        } else {
          sb.append(
            context.getString(
              StringResources.recur_label_every_month_week_no,
              formatWeekdayList(context, byDay!!),
            ),
          )
        }
      }
      Frequency.YEARLY -> {
        sb.append(context.getString(StringResources.recur_label_every_year))
      }
      else -> return context.getString(StringResources.recur_label_none)
    }
    // The until day is formatted as midnight UTC of that date, independent of timeZone.
    if (until != null && isShowUntilText) {
      val dateStr =
        TimeTreeDateUtils.formatShortDate(
          context,
          DateTime(DateTimeZone.UTC).withDate(until.year(), until.month(), until.day()).withTimeAtStartOfDay().millis,
        )
      val separator = context.getString(StringResources.recur_label_separator)
      sb.append(separator).append(" ").append(
        context.getString(StringResources.recur_information_text, dateStr),
      )
    }
    return sb.toString()
  }

  /**
   * Packs a date as yyyymmdd so that integer order matches date order; 2024, 3, 5 gives 20240305.
   */
  fun getIntegerValue(year: Int, month: Int, day: Int): Int = year * 10000 + month * 100 + day

  /**
   * Returns the last occurrence day strictly before date's day in tz. It returns null when date is
   * on or before the first occurrence, when the occurrences end before reaching date, or when no
   * iterator can be built.
   */
  fun getPrevDateValue(arr: JSONArray, dtStart: Long, tz: DateTimeZone, date: Long): DateValue? {
    val iterator = getRDateIterator(arr, dtStart, tz) ?: return null

    val dt = DateTime(date, tz)
    val targetDateValue = getIntegerValue(dt.year, dt.monthOfYear, dt.dayOfMonth)

    var tmpDv: DateValue? = null
    while (iterator.hasNext()) {
      val dv = iterator.next()
      val dvInt = getIntegerValue(dv.year(), dv.month(), dv.day())
      if (dvInt >= targetDateValue) {
        return tmpDv
      }
      tmpDv = dv
    }
    return null
  }

  /**
   * Includes EXDATE entries, so excluded days are not produced.
   */
  fun getRDateIterator(arr: JSONArray, dtStart: Long, tz: DateTimeZone): RecurrenceIterator? =
    getRDateIterator(arr, dtStart, tz, false)

  /**
   * Returns the UNTIL of the first RRULE that parses; an RRULE that fails to parse is logged and
   * later entries are still tried. Empty text, malformed JSON or no RRULE gives null.
   */
  fun getUntil(recurrences: String?): DateValue? {
    if (TextUtils.isEmpty(recurrences)) {
      return null
    }
    try {
      val rAry = JSONArray(recurrences)
      for (i in 0 until rAry.length()) {
        try {
          val r = rAry.getString(i)
          if (r.startsWith(RECURRENCE_PREFIX_RRULE)) {
            // An RRULE without UNTIL yields the fixed day 2030-12-31 rather than null, so a null
            // return always means no RRULE was read.
            return RRuleFactory.parse(r).until
              ?: RRuleFactory.dateValue(2030, 12, 31)
          }
        } catch (e: JSONException) {
          Timber.e(e)
        } catch (e: ParseException) {
          Timber.e(e)
        }
      }
    } catch (e: JSONException) {
      Timber.e(e)
    }
    return null
  }

  fun getDaysForValidRecurrence(ovenEvent: OvenEvent): Int = getDaysForValidRecurrence(
    ovenEvent.rRule,
    ovenEvent.allDay,
    ovenEvent.startTimezone,
    ovenEvent.startAt,
  )

  /**
   * Counts days from dtStart until the first weekday named in BYDAY, checking 7 days. Joda's
   * 1=Monday to 7=Sunday is remapped to 1=Sunday to 7=Saturday to match javaDayNum. For a
   * Wednesday start with BYDAY=FR this returns 2. It returns 0 with no rule, with no match, or
   * when the start itself matches. All-day events are read in UTC.
   */
  fun getDaysForValidRecurrence(rRule: RRule?, allDay: Boolean, startTimeZone: String, dtStart: Long): Int {
    if (rRule != null) {
      val timezoneId = if (allDay) DateTimeZone.UTC else TimeZoneUtils.getAvailableTimeZone(startTimeZone)
      var dt = DateTime(dtStart, timezoneId)
      for (i in 0..6) {
        val num = if (dt.dayOfWeek == 7) 1 else dt.dayOfWeek + 1
        for (byDay in rRule.byDay) {
          if (byDay.wday.javaDayNum == num) {
            return i
          }
        }
        dt = dt.plusDays(1)
      }
    }
    return 0
  }

  /**
   * Returns null when no usable entry remains or when the combined text fails to parse; the parse
   * error is only logged.
   */
  fun getRDateIterator(arr: JSONArray, dtStart: Long, tz: DateTimeZone, ignoreExDate: Boolean): RecurrenceIterator? {
    val recurrencesStr = buildRecurrenceText(arr, tz, ignoreExDate)
    if (TextUtils.isEmpty(recurrencesStr)) {
      return null
    }
    val dt = DateTime(dtStart, tz)
    // The iterator starts from startAt's calendar day in tz, and the time of day is dropped.
    val dtStartDate = RRuleFactory.dateValue(dt.year, dt.monthOfYear, dt.dayOfMonth)
    var iterator: RecurrenceIterator? = null
    try {
      iterator = recurrencesStr.toRecurrenceIterator(dtStartDate, tz.toTimeZone())
    } catch (e: ParseException) {
      Timber.e(e)
    }
    return iterator
  }

  /**
   * Gives the calendar day of startAt in tz, for use as an EXDATE or RDATE day value.
   */
  fun getEXDate(startAt: Long, tz: DateTimeZone?): DateValue {
    val dt = DateTime(startAt, tz)
    return RRuleFactory.dateValue(dt.year, dt.monthOfYear, dt.dayOfMonth)
  }

  /**
   * Checks that every entry parses and returns the accepted entries as one bracketed, comma-joined
   * string, or null when none remain or when the parser rejects any entry.
   */
  fun getValidRecurrences(arr: JSONArray): String? {
    // Every entry is tested against this same fixed start day in UTC, so the result does not
    // depend on the event.
    val dnow = RRuleFactory.dateValue(2017, 3, 19)

    val validateRecurrences = mutableListOf<String>()

    for (i in 0 until arr.length()) {
      try {
        val recur = arr.getString(i).trim()
        if (!TextUtils.isEmpty(recur)) {
          val textToTest = StringBuilder()
          if (recur.startsWith(RECURRENCE_PREFIX_EXDATE)) {
            // The test parses the normalized VALUE=DATE form; an entry whose dates cannot be read
            // is skipped instead of failing the whole array.
            try {
              val exDateList = parseRecurrenceDates(recur, DateTimeZone.UTC)
              if (exDateList.isNotEmpty()) {
                textToTest.append(EXDATE_DATE_VALUE_PREFIX + ":" + exDateList.joinToString(",") + "\n")
              }
            } catch (e: ParseException) {
              // ignore
              continue
            }
          } else if (recur.startsWith(RECURRENCE_PREFIX_RDATE)) {
            try {
              val rDateList = parseRecurrenceDates(recur, DateTimeZone.UTC)
              if (rDateList.isNotEmpty()) {
                textToTest.append(RDATE_DATE_VALUE_PREFIX + ":" + rDateList.joinToString(",") + "\n")
              }
            } catch (e: ParseException) {
              // ignore
              continue
            }
          } else {
            textToTest.append(recur)
          }
          if (textToTest.isNotEmpty()) {
            try {
              textToTest
                .toString()
                .toRecurrenceIterator(dnow, DateTimeZone.UTC.toTimeZone())
              // The original trimmed entry is kept in quotes, not the normalized text, so the
              // output looks like ['RRULE:FREQ=DAILY', 'EXDATE:20240105T000000Z'].
              validateRecurrences.add("'" + recur + "'")
            } catch (e: ParseException) {
              FirebaseCrashlytics
                .getInstance()
                .recordException(
                  IllegalArgumentException(arr.toString(), e),
                )
              // A single rejected entry discards the whole result, and the full array is reported
              // to Crashlytics.
              return null
            }
          }
        }
      } catch (e: Exception) {
        // Any other failure on an item is logged, and only that item is dropped.
        Timber.e(e)
      }
    }

    if (validateRecurrences.size == 0) {
      return null
    }

    return validateRecurrences.toString()
  }

  /**
   * Marks each excluded day by its yyyymmdd key. The string "20240105T000000Z,20240107T000000Z"
   * sets 20240105 and 20240107 to true. A parse failure leaves the array empty.
   */
  fun getEXDate(s: String): SparseBooleanArray {
    val result = SparseBooleanArray()
    try {
      RDateList(
        "EXDATE:$s",
        TimeZone.getTimeZone("UTC"),
      ).datesUtc?.forEach { d ->
        result.put(getIntegerValue(d.year(), d.month(), d.day()), true)
      }
    } catch (e: ParseException) {
      Timber.e(e)
    }

    return result
  }

  /**
   * Returns true when the first occurrence falls on targetTime's day in tz, when no occurrence
   * falls after that day, or when no iterator can be built. With occurrences on days 1, 5 and 9, a
   * target of 9 or 1 gives true and a target of 5 gives false.
   */
  fun isFirstOrLastDate(arr: JSONArray, startAt: Long, tz: DateTimeZone, targetTime: Long): Boolean {
    val iterator = getRDateIterator(arr, startAt, tz) ?: return true

    val dt = DateTime(targetTime, tz)
    val targetDate = getIntegerValue(dt.year, dt.monthOfYear, dt.dayOfMonth)
    var isFirst = true
    while (iterator.hasNext()) {
      val d = iterator.next()
      val thisDate = getIntegerValue(d.year(), d.month(), d.day())
      if (isFirst) {
        if (thisDate == targetDate) {
          return true
        }
        isFirst = false
      } else if (thisDate > targetDate) {
        return false
      }
    }

    return true
  }

  /**
   * Parse recurrences JSON array and return a typed [RecurrenceResult].
   *
   * Returns immediately with the first RRULE found; otherwise collects
   * all RDATE entries and returns the first as [RecurrenceResult.DateListResult].
   */
  fun parseRecurrence(recurrences: String?): RecurrenceResult = runCatching {
    val rAry = getRecurrencesArray(recurrences)
    val recurrenceList = (0 until rAry.length()).map { rAry.getString(it) }
    val rDateResults = mutableListOf<RecurrenceResult>()

    for (r in recurrenceList) {
      when {
        r.startsWith(RECURRENCE_PREFIX_RRULE) ->
          return RecurrenceResult.RuleResult(RRuleFactory.parse(r))
        r.startsWith(RECURRENCE_PREFIX_RDATE) ->
          rDateResults.add(
            RecurrenceResult.DateListResult(
              RDateList(r, TimeZone.getTimeZone("UTC")),
            ),
          )
      }
    }

    rDateResults.firstOrNull()
  }.getOrNull() ?: RecurrenceResult.None

  /**
   * Result of parsing a recurrence rule or date list.
   */
  sealed class RecurrenceResult {
    /** RRULE-based recurrence. */
    class RuleResult(val rule: RRule) : RecurrenceResult()

    /** RDATE-based explicit date list. */
    class DateListResult(val dateList: RDateList) : RecurrenceResult()

    /** No recurrence defined. */
    data object None : RecurrenceResult()
  }

  /**
   * The X field requires an offset such as Z or +0900, so items without one fail to parse.
   */
  private val EXDATE_FORMATTER = DateTimeFormatter.ofPattern("yyyyMMdd'T'HHmmssX")

  /**
   * Extract epoch millis from all EXDATE entries in a recurrences JSON array.
   *
   * The recurrences string is a JSON array like:
   * ```
   * ["RRULE:FREQ=DAILY", "EXDATE:20260105T000000Z", "EXDATE:20260107T000000Z"]
   * ```
   *
   * This function extracts all EXDATE items and parses them as ISO 8601 basic format
   * (`yyyyMMdd'T'HHmmssX`, e.g., `20260105T000000Z`).
   * Unparseable entries are silently skipped.
   *
   * @param recurrences JSON array string of recurrence rules, or null
   * @return list of excluded epoch millis, or empty list if no EXDATEs exist
   */
  fun getEXDatesEpochMillisFromRecurrences(recurrences: String?): List<Long> = runCatching {
    // Only the text after the first colon is split, so an entry like EXDATE;VALUE=DATE:20260105
    // yields items with no time or offset, and the formatter drops them.
    getRecurrencesArray(recurrences)
      .let { array -> (0 until array.length()).map { array.getString(it) } }
      .filter { it.startsWith(RECURRENCE_PREFIX_EXDATE) }
      .flatMap { it.substringAfter(":").split(",") }
      .mapNotNull { dateStr -> runCatching { Instant.from(EXDATE_FORMATTER.parse(dateStr)).toEpochMilli() }.getOrNull() }
  }.getOrDefault(emptyList())

  /**
   * Rebuilds a date line from value text such as "VALUE=DATE:20240105,2024", keeping only the
   * items that fit the format named before the colon; that example with prefix EXDATE gives
   * "EXDATE;VALUE=DATE:20240105". It returns null when no item survives.
   */
  fun getValidDateValue(prefix: String, dateValue: String): String? {
    // Without a colon there is no format, and substringAfter below returns the whole value as the
    // item list.
    val str = if (dateValue.contains(":")) dateValue else null
    val recurrenceFormat: String? = str?.let {
      val m = PATTERN_EXDATE_VALUE.matcher(it.substringBefore(":"))
      if (m.find()) {
        m.group()
      } else {
        null
      }
    }

    val validString =
      dateValue
        .substringAfter(":")
        .split(",")
        .filter {
          (
            Pattern.compile(
              when (recurrenceFormat) {
                // The format decides the pattern every item must match: a day only for VALUE=DATE,
                // a floating date-time for a TZID known to java.time, and the Z form otherwise,
                // including VALUE=DATE-TIME.
                RECURRENCE_FORMAT_VALUE_DATE -> PATTERN_EXDATE_DATE.pattern()
                null -> PATTERN_EXDATE_DATE_TIME_UTC.pattern()
                else ->
                  if (recurrenceFormat.startsWith(RECURRENCE_FORMAT_TZID)) {
                    val tzid = recurrenceFormat.substringAfter(RECURRENCE_FORMAT_TZID)
                    if (ZoneId.getAvailableZoneIds().contains(tzid)) {
                      PATTERN_EXDATE_DATE_TIME.pattern()
                    } else {
                      // An unknown TZID rejects the whole value, not one item, because this inline
                      // return exits getValidDateValue.
                      return null
                    }
                  } else {
                    PATTERN_EXDATE_DATE_TIME_UTC.pattern()
                  }
              },
            ).matcher(it)
            ).find()
        }.joinToString(",")

    if (validString.isEmpty()) {
      return null
    }

    // With no format the line takes the plain form, so "20240105T000000Z" with prefix EXDATE gives
    // "EXDATE:20240105T000000Z".
    return if (recurrenceFormat.isNotNullAndNotEmpty()) {
      "$prefix;$recurrenceFormat:$validString"
    } else {
      "$prefix:$validString"
    }
  }

  /**
   * Return an EXDATE string made of the items of [s] that are not before the start date
   * and not after [until].
   *
   * Returns null if no effective EXDATE is found.
   */
  fun getEffectiveEXDates(s: String, dtStartTimeInMillis: Long, tz: DateTimeZone, until: DateValue?): String? {
    if (s.isEmpty()) return null

    // Convert start date to DateTime instance for date comparison
    val dateTimeStart = DateTime(dtStartTimeInMillis, tz)

    // Convert until date to DateTime instance for date comparison
    val dateTimeUntil = until?.let {
      // UNTIL takes the start's time of day and zone, so it is compared as an instant; with no
      // until the upper bound is the largest representable instant.
      dateTimeStart.withDate(it.year(), it.month(), it.day())
    } ?: DateTime(Long.MAX_VALUE)

    // Split e-date string with comma separator, dropping trailing empty items
    val exDates = s.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

    val exDateBuilder = StringBuilder()

    // Filter effective e-date items
    exDates.forEach { exDate ->
      runCatching { ISODateTimeFormat.basicDateTimeNoMillis().parseDateTime(exDate).withZone(tz) }
        .getOrNull()?.let { dateTimeExDate ->
          if (!dateTimeExDate.isBefore(dateTimeStart) && !dateTimeExDate.isAfter(dateTimeUntil)) {
            exDateBuilder.apply {
              if (isNotEmpty()) {
                append(",")
              }
              append(exDate)
            }
          }
        }
    }

    // In UTC, with a start on 2024-01-03, an until of 2024-01-10 and s
    // "20240101T000000Z,20240105T000000Z", the result is "EXDATE:20240105T000000Z".
    return if (exDateBuilder.isNotEmpty()) "EXDATE:$exDateBuilder" else null
  }
}
