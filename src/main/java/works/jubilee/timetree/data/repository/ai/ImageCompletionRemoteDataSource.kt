/*
 * Posts a base64-encoded image to the AI image completion endpoint as JSON and decodes the reply
 * as CompletionEventsResponse. The endpoint, request body and a raised read timeout are bundled
 * into one ApiRequest handed to NetworkRequester.
 */
package works.jubilee.timetree.data.repository.ai

import api.endpoints.CalendarEndpoints as Endpoints
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.reflect.typeOf
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import org.threeten.bp.ZoneId
import works.jubilee.timetree.core.net.ApiRequest
import works.jubilee.timetree.core.net.NetworkRequester
import works.jubilee.timetree.core.net.RequestBodyProvider
import works.jubilee.timetree.core.net.RequestOptions

@Singleton
class ImageCompletionRemoteDataSource @Inject constructor(
    private val networkRequester: NetworkRequester,
    private val endpoint: Endpoints,
) {
    /**
     * Internal, so it can only be called from within this module, such as by
     * ImageCompletionRepository.
     */
    internal suspend fun postAiImageCompletion(
        base64Image: String,
        firebaseInstanceId: String,
        lang: String,
        timezone: ZoneId,
    ): CompletionEventsResponse {
        val request = endpoint.postAiImageCompletion()
        // Fields are nested under an image_completion key, and timezone is sent as its ID string.
        // The read timeout is set to 60 seconds for this call, and typeOf gives the requester the
        // type to decode into.
        return networkRequester.request(
            ApiRequest.request(
                request,
                bodyBuilder = RequestBodyProvider.asJsonFromMap(
                    mapOf(
                        "image_completion" to mapOf(
                            "image" to base64Image,
                            "firebase_instance_id" to firebaseInstanceId,
                            "lang" to lang,
                            "timezone" to timezone.id
                        )
                    )
                ),
                requestOptions = RequestOptions(
                    readTimeout = 60.toDuration(DurationUnit.SECONDS),
                ),
            ),
            null,
            typeOf<CompletionEventsResponse>(),
        )
    }
}
