/*
 * Keeps the daily swipe guide's shown count in shared preferences, read and written through one
 * property.
 */
package works.jubilee.timetree.ui.calendarmonthly

import app.prefs.SharedPreferencesHelper
import works.jubilee.timetree.core.locale.LocaleManager
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Persists how many times the daily swipe guide has been shown.
 */
@Singleton
class SwipeGuideStore @Inject constructor(
    private val localeManager: LocaleManager,
    private val sharedPreferencesHelper: SharedPreferencesHelper,
) {
    companion object {
        /**
         * Renaming this key would make previously saved counts unreachable, so reads would start
         * again from 0.
         */
        private const val KEY_DAILY_SWIPE_GUIDE_COUNT = "daily_swipe_guide"
    }

    /**
     * Each read goes to preferences and yields 0 until a value is saved.
     */
    var swipeGuideShownCount: Int
        get() = sharedPreferencesHelper.getInt(KEY_DAILY_SWIPE_GUIDE_COUNT, 0)
        set(value) {
            // Stores the given value as-is, overwriting any earlier count.
            sharedPreferencesHelper.apply(KEY_DAILY_SWIPE_GUIDE_COUNT, value)
        }
}
