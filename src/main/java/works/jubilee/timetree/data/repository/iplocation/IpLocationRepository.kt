/*
 * Fetches a location string from the ip_locations API endpoint and caches it in
 * IpLocationDataStore. syncIpLocations sends a GET to the SSL base URL plus the path, wraps the
 * outcome in a Result, and stores the location only on success.
 */
package works.jubilee.timetree.data.repository.iplocation

import android.net.Uri
import app.buildconfig.EnvironmentConfig
import works.jubilee.timetree.core.net.ApiRequest
import works.jubilee.timetree.core.net.ApiRequest2
import works.jubilee.timetree.core.net.NetworkRequester
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlin.reflect.typeOf

class IpLocationRepository @Inject constructor(
    private val networkRequester: NetworkRequester,
    private val ipLocationDataStore: IpLocationDataStore,
    private val environmentConfig: EnvironmentConfig,
) {

    companion object {
        private const val IP_LOCATIONS_PATH = "/v1/ip_locations"
    }

    suspend fun getIpLocation(): String? = ipLocationDataStore.getIpLocation()

    suspend fun setIpLocation(ipLocation: String) = ipLocationDataStore.setIpLocation(ipLocation)

    suspend fun syncIpLocations(): Result<IpLocationResponse> {
        val response = try {
            val request = ApiRequest.request(
                ApiRequest2.GetRequest(true, uri = Uri.parse(environmentConfig.apiSSLUrl + IP_LOCATIONS_PATH)),
            )
            // A non-IpLocationResponse result throws here and becomes a failure Result below.
            Result.success(networkRequester.request(request, null, typeOf<IpLocationResponse>()) as IpLocationResponse)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.failure(e)
        }
        // Returning early leaves any previously cached location untouched.
        response.onFailure {
            return response
        }
        response.onSuccess { ipLocationsResponse ->
            ipLocationDataStore.setIpLocation(ipLocationsResponse.location)
        }
        return response
    }
}
