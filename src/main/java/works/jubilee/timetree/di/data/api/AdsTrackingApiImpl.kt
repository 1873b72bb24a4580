/*
 * Sends ad tracking events to the server as fire-and-forget network calls. Five methods post a
 * serialized event to a path built from its creativeId, postLog posts to one fixed path, and
 * getTracking issues a GET to a URL the caller supplies. All the methods share one Json instance
 * and the same try/catch shape. Callers get no result and see no error except coroutine
 * cancellation.
 */
package works.jubilee.timetree.di.data.api

import android.content.Context
import app.ads.AdEventService
import app.ads.AppAdsBounce
import app.ads.AppAdsClick
import app.ads.AppAdsConversion
import app.ads.AppAdsImpression
import app.ads.AppAdsLog
import app.ads.AppAdsVideoPlay
import app.rx.AppRxSchedulers
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import org.json.JSONObject
import kotlinx.coroutines.rx2.await
import java.util.concurrent.CancellationException
import works.jubilee.timetree.net.CallbackRequest
import works.jubilee.timetree.net.ApiUrls
import works.jubilee.timetree.net.AuthenticatedApiCall
import works.jubilee.timetree.net.HttpMethod

// Tracking calls are best-effort: failures are swallowed, cancellation is rethrown.
class AdsTrackingApiImpl(private val schedulers: AppRxSchedulers) : AdEventService {

    private val json = Json {
        ignoreUnknownKeys = true
        // Null properties are left out of the encoded body instead of being written as explicit
        // nulls.
        explicitNulls = false
    }

    override suspend fun getTracking(context: Context, url: String) {
        try {
            // The response is discarded, and the call passes null for both trailing arguments.
            CallbackRequest(HttpMethod.GET, url, null, null).request(context)
        } catch (ex: CancellationException) {
            // On the JVM, coroutine cancellation arrives as this exception type. This clause must
            // stay ahead of the Exception catch, or cancellation would be swallowed and the caller
            // would carry on as if the request had finished.
            throw ex
        } catch (ignored: Exception) {
        }
    }

    override suspend fun postBounce(param: AppAdsBounce) {
        try {
            // The event is encoded to a JSON string, then parsed back into a JSONObject for the
            // request body. For example, a creativeId of 42 gives the path
            // tta/creatives/42/bounces. A failure while encoding or parsing ends in the same
            // silent catch.
            AuthenticatedApiCall(
                HttpMethod.POST,
                ApiUrls.getServiceURI("tta/creatives/${param.creativeId}/bounces"),
                JSONObject(json.encodeToString(param)),
            ).request()
                .subscribeOn(schedulers.network)
                .await()
        } catch (ex: CancellationException) {
            throw ex
        } catch (ignored: Exception) {
        }
    }

    override suspend fun postClick(param: AppAdsClick) {
        try {
            // subscribeOn runs the request on the network scheduler, and await suspends until it
            // completes. Cancelling the coroutine disposes the subscription.
            AuthenticatedApiCall(
                HttpMethod.POST,
                ApiUrls.getServiceURI("tta/creatives/${param.creativeId}/clicks"),
                JSONObject(json.encodeToString(param)),
            ).request()
                .subscribeOn(schedulers.network)
                .await()
        } catch (ex: CancellationException) {
            throw ex
        } catch (ignored: Exception) {
        }
    }

    override suspend fun postConversion(param: AppAdsConversion) {
        try {
            AuthenticatedApiCall(
                HttpMethod.POST,
                ApiUrls.getServiceURI("tta/creatives/${param.creativeId}/conversions"),
                JSONObject(json.encodeToString(param)),
            ).request()
                .subscribeOn(schedulers.network)
                .await()
        } catch (ex: CancellationException) {
            throw ex
        } catch (ignored: Exception) {
        }
    }

    override suspend fun postImpression(param: AppAdsImpression) {
        try {
            AuthenticatedApiCall(
                HttpMethod.POST,
                ApiUrls.getServiceURI("tta/creatives/${param.creativeId}/impressions"),
                JSONObject(json.encodeToString(param)),
            ).request()
                .subscribeOn(schedulers.network)
                .await()
        } catch (ex: CancellationException) {
            throw ex
        } catch (ignored: Exception) {
        }
    }

    override suspend fun postLog(param: AppAdsLog) {
        try {
            // This path takes no creativeId, so every log event goes to the same endpoint.
            AuthenticatedApiCall(
                HttpMethod.POST,
                ApiUrls.getServiceURI("tta/logs"),
                JSONObject(json.encodeToString(param)),
            ).request()
                .subscribeOn(schedulers.network)
                .await()
        } catch (ex: CancellationException) {
            throw ex
        } catch (ignored: Exception) {
        }
    }

    override suspend fun postVideoPlay(param: AppAdsVideoPlay) {
        try {
            // A creativeId of 7 gives tta/creatives/7/video_plays.
            AuthenticatedApiCall(
                HttpMethod.POST,
                ApiUrls.getServiceURI("tta/creatives/${param.creativeId}/video_plays"),
                JSONObject(json.encodeToString(param)),
            ).request()
                .subscribeOn(schedulers.network)
                .await()
        } catch (ex: CancellationException) {
            throw ex
        } catch (ignored: Exception) {
        }
    }
}
