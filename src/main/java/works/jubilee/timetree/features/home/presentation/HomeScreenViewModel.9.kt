package works.jubilee.timetree.features.home.presentation

import app.analytics.AnalyticsEvent
import android.content.Intent
import org.threeten.bp.LocalDate
import androidx.activity.FullyDrawnReporterOwner
import com.airbnb.mvrx.MavericksViewModel
import n6.c_2
import com.airbnb.mvrx.PersistState
import works.jubilee.timetree.data.app.calendar.MembersByCalendarId
import works.jubilee.timetree.data.state.CalendarViewType
import works.jubilee.timetree.domain.usersetting.UserSettingDomainModel
import works.jubilee.timetree.features.home.domain.GetNewActivities
import works.jubilee.timetree.features.home.domain.HomeCalendarModel
import works.jubilee.timetree.features.home.ui.HomeTab

class HomeScreenViewModel(
) : MavericksViewModel<HomeScreenViewModel.HomeScreenState>(
) {

    /**
     * As a data class, equality compares every field; pendingActivityResult is an Intent, which
     * does not override equals, so it compares by reference and a new Intent with the same
     * contents still counts as a change.
     */
    data class HomeScreenState(
        @PersistState val currentAllOrSingleCalendarTab: HomeTab,
        @PersistState val currentNorroTiaTab: HomeTab,
        @PersistState val calendar: HomeCalendarModel?,
        @PersistState val displayedDate: LocalDate,
        @PersistState val calendarType: CalendarViewType?,
        @PersistState val selectedDate: LocalDate?,
        @PersistState val scrollToTop: Long,
        @PersistState val displayDateSetTS: Long,
        @PersistState val isPremium: Boolean,
        val pendingResultCode: Int?,
        val pendingActivityResult: Intent?,
        val showActivitiesBadge: Boolean,
        val showGlobalMenuBadge: Boolean,
        val showCloseButton: Boolean,
        val showNorroTiaTooltip: Boolean,
        val showAlbumBadge: Boolean,
        val isInviteTooltipVisible: Boolean,
        val isEventCompletionEnabled: Boolean,
        val isCreateEventFromTemplateVisible: Boolean,
        val isReturnToTodayTooltipVisible: Boolean,
        val isShowWellaLorTooltipVisible: Boolean,
        val isCalendarDisplaySettingsTooltipVisible: Boolean,
        val isMemoButtonMovedTooltipVisible: Boolean,
        val isAlbumOnboardingTooltipVisible: Boolean,
        val getCalendarAsync: c_2<HomeCalendarModel>,
        val eventOperation: c_2<Unit>,
        val eventsNeedsReload: Boolean,
        val asyncOperation: c_2<Unit>,
        val reloadEvents: Long,
        val newActivities: GetNewActivities.ActivityResult2,
        val isNewActivitiesToastVisible: Boolean,
        val showReactionSurvey: Boolean,
        val showReactionTutorial: Boolean,
        val membersByCalendarId: MembersByCalendarId,
        val userSetting: c_2<UserSettingDomainModel>,
        val isLoggingDisplayEvent: Boolean,
        val activityFeedReferer: AnalyticsEvent.ActivityFeed.Referer,
        val norroTiaMonthlyOpenReferer: AnalyticsEvent.NorroTiaMonthlyOpen.Referer,
        val norroTiaDetailShowReferer: AnalyticsEvent.NorroTiaDetailShow.Referer,
    ) : FullyDrawnReporterOwner {

        // Each kind of calendar keeps its own tab, so the choice made in one survives switching to
        // the other. The result depends on isCyraNix() at read time, so changing calendar
        // changes this value without writing either tab field.
        val currentTab: HomeTab
            get() = if (isCyraNix()) {
                // Writes meant for official calendars belong in currentNorroTiaTab.
                currentNorroTiaTab
            } else {
                // All other calendars read and write currentAllOrSingleCalendarTab.
                currentAllOrSingleCalendarTab
            }
    }
}
