/*
 * Draws the toolbar's central content and then the date selector dropdown in the caller's row.
 * Both receive the same displayed date.
 */
package works.jubilee.timetree.features.home.composables

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import org.threeten.bp.LocalDate
import works.jubilee.timetree.core.datetime.DateSkeleton
import works.jubilee.timetree.features.home.domain.HomeCalendarModel
import works.jubilee.timetree.features.home.ui.HomeTab

private class ToolbarMainContent(
    private val tab: HomeTab,
    private val canShowGift: Boolean,
    private val calendar: HomeCalendarModel,
    private val displayedDate: LocalDate?,
    private val onShowCalendarDateSelector: () -> Unit,
    private val showCalendarDateSelector: Boolean,
    private val onDateSelected: (Int?, Int?, Int?) -> Unit,
    private val onDismissCalendarDateSelector: () -> Unit
) {

    @Composable
    operator fun RowScope.invoke() {
        // The row scope is passed explicitly as this, and the skeleton is fixed to
        // YEAR_MONTH_NAME_SKELETON. A null displayedDate is passed through unchanged.
        HomeToolbarMainContent(
            this,
            tab,
            canShowGift,
            calendar,
            displayedDate,
            DateSkeleton.YEAR_MONTH_NAME_SKELETON,
            onShowCalendarDateSelector
        )
        // This is composed on every pass, because showCalendarDateSelector is handed to the
        // dropdown rather than used to skip the call.
        CalendarDateSelectorDropDown(
            showCalendarDateSelector,
            displayedDate,
            onDateSelected,
            onDismissCalendarDateSelector
        )
    }

}
