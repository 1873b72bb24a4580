/*
 * Registers and unregisters the user's device with the calendar API. putDevice sends the
 * parameter's JSON object as the request body to the put-device endpoint, and deleteDevice calls
 * the delete endpoint with no body. Both expect no response content, typed as Unit.
 */
package works.jubilee.timetree.data.repository.device

import api.endpoints.CalendarEndpoints
import javax.inject.Inject
import javax.inject.Singleton
import works.jubilee.timetree.core.net.ApiRequest
import works.jubilee.timetree.core.net.NetworkRequester
import works.jubilee.timetree.core.net.RequestBodyProvider

@Singleton
class UserDeviceRepository @Inject constructor(
    private val endpoint: CalendarEndpoints,
    private val networkRequester: NetworkRequester
) {
    suspend fun putDevice(deviceParam: DeviceParam) {
        networkRequester.request<Unit>(ApiRequest.request(requestEndpoint = endpoint.getPutUserDevice(), bodyBuilder = RequestBodyProvider.asJsonFromJsonObject(deviceParam.toJSONObject())))
    }

    suspend fun deleteDevice() {
        networkRequester.request<Unit>(ApiRequest.request(requestEndpoint = endpoint.getDeleteUserDevice()))
    }
}
