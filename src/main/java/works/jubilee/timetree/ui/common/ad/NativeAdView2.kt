/*
 * Builds one ad card from a TimeTreeMolocoAd and binds it once, from init, through bindView.
 * bindView fills the header, then bindMedia adds either a video child or an image child, then the
 * template type chooses which info section to show. Every tap on the media, the info area, the CTA
 * or the habituation button goes through postAdClick, which posts a ClickableEntry on the default
 * EventBus. The owner later forwards overlap and playback state to the media child and calls
 * release. After release, overlap and updatePlayer do nothing.
 */
package works.jubilee.timetree.ui.common.ad

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import app.ads4.AdAction
import app.ads4.AdTemplate
import app.ads4.AreaType
import app.ads4.EntrySource
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import app.resources4.StringResources
import org.greenrobot.eventbus.EventBus
import java.util.Locale
import javax.inject.Inject
import playback.model.ClickableEntry
import playback.model.EmptyAdEvent
import works.jubilee.timetree.core.ui.display.ScreenMetrics
import works.jubilee.timetree.core.ui.display.safeRemoveView
import works.jubilee.timetree.databinding.AdTtaBinding
import works.jubilee.timetree.db.OvenEvent
import works.jubilee.timetree.db.getAvailableTimeZone
import works.jubilee.timetree.net.TimeTreeUrls
import works.jubilee.timetree.repository.ad.Ad2
import works.jubilee.timetree.repository.localuser.LocalUserRepositoryImpl
import works.jubilee.timetree.util.EventUrlHelper
import works.jubilee.timetree.util.DateTimeUtils

/**
 * viewWidth falls back to the display width in pixels when measuredWidth is null. The flags and
 * overlapViews are passed unchanged to the media child.
 */
@SuppressLint("ViewConstructor")
class NativeAdView2(
    context: Context,
    private val displayAd: Ad2.TimeTreeMolocoAd,
    private val showMainText: Boolean = true,
    measuredWidth: Int? = null,
    private val impressionRate: Float = 1f,
    private val viewScale: Float = 1f,
    private val checkOverlapGlobalMenu: Boolean = false,
    private val overlapViews: List<View>? = null
) : InjectableAdTtaView(context) {
    @Inject
    internal lateinit var localUserRepository: LocalUserRepositoryImpl

    @Inject
    internal lateinit var firebaseRemoteConfig: FirebaseRemoteConfig

    /**
     * Computed on first read inside bindInfoSections. It is null for non-event ads and when
     * localUserRepository has no user.
     */
    private val event: OvenEvent? by lazy {
        createAdEvent(context)
    }

    /**
     * Inflated with attachToParent set to true, so the ad layout becomes this view's child at
     * construction.
     */
    private val binding = AdTtaBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * After bindMedia, at most one of videoView and imageView is non-null, chosen by
     * displayAd.hasVideo. release sets both back to null.
     */
    private var videoView: AdVideoView? = null
    private var imageView: AdImageView? = null
    private val viewWidth: Int = measuredWidth ?: ScreenMetrics.displaySizeInPx(context).width

    init {
        bindView()
    }

    /**
     * 広告タップを通知する
     */
    private fun postAdClick(clickPart: AreaType) {
        // Only video ads have a videoView here, so image ads skip this step. The last
        // ClickableEntry argument is true for image ads; for example, tapping an image ad's media
        // posts (uuid, 2, ImageArea, true).
        videoView?.openDetail(false)
        EventBus.getDefault()
            .post(
                ClickableEntry(
                    displayAd.uuid,
                    2,
                    clickPart,
                    videoView == null
                )
            )
    }

    /**
     * General passes false and GeneralCta passes true.
     */
    private fun bindBasicInfo(hasCta: Boolean) {
        bindInfoSections(hasCta)
    }

    /**
     * CTAボタン
     */
    private fun bindCtaButton() {
        binding.adInfoBasicCta.text = displayAd.getCtaText(context)
        binding.adInfoBasicCtaContainer.setOnClickListener { onCtaClicked(it) }
    }

    private fun onCtaClicked(view: View) {
        postAdClick(AreaType.Cta)
    }

    /**
     * GeneralLongCta habituation ad
     */
    private fun bindHabituation() {
        binding.adInfoBasicContainer.visibility = GONE
        binding.adInfoEventContainer.visibility = GONE
        binding.adHabituationContainer.visibility = VISIBLE

        // The remote config text replaces the button label only when it is non-empty; otherwise
        // the label from the layout stays.
        firebaseRemoteConfig.getString("ad_habituation_cta").takeIf { it.isNotEmpty() }
            ?.let { binding.adHabituationButton.text = it }
        binding.adHabituationButton.setOnClickListener { onHabituationClicked(it) }
    }

    private fun onHabituationClicked(view: View) {
        postAdClick(AreaType.Cta)
    }

    /**
     * 広告コンテンツ情報
     */
    private fun bindInfoSections(hasCta: Boolean) {
        // An event ad needs the lazy event. If the event is null, the method returns here, so
        // neither the info containers nor the CTA visibility are changed.
        if (displayAd.isActionTypeEvent) {
            val tmpEvent = event ?: return
            binding.adInfoBasicContainer.visibility = GONE
            binding.adInfoEventContainer.visibility = VISIBLE
            binding.adHabituationContainer.visibility = GONE
            // The date badge shows only when the ad URL does not satisfy isNorroTiaWebURI and the
            // event is not a keep. A null eventUrl is parsed as an empty Uri. The same test guards
            // the term row below.
            if (!TimeTreeUrls.isNorroTiaWebURI(Uri.parse(displayAd.eventUrl.orEmpty())) && !tmpEvent.isKeep) {
                binding.adInfoEventDateContainer.visibility = VISIBLE
                binding.adInfoEventDateMonthly.text = DateTimeUtils.formatShortMonthName(context, tmpEvent.startAt)
                binding.adInfoEventDateDay.text = String.format(
                    Locale.US,
                    "%d",
                    DateTimeUtils.getDayOfMonth(tmpEvent.startAt, tmpEvent.getAvailableTimeZone())
                )
            } else {
                binding.adInfoEventDateContainer.visibility = GONE
            }
            binding.adInfoEventSummaryTitle.apply {
                // Without a location the location row is hidden, so the title may use two lines;
                // with a location it gets one.
                maxLines = if (tmpEvent.location.isNullOrEmpty()) 2 else 1
                text = tmpEvent.title
            }
            if (!TimeTreeUrls.isNorroTiaWebURI(Uri.parse(displayAd.eventUrl.orEmpty())) && !tmpEvent.isKeep) {
                binding.adInfoEventSummaryTerm.visibility = VISIBLE
                binding.adInfoEventSummaryTerm.text =
                    DateTimeUtils.formatAdDateTerm(context, tmpEvent.startAt, tmpEvent.endAt)
            } else {
                binding.adInfoEventSummaryTerm.visibility = GONE
            }
            binding.adInfoEventSummaryLocation.visibility =
                if (tmpEvent.location.isNullOrEmpty()) GONE else VISIBLE
            binding.adInfoEventSummaryLocation.text = tmpEvent.location
        } else {
            binding.adInfoEventContainer.visibility = GONE
            binding.adInfoBasicContainer.visibility = VISIBLE
            binding.adHabituationContainer.visibility = GONE
            binding.adInfoBasicSummaryTitle.apply {
                // Two title lines when there is no description, since the description row is then
                // hidden.
                maxLines = if (displayAd.description.isNullOrEmpty()) 2 else 1
                text = displayAd.title
            }
            binding.adInfoBasicSummaryDescription.visibility =
                if (displayAd.description.isNullOrEmpty()) GONE else VISIBLE
            binding.adInfoBasicSummaryDescription.text = displayAd.description
            // An empty result hides the URL row, so an ad with no host and no content URL shows no
            // URL line.
            val siteUrl = getAdImageUrl()
            binding.adInfoBasicSummaryUrl.visibility = if (siteUrl.isEmpty()) GONE else VISIBLE
            binding.adInfoBasicSummaryUrl.text = siteUrl
        }
        // CTA（イベント広告以外）
        if (hasCta && !displayAd.isActionTypeEvent) {
            binding.adInfoBasicCtaContainer.visibility = VISIBLE
            bindCtaButton()
        } else {
            binding.adInfoBasicCtaContainer.visibility = GONE
        }
        // ctaType が None の時は常にCTAを表示しない
        if (displayAd.ctaType == AdAction.None) {
            binding.adInfoBasicCtaContainer.visibility = GONE
        }
    }

    /**
     * バナー広告画像・動画エリア
     */
    private fun bindMedia() {
        if (displayAd.hasVideo) {
            // The media child is built only while its field is null, so it is never rebuilt until
            // release clears it. requireNotNull throws IllegalArgumentException if hasVideo is
            // true but videoUrl is null.
            if (null == videoView) {
                binding.adMediaContainer.removeAllViews()
                videoView = AdVideoView(context).also {
                    it.initFields(
                        displayAd.uuid,
                        requireNotNull(displayAd.videoUrl),
                        displayAd.impressionTimeMillis,
                        viewWidth,
                        displayAd.videoWidth,
                        displayAd.videoHeight,
                        displayAd.image,
                        checkOverlapGlobalMenu,
                        overlapViews,
                        displayAd.isActionTypeEvent
                    )
                }.also {
                    binding.adMediaContainer.addView(it)
                }
            }
        } else {
            if (null == imageView) {
                binding.adMediaContainer.removeAllViews()
                // Whether the image view should still record an impression is the inverse of
                // displayAd.isImpressionRecorded.
                imageView = AdImageView(
                    context,
                    displayAd.uuid,
                    displayAd.image,
                    displayAd.imageRatio,
                    !displayAd.isImpressionRecorded,
                    displayAd.impressionTimeMillis,
                    impressionRate,
                    viewScale,
                    checkOverlapGlobalMenu,
                    overlapViews
                ).also {
                    binding.adMediaContainer.addView(it)
                }
            }
        }
        // Set on every call, whichever media child exists.
        binding.adMediaContainer.setOnClickListener { onMediaAreaClicked(it) }
        binding.adMediaInfoContainer.setOnClickListener { onMediaInfoClicked(it) }
    }

    private fun onMediaAreaClicked(view: View) {
        // The area type is chosen by which child exists; with no child at all, it reports
        // ImageArea.
        postAdClick(if (videoView != null) AreaType.VideoArea else AreaType.ImageArea)
    }

    private fun onMediaInfoClicked(view: View) {
        postAdClick(AreaType.BottomArea)
    }

    private fun hideAllInfo() {
        binding.adInfoBasicContainer.visibility = GONE
        binding.adInfoEventContainer.visibility = GONE
        binding.adHabituationContainer.visibility = GONE
    }

    private fun bindView() {
        // INVISIBLE keeps the menu's space in the header, whereas GONE would collapse it.
        if (displayAd.isMenuButtonHide) {
            binding.adMenu.visibility = INVISIBLE
        } else {
            binding.adMenu.visibility = VISIBLE
            binding.adMenu.setOnClickListener { onMenuClicked(it) }
        }
        binding.advertiserImage.background = displayAd.advertiserImage
        binding.advertiser.text = displayAd.advertiserText
        binding.adMainText.text = displayAd.mainText
        binding.adMainText.visibility = if (showMainText) VISIBLE else GONE
        bindMedia()
        // bindMedia has already run by this point. MonthlyBanner and MonthlyVideo bind no info
        // section, leaving those containers as the layout inflated them.
        when (displayAd.templateType) {
            AdTemplate.Original -> hideAllInfo()
            AdTemplate.General -> bindBasicInfo(false)
            AdTemplate.GeneralCta -> bindBasicInfo(true)
            AdTemplate.GeneralLongCta -> bindHabituation()
            AdTemplate.MonthlyBanner,
            AdTemplate.MonthlyVideo -> {}
        }
    }

    private fun onMenuClicked(view: View) {
        // A menu tap posts EmptyAdEvent instead of a ClickableEntry.
        EventBus.getDefault().post(EmptyAdEvent)
    }

    /**
     * Returns the text for the URL row. For EntrySource.App ads it is the Play Store string
     * resource; otherwise it is urlHost, then contentUrl, then the empty string, checked in that
     * order.
     */
    private fun getAdImageUrl(): String {
        if (displayAd.actionType == EntrySource.App) {
            return resources.getString(StringResources.ad_google_play_store)
        }

        return when {
            !displayAd.urlHost.isNullOrEmpty() -> displayAd.urlHost.orEmpty()
            !displayAd.contentUrl.isNullOrEmpty() -> displayAd.contentUrl.orEmpty()
            else -> ""
        }
    }

    private fun createAdEvent(context: Context): OvenEvent? {
        if (!displayAd.isActionTypeEvent) return null

        // requireNotNull below throws if an event ad has no eventUrl. A missing user returns null
        // before that point.
        val user = localUserRepository.user ?: return null
        return EventUrlHelper.createInitialEventForAd(
            context,
            displayAd.calendarId,
            requireNotNull(displayAd.eventUrl),
            user
        )
    }

    /**
     * Only the video child receives the flag; the image child's overlap takes no argument.
     */
    fun overlap(isOverlap: Boolean) {
        videoView?.overlap(isOverlap)
        imageView?.overlap()
    }

    fun release() {
        // Each child is removed from the container before its own release, and its field is then
        // cleared. Without a child, overlap and updatePlayer become no-ops.
        videoView?.also { video ->
            binding.adMediaContainer.safeRemoveView(video)
            video.release()
        }
        videoView = null
        imageView?.also { image ->
            binding.adMediaContainer.safeRemoveView(image)
            image.release()
        }
        imageView = null
    }

    fun updatePlayer(
        complete: Boolean,
        position: Long,
        playing: Boolean,
        mute: Boolean,
        playCount: Int,
        playCountFull: Int,
        forward: Boolean
    ) {
        // Forwards the caller's playback state unchanged to the video child; image ads ignore it.
        videoView?.updatePlayer(
            complete,
            position,
            playing,
            mute,
            playCount,
            playCountFull,
            forward
        )
    }
}
