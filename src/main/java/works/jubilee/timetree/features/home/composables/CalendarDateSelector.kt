/*
 * Shows a dropdown holding a wheel date picker and reports each pick to the caller as a year, a
 * month and a day. The wheel starts at the displayed date, or at today's date from the composition
 * helpers when that is null. The reported day is derived from the picked month rather than read
 * from the wheel, so callers in effect receive a month choice.
 */
package works.jubilee.timetree.features.home.composables

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.text.font.FontWeight
import org.threeten.bp.LocalDate
import com.commandiron.wheel_picker_compose.WheelDatePicker
import com.commandiron.wheel_picker_compose.core.WheelPickerDefaults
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

        // The month passed on is monthValue, so it runs from 1 to 12.
        WheelDatePicker(
            value = displayedDate ?: today,
            pickerSize = DpSize(256.dp, 220.dp),
            rowCount = 5,
            selectedTextStyle = AppTheme.typography.body1.copy(
                fontWeight = FontWeight.Bold,
            ),
            selectedTextColor = AppTheme.colors.textPrimary,
            textStyle = AppTheme.typography.body1,
            textColor = AppTheme.colors.textSecondary,
            selectorProperties = WheelPickerDefaults.selectorProperties(
                color = AppTheme.colors.layer2,
                border = null,
            ),
            onDateSelected = {
                // Keep today's day only when the picked month is the current month
                val day = if (it.year == today.year && it.month == today.month) {
                    today.dayOfMonth
                } else {
                    // Suppose today is the 10th of May. Picking any day in March of the same year
                    // reports day 1, and picking any day in that May reports day 10.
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
