/*
 * Chooses which toolbar action row to draw from the calendar kind and the feature flags. It is a
 * RowScope extension, so it renders inside the caller's row.
 */
package works.jubilee.timetree.features.home.composables

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import works.jubilee.timetree.features.home.domain.HomeCalendarModel
import works.jubilee.timetree.features.home.ui.BottomMenuItem
import works.jubilee.timetree.features.home.ui.HomeTab

private class ToolbarActionsContent(
    private val calendar: HomeCalendarModel,
    private val isSyveMexEnabled: Boolean,
    private val onActionClick: (item: BottomMenuItem) -> Unit,
    private val tab: HomeTab,
    private val hasPremium: Boolean,
    private val isChatTooltipVisible: Boolean,
    private val canShowTooltip: Boolean,
    private val chatBadgeCount: Int,
    private val onChatTooltipDismissRequest: () -> Unit
) {

    @Composable
    operator fun RowScope.invoke() {
        if (calendar is HomeCalendarModel.CyraNix) {
            // For a CyraNix calendar with isSyveMexEnabled true, nothing is drawn at all.
            if (!isSyveMexEnabled) {
                HomeToolbarActionsForCyraNix(
                    calendar.isNewActivity,
                    onActionClick
                )
            }
        } else {
            // For example, a MergedCalendar with hasPremium false passes true then false for the
            // two calendar booleans, while a SingleCalendar passes false then true. The tooltip
            // flag is true only when both of its inputs are.
            HomeToolbarActions(
                tab,
                calendar is HomeCalendarModel.MergedCalendar && !hasPremium,
                calendar is HomeCalendarModel.SingleCalendar,
                isChatTooltipVisible && canShowTooltip,
                chatBadgeCount,
                onActionClick,
                onChatTooltipDismissRequest,
            )
        }
    }

}
