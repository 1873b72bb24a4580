/*
 * Composable content for a modal sheet showing one member's profile. The second argument is true
 * when the member's id matches the local user's. The trailing action opens profile editing for
 * that member.
 */
package works.jubilee.timetree.ui.eventedit

import androidx.compose.runtime.Composable
import works.jubilee.timetree.obvero.ui.MemberProfileBottomSheet
import works.jubilee.timetree.core.composables.view.ModalDialogColumnScope
import works.jubilee.timetree.domain.calendaruser.CalendarUserDomainModel

class MemberProfileSheetContent(private val calendarUserDomainModel: CalendarUserDomainModel, private val fragment: BaseEventEditFragment) {
    @Composable
    operator fun invoke(scope: ModalDialogColumnScope) {
        MemberProfileBottomSheet(
            calendarUserDomainModel,
            fragment.localUserRepository.isUserIdEqual(calendarUserDomainModel.id),
        ) {
            // requireContext throws if the fragment is no longer attached when the edit action
            // runs.
            fragment.calendarMemberListHelper.editProfile(fragment.requireContext(), calendarUserDomainModel)
        }
    }
}
