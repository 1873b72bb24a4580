/*
 * Renders the target-day main sticker in Compose with the fragment's JSON getter and played
 * setter. It records an impression through the fragment whenever the sticker invokes its trailing
 * callback.
 */
package works.jubilee.timetree.ui.calendarmonthly

import androidx.compose.runtime.Composable
import works.jubilee.timetree.components.sticker.ui.DailyTargetDayMainSticker
import works.jubilee.timetree.domain.sticker.model.TargetDayStickerModel

internal class TargetDayStickerContent(
    private val targetDayStickerModel: TargetDayStickerModel,
    private val fragment: DailyEventFragment
) {
    @Composable
    operator fun invoke() {
        DailyTargetDayMainSticker(targetDayStickerModel, fragment.getTargetDayStickerJsonString, fragment.setTargetDayStickerPlayed) {
            fragment.recordTargetDayStickerImpression.invoke(it, false, true)
        }
    }
}
