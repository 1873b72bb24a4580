/*
 * Holds two composable lambdas that draw a target-day sticker with empty click and drag handlers,
 * the second showing it inside a transparent Surface.
 */
package works.jubilee.timetree.components.sticker.ui

import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.sticker2.TargetDayStickerItem

object MonthlyTargetDayStickerSingletons {
    internal val lambda1: @Composable () -> Unit = {
        Sticker(
            item = TargetDayStickerItem(
                eventId = ""
            ),
            onClick = {},
            onDragged = {}
        )
    }
    /**
     * Depends on lambda1 being declared first, because it reads that property while the object
     * initializes.
     */
    internal val lambda2: @Composable () -> Unit = {
        Surface(
            color = Color.Transparent,
            content = lambda1,
        )
    }

}
