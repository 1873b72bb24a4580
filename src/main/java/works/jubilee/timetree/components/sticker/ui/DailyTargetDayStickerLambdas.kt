package works.jubilee.timetree.components.sticker.ui

import androidx.compose.runtime.Composable
import app.sticker2.TargetDayStickerItem

/**
 * Sample target-day sticker built from an empty string; clicks do nothing.
 */
@Suppress("ktlint:standard:function-naming")
internal object DailyTargetDayStickerLambdas {
    /**
     * Sample sticker with an empty name and an empty click handler.
     */
    internal val lambda1: @Composable () -> Unit = {
        Sticker(TargetDayStickerItem("")) { }
    }
}
