/*
 * Shows the target-day animation view and the sticker when a model is present, and hides the view
 * otherwise.
 */
package works.jubilee.timetree.ui.calendarmonthly

import android.view.View
import works.jubilee.timetree.domain.sticker.model.TargetDayStickerModel

class TargetDayStickerVisibilityHandler(
    private val dialog: DailyCalendarDialog,
) : suspend (TargetDayStickerModel?) -> Unit {
    override suspend fun invoke(model: TargetDayStickerModel?) {
        val binding = dialog.getBinding()
        binding.dateTargetDayAnimation.visibility =
            if (model != null) View.VISIBLE else View.GONE
        if (model != null) {
            dialog.showTargetDaySticker(model)
        }
    }
}
