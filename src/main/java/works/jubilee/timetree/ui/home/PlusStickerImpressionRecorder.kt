/*
 * Records the campaign ID of a list's first plus sticker in the view model's impression
 * collection.
 */
package works.jubilee.timetree.ui.home

import works.jubilee.timetree.domain.sticker.model.TargetDayStickerModel

internal class PlusStickerImpressionRecorder(
    private val viewModel: HomeMonthlyCalendarViewModel,
) {
    suspend operator fun invoke(stickerModels: List<TargetDayStickerModel>) {
        // Nothing is recorded for an empty list or one without a plus sticker, and an ID already
        // present is not added again.
        val plus = stickerModels.firstOrNull { it.isPlus } ?: return
        if (!viewModel.targetDayPlusStickerImpressions.contains(plus.campaignId)) {
            viewModel.targetDayPlusStickerImpressions.add(plus.campaignId)
        }
    }
}
