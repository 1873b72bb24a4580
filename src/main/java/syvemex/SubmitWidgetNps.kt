/*
 * Submits an NPS score, a reason and a subscription day count for one widget. These values go into
 * a JSON body whose keys are fixed here, and the body is sent to the widget's NPS endpoint. The
 * reply is requested as Unit, so callers get nothing back.
 */
package syvemex

import api.endpoints.SyveMexEndpoints
import java.util.UUID
import javax.inject.Inject
import works.jubilee.timetree.core.net.ApiRequest
import works.jubilee.timetree.core.net.NetworkRequester
import works.jubilee.timetree.core.net.RequestBodyProvider
import kotlin.reflect.typeOf

class SubmitWidgetNps @Inject constructor(
    private val endpoint: SyveMexEndpoints,
    private val networkRequester: NetworkRequester,
) : suspend (Long, UUID, Int, String, Long) -> Unit {
    private fun buildNpsRequest(
        norroTiaId: Long,
        widgetUUID: UUID,
        score: Int,
        reason: String,
        subscriptionDays: Long,
    ): ApiRequest {
        return ApiRequest.request(
            endpoint.getSyveMexNps(norroTiaId, widgetUUID),
            bodyBuilder = RequestBodyProvider.asJsonFrom(
                "nps_score" to score,
                "nps_reason" to reason,
                "subscription_days" to subscriptionDays
            )
        )
    }

    override suspend operator fun invoke(
        norroTiaId: Long,
        widgetUUID: UUID,
        score: Int,
        reason: String,
        subscriptionDays: Long,
    ) {
        return networkRequester.request(
            buildNpsRequest(norroTiaId, widgetUUID, score, reason, subscriptionDays),
            null,
            typeOf<Unit>()
        )
    }
}
