/*
 * Handles a tap on the new-activities toast by routing on the kind of ActivityResult in the
 * current home state, then logging the tap and dismissing the notification popup. Chat results
 * open the chat with a toast referer; footprint and event results lead to the activity feed for
 * the current calendar, either directly or by switching to the Activities tab; reaction results
 * and no activity navigate nowhere.
 */
package works.jubilee.timetree.features.home.ui

import androidx.compose.runtime.State
import works.jubilee.timetree.eventlogger.AnalyticsEvent.ActivityFeed
import works.jubilee.timetree.eventlogger.AnalyticsEvent.CalendarTalk
import works.jubilee.timetree.features.home.domain.GetNewActivities.ActivityResult
import works.jubilee.timetree.features.home.presentation.HomeNavigator
import works.jubilee.timetree.features.home.presentation.HomeScreenViewModel
import works.jubilee.timetree.features.home.presentation.HomeScreenViewModel.HomeScreenState

private class NewActivitiesToastTapAction(
    private val viewCallback: HomeNavigator,
    private val viewModel: HomeScreenViewModel,

    private val stateDelegate: State<HomeScreenState>,
) : () -> Unit {
    /**
     * Read through the Compose State on each access, so the branch chosen reflects state at tap
     * time.
     */
    private val state: HomeScreenState
        get() = stateDelegate.value

    override fun invoke() {
        when (state.newActivities) {
            is ActivityResult.ChatActivities -> {
                viewCallback.openChat(CalendarTalk.TalkReferer.Toast)
            }
            is ActivityResult.FootprintActivities,
            is ActivityResult.EventActivities -> {
                // Without a calendar id nothing is opened for feed results, though the tap is
                // still logged and the popup dismissed below.
                state.calendar?.id?.let { calendarId ->
                    val referer = if (state.newActivities is ActivityResult.FootprintActivities) {
                        ActivityFeed.Referer.FootprintToast
                    } else {
                        ActivityFeed.Referer.Toast
                    }
                    // With canShowGift true the feed opens directly; otherwise the referer is
                    // stored in the view model first and the Activities tab is selected, passing
                    // the current tab, selected date and displayed date.
                    if (state.canShowGift) {
                        viewCallback.openNewActivities(calendarId = calendarId, referer = referer)
                    } else {
                        viewModel.setActivityFeedReferer(referer)
                        viewCallback.selectTab(
                            currentTab = state.currentTab,
                            selectedTab = HomeTab.Activities,
                            selectedDate = state.selectedDate,
                            displayedDate = state.displayedDate,
                        )
                    }
                }
            }
            is ActivityResult.ReactionActivities,
            is ActivityResult.ReactionFeedbackActivities,
            -> {
                // do nothing
            }
            ActivityResult.NoActivity -> {
                // do nothing
            }
        }
        // Runs after every branch, including the do-nothing ones, so each tap is logged and the
        // popup closed.
        viewModel.logNewActivityToastTap()
        viewModel.dismissNotificationPopup()
    }
}
