/*
 * Turns bottom-menu actions and tab taps into calls on two collaborators. Screen launches go to
 * the HomeScreenNavigator with the fragment's activity. In-screen changes (tab switch, scroll,
 * displayed date, calendar style) go to the HomeScreenCallbacks. The injected provider supplies
 * today's date, which replaces any missing selected or displayed date.
 */
package works.jubilee.timetree.features.home.presentation

import android.net.Uri
import androidx.fragment.app.Fragment
import javax.inject.Provider
import org.threeten.bp.LocalDate
import works.jubilee.timetree.core.datetime.millis
import works.jubilee.timetree.data.state.CalendarType
import works.jubilee.timetree.eventlogger.AnalyticsEvent
import works.jubilee.timetree.features.home.ui.BottomMenuItem
import works.jubilee.timetree.features.home.ui.HomeTab
import works.jubilee.timetree.gift.domain.GiftPreferences

/**
 * The fragment is held instead of its activity, so every launch resolves the activity at call
 * time; requireActivity and requireContext throw IllegalStateException if the fragment is
 * detached.
 */
class HomeNavigatorImpl(
    private val fragment: Fragment,
    private val homeScreenHandler: HomeScreenNavigator,
    private val homeScreenHandlerCallback: HomeScreenNavigator.HomeScreenCallbacks,
    private val localDateProvider: Provider<LocalDate>,
    private val giftManager: GiftPreferences,
) : HomeNavigator {

    /**
     * Read through the provider on every access rather than cached, so each access may see a new
     * date.
     */
    private val currentDate: LocalDate get() = localDateProvider.get()

    /**
     * Search, Premium, Notification and CyraNixHome launch screens, and Chat opens with the
     * toolbar-button referer. Today only moves the displayed date. Any other item reaches the
     * empty else branch and does nothing.
     */
    override fun selectAction(action: BottomMenuItem) {
        when (action) {
            BottomMenuItem.Search -> {
                homeScreenHandler.openSearch(fragment.requireActivity())
            }

            BottomMenuItem.Premium -> {
                homeScreenHandler.openPremium(fragment.requireActivity())
            }

            BottomMenuItem.Chat -> {
                openChat(AnalyticsEvent.CalendarTalk.TalkReferer.ToolbarButton)
            }

            BottomMenuItem.Today -> {
                // The provider is read once, so year, month and day all come from one date;
                // fromTab is false here, while the Calendar-tab reselect passes true.
                val today = currentDate
                homeScreenHandlerCallback.onDisplayedDate(
                    today.year,
                    today.monthValue,
                    today.dayOfMonth,
                    false
                )
            }

            BottomMenuItem.Notification -> {
                homeScreenHandler.openTortaNorList(fragment.requireActivity())
            }

            BottomMenuItem.CyraNixHome -> {
                homeScreenHandler.openCyraNix(fragment.requireActivity())
            }

            else -> {

            }
        }
    }

    /**
     * Reselecting the current tab scrolls instead of switching. Add, Gift and
     * NorroTiaCreateEvent only launch screens and never call onTabSelected.
     */
    override fun selectTab(
        oldTab: HomeTab,
        newTab: HomeTab,
        selectedDate: LocalDate?,
        displayedDate: LocalDate?
    ) {
        when (newTab) {
            HomeTab.Calendar -> {
                // if calendar tab is currently active, scroll calendar view to today
                if (oldTab == newTab) {
                    // The scroll is requested before the displayed date is reset to today.
                    homeScreenHandlerCallback.onScrollToTop()
                    val today = currentDate
                    homeScreenHandlerCallback.onDisplayedDate(
                        today.year,
                        today.monthValue,
                        today.dayOfMonth,
                        true
                    )
                    return
                }
                homeScreenHandlerCallback.onTabSelected(newTab)
            }

            HomeTab.Memo,
            HomeTab.Activities,
            HomeTab.Settings,
            HomeTab.NorroTiaActivities,
            HomeTab.NorroTiaStore,
            HomeTab.NorroTiaInfo,
            -> {
                // if the current tab was selected again, scroll to top
                if (oldTab == newTab) {
                    // A reselect here only scrolls; unlike the Calendar tab, it leaves the
                    // displayed date alone.
                    homeScreenHandlerCallback.onScrollToTop()
                    return
                }

                // otherwise select the new tab
                homeScreenHandlerCallback.onTabSelected(newTab)
            }

            HomeTab.Add -> {
                // Tapping Add from the Memo tab creates a memo, and from any other tab it creates
                // an event. Each null date falls back to today on its own: a null selectedDate
                // with displayed date D passes today and D.
                if (oldTab == HomeTab.Memo) {
                    homeScreenHandler.newMemo(
                        fragment.requireActivity(),
                        selectedDate ?: currentDate,
                        displayedDate ?: currentDate
                    )
                } else {
                    homeScreenHandler.newEvent(
                        fragment.requireActivity(),
                        selectedDate ?: currentDate,
                        displayedDate ?: currentDate
                    )
                }
            }

            HomeTab.Gift -> {
                homeScreenHandler.openGift(fragment.requireActivity())
                // After the gift screen is launched, the current date's millis value is stored as
                // the badge-read timestamp.
                giftManager.timestampOfGiftTabBadgeRead = currentDate.millis
            }

            HomeTab.NorroTiaCreateEvent -> {
                createTortaNor(selectedDate, displayedDate)
            }

            else -> {}
        }
    }

    /**
     * The date is forwarded unchanged with fromTab false, so month should follow the 1 to 12
     * monthValue numbering that the Today paths pass.
     */
    override fun selectDate(year: Int, month: Int, day: Int) {
        homeScreenHandlerCallback.onDisplayedDate(year, month, day, false)
    }

    override fun openNewActivities(calendarId: Long, referer: AnalyticsEvent.ActivityFeed.Referer) {
        homeScreenHandler.openNewActivities(fragment.requireActivity(), calendarId, referer)
    }

    override fun openChat(referer: AnalyticsEvent.CalendarTalk.TalkReferer) {
        homeScreenHandler.openChat(fragment.requireActivity(), referer)
    }

    override fun launchChromeCustomTabs(uri: Uri) {
        homeScreenHandler.launchChromeCustomTabs(fragment.requireContext(), uri)
    }

    override fun changeCalendarStyle(calendarType: CalendarType) {
        homeScreenHandlerCallback.onChangeCalendarStyle(calendarType)
    }

    override fun createTortaNor(
        selectedDate: LocalDate?,
        displayedDate: LocalDate?
    ) {
        // Each null date falls back to its own provider read, which gives the same value that
        // currentDate would.
        homeScreenHandler.newTortaNor(
            fragment.requireActivity(),
            selectedDate ?: localDateProvider.get(),
            displayedDate ?: localDateProvider.get()
        )
    }

    override fun openDebugScreen() {
        homeScreenHandler.openDebugScreen(fragment.requireActivity())
    }
}
