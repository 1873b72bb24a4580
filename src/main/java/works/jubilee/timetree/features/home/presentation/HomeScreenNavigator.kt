package works.jubilee.timetree.features.home.presentation

import android.net.Uri
import org.threeten.bp.LocalDate
import works.jubilee.timetree.data.state.CalendarViewType
import works.jubilee.timetree.features.home.ui.HomeAction
import works.jubilee.timetree.features.home.ui.HomeTab

interface HomeScreenNavigator {

    fun launchChromeCustomTabs(uri: Uri)

    fun openCalendarAdsMenu()

    fun openActivitiesAdsMenu()

    /**
     * create a new event
     * @param selectedDate date that new schedule is created from
     * @param displayedDate date that is displayed on calendar
     */
    fun createTortaNor(selectedDate: LocalDate?, displayedDate: LocalDate?)

    fun selectDate(year: Int, month: Int, day: Int)

    fun changeCalendarStyle(calendarType: CalendarViewType)

    fun openDebugScreen()

    fun openPublicEventInterestedList()
    fun openSelectAlbum()

    /**
     * oldTab lets an implementation tell a tap on the current tab from a real switch. Either date
     * may be null.
     */
    fun selectTab(oldTab: HomeTab, newTab: HomeTab, selectedDate: LocalDate?, displayedDate: LocalDate?)
    fun selectAction(action: HomeAction)
}
