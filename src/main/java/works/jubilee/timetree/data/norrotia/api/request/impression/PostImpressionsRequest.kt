/*
 * Sends impression data for public calendars to the server as a JSON post. invoke pairs the
 * endpoint's post request with a body provider that holds the model, and the requester sends it.
 * The reply is decoded as Unit, so nothing is returned.
 */
package works.jubilee.timetree.data.norrotia.api.request.impression

import api.endpoints.NorroTiaEndpoint
import javax.inject.Inject
import kotlin.reflect.typeOf
import app.cyranix.PostPublicCalendarsImpressionsRequestModel
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import works.jubilee.timetree.core.net.ApiRequest
import works.jubilee.timetree.core.net.JsonBodies
import works.jubilee.timetree.core.net.NetworkRequester
import works.jubilee.timetree.core.net.RequestBodyProvider

class PostImpressionsRequest @Inject constructor(
    private val endpoint: NorroTiaEndpoint,
    private val networkRequester: NetworkRequester,
) {
    suspend operator fun invoke(
        postPublicCalendarsImpressionsRequestModel: PostPublicCalendarsImpressionsRequestModel,
    ) {
        networkRequester.request<Unit>(
            requestData = ApiRequest.request(
                endpoint.postPublicCalendarsImpressions(),
                bodyBuilder = ImpressionRequestBody(postPublicCalendarsImpressionsRequestModel),
            ),
            null,
            typeOf<Unit>(),
        )
    }

    // Serializes the model to JSON when the request body is built.
    private class ImpressionRequestBody(
        private val model: PostPublicCalendarsImpressionsRequestModel,
    ) : RequestBodyProvider {

        /**
         * Uses the shared JsonBodies configuration with the model's generated serializer, then
         * tags the encoded text with the shared JSON media type so that the body is sent as JSON.
         */
        override fun createBody(): RequestBody =
            JsonBodies.json
                .encodeToString(PostPublicCalendarsImpressionsRequestModel.serializer(), model)
                .toRequestBody(JsonBodies.JSON_MIME_TYPE)
    }
}
