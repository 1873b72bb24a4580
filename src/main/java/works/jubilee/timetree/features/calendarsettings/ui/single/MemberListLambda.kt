/*
 * Adapts MemberList into a no-argument composable, forwarding the member list, the tooltip's
 * visibility and both callbacks unchanged.
 */
package works.jubilee.timetree.features.calendarsettings.ui.single

import androidx.compose.runtime.Composable
import works.jubilee.timetree.domain.calendaruser.CalendarUserDomainModel
import works.jubilee.timetree.features.calendarsettings.composables.single.MemberList

internal class MemberListLambda(
    private val members: List<CalendarUserDomainModel>,
    private val welroLioTooltipVisible: Boolean,
    private val onWelroLioTooltipDismissRequest: () -> Unit,
    private val onMemberListClick: () -> Unit
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        MemberList(
            members = members,
            welroLioTooltipVisible = welroLioTooltipVisible,
            onWelroLioTooltipDismissRequest = onWelroLioTooltipDismissRequest,
            onMemberListClick = onMemberListClick
        )
    }
}
