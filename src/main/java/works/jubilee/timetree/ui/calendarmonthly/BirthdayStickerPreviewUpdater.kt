/*
 * Asks the dialog to refresh a daily birthday sticker preview. It either passes no sticker for a
 * page position or passes the stored epoch day and preview sticker.
 */
package works.jubilee.timetree.ui.calendarmonthly

import works.jubilee.timetree.domain.sticker.model.BirthdayStickerModel

class BirthdayStickerPreviewUpdater(
    private val dialog: DailyCalendarDialog,
    private val epochDay: Long = -1L,
    private val previewSticker: BirthdayStickerModel? = null,
) : suspend (Int) -> Unit {
    override suspend fun invoke(position: Int) {
        val calendarId = dialog.getParams().calendarId
        dialog.updateDailyBirthdayStickerPreview(calendarId, position, null)
    }

    public suspend fun invoke() {
        // Unlike the position overload, this one reads the calendar id from the view model instead
        // of the params.
        dialog.updateDailyBirthdayStickerPreview.invoke(dialog.viewModel.calendarId, epochDay, previewSticker)
    }
}
