package works.jubilee.timetree.components.sticker.ui

import androidx.compose.runtime.Composable

/**
 * Sample button built with 1L and "Sticker"; clicks do nothing.
 */
@Suppress("ktlint:standard:function-naming")
internal object DailyBirthdayStickerButtonLambdas {
    /**
     * Sample button with an empty click handler.
     */
    internal val lambda1: @Composable () -> Unit = {
        DailyBirthdayStickerButton(1L, "Sticker") { }
    }
}
