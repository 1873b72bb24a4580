/*
 * Adapts IpLocationRepository to the IpLocationProvider interface, passing its result through
 * unchanged, including null.
 */
package works.jubilee.timetree.di

import calendar.official.IpLocationProvider
import works.jubilee.timetree.data.repository.iplocation.IpLocationRepository
import javax.inject.Inject

class IpLocationRepositoryImpl @Inject constructor(
    private val ipLocationDataSource: IpLocationRepository,
) : IpLocationProvider {
    override suspend fun getIpLocation(): String? {
        return ipLocationDataSource.getIpLocation()
    }
}
