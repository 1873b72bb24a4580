/*
 * Holds two preset composable lambdas with fixed sample data: lambda1 fills a column scope with
 * the incoming-birthday target selection screen, and lambda2 wraps lambda1 as the content of a
 * bottom sheet.
 */
package works.jubilee.timetree.birthdateinputsuggestion.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import org.threeten.bp.Instant
import org.threeten.bp.LocalDate
import org.threeten.bp.ZoneId
import org.threeten.bp.temporal.ChronoUnit
import works.jubilee.timetree.birthdateinputsuggestion.domain.IncomingBirthday
import works.jubilee.timetree.core.composables.BottomSheet
import works.jubilee.timetree.core.composables.BottomSheetVariant
import works.jubilee.timetree.core.datetime.toInstant

/**
 * Composable content that shows the incoming birthday target selection screen with sample data
 * inside a bottom sheet.
 */
object ComposableLambdaSingleton {

    /**
     * The day count is the number of whole 24-hour periods from now until the birthday's date
     * converted in the device's time zone, truncated toward zero; a past date gives a negative
     * count, e.g. 36 hours ahead yields 1.
     */
    internal val lambda1: @Composable ColumnScope.() -> Unit = {
        IncomingBirthdayTargetSelectionScreen(incomingBirthday = IncomingBirthday(
            0L,
            "id",
            "◯◯の誕生日",
            LocalDate.of(2022, 3, 10),
            LocalDate.of(2022, 3, 11),
            LocalDate.of(2024, 3, 10),
            false,
            Color.Red.toArgb(),
        ), toText = { incomingBirthday ->
            val daysRemaining = ChronoUnit.DAYS.between(
                Instant.now(),
                incomingBirthday.date.toInstant(ZoneId.systemDefault())
            )
            "誕生日まであと%d日".format(daysRemaining)
        })
    }

    /**
     * Declared after lambda1, so lambda1 is already initialized when the object's properties are
     * set up in order.
     */
    internal val lambda2: @Composable () -> Unit = {
        BottomSheet(
            variant = BottomSheetVariant.Variant,
            content = ComposableLambdaSingleton.lambda1,
        )
    }
}
