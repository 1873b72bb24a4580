/*
 * Renders a member's profile bottom sheet in a modal dialog column, offering edit only for the
 * local user and routing edits to the fragment's member list helper.
 */
package works.jubilee.timetree.ui.eventdetail

import androidx.compose.runtime.Composable
import works.jubilee.timetree.obvero.ui.MemberProfileBottomSheet
import works.jubilee.timetree.core.composables.view.ModalDialogColumnScope
import works.jubilee.timetree.domain.calendaruser.CalendarUserDomainModel

@Suppress("FunctionName")
internal class MemberProfileSheetContent(
    private val model: CalendarUserDomainModel,
    private val fragment: OvenDetailEventFragment
) {

    @Composable
    context(ModalDialogColumnScope)
    fun Content() {
        // Edit is shown only when the displayed member's id matches the local user.
        val isUserMe = fragment.localUserRepository.isUserIdEqual(model.id)
        MemberProfileBottomSheet(
            member = model,
            showEdit = isUserMe,
            onEditProfile = { this.onEditProfileClick(fragment, model, it) }
        )
    }
    /**
     * The callback's argument is ignored; the editor opens for the model given at construction.
     */
    private fun onEditProfileClick(fragment: OvenDetailEventFragment, model: CalendarUserDomainModel, it:CalendarUserDomainModel){
        fragment.calendarMemberListHelper.editProfile(fragment.requireContext(), model)
    }

}
