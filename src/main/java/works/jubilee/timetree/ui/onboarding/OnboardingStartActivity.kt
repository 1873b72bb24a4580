/*
 * Shows the first onboarding screen with two choices: creating a calendar or joining an invited
 * one. Creating starts the onboarding flow for sharing with someone. Joining logs an analytics
 * event and opens a bottom sheet with the join guide. The guide's help action opens the invite
 * guide URL from the view model state in a custom tab. Pressing back does nothing on this screen.
 */
package works.jubilee.timetree.ui.onboarding

import app.analytics.AnalyticsEvent
import app.analytics.EventLogger
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.runtime.getValue
import androidx.work.WorkManager
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.compose.collectAsState
import com.airbnb.mvrx.viewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import works.jubilee.timetree.core.navigation.NorroTiaNavigator as PublicCalendarRecommendListNavigation
import works.jubilee.timetree.core.composables.view.createBottomSheetWithComposeContent
import works.jubilee.timetree.util.IntentHelper

@AndroidEntryPoint
class OnboardingStartActivity : OnboardingStartActivityBase(), MavericksView {
    @Inject
    internal lateinit var eventLogger: EventLogger

    @Inject
    internal lateinit var workManager: WorkManager

    @Inject
    internal lateinit var norroTiaRecommendListNavigation: PublicCalendarRecommendListNavigation

    /**
     * Its state supplies the invite guide URL; the help callback reads the collected state when
     * tapped, so it uses the latest value.
     */
    private val viewModel: InviteGuideViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            val state by viewModel.collectAsState()
            // This activity is not finished when OnboardingActivity starts, so it stays on the
            // back stack. It is started from this activity: its base context, not an activity,
            // cannot start one without a new task.
            Screen(onClickCreateCalendar = {
                startActivity(
                    OnboardingActivity.createIntent(this@OnboardingStartActivity, CalendarSharingChoice.SOMEONE)
                )
            }, onClickJoinCalendar = {
                eventLogger.logEvent(AnalyticsEvent.OnboardingInviteeGuide)
                createBottomSheetWithComposeContent(this@OnboardingStartActivity) {
                    // The help button opens the invite guide page for the current language.
                    JoinInvitedCalendarGuideScreen(onHelpClick = {
                        IntentHelper.launchChromeCustomTabs(this@OnboardingStartActivity, state.inviteGuideUrl)
                    })
                }.show()
            })
        }
    }

    /**
     * Left empty because the Compose content collects the view model state itself, so nothing has
     * to be redrawn here.
     */
    override fun invalidate() {
    }

    @SuppressLint("MissingSuperCall")
    @Deprecated("Deprecated in Java", ReplaceWith("Unit"))
    override fun onBackPressed() {
        // バックキー無効
    }

    companion object {
        /**
         * Builds an explicit intent with no extras or flags, so the caller decides how the
         * activity is started.
         */
        fun createIntent(context: Context): Intent = Intent(context, OnboardingStartActivity::class.java)
    }
}
