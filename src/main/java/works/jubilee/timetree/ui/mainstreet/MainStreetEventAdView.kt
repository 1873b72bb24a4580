/*
 * Shows a display ad card with a title, the advertiser text and a media container that holds
 * either a calendar-style date view for the ad's event or the ad image. For ads whose action is an
 * event, an event is built lazily for the current user, and the calendar view is used only if that
 * event exists, is not kept, and its URL fails ApiUrls.isNorroTiaWebURI. Construction runs
 * bindText, which sets the text and then builds the media container and its click handlers. Clicks
 * post AdClickInfo on the default EventBus. overlap and release pass through to whichever child
 * view exists.
 */
package works.jubilee.timetree.ui.mainstreet

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import org.greenrobot.eventbus.EventBus
import javax.inject.Inject
import app.oven.AdClickInfo
import works.jubilee.timetree.core.ui.view.safeRemoveView
import works.jubilee.timetree.databinding.MainStreetTopDisplayAdItemBinding
import works.jubilee.timetree.db.OvenEvent
import works.jubilee.timetree.db.getAvailableTimeZone
import works.jubilee.timetree.net.ApiUrls
import works.jubilee.timetree.repository.ad.Ad
import works.jubilee.timetree.repository.ad.AdArea
import works.jubilee.timetree.repository.localuser.LocalUserRepository
import works.jubilee.timetree.ui.common.ad.AdImageView
import works.jubilee.timetree.ui.common.ad.ViewableImpressionView
import works.jubilee.timetree.util.DateTimeUtils
import works.jubilee.timetree.util.EventFactory

@SuppressLint("ViewConstructor")
class MainStreetEventAdView(context: Context, private val displayAd: Ad.TimeTreeMolocoAd) : MonthlyAdTtaViewBase(context) {

    /**
     * Read the first time event is evaluated; the user it returns can be null, which leaves event
     * null.
     */
    @Inject
    internal lateinit var localUserRepository: LocalUserRepository

    private val binding = MainStreetTopDisplayAdItemBinding.inflate(LayoutInflater.from(context), this, true)

    // イベントアクションなのにeventUrlがnullのものを入れるべきではない
    private val event: OvenEvent? by lazy {
        // For event actions, requireNotNull throws IllegalArgumentException when eventUrl is null;
        // for all other action types the event is null.
        if (displayAd.isActionTypeEvent) {
            localUserRepository.user?.let { user ->
                val calendarId = displayAd.calendarId
                val eventUrl = requireNotNull(displayAd.eventUrl)
                EventFactory.createInitialEventForAd(context, calendarId, eventUrl, user)
            }
        } else {
            null
        }
    }

    /**
     * Computed once during construction, which forces the lazy event; it is false whenever no
     * event could be built.
     */
    private val isUseCalendar: Boolean = event?.run { !isKeep && !ApiUrls.isNorroTiaWebURI(Uri.parse(displayAd.eventUrl)) } ?: false
    /**
     * Each field holds at most one child view; it is null until added and again after release.
     */
    private var imageView: AdImageView? = null
    private var calendarView: ViewableImpressionView? = null

    init {
        bindText()
    }

    private fun bindMediaContainer() = with(binding) {
        adMediaContainer.removeAllViews()
        val ladParam = adMediaContainer.layoutParams as ViewGroup.LayoutParams
        // Width is height divided by the ratio. With height 300 and imageRatio 0.75 the width is
        // 400, and the calendar view always uses 1.0, which makes it square.
        ladParam.width = (ladParam.height / (if (isUseCalendar) 1.0F else displayAd.imageRatio)).toInt()
        adMediaContainer.layoutParams = ladParam

        if (isUseCalendar) {
            addCalendarView()
        } else {
            addImageView()
        }
        // The whole card reports GLOBAL_AREA, while the media container's own listener reports
        // IMAGE_AREA.
        setOnClickListener {
            EventBus.getDefault().post(AdClickInfo(displayAd.uuid, 2, AdArea.GLOBAL_AREA))
        }
        adMediaContainer.setOnClickListener {
            EventBus.getDefault().post(AdClickInfo(displayAd.uuid, 2, AdArea.IMAGE_AREA))
        }
    }

    private fun addCalendarView() {
        // A view is created only if none exists. The method returns without adding anything when
        // event is null.
        calendarView ?: let {
            val event = event ?: return
            // Impressions are tracked only if the ad has not recorded one yet. The day of month
            // uses the event's available time zone.
            calendarView = ViewableImpressionView(context, displayAd.uuid, DateTimeUtils.formatShortMonthName(context, event.startAt), DateTimeUtils.getDayOfMonth(event.startAt, event.getAvailableTimeZone()).toString(), !displayAd.isImpressionRecorded, displayAd.impressionTimeMillis, 1.0F, 1.0F, true, null).also {
                binding.adMediaContainer.addView(it)
            }
        }
    }

    private fun addImageView() {
        imageView ?: let {
            // The image view is built with the same impression settings as the calendar view, plus
            // the image and its ratio.
            imageView = AdImageView(context, displayAd.uuid, displayAd.image, displayAd.imageRatio, !displayAd.isImpressionRecorded, displayAd.impressionTimeMillis, 1.0F, 1.0F, true, null).also {
                binding.adMediaContainer.addView(it)
            }
        }
    }

    private fun bindText() {
        binding.apply {
            // Original templates show topText and the others show the title, but the event title
            // replaces both whenever an event exists.
            val topText = if (displayAd.templateType.isOriginal) {
                displayAd.topText
            } else {
                displayAd.title
            }
            title.text = event?.title ?: topText
            // A null advertiser text is shown as empty.
            advertiserText.text = displayAd.advertiserText ?: ""
            bindMediaContainer()
        }
    }

    fun overlap() {
        imageView?.overlap()
        calendarView?.overlap()
    }

    /**
     * Each existing child is removed from the container and released. The field is then set to
     * null whether or not a child existed, so the add methods can create a new view later.
     */
    fun release() {
        imageView?.let {
            binding.adMediaContainer.safeRemoveView(it)
            it.release()
        }.also {
            imageView = null
        }

        calendarView?.let {
            binding.adMediaContainer.safeRemoveView(it)
            it.release()
        }.also {
            calendarView = null
        }
    }
}
