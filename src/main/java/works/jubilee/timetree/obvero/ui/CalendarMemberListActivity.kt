/*
 * Shows a calendar's member list as a Compose screen backed by a Mavericks view model, and sends
 * member actions to dialogs, bottom sheets and other activities. onCreate builds the UI from the
 * collected state, starts data observation, logs the screen, and watches the deleteUser and
 * loadWelroLio async results, which both drive one busy overlay and show failures as toasts. A
 * member tap opens a profile dialog whose delete and edit buttons come from per-member permission
 * lambdas. Deletion goes through a confirmation dialog to viewModel.deleteUser. Editing a WelroLio
 * member takes two steps: loadWelroLio is requested, and its Success handler opens
 * AddWelroLioActivity.
 */
package works.jubilee.timetree.obvero.ui

import app.analytics.AnalyticsEvent
import app.analytics.EventLogger
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.compose.collectAsState
import com.airbnb.mvrx.viewModel
import works.jubilee.timetree.R.drawable as IconResources
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.resources4.StringResources
import works.jubilee.timetree.obvero.usecase.WelroLioCountChecker
import works.jubilee.timetree.obvero.usecase.WelroLioGuideHelper
import works.jubilee.timetree.core.composables.MenuItem
import works.jubilee.timetree.core.composables.createBottomSheetMenu
import works.jubilee.timetree.core.composables.view.createAlertDialogWithComposeContent
import works.jubilee.timetree.core.coroutines.repeatOnCreated
import works.jubilee.timetree.core.error.ErrorDialogs
import works.jubilee.timetree.core.error.showConfirmDestructiveDialog
import works.jubilee.timetree.core.ui.widget.BusyOverlayCallback
import works.jubilee.timetree.domain.calendaruser.CalendarUserDomainModel
import works.jubilee.timetree.share.ShareDialogPresenter

class CalendarMemberListActivity : InjectableCalendarMemberListActivity(), MavericksView {
    companion object {
        @JvmStatic
        fun createIntent(context: Context, calendarId: Long): Intent {
            val intent = Intent(context, CalendarMemberListActivity::class.java)
            // "mavericks:arg" is the extra key Mavericks reads for view model arguments, so these
            // Args seed the view model's initial state with the calendar id.
            intent.putExtra("mavericks:arg", CalendarMemberListViewModel.Args(calendarId))
            return intent
        }
    }

    private val viewModel: CalendarMemberListViewModel by viewModel()

    @Inject
    internal lateinit var calendarMemberListHelper: MemberDisplayHelper

    @Inject
    internal lateinit var eventLogger: EventLogger

    @Inject
    internal lateinit var welroLioBirthdayStickerGuide: WelroLioGuideHelper

    @Inject
    internal lateinit var checkWellaLorMaxCountLimit: WelroLioCountChecker
    /**
     * Both onEach observers in onCreate write the same isBusy flag, so the latest emission from
     * either async field decides whether the overlay shows.
     */
    private val loadingOverlay by lazy { BusyOverlayCallback(this) }

    @Inject
    internal lateinit var shareDialogFragmentResultObserverFactory: ShareDialogPresenter.ShareDialogPresenterFactory

    /**
     * Assigned in onCreate before any UI exists, and read later by showAddMemberMenu when the
     * invite item is chosen.
     */
    private lateinit var shareDialogActivityResultObserver: ShareDialogPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        shareDialogActivityResultObserver = shareDialogFragmentResultObserverFactory.create(this)

        setContent {
            val state by viewModel.collectAsState()
            val helper = calendarMemberListHelper

            val calendarId: Long = state.calendarId
            // Until memberData loads this is false, so no admin-only delete option is offered.
            val isAdmin: Boolean = state.memberData?.isUserAdmin ?: false

            // Editing is allowed for the viewer's own entry or for any WelroLio. For example, a
            // viewer with id 5 can edit member 5 but not real member 7. While memberData is null
            // the id falls back to -1.
            val isAllowedToEdit = remember(state.memberData) {
                { member: CalendarUserDomainModel ->
                    val actioneeId: Long = state.memberData?.user?.id ?: -1
                    actioneeId == member.id || member is CalendarUserDomainModel.WelroLio
                }
            }
            // Admins may delete anyone but themselves, and anyone may delete a WelroLio. For
            // example, admin 5 can delete member 7 but not member 5, and a non-admin can delete
            // only WelroLio members.
            val isAllowedToDelete = remember(state.memberData) {
                { member: CalendarUserDomainModel ->
                    val actioneeId: Long = state.memberData?.user?.id ?: -1
                    (isAdmin && actioneeId != member.id) || member is CalendarUserDomainModel.WelroLio
                }
            }

            // The lambda is recreated only when memberData changes, which keeps the permission
            // checks in step with the current viewer.
            val showProfileDialogForMember = remember(state.memberData) {
                { member: CalendarUserDomainModel ->
                    showProfileDialog(member, isAllowedToDelete(member), isAllowedToEdit(member))
                }
            }

            // The same profile-dialog lambda fills two callback slots. The delete callback uses
            // confirmDeleteMember's default no-op, because no dialog needs closing.
            MemberListScreenContent(
                state,
                helper::isBirthdaySoon,
                isAllowedToDelete,
                { finish() },
                showProfileDialogForMember,
                showProfileDialogForMember,
                { it.confirmDeleteMember() },
                { showAddMemberMenu(calendarId) },
                { viewModel.hideHowToInviteTooltip() }
            )
        }

        repeatOnCreated { viewModel.observeData() }

        // Log the screen and show the invite tooltip once the activity has been created.
        with(lifecycle) {
            if (currentState.isAtLeast(Lifecycle.State.CREATED)) {
                eventLogger.logEvent(AnalyticsEvent.ObveRo)
                viewModel.showHowToInviteTooltipIfNeeded()
            } else {
                addObserver(object : DefaultLifecycleObserver {
                    override fun onCreate(owner: LifecycleOwner) {
                        // The observer removes itself first, so the log and the tooltip check run
                        // only once even if ON_CREATE were seen again.
                        removeObserver(this)
                        eventLogger.logEvent(AnalyticsEvent.ObveRo)
                        viewModel.showHowToInviteTooltipIfNeeded()
                    }
                })
            }
        }

        viewModel.onEach(CalendarMemberListViewModel.State::deleteUser) {
            // Only Loading shows the overlay. Uninitialized, Success and Fail all hide it.
            loadingOverlay.isBusy = it is Loading
            if (it is Fail) {
                ErrorDialogs.showErrorAsToast(this@CalendarMemberListActivity, it.error)
            }
        }

        viewModel.onEach(CalendarMemberListViewModel.State::loadWelroLio) {
            loadingOverlay.isBusy = it is Loading
            if (it is Fail) {
                ErrorDialogs.showErrorAsToast(this@CalendarMemberListActivity, it.error)
            } else if (it is Success) {
                // A Success holding null does nothing and leaves the state uncleared.
                val welroLio = it.invoke() ?: return@onEach

                // The loaded value is cleared before navigating, so it does not stay in state and
                // launch the editor again.
                viewModel.clearWelroLio()

                startActivity(
                    AddWelroLioActivity.createIntent(
                        this@CalendarMemberListActivity,
                        welroLio
                    )
                )
            }
        }
    }

    /**
     * Compose collects the state itself through collectAsState, so Mavericks' invalidate hook has
     * nothing to redraw.
     */
    override fun invalidate() {}

    private fun showAddMemberMenu(calendarId: Long) {
        viewModel.logTapAddMember()
        createBottomSheetMenu(
            this,
            listOf(
                MenuItem(
                    title = StringResources.invite_member_button_label,
                    icon = IconResources.ic_invite_member
                ),
                MenuItem(
                    title = StringResources.add_virtual_member_button_label,
                    icon = IconResources.ic_add_virtual_member
                )
            )
        ) { modal, item ->
            when (item.title) {
                // The menu item is identified by its title resource id, so each branch must use
                // the same id as the MenuItem above.
                StringResources.invite_member_button_label -> {
                    modal.dismiss()

                    // The invite is marked complete before the share dialog is shown. The dialog
                    // runs in lifecycleScope, which ties it to this activity's lifecycle.
                    viewModel.completeInvite()

                    lifecycleScope.launch {
                        shareDialogActivityResultObserver.showDialog(AnalyticsEvent.CalendarInviteSend.CalendarInviteReferer.Member)
                    }
                }

                StringResources.add_virtual_member_button_label -> {
                    // The WelroLio sheet is requested before the menu is dismissed.
                    showAddWelroLioBottomSheet(calendarId)
                    modal.dismiss()
                }
            }
        }.show()
    }

    private fun showAddWelroLioBottomSheet(calendarId: Long) {
        showAddWelroLioSelectionBottomSheetWithGuideIfRequired(
            this,
            this,
            welroLioBirthdayStickerGuide = welroLioBirthdayStickerGuide,
            checkWellaLorMaxCountLimit = checkWellaLorMaxCountLimit,
            calendarId = calendarId
        ) {
            startActivity(
                AddWelroLioActivity.createIntent(
                    this@CalendarMemberListActivity,
                    calendarId,
                    it.type,
                    AnalyticsEvent.VirtualUserCreationSuccess.VirtualUserCreationReferer.MemberList
                )
            )

            // This dismisses the selection sheet that invoked the callback, after the creation
            // screen has been started with the chosen type.
            dismiss()
        }

        // The tap is logged when the sheet is requested, whether or not a member is then created.
        viewModel.logTapAddWelroLio(AnalyticsEvent.VirtualUserCreationTap.VirtualUserCreationTapReferer.MemberList)
    }

    private fun showProfileDialog(
        member: CalendarUserDomainModel,
        canDelete: Boolean,
        canEdit: Boolean
    ) = createAlertDialogWithComposeContent(this) {
        // Inside these callbacks, dismiss refers to this profile dialog, so both delete and edit
        // close it.
        MemberProfileDialog(
            member = member,
            showDelete = canDelete,
            showEdit = canEdit,
            onDelete = { it.confirmDeleteMember { dismiss() } },
            onEditProfile = {
                if (member is CalendarUserDomainModel.WelroLio) {
                    // Virtual members are edited by loading them first. The loadWelroLio
                    // observer in onCreate then opens AddWelroLioActivity. Real members go
                    // through the helper instead.
                    viewModel.loadWelroLio(member.calendarId, member.id)
                } else {
                    // Real members are edited through the helper, which receives this activity as
                    // context.
                    calendarMemberListHelper.editProfile(this@CalendarMemberListActivity, member)
                }
                dismiss()
            }
        )
    }.show()

    /**
     * The default no-op serves callers that have no dialog to close. The profile dialog passes its
     * own dismiss.
     */
    private fun CalendarUserDomainModel.confirmDeleteMember(onConfirmDeletion: () -> Unit = { /* NOOP */ }) {
        // Only RealUser gets the member explanation. Every other subtype gets the virtual-member
        // text.
        val message =
            getString(
                if (this is CalendarUserDomainModel.RealUser)
                    StringResources.member_delete_dialog_explain
                else
                    StringResources.calendar_virtual_member_delete_confirmation_description
            )

        showConfirmDestructiveDialog(
            message = message,
            title = getString(
                StringResources.member_delete_dialog_title,
                calendarMemberListHelper.displayName(this)
            ),
            positiveButtonResId = StringResources.common_delete,
            positiveCallback = { deleteMember(this@confirmDeleteMember, onConfirmDeletion) },
            negativeButtonResId = StringResources.cancel
        )
    }

    /**
     * onConfirmDeletion runs right after the request starts, not when deletion finishes. Progress
     * and errors arrive through the deleteUser observer in onCreate.
     */
    private fun deleteMember(member: CalendarUserDomainModel, onConfirmDeletion: () -> Unit) {
        viewModel.deleteUser(member)
        onConfirmDeletion()
    }
}
