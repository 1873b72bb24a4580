/*
 * Picks the sticker for the daily view: an unfinished target-day sticker first, then an enabled
 * calendar sticker with a URL, then a finished target-day sticker, and hides the sticker when none
 * applies.
 */
package works.jubilee.timetree.ui.calendarmonthly

import works.jubilee.timetree.domain.sticker.model.CalendarStickerModel
import works.jubilee.timetree.domain.sticker.model.TargetDayStickerModel

internal class StickerPairHandler(private val fragment: DailyEventFragment) {

    suspend operator fun invoke(stickers: Pair<CalendarStickerModel?, TargetDayStickerModel?>) {
        val dailyCalendarSticker = stickers.first
        val dailyTargetDaySticker = stickers.second
        // A disabled calendar sticker, or one with an empty daily URL, counts as absent.
        val calendarSticker =
            dailyCalendarSticker?.takeIf { !it.isDisabled && it.dailyStickerUrl.isNotEmpty() }
        if(dailyTargetDaySticker != null && !dailyTargetDaySticker.isCompleted) {
            fragment.showTargetDaySticker(dailyTargetDaySticker)
        }else if (calendarSticker != null) {
            fragment.showCalendarSticker(calendarSticker)
        } else if (dailyTargetDaySticker != null) {
            fragment.showTargetDaySticker(dailyTargetDaySticker)
        } else {
            fragment.hideSticker()
        }
    }
}
