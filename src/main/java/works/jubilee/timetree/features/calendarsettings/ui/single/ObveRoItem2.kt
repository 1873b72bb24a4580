/*
 * Renders the member list section for obveRo and forwards member list and invite taps, each with
 * calendarId, to the actions object.
 */
package works.jubilee.timetree.features.calendarsettings.ui.single

import androidx.compose.runtime.Composable
import works.jubilee.timetree.domain.calendaruser.CalendarUserDomainModel
import works.jubilee.timetree.features.calendarsettings.presentation.single.SingleCalendarSettingsActions

@Composable
private fun ObveRoItem(
  obveRo: List<CalendarUserDomainModel>,
  welroLioTooltipVisible: Boolean,
  onWelroLioTooltipDismissRequest: () -> Unit,
  viewCallback: SingleCalendarSettingsActions?,
  calendarId: Long,
) {
  // Tooltip visibility and dismissal pass through unchanged, so the tooltip only hides if the
  // caller updates welroLioTooltipVisible.
  MemberListSection(
    obveRo = obveRo,
    welroLioTooltipVisible = welroLioTooltipVisible,
    onWelroLioTooltipDismissRequest = onWelroLioTooltipDismissRequest,
    onShowMemberListClick = { viewCallback?.showMemberList(calendarId = calendarId) },
    onInviteNewMemberClick = {
      viewCallback?.inviteNewMembers(calendarId = calendarId)
    },
  )
}
