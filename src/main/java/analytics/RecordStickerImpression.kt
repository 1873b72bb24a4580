/*
 * Turns one sticker model into zero, one or two analytics events. A preview logs nothing;
 * otherwise isMonthly adds a monthly impression and isDaily a daily one, and both events carry the
 * sticker id, the calendar id and a yyyy-MM-dd date. Each event takes its sticker type from its
 * own media type field.
 */
package analytics

import app.analytics.AnalyticsEvent
import app.analytics.EventLogger
import java.util.Locale
import javax.inject.Inject
import org.threeten.bp.LocalDate
import org.threeten.bp.format.DateTimeFormatter
import works.jubilee.timetree.domain.sticker.model.CalendarStickerModel
import works.jubilee.timetree.domain.sticker.model.StickerMediaType

/**
 * Logs the impression of a calendar sticker: the monthly event, the daily event, both or neither.
 * The monthly calendar calls it with (model, true, false), the daily view with (model, false, true).
 */
class RecordStickerImpression @Inject constructor(
    private val eventLogger: EventLogger,
) : (CalendarStickerModel, Boolean, Boolean) -> Unit {
    /**
     * Locale.US keeps the digits and separators of the date the same on every device locale.
     */
    private val dateFormat = DateTimeFormatter.ofPattern("yyyy-MM-dd", Locale.US)

    override fun invoke(model: CalendarStickerModel, isMonthly: Boolean, isDaily: Boolean) {
        // Preview stickers are not logged.
        if (model.isPreview) return
        // The date is computed once and shared, so a call with both flags set logs the same day in
        // both events.
        val date = LocalDate.ofEpochDay(model.epochDay).format(dateFormat)
        if (isMonthly) {
            // Image maps to Image and Lottie to Animation; any other media type falls to
            // DynamicValueIfNotMatched.
            val type = when (model.monthlyStickerMediaType) {
                StickerMediaType.Image -> AnalyticsEvent.MonthlyStickerImpression.StickerType.Image
                StickerMediaType.Lottie -> AnalyticsEvent.MonthlyStickerImpression.StickerType.Animation
                else -> AnalyticsEvent.MonthlyStickerImpression.StickerType.DynamicValueIfNotMatched
            }
            eventLogger.logEvent(AnalyticsEvent.MonthlyStickerImpression(type, model.stickerId, model.timetreeCalendarId, date))
        }
        if (isDaily) {
            // The daily type is read from dailyStickerMediaType, which is separate from the
            // monthly field, so the two events of one call can carry different types.
            val type = when (model.dailyStickerMediaType) {
                StickerMediaType.Image -> AnalyticsEvent.DailyStickerImpression.StickerType.Image
                StickerMediaType.Lottie -> AnalyticsEvent.DailyStickerImpression.StickerType.Animation
                else -> AnalyticsEvent.DailyStickerImpression.StickerType.DynamicValueIfNotMatched
            }
            eventLogger.logEvent(AnalyticsEvent.DailyStickerImpression(type, model.stickerId, model.timetreeCalendarId, date))
        }
    }
}
