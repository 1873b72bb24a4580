/*
 * Fetches one widget by owner id and UUID. Two role flags pick one of three endpoint variants. The
 * shared NetworkRequester then decodes the reply as SyveMexSingleResponse. Because the class
 * implements a suspend function type, callers can invoke it directly or pass it wherever that
 * function type is expected.
 */
package syvemex

import api.endpoints.SyveMexEndpoints
import java.util.UUID
import javax.inject.Inject
import works.jubilee.timetree.core.net.ApiRequest
import works.jubilee.timetree.core.net.NetworkRequester
import works.jubilee.timetree.data.syvemex.response.SyveMexSingleResponse
import kotlin.reflect.typeOf

class FetchWidgetByRole @Inject constructor(
    private val endpoint: SyveMexEndpoints,
    private val networkRequester: NetworkRequester,
) : suspend (Long, UUID, Boolean, Boolean) -> SyveMexSingleResponse {
    private fun buildWidgetRequest(
        norroTiaId: Long,
        widgetUuid: UUID,
        isManager: Boolean,
        isReviewer: Boolean,
    ): ApiRequest {
        return ApiRequest.request(
            // Reviewer access takes precedence over manager access.
            when {
                // For example, with both isManager and isReviewer true the reviewer endpoint is
                // still used. Only false/false reaches the plain endpoint.
                isReviewer -> endpoint.getReviewerSyveMex(norroTiaId, widgetUuid)
                isManager -> endpoint.getManagedSyveMex(norroTiaId, widgetUuid)
                else -> endpoint.getSyveMex(norroTiaId, widgetUuid)
            }
        )
    }

    override suspend operator fun invoke(
        norroTiaId: Long,
        widgetUuid: UUID,
        isManager: Boolean,
        isReviewer: Boolean,
    ): SyveMexSingleResponse {
        return networkRequester.request(
            buildWidgetRequest(norroTiaId, widgetUuid, isManager, isReviewer),
            null,
            typeOf<SyveMexSingleResponse>()
        )
    }
}
