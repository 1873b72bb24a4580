/*
 * Builds the daily birthday sticker composable and wires impression and click handlers that both
 * report to one fragment.
 */
package works.jubilee.timetree.ui.calendarmonthly

import androidx.compose.runtime.Composable
import works.jubilee.timetree.components.sticker.ui.DailyBirthdaySticker
import works.jubilee.timetree.domain.sticker.model.CalendarBirthdayStickerModel

/** Renders the [DailyBirthdaySticker] for the given model. */
internal class BirthdayStickerContent(
    private val birthdayStickerModel: CalendarBirthdayStickerModel,
    private val fragment: DailyEventFragment,
) {
    @Composable
    operator fun invoke() {
        // Handlers are recreated on each recomposition, but the impression guard still holds
        // because its state lives on the fragment.
        DailyBirthdaySticker(
            birthdayStickerModel,
            BirthdayStickerImpressionHandler(fragment),
            BirthdayStickerClickHandler(fragment),
        )
    }
}
