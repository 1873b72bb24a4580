/*
 * Groups fixed-input composable lambdas for the share-card color screen. Each one calls a
 * composable with sample values and no-op callbacks, and the toolbar lambda draws nothing.
 */
package works.jubilee.timetree.ui.publiccalendarsharecard

import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.resources4.AppResources3
import androidx.compose.ui.graphics.Color
import E0.toArgb
import androidx.compose.foundation.layout.ColumnScope
import works.jubilee.timetree.gridcalendar.model.StackedEventCells
import org.threeten.bp.LocalDate

object ScheduleImageColorScreenComposables {
    /**
     * Uri.EMPTY stands in for an image location, and both callbacks do nothing.
     */
    internal val DropperDialogPreviewLambda: @Composable () -> Unit = {
        DropperDialog(Uri.EMPTY, {}, {})
    }

    internal val ImageColorScreenPlaceholderLambda: @Composable () -> Unit = {
        ScheduleImageColorScreenPlaceholderComposable(
            modifier = Modifier,
            onClickMoreColorPicker = {}
        )
    }

    /**
     * Arguments are positional, so their order must follow ScheduleImageColorScreen's parameter
     * order. LocalDate.now() makes the output change from day to day. Color.Transparent.toArgb()
     * gives the Int 0.
     */
    internal val ScheduleImageColorPreviewLambda: @Composable () -> Unit = {
        ScheduleImageColorScreen(
            null,
            AppResources3.sharecard_text_color_picker_title,
            LocalDate.now(),
            "Calendar Name",
            true,
            "Owner Name",
            true,
            Uri.EMPTY,
            Uri.EMPTY,
            0,
            0,
            "1月1日~1月14日",
            emptyList(),
            true,
            emptyList(),
            Color.Transparent.toArgb(),
            {},
            {},
            { _, _, _, _ ->
                StackedEventCells()
            },
        )
    }

    /**
     * Has an empty body, so nothing is added to the ColumnScope it runs in.
     */
    internal val ToolbarContentLambda: @Composable ColumnScope.() -> Unit = {
    }
}
