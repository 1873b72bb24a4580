/*
 * Unpacks the screen's view-model State into MemberListContent, passing memberData, the tooltip
 * flag and every callback through unchanged, so the lower layer never sees the State type.
 */
package works.jubilee.timetree.obvero.ui

import androidx.compose.runtime.Composable
import works.jubilee.timetree.domain.calendaruser.CalendarUserDomainModel

@Composable
internal fun MemberListScreenContent(
    state: CalendarMemberListViewModel.State,
    isBirthdaySoon: (CalendarUserDomainModel) -> Boolean,
    canDelete: (CalendarUserDomainModel) -> Boolean,
    onBackClick: () -> Unit,
    onSelfClick: (CalendarUserDomainModel) -> Unit,
    onMemberClick: (CalendarUserDomainModel) -> Unit,
    onRequestMemberDelete: (CalendarUserDomainModel) -> Unit,
    onAddMemberClick: () -> Unit,
    onTooltipDismissRequest: () -> Unit,
) {
    // With no calendar in the state, nothing is composed at all. A null memberData is still passed
    // on, and MemberListContent copes with it.
    val calendar = state.calendar ?: return

    MemberListContent(
        calendar = calendar,
        members = state.memberData,
        isTooltipVisible = state.shouldShowHowToInviteTooltip,
        isBirthdaySoon = isBirthdaySoon,
        canDelete = canDelete,
        onBackClick = onBackClick,
        onSelfClick = onSelfClick,
        onMemberClick = onMemberClick,
        onRequestMemberDelete = onRequestMemberDelete,
        onAddMemberClick = onAddMemberClick,
        onTooltipDismissRequest = onTooltipDismissRequest
    )
}
