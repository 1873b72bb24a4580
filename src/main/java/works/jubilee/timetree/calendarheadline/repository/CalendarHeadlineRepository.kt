package works.jubilee.timetree.calendarheadline.repository

import app.prefs.SharedPreferencesHelper
import javax.inject.Inject

/**
 * The calendar headline's engagement time, kept in the app's preferences until
 * CalendarHeadlineEngagementTimeWorker sends it and resets it.
 */
class CalendarHeadlineRepository @Inject constructor(
    private val sharedPreferencesHelper: SharedPreferencesHelper,
) {
    val engagementTime: Long
        get() = sharedPreferencesHelper.getLong(KEY_ENGAGEMENT_TIME, 0L)

    fun resetEngagementTime() = sharedPreferencesHelper.remove(KEY_ENGAGEMENT_TIME)

    private companion object {
        const val KEY_ENGAGEMENT_TIME = "calendar_headline_engagement_time"
    }
}
