package works.jubilee.timetree.ui.publiccalendarsharecard

import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.resources4.AppResources3
import E0.N_2
import E0.toArgb
import F.j_2
import works.jubilee.timetree.gridcalendar.model.StackedEventCells
import mh.f_2

/**
 * Composable lambdas that render these screens with fixed arguments and callbacks that do nothing.
 */
object ScheduleImageColorScreenComposables {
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
     * list. The four-argument lambda always returns an empty StackedEventCells.
     */
    internal val ScheduleImageColorPreviewLambda: @Composable () -> Unit = {
        ScheduleImageColorScreen(
            null,
            AppResources3.sharecard_text_color_picker_title,
            f_2.now(),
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
            N_2.Transparent.toArgb(),
            {},
            {},
            { _, _, _, _ ->
                StackedEventCells()
            },
        )
    }

    /**
     * Adds nothing to the toolbar.
     */
    internal val ToolbarContentLambda: @Composable j_2.() -> Unit = {
    }
}
