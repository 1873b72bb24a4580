package works.jubilee.timetree.ui.calendar

import android.content.Context
import android.content.Intent
import works.jubilee.timetree.components.appnavigation.starter.AppStarter
import works.jubilee.timetree.features.home.HomeStarter

/**
 * Opens the calendar of [calendarId] on the home screen, which shows the calendars.
 */
fun createIntent(context: Context, calendarId: Long): Intent =
    with(AppStarter) { HomeStarter.defaultIntent(context).withCalendarId(calendarId) }
