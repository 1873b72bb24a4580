package works.jubilee.timetree.ui.calendarmonthly

import works.jubilee.timetree.domain.sticker.model.BirthdayStickerModel

public class BirthdayStickerPreviewUpdater(
    private val dailyCalendarDialog: DailyCalendarDialog,
    private val epochDay: Long,
    private val previewSticker: BirthdayStickerModel
) {
    /**
     * The calendar id is read from the dialog's view model when this runs, not when it is built.
     */
    public suspend fun invoke() {
        dailyCalendarDialog.updateDailyBirthdayStickerPreview.invoke(dailyCalendarDialog.viewModel.calendarId, epochDay, previewSticker)
    }
}
