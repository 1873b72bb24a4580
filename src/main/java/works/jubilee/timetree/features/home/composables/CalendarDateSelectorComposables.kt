/*
 * Shows a year-and-month wheel picker inside a dropdown, centred on the displayed date or on
 * today. Each pick is reported to the caller as year, month and day numbers, with the day filled
 * in by the picker callback.
 */
package works.jubilee.timetree.features.home.composables

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import org.threeten.bp.LocalDate
import pickerdefaults.DropdownSelectorDefaults
import app.theme3.LocalAppColors
import wheelpicker.WheelDatePicker
import works.jubilee.timetree.core.compose.LocalComposeHelpers
import works.jubilee.timetree.core.composables.Dropdown

@Composable
fun CalendarDateSelectorDropDown(
    shouldShow: Boolean,
    displayedDate: LocalDate?,
    onDateSelected: (year: Int, month: Int, dayOfMonth: Int) -> Unit,
    onDismissCalendarDateSelector: () -> Unit,
) {
    // The dropdown's visibility comes only from shouldShow, and its dismissal is passed straight
    // to the caller.
    return Dropdown(
        shouldShow = shouldShow,
        onDismissDropdown = onDismissCalendarDateSelector,
    ) {
        val today = with(LocalComposeHelpers.current) { today() }
        // A null displayedDate makes the wheel start at today.
        val centralDate = displayedDate ?: today
        // The day wheel is hidden, and the remembered callback is rebuilt whenever today or
        // onDateSelected changes, so it never compares against a stale today.
        WheelDatePicker(
            showDayOfMonth = false,
            startDate = centralDate,
            size = DpSize(256.dp, 220.dp),
            rowCount = 5,
            textStyle = MaterialTheme.typography.body1.copy(fontWeight = FontWeight.Bold),
            textColor = LocalAppColors.current.textPrimary,
            unselectedTextStyle = MaterialTheme.typography.body1,
            unselectedTextColor = LocalAppColors.current.textSecondary,
            selectorProperties = DropdownSelectorDefaults.selectorProperties(
                color = LocalAppColors.current.layer2,
                border = null,
                contentPadding = PaddingValues(horizontal = 8.dp),
            ),
            onDateSelected = remember(today, onDateSelected) {
                {
                    // Keep today's day in the current month, otherwise start at the first day
                    val dayOfMonth = if (it.year == today.year && it.month == today.month) {
                        // If today is the 17th and the current month is picked, the reported day
                        // is 17.
                        today.dayOfMonth
                    } else {
                        1
                    }
                    // monthValue is the 1-based month number, so the month reaches the caller as 1
                    // to 12.
                    onDateSelected(it.year, it.monthValue, dayOfMonth)
                }
            },
        )
    }
}
