/*
 * Wraps one ad slot, from any of several ad sources, as a sealed hierarchy that records its
 * calendar, list position, creation time and impression timing. The base class decides when an ad
 * may be replaced: ten minutes after creation, or one minute after an impression is marked.
 * Subclasses change how impressions are recorded, whether the ad can be stocked or reused, and how
 * the wrapped object is disposed of in release. Companion predicates sort any Ad2, including null,
 * by concrete subtype for each placement rule. ReservedPlacementAd shifts its impression time at
 * construction so the one-minute refresh rule fires early or late.
 */
package works.jubilee.timetree.repository.ad

import ads.AdNetwork
import ads.AdPlacement
import app.ads4.AdAction
import app.ads4.AdTemplate
import app.ads4.AreaType
import app.ads4.EntrySource
import com.google.android.gms.ads.admanager.AdManagerAdView
import android.content.Context
import android.graphics.drawable.Drawable
import com.google.android.gms.ads.nativead.NativeAd
import java.net.MalformedURLException
import java.net.URL
import java.util.UUID
import kotlin.math.max
import timber.log.Timber
import works.jubilee.timetree.domain.ads.model.AdsAdModel
import works.jubilee.timetree.domain.ads.model.moloco.AdsMolocoModel
import works.jubilee.timetree.repository.ad.AdRequestConstants.AdRequest
import works.jubilee.timetree.util.SpannableTextUtils.parseAdNewLineCode

/**
 * Holds the mutable slot coordinates plus impression flags that only subclasses can change,
 * through markImpressionRecorded and updateImpressionRecodedAt.
 */
sealed class Ad2(
    var calendarId: Long,
    var position: Int,
    val advertisingId: String,
    val requestLog: AdRequest,
    val createdAt: Long = System.currentTimeMillis(),
) {
    /**
     * Generated once per instance, so a clone made by cloneForReuse gets a new id.
     */
    val uuid: String = UUID.randomUUID().toString()
    var isImpressionRecorded: Boolean = false
        private set
    open val isReservedPlacementMainStreetTop: Boolean = false
    open val dailyFixPosition: Int? = null
    /**
     * Stays at Long.MAX_VALUE until an impression is marked; the isRefresh check also needs
     * isImpressionRecorded, so this sentinel alone never triggers a refresh.
     */
    var impressionRecodedAt: Long = Long.MAX_VALUE
        private set

    var isPixelImpressionRecorded: Boolean = false
        private set

    open val adId: String get() = ""
    open val adType: String get() = ""
    var placement: AdPlacement? = null
    var adLogViewId: String? = null

    /**
     * True once either the age limit or the post-impression limit is reached; subclasses may
     * override either input.
     */
    val refreshable: Boolean get() = isExpired || isRefresh

    /**
     * 10 * 60 * 1_000 = 600,000 ms, so an ad created at t counts as expired from t + 600,000
     * onward.
     */
    open val isExpired: Boolean
        get() = System.currentTimeMillis() - createdAt >= 10 * 60 * 1_000L

    /**
     * 60,000 ms after the recorded impression; for example, an impression stamped at t makes the
     * ad refreshable from t + 60,000.
     */
    open val isRefresh: Boolean
        get() = isImpressionRecorded && System.currentTimeMillis() - impressionRecodedAt >= 1L * 60L * 1_000L

    val isReservedPlacement: Boolean
        get() = isReservedPlacementMainStreetTop || isReservedPlacementDailyFixPosition

    val isReservedPlacementDailyFixPosition: Boolean
        get() = dailyFixPosition != null

    open val reusable: Boolean get() = false

    open val stockable: Boolean get() = false

    /**
     * Sets the flag and the time together, so isRefresh and clickDelayMillis measure from this
     * call.
     */
    protected fun markImpressionRecorded() {
        isImpressionRecorded = true
        impressionRecodedAt = System.currentTimeMillis()
    }

    /**
     * Overwrites only the time and leaves the flag alone; ReservedPlacementAd uses it to move the
     * refresh moment.
     */
    protected fun updateImpressionRecodedAt(at: Long) {
        impressionRecodedAt = at
    }

    /**
     * The base version only sets the pixel flag; AdMobNativeAd, PublisherAd and MolocoDspAd also
     * mark the impression.
     */
    open fun pixelImpression() {
        isPixelImpressionRecorded = true
    }

    open fun release() {}

    companion object {
        /**
         * Each predicate below is a plain type check, so null, EmptyAd and ReservedPlacementAd
         * fail all of them; only visibleAd also accepts PlaceholderAd.
         */
        fun validAd(ad: Ad2?): Boolean =
            ad is TimeTreeMolocoAd || ad is MolocoDspAd || ad is AdMobNativeAd || ad is PublisherAd || ad is TimeTreeAd

        /**
         * Narrower than validAd: MolocoDspAd and TimeTreeAd are excluded.
         */
        fun validPlacementCreation(ad: Ad2?): Boolean =
            ad is TimeTreeMolocoAd || ad is AdMobNativeAd || ad is PublisherAd

        fun validPlacementDaily(ad: Ad2?): Boolean = validAd(ad)
        fun visibleAd(ad: Ad2?): Boolean = validAd(ad) || ad is PlaceholderAd
        fun validTta(ad: Ad2?): Boolean = ad is TimeTreeMolocoAd || ad is TimeTreeAd
        fun validNta(ad: Ad2?): Boolean = ad is AdMobNativeAd || ad is PublisherAd
        fun validDsp(ad: Ad2?): Boolean = ad is MolocoDspAd
    }

    class AdMobNativeAd(
        val nativeAd: NativeAd,
        calendarId: Long,
        position: Int,
        advertisingId: String,
        requestLog: AdRequest,
    ) : Ad2(calendarId, position, advertisingId, requestLog) {
        /**
         * Bundle.getString with a default returns "" when the "id" extra is absent, so the !! does
         * not throw for a missing key.
         */
        override val adId: String get() = nativeAd.extras.getString("id", "")!!
        override val adType: String get() = nativeAd.getAdType()
        /**
         * The ad can be stocked only until its pixel impression; from then on it is also
         * refreshable at once, without the one-minute wait.
         */
        override val stockable: Boolean get() = !isPixelImpressionRecorded
        override val isRefresh: Boolean get() = isPixelImpressionRecorded

        /**
         * Also marks the impression, so isImpressionRecorded and the impression time follow the
         * pixel impression.
         */
        override fun pixelImpression() {
            super.pixelImpression()
            markImpressionRecorded()
        }

        override fun release() {
            nativeAd.destroy()
        }
    }

    class PublisherAd(
        val publisherAdView: AdManagerAdView,
        calendarId: Long,
        position: Int,
        advertisingId: String,
        requestLog: AdRequest,
    ) : Ad2(calendarId, position, advertisingId, requestLog) {
        /**
         * Tags the request log as a banner response as soon as the wrapper is built.
         */
        init {
            requestLog.setResponseFormatBanner()
        }

        override val adId: String get() = ""
        override val adType: String get() = publisherAdView.getAdType()
        override val stockable: Boolean get() = !isPixelImpressionRecorded
        override val isRefresh: Boolean get() = isPixelImpressionRecorded

        override fun pixelImpression() {
            super.pixelImpression()
            markImpressionRecorded()
        }

        override fun release() {
            publisherAdView.destroy()
        }
    }

    class TimeTreeMolocoAd(
        val timeTreeMoloco: AdCreative,
        val impressionTimeMillis: Long,
        calendarId: Long,
        position: Int,
        advertisingId: String,
        requestLog: AdRequest,
        createdAt: Long = System.currentTimeMillis(),
    ) : Ad2(calendarId, position, advertisingId, requestLog, createdAt) {

        /**
         * Keeps the creative, impression time and original createdAt, so expiry and the reuse
         * window continue to count from the first load. Position, calendar, a default request log
         * and fresh impression flags are new.
         */
        fun cloneForReuse(calendarId: Long, position: Int) =
            TimeTreeMolocoAd(timeTreeMoloco, impressionTimeMillis, calendarId, position, advertisingId, AdRequestConstants.requestDefault, createdAt)

        override val adId: String get() = timeTreeMoloco.creativeId
        override val adType: String get() = AdNetwork.TimeTree.id
        override val dailyFixPosition: Int? = timeTreeMoloco.dailyFixPosition
        /**
         * Reusable for 8 * 60 * 1_000 = 480,000 ms after creation, unless the ad is reserved or
         * its creative was clicked. For example, a clone made 7 minutes in can be reused, while
         * one made 9 minutes in cannot; this window closes two minutes before isExpired turns
         * true.
         */
        override val reusable: Boolean get() = !isReservedPlacement && !timeTreeMoloco.isClicked && System.currentTimeMillis() - createdAt < 8L * 60L * 1_000L
        /**
         * Stays stockable until setPlacementFix is called.
         */
        override val stockable: Boolean get() = !isPlacementFixed

        override val isReservedPlacementMainStreetTop: Boolean = timeTreeMoloco.getText("placement") == AdPlacement.Monthly.id
        val requestId: String = timeTreeMoloco.requestId
        val hasVideo: Boolean = timeTreeMoloco.hasVideo()
        val videoUrl: String? = timeTreeMoloco.videoUrl
        val videoWidth: Int = timeTreeMoloco.videoWidth
        val videoHeight: Int = timeTreeMoloco.videoHeight
        /**
         * -1 means no playtime has been reported yet.
         */
        var videoPlaytime: Int = -1
            private set
        val creativeColor: Int = timeTreeMoloco.color
        val animationEpochDay: Long? = timeTreeMoloco.animationEpochDay
        val animationUrl: String = timeTreeMoloco.getText("animation_url") ?: ""
        val image: Drawable? get() = timeTreeMoloco.getImage("image")
        val endCard: Drawable? get() = timeTreeMoloco.getImage("endcard_image")
        val clickTracks: List<String> get() = timeTreeMoloco.clickTracks
        val impressionTracks: List<String> get() = timeTreeMoloco.impressionTracks
        val videoTracks: Map<Int, String> get() = timeTreeMoloco.videoTracks
        /**
         * Needs the Monthly placement text and an animation day.
         */
        val isMonthlyAnimationPlayable: Boolean get() = isReservedPlacementMainStreetTop && animationEpochDay != null && !animationPlayed
        private var isPlacementFixed: Boolean = false
        private var animationPlayed: Boolean = false
        private var clickTime: Long = 0L
        private var clickPart: AreaType = AreaType.Unknown

        val templateType: AdTemplate = timeTreeMoloco.templateType
        val title: String? = timeTreeMoloco.getText("title")?.let(::parseAdNewLineCode)
        val mainText: String? = timeTreeMoloco.getText("text")?.let(::parseAdNewLineCode)
        val description: String? = timeTreeMoloco.getText("description")
        val advertiserText: String? = timeTreeMoloco.getText("advertiser")
        val imageRatio: Float = templateType.imageRatio
        /**
         * Only the exact text "Support" hides the menu button.
         */
        val isMenuButtonHide: Boolean = timeTreeMoloco.getText("rewrite_sponsored") == "Support"
        val ctaType: AdAction = timeTreeMoloco.getText("cta")?.let { AdAction.get(it) } ?: AdAction.None
        val actionType: EntrySource = timeTreeMoloco.getText("action_type")?.let { EntrySource.get(it) } ?: EntrySource.Browser
        val isActionTypeEvent: Boolean get() = actionType == EntrySource.Event
        val isActionTypeApp: Boolean get() = actionType == EntrySource.App
        val eventUrl: String? = timeTreeMoloco.getText("event_url")
        val habituations: List<AdCreative.Habituation> = timeTreeMoloco.habituations
        val url: String? = timeTreeMoloco.getText("url")
        /**
         * An absent or empty content_url falls back to url.
         */
        val contentUrl: String? = timeTreeMoloco.getText("content_url")?.takeIf { it.isNotEmpty() } ?: url
        val googlePlayId: String? = timeTreeMoloco.getText("google_play_id")
        /**
         * Construction throws if the creative has no campaign_id text.
         */
        val campaignId: String = timeTreeMoloco.getText("campaign_id")!!
        /**
         * Keeps only the host part of contentUrl; a malformed URL is logged through Timber and
         * yields null.
         */
        val urlHost: String? = contentUrl?.takeIf { it.isNotEmpty() }?.let { url ->
            try {
                URL(url).host
            } catch (e: MalformedURLException) {
                Timber.e(e)
                null
            }
        }
        val advertiserImage: Drawable? get() = timeTreeMoloco.getImage("advertiser_pic")
        fun getCtaText(context: Context): String = context.getString(ctaType.textResourceId)
        fun performClick() {
            timeTreeMoloco.recordClick()
        }

        fun recordVideoTracking(type: Int) = timeTreeMoloco.recordVideoTracking(type)
        /**
         * Not guarded: each call restamps the impression time and records the impression on the
         * creative again.
         */
        fun viewableImpression() {
            markImpressionRecorded()
            timeTreeMoloco.recordImpression()
        }

        /**
         * Keeps the largest value reported, so reports of 5 and then 3 leave 5.
         */
        fun recordVideoPlaytime(playtime: Int) {
            videoPlaytime = max(videoPlaytime, playtime)
        }

        fun setClickInfo(clickPart: AreaType) {
            clickTime = System.currentTimeMillis()
            this.clickPart = clickPart
        }

        /**
         * One-way switch that makes the ad non-stockable for the rest of its life.
         */
        fun setPlacementFix() {
            isPlacementFixed = true
        }

        override fun release() {
            timeTreeMoloco.release()
        }
    }

    class MolocoDspAd(
        val dspMoloco: AdsMolocoModel,
        calendarId: Long,
        position: Int,
        advertisingId: String,
        requestLog: AdRequest,
        private val trackingApi: (String) -> Unit,
    ) : Ad2(calendarId, position, advertisingId, requestLog) {

        override val adId: String get() = dspMoloco.rid
        override val adType: String get() = AdNetwork.Moloco.id
        override val stockable: Boolean get() = !isPixelImpressionRecorded

        /**
         * Records the impression first, so a click is never tracked without an impression; the
         * guard in pixelImpression stops a second impression.
         */
        fun performClick() {
            pixelImpression()
            dspMoloco.recordClick(trackingApi)
        }

        override fun pixelImpression() {
            // Once either flag is set, no more impression tracking is sent, so a click after a
            // viewable impression sends only the click.
            if (isPixelImpressionRecorded || isImpressionRecorded) return
            super.pixelImpression()
            markImpressionRecorded()
            dspMoloco.recordImpression(trackingApi)
        }

        override fun release() {
            dspMoloco.release()
        }
    }

    class TimeTreeAd(
        val adsAdModel: AdsAdModel,
        calendarId: Long,
        position: Int,
        advertisingId: String,
        requestLog: AdRequest,
        val legacyTimeTreeMoloco: AdCreative? = null,
    ) : Ad2(calendarId, position, advertisingId, requestLog) {
        override val adId: String get() = ""
        override val adType: String get() = AdNetwork.TimeTree.id
        override val stockable: Boolean get() = !isPixelImpressionRecorded

        /**
         * Target-day-plus models never expire by age; all other models use the base 10-minute
         * rule.
         */
        override val isExpired: Boolean
            get() = if (adsAdModel is AdsAdModel.TimeTree.Monthly.TargetDayPlus || adsAdModel is AdsAdModel.TimeTree.Daily.TargetDayPlus) {
                false
            } else {
                super.isExpired
            }

        fun viewableImpression() {
            // Keeps the first impression time, so the click delay and one-minute refresh count
            // from the first view.
            if (isImpressionRecorded) return
            markImpressionRecorded()
        }

        val ctaType: AdAction = legacyTimeTreeMoloco?.getText("cta")?.let { AdAction.get(it) } ?: AdAction.None
        var videoPlaytime: Int = -1
        val eventUrl: String? = legacyTimeTreeMoloco?.getText("event_url")

        fun clickDelayMillis(): Long {
            // Waits until 2,000 ms have passed since the impression. For example, an impression
            // 500 ms ago gives 1,500 and one 3 s ago gives 0. Before any impression the sentinel
            // time makes the result close to Long.MAX_VALUE minus the current time.
            return (2L * 1_000L - (System.currentTimeMillis() - impressionRecodedAt)).coerceAtLeast(0L)
        }

        fun performClick() {
            // TimeTreeAd does not override pixelImpression, so a click only sets the pixel flag,
            // which ends stockability.
            pixelImpression()
        }

        override fun release() {
            legacyTimeTreeMoloco?.release()
        }
    }

    class PlaceholderAd(
        calendarId: Long,
        position: Int,
    ) : Ad2(calendarId, position, "", AdRequestConstants.requestDefault)

    class EmptyAd(
        calendarId: Long,
        position: Int,
    ) : Ad2(calendarId, position, "", AdRequestConstants.requestDefault)

    class ReservedPlacementAd @JvmOverloads constructor(
        calendarId: Long,
        position: Int,
        placement: AdPlacement? = null,
        override val dailyFixPosition: Int? = null,
        forceRefresh: Boolean = false,
        forceSuppressTime: Long? = null,
    ) : Ad2(calendarId, position, "", AdRequestConstants.requestDefault) {
        override val isReservedPlacementMainStreetTop: Boolean

        init {
            // Every reserved ad starts with an impression stamped now, so isRefresh can become
            // true without a real view.
            markImpressionRecorded()
            val now = System.currentTimeMillis()
            // Moving the impression time one minute back makes the ad refreshable right away
            val recodedTime = if (forceRefresh || dailyFixPosition != null) now - 1L * 60L * 1_000L else impressionRecodedAt
            // A suppress time of 300,000 stamps now + 240,000; the one-minute rule then refreshes
            // at now + 300,000, so the value is the delay before refresh.
            val impressionRecodedAt = if (forceSuppressTime != null) {
                now + forceSuppressTime - 60_000
            } else {
                // With no suppress time and no forced refresh or daily position, the stamp stays
                // at now, giving the usual one-minute wait.
                recodedTime
            }
            updateImpressionRecodedAt(impressionRecodedAt)
            // Derived from the constructor argument; the inherited placement property is not set
            // here.
            isReservedPlacementMainStreetTop = placement == AdPlacement.Monthly
        }
    }
}
