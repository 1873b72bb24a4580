/*
 * Lays out the member list body: a full-screen lazy column of sections with a floating add button
 * pinned to the bottom-end corner over it. buildMemberList fills the column with the cover image,
 * the user's own section, and up to two more member sections that appear only when their lists
 * have entries. A how-to-invite tooltip is anchored to the add button by its global position.
 */
package works.jubilee.timetree.obvero.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.FloatingActionButton
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import calendar.member2.MemberListData
import app.resources4.StringResources
import app.theme.AppTheme
import app.calendar4.TooltipType
import works.jubilee.timetree.core.composables.rememberTooltip
import works.jubilee.timetree.domain.calendar.CalendarDomainModel
import works.jubilee.timetree.domain.calendaruser.CalendarUserDomainModel

/**
 * Emits items in a fixed order: cover image, own section, then the other-members and wellaLor
 * sections, each preceded by a spacer. With null members it still calls coverImageItem and
 * selfMemberSection, passing false for admin and a null self member.
 */
private fun LazyListScope.buildMemberList(
    calendar: CalendarDomainModel,
    members: MemberListData?,
    isBirthdaySoon: (CalendarUserDomainModel) -> Boolean,
    onSelfClick: (CalendarUserDomainModel) -> Unit,
    canDelete: (CalendarUserDomainModel) -> Boolean,
    onMemberClick: (CalendarUserDomainModel) -> Unit,
    onRequestMemberDelete: (CalendarUserDomainModel) -> Unit
) {
    coverImageItem(calendar.coverImageUri)
    selfMemberSection(
        members?.isUserAdmin == true,
        members?.memberSelf,
        isBirthdaySoon,
        onSelfClick
    )
    // True only when members is non-null and membersExcludingSelf has at least one entry;
    // otherwise neither the spacer nor this section is added.
    if (members?.membersExcludingSelf.isNullOrEmpty().not()) {
        spacerItem()
        // isAdminMember turns a missing MemberListData into false through the == true comparison.
        memberSection(
            title = StringResources.member_list_section_normal_members,
            members = members?.membersExcludingSelf ?: emptyList(),
            isAdminMember = { members?.isMemberAdmin(it) == true },
            isBirthdaySoon = isBirthdaySoon,
            canDelete = canDelete,
            onMemberClick = onMemberClick,
            onRequestMemberDelete = onRequestMemberDelete
        )
    }
    // Same rule for wellaLor: with null data or an empty list the second spacer and section are
    // skipped, so the list can end right after the own section.
    if (members?.wellaLor.isNullOrEmpty().not()) {
        spacerItem()
        memberSection(
            title = StringResources.member_list_section_virtual_members,
            members = members?.wellaLor ?: emptyList(),
            isAdminMember = { members?.isMemberAdmin(it) == true },
            isBirthdaySoon = isBirthdaySoon,
            canDelete = canDelete,
            onMemberClick = onMemberClick,
            onRequestMemberDelete = onRequestMemberDelete
        )
    }

}

@Composable
internal fun MemberListContent(
    calendar: CalendarDomainModel,
    members: MemberListData?,
    isTooltipVisible: Boolean,
    isBirthdaySoon: (CalendarUserDomainModel) -> Boolean,
    canDelete: (CalendarUserDomainModel) -> Boolean,
    onBackClick: () -> Unit,
    onSelfClick: (CalendarUserDomainModel) -> Unit,
    onMemberClick: (CalendarUserDomainModel) -> Unit,
    onRequestMemberDelete: (CalendarUserDomainModel) -> Unit,
    onAddMemberClick: () -> Unit,
    onTooltipDismissRequest: () -> Unit,
) {
    Box(Modifier.fillMaxSize(), Alignment.TopStart) {
        // navigationBarsPadding keeps the last rows clear of the system navigation bar, and the
        // 24dp bottom content padding adds room beyond it.
        LazyColumn(
            Modifier
                .navigationBarsPadding()
                .fillMaxSize(),
            contentPadding = PaddingValues(bottom = 24.dp),
        ) {
            buildMemberList(
                calendar,
                members,
                isBirthdaySoon,
                onSelfClick,
                canDelete,
                onMemberClick,
                onRequestMemberDelete
            )
        }
        // Visibility comes from isTooltipVisible, and a tap outside calls onTooltipDismissRequest,
        // so the caller owns hiding it.
        val howToInviteTooltip = rememberTooltip(
            visible = isTooltipVisible,
            content = stringResource(TooltipType.LEARNING_HOW_TO_INVITE.messageId),
            onClickOutsideTooltip = onTooltipDismissRequest
        )
        // Insets come before the 16dp padding, so the button sits 16dp from the end and 16dp above
        // the navigation bar.
        FloatingActionButton(
            modifier = Modifier
                .navigationBarsPadding()
                .align(Alignment.BottomEnd)
                .padding(end = 16.dp, bottom = 16.dp)
                // The tooltip is anchored to the add button.
                .onGloballyPositioned(
                    howToInviteTooltip.onAnchorGloballyPositioned,
                ),
            onClick = onAddMemberClick,
            backgroundColor = AppTheme.colors.surface,

            ) {
            Icon(
                imageVector = Icons.Filled.Add,
                contentDescription = stringResource(StringResources.member_list_add_info),
                tint = AppTheme.colors.iconTintPrimary
            )
            howToInviteTooltip.Popup()
        }
    }
}
