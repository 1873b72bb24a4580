/*
 * Keeps device-calendar settings in shared preferences: the id of the calendar last chosen and a
 * JSON copy of a calendar object. load parses that JSON, or builds a default when none is stored,
 * and always stamps id -10, leaved false and the LOCAL purpose on the result; refresh reuses load.
 * getLastUsedCalendarId checks the saved id against the writable calendars from
 * ImportableCalendarModel.
 */
package works.jubilee.timetree.model

import works.jubilee.timetree.constant.PurposeType
import app.prefs.SharedPreferencesHelper
import com.google.gson.Gson
import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton
import works.jubilee.timetree.core.core.lazy
import works.jubilee.timetree.db.OvenCalendar
import works.jubilee.timetree.util.DefaultCalendars

@Singleton
class LocalCalendarModel @Inject constructor(
    sharedPreferencesHelperProvider: Provider<SharedPreferencesHelper>,
    importableCalendarModelProvider: Provider<ImportableCalendarModel>
) : CalendarRepository {
    private val importableCalendarModel: ImportableCalendarModel by lazy(
        importableCalendarModelProvider
    )
    private val sharedPreferencesHelper: SharedPreferencesHelper by lazy(
        sharedPreferencesHelperProvider
    )

    /**
     * 最後に使われたカレンダーのIDを取得する。
     * 保存されたIDが書き込み可能なカレンダーにない場合は端末上のカレンダー一覧の先頭を返す。
     * 端末上にカレンダーがない場合は -1L を返す
     */
    fun getLastUsedCalendarId(): Long {
        val lastUsedCalendarId =
            sharedPreferencesHelper.getLong("pkey_local_calendar_last_used_id", -1L)
        // Loaded even when no id is saved, because the fallback below needs the same list.
        val allWritableCalendars = importableCalendarModel.loadWritable()
        // Example: a saved id 5 with writable ids 3 and 7 matches nothing, so the first calendar,
        // 3, is returned; a saved 7 returns 7.
        if (lastUsedCalendarId != -1L) {
            val lastUsedCalendar =
                allWritableCalendars.find { it.id == lastUsedCalendarId }
            if (lastUsedCalendar != null) {
                return lastUsedCalendar.id
            }
        }

        // 保存されていなければ先頭のカレンダー、端末にカレンダーがなければ -1L を返す
        return if (allWritableCalendars.isNotEmpty()) {
            allWritableCalendars.first().id
        } else {
            -1L
        }
    }

    /**
     * calendarId is ignored, and every call reads the same stored JSON.
     */
    override fun load(calendarId: Long): OvenCalendar {
        val json = sharedPreferencesHelper.getString("pkey_local_calendar", "")

        val calendar = if (json.isNullOrEmpty()) {
            DefaultCalendars.createDefaultCalendar()
        } else {
            Gson().fromJson(json, OvenCalendar::class.java)
        }

        // Only a missing value is defaulted to on; a stored false is kept.
        if (calendar.pushAlert == null) {
            calendar.pushAlert = true
        }
        calendar.id = -10L
        calendar.leaved = false
        calendar.purpose = PurposeType.LOCAL.key

        return calendar
    }

    override fun refresh(calendar: OvenCalendar) {
        val dbCalendar = load(-10L)
        calendar.copyProperties(dbCalendar)
    }

    /**
     * 対象のカレンダーIDを端末カレンダーの最終選択カレンダーとして保存する。
     */
    fun setLastUsedCalendarId(id: Long) {
        sharedPreferencesHelper.apply("pkey_local_calendar_last_used_id", id)
    }
}
