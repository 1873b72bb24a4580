/*
 * Models each ad slot in a calendar feed as a sealed hierarchy. The base class tracks creation
 * time, impression state and placement, and each subclass wraps one ad source and decides how
 * impressions, refresh, reuse, stock and release behave. The base derives refreshable from two
 * clocks: ten minutes since creation, or the subclass's isRefresh rule, which by default fires one
 * minute after an impression is recorded. Subclasses move that second clock through
 * markImpressionRecorded or setImpressionRecodedAt, and placeholders backdate it so they become
 * refreshable at a chosen time. The companion groups subclasses by type checks so callers can
 * filter ads before display or by placement.
 */
package works.jubilee.timetree.repository.ad

import android.content.Context
import android.graphics.drawable.Drawable
import banner.PublisherAdView
import java.net.MalformedURLException
import java.net.URL
import java.util.UUID
import kotlin.math.max
import template.TemplateType
import timber.log.Timber
import works.jubilee.timetree.domain.ads.model.AdsAdModel
import works.jubilee.timetree.domain.ads.model.moloco.AdsMolocoModel
import works.jubilee.timetree.repository.ad.AdLogger.RequestLog
import works.jubilee.timetree.util.parseAdNewLineCode

/**
 * calendarId and position are mutable, while the other constructor values are fixed. createdAt
 * defaults to construction time, but TimeTreeMolocoAd passes its own so that clones keep the
 * original age.
 */
sealed class Ad(
    var calendarId: Long,
    var position: Int,
    val advertisingId: String,
    val requestLog: RequestLog,
    val createdAt: Long = System.currentTimeMillis(),
) {
    /**
     * A new value is generated for every instance, so a clone made by cloneForReuse gets a
     * different uuid even though it shares createdAt.
     */
    val uuid = UUID.randomUUID().toString()

    /**
     * Long.MAX_VALUE until an impression is recorded. With this value, now minus the timestamp is
     * hugely negative, so the one-minute refresh check fails and clickDelayMillis returns a very
     * large delay.
     */
    private var recodedAtMilliseconds: Long = Long.MAX_VALUE

    open val dailyFixPosition: Int? = null

    /**
     * True once either clock runs out. For example, an ad created at T is refreshable at T+600_000
     * even if it was never shown.
     */
    val refreshable: Boolean
        get() = isExpired() || isRefresh()

    /**
     * 600_000 ms is ten minutes, counted from createdAt.
     */
    private fun isExpired(): Boolean = System.currentTimeMillis() - createdAt >= 600_000

    open val reusable: Boolean
        get() = false

    /**
     * This is the only place the flag becomes true, and it starts the refresh clock at the same
     * moment. Nothing resets it.
     */
    protected fun markImpressionRecorded() {
        isImpressionRecorded = true
        recodedAtMilliseconds = System.currentTimeMillis()
    }

    /**
     * Only moves the timestamp and leaves the flag untouched, so PlaceholderAd calls
     * markImpressionRecorded first and then overrides the time.
     */
    protected fun setImpressionRecodedAt(impressionRecodedAtMilliseconds: Long) {
        recodedAtMilliseconds = impressionRecodedAtMilliseconds
    }

    open fun isRefresh(): Boolean {
        // impression記録から1分以上経過したらリフレッシュ対象
        return isImpressionRecorded && System.currentTimeMillis() - recodedAtMilliseconds >= 60_000
    }

    val impressionRecodedAt: Long
        get() = recodedAtMilliseconds

    var placement: Placement? = null

    open val isReservedPlacementMainStreetTop: Boolean
        get() = false

    /**
     * True when either reservation applies. A reserved TimeTreeMolocoAd is never reusable.
     */
    val isReservedPlacement: Boolean
        get() = isReservedPlacementMainStreetTop || isReservedPlacementDailyFixPosition

    val isReservedPlacementDailyFixPosition: Boolean
        get() = dailyFixPosition != null

    var adLogViewId: String? = null

    var isImpressionRecorded: Boolean = false
        private set

    var isPixelImpressionRecorded: Boolean = false
        private set

    /**
     * The base only sets the flag. NativeAd, PublisherAd and MolocoDspAd also call
     * markImpressionRecorded, so for them a pixel impression also starts the impression clock.
     */
    open fun pixelImpression() {
        isPixelImpressionRecorded = true
    }

    open fun release() = Unit

    open val adType: String
        get() = ""

    open val adId: String
        get() = ""

    // 広告在庫管理対象
    open val stockable: Boolean
        get() = false

    /**
     * Titles match PlacementType except for the first entry. TimeTreeMolocoAd compares the
     * MainStreetTop title against its creative's "placement" text.
     */
    enum class Placement(val title: String) {
        MainStreetTop("mainstreet_top"),
        Daily("daily"),
        Creation("event_create_completed")
    }

    enum class PlacementType(val title: String) {
        MainStreet("mainstreet"),
        Daily("daily"),
        Creation("event_create_completed")
    }

    /**
     * Carries no content. It is neither valid nor visible in the companion checks.
     */
    class DefaultAd(
        calendarId: Long,
        position: Int
    ) : Ad(calendarId, position, advertisingId = "", requestLog = AdLogger.requestDefault)

    /**
     * Carries no content but counts as visible in visibleAd, unlike DefaultAd and PlaceholderAd.
     */
    class EmptyAd(
        calendarId: Long,
        position: Int
    ) : Ad(calendarId, position, advertisingId = "", requestLog = AdLogger.requestDefault)

    /**
     * JvmOverloads produces Java constructors for each trailing default, so Java callers can omit
     * the optional arguments.
     */
    class PlaceholderAd @JvmOverloads constructor(
        calendarId: Long,
        position: Int,
        placement: Placement? = null,
        dailyFixPosition: Int? = null,
        forceRefresh: Boolean = false,
        forceSuppressTime: Long? = null,
    ) : Ad(calendarId, position, advertisingId = "", requestLog = AdLogger.requestDefault) {

        override val dailyFixPosition: Int? = dailyFixPosition

        // impression済みとして扱い、リフレッシュ対象になる時刻を調整する
        init {
            markImpressionRecorded()
            // Worked case at time T: forceSuppressTime 300_000 stores T+240_000, so isRefresh
            // turns true at T+300_000. With neither forced refresh nor a fixed daily position, the
            // mark time T is kept and refresh comes after one minute. Otherwise T-60_000 makes it
            // refreshable at once.
            val recodedAt = if (forceSuppressTime != null) {
                System.currentTimeMillis() + forceSuppressTime - 60_000
            } else if (!forceRefresh && dailyFixPosition == null) {
                impressionRecodedAt
            } else {
                System.currentTimeMillis() - 60_000
            }
            setImpressionRecodedAt(recodedAt)
        }

        /**
         * The placement argument feeds only this flag. The inherited placement property is not
         * assigned by this constructor.
         */
        override val isReservedPlacementMainStreetTop: Boolean = placement == Placement.MainStreetTop
    }

    /**
     * The wrapped type is written fully qualified because this nested class has the same simple
     * name.
     */
    class NativeAd(
        val nativeAd: works.jubilee.timetree.repository.ad.NativeAd,
        calendarId: Long,
        position: Int,
        advertisingId: String,
        requestLog: RequestLog
    ) : Ad(calendarId, position, advertisingId, requestLog) {

        override fun pixelImpression() {
            super.pixelImpression()
            markImpressionRecorded()
        }

        /**
         * Refreshable right after the pixel impression, with no one-minute wait. The ten-minute
         * expiry in refreshable still applies before that.
         */
        override fun isRefresh(): Boolean = isPixelImpressionRecorded

        override fun release() {
            nativeAd.destroy()
        }

        override val adType: String
            get() = getAdType(nativeAd)

        override val adId: String
            get() = nativeAd.extras.getString("id", "")!!

        // 広告在庫管理対象
        override val stockable: Boolean
            get() = !isPixelImpressionRecorded
    }


    class PublisherAd(
        val publisherAdView: PublisherAdView,
        calendarId: Long,
        position: Int,
        advertisingId: String,
        requestLog: RequestLog
    ) : Ad(calendarId, position, advertisingId, requestLog) {

        init {
            // Marks the request log as a banner response as soon as the ad object is built.
            requestLog.setResponseFormatBanner()
        }

        override fun pixelImpression() {
            super.pixelImpression()
            markImpressionRecorded()
        }

        override fun isRefresh(): Boolean = isPixelImpressionRecorded

        override fun release() {
            publisherAdView.destroy()
        }

        // 広告在庫管理対象
        override val stockable: Boolean
            get() = !isPixelImpressionRecorded

        override val adType: String
            get() = getAdType(publisherAdView)

        override val adId: String
            get() = ""
    }

    /**
     * Values such as title, URLs and action types are read from the creative once at construction.
     * Images and tracking lists are getters that read the creative on every access.
     */
    class TimeTreeMolocoAd(
        val timeTreeMoloco: AdCreative,
        val impressionTimeMillis: Long, // インプレッション時刻
        calendarId: Long,
        position: Int,
        advertisingId: String,
        requestLog: RequestLog,
        createdAt: Long = System.currentTimeMillis(),
    ) : Ad(
        calendarId,
        position,
        advertisingId,
        requestLog,
        createdAt = createdAt,
    ) {

        /**
         * Taken from the creative, so isReservedPlacementDailyFixPosition follows the creative's
         * data.
         */
        override val dailyFixPosition: Int? = timeTreeMoloco.dailyFixPosition

        /**
         * The clone shares the creative and createdAt, so the eight-minute reuse window and the
         * ten-minute expiry keep counting from the original. Impression state, uuid and request
         * log start fresh.
         */
        fun cloneForReuse(calendarId: Long, position: Int): TimeTreeMolocoAd =
            TimeTreeMolocoAd(
                timeTreeMoloco = timeTreeMoloco,
                impressionTimeMillis = impressionTimeMillis,
                calendarId = calendarId,
                position = position,
                advertisingId = advertisingId,
                requestLog = AdLogger.requestDefault,
                createdAt = createdAt,
            )

        /**
         * Has no guard against repeats, unlike LegacyMolocoAd. Each call restarts the one-minute
         * refresh clock and forwards the impression to the creative.
         */
        fun viewableImpression() {
            super.markImpressionRecorded()
            timeTreeMoloco.recordImpression()
        }

        fun performClick() {
            timeTreeMoloco.recordClick()
        }

        fun getActionButtonText(context: Context): String {
            return context.getString(actionButtonType.textResourceId)
        }

        /**
         * True only when the creative's "placement" text equals "mainstreet_top".
         */
        override val isReservedPlacementMainStreetTop: Boolean =
            timeTreeMoloco.getText("placement") == Placement.MainStreetTop.title

        val clickTracks: List<String>
            get() = timeTreeMoloco.clickTracks
        val requestId: String = timeTreeMoloco.requestId
        val hasVideo: Boolean = timeTreeMoloco.hasVideo()
        val videoUrl: String? = timeTreeMoloco.videoUrl
        val videoWidth: Int = timeTreeMoloco.videoWidth
        val videoHeight: Int = timeTreeMoloco.videoHeight
        /**
         * -1 means nothing has been recorded yet. recordVideoPlaytime keeps the maximum, so
         * reports of 5 and then 3 leave 5.
         */
        var videoPlaytime: Int = -1
            private set
        val creativeColor = timeTreeMoloco.color
        private var clickTime: Long = 0
        private var clickPart = AdArea.UNKNOWN
        private var clickImagePosition: Int? = null

        private var isPlacementFixed = false

        /**
         * A one-way switch: once set, stockable stays false for this instance.
         */
        fun setPlacementFix() {
            isPlacementFixed = true
        }

        override val stockable: Boolean
            get() = !isPlacementFixed

        override val adType: String
            get() = "moloco"

        override val adId: String
            get() = timeTreeMoloco.creativeId

        val title: String? = timeTreeMoloco.getText("title")?.parseAdNewLineCode()

        val topText: String? = timeTreeMoloco.getText("text")?.parseAdNewLineCode()

        val description: String? = timeTreeMoloco.getText("description")

        val advertiserText: String? = timeTreeMoloco.getText("advertiser")
        val advertiserImage: Drawable?
            get() = timeTreeMoloco.getImage("advertiser_pic")

        private var animationPlayed = false

        val animationEpochDay: Long? = timeTreeMoloco.animationEpochDay
        /**
         * Falls back to an empty string when the creative has no animation_url.
         */
        val animationUrl: String = timeTreeMoloco.getText("animation_url") ?: ""
        val endCard: Drawable?
            get() = timeTreeMoloco.getImage("endcard_image")

        val image: Drawable?
            get() = timeTreeMoloco.getImage("image")
        val templateType: TemplateType = timeTreeMoloco.templateType
        val imageRatio = templateType.getImageRatio()
        /**
         * Hides the menu button only when rewrite_sponsored is exactly "Support".
         */
        val isMenuButtonHide = timeTreeMoloco.getText("rewrite_sponsored") == "Support"

        /**
         * Defaults to NONE when the creative has no "cta" text.
         */
        val ctaType: AdActionType =
            timeTreeMoloco.getText("cta")?.let { AdActionType.get(it) } ?: AdActionType.NONE
        val actionType: AdOpenTarget =
            timeTreeMoloco.getText("action_type")?.let { AdOpenTarget.get(it) } ?: AdOpenTarget.BROWSER
        val isActionTypeEvent = actionType == AdOpenTarget.EVENT

        /**
         * EVENT always forces ADD_EVENT. Otherwise AdCtaType.get receives the raw action_button
         * text, which may be null.
         */
        val actionButtonType: AdCtaType =
            if (actionType == AdOpenTarget.EVENT) {
                AdCtaType.ADD_EVENT
            } else AdCtaType.get(timeTreeMoloco.getText("action_button"))

        val eventUrl: String? = timeTreeMoloco.getText("event_url")
        val impressionTracks: List<String>
            get() = timeTreeMoloco.impressionTracks
        val habituationEventUrls: List<String> = timeTreeMoloco.habituationEventUrls
        val habituationDailyIconUrl: String? = timeTreeMoloco.getText("daily_icon_url")
        val habituationDailyMessage: String? = timeTreeMoloco.getText("daily_icon_message")
        val habituationMonthlyBannerUrl: String? = timeTreeMoloco.getText("monthly_banner_url")
        val url: String? = timeTreeMoloco.getText("url")
        /**
         * An empty or missing content_url falls back to url. For example, content_url "" with url
         * "u" gives "u".
         */
        val contentUrl: String? =
            timeTreeMoloco.getText("content_url")?.let { if (it.isNotEmpty()) it else null } ?: url
        val googlePlayId: String? = timeTreeMoloco.getText("google_play_id")
        /**
         * The !! throws during construction if the creative has no campaign_id.
         */
        val campaignId: String = timeTreeMoloco.getText("campaign_id")!!
        /**
         * Host of contentUrl, or null when there is no URL. A malformed URL is logged and yields
         * null instead of failing construction.
         */
        val urlHost = contentUrl?.let { if (it.isNotEmpty()) it else null }?.let {
            try {
                URL(it).host
            } catch (e: MalformedURLException) {
                Timber.e(e)
                null
            }
        }

        val videoTracks: Map<Int, String>
            get() = timeTreeMoloco.videoTracks

        fun recordVideoTracking(trackingEvent: Int) {
            timeTreeMoloco.recordVideoTracking(trackingEvent)
        }

        fun recordVideoPlaytime(playtime: Int) {
            videoPlaytime = max(videoPlaytime, playtime)
        }

        /**
         * Stores the click time, the clicked area and the optional image index, overwriting any
         * earlier click.
         */
        fun setClickInfo(clickPart: AdArea, clickPosition: Int?) {
            this.clickTime = System.currentTimeMillis()
            this.clickPart = clickPart
            this.clickImagePosition = clickPosition
        }

        override fun release() {
            timeTreeMoloco.release()
        }

        /**
         * All three conditions must hold: not reserved, never clicked, and younger than 480_000
         * ms. That ends reuse two minutes before the ten-minute expiry.
         */
        override val reusable: Boolean
            get() = !isReservedPlacement &&
                !timeTreeMoloco.isClicked && // 一度クリックされたネイティブは再生成しない
                System.currentTimeMillis() - createdAt < 480_000 // 8分

        val isMonthlyAnimationPlayable: Boolean
            get() = animationEpochDay != null && !animationPlayed
    }

    /**
     * The creative is optional. Without one, actionType falls back to BROWSER, eventUrl is null
     * and release does nothing.
     */
    class LegacyMolocoAd(
        val adsAdModel: AdsAdModel,
        calendarId: Long,
        position: Int,
        advertisingId: String,
        requestLog: RequestLog,
        val legacyTimeTreeMoloco: AdCreative? = null,
    ) :
        Ad(calendarId, position, advertisingId, requestLog) {

        fun performClick() {
            // A click is recorded only as a pixel impression, which here just sets the flag and
            // leaves the refresh clock alone.
            pixelImpression()
        }

        fun viewableImpression() {
            // Keeps the first impression time, so clickDelayMillis measures from the first
            // viewable impression.
            if (!isImpressionRecorded) {
                markImpressionRecorded()
            }
        }

        // 2秒経過するまでのクリックを許さない
        fun clickDelayMillis(): Long {
            // Example: with an impression at T, a click at T+500 waits 1_500 ms and from T+2_000
            // onward waits 0. Before any impression the sentinel makes the delay very large.
            return (2_000 - (System.currentTimeMillis() - impressionRecodedAt)).coerceAtLeast(0)
        }

        override val adType: String
            get() = "moloco"

        override val adId: String
            get() = ""

        // 広告在庫管理対象
        override val stockable: Boolean
            get() = !isPixelImpressionRecorded

        override fun release() {
            legacyTimeTreeMoloco?.release()
        }

        private val actionType = legacyTimeTreeMoloco?.getText("action_type")?.let { AdOpenTarget.get(it) } ?: AdOpenTarget.BROWSER

        val ctaButtonResourceId: Int = if (actionType == AdOpenTarget.EVENT) {
            AdCtaType.ADD_EVENT.textResourceId
        } else AdCtaType.get(legacyTimeTreeMoloco?.getText("action_button")).textResourceId

        var videoPlaytime = -1

        val eventUrl: String? = legacyTimeTreeMoloco?.getText("event_url")
    }

    /**
     * trackingApi is handed to the model's record methods, which send impression and click
     * tracking through it.
     */
    class MolocoDspAd(
        val dspMoloco: AdsMolocoModel,
        calendarId: Long,
        position: Int,
        advertisingId: String,
        requestLog: RequestLog,
        private val trackingApi: ((String) -> Unit),
    ) :
        Ad(calendarId, position, advertisingId, requestLog) {

        fun performClick() {
            // Called first, so an impression is reported before the click, and only if none was
            // reported earlier.
            pixelImpression()
            dspMoloco.recordClick(trackingApi)
        }

        override fun pixelImpression() {
            // Both flags must be false. Since markImpressionRecorded runs here too, any recorded
            // impression blocks every later call.
            if (/* Pixel Impressionは１度しか送信しない */ !isPixelImpressionRecorded && /* Pixel Impressionと自前Impressionはどっちかしか送らない */ !isImpressionRecorded
            ) {
                super.pixelImpression()
                markImpressionRecorded()
                dspMoloco.recordImpression(trackingApi)
            }
        }

        override fun release() {
            dspMoloco.release()
        }

        override val adType: String
            get() = "moloco_dsp"

        override val adId: String
            get() = dspMoloco.rid

        // 広告在庫管理対象
        override val stockable: Boolean
            get() = !isPixelImpressionRecorded
    }

    companion object {
        /**
         * Visible means a valid ad or an EmptyAd. DefaultAd and PlaceholderAd fail this check.
         */
        fun visibleAd(ad: Ad?): Boolean = validAd(ad) || ad is EmptyAd

        // NTA, PublisherAd の事前バリデーション
        fun validNta(ad: Ad?): Boolean = ad is NativeAd || ad is PublisherAd

        // TTA, LegacyMolocoAd の事前バリデーション
        fun validTta(ad: Ad?): Boolean = ad is TimeTreeMolocoAd || ad is LegacyMolocoAd

        fun validDsp(ad: Ad?): Boolean = ad is MolocoDspAd

        fun validAd(ad: Ad?): Boolean =
            ad is TimeTreeMolocoAd
                    || ad is MolocoDspAd
                    || ad is NativeAd
                    || ad is PublisherAd
                    || ad is LegacyMolocoAd

        /**
         * The daily placement accepts every valid type.
         */
        fun validPlacementDaily(ad: Ad?): Boolean = validAd(ad)

        /**
         * Creation excludes MolocoDspAd and LegacyMolocoAd, although both are valid elsewhere.
         */
        fun validPlacementCreation(ad: Ad?): Boolean =
            (ad is TimeTreeMolocoAd) || (ad is NativeAd) || (ad is PublisherAd)
    }
}
