/*
 * Formats instants and event start/end millis for display. formatRelativeDateTime measures the gap
 * from the provider's current time and walks a fixed ladder of labels: just now, today, yesterday,
 * this week, this year, then a plain date. It reads the locale and the first day of the week
 * through Providers on each call. The two event methods first pass both ends through
 * DateTimeUtils.convertToUTCTime with the all-day flag, then hand them to the lunar, Gregorian or
 * range formatters.
 */
package app.datetime2

import android.content.Context
import app.datetime.DateTimeFormatter2
import app.resources4.StringResources
import datetime.toDateFormat
import datetime.toTimeFormat
import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton
import org.threeten.bp.Duration
import org.threeten.bp.Instant
import org.threeten.bp.ZoneId
import org.threeten.bp.ZoneOffset
import works.jubilee.timetree.core.datetime.DateSkeleton
import works.jubilee.timetree.core.datetime.DateTimeProvider
import works.jubilee.timetree.core.datetime.EventDateFormatter
import works.jubilee.timetree.core.datetime.atStartOfWeek
import works.jubilee.timetree.core.locale.LocaleManager
import works.jubilee.timetree.data.usersetting.UserSettingRepository
import works.jubilee.timetree.util.DateTimeUtils
import works.jubilee.timetree.util.LunarCalendar

@Singleton
class RelativeDateTimeFormatter @Inject constructor(
	private val currentTimeProvider: DateTimeProvider,
	private val dateTimeFormatter: EventDateFormatter,
	private val localeManager: Provider<LocaleManager>,
	private val userSettingManager: Provider<UserSettingRepository>,
) : DateTimeFormatter2 {

	/**
	 * The branches are checked in order, so the five-minute rule wins over the calendar-day ones.
	 * An instant after now gives a negative duration and also lands in just now.
	 */
	override fun formatRelativeDateTime(
		context: Context,
		dateToFormat: Instant,
		zoneId: ZoneId,
	): String {
		val now = currentTimeProvider.get().atZone(zoneId)

		val dateToFormatInZone = dateToFormat.atZone(zoneId)
		// This keeps the local wall-clock time but labels it UTC, so the formatter, which reads
		// UTC, prints the local fields rather than the real instant.
		val dateToFormatInZoneUTC = dateToFormatInZone.withZoneSameLocal(ZoneOffset.UTC)
		val localDateTime = dateToFormatInZoneUTC.toLocalDateTime()

		val duration = Duration.between(dateToFormat, now)
		return if (duration.toMinutes() < 5) {
			context.getString(StringResources.just_now)
		} else if (dateToFormatInZone.toLocalDate().isEqual(now.toLocalDate())) {
			context.getString(StringResources.today) + ", " + dateToFormatInZone.toTimeFormat(
				context,
				locale = localeManager.get().currentLocale
			)
		} else if (duration.toDays() < 1) {
			context.getString(StringResources.yesterday) + ", " + dateToFormatInZone.toTimeFormat(
				context,
				locale = localeManager.get().currentLocale
			)
		} else {
			val userFirstDayOfTheWeek = userSettingManager.get().firstDayOfWeek
			val thisWeekStart = now.toLocalDate().atStartOfWeek(userFirstDayOfTheWeek)
			// Steps back one week only when the computed start falls after today, so the boundary
			// ends up at or before today.
			val lastWeekStart = thisWeekStart.minusWeeks(if (!thisWeekStart.isAfter(now.toLocalDate())) 0 else 1)
			// The date must be strictly after the boundary: with weeks starting Sunday and today
			// Wednesday the 10th, the 8th onward uses the weekday skeleton while the 7th falls
			// through to the year test.
			if (lastWeekStart.isBefore(dateToFormatInZone.toLocalDate())) {
				dateTimeFormatter.format(
					localDateTime,
					localeManager.get().currentLocale,
					DateSkeleton.THIS_WEEK_TIME_SKELETON
				)
			} else if (now.toLocalDate().year == dateToFormatInZone.toLocalDate().year) {
				dateTimeFormatter.format(
					localDateTime,
					localeManager.get().currentLocale,
					DateSkeleton.THIS_YEAR_DATE_TIME_SKELETON
				)
			} else {
				dateToFormatInZone.toDateFormat(locale = localeManager.get().currentLocale)
					.toString()
			}
		}
	}

	/**
	 * Both ends are converted with the all-day flag before either the lunar calendar or
	 * DateTimeUtils formats the range.
	 */
	override fun getDateTimeFormatString(
		context: Context,
		startAt: Long,
		endAt: Long,
		isAllDay: Boolean,
		isLunar: Boolean,
	): String {
		val startAtUTC = DateTimeUtils.convertToUTCTime(context, startAt, isAllDay)
		val endAtUTC = DateTimeUtils.convertToUTCTime(context, endAt, isAllDay)
		return if (isLunar) {
			LunarCalendar.getInstance(context).getDateTime(context, startAtUTC, endAtUTC, isAllDay)
		} else {
			DateTimeUtils.formatDateTime(context, startAtUTC, endAtUTC, isAllDay)
		}
	}

	override fun getEventPeriodFormatString(
		context: Context,
		startAt: Long,
		endAt: Long,
		isAllDay: Boolean,
	): String {
		val startAtUTC = DateTimeUtils.convertToUTCTime(context, startAt, isAllDay)
		val endAtUTC = DateTimeUtils.convertToUTCTime(context, endAt, isAllDay)

		// All-day events show only the all-day label, whatever their times.
		return if (isAllDay) {
			context.getString(StringResources.all_day)
		} else {
			DateTimeUtils.formatBetweenTimes(context, startAtUTC, endAtUTC)
		}
	}

}
