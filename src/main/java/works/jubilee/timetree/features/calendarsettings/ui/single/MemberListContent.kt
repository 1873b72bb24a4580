/*
 * Passes the calendar members to the shared member list composable, together with the tooltip
 * visibility flag and its dismiss callback. Taps on the list go to a separate click callback.
 */
package works.jubilee.timetree.features.calendarsettings.ui.single

import androidx.compose.runtime.Composable
import works.jubilee.timetree.domain.calendaruser.CalendarUserDomainModel
import works.jubilee.timetree.features.calendarsettings.composables.single.MemberList

internal class MemberListContent(
    private val members: List<CalendarUserDomainModel>,
    private val welroLioTooltipVisible: Boolean,
    private val onWelroLioTooltipDismissRequest: () -> Unit,
    private val onMemberListClick: () -> Unit,
) {

    @Composable operator fun invoke() {
        MemberList(
            members = members,
            isVisible = welroLioTooltipVisible,
            onDismiss = onWelroLioTooltipDismissRequest,
            onClick = onMemberListClick,
        )
    }
}
