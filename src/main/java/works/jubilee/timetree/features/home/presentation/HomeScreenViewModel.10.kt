package works.jubilee.timetree.features.home.presentation

import app.analytics.AnalyticsEvent
import android.content.Intent
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.Uninitialized
import org.threeten.bp.LocalDate
import works.jubilee.timetree.data.app.calendar.MembersByCalendarId
import works.jubilee.timetree.data.state.CalendarViewType
import works.jubilee.timetree.domain.usersetting.UserSettingDomainModel
import works.jubilee.timetree.features.home.domain.GetNewActivities
import works.jubilee.timetree.features.home.domain.HomeCalendarModel
import works.jubilee.timetree.features.home.ui.HomeTab

/**
 * Holds the home screen's state. The caller must build the initial State, because displayedDate
 * has no default value.
 */
class HomeScreenViewModel(
    initialState: HomeScreenViewModel.State,
    private val getNewActivities: GetNewActivities,
) : MavericksViewModel<HomeScreenViewModel.State>(initialState) {

    /**
     * Mavericks expects its state to be an immutable data class. Every field is a val, so a change
     * means copying the state with new values. The Async fields begin as Uninitialized, which
     * keeps them apart from Loading, Success and Fail. isLoggingDisplayEvent is the only flag that
     * starts as true. newActivities starts as NoActivity. The three referer fields start at Tab,
     * Appstart and Tab.
     */
    data class State(
        val currentAllOrSingleCalendarTab: HomeTab = HomeTab.Calendar,
        val currentNorroTiaTab: HomeTab = HomeTab.Calendar,
        val calendar: HomeCalendarModel? = null,
        val displayedDate: LocalDate,
        val calendarType: CalendarViewType? = null,
        val selectedDate: LocalDate? = null,
        val scrollToTop: Long = 0L,
        val displayDateSetTS: Long = 0L,
        val isPremium: Boolean = false,
        val pendingResultCode: Int? = null,
        val pendingActivityResult: Intent? = null,
        val showActivitiesBadge: Boolean = false,
        val showGlobalMenuBadge: Boolean = false,
        val showCloseButton: Boolean = false,
        val showNorroTiaTooltip: Boolean = false,
        val showAlbumBadge: Boolean = false,
        val isInviteTooltipVisible: Boolean = false,
        val isEventCompletionEnabled: Boolean = false,
        val isCreateEventFromTemplateVisible: Boolean = false,
        val isReturnToTodayTooltipVisible: Boolean = false,
        val isShowWellaLorTooltipVisible: Boolean = false,
        val isCalendarDisplaySettingsTooltipVisible: Boolean = false,
        val isMemoButtonMovedTooltipVisible: Boolean = false,
        val isAlbumOnboardingTooltipVisible: Boolean = false,
        val getCalendarAsync: Async<HomeCalendarModel> = Uninitialized,
        val eventOperation: Async<Unit> = Uninitialized,
        val eventsNeedsReload: Boolean = false,
        val asyncOperation: Async<Unit> = Uninitialized,
        val reloadEvents: Long = -1L,
        val newActivities: GetNewActivities.ActivityResult2 = GetNewActivities.ActivityResult2.NoActivity,
        val isNewActivitiesToastVisible: Boolean = false,
        val showReactionSurvey: Boolean = false,
        val showReactionTutorial: Boolean = false,
        val membersByCalendarId: MembersByCalendarId = MembersByCalendarId(),
        val userSetting: Async<UserSettingDomainModel> = Uninitialized,
        val isLoggingDisplayEvent: Boolean = true,
        val activityFeedReferer: AnalyticsEvent.ActivityFeed.Referer = AnalyticsEvent.ActivityFeed.Referer.Tab,
        val norroTiaMonthlyOpenReferer: AnalyticsEvent.NorroTiaMonthlyOpen.Referer = AnalyticsEvent.NorroTiaMonthlyOpen.Referer.Appstart,
        val norroTiaDetailShowReferer: AnalyticsEvent.NorroTiaDetailShow.Referer = AnalyticsEvent.NorroTiaDetailShow.Referer.Tab,
    ) : MavericksState
}
