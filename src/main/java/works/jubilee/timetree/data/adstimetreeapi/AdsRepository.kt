package works.jubilee.timetree.data.adstimetreeapi

import android.content.Context
import android.graphics.drawable.Drawable
import app.ads.AdEventService
import app.ads.AppAdsBounce
import app.ads.AppAdsClick
import app.ads.AppAdsConversion
import app.ads.AppAdsImpression
import app.ads.AppAdsLog
import app.ads.AppAdsVideoPlay
import coil.imageLoader
import coil.request.ImageRequest
import kotlinx.coroutines.withContext
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers
import javax.inject.Inject

/**
 * Gives ad code one entry point for loading ad images and for sending tracking, bounce, click,
 * conversion, impression, video-play and log reports to AdEventService, which is injected along
 * with the coroutine dispatchers.
 */
class AdsRepository @Inject constructor(
    private val appAdsApi: AdEventService,
    private val appCoroutineDispatchers: AppCoroutineDispatchers
) {
    /**
     * Only this method switches dispatcher: it loads the image on the network dispatcher, while
     * every other method here runs in the caller's coroutine context.
     */
    suspend fun getImageDrawable(context: Context, url: String): Drawable = withContext(appCoroutineDispatchers.network) {
        // Creates a Coil request with no size or transformation, so the loader's defaults apply.
        val request = ImageRequest.Builder(context).data(url).build()
        // When Coil's result has no drawable, this throws a plain Exception whose message includes
        // the URL; callers must catch it, because no placeholder is returned.
        context.imageLoader.execute(request).drawable ?: throw Exception("image load failed: $url")
    }

    /**
     * Passes the context and URL straight to the service; nothing here checks or changes the URL.
     */
    suspend fun getTracking(context: Context, url: String) {
        appAdsApi.getTracking(context = context, url = url)
    }

    /**
     * Each post method takes the shared ad fields (creativeId, mrid, ifa, ttifa, optout) as loose
     * parameters and wraps them in the matching request object before sending it.
     */
    suspend fun postBounce(
        creativeId: String,
        mrid: String,
        ifa: String,
        ttifa: String,
        optout: Int,
        elapsedMsec: Long
    ) {
        // elapsedMsec is sent exactly as given; this code does no unit conversion.
        appAdsApi.postBounce(
            AppAdsBounce(
                creativeId = creativeId,
                mrid = mrid,
                ifa = ifa,
                ttifa = ttifa,
                optout = optout,
                elapsedMsec = elapsedMsec
            )
        )
    }

    /**
     * Unlike impression and video play, a click report carries no adRequestId; its extra field is
     * clickedPart.
     */
    suspend fun postClick(
        creativeId: String,
        mrid: String,
        ifa: String,
        ttifa: String,
        optout: Int,
        clickedPart: String,
        adViewId: String?,
        placedView: String?
    ) {
        appAdsApi.postClick(
            AppAdsClick(
                creativeId = creativeId,
                mrid = mrid,
                ifa = ifa,
                ttifa = ttifa,
                optout = optout,
                clickedPart = clickedPart,
                adViewId = adViewId,
                placedView = placedView
            )
        )
    }

    /**
     * This shares the postConversion endpoint with postCyraNixConversion; only this one passes
     * eventIds.
     */
    suspend fun postEventCreationConversion(
        creativeId: String,
        mrid: String,
        ifa: String,
        ttifa: String,
        optout: Int,
        cvName: String,
        calendarId: Long,
        eventIds: List<String>?,
        adViewId: String?,
        placedView: String?
    ) {
        appAdsApi.postConversion(
            AppAdsConversion(
                creativeId = creativeId,
                mrid = mrid,
                ifa = ifa,
                ttifa = ttifa,
                optout = optout,
                cvName = cvName,
                calendarId = calendarId,
                eventIds = eventIds,
                adViewId = adViewId,
                placedView = placedView
            )
        )
    }

    /**
     * adRequestId is required here, but adViewId and placedView may be null.
     */
    suspend fun postImpression(
        creativeId: String,
        mrid: String,
        ifa: String,
        ttifa: String,
        optout: Int,
        adRequestId: String,
        adViewId: String?,
        placedView: String?
    ) {
        appAdsApi.postImpression(
            AppAdsImpression(
                creativeId = creativeId,
                mrid = mrid,
                ifa = ifa,
                ttifa = ttifa,
                optout = optout,
                adRequestId = adRequestId,
                adViewId = adViewId,
                placedView = placedView
            )
        )
    }

    /**
     * A new AppAdsLog is built from just the user, requests, views and placements of the argument,
     * and that copy is sent.
     */
    suspend fun postLog(appAdsLog: AppAdsLog) {
        appAdsApi.postLog(
            AppAdsLog(
                user = appAdsLog.user,
                requests = appAdsLog.requests,
                views = appAdsLog.views,
                placements = appAdsLog.placements
            )
        )
    }

    /**
     * eventIds is not passed, so AppAdsConversion's own default for it is used.
     */
    suspend fun postCyraNixConversion(
        creativeId: String,
        mrid: String,
        ifa: String,
        ttifa: String,
        optout: Int,
        cvName: String,
        calendarId: Long,
        adViewId: String?,
        placedView: String?
    ) {
        appAdsApi.postConversion(
            AppAdsConversion(
                creativeId = creativeId,
                mrid = mrid,
                ifa = ifa,
                ttifa = ttifa,
                optout = optout,
                cvName = cvName,
                calendarId = calendarId,
                adViewId = adViewId,
                placedView = placedView
            )
        )
    }

    /**
     * playedSeconds is nullable and is forwarded unchanged, so a null value reaches
     * AppAdsVideoPlay as null.
     */
    suspend fun postVideoPlay(
        creativeId: String,
        mrid: String,
        ifa: String,
        ttifa: String,
        optout: Int,
        adRequestId: String,
        playedSeconds: Int?,
        adViewId: String?,
        placedView: String?
    ) {
        appAdsApi.postVideoPlay(
            AppAdsVideoPlay(
                creativeId = creativeId,
                mrid = mrid,
                ifa = ifa,
                ttifa = ttifa,
                optout = optout,
                adRequestId = adRequestId,
                playedSeconds = playedSeconds,
                adViewId = adViewId,
                placedView = placedView
            )
        )
    }
}
