/*
 * Shows a recommended calendar in a dialog and creates that calendar when the user submits. The
 * recommendation comes from the Mavericks arguments and is bound into the layout, and creation is
 * handed to the view model, whose createCalendar async state drives the screen. While that state
 * is Loading, a child progress dialog is shown and the button is disabled. On failure a toast
 * appears and the button is re-enabled. On success, a non-private calendar gets an invite request
 * stored, then the new calendar's home screen opens and this dialog closes.
 */
package works.jubilee.timetree.ui.calendarrecommend

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.args
import com.airbnb.mvrx.asMavericksArgs
import com.airbnb.mvrx.fragmentViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import works.jubilee.timetree.constant.PurposeType
import works.jubilee.timetree.core.error.ErrorDisplay
import works.jubilee.timetree.databinding.DialogCalendarRecommendBinding
import works.jubilee.timetree.dialogmanager.DialogRequestStore
import works.jubilee.timetree.eventlogger.AnalyticsEvent
import works.jubilee.timetree.repository.calendarrecommend.CalendarRecommend
import works.jubilee.timetree.starter.AppIntentProvider
import works.jubilee.timetree.starter.AppStarter
import works.jubilee.timetree.ui.common.MessageDialogFragment

@AndroidEntryPoint
class CalendarRecommendFragment : CalendarRecommendFragmentBase(), MavericksView {

    @Inject
    internal lateinit var appStarter: AppStarter

    @Inject
    internal lateinit var appIntentProvider: AppIntentProvider

    @Inject
    internal lateinit var dialogCandidateStateManager: DialogRequestStore

    lateinit var binding: DialogCalendarRecommendBinding

    private val args by args<CalendarRecommendFragmentViewModel.Args>()
    private val viewModel by fragmentViewModel(CalendarRecommendFragmentViewModel::class)

    private var isBusy: Boolean = false

    companion object {
        private const val TAG_LOADING_FRAGMENT = "loading"

        @JvmStatic
        fun newInstance(calendarRecommend: CalendarRecommend): CalendarRecommendFragment {
            val fragment = CalendarRecommendFragment()
            // The args delegate reads these arguments, so instances must be built here rather than
            // with the bare constructor.
            fragment.arguments =
                    CalendarRecommendFragmentViewModel.Args(calendarRecommend).asMavericksArgs()
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogCalendarRecommendBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The layout shows the recommendation straight from the arguments and never waits for view
        // model state.
        binding.calendarRecommend = args.calendarRecommend
        binding.submitButton.setOnClickListener(::onSubmitClicked)
        observeViewModel()
    }

    private fun onSubmitClicked(view: View) {
        viewModel.createCalendar(requireContext())
    }

    /**
     * The tag lookup keeps at most one progress dialog. It is shown only when absent and dismissed
     * only when present, and dismissAllowingStateLoss avoids an exception if state was already
     * saved.
     */
    private fun setLoading(v: Boolean) {
        isBusy = v
        val loadingFragment = childFragmentManager.findFragmentByTag(TAG_LOADING_FRAGMENT) as? DialogFragment
        if (v && loadingFragment == null) {
            val messageDialog = MessageDialogFragment.newInstance()
            messageDialog.show(childFragmentManager, TAG_LOADING_FRAGMENT)
        } else if (!v && loadingFragment != null) {
            loadingFragment.dismissAllowingStateLoss()
        }
    }

    private fun observeViewModel() {
        // onEach runs on every createCalendar value, including the initial uninitialized one. So
        // the progress dialog starts hidden and the button starts enabled.
        viewModel.onEach(CalendarRecommendFragmentViewModel.ViewState::createCalendar) {
            setLoading(it is Loading)
            binding.submitButton.isEnabled = it !is Loading
        }
        // onAsync fires only once createCalendar reaches Fail or Success, never while it is
        // Loading.
        viewModel.onAsync(CalendarRecommendFragmentViewModel.ViewState::createCalendar,
                onFail = {
                    ErrorDisplay.showErrorAsToast(requireContext(), it)
                    val loadingFragment = childFragmentManager.findFragmentByTag(TAG_LOADING_FRAGMENT) as? DialogFragment
                    loadingFragment?.dismiss()
                    binding.submitButton.isEnabled = true
                },
                onSuccess = {
                    if (args.calendarRecommend.purposeType != PurposeType.PRIVATE) {
                        // The calendar id is converted to Long and stored with the
                        // recommended-calendar source, for the store to act on later.
                        dialogCandidateStateManager.inviteRequest = DialogRequestStore.InviteRequest(
                                it.id.toLong(),
                                AnalyticsEvent.Invite.Source.RecommendedCalendar.value
                        )
                    }
                    appStarter.launchIntent(requireActivity(), appIntentProvider.homeIntent(it.id)) {
                        // This runs after the launch, closing the progress dialog first and then
                        // this dialog.
                        val loadingFragment = childFragmentManager.findFragmentByTag(TAG_LOADING_FRAGMENT) as? DialogFragment
                        loadingFragment?.dismiss()
                        dismiss()
                    }
                })
    }

    /**
     * Rendering is left empty because the subscriptions above update the UI directly.
     */
    override fun invalidate() = Unit
}
