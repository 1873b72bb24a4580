/*
 * Marks a target-day sticker campaign as played through the dialog when invoked.
 */
package works.jubilee.timetree.ui.calendarmonthly

import works.jubilee.timetree.domain.sticker.model.TargetDayStickerModel

class DailyTargetDayStickerPlayedCallback(
    private val dialog: DailyCalendarDialog,
    private val targetDayStickerModel: TargetDayStickerModel,
) : Function1<TargetDayStickerModel, Unit> {
    override fun invoke(it: TargetDayStickerModel) {
        // The argument is ignored, so the campaign id always comes from the model given at
        // construction.
        dialog.setDailyTargetDayStickerPlayed.invoke(targetDayStickerModel.campaignId)
    }
}
