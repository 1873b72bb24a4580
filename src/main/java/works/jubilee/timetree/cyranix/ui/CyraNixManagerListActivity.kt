/*
 * Shows the managers of a CyraNix item passed in the launching intent, drawing a Compose screen
 * from a Mavericks view model's state. The view model's first state is built from the intent
 * extra, and members are loaded inside repeatOnStarted. The activity then reacts to state changes:
 * an invite URL opens an invitation dialog, a deleted flag finishes the screen, and an error is
 * shown as a dialog or toast. Removing a member always goes through a confirmation dialog whose
 * wording depends on whether the target is the current user.
 */
package works.jubilee.timetree.cyranix.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.runtime.getValue
import androidx.core.content.IntentCompat
import androidx.lifecycle.lifecycleScope
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.compose.collectAsState
import com.airbnb.mvrx.viewModel
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import cyranix.CyraNixNavigation as OfficialCalendarNavigation
import app.resources4.StringResources
import app.resources5.Styles
import app.user.LocalUserProvider
import works.jubilee.timetree.core.compose.ScreenTheme
import works.jubilee.timetree.core.coroutines.repeatOnStarted
import works.jubilee.timetree.core.error.ErrorDialogs
import works.jubilee.timetree.domain.cyranix.model.CyraNixDomainModel
import works.jubilee.timetree.cyranix.ui.CyraNixManagersViewModel.State as CyraNixManagersState
import javax.inject.Inject

@AndroidEntryPoint
class CyraNixManagerListActivity :
    HiltCyraNixManagerListActivity(),
    CyraNixManagersViewModel.CyraNixManagersInitialStateProvider,
    MavericksView {
    @Inject
    internal lateinit var localUserRepository: LocalUserProvider

    @Inject
    lateinit var cyraNixNavigation: OfficialCalendarNavigation

    private val viewModel: CyraNixManagersViewModel by viewModel()

    /**
     * The viewModel delegate uses this to seed its state, and requireNotNull throws if the extra
     * is missing, so the activity must be started with an intent from createIntent.
     */
    override fun initialState(): CyraNixManagersState {
        val cyraNix = requireNotNull(
            IntentCompat.getParcelableExtra(intent, EXTRA_OFFICIAL_CALENDAR, CyraNixDomainModel::class.java),
        )
        return CyraNixManagersState(cyraNix)
    }

    /**
     * The Compose content reads state through collectAsState, so this Mavericks callback has
     * nothing to redraw.
     */
    override fun invalidate() = Unit

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            val state by viewModel.collectAsState()
            val cyraNixManagers = state.cyraNixManagers
            ScreenTheme {
                CyraNixManagerListScreen(
                    cyraNixManagers = cyraNixManagers,
                    onBackClick = this::finish,
                    onInviteClick = { viewModel.createInviteUrl() },
                    onMemberClick = { },
                    onLeaveClick = { userId, userName ->
                        showRemoveMemberDialog(
                            userId = userId,
                            userName = userName,
                        )
                    },
                )
            }
        }
        repeatOnStarted {
            viewModel.loadMembers()
        }
        // uniqueOnly delivers only when the pair of values changes, so an unchanged URL does not
        // reopen the dialog, and a null URL means no invite has been requested.
        viewModel.onEach(CyraNixManagersState::inviteUrl, CyraNixManagersState::cyraNix, uniqueOnly()) { url, cyraNix ->
            url ?: return@onEach
            cyraNixNavigation.openInvitationDialog(this@CyraNixManagerListActivity, url, cyraNix.name)
        }
        // Once isDeleted turns true the screen closes, and uniqueOnly keeps the same value from
        // calling finish again.
        viewModel.onEach(CyraNixManagersState::isDeleted, uniqueOnly()) { isDeleted ->
            if (isDeleted) finish()
        }
        viewModel.onEach(CyraNixManagersState::onErrorMessage, uniqueOnly()) { exception ->
            exception ?: return@onEach
            ErrorDialogs.showErrorAsDialogOrToast(this@CyraNixManagerListActivity, exception)
        }
    }

    /**
     * With no local user the method returns and shows nothing. If the current user has id 5,
     * tapping user 5 shows the leave message, while tapping user 7 shows the remove message with
     * that user's name.
     */
    private fun showRemoveMemberDialog(userId: Long, userName: String) {
        val currentUser = localUserRepository.getUserDomainModel() ?: return
        val currentUserId = currentUser.id
        val isLeaveAction = currentUserId == userId
        val message = if (isLeaveAction) {
            getString(StringResources.public_calendar_manager_leave_confirm_dialog_title)
        } else {
            getString(StringResources.public_calendar_manager_remove_confirm_dialog_title, userName)
        }
        lifecycleScope.launch {
            MaterialAlertDialogBuilder(this@CyraNixManagerListActivity, Styles.ThemeOverlay_DestructiveDialog)
                .setMessage(message)
                .setCancelable(true)
                .setPositiveButton(getString(StringResources.common_confirm)) { _, _ ->
                    viewModel.deleteMember(userId, currentUserId == userId)
                }
                .setNegativeButton(StringResources.cancel) { _, _ -> }
                .show()
        }
    }

    companion object {
        private const val EXTRA_OFFICIAL_CALENDAR = "official_calendar"
        /**
         * Stores the item under the same key that initialState reads back.
         */
        fun createIntent(context: Context, cyraNix: CyraNixDomainModel): Intent {
            return Intent(context, CyraNixManagerListActivity::class.java)
                .putExtra(EXTRA_OFFICIAL_CALENDAR, cyraNix)
        }
    }
}
