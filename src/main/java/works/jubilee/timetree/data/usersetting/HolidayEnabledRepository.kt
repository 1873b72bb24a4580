/*
 * A thin pass-through that reads and writes one country's holiday flag by delegating straight to
 * UserSettingLocalDataSource.
 */
package works.jubilee.timetree.data.usersetting

import works.jubilee.timetree.domain.usersetting.HolidayCountry

class HolidayEnabledRepository(
    private val localDataSource: UserSettingLocalDataSource,
) {
    fun get(country: HolidayCountry): Boolean = localDataSource.isHolidayEnabled(country)

    fun set(country: HolidayCountry, enabled: Boolean) {
        localDataSource.setHolidayEnabled(country, enabled)
    }
}
