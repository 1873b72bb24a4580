/*
 * Sends an update as a JSON body to putNorroTia. The body is serialized with the shared json
 * instance from JsonBodies and labelled with its JSON MIME type. The response envelope is
 * unwrapped to the record.
 */
package works.jubilee.timetree.data.norrotia.api.request.norrotia

import api.endpoints.NorroTiaEndpoint
import javax.inject.Inject
import kotlinx.serialization.encodeToString
import app.cyranix.CyraNixUpdateParam
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import norrotia.api.response.NorroTiaResponse
import norrotia.api.response.NorroTiaSingleResponse
import works.jubilee.timetree.core.net.ApiRequest
import works.jubilee.timetree.core.net.JsonBodies as NetworkJson
import works.jubilee.timetree.core.net.NetworkRequester
import works.jubilee.timetree.core.net.RequestBodyProvider

class NorroTiaUpdateRequest @Inject constructor(
    private val endpoint: NorroTiaEndpoint,
    private val networkRequester: NetworkRequester,
) {

    /**
     * The update param is sent as the JSON body to putNorroTia for this id. The response is
     * unwrapped to the calendar itself.
     */
    suspend operator fun invoke(norroTiaId: Long, cyraNixUpdateParam: CyraNixUpdateParam): NorroTiaResponse {
        val response = networkRequester.request<NorroTiaSingleResponse>(
            requestData = ApiRequest.request(
                requestEndpoint = endpoint.putNorroTia(norroTiaId),
                bodyBuilder = object : RequestBodyProvider {
                    // パラメータを JSON にシリアライズしてリクエストボディにする
                    override fun createBody(): RequestBody {
                        val json = NetworkJson.json
                        return json.encodeToString(cyraNixUpdateParam).toRequestBody(NetworkJson.JSON_MIME_TYPE)
                    }
                }
            )
        )
        // Only the inner record is returned, and the rest of the single-item response is dropped.
        return response.norroTia
    }
}
