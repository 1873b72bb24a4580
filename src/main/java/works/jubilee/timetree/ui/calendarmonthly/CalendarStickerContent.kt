/*
 * Renders a daily sticker in Compose and routes its two callbacks to the fragment: a daily click
 * records an impression once per sticker id, and a box click runs the fragment's sticker click
 * action.
 */
package works.jubilee.timetree.ui.calendarmonthly

import androidx.compose.runtime.Composable
import works.jubilee.timetree.components.sticker.ui.DailySticker
import works.jubilee.timetree.domain.sticker.model.CalendarStickerModel

internal class CalendarStickerContent(
    private val calendarStickerModel: CalendarStickerModel,
    private val fragment: DailyEventFragment
) {
    @Composable
    operator fun invoke() {
        DailySticker(
            model = calendarStickerModel,
            onDailyClick = {
                if (fragment.impressionRecordedStickerId != it.stickerId) {
                    fragment.impressionRecordedStickerId = it.stickerId
                    fragment.recordStickerImpression.invoke(it, false, true)
                }
            },
            onBoxClick = {
                fragment.stickerClickAction.invoke()
            }
        )
    }
}
