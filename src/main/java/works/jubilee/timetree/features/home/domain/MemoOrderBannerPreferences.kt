/*
 * Saves and reads, in shared preferences, whether the memo order banner shows. Both methods map
 * the calendar id the same way, and reads default to true.
 */
package works.jubilee.timetree.features.home.domain

import javax.inject.Inject
import javax.inject.Singleton
import app.prefs.SharedPreferencesHelper

@Singleton
class MemoOrderBannerPreferences @Inject constructor(
    private val sharedPreferencesHelper: SharedPreferencesHelper,
) {
    fun showMemoOrderBanner(calendarId: Long, enabled: Boolean) {
        // -20以外のカレンダーは共通のキー(0)を使う
        val targetCalendarId = if (calendarId != -20L) 0L else calendarId
        // For id 5 the key ends in ":0"; for -20 it ends in ":-20".
        val key = String.format("is_show_memo_order_info:%s", targetCalendarId)
        sharedPreferencesHelper.apply(key, enabled)
    }

    fun showMemoOrderBanner(calendarId: Long): Boolean {
        val targetCalendarId = if (calendarId != -20L) 0L else calendarId
        val key = String.format("is_show_memo_order_info:%s", targetCalendarId)
        return sharedPreferencesHelper.getBoolean(key, true)
    }
}
