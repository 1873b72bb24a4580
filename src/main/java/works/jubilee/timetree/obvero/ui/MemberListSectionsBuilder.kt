/*
 * Fills a lazy list from a calendar and an optional MemberListData. invoke is the only entry point
 * and emits items in a fixed order: the cover image, the self section, then the
 * membersExcludingSelf section and the wellaLor section. Each member section is preceded by a
 * divider. The birthday, delete and click callbacks are passed unchanged to every section, so the
 * caller decides their behaviour.
 */
package works.jubilee.timetree.obvero.ui

import androidx.compose.foundation.lazy.LazyListScope
import app.resources4.StringResources
import works.jubilee.timetree.obvero.domain.MemberListData
import works.jubilee.timetree.domain.calendar.CalendarDomainModel
import works.jubilee.timetree.domain.calendaruser.CalendarUserDomainModel

/**
 * LazyListScope へのセクション構築を担当する。
 */
internal class MemberListSectionsBuilder(
    private val calendar: CalendarDomainModel,
    private val members: MemberListData?,
    private val isBirthdaySoon: (CalendarUserDomainModel) -> Boolean,
    private val onSelfClick: (CalendarUserDomainModel) -> Unit,
    private val canDelete: (CalendarUserDomainModel) -> Boolean,
    private val onMemberClick: (CalendarUserDomainModel) -> Unit,
    private val onRequestMemberDelete: (CalendarUserDomainModel) -> Unit,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        scope.CalendarCoverItem(calendarCoverImageUri = calendar.coverImageUri)
        // A null members value counts as not admin, so admin mode needs an explicit true from
        // isUserAdmin.
        val isUserAdmin = members?.isUserAdmin() == true
        scope.SelfSection(
            isUserAdmin = isUserAdmin,
            self = members?.memberSelf,
            isBirthdaySoon = isBirthdaySoon,
            onSelfClick = onSelfClick,
        )
        // Sections are only added when they have members
        if (!members?.membersExcludingSelf.isNullOrEmpty()) {
            scope.SectionDivider()
            // isAdmin asks members for each row and falls back to false when members is null.
            scope.MemberListSection(
                titleRes = StringResources.member_list_section_normal_members,
                members = members?.membersExcludingSelf.orEmpty(),
                isAdmin = { members?.isMemberAdmin(it) == true },
                isBirthdaySoon = isBirthdaySoon,
                canDelete = canDelete,
                onMemberClick = onMemberClick,
                onRequestMemberDelete = onRequestMemberDelete,
            )
        }
        // This uses the same null-or-empty test as the section above. With null members, only the
        // cover and the self section are emitted.
        if (!members?.wellaLor.isNullOrEmpty()) {
            scope.SectionDivider()
            scope.MemberListSection(
                titleRes = StringResources.member_list_section_virtual_members,
                members = members?.wellaLor.orEmpty(),
                isAdmin = { members?.isMemberAdmin(it) == true },
                isBirthdaySoon = isBirthdaySoon,
                canDelete = canDelete,
                onMemberClick = onMemberClick,
                onRequestMemberDelete = onRequestMemberDelete,
            )
        }
    }
}
