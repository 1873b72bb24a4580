/*
 * Holds ready-made composable lambdas: one that emits nothing, and three that render
 * DropperDialog, MoreColorButton and ScheduleImageColorScreen with fixed arguments and callbacks
 * that do nothing. As vals of an object, each lambda is a single shared instance that can go
 * anywhere a @Composable () -> Unit is expected.
 */
package works.jubilee.timetree.ui.publiccalendarsharecard

import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import org.threeten.bp.LocalDate
import app.resource2.R
import works.jubilee.timetree.ui.calendar.EventCell

/**
 * Pre-built composable elements of ScheduleImageColorScreen.
 */
object ScheduleImageColorComposables {
    /**
     * Draws nothing, for slots that need content but should show none.
     */
    internal val EmptyContent: @Composable () -> Unit = {}

    /**
     * With an empty Uri and no-op callbacks, dismissing or picking a color changes nothing.
     */
    internal val Preview_DropperDialog: @Composable () -> Unit = {
        DropperDialog(
            croppedUri = Uri.EMPTY,
            onDismissRequest = {},
            onSelectColor = {}
        )
    }

    internal val Preview_MoreColorButton: @Composable () -> Unit = {
        MoreColorButton(Modifier) {}
    }

    /**
     * LocalDate.now() is read on each composition, so the date follows the device clock. ARGB 0 is
     * fully transparent black, and eventCell ignores its event, date and sizes, always drawing a
     * default EventCell.
     */
    internal val Preview_ScheduleImageColorScreen: @Composable () -> Unit = {
        ScheduleImageColorScreen(
            onDismiss = null,
            title = R.string.sharecard_text_color_picker_title,
            today = LocalDate.now(),
            calendarName = "Calendar Name",
            isCalendarNamePositionRight = true,
            userName = "Owner Name",
            isUserNamePositionRight = true,
            colorPickedImageUri = Uri.EMPTY,
            croppedImageUri = Uri.EMPTY,
            backgroundColorArgb = 0,
            textColorArgb = 0,
            dateText = "1月1日~1月14日",
            events = emptyList(),
            isEventListVisible = true,
            themeColors = emptyList(),
            themeArgb = Color.Transparent.toArgb(),
            onClickMoreColor = {},
            onSelectThemeColor = {},
            eventCell = { event, date, sizes -> EventCell() },
        )
    }
}
