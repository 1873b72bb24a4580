/*
 * Maps index syntax onto per-country holiday flags: store[country] reads a flag and store[country]
 * = flag writes one, each call passing straight to the local data source.
 */
package works.jubilee.timetree.data.usersetting

import works.jubilee.timetree.domain.usersetting.HolidayCountry as Country

class HolidayEnabledStore(
    private val localDataSource: UserSettingLocalDataSource,
) {
    operator fun get(country: Country): Boolean {
        return localDataSource.isHolidayEnabled(country)
    }

    operator fun set(country: Country, enabled: Boolean) {
        localDataSource.setHolidayEnabled(country, enabled)
    }
}
