/*
 * Consumes the triples built by DailyStickerFlowLambda and decides, for each one, whether the
 * day's sticker menu is shown without a sticker or with one. It also records the last non-preview
 * sticker on the fragment.
 */
package works.jubilee.timetree.ui.calendarmonthly

import works.jubilee.timetree.domain.sticker.model.CalendarStickerModel
import works.jubilee.timetree.domain.sticker.model.TargetDayStickerModel

/**
 * `flowDailySticker(position) + flowDailyTargetDayStickers(position) + position` を combine した
 * [Triple] を collect して表示するステッカーメニューを判断する。
 */
internal class StickerTripleHandler(
    private val fragment: DailyCalendarDialogFragment,
) : suspend (Triple<CalendarStickerModel?, TargetDayStickerModel?, Int>) -> Unit {

    override suspend operator fun invoke(triple: Triple<CalendarStickerModel?, TargetDayStickerModel?, Int>) {
        val (calendarStickerModel, targetDayStickerModel, position) = triple
        // An unfinished main target-day sticker takes priority: the menu shows no sticker even
        // when a calendar sticker exists.
        if (targetDayStickerModel != null && !targetDayStickerModel.isCompleted) {
            fragment.showStickerMenu(position, false)
        } else if (calendarStickerModel == null) {
            fragment.showStickerMenu(position, false)
        } else {
            fragment.showStickerMenu(position, true, calendarStickerModel)
            // Preview models are displayed but not stored, so currentCalendarStickerModel keeps
            // the last real sticker.
            if (!calendarStickerModel.isPreview) {
                fragment.currentCalendarStickerModel = calendarStickerModel
            }
        }
    }
}
