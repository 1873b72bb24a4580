/*
 * Formats event times into display text and share messages, and turns editor input into the
 * request parameter used to save an event. Display paths convert raw millis with
 * DateTimeUtils.convertToUTCTime before formatting. The request path goes through
 * convertToLocalTime, then derives an adjusted end and a daily recurrence rule from the same start
 * and end pair. The current time and zone come from injected providers on each call, so results
 * follow the zone at call time. Map checks ask the package manager whether any activity resolves
 * an intent, and picked images are copied into a timestamped cache file.
 */
package app.publicevent.navigation

import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.text.format.DateUtils
import app.event.TortaNorRequestParam
import app.tortanor.EventDateText
import app.calendar.event.TortaNorFormatter
import app.resources4.StringResources
import app.rrule.RRules
import com.google.ical.values.Frequency
import java.io.File
import java.io.IOException
import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton
import org.threeten.bp.Instant
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId
import org.threeten.bp.ZoneOffset
import org.threeten.bp.format.DateTimeFormatter
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.Days
import works.jubilee.timetree.constant.CalendarUtils
import works.jubilee.timetree.constant.LabelColor
import works.jubilee.timetree.core.core.MediaStoreHelper
import works.jubilee.timetree.core.datetime.toLocalDate
import works.jubilee.timetree.db.hasRecurrences
import works.jubilee.timetree.domain.tortanor.model.TortaNorDomainModel
import works.jubilee.timetree.util.ColorUtils
import works.jubilee.timetree.util.DateTimeUtils
import works.jubilee.timetree.util.GlideImageUtils
import works.jubilee.timetree.util.IntentHelper
import works.jubilee.timetree.util.RecurrenceUtils

/**
 * Holds no mutable state of its own, only the context and the two providers, so one shared
 * instance can serve every caller.
 */
@Singleton
class TortaNorFormatterImpl @Inject constructor(
  private val context: Context,
  private val localDateTimeProvider: Provider<LocalDateTime>,
  private val dateTimeZoneProvider: Provider<DateTimeZone>
) : TortaNorFormatter {

  override fun convertToUTCTime(unixtime: Long, isAllDay: Boolean): Long {
    return DateTimeUtils.convertToUTCTime(context, unixtime, isAllDay)
  }

  @Throws(IOException::class)
  override fun fetchFileFromUri(context: Context, uri: Uri): File {
    // The target cache file is named first from the current local time, then MediaStoreHelper
    // fills it from the uri; an IOException from the copy reaches the caller.
    return MediaStoreHelper.fetchFromUri(context, uri, createImageCacheFile(context, uri))
  }

  /**
   * Picks one of four layouts. A single-text layout fills only date and leaves the four start and
   * end fields null; the other layouts fill those four fields and leave date null.
   */
  private fun formatDateRange(startAt: Long, endAt: Long, isAllDay: Boolean): EventDateText {
    var date: String? = null
    var startDate: String? = null
    var startTime: String? = null
    var endDate: String? = null
    var endTime: String? = null
    if (DateTimeUtils.isSameDay(context, startAt, endAt, true)) {
      if (isAllDay) {
        date = DateTimeUtils.formatDateWeekday(context, startAt)
      } else if (startAt != endAt) {
        startDate = DateTimeUtils.formatShortDateWeekday(context, startAt)
        startTime = DateTimeUtils.formatTime(context, startAt)
        endDate = DateTimeUtils.formatShortDateWeekday(context, endAt)
        endTime = DateTimeUtils.formatTime(context, endAt)
      } else {
        date = DateTimeUtils.formatDateTimeWeekday(context, startAt)
      }
    } else {
      // Multi-day all-day events put the year in the date slots and the date without year in the
      // time slots, so the time fields carry date text here.
      if (isAllDay) {
        startDate = DateTimeUtils.formatYear(context, startAt)
        startTime = DateTimeUtils.formatDateWeekdayWithoutYear(context, startAt)
        endDate = DateTimeUtils.formatYear(context, endAt)
        endTime = DateTimeUtils.formatDateWeekdayWithoutYear(context, endAt)
      } else {
        startDate = DateTimeUtils.formatShortDateWeekday(context, startAt)
        startTime = DateTimeUtils.formatTime(context, startAt)
        endDate = DateTimeUtils.formatShortDateWeekday(context, endAt)
        endTime = DateTimeUtils.formatTime(context, endAt)
      }
    }
    // The constructor order is date, startTime, startDate, endTime, endDate, with time before date
    // for each end.
    return EventDateText(date, startTime, startDate, endTime, endDate)
  }

  private fun createImageCacheFile(context: Context, uri: Uri): File {
    // Millisecond precision keeps picks made within the same second from sharing a name. The
    // extension comes from the detected image content type, not from the uri.
    val format = DateTimeFormatter.ofPattern("yyyyMMdd_HHmmss_SSS")
    val date = localDateTimeProvider.get().format(format)
    val extension = GlideImageUtils.getImageContentType(context, uri).fileExtension
    return File(context.cacheDir, "IMG_$date.$extension")
  }

  private fun formatDatePeriod(
    startAt: Long,
    endAt: Long,
    isAllDay: Boolean,
    dateTimeZone: DateTimeZone
  ): String {
    // Moves the start forward by the number of calendar dates up to the end.
    val start = DateTime(startAt, dateTimeZone).let {
      // For example, a start at 22:00 and an end at 01:00 the next day fall on different dates, so
      // 1 day is added and the text shows both dates.
      it.plusDays(Days.daysBetween(it.toLocalDate(), DateTime(endAt, dateTimeZone).toLocalDate()).days)
    }
    // The shifted start lands on the end's date but keeps the start's time of day. Equal days show
    // one date, the same year uses the shorter range form, and anything else gets the full range.
    // Both ends are converted with convertToUTCTime before formatting.
    return if (DateTimeUtils.isSameDay(context, startAt, start.millis, isAllDay)) {
      DateTimeUtils.formatDateWeekday(
        context,
        DateTimeUtils.convertToUTCTime(context, startAt, isAllDay)
      )
    } else if (DateTimeUtils.isSameYear(context, startAt, start.millis, isAllDay)) {
      DateTimeUtils.formatBetweenDatesSameYear(
        context,
        DateTimeUtils.convertToUTCTime(context, startAt, isAllDay),
        DateTimeUtils.convertToUTCTime(context, start.millis, isAllDay)
      )
    } else {
      DateTimeUtils.formatBetweenDates(
        context,
        DateTimeUtils.convertToUTCTime(context, startAt, isAllDay),
        DateTimeUtils.convertToUTCTime(context, start.millis, isAllDay)
      )
    }
  }

  override fun getEventDateText(
    startAt: Long,
    endAt: Long,
    isAllDay: Boolean,
    recurrences: String?,
    isLunar: Boolean
  ): EventDateText {
    // Both ends are converted the same way before formatDateRange compares and formats them.
    val startAt10 = DateTimeUtils.convertToUTCTime(context, startAt, isAllDay)
    val endAt10 = DateTimeUtils.convertToUTCTime(context, endAt, isAllDay)
    return formatDateRange(startAt10, endAt10, isAllDay)
  }

  /**
   * Gives the end of the last occurrence when the rule has an UNTIL value; otherwise it gives the
   * converted end.
   */
  override fun getEventEndAt(startAt: Long, endAt: Long, isAllDay: Boolean, recurrences: String?): Long {
    val startAt10 = DateTimeUtils.convertToUTCTime(context, startAt, isAllDay)
    val endAt10 = DateTimeUtils.convertToUTCTime(context, endAt, isAllDay)
    return getRecurrenceEndAt(startAt10, endAt10, isAllDay, recurrences)
  }

  private fun getRecurrenceEndAt(
    startAt: Long,
    endAt: Long,
    isAllDay: Boolean,
    recurrences: String?
  ): Long {
    val until = RecurrenceUtils.getUntil(recurrences)
    return if (until != null) {
      // All-day values are read in UTC so the device zone cannot move them to another date. Timed
      // values use the default zone.
      val startDate = if (isAllDay) DateTime(startAt, DateTimeZone.UTC) else DateTime(startAt)
      val endDate = if (isAllDay) DateTime(endAt, DateTimeZone.UTC) else DateTime(endAt)
      val diff = endDate.millis - startDate.millis
      // The start's date is replaced by the until date, keeping its time of day, and then the
      // original duration is added back. For example, 10:00 to 12:00 with until date D gives D at
      // 12:00.
      return startDate.withDate(until.year(), until.month(), until.day()).millis + diff
    } else {
      endAt
    }
  }

  override fun getEventPeriod(startDateMillis: Long, endDateMillis: Long): String {
    return if (CalendarUtils.getTimeMillis(endDateMillis) < CalendarUtils.getTimeMillis(startDateMillis)) {
      // When CalendarUtils.getTimeMillis ranks the end below the start, one day (86400000 ms) is
      // added to the end before formatting. Both branches format as all-day in UTC.
      formatDatePeriod(startDateMillis, endDateMillis + 86400000, true, DateTimeZone.UTC)
    } else {
      formatDatePeriod(startDateMillis, endDateMillis, true, DateTimeZone.UTC)
    }
  }

  override fun getHintResourceId(color: Int): Int {
    return LabelColor.getHintResourceId(color)
  }

  override fun getHintString(color: Int): String {
    // Resolves the same LabelColor hint id that getHintResourceId returns into its string.
    return context.getString(LabelColor.getHintResourceId(color))
  }

  override fun getEventTime(startDateMillis: Long, endDateMillis: Long): String {
    // Equal getTimeMillis values show one time instead of a range.
    return if (CalendarUtils.getTimeMillis(startDateMillis) == CalendarUtils.getTimeMillis(endDateMillis)) {
      DateTimeUtils.formatTime(context, startDateMillis)
    } else {
      DateTimeUtils.formatBetweenTimes(context, startDateMillis, endDateMillis)
    }
  }

  override fun getThemedColor(color: Int): Int {
    return ColorUtils.getLabelColor(color, 1f)
  }

  override fun getLabelColor(color: Int): Int {
    return ColorUtils.getARGBColor(color)
  }

  override fun getShareMessage(
    calendarName: String,
    tortaNorDomainModel: TortaNorDomainModel
  ): String {
    // The period text comes from the event's own zone, while the time text below uses
    // convertToUTCTime without a zone.
    val eventDate = formatDatePeriod(
      tortaNorDomainModel.startAt,
      tortaNorDomainModel.endAt,
      tortaNorDomainModel.isAllDay,
      tortaNorDomainModel.dateTimeZone
    )
    val time = formatTimeRange(
      tortaNorDomainModel.startAt,
      tortaNorDomainModel.endAt,
      tortaNorDomainModel.isAllDay
    )
    // The time text is appended straight onto the date text; for all-day events it is empty, so
    // only the date remains.
    val dateAndTime = context.getString(
      StringResources.public_event_share_message_item_date, eventDate + time
    )
    // trimIndent removes the raw string's indentation, so the second line holds only the formatted
    // location.
    val eventLocation = if (tortaNorDomainModel.location != null) {
      "$dateAndTime\n" + """
                ${context.getString(
        StringResources.public_event_share_message_item_location,
        tortaNorDomainModel.location
      )}
            """.trimIndent()
    } else {
      dateAndTime
    }
    // Recurring events link to the occurrence date.
    val shareUrl = if (tortaNorDomainModel.hasRecurrences()) {
      // LocalDate.toString gives the ISO yyyy-MM-dd form for the query value. All-day starts are
      // read in UTC and timed starts in the provider's zone.
      val date = Instant.ofEpochMilli(tortaNorDomainModel.startAt).let {
        val zoneId = if (tortaNorDomainModel.isAllDay) {
          ZoneOffset.UTC
        } else {
          ZoneId.of(dateTimeZoneProvider.get().id)
        }
        it.toLocalDate(zoneId).toString()
      }
      // The Uri builder encodes the added date parameter and keeps any query already in the URL.
      Uri.parse(tortaNorDomainModel.url).buildUpon()
          .appendQueryParameter("date", date)
          .build()
          .toString()
    } else {
      tortaNorDomainModel.url
    }
    return context.getString(
      StringResources.public_event_share_message,
      tortaNorDomainModel.title,
      eventLocation,
      calendarName.replace("[\\s+]".toRegex(), ""),
      shareUrl
    )
  }

  private fun formatTimeRange(startAt: Long, endAt: Long, isAllDay: Boolean): String {
    return when {
      isAllDay -> {
        ""
      }
      // Only hour and minute are compared, so 10:00 to 10:00 on a later day shows a single time.
      DateTimeUtils.isSameHourAndMinute(context, startAt, endAt, false) -> {
        DateTimeUtils.formatTime(context, DateTimeUtils.convertToUTCTime(context, startAt, false))
      }
      else -> {
        DateTimeUtils.formatTimeTerm(
          context,
          DateTimeUtils.convertToUTCTime(context, startAt, false),
          DateTimeUtils.convertToUTCTime(context, endAt, false)
        )
      }
    }
  }

  override fun isGoogleMapInstalled(
    locationName: String,
    locationLat: Double?,
    locationLon: Double?
  ): Boolean {
    // MATCH_ALL widens the query to all matching activities. The result is true as soon as at
    // least one activity can handle the place intent.
    return context.packageManager.queryIntentActivities(
      IntentHelper.createGoogleMapPlaceIntent(locationName, locationLat, locationLon),
      PackageManager.MATCH_ALL
    ).any()
  }

  override fun isOtherMapInstalled(
    locationName: String,
    locationLat: Double?,
    locationLon: Double?
  ): Boolean {
    return context.packageManager.queryIntentActivities(
      IntentHelper.createMapPlaceIntent(context, locationName, locationLat, locationLon),
      PackageManager.MATCH_ALL
    ).any()
  }

  /**
   * Timed starts pass through convertToLocalTime with the provider's zone id, and all-day starts
   * pass unchanged with UTC. The end sent is the adjusted single-day end, and any extra days are
   * carried by the daily rule. apiVersion is fixed at 1.
   */
  override fun createTortaNorRequestParam(
    title: String,
    note: String?,
    linkUrl: String?,
    images: TortaNorRequestParam.Images,
    color: Int,
    isAllDay: Boolean,
    startDateMillis: Long,
    startTimezone: String,
    endDateMillis: Long,
    endTimezone: String,
    locationName: String?,
    locationLat: Double?,
    locationLon: Double?
  ): TortaNorRequestParam {
    val localStartDateMillis =
      when (isAllDay) {
        true  -> startDateMillis
        false -> DateTimeUtils.convertToLocalTime(context, startDateMillis)
      }
    val startZoneId = when (isAllDay) {
      true  -> DateTimeZone.UTC
      false -> dateTimeZoneProvider.get()
    }
    // The original start and end are passed here, not the converted start. adjustEndMillis does
    // its own conversion.
    val adjustedEndDateMillis = adjustEndMillis(startDateMillis, endDateMillis, isAllDay)
    val endZoneId = when (isAllDay) {
      true  -> DateTimeZone.UTC
      false -> dateTimeZoneProvider.get()
    }
    val rRule = buildDailyRecurrenceRule(startDateMillis, endDateMillis, isAllDay)
    // The zone for the recurrence end is always the provider's zone, even for all-day events.
    val recurrenceEndsZoneId = dateTimeZoneProvider.get()
    return TortaNorRequestParam(
      title = title,
      note = note,
      linkUrl = linkUrl,
      apiVersion = 1,
      images = images,
      type = color,
      isAllDay = isAllDay,
      startAtLocal = localStartDateMillis,
      startTimezone = startZoneId.id,
      endAtLocal = adjustedEndDateMillis,
      endTimezone = endZoneId.id,
      recurrenceRule = rRule,
      recurrenceEndsTimezone = recurrenceEndsZoneId.id,
      locationName = locationName,
      locationLat = locationLat,
      locationLon = locationLon
    )
  }

  /**
   * Gives an end that sits on the start's date or the day after, keeping the end's time of day. A
   * multi-day span is then expressed by the rule from buildDailyRecurrenceRule.
   */
  private fun adjustEndMillis(startDateMillis: Long, endDateMillis: Long, isAllDay: Boolean): Long {
    val adjustDateMillis =
      when (isAllDay) {
        true  -> startDateMillis
        false -> DateTimeUtils.convertToLocalTime(context, startDateMillis)
      }
    var adjustEndMillis = endDateMillis
    // Compares time of day in UTC by taking millis modulo one day. For example, a start at 23:00
    // UTC and an end at 01:00 UTC give 3600000 < 82800000, so one day is added. For all-day events
    // this is the only change.
    if (endDateMillis % DateUtils.DAY_IN_MILLIS < startDateMillis % DateUtils.DAY_IN_MILLIS) {
      adjustEndMillis += DateUtils.DAY_IN_MILLIS
    }
    if (!isAllDay) {
      val timeZone = if (isAllDay) DateTimeZone.UTC else dateTimeZoneProvider.get()
      val startDateTime = DateTime(adjustDateMillis, timeZone)
      val endDateTime = DateTime(
          DateTimeUtils.convertToLocalTime(context, adjustEndMillis),
          timeZone
      )
      // An end time of day earlier than the start time of day falls on the next day.
      adjustEndMillis = if (endDateTime.hourOfDay * 60 + endDateTime.minuteOfHour <
        startDateTime.hourOfDay * 60 + startDateTime.minuteOfHour) {
        // Replacing the end's date with the start's date drops the original span. An end at 01:00
        // after a 22:00 start becomes 01:00 on the day after the start.
        endDateTime.withDate(
          startDateTime.year,
          startDateTime.monthOfYear,
          startDateTime.dayOfMonth
        )
            .plusDays(1)
      } else {
        endDateTime.withDate(
          startDateTime.year,
          startDateTime.monthOfYear,
          startDateTime.dayOfMonth
        )
      }.millis
    }
    return adjustEndMillis
  }

  /**
   * Returns null for all-day events and for ends that are not on a later day. Otherwise it returns
   * a DAILY rule whose UNTIL is the end's date.
   */
  private fun buildDailyRecurrenceRule(
    startDateMillis: Long,
    endDateMillis: Long,
    isAllDay: Boolean
  ): String? {
    val adjustStartDateMillis =
      when (isAllDay) {
        true  -> startDateMillis
        false -> DateTimeUtils.convertToLocalTime(context, startDateMillis)
      }
    val adjustEndDateMillis =
      when (isAllDay) {
        true  -> endDateMillis
        false -> DateTimeUtils.convertToLocalTime(context, endDateMillis)
      }
    var localEndDateMillis = adjustEndDateMillis
    // Applies the same UTC time-of-day check as adjustEndMillis, but to the converted end.
    if (endDateMillis % DateUtils.DAY_IN_MILLIS < startDateMillis % DateUtils.DAY_IN_MILLIS) {
      localEndDateMillis += DateUtils.DAY_IN_MILLIS
    }
    var rRule: String? = null
    if (!isAllDay) {
      val timeZone = if (isAllDay) DateTimeZone.UTC else dateTimeZoneProvider.get()
      val startDate = DateTime(adjustStartDateMillis, timeZone)
      val endDate = DateTime(localEndDateMillis, timeZone)
      // Joda counts whole days between the two instants. A start at 09:00 on day 1 and an end at
      // 17:00 on day 3 give 2.
      val diffDays = Days.daysBetween(startDate, endDate).days
      if (diffDays <= 0) {
        return null
      }
      // Start plus diffDays is the date of the last daily occurrence. In the example that is day
      // 3, so each of the three days runs 09:00 to 17:00.
      val dateTime = startDate.plusDays(diffDays)
      val until = RRules.dateValue(
        dateTime.year,
        dateTime.monthOfYear,
        dateTime.dayOfMonth
      )
      rRule = RRules.create()
          .apply {
            freq = Frequency.DAILY
            this.until = until
          }
          .toIcal()
    }
    return rRule
  }

  override fun toRecurrenceEvents(
    tortaNor: TortaNorDomainModel,
    from: Long,
    to: Long,
    ignoreEXDate: Boolean
  ): List<TortaNorDomainModel> {
    // The fully qualified name reaches the top-level function in the db package rather than this
    // override of the same name.
    return works.jubilee.timetree.db.toRecurrenceEvents(tortaNor, from, to, ignoreEXDate)
  }
}
