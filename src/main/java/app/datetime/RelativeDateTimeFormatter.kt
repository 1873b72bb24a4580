/*
 * Turns instants and epoch-millisecond ranges into display text for events. formatRelativeDateTime
 * compares an instant with the current time in the given zone and returns the first bucket that
 * matches: just now, today, yesterday, this week, this year, or a full date. The other two methods
 * pass start and end times through TimeTreeDateUtils.convertToUTCTime, then format them as a lunar
 * or Gregorian date-time, or as a period. The locale and the user's first day of week are read
 * through providers on every call, so a change to either shows up in the next result.
 */
package app.datetime

import android.content.Context
import app.datetime.format.toDateFormat
import app.datetime.format.toTimeFormat
import dateformat.AppEventDateFormat
import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton
import app.resources4.StringResources
import org.threeten.bp.Duration as Duration2
import org.threeten.bp.Instant as Instant2
import org.threeten.bp.ZoneId as ZoneId2
import works.jubilee.timetree.core.datetime.DateSkeleton
import works.jubilee.timetree.core.datetime.EventDateFormatter
import works.jubilee.timetree.core.datetime.DateTimeProvider
import works.jubilee.timetree.core.datetime.atStartOfWeek
import works.jubilee.timetree.core.locale.LocaleManager
import works.jubilee.timetree.data.usersetting.UserSettingRepository
import works.jubilee.timetree.util.LunarUtils
import works.jubilee.timetree.util.TimeTreeDateUtils

@Singleton
class RelativeDateTimeFormatter @Inject constructor(
    private val currentTimeProvider: DateTimeProvider,
    private val dateTimeFormatter: EventDateFormatter,
    private val localeManager: Provider<LocaleManager>,
    private val userSettingManager: Provider<UserSettingRepository>,
) : AppEventDateFormat {

    override fun formatRelativeDateTime(
        context: Context,
        dateToFormat: Instant2,
        zoneId: ZoneId2
    ): String {

        // Both instants are placed in the same zone, so the calendar-date comparisons below use
        // that zone's dates and not UTC dates.
        val now = currentTimeProvider.get().atZone(zoneId)
        val dateTime = dateToFormat.atZone(zoneId)
        // The duration is positive when dateToFormat is in the past. For example, an instant at
        // 10:00 with now at 10:20 gives 20 minutes.
        val duration = Duration2.between(dateToFormat, now)
        val today = now.toLocalDate()
        val date = dateTime.toLocalDate()

        return when {
            // An instant in the future gives a negative duration, so it also falls into this
            // branch along with anything under five minutes old.
            duration.toMinutes() < 5 -> {
                context.getString(StringResources.just_now)
            }
            // Same calendar date and at least five minutes ago, for example 08:00 when now is
            // 14:00 gives the today text followed by the time.
            date.isEqual(today) -> {
                val todayText = context.getString(StringResources.today)
                val timeFormat = dateTime.toTimeFormat(context, locale = localeManager.get().getCurrentLocale())
                "$todayText, $timeFormat"
            }
            // Reached only when the date differs from today but less than 24 hours have passed,
            // which means it is the previous calendar day. For example, now 01:00 and the instant
            // at 23:30 the day before gives 1h30, so it shows as yesterday at 23:30.
            duration.toDays() < 1 -> {
                val yesterdayText = context.getString(StringResources.yesterday)
                val timeFormat = dateTime.toTimeFormat(context, locale = localeManager.get().getCurrentLocale())
                "$yesterdayText, $timeFormat"
            }
            // Within the current week, counted from the user's first day of the week
            today.atStartOfWeek(userSettingManager.get().firstDayOfWeek).let { startOfWeek ->
                startOfWeek.minusWeeks(if (startOfWeek.isAfter(today)) 1L else 0L).isBefore(date)
            } -> {
                // The week test above moves the computed start back one week when it lies after
                // today. Because isBefore is strict, a date must fall after that start day itself
                // to qualify here.
                dateTimeFormatter.format(dateTime.toLocalDateTime(), localeManager.get().getCurrentLocale(), DateSkeleton.THIS_WEEK_TIME_SKELETON)
            }
            // The date is older than this week but in the same calendar year, so it is shown as
            // date and time without the year.
            today.year == date.year -> {
                dateTimeFormatter.format(dateTime.toLocalDateTime(), localeManager.get().getCurrentLocale(), DateSkeleton.THIS_YEAR_DATE_TIME_SKELETON)
            }
            else -> {
                // Dates in earlier or later years get only a full date, with no time.
                dateTime.toDateFormat(locale = localeManager.get().getCurrentLocale())
                    .toString()
            }
        }
    }

    override fun getDateTimeFormatString(
        context: Context,
        startAt: Long,
        endAt: Long,
        isAllDay: Boolean,
        isLunar: Boolean
    ): String {
        // The isAllDay flag is passed to the conversion, so all-day and timed events can convert
        // differently before formatting.
        val utcStartAt = TimeTreeDateUtils.convertToUTCTime(context, startAt, isAllDay)
        val utcEndAt = TimeTreeDateUtils.convertToUTCTime(context, endAt, isAllDay)

        return if (isLunar) {
            LunarUtils.getInstance(context).getDateTime(context, utcStartAt, utcEndAt, isAllDay)
        } else {
            TimeTreeDateUtils.formatDateTime(context, utcStartAt, utcEndAt, isAllDay)
        }
    }

    override fun getEventPeriodFormatString(
        context: Context,
        startAt: Long,
        endAt: Long,
        isAllDay: Boolean
    ): String {
        val utcStartAt = TimeTreeDateUtils.convertToUTCTime(context, startAt, isAllDay)
        val utcEndAt = TimeTreeDateUtils.convertToUTCTime(context, endAt, isAllDay)

        // An all-day event gets only the all-day label, whatever its start and end are.
        return if (isAllDay) {
            context.getString(StringResources.all_day)
        } else {
            TimeTreeDateUtils.formatBetweenTimes(context, utcStartAt, utcEndAt)
        }
    }
}
