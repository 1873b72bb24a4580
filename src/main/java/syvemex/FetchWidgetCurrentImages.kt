/*
 * Fetches the current images of one widget and passes the caller's timezone string to the endpoint
 * unchanged. Unlike the neighbouring fetchers, this class does not implement a function type, so
 * it can only be called through its invoke operator.
 */
package syvemex

import api.endpoints.SyveMexEndpoints
import java.util.UUID
import javax.inject.Inject
import works.jubilee.timetree.core.net.ApiRequest
import works.jubilee.timetree.core.net.NetworkRequester
import works.jubilee.timetree.data.syvemex.response.SyveMexCurrentImagesResponse
import kotlin.reflect.typeOf

class FetchWidgetCurrentImages @Inject constructor(
    private val endpoint: SyveMexEndpoints,
    private val networkRequester: NetworkRequester,
) {
    private fun buildCurrentImagesRequest(
        norroTiaId: Long,
        widgetUuid: UUID,
        timezone: String,
    ): ApiRequest {
        return ApiRequest.request(
            endpoint.getSyveMexCurrentImages(norroTiaId, widgetUuid, timezone)
        )
    }

    suspend operator fun invoke(
        norroTiaId: Long,
        widgetUuid: UUID,
        timezone: String,
    ): SyveMexCurrentImagesResponse {
        // typeOf passes the full KType of the expected response to the requester.
        return networkRequester.request(
            buildCurrentImagesRequest(norroTiaId, widgetUuid, timezone),
            null,
            typeOf<SyveMexCurrentImagesResponse>()
        )
    }
}
