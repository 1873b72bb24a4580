/*
 * Backs the app's ad features with remote calls. It fetches ad configuration through the shared
 * network requester and loads ad images with Coil's singleton loader on the network dispatcher.
 * Sticker, tracking and reporting calls are handed to the injected TrackingApi. Each post method
 * copies its arguments into the matching ads3 request object and posts it. No state is kept
 * between calls apart from the injected collaborators.
 */
package works.jubilee.timetree.data.adstimetreeapi

import coil3.ImageLoader
import coil3.SingletonImageLoader
import coil3.asDrawable
import coil3.request.ImageRequest
import ads.timetree.response.AdsTimeTreeConfigResponse
import ads3.AppAdsBounce
import ads3.AppAdsClick
import ads3.AppAdsConversion
import ads3.AppAdsImpression
import ads3.AppAdsLog
import ads3.AppAdsVideoPlay
import ads3.TrackingApi
import android.content.Context
import android.graphics.drawable.Drawable
import endpoints.AdsEndpoint
import javax.inject.Inject
import kotlinx.coroutines.withContext
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers
import works.jubilee.timetree.core.net.ApiRequest
import works.jubilee.timetree.core.net.NetworkRequester
import kotlin.reflect.typeOf

class AdsRemoteDataSource @Inject constructor(
  private val endpoint: AdsEndpoint,
  private val networkRequester: NetworkRequester,
  private val legacyAdsApi: TrackingApi,
  private val appCoroutineDispatchers: AppCoroutineDispatchers,
) {

  // Boolean flags are sent as "1" / "0".
  private fun buildQueryParams(
    country: String,
    ifa: String,
    lat: Boolean,
    ttifa: String,
    optout: Boolean,
  ): List<Pair<String, String>> = listOf(
    "country" to country,
    "ifa" to ifa,
    "lat" to if (lat) "1" else "0",
    "ttifa" to ttifa,
    "optout" to if (optout) "1" else "0"
  )

  /**
   * Builds a request for the config endpoint with the device and opt-out details as query
   * parameters. For example, lat=true and optout=false are sent as lat=1 and optout=0.
   */
  suspend fun getConfig(
    country: String,
    ifa: String,
    lat: Boolean,
    ttifa: String,
    optout: Boolean,
  ): AdsTimeTreeConfigResponse {
    // The query list is given to ApiRequest.request as a lambda instead of as a ready list.
    return ApiRequest.request(endpoint.config, { buildQueryParams(country, ifa, lat, ttifa, optout) })
      .run {
        // typeOf supplies the full response type so the requester can map the body to
        // AdsTimeTreeConfigResponse.
        networkRequester.request<AdsTimeTreeConfigResponse>(this, null, typeOf<AdsTimeTreeConfigResponse>())
      }
  }

  /**
   * Runs on the network dispatcher and suspends until Coil finishes the request.
   */
  suspend fun getImageDrawable(
    context: Context,
    url: String
  ): Drawable = withContext(appCoroutineDispatchers.network) {
    val loader: ImageLoader = SingletonImageLoader.get(context)
    val request = ImageRequest.Builder(context).data(url).build()
    // When the result carries no image, for example after a failed load, this throws a plain
    // Exception naming the URL, so callers must handle the failure.
    loader.execute(request).image?.asDrawable(context.resources)
      ?: throw Exception("image load failed: $url")
  }

  /**
   * The result is nullable, so callers must handle a missing sticker JSON.
   */
  suspend fun getStickerJsonString(
    context: Context,
    url: String,
  ): String? = legacyAdsApi.getStickerJsonString(context, url)

  suspend fun getTracking(
    context: Context,
    url: String,
  ) = legacyAdsApi.getTracking(context, url)

  suspend fun postBounce(
    creativeId: String,
    mrid: String,
    ifa: String,
    ttifa: String,
    optout: Int,
    elapsedMsec: Long,
  ) {
    // Bounce reports carry the elapsed time in milliseconds, alongside the same identity fields
    // that the other reports use.
    legacyAdsApi.postBounce(
      AppAdsBounce(creativeId, mrid, ifa, ttifa, optout, elapsedMsec)
    )
  }

  suspend fun postClick(
    creativeId: String,
    mrid: String,
    ifa: String,
    ttifa: String,
    optout: Int,
    clickedPart: String,
    adViewId: String?,
    placedView: String?,
  ) {
    legacyAdsApi.postClick(
      AppAdsClick(creativeId, mrid, ifa, ttifa, optout, clickedPart, adViewId, placedView)
    )
  }

  suspend fun postEventCreationConversion(
    creativeId: String,
    mrid: String,
    ifa: String,
    ttifa: String,
    optout: Int,
    cvName: String,
    calendarId: Long,
    eventIds: String?,
    adViewId: String?,
    placedView: String?,
  ) {
    // eventIds is nullable and is passed through unchanged.
    legacyAdsApi.postConversion(
      AppAdsConversion(creativeId, mrid, ifa, ttifa, optout, cvName, calendarId, eventIds, adViewId, placedView)
    )
  }

  suspend fun postImpression(
    creativeId: String,
    mrid: String,
    ifa: String,
    ttifa: String,
    optout: Int,
    adRequestId: String,
    adViewId: String?,
    placedView: String?,
  ) {
    legacyAdsApi.postImpression(
      AppAdsImpression(creativeId, mrid, ifa, ttifa, optout, adRequestId, adViewId, placedView)
    )
  }

  suspend fun postLog(appAdsLog: AppAdsLog) {
    // A new AppAdsLog is built from the four fields of the given log rather than posting the given
    // instance itself.
    legacyAdsApi.postLog(
      AppAdsLog(appAdsLog.user, appAdsLog.requests, appAdsLog.views, appAdsLog.placements)
    )
  }

  suspend fun postCyraNixConversion(
    creativeId: String,
    mrid: String,
    ifa: String,
    ttifa: String,
    optout: Int,
    cvName: String,
    calendarId: Long,
    adViewId: String?,
    placedView: String?,
  ) {
    // Matches postEventCreationConversion, except that eventIds is always sent as null.
    legacyAdsApi.postConversion(
      AppAdsConversion(creativeId, mrid, ifa, ttifa, optout, cvName, calendarId, null, adViewId, placedView)
    )
  }

  suspend fun postVideoPlay(
    creativeId: String,
    mrid: String,
    ifa: String,
    ttifa: String,
    optout: Int,
    adRequestId: String,
    playedSeconds: Int?,
    adViewId: String?,
    placedView: String?,
  ) {
    // playedSeconds may be null and is forwarded as is.
    legacyAdsApi.postVideoPlay(
      AppAdsVideoPlay(creativeId, mrid, ifa, ttifa, optout, adRequestId, playedSeconds, adViewId, placedView)
    )
  }
}
