/*
 * Reads and writes app settings as SharedPreferences entries through the helper, using one
 * constant key per setting and a per-calendar key for join times. Getters return a fixed default
 * when a key is absent, and setters write with the helper's apply call. The device time zone
 * getter is the only one that also writes: it stores the injected default the first time it finds
 * no stored zone id.
 */
package works.jubilee.timetree.repository.setting

import app.prefs.SharedPreferencesHelper
import javax.inject.Inject
import javax.inject.Provider
import org.threeten.bp.ZoneId
import works.jubilee.timetree.core.core.getValue

class SettingLocalDataSource @Inject constructor(
    private val sharedPreferencesHelper: SharedPreferencesHelper,
    zoneIdProvider: Provider<ZoneId>,
) {
    /**
     * Default zone used when no device zone id is stored, read through the imported getValue
     * delegate on the injected provider.
     */
    private val defaultZoneId: ZoneId by zoneIdProvider

    fun getAppearanceTimeZoneEnable(): Boolean {
        return sharedPreferencesHelper.getBoolean(PREF_APPEARANCE_TIME_ZONE_ENABLE, false)
    }

    fun setAppearanceTimeZoneEnable(enable: Boolean) {
        sharedPreferencesHelper.apply(PREF_APPEARANCE_TIME_ZONE_ENABLE, enable)
    }

    /**
     * Each calendar gets its own key, made of the base key, a colon and the id, so calendar 42
     * reads "calendar_join_at:42". Returns 0 when nothing was stored for that calendar.
     */
    fun getCalendarJoinAt(calendarId: Long): Long {
        return sharedPreferencesHelper.getLong(PREF_CALENDAR_JOIN_AT + ":" + calendarId, 0L)
    }

    /**
     * Builds the key the same way as getCalendarJoinAt, so a value written here is found by that
     * read.
     */
    fun setCalendarJoinAt(calendarId: Long, joinAt: Long) {
        sharedPreferencesHelper.apply(PREF_CALENDAR_JOIN_AT + ":" + calendarId, joinAt)
    }

    /**
     * Returns the zone parsed from the stored id when one exists. Otherwise it stores the
     * default's id and returns the default, so later calls read the stored zone instead of asking
     * the provider again.
     */
    fun getDeviceTimeZone(): ZoneId {
        val id = sharedPreferencesHelper.getString(PREF_DEVICE_TIME_ZONE_ID, null)
        id?.let {
            ZoneId.of(it)?.let { tz ->
                return tz
            }
        }

        // Falls back to the provided default zone and stores it
        return defaultZoneId.also {
            sharedPreferencesHelper.apply(PREF_DEVICE_TIME_ZONE_ID, it.id)
        }
    }

    fun setDeviceTimeZone(tzid: ZoneId) {
        sharedPreferencesHelper.apply(PREF_DEVICE_TIME_ZONE_ID, tzid.id)
    }

    /**
     * Returns -1 when no id has been stored; no method in this class writes this key.
     */
    fun getLastUsedCalendarId(): Long {
        return sharedPreferencesHelper.getLong(PREF_LAST_USED_CALENDAR_ID, -1L)
    }

    fun getNorroTiaWarningComplete(): Boolean {
        return sharedPreferencesHelper.getBoolean(PREF_PUBLIC_CALENDAR_WARNING, false)
    }

    fun setNorroTiaWarningComplete(complete: Boolean) {
        sharedPreferencesHelper.apply(PREF_PUBLIC_CALENDAR_WARNING, complete)
    }

    fun getNorroTiaWebSearchWarningComplete(): Boolean {
        return sharedPreferencesHelper.getBoolean(PREF_PUBLIC_CALENDAR_WEB_SEARCH_WARNING, false)
    }

    fun setNorroTiaWebSearchWarningComplete(complete: Boolean) {
        sharedPreferencesHelper.apply(PREF_PUBLIC_CALENDAR_WEB_SEARCH_WARNING, complete)
    }

    private companion object {
        const val PREF_APPEARANCE_TIME_ZONE_ENABLE = "appearance_time_zone_enable"
        const val PREF_CALENDAR_JOIN_AT = "calendar_join_at"
        const val PREF_DEVICE_TIME_ZONE_ID = "device_time_zone_id"
        const val PREF_LAST_USED_CALENDAR_ID = "last_used_calendar_id"
        const val PREF_PUBLIC_CALENDAR_WARNING = "public_calendar_warning"
        const val PREF_PUBLIC_CALENDAR_WEB_SEARCH_WARNING = "public_calendar_web_search_warning"
    }
}
