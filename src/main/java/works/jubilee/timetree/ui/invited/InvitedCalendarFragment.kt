/*
 * Shows the calendar invitation screen in Compose, fed by the invitation state of a view model
 * shared across the activity. The back arrow finishes the whole activity. The join button replaces
 * this fragment in the activity's content container with the next step. Which step it opens
 * depends on whether the user already has a name.
 */
package works.jubilee.timetree.ui.invited

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.commit
import androidx.fragment.compose.content
import dagger.hilt.android.AndroidEntryPoint
import works.jubilee.timetree.core.compose.ScreenTheme
import works.jubilee.timetree.core.compose.ThemeVariant
import works.jubilee.timetree.ui.profileedit.ProfileEditFragment

@AndroidEntryPoint
class InvitedCalendarFragment : HiltInvitedCalendarFragmentBase() {
    companion object {
        fun newInstance() = InvitedCalendarFragment()
    }

    /**
     * Scoped to the activity, so InvitedCalendarProfileSelectFragment gets this same instance and
     * the same user.
     */
    private val viewModel: InvitedCalendarViewModel by activityViewModels()

    private fun openProfileSelect() {
        parentFragmentManager.commit {
            // Named back stack entry, so pressing back from the next step comes back to this
            // screen.
            addToBackStack("InvitedCalendarFragment")
            replace(
                android.R.id.content,
                if (!viewModel.user.name.isNullOrEmpty()) {
                    InvitedCalendarProfileSelectFragment.newInstance()
                } else {
                    ProfileEditFragment.newInstance(viewModel.user.birthDay)
                },
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return content {
            // Each new state emitted by the view model causes the screen to recompose.
            val invitedCalendarState by viewModel.invitedCalendarState.collectAsState()
            ScreenTheme(themeVariant = ThemeVariant.Variant) {
                InvitedCalendarScreen(
                    onNavigationButtonClick = {
                        requireActivity().finish()
                    },
                    onJoinButtonClick = ::openProfileSelect,
                    model = invitedCalendarState,
                )
            }
        }
    }
}
