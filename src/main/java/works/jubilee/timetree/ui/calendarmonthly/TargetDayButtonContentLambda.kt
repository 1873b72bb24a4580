/*
 * Composable content for a target day button that draws the given target day sticker inside the
 * legacy app theme. It also hands the sticker a callback that passes the same captured model to
 * the fragment's setDailyTargetDayStickerPlayed.
 */
package works.jubilee.timetree.ui.calendarmonthly

import androidx.compose.runtime.Composable
import works.jubilee.timetree.components.sticker.ui.DailyTargetDayDateSticker
import works.jubilee.timetree.core.compose.legacy.LegacyAppTheme
import works.jubilee.timetree.domain.sticker.model.TargetDayStickerModel

internal class TargetDayButtonContentLambda(
    private val targetDayStickerModel: TargetDayStickerModel,
    private val fragment: DailyCalendarDialogFragment,
) {
    @Composable
    operator fun invoke() {
        LegacyAppTheme {
            DailyTargetDayDateSticker(
                targetDayStickerModel,
                {
                    fragment.setDailyTargetDayStickerPlayed(targetDayStickerModel)
                }
            )
        }
    }
}
