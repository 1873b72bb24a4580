/*
 * Holds shared calendar UI sizes: the name length limit, plus icon sizes and spacing in dp.
 */
package ui

import androidx.compose.ui.unit.dp

/**
 * Organize dimensions for calendar
 */
object CalendarDimensions {
    const val calendarNameMaxLength: Int = 20

    val osCalendarCircleSize = 24.dp
    val profileIconSize = 24.dp
    val memberIconSize = 32.dp
    val memberIconSpacing = 12.dp
}
