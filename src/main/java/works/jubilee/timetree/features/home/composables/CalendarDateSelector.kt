package works.jubilee.timetree.features.home.composables

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.text.font.FontWeight
import org.threeten.bp.LocalDate
import pickerdefaults.PickerDefaults
import wheelpicker.WheelDatePicker
import works.jubilee.timetree.core.composables.Dropdown
import works.jubilee.timetree.core.compose.LocalComposeHelpers
import app.theme.AppTheme

@Composable
fun CalendarDateSelectorDropDown(
    expanded: Boolean,
    displayedDate: LocalDate?,
    onDateSelected: (year: Int, month: Int, selectedDay: Int) -> Unit,
    onDismissCalendarDateSelector: () -> Unit,
) {

    Dropdown(
        expanded,
        onDismissCalendarDateSelector,
    ) {
        val today = LocalComposeHelpers.current.today()

        // The picker opens on the displayed date, or on today when no date is shown.
        WheelDatePicker(
            enabled = false,
            startDate = displayedDate ?: today,
            size = DpSize(256.dp, 220.dp),
            rowCount = 5,
            textStyle = AppTheme.typography.body1.copy(
                fontWeight = FontWeight.Bold,
            ),
            textColor = AppTheme.colors.textPrimary,
            textStyleSecondary = AppTheme.typography.body1,
            colorSecondary = AppTheme.colors.textSecondary,
            selectorProperties = PickerDefaults.selectorProperties(
                color = AppTheme.colors.layer2,
                border = null,
                contentPadding = PaddingValues(horizontal = 8.dp),
            ),
            onDateSelected = {
                // Keep today's day only when the picked month is the current month
                val day = if (it.year == today.year && it.month == today.month) {
                    // If today is the 17th and today's month and year are picked, day is 17. Any
                    // other month, or the same month in another year, gives 1.
                    today.dayOfMonth
                } else {
                    1
                }
                onDateSelected(
                    it.year,
                    it.monthValue,
                    day,
                )
            },
        )
    }
}
