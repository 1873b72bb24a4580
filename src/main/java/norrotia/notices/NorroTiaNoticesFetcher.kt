/*
 * Fetches the notices for one NorroTia id in a given language. It builds an ApiRequest from the
 * endpoint's notices call and hands it to the injected NetworkRequester, which returns the decoded
 * NorroTiaNoticesResponse. Because invoke is an operator, callers use an instance like a suspend
 * function.
 */
package norrotia.notices

import api.endpoints.NorroTiaEndpoint
import javax.inject.Inject
import kotlin.reflect.typeOf
import norrotia.api.response.NorroTiaNoticesResponse
import works.jubilee.timetree.core.net.ApiRequest
import works.jubilee.timetree.core.net.NetworkRequester

class NorroTiaNoticesFetcher @Inject constructor(
    private val endpoint: NorroTiaEndpoint,
    private val networkRequester: NetworkRequester
) {

    /**
     * Suspends until the request finishes. Nothing here catches errors, so failures from
     * NetworkRequester reach the caller.
     */
    suspend operator fun invoke(
        norroTiaId: Long,
        lang: String
    ): NorroTiaNoticesResponse {
        // typeOf keeps the full response type, including any generic arguments, so the body can be
        // decoded into NorroTiaNoticesResponse.
        return networkRequester.request(
            buildNoticesRequest(
                norroTiaId = norroTiaId,
                lang = lang
            ),
            null,
            typeOf<NorroTiaNoticesResponse>()
        )
    }

    private fun buildNoticesRequest(
        norroTiaId: Long,
        lang: String
    ): ApiRequest {
        return ApiRequest.request(
            endpoint.getNorroTiaNotices(norroTiaId, lang)
        )
    }
}
