/*
 * Fetches an ad for a request and returns the decoded response, or null on failure. The request is
 * serialized with the shared Json instance and sent through RequestSpec on the network scheduler.
 * It is awaited as a coroutine, and the returned JSONObject is decoded with the same Json
 * settings.
 */
package works.jubilee.timetree.di.data.api

import app.api.moloco.AppAdsMolocoRequest
import app.api.moloco.AppAdsMolocoResponse
import app.api.moloco.MolocoDspAdService
import app.rx.AppRxSchedulers
import java.util.concurrent.CancellationException
import kotlinx.coroutines.rx2.await
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonBuilder
import org.json.JSONObject
import works.jubilee.timetree.net.HttpMethod
import works.jubilee.timetree.net.RequestSpec

class MolocoAdsApi(
    private val schedulers: AppRxSchedulers
) : MolocoDspAdService {
    /**
     * Used for both encoding and decoding: unknown response keys are ignored, and null properties
     * are left out of encoded output.
     */
    private val json = Json { configureJson() }

    // Any failure other than cancellation yields null.
    override suspend fun getMolocoDspAd(param: AppAdsMolocoRequest): AppAdsMolocoResponse? {
        return try {
            // Turns the request into a JSON string and then into the JSONObject body that
            // RequestSpec takes.
            val serializedBody = JSONObject(json.encodeToString<AppAdsMolocoRequest>(param))
            RequestSpec(
                HttpMethod.GET,
                "https://adservfnt-asia.adsmoloco.com/adserver/v1",
                serializedBody
            ).request()
                .map(::decodeResponse)
                .subscribeOn(schedulers.network)
                .await()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            null
        }
    }

    private fun decodeResponse(json1: JSONObject): AppAdsMolocoResponse {
        return json.decodeFromString(AppAdsMolocoResponse.serializer(), json1.toString())
    }

    private fun JsonBuilder.configureJson() {
        ignoreUnknownKeys = true
        explicitNulls = false
    }
}
