/*
 * Composable that wraps the target-day sticker content for the given model and dialog in the
 * legacy app theme.
 */
package works.jubilee.timetree.ui.calendarmonthly

import androidx.compose.runtime.Composable
import works.jubilee.timetree.core.compose.legacy.LegacyAppTheme
import works.jubilee.timetree.domain.sticker.model.TargetDayStickerModel

class TargetDayStickerThemeContent(
    private val targetDayStickerModel: TargetDayStickerModel,
    private val dialog: DailyCalendarDialog,
) {
    @Composable
    operator fun invoke() {
        LegacyAppTheme(
            content = { TargetDayStickerContent(targetDayStickerModel, dialog).invoke() },
        )
    }
}
