/*
 * Requests public calendars near a latitude/longitude, building the call from the endpoint and
 * sending it through NetworkRequester.
 */
package app.norrotia.usecase

import api.endpoints.NorroTiaEndpoint
import javax.inject.Inject
import kotlin.reflect.typeOf
import norrotia.api.response.NorroTiaListResponse
import works.jubilee.timetree.core.net.ApiRequest
import works.jubilee.timetree.core.net.NetworkRequester

public class PublicCalendarsNearbyUseCase
    @Inject
    constructor(
        private val endpoint: NorroTiaEndpoint,
        private val networkRequester: NetworkRequester,
    ) {
        public suspend operator fun invoke(
            filterGroup: List<String>,
            latitude: Double,
            longitude: Double,
        ): NorroTiaListResponse {
            // Filter group and coordinates reach the endpoint unchanged.
            val request =
                ApiRequest.request(
                    endpoint.getPublicCalendarsNearby(filterGroup, latitude, longitude),
                )

            // typeOf hands the requester the full NorroTiaListResponse type at runtime; the second
            // argument stays null.
            return networkRequester.request(request, null, typeOf<NorroTiaListResponse>())
        }
    }
