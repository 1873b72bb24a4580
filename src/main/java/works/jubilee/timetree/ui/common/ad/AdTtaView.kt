/*
 * Builds one ad card from a DisplayAd, with a header (advertiser, menu button, top text), a media
 * area holding either a video or an image child view, and an info section whose form depends on
 * the action type and the custom template id. Construction inflates the layout, fixes the width,
 * creates an OvenEvent for event ads and then calls bindAd, which binds the header, then the
 * media, then the info section. Taps are not handled here; each one posts an AdClickEvent2 or
 * AdMenuClickEvent on the default EventBus, carrying the ad uuid and the click area. Callers pass
 * overlap and player state through to the media child, and they call release to detach it and drop
 * it.
 */
package works.jubilee.timetree.ui.common.ad

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import org.greenrobot.eventbus.EventBus
import rn.AdClickEvent2
import rn.AdMenuClickEvent
import app.resources4.StringResources
import works.jubilee.timetree.application.AppManager
import works.jubilee.timetree.databinding.AdTtaViewBinding
import works.jubilee.timetree.db.OvenEvent
import works.jubilee.timetree.net.CalendarUrlUtils
import works.jubilee.timetree.repository.ad.AdModel.DisplayAd
import works.jubilee.timetree.repository.ad.AdModel.DisplayAd.ActionType
import works.jubilee.timetree.repository.ad.AdModel.DisplayAd.ClickArea
import works.jubilee.timetree.ui.common.RoundedRelativeLayout
import works.jubilee.timetree.util.AdEventFactory
import works.jubilee.timetree.util.DateFormatUtils
import works.jubilee.timetree.util.ScreenUtils

/**
 * The lint warning is suppressed because the constructor takes a DisplayAd and other arguments, so
 * this view is only created in code and never inflated from XML.
 */
@SuppressLint("ViewConstructor")
class AdTtaView(
        context: Context,
        private val displayAd: DisplayAd,
        private val showMainText: Boolean = true,
        fixedWidth: Int? = null,
        private val impressionRate: Float = 1.0f,
        private val viewScale: Float = 1f,
        private val checkOverlapGlobalMenu: Boolean = false,
        private val overlapViews: List<View>? = null
) : RoundedRelativeLayout(context) {

    /**
     * This is set only when actionType is EVENT, and the event branch of bindAdInfo dereferences
     * it with !! on that basis.
     */
    private var event: OvenEvent?
    private var videoView: AdMediaVideoView? = null
    private var imageView: AdMediaImageView? = null
    /**
     * This is fixedWidth when the caller gives one, otherwise the screen width, and it is passed
     * to the video view for sizing.
     */
    private val viewWidth: Int

    private val binding: AdTtaViewBinding

    init {
        // attachToParent is true, so the inflated layout's children are added directly under this
        // RoundedRelativeLayout.
        binding = AdTtaViewBinding.inflate(LayoutInflater.from(context), this, true)

        viewWidth = fixedWidth ?: ScreenUtils.getScreenWidth(context)
        // The event must exist before bindAd runs, because bindAdInfo reads its dates, title and
        // location.
        event = if (displayAd.actionType == ActionType.EVENT) {
            AdEventFactory.createInitialEventForAd(context,
                    displayAd.calendarId, displayAd.eventUrl,
                    AppManager.getDateTimeZone()
            )
        } else {
            null
        }
        // Binding runs last, once binding, viewWidth and event have all been set above.
        bindAd()
    }

    private fun bindInfoSection(showCta: Boolean) {
        bindAdInfo(showCta)
    }

    private fun bindCta() {
        val cta = binding.adInfoBasicCta
        cta.text = displayAd.getActionButtonText(context)
        // The listener sits on the container rather than the text, so the whole CTA area is
        // clickable, and it posts a CTA click with 0 as the last argument.
        binding.adInfoBasicCtaContainer.setOnClickListener {
            EventBus.getDefault().post(
                    AdClickEvent2(displayAd.uuid,
                            2,
                            ClickArea.CTA,
                            0
                    )
            )
        }
    }

    private val adImageUrl: String
        /**
         * The first match wins: APP and DIAGNOSIS ads show fixed strings, and other ads show
         * urlHost, then contentUrl, then an empty string. For example, an ad of another type with
         * a null urlHost and a set contentUrl shows its contentUrl.
         */
        private get() = when {
            displayAd.actionType == ActionType.APP -> {
                resources.getString(StringResources.ad_google_play_store)
            }
            displayAd.actionType == ActionType.DIAGNOSIS -> {
                resources.getString(StringResources.ad_start_diagnosis)
            }
            !displayAd.urlHost.isNullOrEmpty() -> {
                displayAd.urlHost!!
            }
            !displayAd.contentUrl.isNullOrEmpty() -> {
                displayAd.contentUrl!!
            }
            else -> {
                ""
            }
        }

    private fun bindAdInfo(showCta: Boolean) {
        // Event ads show the event container and hide the basic one, and every other action type
        // does the reverse.
        if (displayAd.actionType == ActionType.EVENT) {
            binding.adInfoBasicContainer.visibility = GONE
            binding.adInfoEventContainer.visibility = VISIBLE

            // The date badge is hidden for event URLs that isNorroTiaWebURI matches and for events
            // whose isKeep is true; otherwise it shows the start month and the start day of month
            // in the event's available time zone.
            if (CalendarUrlUtils.isNorroTiaWebURI(Uri.parse(displayAd.eventUrl))) {
                binding.adInfoEventDateContainer.visibility = GONE
            } else {
                if (!event!!.isKeep) {
                    binding.adInfoEventDateContainer.visibility = VISIBLE
                    binding.adInfoEventDateMonthly.text = DateFormatUtils.formatShortMonthName(context, event!!.getStartAt())
                    binding.adInfoEventDateDay.text = DateFormatUtils.getDayOfMonth(event!!.getStartAt(), event!!.availableTimeZone).toString()
                } else {
                    binding.adInfoEventDateContainer.visibility = GONE
                }
            }

            // The title may use two lines only when there is no location line, so an event title
            // with a location is capped at one line.
            binding.adInfoEventSummaryTitle.maxLines = if (TextUtils.isEmpty(event!!.location)) {
                2
            } else {
                1
            }

            binding.adInfoEventSummaryTitle.text = event!!.title

            // The term line follows the same rule as the date badge, showing the start to end
            // range only for events that are not isKeep and not matched by isNorroTiaWebURI.
            if (CalendarUrlUtils.isNorroTiaWebURI(Uri.parse(displayAd.eventUrl))) {
                binding.adInfoEventSummaryTerm.visibility = GONE
            } else {
                if (!event!!.isKeep) {
                    binding.adInfoEventSummaryTerm.visibility = VISIBLE
                    binding.adInfoEventSummaryTerm.text = DateFormatUtils.formatAdDateTerm(context, event!!.getStartAt(), event!!.getEndAt())
                } else {
                    binding.adInfoEventSummaryTerm.visibility = GONE
                }
            }

            binding.adInfoEventSummaryLocation.visibility = if (TextUtils.isEmpty(event!!.location)) {
                GONE
            } else {
                VISIBLE
            }
            binding.adInfoEventSummaryLocation.text = event!!.location
        } else {
            binding.adInfoEventContainer.visibility = GONE
            binding.adInfoBasicContainer.visibility = VISIBLE

            // This uses the same trade-off as the event title: with no description the title gets
            // two lines, and with a description it gets one.
            binding.adInfoBasicSummaryTitle.maxLines = if (displayAd.description.isNullOrEmpty()) {
                2
            } else {
                1
            }
            binding.adInfoBasicSummaryTitle.text = displayAd.title
            binding.adInfoBasicSummaryDescription.visibility = if (displayAd.description.isNullOrEmpty()) GONE else VISIBLE
            binding.adInfoBasicSummaryDescription.text = displayAd.description

            val adImageUrl = adImageUrl

            // An empty result from adImageUrl hides the URL row instead of showing a blank line.
            binding.adInfoBasicSummaryUrl.visibility = if (adImageUrl.isEmpty()) GONE else VISIBLE
            binding.adInfoBasicSummaryUrl.text = adImageUrl
        }
        // The CTA appears only when the caller asks for it and the ad is not an event ad, and only
        // then is its click listener attached.
        if (showCta && displayAd.actionType != ActionType.EVENT) {
            binding.adInfoBasicCtaContainer.visibility = VISIBLE
            bindCta()
        } else {
            binding.adInfoBasicCtaContainer.visibility = GONE
        }

        // A ctaType of NONE overrides the step above and hides the CTA container, even when
        // bindCta has already run.
        if (displayAd.ctaType == DisplayAd.CtaType.NONE) {
            binding.adInfoBasicCtaContainer.visibility = GONE
        }
    }

    private fun bindMedia() {
        if (displayAd.hasVideo) {
            // The null check stops a repeated bind from creating a second player, and
            // removeAllViews clears any earlier child before the new one is added.
            if (videoView == null) {
                binding.adMediaContainer.removeAllViews()
                videoView = AdMediaVideoView(
                        context,
                        displayAd.uuid,
                        displayAd.videoUrl!!,
                        displayAd.impressionTimeMillis,
                        viewWidth,
                        displayAd.videoWidth,
                        displayAd.videoHeight,
                        displayAd.image,
                        checkOverlapGlobalMenu,
                        overlapViews
                )
                binding.adMediaContainer.addView(videoView)
            }
        } else if (imageView == null) {
            binding.adMediaContainer.removeAllViews()
            // The image view receives the negation of isImpressionRecorded, along with
            // impressionRate and viewScale.
            imageView = AdMediaImageView(
                    context,
                    displayAd.uuid,
                    displayAd.image,
                    displayAd.customTemplateId,
                    !displayAd.isImpressionRecorded,
                    displayAd.impressionTimeMillis,
                    impressionRate,
                    viewScale,
                    checkOverlapGlobalMenu,
                    overlapViews
            )
            binding.adMediaContainer.addView(imageView)
        }

        // For a video ad, a tap opens the detail and posts VIDEO_AREA with fullVideo false. For an
        // image ad, it posts IMAGE_AREA with the image view's clickPosition, which relies on
        // bindMedia having created one of the two views.
        binding.adMediaContainer.setOnClickListener {
            if (videoView != null) {
                videoView!!.openDetail(false)
            }
            if (videoView != null) {
                EventBus.getDefault().post(
                        AdClickEvent2(displayAd.uuid,
                                2,
                                ClickArea.VIDEO_AREA,
                                fullVideo = false
                        )
                )
            } else {
                val clickPosition = imageView!!.clickPosition
                EventBus.getDefault().post(
                        AdClickEvent2(
                                displayAd.uuid,
                                2,
                                ClickArea.IMAGE_AREA,
                                clickPosition
                        )
                )
            }
        }

        binding.adMediaInfoContainer.setOnClickListener {
            if (videoView != null) {
                videoView!!.openDetail(false)
            }
            // fullVideo is true exactly when there is no video view, so image ads post true here
            // and video ads post false.
            val fullVideo = videoView == null
            EventBus.getDefault().post(
                    AdClickEvent2(displayAd.uuid,
                            2,
                            ClickArea.BOTTOM_AREA,
                            0,
                            fullVideo
                    )
            )
        }
    }

    /**
     * Both info containers are hidden, leaving only the header and the media area; bindAd uses
     * this for one of the template ids.
     */
    private fun hideEventInfo() {
        binding.adInfoBasicContainer.visibility = GONE
        binding.adInfoEventContainer.visibility = GONE
    }

    private fun bindAd() {
        // INVISIBLE keeps the menu's space in the layout, so the header keeps its arrangement
        // whether or not the button shows.
        if (displayAd.isMenuButtonHide) {
            binding.adMenu.visibility = INVISIBLE
        } else {
            binding.adMenu.visibility = VISIBLE
            binding.adMenu.setOnClickListener {
                EventBus.getDefault().post(
                        AdMenuClickEvent(
                                displayAd.uuid,
                                displayAd.campaignId,
                                displayAd.calendarId,
                                displayAd.position
                        )
                )
            }
        }
        binding.advertiserImage.background = displayAd.advertiserImage
        binding.advertiser.text = displayAd.advertiserText
        binding.adText.text = displayAd.topText
        binding.adText.visibility = if (showMainText) VISIBLE else GONE
        // Media is bound before the template id decides the info section, and template ids not
        // listed below leave the info containers at their layout defaults.
        bindMedia()
        // The custom template id decides which info section is shown
        when (displayAd.customTemplateId) {
            "11734106" -> {
                bindInfoSection(true)
            }
            "11742810" -> {
                bindInfoSection(false)
            }
            "11744953" -> hideEventInfo()
        }
    }

    /**
     * The overlap state goes to whichever media child exists, and this does nothing once release
     * has run.
     */
    fun overlap(overlapped: Boolean) {
        videoView?.overlap(overlapped)
        imageView?.overlap(overlapped)
    }

    /**
     * Each child is removed from the container before it is released, and the references are then
     * nulled. After this, overlap and updatePlayer do nothing, and a later bindMedia would build
     * fresh views.
     */
    fun release() {
        if (videoView != null) {
            binding.adMediaContainer.removeView(videoView)
            videoView!!.release()
        }
        videoView = null

        if (imageView != null) {
            binding.adMediaContainer.removeView(imageView)
            imageView!!.release()
        }
        imageView = null

    }

    /**
     * Only a video child receives player state, so for image ads this call does nothing.
     */
    fun updatePlayer(isPlaying:Boolean,
                     position: Long,
                     isMute: Boolean,
                     isFullscreen: Boolean,
                     height: Int,
                     marginBottom: Int,
                     isAdResume: Boolean) {
        videoView?.updatePlayer(isPlaying, position, isMute, isFullscreen, height, marginBottom, isAdResume)
    }

}
