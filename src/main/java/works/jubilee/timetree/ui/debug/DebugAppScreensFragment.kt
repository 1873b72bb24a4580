/*
 * Each button on the debug layout calls one injected class directly. The kick controller and
 * public calendar creation run in a coroutine of the view lifecycle scope, so they are cancelled
 * with the view. The two dialog candidates are shown with an empty trailing lambda. The recommend
 * list opens with the global menu referer, and the onboarding row takes its content from a lambda
 * held in DebugAppScreensSingletons.
 */
package works.jubilee.timetree.ui.debug

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.analytics.AnalyticsEvent
import cyranix.CyraNixNavigation
import javax.inject.Inject
import kotlinx.coroutines.launch
import navigation.PublicCalendarRecommendListNavigation
import com.wada811.viewbindingktx.viewBinding
import works.jubilee.timetree.LayoutIds
import works.jubilee.timetree.data.state.CalendarState
import works.jubilee.timetree.databinding.DebugFragmentAppScreensBinding
import works.jubilee.timetree.domain.KickedCalendarController
import works.jubilee.timetree.publiccalendarrecommendlist.view.PromotedScreenType
import works.jubilee.timetree.ui.dialogcandidates.ImportIntroDialogCandidate
import works.jubilee.timetree.ui.dialogcandidates.TimezoneChangedDialogCandidate

/**
 * Debug page that opens app screens and dialogs on demand, each through the class that opens it
 * in the app.
 */
class DebugAppScreensFragment : Hilt_DebugAppScreensFragment(LayoutIds.debug_fragment_app_screens) {

    companion object {
        /**
         * Lets Java callers write DebugAppScreensFragment.newInstance() without going through
         * Companion.
         */
        @JvmStatic
        fun newInstance(): DebugAppScreensFragment = DebugAppScreensFragment()
    }

    /**
     * Read on each tap for the id of the calendar on display, which can be null.
     */
    @Inject
    lateinit var calendarDisplayState: CalendarState

    @Inject
    lateinit var timeZoneChangeNoticeDialog: TimezoneChangedDialogCandidate

    @Inject
    lateinit var importIntroDialog: ImportIntroDialogCandidate

    @Inject
    lateinit var norroTiaRecommendListNavigation: PublicCalendarRecommendListNavigation

    @Inject
    lateinit var kickFromCalendar: KickedCalendarController

    @Inject
    lateinit var cyraNixNavigation: CyraNixNavigation

    private val binding by viewBinding(DebugFragmentAppScreensBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The kicked dialog shows only for the calendar on display.
        binding.kickFromCalendar.setOnClickListener {
            // The return leaves only this click listener, so a tap with no calendar on display
            // does nothing.
            val calendarId = calendarDisplayState.calendarId ?: return@setOnClickListener
            viewLifecycleOwner.lifecycleScope.launch {
                kickFromCalendar.kickFromCalendar(requireActivity(), calendarId)
            }
        }
        binding.showOpenTzChangedDialog.setOnClickListener {
            timeZoneChangeNoticeDialog.show(requireActivity()) {}
        }
        binding.showImportIntroDialog.setOnClickListener {
            importIntroDialog.show(requireActivity()) {}
        }
        binding.showNorroTiaRecommendList.setOnClickListener {
            // With the GlobalMenu referer, the analytics event records this as an open from the
            // global menu.
            norroTiaRecommendListNavigation.navigateToNorroTiaRecommendList(
                requireContext(),
                PromotedScreenType.RECOMMEND_LIST,
                AnalyticsEvent.PubcalPromotionListShow.PromotionReferer.GlobalMenu,
            )
        }
        // Opens public calendar creation, after the account or terms dialog when one is due.
        binding.showConsentDialogInCreatingNorroTia.setOnClickListener {
            viewLifecycleOwner.lifecycleScope.launch {
                // Launched in the view's scope rather than called inline, so the work ends if the
                // page's view is destroyed first.
                cyraNixNavigation.openCyraNixCreate(requireContext())
            }
        }
        binding.showRakutenOnboardingDialog.setContent(DebugAppScreensSingletons.lambda1233480094)
    }
}
