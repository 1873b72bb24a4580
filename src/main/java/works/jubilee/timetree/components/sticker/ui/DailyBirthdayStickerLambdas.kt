/*
 * Holds one stored composable lambda that draws DailyBirthdaySticker from a fixed
 * CalendarBirthdayStickerModel, so a caller can render the sticker without building a model
 * itself.
 */
package works.jubilee.timetree.components.sticker.ui

import androidx.compose.runtime.Composable
import works.jubilee.timetree.domain.sticker.model.StickerMediaType
import works.jubilee.timetree.domain.sticker.model.CalendarBirthdayStickerModel

/**
 * The model gets zero for every Long argument, Lottie for both media types with the same JSON
 * address for each, and null for one argument.
 */
@Suppress("ktlint:standard:function-naming")
internal object DailyBirthdayStickerLambdas {
    /**
     * Sample sticker backed by Lottie media.
     */
    internal val lambda1: @Composable () -> Unit = {
        DailyBirthdaySticker(
            CalendarBirthdayStickerModel(
                0L,
                0L,
                0L,
                StickerMediaType.Lottie,
                "https://static.sandbox.stickers.example/target_day/sample_sticker_12.json",
                StickerMediaType.Lottie,
                "https://static.sandbox.stickers.example/target_day/sample_sticker_12.json",
                null,
                0L,
            ),
        )
    }
}
