/*
 * Adapts the optional played callback to take a sticker. It ignores the sticker passed in and
 * reports the campaign id captured at construction.
 */
package works.jubilee.timetree.ui.calendar

import works.jubilee.timetree.domain.sticker.model.TargetDayStickerModel

class StickerPlayedCallback(
    private val onMonthlyTargetDayStickerPlayed: ((String) -> Unit)?,
    private val monthlyTargetDaySticker: TargetDayStickerModel
) : (TargetDayStickerModel) -> Unit {

    override fun invoke(sticker: TargetDayStickerModel) {
        // Nothing happens when the callback is null.
        onMonthlyTargetDayStickerPlayed?.invoke(monthlyTargetDaySticker.campaignId)
    }
}
