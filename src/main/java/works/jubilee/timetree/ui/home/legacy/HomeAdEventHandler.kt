/*
 * Routes ad-related EventBus events to ad tracking, navigation and dialogs for whichever activity
 * was last passed to register. The instance subscribes itself to the default EventBus when
 * constructed, so register only has to supply the current activity, which is held in a weak
 * reference. Click entries look up the ad by uuid, record the click and a bounce, then branch on
 * the ad's action type to open a dialog, the Play Store, a web view or a custom tab. Impressions,
 * video tracking and playtime go straight to the ad manager. Most UI paths run only while the
 * registered activity is started.
 */
package works.jubilee.timetree.ui.home.legacy

import app.ads4.EntrySource
import playback.model.AdFixedPlacementEvent
import playback.model.AdPlaybackSnapshot
import playback.model.ClickableEntry
import playback.model.EmptyAdEvent
import playback.model.EmptyPlaybackEvent
import playback.model.PlaybackSnapshot
import playback.model.PlaybackStateEvent
import playback.model.PlaytimeRecord
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import java.lang.ref.WeakReference
import javax.inject.Inject
import javax.inject.Singleton
import app.resources4.StringResources
import works.jubilee.timetree.util.ToastUtils
import works.jubilee.timetree.core.ui.display.ScreenMetrics
import works.jubilee.timetree.core.ui.view.isStarted
import works.jubilee.timetree.db.isValidCalendar
import works.jubilee.timetree.db.setRemindersList
import works.jubilee.timetree.domain.ads.model.timetree.AdsTimeTreeBounceModel
import works.jubilee.timetree.domain.ads.model.timetree.AdsTimeTreeBounceModel.BounceType
import works.jubilee.timetree.domain.ads.model.timetree.AdsTimeTreeNorroTiaConversionParam
import works.jubilee.timetree.domain.ads.usecase.timetree.VideoDrawablesUseCase
import works.jubilee.timetree.domain.ads.usecase.timetree.tracking.AddBounceUseCase
import works.jubilee.timetree.domain.ads.usecase.timetree.tracking.AddNorroTiaConversionUseCase
import works.jubilee.timetree.domain.cyranix.usecase.GetCyraNixUseCase
import works.jubilee.timetree.domain.sticker.usecase.targetday.UpdateMonthlyTargetDayStickerUseCase
import works.jubilee.timetree.features.adsvideodetail.ui.AdsVideoDetailActivity
import works.jubilee.timetree.net.TimeTreeUrls
import works.jubilee.timetree.repository.ad.Ad2
import works.jubilee.timetree.repository.ad.AdCreative
import works.jubilee.timetree.repository.ad.TimeTreeAdManager
import works.jubilee.timetree.repository.localuser.LocalUserRepositoryImpl
import works.jubilee.timetree.ui.common.WebViewActivity
import works.jubilee.timetree.ui.common.ad.AdsEventCreateDialogFragment
import works.jubilee.timetree.ui.common.ad.AdsHabituationEventCreateDialogFragment
import works.jubilee.timetree.ui.common.ad.AdsMenuDialogFragment
import works.jubilee.timetree.util.EventUrlHelper
import works.jubilee.timetree.util.IntentUtils

/**
 * Scoped as a singleton, so one instance stays subscribed and is shared by every activity that
 * calls register.
 */
@Singleton
class HomeAdEventHandler @Inject constructor(
    private val adRepository: TimeTreeAdManager,
    private val updateMonthlyTargetDayDefaultDateSticker: UpdateMonthlyTargetDayStickerUseCase,
    private val localUserRepository: LocalUserRepositoryImpl,
    private val addAdsTimeTreeNorroTiaConversion: AddNorroTiaConversionUseCase,
    private val getCyraNixUseCase: GetCyraNixUseCase,
    private val addAdsTimeTreeBounce: AddBounceUseCase,
    private val setAdsTimeTreeVideoDrawables: VideoDrawablesUseCase,
    private val applicationScope: CoroutineScope
) {

    /**
     * Held weakly so this singleton does not keep an activity alive; once the activity is
     * collected, currentActivity returns null and the UI handlers do nothing.
     */
    private var _currentActivity: WeakReference<FragmentActivity>? = null
    private val currentActivity: FragmentActivity?
        get() = _currentActivity?.get()

    init {
        // Subscription happens at construction, so events can arrive before any activity is
        // registered; UI handlers then see a null activity and skip their work.
        EventBus.getDefault().register(this)
    }

    /**
     * Replaces any earlier activity, so every later event targets only the most recently
     * registered one.
     */
    fun register(activity: FragmentActivity) {
        _currentActivity = WeakReference(activity)
    }

    @Subscribe
    fun onEvent(e: EmptyAdEvent) {
        val activity = currentActivity
        if (activity.isStarted() && activity != null) {
            AdsMenuDialogFragment.newInstanceTimeTreeMenu().show(activity.supportFragmentManager, "ad_menu")
        }
    }

    @Subscribe
    fun onEvent(e: EmptyPlaybackEvent) {
        val activity = currentActivity
        if (activity.isStarted() && activity != null) {
            AdsMenuDialogFragment.newInstanceNetworkMenu().show(activity.supportFragmentManager, "ad_menu")
        }
    }

    @Subscribe
    fun onEvent(e: PlaybackStateEvent) {
        val activity = currentActivity
        if (activity.isStarted() && activity != null) {
            // Returns null for an unknown uuid, in which case no detail screen opens.
            val tta = adRepository.getTtaOrConvertFromModel(e.uuid)
            tta?.let {
                // Runs in the activity's lifecycle scope: the drawables call comes first, then the
                // detail screen starts with the ad fields plus the event's position, play, mute,
                // completion and tracker values.
                activity.lifecycleScope.launch {
                    setAdsTimeTreeVideoDrawables(
                        it.uuid,
                        it.endCard,
                        it.image,
                        it.advertiserImage
                    )
                    activity.startActivity(
                        AdsVideoDetailActivity.newIntent(
                            activity,
                            it.uuid,
                            it.videoUrl,
                            it.videoWidth,
                            it.videoHeight,
                            it.googlePlayId,
                            it.url,
                            it.impressionTimeMillis,
                            it.advertiserText,
                            it.mainText,
                            it.creativeColor,
                            it.isActionTypeApp,
                            ScreenMetrics.windowSizeInPx(activity).width,
                            e.position,
                            e.playing,
                            e.mute,
                            e.complete,
                            e.trackerPlayCount,
                            e.trackerPlayCountFull,
                            e.trackerForward
                        )
                    )
                }
            }
        }
    }

    @Subscribe
    fun onEvent(e: PlaybackSnapshot) {
        // Re-posts the same eight fields as an AdPlaybackSnapshot so that other subscribers
        // receive them under that event type.
        EventBus.getDefault().post(
            AdPlaybackSnapshot(
                e.uuid,
                e.position,
                e.playing,
                e.mute,
                e.complete,
                e.trackerPlayCount,
                e.trackerPlayCountFull,
                e.trackerForward
            )
        )
    }

    /**
     * Called only for click entries while the activity is started. The click and the bounce are
     * recorded before the enableClickAction check, so they are tracked even when no navigation
     * follows.
     */
    private fun handleClickEvent(e: ClickableEntry) {
        adRepository.getTta(e.uuid)?.let { tta ->
            adRepository.click(tta, e.clickPart)
            // A disabled click action is passed as isVideoDetailOpen, which makes trackBounce
            // record ViewClose whatever the action type is.
            trackBounce(tta, !e.enableClickAction)

            if (e.enableClickAction) {
                val activity = currentActivity

                if (activity != null) {
                    when (tta.actionType) {
                        EntrySource.Habituation -> {
                            showHabituationEventDialogs(tta.uuid, tta.calendarId, tta.habituations)
                        }
                        EntrySource.Event -> {
                            showEventCreateDialog(tta.uuid, tta.calendarId, tta.eventUrl)
                        }
                        EntrySource.App -> {
                            val googlePlayId = tta.googlePlayId
                            if (googlePlayId != null) {
                                activity.startActivity(IntentUtils.getPlayStoreIntent(activity, googlePlayId))
                            }
                        }
                        EntrySource.Browser -> {
                            // Browser ads are expected to carry a url; requireNotNull throws if it
                            // is missing.
                            val uri = Uri.parse(requireNotNull(tta.url))
                            // NorroTia links get conversion and bounce tracking keyed by the id
                            // resolved from the alias code; trackBounce skips these links for that
                            // reason.
                            if (TimeTreeUrls.isNorroTiaWebURI(uri) or TimeTreeUrls.isNorroTiaURI(uri)) {
                                TimeTreeUrls.getNorroTiaAliasCode(uri)?.let { alias ->
                                    applicationScope.launch {
                                        // A null result means neither the conversion nor the
                                        // NorroTia bounce is recorded.
                                        getCyraNixUseCase.execute(alias)?.let { oc ->
                                            trackNorroTiaConversion(tta, oc.id)
                                            trackNorroTiaBounce(tta, oc.id)
                                        }
                                    }
                                    IntentUtils.launchChromeCustomTabs(activity, tta.url)
                                }
                            } else if (TimeTreeUrls.isUsagesURI(uri)) {
                                activity.startActivity(WebViewActivity.createIntentForUsage(activity, uri))
                            } else {
                                IntentUtils.launchChromeCustomTabs(activity, tta.url)
                            }
                        }
                        EntrySource.Unknown -> {}
                    }
                }
            }
        }
    }

    /**
     * Records the impression, and for ads with a playable monthly animation also updates the
     * target-day sticker; requireNotNull throws if such an ad has no animation epoch day.
     */
    private fun handleImpressionEvent(e: ClickableEntry) {
        adRepository.getTta(e.uuid)?.let { tta ->
            adRepository.impression(tta)

            if (tta.isMonthlyAnimationPlayable) {
                updateMonthlyTargetDayDefaultDateSticker(
                    tta.campaignId,
                    requireNotNull(tta.animationEpochDay).toLong(),
                    tta.animationUrl,
                    tta.requestId
                )
            }
        }
    }

    private fun handleVideoTrackingEvent(e: ClickableEntry) {
        adRepository.getTta(e.uuid)?.let { tta ->
            adRepository.videoTracking(tta, e.type)
        }
    }

    /**
     * Builds the conversion parameter from the ad's request id, ad id, request-log identifiers and
     * placement; placedView is null when the ad has no placement.
     */
    private fun trackNorroTiaConversion(tta: Ad2.TimeTreeMolocoAd, norroTiaId: Long) {
        addAdsTimeTreeNorroTiaConversion(
            AdsTimeTreeNorroTiaConversionParam(
                tta.requestId,
                norroTiaId,
                tta.adId,
                tta.requestLog.ifa,
                tta.requestLog.ttifa,
                tta.requestLog.optout,
                adViewId = tta.adLogViewId,
                placedView = tta.placement?.id
            )
        )
    }

    /**
     * Picks the bounce type: ViewClose for a disabled click action or for dialog-based actions,
     * and Default for app, unknown and non-NorroTia browser ads. For example, a Browser ad whose
     * url is a NorroTia web URI returns early without recording anything, because
     * trackNorroTiaBounce records that case once the id is known.
     */
    private fun trackBounce(tta: Ad2.TimeTreeMolocoAd, isVideoDetailOpen: Boolean) {
        val bounceType = if (isVideoDetailOpen) {
            BounceType.ViewClose
        } else {
            when (tta.actionType) {
                EntrySource.Habituation, EntrySource.Event -> BounceType.ViewClose
                EntrySource.Browser -> {
                    val uri = Uri.parse(requireNotNull(tta.url))
                    val isOpeningTtPc = TimeTreeUrls.isNorroTiaWebURI(uri) or TimeTreeUrls.isNorroTiaURI(uri)

                    if (isOpeningTtPc) {
                        return // tracking for this is managed by [trackNorroTiaBounce]
                    } else {
                        BounceType.Default
                    }
                }
                EntrySource.App, EntrySource.Unknown -> BounceType.Default
            }
        }

        addAdsTimeTreeBounce(
            AdsTimeTreeBounceModel(
                tta.uuid,
                bounceType,
                creativeId = tta.adId,
                mrid = tta.requestId,
                ifa = tta.requestLog.ifa,
                ttifa = tta.requestLog.ttifa,
                optout = tta.requestLog.optout
            )
        )
    }

    /**
     * Records a NorroTia bounce carrying the resolved id; it is called only from the coroutine in
     * handleClickEvent, after the alias lookup succeeds.
     */
    private fun trackNorroTiaBounce(tta: Ad2.TimeTreeMolocoAd, norroTiaId: Long) {
        addAdsTimeTreeBounce(
            AdsTimeTreeBounceModel(
                tta.uuid,
                BounceType.NorroTia,
                norroTiaId = norroTiaId,
                creativeId = tta.adId,
                mrid = tta.requestId,
                ifa = tta.requestLog.ifa,
                ttifa = tta.requestLog.ttifa,
                optout = tta.requestLog.optout
            )
        )
    }

    @Subscribe
    fun onEvent(e: ClickableEntry) {
        // 2: click, 1: impression, 3 to 6: video tracking
        when (e.type) {
            2 -> {
                val activity = currentActivity
                // Clicks need a started activity for their dialogs and screens, while impressions
                // and video tracking are recorded without one.
                if (activity.isStarted() && activity != null) {
                    handleClickEvent(e)
                }
            }
            1 -> {
                handleImpressionEvent(e)
            }
            in 3 until 7 -> {
                handleVideoTrackingEvent(e)
            }
            else -> {}
        }
    }

    @Subscribe
    fun onEvent(e: PlaytimeRecord) {
        // Playtime reports for an unknown uuid are dropped.
        adRepository.getTta(e.uuid)?.let { tta ->
            adRepository.videoPlaytimeTracking(tta, e.playtime)
        }
    }

    /**
     * Shows the single-event dialog only when a local user exists, the ad has an event url and an
     * initial event can be built from it; otherwise it returns without feedback. An event whose
     * calendar fails isValidCalendar gets a toast instead.
     */
    private fun showEventCreateDialog(uuid: String, calendarId: Long, eventUrl: String?) {
        val activity = currentActivity

        if (activity != null) {
            val user = localUserRepository.user
            if (user != null && eventUrl != null) {
                val initialEvent = EventUrlHelper.createInitialEventForAd(activity, calendarId, eventUrl, user)
                if (initialEvent != null) {
                    if (!initialEvent.isValidCalendar()) {
                        ToastUtils.show(activity, StringResources.notice_no_editable_calendar)
                        return
                    }

                    // Reminders are cleared so the prefilled event starts with none.
                    initialEvent.setRemindersList(emptyList())

                    AdsEventCreateDialogFragment.newInstance(false, uuid, initialEvent)
                        .show(activity.supportFragmentManager, "ads_event_create")
                }
            }
        }
    }

    private fun showHabituationEventDialogs(uuid: String, calendarId: Long, habituations: List<AdCreative.Habituation>) {
        val activity = currentActivity

        if (activity != null) {
            val user = localUserRepository.user

            if (user != null) {
                // Each habituation's index is kept alongside its event, so after failed builds and
                // invalid calendars are dropped, the dialog still knows which original entries
                // remain. For example, with three habituations where the second fails to build,
                // the pairs carry indices 0 and 2.
                val initialEvents = habituations.mapIndexedNotNull { index, habituation ->
                    val initialEvent = EventUrlHelper.createInitialEventForAd(
                        activity,
                        calendarId,
                        habituation.habituationEventUrl,
                        user
                    )

                    if (initialEvent != null) index to initialEvent else null
                }.filter { it.second.isValidCalendar() }

                // The toast appears only when no habituation produced an event on a valid
                // calendar; partial failures still show the dialog with the remaining events.
                if (initialEvents.isEmpty()) {
                    ToastUtils.show(activity, StringResources.notice_no_editable_calendar)
                    return
                }

                initialEvents.forEach {
                    // Reminders are cleared on every surviving event before the dialog receives
                    // them.
                    it.second.setRemindersList(emptyList())
                }

                AdsHabituationEventCreateDialogFragment.newInstance(
                    uuid,
                    initialEvents.map { it.second },
                    initialEvents.map { it.first },
                    true
                ).show(activity.supportFragmentManager, "ads_event_create")
            }
        }
    }

    @Subscribe
    fun onEvent(e: AdFixedPlacementEvent) {
        val activity = currentActivity

        if (activity.isStarted() && activity != null) {
            // Marks the ad's placement as fixed only while the activity is started; unknown uuids
            // are ignored.
            adRepository.getTta(e.uuid)?.setPlacementFix()
        }
    }
}
