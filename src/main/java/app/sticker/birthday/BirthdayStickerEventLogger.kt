/*
 * Records analytics impressions for a birthday sticker and is called as a function with the
 * sticker model and two flags. Preview models log nothing. Otherwise the monthly flag sends a
 * monthly impression and the daily flag a daily one, and both can fire in one call. Each event
 * carries the sticker id, calendar id, mapped media type and the model's day as a date string.
 */
package app.sticker.birthday

import java.util.Locale

import javax.inject.Inject

import org.threeten.bp.LocalDate
import org.threeten.bp.ZoneOffset

import org.threeten.bp.format.DateTimeFormatter

import works.jubilee.timetree.domain.sticker.model.StickerMediaType

import works.jubilee.timetree.domain.sticker.model.CalendarBirthdayStickerModel
import works.jubilee.timetree.eventlogger.AnalyticsEvent
import works.jubilee.timetree.eventlogger.EventLogger

class BirthdayStickerEventLogger @Inject constructor(
    private val eventLogger: EventLogger,
) : (CalendarBirthdayStickerModel, Boolean, Boolean) -> Unit {
    /**
     * The pattern writes year-month-day with US-locale digits, and the UTC zone leaves a
     * LocalDate's fields unchanged.
     */
    private val dateRequestFormat = DateTimeFormatter.ofPattern("yyyy-MM-dd", Locale.US).withZone(ZoneOffset.UTC)

    /**
     * Image and Lottie map to Image and Animation, and any other media type falls back to
     * DynamicValueIfNotMatched.
     */
    private fun StickerMediaType.toDailyMediaType() = when (this) {
        StickerMediaType.Image -> AnalyticsEvent.DailyStickerImpression.StickerType.Image
        StickerMediaType.Lottie -> AnalyticsEvent.DailyStickerImpression.StickerType.Animation
        else -> AnalyticsEvent.DailyStickerImpression.StickerType.DynamicValueIfNotMatched
    }

    /**
     * Mirrors toDailyMediaType but yields the monthly event's StickerType values.
     */
    private fun StickerMediaType.toMonthlyMediaType() = when (this) {
        StickerMediaType.Image -> AnalyticsEvent.MonthlyStickerImpressionEvent.StickerType.Image
        StickerMediaType.Lottie -> AnalyticsEvent.MonthlyStickerImpressionEvent.StickerType.Animation
        else -> AnalyticsEvent.MonthlyStickerImpressionEvent.StickerType.DynamicValueIfNotMatched
    }

    override fun invoke(calendarBirthdayStickerModel: CalendarBirthdayStickerModel, isMonthly: Boolean, isDaily: Boolean) {
        // Returning here means a preview model sends neither event, whatever the flags.
        if (calendarBirthdayStickerModel.isPreview) return
        // The flags are checked independently, so true and true logs the monthly event first and
        // then the daily event.
        if (isMonthly) {
            eventLogger.logEvent(
                AnalyticsEvent.MonthlyStickerImpressionEvent(
                    type = calendarBirthdayStickerModel.monthlyStickerMediaType.toMonthlyMediaType(),
                    stickerId = calendarBirthdayStickerModel.stickerId,
                    calendarId = calendarBirthdayStickerModel.timetreeCalendarId,
                    date = LocalDate.ofEpochDay(calendarBirthdayStickerModel.epochDay).format(dateRequestFormat),
                )
            )
        }
        if (isDaily) {
            eventLogger.logEvent(
                AnalyticsEvent.DailyStickerImpression(
                    type = calendarBirthdayStickerModel.dailyStickerMediaType.toDailyMediaType(),
                    stickerId = calendarBirthdayStickerModel.stickerId,
                    calendarId = calendarBirthdayStickerModel.timetreeCalendarId,
                    date = LocalDate.ofEpochDay(calendarBirthdayStickerModel.epochDay).format(dateRequestFormat),
                )
            )
        }
    }
}
