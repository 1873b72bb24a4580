/*
 * Shows the screen where an invited user chooses how to join a shared calendar: with their account
 * profile or with a separate calendar profile. Tapping the account image hands the join straight
 * to the hosting InvitedActivity with no profile, while tapping the calendar profile image opens a
 * profile editor on the back stack. User data comes from a view model shared with the activity.
 * Once the calendar profile name view has a final layout, an anchor event on the default EventBus
 * tells the tooltip presenter set up in initPresenters where to place its popup.
 */
package works.jubilee.timetree.ui.invited

import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.commit
import dagger.hilt.android.AndroidEntryPoint
import com.wada811.databindingktx.dataBinding
import works.jubilee.timetree.core.composables.TooltipAnchor
import org.greenrobot.eventbus.EventBus
import presenter.Presenter
import app.res.DimenResources
import app.resources5.Styles
import works.jubilee.timetree.LayoutIds
import works.jubilee.timetree.constant.TooltipKey
import works.jubilee.timetree.core.ui.view.insetStatusBar
import works.jubilee.timetree.databinding.FragmentInvitedCalendarProfileSelectBinding
import works.jubilee.timetree.db.getDisplayName
import works.jubilee.timetree.eventlogger.EventLogger
import works.jubilee.timetree.net.request.ProfileParams
import works.jubilee.timetree.ui.common.TooltipPopup
import works.jubilee.timetree.ui.common.TooltipPresenter
import works.jubilee.timetree.ui.profileedit.ProfileEditFragment
import javax.inject.Inject

@AndroidEntryPoint
class ProfileSelectFragment : InvitedCalendarProfileSelectFragmentBase(LayoutIds.fragment_invited_calendar_profile_select) {
    private val binding: FragmentInvitedCalendarProfileSelectBinding by dataBinding()
    private val viewModel: InvitedCalendarViewModel by activityViewModels()

    @Inject internal lateinit var eventLogger: EventLogger

    private fun onNavigateBackClick(view: View) {
        parentFragmentManager.popBackStack()
    }

    private fun onAccountProfileClick(view: View) {
        // The cast throws if this fragment is hosted by any activity other than InvitedActivity.
        val activity = requireActivity() as InvitedActivity
        activity.joinInvitedCalendarWithCalendarProfile(ProfileParams.NoProfile)
    }

    private fun onCalendarProfileClick(view: View) {
        // The editor replaces the activity's whole content area and starts from the user's
        // birthday; the back-stack entry lets the editor's back press return to this screen.
        parentFragmentManager.commit {
            addToBackStack("InvitedCalendarFragment")
            replace(android.R.id.content, ProfileEditFragment.newInstance(viewModel.user.birthDay))
        }
    }

    override fun initPresenters(presenters: MutableList<Presenter>) {
        super.initPresenters(presenters)
        // The tooltip is placed below its anchor and pushed down by the space_8dp dimension in
        // pixels.
        val builder = TooltipPopup.TooltipBuilder(requireContext())
            .setAbove(false)
            .setOffset(0, requireContext().resources.getDimensionPixelOffset(DimenResources.space_8dp))
        // This key must match the one in the TooltipAnchor events posted from onViewCreated, or
        // the popup gets no anchor.
        presenters.add(TooltipPresenter(TooltipKey.INVITED_CALENDAR_PROFILE_SELECT_CALENDAR_PROFILE, builder, fullOpacityBackground = false))
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        // Every view this fragment inflates picks up the theme overlay through the cloned
        // inflater.
        return inflater.cloneInContext(ContextThemeWrapper(requireContext(), Styles.ThemeOverlay_New_Variant))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A non-null state means the fragment was recreated, so the screen-show event is logged
        // only on first creation.
        if (savedInstanceState == null) {
            viewModel.logEventCalendarJoinProfileSelectionShow()
        }

        binding.toolbar.insetStatusBar()
        binding.toolbar.setNavigationOnClickListener(::onNavigateBackClick)
        binding.accountProfileImage.setLocalUser(viewModel.user)
        binding.accountProfileName.text = getDisplayName(this, viewModel.user)
        binding.accountProfileImage.setOnClickListener(::onAccountProfileClick)
        binding.calendarProfileImage.setOnClickListener(::onCalendarProfileClick)

        // An unmeasured view or one with a layout pending has no final position yet, so the anchor
        // is posted after its next layout.
        if (!binding.calendarProfileName.isLaidOut || binding.calendarProfileName.isLayoutRequested) {
            binding.calendarProfileName.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(view: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                    // Removing the listener first makes the anchor post only once, not on every
                    // later layout.
                    view.removeOnLayoutChangeListener(this)
                    val event = TooltipAnchor(TooltipKey.INVITED_CALENDAR_PROFILE_SELECT_CALENDAR_PROFILE, binding.calendarProfileName)
                    EventBus.getDefault().post(event)
                }
            })
        } else {
            val event = TooltipAnchor(TooltipKey.INVITED_CALENDAR_PROFILE_SELECT_CALENDAR_PROFILE, binding.calendarProfileName)
            EventBus.getDefault().post(event)
        }
    }

    companion object {
        fun newInstance() = ProfileSelectFragment()
    }
}
