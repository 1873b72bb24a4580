/*
 * Lets an invited user choose which profile to join the calendar with. It uses the same
 * activity-scoped view model as InvitedCalendarFragment. Tapping the account image joins at once
 * through InvitedActivity with no calendar profile. Tapping the calendar profile image pushes
 * ProfileEditFragment instead. Once the calendar profile name view has a real layout, an EventBus
 * ClickEvent is posted with that view as the anchor for the tooltip presenter registered in
 * initPresenters.
 */
package works.jubilee.timetree.ui.invited

import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.commit
import app.account.events.ClickEvent
import app.analytics.EventLogger
import app.calendar4.TooltipType
import works.jubilee.timetree.LayoutIds
import app.res.DimenResources as DimenRes
import app.resources5.Styles
import dagger.hilt.android.AndroidEntryPoint
import com.wada811.viewbindingktx.viewBinding
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import ui.presenter.Presenter
import works.jubilee.timetree.core.ui.display.insetStatusBar
import works.jubilee.timetree.databinding.InvitedCalendarProfileSelectBinding as FragmentInvitedCalendarProfileSelectBinding
import works.jubilee.timetree.db.getDisplayName
import works.jubilee.timetree.net.request.ProfileParams as CalendarProfileRequest2
import works.jubilee.timetree.ui.common.TooltipPopup
import works.jubilee.timetree.ui.common.TooltipPresenter
import works.jubilee.timetree.ui.profileedit.ProfileEditFragment

@AndroidEntryPoint
class InvitedCalendarProfileSelectFragment :
    HiltInvitedCalendarProfileSelectFragmentBase(LayoutIds.fragment_invited_calendar_profile_select) {
    companion object {
        fun newInstance() = InvitedCalendarProfileSelectFragment()
    }

    @Inject
    internal lateinit var eventLogger: EventLogger

    // Binds through the generated static bind(View) method, looked up reflectively.
    private val binding by viewBinding {
        // The receiver passed to invoke is null because bind is static. The result is cast to the
        // binding type.
        FragmentInvitedCalendarProfileSelectBinding::class.java
            .getMethod("bind", View::class.java)
            .invoke(null, it) as FragmentInvitedCalendarProfileSelectBinding
    }

    /**
     * Shared with InvitedCalendarFragment, so viewModel.user here is the user that fragment
     * checked before opening this screen.
     */
    private val viewModel: InvitedCalendarViewModel by activityViewModels()

    override fun initPresenters(presenters: MutableList<Presenter>) {
        super.initPresenters(presenters)
        // Registers a tooltip that is placed below its anchor (setAbove(false)) and shifted by
        // space_8dp. The ClickEvent posted at the end of onViewCreated has the same TooltipType
        // and supplies calendarProfileName as the anchor.
        presenters.add(
            TooltipPresenter(
                TooltipType.INVITED_CALENDAR_PROFILE_SELECT_CALENDAR_PROFILE,
                TooltipPopup.Builder(requireContext())
                    .setAbove(false)
                    .setOffset(
                        0,
                        requireContext().resources.getDimensionPixelOffset(DimenRes.space_8dp),
                    ),
                false,
            ),
        )
    }

    // Inflates this fragment's views with the variant theme overlay.
    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        return super.onGetLayoutInflater(savedInstanceState).cloneInContext(
            ContextThemeWrapper(requireContext(), Styles.ThemeOverlay_New_Variant),
        )
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbar.insetStatusBar()

        // Pops the entry named "InvitedCalendarFragment", which takes the user back to the
        // invitation screen.
        binding.toolbar.setNavigationOnClickListener { parentFragmentManager.popBackStack() }

        binding.accountProfileImage.setLocalUser(viewModel.user)
        binding.accountProfileName.text = viewModel.user.getDisplayName(requireContext())
        // The cast throws ClassCastException if this fragment is hosted by any activity other than
        // InvitedActivity.
        binding.accountProfileImage.setOnClickListener {
            (requireActivity() as InvitedActivity).joinInvitedCalendarWithCalendarProfile(
                CalendarProfileRequest2.NoProfile,
            )
        }

        binding.calendarProfileImage.setOnClickListener {
            // Uses the same back stack name and container as InvitedCalendarFragment. Back from
            // profile editing therefore returns here.
            parentFragmentManager.commit {
                addToBackStack("InvitedCalendarFragment")
                replace(
                    android.R.id.content,
                    ProfileEditFragment.newInstance(viewModel.user.birthDay),
                )
            }
        }

        // Posts right away only when the view is already laid out and no layout is pending, so the
        // anchor's position and size are final. Otherwise it waits for the next layout pass.
        if (binding.calendarProfileName.isLaidOut && !binding.calendarProfileName.isLayoutRequested) {
            EventBus.getDefault()
                .post(
                    ClickEvent(
                        TooltipType.INVITED_CALENDAR_PROFILE_SELECT_CALENDAR_PROFILE,
                        binding.calendarProfileName,
                    ),
                )
        } else {
            binding.calendarProfileName.addOnLayoutChangeListener(
                object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int,
                    ) {
                        // The listener removes itself before posting, so the tooltip event is sent
                        // once rather than on every later relayout.
                        v.removeOnLayoutChangeListener(this)
                        EventBus.getDefault()
                            .post(
                                ClickEvent(
                                    TooltipType.INVITED_CALENDAR_PROFILE_SELECT_CALENDAR_PROFILE,
                                    binding.calendarProfileName,
                                ),
                            )
                    }
                },
            )
        }
    }
}
