/*
 * Renders HomeContent once with fixed inputs and no-op callbacks, so the home screen can be drawn
 * without a view model or live data. The single lambda builds every argument locally: the Calendar
 * tab, an expanded width class, a fixed date, a single calendar with id 1 and a lengthy fixed
 * name, the monthly view, no new activities, and default state objects. Nothing is shared or
 * mutated, so each invocation produces the same arguments.
 */
package works.jubilee.timetree.features.home.ui

import androidx.compose.runtime.Composable
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import org.threeten.bp.LocalDate
import works.jubilee.timetree.data.state.CalendarViewType
import works.jubilee.timetree.features.home.domain.GetNewActivities
import works.jubilee.timetree.features.home.domain.HomeCalendarModel
import works.jubilee.timetree.features.home.presentation.ZalsaRaViewModel
import works.jubilee.timetree.features.home.presentation.HomeHeadlineViewModel

/**
 * Being an object, its val is initialized once, and every caller gets the same lambda instance.
 */
internal object HomeScreenSingletons {

    /**
     * Of all the Boolean flags, only canAddCalendar is true; isOnline, isLoading and the plan,
     * family and maintenance flags are all false. Every callback ignores its arguments, and
     * zalsaRa and onClickPrivacyOptions are passed as null, so no interaction changes any state.
     * The state HomeContent needs comes from a ZalsaRaState with height 0f and a default HomeState
     * instead of a live view model.
     */
    internal val lambda: @Composable () -> Unit = {
        val tab = HomeTab.Calendar
        val windowSizeClass = WindowWidthSizeClass.Expanded
        val selectedDate = LocalDate.of(2023, 1, 1)
        val selectedCalendarProperty = HomeCalendarModel.SingleCalendar(
            1,
            "家族カレンダー長い長い長い長い",
            null,
        )
        val calendarViewType = CalendarViewType.MONTHLY
        val newActivities = GetNewActivities.ActivityResult.NoActivity
        val zalsaRaViewModelState = ZalsaRaViewModel.ZalsaRaState(height = 0f)
        val homeState = HomeHeadlineViewModel.HomeState()
        HomeContent(
            tab = tab,
            windowSizeClass = windowSizeClass,
            selectedDate = selectedDate,
            selectedCalendarProperty = selectedCalendarProperty,
            isOnline = false,
            isLoading = false,
            isCatastrophe = false,
            isPlanExpired = false,
            isPlanExpiredToday = false,
            calendarViewType = calendarViewType,
            canAddCalendar = true,
            isUpdateRequired = false,
            isMaintenance = false,
            isJoiningCalendar = false,
            isLeavingFamily = false,
            canUseFamilySubscription = false,
            canUseFamilySubscriptionUpgrade = false,
            isRefreshingFamily = false,
            hasPendingFamilyInvite = false,
            newActivities = newActivities,
            needUpdateToFamilyPlan = false,
            isFamilyPlanOwner = false,
            onClickDateCalendarProperty = {  _, _, _  ->},
            onChangeSelectedMonth = {},
            onClickSearch = { _, _ ->  },
            onClickLogo = {},
            onClickFilter = {},
            onClickViewTypeSwitch = {},
            onClickNotifications = { },
            onClickInvitation = { },
            onClickHoliday = { },
            onClickAds = { },
            onClickFamilyPlanInvitation = {},
            onClickPremiumPromotion = { },
            onClickTabState = {},
            onClickNewPremium = {},
            onClickSettings = {},
            onClickMenu = {},
            onClickPrivacyOptions = null,
            onRefresh = {},
            onLoadMore = {},
            zalsaRaViewModelState = zalsaRaViewModelState,
            zalsaRa = null,
            onClickAddCalendar = {},
            homeState = homeState,
            onClickUpdateFliter = {},
            inviteFamily = {},
            refreshFamily = {},
            onLongClickFamilyPlanStatus = {},
            canOpenDetailFromMonthly = false,
            canOpenDetailFromWeekly = false,
            onClickDetailsFromWeekly = {},
            onClickCreateFamilyCalendar = {},
            isViewerSharedCalendar = false,
        )
    }
}
