/*
 * Exposes the settings held by SettingLocalDataSource as one injected instance. Each method passes
 * its arguments straight to the data source method of the same name and returns that result
 * unchanged. Defaults, key names and the time zone fallback all come from the data source, so
 * callers see the same behavior through either class.
 */
package works.jubilee.timetree.repository.setting

import javax.inject.Inject
import javax.inject.Singleton
import org.threeten.bp.ZoneId

@Singleton
class SettingRepository @Inject constructor(
    private val localDataSource: SettingLocalDataSource,
) {
    fun getAppearanceTimeZoneEnable(): Boolean {
        return localDataSource.getAppearanceTimeZoneEnable()
    }

    fun setAppearanceTimeZoneEnable(enable: Boolean) {
        localDataSource.setAppearanceTimeZoneEnable(enable)
    }

    fun getCalendarJoinAt(calendarId: Long): Long {
        return localDataSource.getCalendarJoinAt(calendarId)
    }

    fun setCalendarJoinAt(calendarId: Long, joinAt: Long) {
        localDataSource.setCalendarJoinAt(calendarId, joinAt)
    }

    /**
     * Can write as well as read: when no zone id is stored, the data source stores its default
     * zone and returns it.
     */
    fun getDeviceTimeZone(): ZoneId {
        return localDataSource.getDeviceTimeZone()
    }

    fun setDeviceTimeZone(tzid: ZoneId) {
        localDataSource.setDeviceTimeZone(tzid)
    }

    fun getLastUsedCalendarId(): Long {
        return localDataSource.getLastUsedCalendarId()
    }

    /**
     * Returns false until the matching setter has stored true.
     */
    fun getNorroTiaWarningComplete(): Boolean {
        return localDataSource.getNorroTiaWarningComplete()
    }

    fun setNorroTiaWarningComplete(complete: Boolean) {
        localDataSource.setNorroTiaWarningComplete(complete)
    }

    fun getNorroTiaWebSearchWarningComplete(): Boolean {
        return localDataSource.getNorroTiaWebSearchWarningComplete()
    }

    fun setNorroTiaWebSearchWarningComplete(complete: Boolean) {
        localDataSource.setNorroTiaWebSearchWarningComplete(complete)
    }
}
