/*
 * Turns event timestamps into display text, share messages and share links, checks which map apps
 * can open a place, copies picked images into the cache, and builds create-event request
 * parameters. Most methods delegate to TimeTreeDateUtils and related helpers. Before display, each
 * start and end passes through convertToUTCTime with the all-day flag. All-day events are handled
 * in UTC, while timed events use the injected zone or the default zone. The class keeps no mutable
 * state, so the interface methods can be called in any order.
 */
package app.calendar.event

import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import eventdate.EventDate
import eventdate.TortaNorHelper
import app.calendar4.LabelColor
import app.norrotia.model.TortaNorRequestParam
import app.resources4.StringResources
import works.jubilee.timetree.core.core.FileUtils
import works.jubilee.timetree.core.datetime.toLocalDate
import works.jubilee.timetree.db.toRecurrenceEvents
import works.jubilee.timetree.domain.tortanor.model.TortaNorDomainModel
import works.jubilee.timetree.util.CalendarImageHelper
import works.jubilee.timetree.util.ColorHelper
import works.jubilee.timetree.util.IntentHelper
import works.jubilee.timetree.util.IntentUtils
import works.jubilee.timetree.util.RecurrenceUtils
import works.jubilee.timetree.util.TimeTreeDateUtils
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

/**
 * Each provider is read with get() at every use, so each call sees whatever time or zone the
 * provider returns at that moment.
 */
@Singleton
class TortaNorFormatter @Inject constructor(
    private val context: Context,
    private val localDateTimeProvider: Provider<LocalDateTime>,
    private val dateTimeZoneProvider: Provider<DateTimeZone>,
    private val zoneIdProvider: Provider<ZoneId>,
) : TortaNorHelper {

    override fun getHintResourceId(color: Int): Int {
        return LabelColor.getHintResourceId(color)
    }

    override fun getHintString(color: Int): String {
        return context.getString(LabelColor.getHintResourceId(color))
    }

    /**
     * Converts both bounds with convertToUTCTime, then lets buildDateText pick which EventDate
     * fields to fill; the recurrences and isLunar arguments do not take part in the result.
     */
    override fun getEventDateText(
        startAt: Long,
        endAt: Long,
        isAllDay: Boolean,
        recurrences: String?,
        isLunar: Boolean
    ): EventDate {
        return buildDateText(
            startAt = convertToUTCTime(startAt, isAllDay),
            endAt = convertToUTCTime(endAt, isAllDay), isAllDay
        )
    }

    /**
     * Converts both bounds the same way as getEventDateText before computeRecurrenceEndAt, so the
     * returned end is in the converted time base.
     */
    override fun getEventEndAt(
        startAt: Long,
        endAt: Long,
        isAllDay: Boolean,
        recurrences: String?
    ): Long {
        return computeRecurrenceEndAt(
            startDate = convertToUTCTime(startAt, isAllDay),
            endDate = convertToUTCTime(endAt, isAllDay),
            isAllDay = isAllDay,
            recurrences = recurrences
        )
    }

    override fun convertToUTCTime(unixtime: Long, isAllDay: Boolean): Long {
        return TimeTreeDateUtils.convertToUTCTime(context, unixtime, isAllDay)
    }

    /**
     * The date line is the date range text followed directly by the time range text; for all-day
     * events the time part is empty, so only dates appear.
     */
    override fun getShareMessage(
        calendarName: String,
        tortaNorDomainModel: TortaNorDomainModel
    ): String {
        val shareMessageDate = context.getString(
            StringResources.public_event_share_message_item_date,
            formatDateRange(
                startAt = tortaNorDomainModel.startAt,
                endAt = tortaNorDomainModel.endAt,
                isAllDay = tortaNorDomainModel.isAllDay,
                dateTimeZone = tortaNorDomainModel.dateTimeZone,
            ) + formatTimeRange(
                startAt = tortaNorDomainModel.startAt,
                endAt = tortaNorDomainModel.endAt,
                isAllDay = tortaNorDomainModel.isAllDay
            )
        )

        // After trimIndent the raw string reduces to a line break plus the location text, so the
        // location sits on its own line below the date.
        val shareMessageItem = if (tortaNorDomainModel.location != null) {
            shareMessageDate + """

                ${context.getString(StringResources.public_event_share_message_item_location, tortaNorDomainModel.location)}
            """.trimIndent()
        } else {
            shareMessageDate
        }

        // The regex class removes every whitespace character and every plus sign from the calendar
        // name, so "My Cal+1" becomes "MyCal1".
        return context.getString(
            StringResources.public_event_share_message,
            tortaNorDomainModel.title,
            shareMessageItem,
            calendarName.replace(Regex("[\\s+]"), ""),
            getShareUrl(tortaNorDomainModel),
        )
    }

    /**
     * Returns an empty string when the model has no url, whether or not it recurs.
     */
    override fun getShareUrl(tortaNorDomainModel: TortaNorDomainModel): String {
        return if (tortaNorDomainModel.getRRule() != null) {
            // The start day is taken in UTC for all-day events and in the provider's zone
            // otherwise, and LocalDate.toString gives it in yyyy-MM-dd form.
            val startDate =
                Instant.ofEpochMilli(tortaNorDomainModel.startAt)
                    .toLocalDate(if (tortaNorDomainModel.isAllDay) ZoneOffset.UTC else zoneIdProvider.get())
                    .toString()
            tortaNorDomainModel.url
                ?.let {
                    // Adds a date query parameter so the link names which occurrence of the
                    // recurring event is meant.
                    Uri.parse(it).buildUpon().appendQueryParameter("date", startDate)
                        .build()
                }
                ?.toString()
        } else {
            tortaNorDomainModel.url
        }
            .orEmpty()
    }

    override fun getThemedColor(color: Int): Int {
        return ColorHelper.getLabelColor(
            color = color,
            alpha = 1f
        )
    }

    override fun formatDateWeekday(unixtime: Long): String {
        return TimeTreeDateUtils.formatDateWeekday(context, unixtime)
    }

    override fun formatTime(unixtime: Long): String {
        return TimeTreeDateUtils.formatTime(context, unixtime)
    }

    /**
     * Returns true when at least one activity resolves the Google Maps place intent; MATCH_ALL
     * asks the package manager not to filter the matches.
     */
    override fun isGoogleMapInstalled(
        locationName: String,
        locationLat: Double?,
        locationLon: Double?
    ): Boolean {
        return context.packageManager
            .queryIntentActivities(
                IntentHelper.createGoogleMapPlaceIntent(
                    location = locationName,
                    latitude = locationLat,
                    longitude = locationLon
                ),
                PackageManager.MATCH_ALL
            )
            .any()
    }

    /**
     * Same check as isGoogleMapInstalled, but for the generic map intent built with the context.
     */
    override fun isOtherMapInstalled(
        locationName: String,
        locationLat: Double?,
        locationLon: Double?
    ): Boolean {
        return context.packageManager
            .queryIntentActivities(
                IntentHelper.createMapPlaceIntent(
                    context = context,
                    location = locationName,
                    latitude = locationLat,
                    longitude = locationLon
                ),
                PackageManager.MATCH_ALL
            )
            .any()
    }

    /**
     * Uses the passed-in context, not the injected one, both to name the cache file and to copy
     * the content; an IOException from the copy reaches the caller.
     */
    @Throws(IOException::class)
    override fun fetchFileFromUri(
        context: Context,
        uri: Uri
    ): File {
        return FileUtils.fetchFromUri(
            context,
            uri,
            buildImageFile(context, uri),
        )
    }

    override fun toRecurrenceEvents(
        tortaNor: TortaNorDomainModel,
        from: Long,
        to: Long,
        ignoreEXDate: Boolean,
        maxRecurCount: Int,
    ): List<TortaNorDomainModel> {
        return tortaNor.toRecurrenceEvents(
            from = from,
            to = to,
            ignoreEXDate = ignoreEXDate,
            maxRecurCount = maxRecurCount
        )
    }

    /**
     * All-day events keep their millis unchanged and are tagged UTC. Timed events are shifted with
     * convertToLocalTime and tagged with the provider's zone id. regionTimezone is always the
     * provider's zone, even for all-day events.
     */
    override fun createTortaNorRequestParam(
        title: String,
        note: String?,
        linkUrl: String?,
        images: TortaNorRequestParam.Images,
        color: Int,
        labelId: Int,
        isAllDay: Boolean,
        startDateMillis: Long,
        startTimezone: String,
        endDateMillis: Long,
        endTimezone: String,
        locationName: String?,
        locationLat: Double?,
        locationLon: Double?,
    ): TortaNorRequestParam {
        return TortaNorRequestParam(
            title = title,
            note = note,
            linkUrl = linkUrl,
            category = 1,
            images = images,
            color = color,
            labelId = labelId,
            allDay = isAllDay,
            startAt = if (isAllDay) startDateMillis else TimeTreeDateUtils.convertToLocalTime(
                context,
                startDateMillis
            ),
            startTimezone = (if (isAllDay) DateTimeZone.UTC else dateTimeZoneProvider.get()).id,
            endAt = if (isAllDay) endDateMillis else TimeTreeDateUtils.convertToLocalTime(
                context,
                endDateMillis
            ),
            endTimezone = (if (isAllDay) DateTimeZone.UTC else dateTimeZoneProvider.get()).id,
            recurrences = null,
            regionTimezone = dateTimeZoneProvider.get().id,
            locationName = locationName,
            locationLat = locationLat,
            locationLon = locationLon,
        )
    }

    /**
     * Picks one of three formats by comparing the start with endOfEventDate rather than with the
     * raw end, so the end's time of day does not affect the choice.
     */
    private fun formatDateRange(
        startAt: Long,
        endAt: Long,
        isAllDay: Boolean,
        dateTimeZone: DateTimeZone
    ): String {
        // Start plus the calendar days between start and end, so it keeps the start's time of day.
        // Start 10:00 and end two days later at 12:00 gives 2 days, landing on the end date at
        // 10:00. An end at 09:00 also counts 2 calendar days, so the result lands on the
        // end date.
        val endOfEventDate =
            DateTime(startAt, dateTimeZone)
                .plusDays(org.joda.time.Days.daysBetween(DateTime(startAt, dateTimeZone).toLocalDate(), DateTime(endAt, dateTimeZone).toLocalDate()).days)
                .millis

        return when {
            // The comparisons take the raw millis plus the all-day flag, while the formatters
            // receive values already passed through convertToUTCTime.
            TimeTreeDateUtils.isSameDay(context, startAt, endOfEventDate, isAllDay) -> {
                TimeTreeDateUtils.formatDateWeekday(context, TimeTreeDateUtils.convertToUTCTime(context, startAt, isAllDay))
            }

            // Spans within one year use the same-year formatter, and spans that cross a year
            // boundary fall to the full formatter below.
            TimeTreeDateUtils.isSameYear(context, startAt, endOfEventDate, isAllDay) -> {
                TimeTreeDateUtils.formatBetweenDatesSameYear(
                    context,
                    TimeTreeDateUtils.convertToUTCTime(context, startAt, isAllDay),
                    TimeTreeDateUtils.convertToUTCTime(context, endOfEventDate, isAllDay)
                )
            }

            else -> {
                TimeTreeDateUtils.formatBetweenDates(
                    context,
                    TimeTreeDateUtils.convertToUTCTime(context, startAt, isAllDay),
                    TimeTreeDateUtils.convertToUTCTime(context, endOfEventDate, isAllDay)
                )
            }
        }
    }

    /**
     * Returns an empty string for all-day events; otherwise it returns a single time when start
     * and end share hour and minute, or a start–end term.
     */
    private fun formatTimeRange(startAt: Long, endAt: Long, isAllDay: Boolean): String {
        return if (isAllDay) {
            ""
        } else {
            if (TimeTreeDateUtils.isSameHourAndMinute(context, startAt, endAt, isAllDay)) {
                TimeTreeDateUtils.formatTime(context, TimeTreeDateUtils.convertToUTCTime(context, startAt, isAllDay))
            } else {
                TimeTreeDateUtils.formatTimeTerm(
                    context,
                    TimeTreeDateUtils.convertToUTCTime(context, startAt, isAllDay),
                    TimeTreeDateUtils.convertToUTCTime(context, endAt, isAllDay)
                )
            }
        }
    }

    // Moves the end to the recurrence's until date, keeping the event's duration.
    private fun computeRecurrenceEndAt(
        startDate: Long,
        endDate: Long,
        isAllDay: Boolean,
        recurrences: String?
    ): Long {
        // A null recurrence string, or one without an until value, leaves the end unchanged.
        val until = RecurrenceUtils.getUntil(recurrences)

        return if (until != null) {
            // The zone decides which calendar day and time of day withDate keeps: UTC for all-day
            // events, the device default for timed ones.
            val dateTimeZone = if (isAllDay) {
                DateTimeZone.UTC
            } else {
                DateTimeZone.getDefault()
            }
            val startDateTime = DateTime(startDate, dateTimeZone)
            var endDateTime = DateTime(endDate, dateTimeZone)
            // Duration in millis. For a start at 10:00 and an end at 12:00 this is two hours.
            val interval = endDateTime.millis - startDateTime.millis

            val recurYear = until.year()
            val recurMonth = until.month()
            val recurDay = until.day()

            // Keeps the start's time of day but moves it to the until date, so a 10:00 start
            // becomes 10:00 on that date; only the millis are used after this.
            startDateTime
                .withDate(recurYear, recurMonth, recurDay)
                .millis
                .let {
                    endDateTime = DateTime(it)
                }

            // Adding the duration back gives 12:00 on the until date in the example above.
            endDateTime.millis + interval
        } else {
            endDate
        }
    }

    /**
     * Fills only some of the five fields, depending on the case; the rest stay null and EventDate
     * receives them as null.
     */
    private fun buildDateText(startAt: Long, endAt: Long, isAllDay: Boolean): EventDate {
        var dateText: String? = null
        var startTime: String? = null
        var startDate: String? = null
        var endTime: String? = null
        var endDate: String? = null

        val context = context

        // The same-day check is made with the all-day flag set to true for both kinds of event.
        if (TimeTreeDateUtils.isSameDay(context, startAt, endAt, true)) {
            // A one-day all-day event sets only dateText.
            if (isAllDay) {
                dateText = TimeTreeDateUtils.formatDateWeekday(context, startAt)
            } else {
                // A timed event with zero length sets dateText, both times and a long start date,
                // and leaves endDate null; otherwise it uses short dates for both ends and no
                // dateText.
                if (startAt == endAt) {
                    dateText = TimeTreeDateUtils.formatDateTimeWeekday(context, startAt)
                    startTime = TimeTreeDateUtils.formatTime(context, startAt)
                    endTime = TimeTreeDateUtils.formatTime(context, endAt)
                    startDate = TimeTreeDateUtils.formatDateWeekday(context, startAt)
                } else {
                    startTime = TimeTreeDateUtils.formatTime(context, startAt)
                    endTime = TimeTreeDateUtils.formatTime(context, endAt)
                    startDate = TimeTreeDateUtils.formatShortDateWeekday(context, startAt)
                    endDate = TimeTreeDateUtils.formatShortDateWeekday(context, endAt)
                }
            }
        } else {
            // For multi-day all-day events the time fields hold dates without the year, and the
            // date fields hold only the year.
            if (isAllDay) {
                startTime = TimeTreeDateUtils.formatDateWeekdayWithoutYear(context, startAt)
                endTime = TimeTreeDateUtils.formatDateWeekdayWithoutYear(context, endAt)
                startDate = TimeTreeDateUtils.formatYear(context, startAt)
                endDate = TimeTreeDateUtils.formatYear(context, endAt)
            } else {
                // A multi-day timed event fills the same four fields as a same-day timed event
                // with length.
                startTime = TimeTreeDateUtils.formatTime(context, startAt)
                endTime = TimeTreeDateUtils.formatTime(context, endAt)
                startDate = TimeTreeDateUtils.formatShortDateWeekday(context, startAt)
                endDate = TimeTreeDateUtils.formatShortDateWeekday(context, endAt)
            }
        }

        return EventDate(dateText, startTime, startDate, endTime, endDate)
    }

    /**
     * Name is IMG_ plus the current local time as yyyyMMdd_HHmmss_SSS, a dot and the extension of
     * the content type; two calls within the same millisecond produce the same name.
     */
    private fun buildImageFile(context: Context, uri: Uri): File {
        val file = StringBuilder()
            .append("IMG")
            .append("_")
            .append(localDateTimeProvider.get()
                .format(DateTimeFormatter.ofPattern("yyyyMMdd_HHmmss_SSS"))
            )
            .append(".")
            .append(CalendarImageHelper.getImageContentType(context, uri).fileExtension)
            .toString()

        // Only a File path under cacheDir is made here; fetchFromUri writes the content.
        return File(context.cacheDir, file)
    }
}
