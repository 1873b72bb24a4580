/*
 * Persists the swipe guide's shown count in shared preferences, reading and writing through on
 * every property access.
 */
package works.jubilee.timetree.ui.calendarmonthly

import javax.inject.Inject
import javax.inject.Singleton
import works.jubilee.timetree.core.locale.LocaleManager
import app.prefs.SharedPreferencesHelper

/**
 * Holds how many times the daily swipe guide has been shown.
 */
@Singleton
class DailySwipeGuidePrefs @Inject constructor(
    private val localeManager: LocaleManager,
    private val sharedPreferencesHelper: SharedPreferencesHelper,
) {
    /**
     * Reads return 0 when nothing is stored, and writes use the same key.
     */
    var swipeGuideShownCount: Int
        get() = sharedPreferencesHelper.getInt("daily_swipe_guide", 0)
        set(value) = sharedPreferencesHelper.apply("daily_swipe_guide", value)
}
