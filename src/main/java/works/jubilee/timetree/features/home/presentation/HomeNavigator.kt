/*
 * Declares the navigation actions the home screen can start: creating events and memos, opening
 * event detail, the daily view, search, premium, ads and debug screens, and launching custom tabs.
 * It also declares HomeEventListener, the callback set that opened UI uses to report date, tab,
 * style and scroll changes back. Methods that show dialogs or ads menus take a FragmentManager.
 * Several of them also take a HomeEventListener so results flow back to the caller.
 */
package works.jubilee.timetree.features.home.presentation

import app.analytics.AnalyticsEvent
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import works.jubilee.timetree.domain.aicompletion.AiCompletionEvent
import org.threeten.bp.LocalDate as LocalDate2
import androidx.activity.result.ActivityResultLauncher as Launcher
import works.jubilee.timetree.data.state.CalendarViewType
import works.jubilee.timetree.domain.ads.model.timetree.AdsTimeTreeVideoPlayModel
import works.jubilee.timetree.features.home.ui.HomeTab

interface HomeNavigator {
    /**
     * Takes two dates: the one the user selected and the one currently displayed. They may differ.
     */
    fun newEventFromTemplate(activity: Activity, fragmentManager: FragmentManager, forSelectedDate: LocalDate2, displayedDate: LocalDate2, handlerCallback: HomeEventListener)
    /**
     * Results come back through the given launcher. suppressConfirmDialog is passed through to
     * control whether a confirmation dialog is shown.
     */
    fun newEventFromCompletion(
        context: Context,
        launcher: Launcher<Intent>,
        event: AiCompletionEvent,
        refererValue: AnalyticsEvent.EventCreateOk.EventReferer,
        suppressConfirmDialog: Boolean
    )

    fun newTortaNor(activity: Activity, forSelectedDate: LocalDate2, displayDate: LocalDate2)

    fun openDetailEvent(activity: Activity, eventId: String)

    fun openPremium(activity: Activity)

    /**
     * Callers that omit refererValue are reported with the Button referer.
     */
    fun newEvent(
        context: Context,
        forSelectedDate: LocalDate2,
        displayedDate: LocalDate2,
        refererValue: AnalyticsEvent.EventCreateOk.EventReferer = AnalyticsEvent.EventCreateOk.EventReferer.Button
    )

    fun newMemo(activity: Activity, forSelectedDate: LocalDate2, displayDate: LocalDate2)
    fun closeDaily(fragmentManager: FragmentManager)
    /**
     * searchParameters defaults to null. showSettingsView is a callback that the opened daily view
     * can invoke.
     */
    fun openDaily(
        fragmentManager: FragmentManager,
        viewLifecycleOwner: LifecycleOwner,
        atDate: LocalDate2,
        searchParameters: HomeScreenViewModel.SearchParameters? = null,
        showSettingsView: () -> Unit
    )

    fun openSearch(activity: Activity)
    fun openPremiumGuide(activity: Activity)
    fun openDebugScreen(activity: Activity)
    fun openCalendarAdsMenu(activity: Activity, fragmentManager: FragmentManager, handlerCallback: HomeEventListener)
    fun openActivitiesAdsMenu(activity: Activity, fragmentManager: FragmentManager, handlerCallback: HomeEventListener)
    fun openMemo(context: Context)
    fun openSelectAlbumForEventLink(context: Context)
    fun openPublicEventInterestedList(context: Context)
    fun launchChromeCustomTabs(context: Context, uri: Uri)
    fun openAdsTimeTreeVideoDetail(activity: Activity, adsTimeTreeVideoPlayModel: AdsTimeTreeVideoPlayModel)
    fun openAdsTimeTreeMonthlyEventCreation(activity: Activity, fragmentManager: FragmentManager, uuid: String, eventUrl: String)

    /**
     * Implemented by the caller of the navigation methods that accept it, and passed in to them.
     */
    interface HomeEventListener {
        // The date arrives as separate integers, and fromTab marks changes caused by a tab switch.
        fun onDisplayedDate(year: Int, month: Int, day: Int, fromTab: Boolean)
        // selectedDate may be null.
        fun onSelectedDate(selectedDate: LocalDate2?)

        fun onTabSelected(tab: HomeTab)
        fun onOperation(operation: HomeScreenViewModel.SuspendInvoker)
        fun onDailyOpened()
        fun onScrollToTop()
        fun onChangeCalendarStyle(calendarType: CalendarViewType)
        fun hideHeadline()
    }
}
