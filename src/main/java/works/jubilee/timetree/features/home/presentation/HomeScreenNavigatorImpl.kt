/*
 * Turns home screen navigation requests into calls on two objects: HomeNavigator opens screens
 * that need the fragment's context or activity, and HomeEventListener handles state changes inside
 * home. Missing dates fall back to today's date from the injected provider. selectTab routes a tap
 * by the tab being left and the tab being tapped. Re-tapping a tab scrolls it to the top, and
 * re-tapping Calendar also jumps to today. The requireContext and requireActivity calls throw if
 * the fragment is not attached, so these methods are only usable while it is attached.
 */
package works.jubilee.timetree.features.home.presentation

import android.net.Uri
import androidx.fragment.app.Fragment
import javax.inject.Provider
import org.threeten.bp.LocalDate
import works.jubilee.timetree.data.state.CalendarViewType
import works.jubilee.timetree.features.home.ui.HomeAction
import works.jubilee.timetree.features.home.ui.HomeTab

class HomeScreenNavigatorImpl(
        private val fragment: Fragment,
        private val homeScreenHandler: HomeNavigator,
        private val homeScreenHandlerCallback: HomeNavigator.HomeEventListener,
        private val localDateProvider: Provider<LocalDate>
) : HomeScreenNavigator {
    /**
     * This reads the provider on every access, so values are not cached.
     */
    private val currentLocalDate: LocalDate
        get() = localDateProvider.get()

    override fun launchChromeCustomTabs(uri: Uri) {
        homeScreenHandler.launchChromeCustomTabs(fragment.requireContext(), uri)
    }

    override fun openCalendarAdsMenu() {
        homeScreenHandler.openCalendarAdsMenu(fragment.requireActivity(), fragment.childFragmentManager, homeScreenHandlerCallback)
    }

    override fun openActivitiesAdsMenu() {
        homeScreenHandler.openActivitiesAdsMenu(fragment.requireActivity(), fragment.childFragmentManager, homeScreenHandlerCallback)
    }

    /**
     * Each null argument reads the provider on its own, so when both are null the new item opens
     * with today as both the selected and the displayed date.
     */
    override fun createTortaNor(selectedDate: LocalDate?, displayedDate: LocalDate?) {
        homeScreenHandler.newTortaNor(fragment.requireActivity(), selectedDate ?: currentLocalDate, displayedDate
                ?: currentLocalDate)
    }

    override fun selectDate(year: Int, month: Int, day: Int) {
        // Date requests made outside tab selection pass fromTab as false.
        homeScreenHandlerCallback.onDisplayedDate(year, month, day, false)
    }

    override fun changeCalendarStyle(calendarType: CalendarViewType) {
        homeScreenHandlerCallback.onChangeCalendarStyle(calendarType)
    }

    override fun openDebugScreen() {
        homeScreenHandler.openDebugScreen(fragment.requireActivity())
    }

    override fun openPublicEventInterestedList() {
        homeScreenHandler.openPublicEventInterestedList(fragment.requireContext())
    }

    override fun openSelectAlbum() {
        homeScreenHandler.openSelectAlbumForEventLink(fragment.requireActivity())
    }

    /**
     * Example: tapping Calendar while on Memo calls onTabSelected(Calendar). Tapping Calendar
     * while already on Calendar scrolls to the top and then shows today with fromTab set to true.
     */
    override fun selectTab(oldTab: HomeTab, newTab: HomeTab, selectedDate: LocalDate?, displayedDate: LocalDate?) {
        when (newTab) {
            HomeTab.Calendar -> {
                if (oldTab == newTab) {
                    homeScreenHandlerCallback.onScrollToTop()
                    val today = currentLocalDate
                    homeScreenHandlerCallback.onDisplayedDate(
                            today.year,
                            today.monthValue,
                            today.dayOfMonth,
                            true
                    )
                } else {
                    homeScreenHandlerCallback.onTabSelected(newTab)
                }
            }
            HomeTab.Add -> {
                // The Add tab creates a memo only when the tab being left is Memo. From any other
                // tab it creates an event.
                if (oldTab == HomeTab.Memo) {
                    homeScreenHandler.newMemo(fragment.requireActivity(), selectedDate ?: localDateProvider.get(), displayedDate
                            ?: localDateProvider.get())
                } else {
                    homeScreenHandler.newEvent(fragment.requireActivity(), selectedDate ?: localDateProvider.get(), displayedDate
                            ?: localDateProvider.get())
                }
            }
            HomeTab.Search -> {
                // Search opens the same screen as HomeAction.Search and does not report a tab
                // change to the callback.
                homeScreenHandler.openSearch(fragment.requireActivity())
            }
            HomeTab.Memo,
            HomeTab.Activities,
            HomeTab.Album,
            HomeTab.Settings,
            HomeTab.More,
            HomeTab.NorroTiaActivities,
            HomeTab.NorroTiaInfo,
            HomeTab.NorroTiaStore -> {
                // Tapping a different tab switches to it. Tapping the current tab only scrolls it
                // to the top.
                if (oldTab != newTab) {
                    homeScreenHandlerCallback.onTabSelected(newTab)
                } else {
                    homeScreenHandlerCallback.onScrollToTop()
                }
            }
            // As in HomeNavigatorImpl: the official calendar's create tab starts a new public event.
            HomeTab.NorroTiaCreateEvent -> createTortaNor(selectedDate, displayedDate)
            else -> {}
        }
    }

    override fun selectAction(action: HomeAction) {
        when (action) {
            HomeAction.Search -> homeScreenHandler.openSearch(fragment.requireActivity())
            // Unlike a Calendar re-tap, this jumps to today with fromTab false and does not scroll
            // to the top.
            HomeAction.Today -> currentLocalDate.let { today ->
                homeScreenHandlerCallback.onDisplayedDate(today.year, today.monthValue, today.dayOfMonth, false)
            }
            HomeAction.Memo -> homeScreenHandler.openMemo(fragment.requireActivity())
            HomeAction.Premium -> homeScreenHandler.openPremium(fragment.requireActivity())
        }
    }
}
