/*
 * Stores per-user editing defaults and one-off flags in shared preferences. These include the last
 * used label per calendar, the all-day choice, tutorial flags, reminder lists, usage counters and
 * feature toggles. The preferences helper arrives through a Provider and is resolved lazily on
 * first use. Reminder lists are saved as JSON and fall back to a default when missing. All-day
 * lists are also checked against the all-day offset grid, so a list that fails the check is never
 * returned for all-day use.
 */
package works.jubilee.timetree.data.state

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import app.prefs.PreferenceKeys
import app.prefs.SharedPreferencesHelper
import works.jubilee.timetree.core.core.lazy
import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton

@Singleton
class UserFlagsState @Inject constructor(
    sharedPreferencesHelperProvider: Provider<SharedPreferencesHelper>
) {

    private val sharedPreferencesHelper by sharedPreferencesHelperProvider.lazy()

    fun setLastUsedLabelId(calendarId: Long, labelId: Long) {
        sharedPreferencesHelper.apply(PreferenceKeys.getLastUsedLabelIdKey(calendarId), labelId)
    }

    fun getLastUsedLabelId(calendarId: Long): Long {
        // Returns -1 when no label has been saved for that calendar id.
        return sharedPreferencesHelper.getLong(
            PreferenceKeys.getLastUsedLabelIdKey(calendarId),
            -1L
        )
    }

    fun setLastUsedAllDay(allDay: Boolean) {
        sharedPreferencesHelper.apply("pkey_last_used_all_day", allDay)
    }

    fun getLastUsedAllDay(): Boolean {
        return sharedPreferencesHelper.getBoolean("pkey_last_used_all_day", false)
    }

    fun setShowEventLabelTutorial(flag: Boolean) {
        sharedPreferencesHelper.apply("is_show_event_label_tutorial", flag)
    }

    fun isShowEventLabelTutorial(): Boolean {
        return sharedPreferencesHelper.getBoolean("is_show_event_label_tutorial", false)
    }


    fun setShowEventCreateTutorial(flag: Boolean) {
        sharedPreferencesHelper.apply("is_show_event_create_tutorial", flag)
    }

    fun isShowEventCreateTutorial(): Boolean {
        return sharedPreferencesHelper.getBoolean("is_show_event_create_tutorial", false)
    }


    fun setLastUsedReminders(lastUsedReminders: List<Int>, allDay: Boolean) {
        // Serialized as a JSON array such as [10] or [900]; timed and all-day lists go under
        // separate keys.
        val lastRemindersString = Gson().toJson(lastUsedReminders)

        if (allDay) {
            sharedPreferencesHelper.apply("pkey_last_used_reminders_all_day", lastRemindersString)
        } else {
            sharedPreferencesHelper.apply("pkey_last_used_reminders", lastRemindersString)
        }
    }

    fun getLastUsedReminders(allDay: Boolean): ArrayList<Int> {
        val lastUsedReminders = if (allDay) {
            sharedPreferencesHelper.getString("pkey_last_used_reminders_all_day", null)
        } else {
            sharedPreferencesHelper.getString("pkey_last_used_reminders", null)
        }

        // A null or empty stored string yields the default, [10] for timed or [900] for all-day.
        if (lastUsedReminders.isNullOrEmpty()) {
            // The default is copied into a new ArrayList so callers can change the result without
            // touching the shared default list.
            return ArrayList(if (allDay) ALL_DAY_DEFAULT else TIMED_DEFAULT)
        }

        val parsedLastUsedList = Gson().fromJson<ArrayList<Int>>(lastUsedReminders, object : TypeToken<ArrayList<Int>>() {}.type)

        // allDayの場合、reminderの設定値がallDay向けかチェックしてallDayのpresetの値と一致しない場合はnullを返す
        val allDayCheckedLastUsedRemindersList = if (allDay) {
            if (parsedLastUsedList.isAllDayReminders()) parsedLastUsedList else null
        } else parsedLastUsedList

        // validateした結果、nullになった場合にも全日のデフォルト値を返す
        return allDayCheckedLastUsedRemindersList ?: ArrayList(ALL_DAY_DEFAULT)
    }

    // すべて全日のリマインダー設定かどうか
    private fun List<Int>.isAllDayReminders(): Boolean {
        // Example: 900 + 540 = 1440 passes, and -540 + 540 = 0 passes, but a timed 10 gives 550
        // and fails. An empty list passes, because all is true when there are no elements.
        return all { reminder -> (reminder + ALL_DAY_OFFSET) % 1440 == 0 }
    }

    /**
     * Reads the stored count, adds one, writes it back and returns the new value;
     * incrementCommentCount works the same way on its own key.
     */
    fun incrementOvenDetailEventCount(): Int = sharedPreferencesHelper.getInt("show_oven_detail_event_count", 0).plus(1).also {
        sharedPreferencesHelper.apply("show_oven_detail_event_count", it)
    }

    fun incrementCommentCount(): Int = sharedPreferencesHelper.getInt("comment_count", 0).plus(1).also {
        sharedPreferencesHelper.apply("comment_count", it)
    }

    /**
     * Whether Pic Suggest is on; off until the user turns it on.
     */
    var isPicSuggestEnabled: Boolean
        get() = sharedPreferencesHelper.getBoolean("pic_suggest_enabled", false)
        set(value) = sharedPreferencesHelper.apply("pic_suggest_enabled", value)

    fun setEventHistoryEnabled(enabled: Boolean) {
        // Skips the write when the stored value already matches. An unset key reads as true.
        if (isEventHistoryEnabled() == enabled) return
        sharedPreferencesHelper.apply(
            "event_history_enabled",
            enabled
        )
    }

    fun isEventHistoryEnabled(): Boolean {
        return sharedPreferencesHelper.getBoolean("event_history_enabled", true)
    }

    fun setLastCreatedCalendarTypeLocal(isLocalEvent: Boolean) {
        sharedPreferencesHelper.apply("pkey_is_local_calendar_type", isLocalEvent)
    }

    fun isLocalLastCreatedCalendarType(): Boolean {
        return sharedPreferencesHelper.getBoolean("pkey_is_local_calendar_type", false)
    }

    companion object {

        /**
         * Equals 540 minutes; adding it back turns each all-day preset into a whole multiple of
         * 1440.
         */
        const val ALL_DAY_OFFSET = 1440 - 900 // 終日設定のOFFSET値

        val TIMED_PRESETS = listOf(0, 10, 120)

        /**
         * Evaluates to [10].
         */
        private val TIMED_DEFAULT = listOf(TIMED_PRESETS[1])

        /**
         * Evaluates to [-540, 900, 2340].
         */
        val ALL_DAY_PRESETS = listOf(0, 1440, 1440 * 2).map { it - ALL_DAY_OFFSET }

        /**
         * Evaluates to [900].
         */
        private val ALL_DAY_DEFAULT = listOf(ALL_DAY_PRESETS[1])
    }
}
