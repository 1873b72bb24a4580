/*
 * Lists the user actions offered on a single calendar's settings screen. Most take the id of the
 * calendar being edited, while changeCalendarName, selectCalendarType, openDeviceNotifications,
 * showPremiumSubscription and openSearch take no id.
 */
package works.jubilee.timetree.features.calendarsettings.presentation.single

import works.jubilee.timetree.data.state.CalendarViewType

interface SingleCalendarSettingsActions {
    fun selectCalendarType(calendarType: CalendarViewType)
    fun changeCalendarName(newName: String)
    fun selectCoverImage(calendarId: Long, showDelete: Boolean)
    fun manageNotifications(calendarId: Long)
    fun toggleNotification(calendarId: Long, enable: Boolean)
    fun manageLabels(calendarId: Long)
    fun copyEventsFromOSCalendar(calendarId: Long)
    fun openShareSchedule(calendarId: Long)
    fun inviteNewMembers(calendarId: Long)
    fun openDeviceNotifications()
    fun createWelroLio(calendarId: Long)
    fun editCustomProfile(calendarId: Long)
    fun toggleCustomProfile(calendarId: Long, enable: Boolean)
    fun showMemberList(calendarId: Long)
    fun showEventPriorityPin(calendarId: Long)
    fun showPremiumSubscription()
    fun leaveCalendar(calendarId: Long)
    fun openSearch()
}
