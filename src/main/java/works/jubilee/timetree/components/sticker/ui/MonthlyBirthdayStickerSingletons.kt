/*
 * Holds two composable lambdas that draw a monthly birthday sticker in preview mode with no click
 * handler, and a second lambda that shows that sticker inside a transparent Surface.
 */
package works.jubilee.timetree.components.sticker.ui

import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.sticker2.MonthlyBirthdayStickerItem
import org.threeten.bp.LocalDate

object MonthlyBirthdayStickerSingletons {
    /**
     * Builds a fixed item whose start date is stored as an epoch day count, then passes the
     * largest float as birthday.
     */
    internal val lambda1: @Composable () -> Unit = {
        val item = MonthlyBirthdayStickerItem(
            birthdayUserId = 0L,
            eventId = 0L,
            eventStartDate = LocalDate.of(2024, 1, 18).toEpochDay(),
            title = "",
        )
        Sticker(
            item = item,
            birthday = Float.MAX_VALUE,
            isPreview = true,
            onClick = null,
        )
    }
    /**
     * Relies on lambda1 being declared above it, since object properties initialize in order and
     * an earlier reference would pass null.
     */
    internal val lambda2: @Composable () -> Unit = {
        Surface(
            color = Color.Transparent,
            content = lambda1,
        )
    }
}
