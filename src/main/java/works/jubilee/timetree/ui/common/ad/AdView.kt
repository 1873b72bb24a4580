/*
 * Renders one display ad as a card with a header (advertiser image, advertiser text and an
 * optional main text), a media area holding either a video view or an image view, and an info area
 * whose layout depends on the ad's template type. The constructor's init block runs bindAd once,
 * which fills the menu, the header, the media and then the info section in that order. Taps on the
 * media, the media info strip, the CTA and the habituation button all go through postClick, which
 * posts an AdClickInfo on the default EventBus, while the menu button posts EmptyObject instead.
 * The owner forwards overlap state and player updates through overlap and updatePlayer, and calls
 * release to detach and free the media views.
 */
package works.jubilee.timetree.ui.common.ad

import app.oven.AdClickInfo
import app.oven.EmptyObject
import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import androidx.core.view.isVisible
import org.greenrobot.eventbus.EventBus
import javax.inject.Inject
import app.resources4.StringResources
import template.TemplateType
import works.jubilee.timetree.core.ui.view.WindowDimensions
import works.jubilee.timetree.core.ui.view.safeRemoveView
import works.jubilee.timetree.databinding.ViewAdTtaBinding
import works.jubilee.timetree.db.OvenEvent
import works.jubilee.timetree.db.getAvailableTimeZone
import works.jubilee.timetree.net.ApiUrls
import works.jubilee.timetree.repository.ad.Ad
import works.jubilee.timetree.repository.ad.AdActionType
import works.jubilee.timetree.repository.ad.AdArea
import works.jubilee.timetree.repository.ad.AdOpenTarget
import works.jubilee.timetree.repository.localuser.LocalUserRepository
import works.jubilee.timetree.util.DateTimeUtils
import works.jubilee.timetree.util.EventFactory

@SuppressLint("ViewConstructor")
class AdView(
    context: Context,
    private val displayAd: Ad.DisplayAd,
    private val showMainText: Boolean = true,
    measuredWidth: Int? = null,
    private val impressionRate: Float = 1f,
    private val viewScale: Float = 1f,
    private val checkOverlapGlobalMenu: Boolean = false,
    private val overlapViews: List<View>? = null,
) : BaseAdTtaView(context) {

    @Inject
    internal lateinit var localUserRepository: LocalUserRepository

    private val binding = ViewAdTtaBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Uses the caller's measured width when given; otherwise falls back to the full display width
     * in pixels, which is then passed to the video view for sizing.
     */
    private val viewWidth: Int = measuredWidth ?: WindowDimensions.displaySizeInPx(context).width

    private var videoView: AdVideoView? = null

    private var imageView: AdImageView? = null

    /**
     * Built at most once, on first read. It is null when the ad's action type is not an event or
     * when there is no local user. The first read happens from init through bindInfo, so
     * localUserRepository has to be set by then. For an event-type ad, requireNotNull throws if
     * eventUrl is null.
     */
    private val event: OvenEvent? by lazy {
        if (displayAd.isActionTypeEvent) {
            localUserRepository.user?.let { user ->
                EventFactory.createInitialEventForAd(
                    context,
                    displayAd.calendarId,
                    requireNotNull(displayAd.eventUrl),
                    user,
                )
            }
        } else {
            null
        }
    }

    init {
        bindAd()
    }

    private fun bindAd() {
        // Menu
        if (displayAd.isMenuButtonHide) {
            // INVISIBLE rather than GONE keeps the menu's space in the layout, so the header does
            // not shift when the button is hidden.
            binding.adMenu.visibility = View.INVISIBLE
        } else {
            binding.adMenu.visibility = View.VISIBLE
            binding.adMenu.setOnClickListener { onMenuClick(it) }
        }

        // Top
        binding.advertiserImage.background = displayAd.advertiserImage
        binding.advertiser.text = displayAd.advertiserText
        binding.adText.text = displayAd.topText
        binding.adText.isVisible = showMainText

        // Media
        bindMedia()

        // Info
        when (displayAd.templateType) {
            // Template types not listed here leave every info container in its layout default
            // state.
            TemplateType.Original -> hideAllInfo()
            TemplateType.General -> bindInfo(enableCta = false)
            TemplateType.GeneralCta -> bindInfo(enableCta = true)
            TemplateType.GeneralLongCta -> bindHabituation()
            else -> { /* noop */ }
        }
    }

    private fun hideAllInfo() {
        binding.adInfoBasicContainer.isVisible = false
        binding.adInfoEventContainer.isVisible = false
        binding.adHabituationContainer.isVisible = false
    }

    private fun bindMedia() {
        if (displayAd.hasVideo) {
            // The null check stops a second call from adding a duplicate video view.
            // removeAllViews clears whatever media was in the container before the new view goes
            // in.
            if (videoView == null) {
                binding.adMediaContainer.removeAllViews()

                AdVideoView(context).also {
                    it.initFields(
                        adUuid = displayAd.uuid,
                        videoUrl = requireNotNull(displayAd.videoUrl),
                        impressionTimeMillis = displayAd.impressionTimeMillis,
                        viewWidth = viewWidth,
                        superDisplayWidth = displayAd.videoWidth,
                        superDisplayHeight = displayAd.videoHeight,
                        image = displayAd.image,
                        checkOverlapGlobalMenu = this.checkOverlapGlobalMenu,
                        overlapViews = overlapViews,
                        isActionTypeApp = displayAd.isActionTypeEvent,
                    )
                    videoView = it
                    binding.adMediaContainer.addView(it)
                }
            }
        } else {
            if (imageView == null) {
                binding.adMediaContainer.removeAllViews()

                imageView = AdImageView(
                    context = context,
                    adUuid = displayAd.uuid,
                    image = displayAd.image,
                    imageRatio = displayAd.getImageRatio(),
                    isLogEnable = displayAd.isImpressionRecorded.not(),
                    impressionTimeMillis = displayAd.impressionTimeMillis,
                    impressionRate = this.impressionRate,
                    viewScale = this.viewScale,
                    checkOverlapGlobalMenu = this.checkOverlapGlobalMenu,
                    overlapViews = overlapViews,
                )
                binding.adMediaContainer.addView(imageView)
            }
        }

        // These listeners are set on every call, including when the existing media view is reused.
        binding.adMediaContainer.setOnClickListener { onMediaClick(it) }
        binding.adMediaInfoContainer.setOnClickListener { onMediaInfoClick(it) }
    }

    /**
     * Info area
     */
    private fun bindInfo(enableCta: Boolean) {
        // For an event-type ad with no event (no local user), the method returns here, so the CTA
        // container keeps whatever visibility it already had.
        if (displayAd.isActionTypeEvent) {
            // Without an event nothing else in the info area is touched
            val event = this.event ?: return
            bindEvent(event)
        } else {
            bindBasicInfo()
        }

        // Call To Action
        if (enableCta && !displayAd.isActionTypeEvent) {
            binding.adInfoBasicCtaContainer.visibility = View.VISIBLE
            bindCta()
        } else {
            binding.adInfoBasicCtaContainer.visibility = View.GONE
        }
        // Runs after the branch above, so a NONE CTA type hides the container even when enableCta
        // is true.
        if (displayAd.ctaType == AdActionType.NONE) {
            binding.adInfoBasicCtaContainer.visibility = View.GONE
        }
    }

    /**
     * Habituation area
     */
    private fun bindHabituation() {
        binding.adInfoBasicContainer.isVisible = false
        binding.adInfoEventContainer.isVisible = false
        binding.adHabituationContainer.isVisible = true

        binding.adHabituationButton.setOnClickListener { onHabituationButtonClick(it) }
    }

    private fun onHabituationButtonClick(@Suppress("UNUSED_PARAMETER") view: View) {
        postClick(AdArea.BOTTOM_AREA)
    }

    /**
     * Event area
     */
    private fun bindEvent(event: OvenEvent) {
        binding.adInfoBasicContainer.isVisible = false
        binding.adInfoEventContainer.isVisible = true
        binding.adHabituationContainer.isVisible = false
        val uri = Uri.parse(displayAd.eventUrl)
        // The date block is hidden for a URL that ApiUrls.isNorroTiaWebURI accepts and for a keep
        // event; in every other case it shows the month and the day of month in the event's
        // available time zone.
        val dateContainerVisibility = when {
            ApiUrls.isNorroTiaWebURI(uri) -> View.GONE
            event.isKeep -> View.GONE
            else -> View.VISIBLE
        }
        binding.adInfoEventDateContainer.visibility = dateContainerVisibility
        if (dateContainerVisibility == View.VISIBLE) {
            binding.adInfoEventDateMonthly.text = DateTimeUtils.formatShortMonthName(context, event.startAt)
            binding.adInfoEventDateDay.text = DateTimeUtils.getDayOfMonth(
                event.startAt,
                event.getAvailableTimeZone(),
            ).toString()
        }

        // The title gets two lines when there is no location row beneath it, and one line when the
        // location is shown.
        binding.adInfoEventSummaryTitle.maxLines = if (event.location.isNullOrEmpty()) 2 else 1
        binding.adInfoEventSummaryTitle.text = event.title

        binding.adInfoEventSummaryTerm.visibility = when {
            ApiUrls.isNorroTiaWebURI(uri) -> View.GONE
            event.isKeep -> View.GONE
            else -> View.VISIBLE
        }
        // The term text is only computed when the row is visible, which follows the same two rules
        // as the date block.
        if (binding.adInfoEventSummaryTerm.visibility == View.VISIBLE) {
            binding.adInfoEventSummaryTerm.text = DateTimeUtils.formatAdDateTerm(
                context,
                event.startAt,
                event.endAt,
            )
        }

        binding.adInfoEventSummaryLocation.visibility = if (event.location.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.adInfoEventSummaryLocation.text = event.location
    }

    /**
     * Basic information area
     */
    private fun bindBasicInfo() {
        binding.adInfoEventContainer.isVisible = false
        binding.adInfoBasicContainer.isVisible = true
        binding.adHabituationContainer.isVisible = false

        // Works the same way as the event title: two lines when the description row is hidden, one
        // line when a description is shown.
        binding.adInfoBasicSummaryTitle.maxLines = if (displayAd.description.isNullOrEmpty()) 2 else 1
        binding.adInfoBasicSummaryTitle.text = displayAd.title
        binding.adInfoBasicSummaryDescription.visibility =
            if (displayAd.description.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.adInfoBasicSummaryDescription.text = displayAd.description

        val adImageUrl = getAdImageUrl()
        // An empty result from getAdImageUrl hides the URL row entirely.
        binding.adInfoBasicSummaryUrl.visibility = if (adImageUrl.isEmpty()) View.GONE else View.VISIBLE
        binding.adInfoBasicSummaryUrl.text = adImageUrl
    }

    private fun bindCta() {
        binding.adInfoBasicCta.text = displayAd.getActionButtonText(context)
        binding.adInfoBasicCtaContainer.setOnClickListener { onCtaClick(it) }
    }

    private fun onMediaClick(@Suppress("UNUSED_PARAMETER") view: View) {
        // The area reported is VIDEO_AREA whenever a video view exists; otherwise it is
        // IMAGE_AREA. clickImagePosition comes from the image view, so it is null for video ads.
        postClick(
            clickPart = if (videoView == null) AdArea.IMAGE_AREA else AdArea.VIDEO_AREA,
            clickImagePosition = imageView?.clickPosition,
        )
    }

    private fun onCtaClick(@Suppress("UNUSED_PARAMETER") view: View) {
        postClick(AdArea.CTA)
    }

    private fun onMediaInfoClick(@Suppress("UNUSED_PARAMETER") view: View) {
        postClick(AdArea.BOTTOM_AREA)
    }

    private fun onMenuClick(@Suppress("UNUSED_PARAMETER") view: View) {
        EventBus.getDefault().post(EmptyObject)
    }

    private fun getAdImageUrl(): String {
        // For any other target the host wins over the content URL. For example, a null urlHost
        // with a non-empty contentUrl returns contentUrl, and both empty returns "".
        return if (displayAd.actionType === AdOpenTarget.APP) {
            // アプリストアの広告の場合はURLを表示しない。
            resources.getString(StringResources.ad_google_play_store)
        } else {
            val urlHost = displayAd.urlHost
            val contentUrl = displayAd.contentUrl
            when {
                !urlHost.isNullOrEmpty() -> urlHost
                !contentUrl.isNullOrEmpty() -> contentUrl
                else -> ""
            }
        }
    }

    /**
     * Forwards to whichever media view exists. Only the video view receives the flag.
     */
    fun overlap(isOverlap: Boolean) {
        videoView?.overlap(isOverlap)
        imageView?.overlap()
    }

    /**
     * Does nothing for image ads, because videoView is null in that case.
     */
    fun updatePlayer(
        complete: Boolean,
        position: Long,
        playing: Boolean,
        mute: Boolean,
        playCount: Int,
        playCountFull: Int,
        forward: Boolean,
    ) {
        videoView?.updatePlayer(
            complete,
            position,
            playing,
            mute,
            playCount,
            playCountFull,
            forward,
        )
    }

    /**
     * Each view is removed from the container before its own release, and both fields are nulled.
     * A later bindMedia would therefore build fresh media views instead of reusing the released
     * ones.
     */
    fun release() {
        videoView?.let {
            binding.adMediaContainer.safeRemoveView(it)
            it.release()
        }
        videoView = null

        imageView?.let {
            binding.adMediaContainer.safeRemoveView(it)
            it.release()
        }
        imageView = null
    }

    /**
     * Calls openDetail(false) on the video first, when there is one, and only then posts the
     * click. The last AdClickInfo argument is true only when there is no video view, meaning an
     * image ad.
     */
    private fun postClick(clickPart: AdArea, clickImagePosition: Int? = null) {
        videoView?.openDetail(false)

        EventBus.getDefault().post(
            AdClickInfo(
                displayAd.uuid,
                2,
                clickPart,
                clickImagePosition,
                videoView == null,
            ),
        )
    }
}
