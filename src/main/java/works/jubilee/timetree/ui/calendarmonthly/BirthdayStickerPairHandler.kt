/*
 * Applies one position-tagged birthday sticker to the dialog. It toggles the sticker area for that
 * position, shows a present sticker, and stores non-preview results as the current sticker.
 */
package works.jubilee.timetree.ui.calendarmonthly

import works.jubilee.timetree.domain.sticker.model.CalendarBirthdayStickerModel

class BirthdayStickerPairHandler(
    private val dialog: DailyCalendarDialog,
) : suspend (Pair<CalendarBirthdayStickerModel?, Int>) -> Unit {
    override suspend fun invoke(pair: Pair<CalendarBirthdayStickerModel?, Int>) {
        val model = pair.first
        val position = pair.second
        // The page position is also passed as the sticker id, so position 3 becomes id 3L.
        val id = position.toLong()

        dialog.updateBirthdayStickerVisibility(position, model != null)
        if (model != null) {
            dialog.showBirthdaySticker(id, model)
        }
        // Preview stickers are shown but not remembered as the current sticker.
        if (model == null || !model.isPreview) {
            // A null model also resets the current sticker to null.
            dialog.currentCalendarBirthdayStickerModel = model
        }
    }
}
