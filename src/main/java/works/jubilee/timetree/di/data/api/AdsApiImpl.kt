/*
 * Sends ad tracking traffic over HTTP for the TrackingApi interface. Each post method builds a
 * service path, often keyed by the event's creativeId, and resolves it with
 * TimeTreeUrls.getServiceURI. It then encodes the event with the shared Json instance, re-parses
 * that text into a JSONObject body, and awaits an ApiRequest POST run on the network scheduler.
 * Sticker fetching lets errors reach the caller. The tracking GET and every post swallow failures
 * but rethrow CancellationException, so coroutine cancellation still propagates.
 */
package works.jubilee.timetree.di.data.api

import android.content.Context
import ads3.AppAdsBounce
import ads3.AppAdsClick
import ads3.AppAdsConversion
import ads3.AppAdsImpression
import ads3.AppAdsLog
import ads3.AppAdsVideoPlay
import ads3.TrackingApi
import app.rx.AppRxSchedulers
import kotlinx.coroutines.rx2.await
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonBuilder
import org.json.JSONObject
import works.jubilee.timetree.net.ApiRequest
import works.jubilee.timetree.net.CallbackRequest
import works.jubilee.timetree.net.HttpMethod
import works.jubilee.timetree.net.TimeTreeUrls
import java.util.concurrent.CancellationException

class AdsApiImpl(
  private val schedulers: AppRxSchedulers,
) : TrackingApi {

  private val json: Json = Json { configureJson() }

  /**
   * Suspends until the Single emits the response text, with subscribeOn moving the request onto
   * the network scheduler; there is no catch, so any error is thrown to the caller.
   */
  override suspend fun getStickerJsonString(context: Context, url: String): String {
    return CallbackRequest(HttpMethod.GET, url, null, null).requestSingle(context)
      .subscribeOn(schedulers.network)
      .await()
  }

  override suspend fun getTracking(context: Context, url: String) {
    try {
      // The result is discarded; only whether the call throws matters here.
      CallbackRequest(HttpMethod.GET, url, null, null).request(context)
    } catch (e: CancellationException) {
      // Rethrown before the general catch so that a cancelled coroutine stops, instead of being
      // treated as an ignored tracking failure.
      throw e
    } catch (e: Exception) {
      // Tracking failures are ignored.
    }
  }

  override suspend fun postBounce(param: AppAdsBounce) {
    try {
      // For example, a creativeId of 42 gives tta/creatives/42/bounces; postClick, postConversion,
      // postImpression and postVideoPlay differ only in the last segment.
      val path = "tta/creatives/${param.creativeId}/bounces"
      val url = TimeTreeUrls.getServiceURI(path)
      // The event is encoded to a string with kotlinx serialization and then parsed into an
      // org.json JSONObject, because ApiRequest is given a JSONObject body here.
      val body = json.encodeToString(AppAdsBounce.serializer(), param).asJsonObject()
      // The method returns only after this request completes or fails.
      ApiRequest(HttpMethod.POST, url, body)
        .request()
        .subscribeOn(schedulers.network)
        .await()
    } catch (e: CancellationException) {
      throw e
    } catch (e: Exception) {
      // Tracking failures are ignored.
    }
  }

  override suspend fun postClick(param: AppAdsClick) {
    try {
      val path = "tta/creatives/${param.creativeId}/clicks"
      val url = TimeTreeUrls.getServiceURI(path)
      val body = json.encodeToString(AppAdsClick.serializer(), param).asJsonObject()
      ApiRequest(HttpMethod.POST, url, body)
        .request()
        .subscribeOn(schedulers.network)
        .await()
    } catch (e: CancellationException) {
      throw e
    } catch (e: Exception) {
      // Tracking failures are ignored.
    }
  }

  override suspend fun postConversion(param: AppAdsConversion) {
    try {
      val path = "tta/creatives/${param.creativeId}/conversions"
      val url = TimeTreeUrls.getServiceURI(path)
      val body = json.encodeToString(AppAdsConversion.serializer(), param).asJsonObject()
      ApiRequest(HttpMethod.POST, url, body)
        .request()
        .subscribeOn(schedulers.network)
        .await()
    } catch (e: CancellationException) {
      throw e
    } catch (e: Exception) {
      // Tracking failures are ignored.
    }
  }

  override suspend fun postImpression(param: AppAdsImpression) {
    try {
      val path = "tta/creatives/${param.creativeId}/impressions"
      val url = TimeTreeUrls.getServiceURI(path)
      val body = json.encodeToString(AppAdsImpression.serializer(), param).asJsonObject()
      ApiRequest(HttpMethod.POST, url, body)
        .request()
        .subscribeOn(schedulers.network)
        .await()
    } catch (e: CancellationException) {
      throw e
    } catch (e: Exception) {
      // Tracking failures are ignored.
    }
  }

  override suspend fun postLog(param: AppAdsLog) {
    try {
      // Unlike the other posts, the log path carries no creative id.
      val path = "tta/logs"
      val url = TimeTreeUrls.getServiceURI(path)
      val body = json.encodeToString(AppAdsLog.serializer(), param).asJsonObject()
      ApiRequest(HttpMethod.POST, url, body)
        .request()
        .subscribeOn(schedulers.network)
        .await()
    } catch (e: CancellationException) {
      throw e
    } catch (e: Exception) {
      // Tracking failures are ignored.
    }
  }

  override suspend fun postVideoPlay(param: AppAdsVideoPlay) {
    try {
      val path = "tta/creatives/${param.creativeId}/video_plays"
      val url = TimeTreeUrls.getServiceURI(path)
      val body = json.encodeToString(AppAdsVideoPlay.serializer(), param).asJsonObject()
      ApiRequest(HttpMethod.POST, url, body)
        .request()
        .subscribeOn(schedulers.network)
        .await()
    } catch (e: CancellationException) {
      throw e
    } catch (e: Exception) {
      // Tracking failures are ignored.
    }
  }

  private fun String.asJsonObject(): JSONObject {
    return JSONObject(this)
  }

  private fun JsonBuilder.configureJson() {
    // This only affects decoding, and these methods only encode.
    ignoreUnknownKeys = true
    // Null properties are left out of the encoded body rather than written as null.
    explicitNulls = false
  }
}
