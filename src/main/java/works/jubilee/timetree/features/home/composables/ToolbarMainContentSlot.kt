/*
 * Builds the toolbar's centre content as a composable lambda. It shows the title row for the
 * current tab and calendar, with the displayed date formatted by the year-month-name skeleton,
 * followed by a date-selector dropdown. The dropdown is expanded only while
 * showCalendarDateSelector is true. The title receives onShowCalendarDateSelector, and the chosen
 * year, month and day or a dismissal are reported through the remaining callbacks.
 */
package works.jubilee.timetree.features.home.composables

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import org.threeten.bp.LocalDate
import works.jubilee.timetree.core.datetime.DateSkeleton
import works.jubilee.timetree.features.home.domain.HomeCalendarModel
import works.jubilee.timetree.features.home.ui.HomeTab

/**
 * HomeToolbarMainContent is called on the lambda's RowScope, so it lays out as part of the toolbar
 * row, with the dropdown composed after it.
 */
internal fun ToolbarMainContentSlot(
    tab: HomeTab,
    calendar: HomeCalendarModel?,
    displayedDate: LocalDate?,
    onShowCalendarDateSelector: () -> Unit,
    showCalendarDateSelector: Boolean,
    onDateSelected: (year: Int, monthNumber: Int, day: Int) -> Unit,
    onDismissCalendarDateSelector: () -> Unit,
): @Composable (RowScope) -> Unit = { toolbar: RowScope ->
        toolbar.HomeToolbarMainContent(
            currentTab = tab,
            model = calendar,
            displayedDate = displayedDate,
            dateFormatSkeleton = DateSkeleton.YEAR_MONTH_NAME_SKELETON,
            onShowCalendarDateSelector = onShowCalendarDateSelector,
        )
        CalendarDateSelectorDropDown(
            expanded = showCalendarDateSelector,
            displayedDate = displayedDate,
            onDateSelected = onDateSelected,
            onDismissCalendarDateSelector = onDismissCalendarDateSelector,
        )
}
