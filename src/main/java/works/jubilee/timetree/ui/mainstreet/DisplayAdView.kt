/*
 * Shows a TimeTree Moloco ad in the monthly view with a title, an advertiser line and a media area
 * that holds either an image or a date card. The init block calls bindText. It fills in the texts
 * and calls layoutAdMedia, which sizes the media container, adds the one child view and sets click
 * handlers that post ClickableEntry events on the EventBus. The child is kept in a nullable field
 * so that overlap and release can reach it.
 */
package works.jubilee.timetree.ui.mainstreet

import app.ads4.AreaType
import playback.model.ClickableEntry
import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import org.greenrobot.eventbus.EventBus
import javax.inject.Inject
import works.jubilee.timetree.core.ui.display.safeRemoveView
import works.jubilee.timetree.databinding.TopAdTtaItemBinding
import works.jubilee.timetree.db.OvenEvent
import works.jubilee.timetree.db.availableTimeZone
import works.jubilee.timetree.net.URIHelper
import works.jubilee.timetree.repository.ad.Ad2
import works.jubilee.timetree.repository.localuser.LocalUserRepositoryImpl
import works.jubilee.timetree.ui.common.ad.AdDateView
import works.jubilee.timetree.ui.common.ad.AdImageView
import works.jubilee.timetree.util.DateTimeUtils
import works.jubilee.timetree.util.EventUrlHelper

@SuppressLint("ViewConstructor")
class DisplayAdView(
        context: Context,
        private val displayAd: Ad2.TimeTreeMolocoAd
) : AbstractMonthlyAdView(context) {

    @Inject
    internal lateinit var localUserRepository: LocalUserRepositoryImpl
    private val binding: TopAdTtaItemBinding = TopAdTtaItemBinding.inflate(LayoutInflater.from(context), this)
    /**
     * This is resolved at most once. It is null for ads that are not events, or when there is no
     * local user, and in both cases isUseCalendar is false.
     */
    private val event by lazy { createInitialEvent(context) }
    private var imageView: AdImageView? = null
    private var calendarView: AdDateView? = null

    // A date card replaces the image for event ads that are not kept and don't link to a public calendar.
    private val isUseCalendar = event?.isKeep == false &&
            !URIHelper.isNorroTiaWebURI(Uri.parse(requireNotNull(displayAd.eventUrl)))

    init {
        bindText()
    }

    /**
     * The null check stops a second layout from adding another image to the container. The new
     * view is added to the container as soon as it is built.
     */
    private fun addImageView() {
        if (imageView == null) {
            imageView = AdImageView(
                context,
                displayAd.uuid,
                displayAd.image,
                displayAd.imageRatio,
                !displayAd.isImpressionRecorded,
                displayAd.impressionTimeMillis,
                1f,
                1f,
                true,
                null
            ).also { binding.adMediaContainer.addView(it) }
        }
    }

    /**
     * Nothing is added when event is null. The card shows the event's start month as a short name
     * and its day of month in availableTimeZone, so an event that starts on the 5th shows "5".
     */
    private fun addCalendarView() {
        if (calendarView == null) {
            event?.run {
                calendarView = AdDateView(
                    context,
                    displayAd.uuid,
                    DateTimeUtils.formatShortMonthName(context, startAt),
                    DateTimeUtils.getDayOfMonth(startAt, availableTimeZone).toString(),
                    !displayAd.isImpressionRecorded,
                    displayAd.impressionTimeMillis,
                    1f,
                    1f,
                    true,
                    null
                ).also { binding.adMediaContainer.addView(it) }
            }
        }
    }

    private fun createInitialEvent(context: Context): OvenEvent? {
        return if (displayAd.isActionTypeEvent) {
            localUserRepository.user?.let {
                EventUrlHelper.createInitialEventForAd(context, displayAd.calendarId, requireNotNull(displayAd.eventUrl), it)
            }
        } else {
            null
        }
    }

    private fun bindText() {
        with(binding) {
            // The title is chosen in this order: the event's title, then mainText for an original
            // template, and otherwise the ad's title.
            title.text = event?.title ?: if (displayAd.templateType.isOriginal()) displayAd.mainText else displayAd.title
            advertiserText.text = displayAd.advertiserText ?: ""
        }
        layoutAdMedia()
    }

    private fun layoutAdMedia() {
        binding.adMediaContainer.removeAllViews()
        // The width follows the fixed height. A height of 300 with an imageRatio of 1.5 gives a
        // width of 200, and the date card stays square at 300.
        binding.adMediaContainer.layoutParams = binding.adMediaContainer.layoutParams.apply {
            width = (height / ( if (isUseCalendar) 1f else displayAd.imageRatio)).toInt()
        }
        if (isUseCalendar) {
            addCalendarView()
        } else {
            addImageView()
        }
        // A tap on the whole row and a tap on the media area post the same ad uuid with different
        // AreaType values, so handlers can tell where the click landed.
        setOnClickListener {
            EventBus.getDefault().post(ClickableEntry(displayAd.uuid, 2, AreaType.GlobalArea))
        }
        binding.adMediaContainer.setOnClickListener {
            EventBus.getDefault().post(ClickableEntry(displayAd.uuid, 2, AreaType.ImageArea))
        }
    }

    fun overlap() {
        imageView?.overlap()
        calendarView?.overlap()
    }

    /**
     * Each child is removed from the container before it is released, and its field is set to
     * null, so a later layout builds a new view instead of reusing a released one.
     */
    fun release() {
        imageView?.let {
            binding.adMediaContainer.safeRemoveView(it)
            it.release()
        }
        imageView = null
        calendarView?.let {
            binding.adMediaContainer.safeRemoveView(it)
            it.release()
        }
        calendarView = null
    }
}
