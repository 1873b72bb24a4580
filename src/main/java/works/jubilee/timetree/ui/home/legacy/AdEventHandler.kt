/*
 * Turns ad events posted on the default EventBus into UI actions and tracking calls, using the
 * activity handed to register as the host for screens and dialogs. The singleton subscribes in its
 * initializer. Handlers that open UI first check that the held activity still exists and is
 * started, while AdVideoState, AdPlaytime, impressions and video tracking run without an activity.
 * Handlers look up the ad by uuid through AdRepository and do nothing when it is unknown. A click
 * records the click and a bounce, then routes by the ad's action type to event-creation dialogs,
 * the Play Store, a web view or a custom tab; public-calendar links also resolve the calendar on
 * applicationScope to send conversion and bounce records.
 */
package works.jubilee.timetree.ui.home.legacy

import android.net.Uri
import androidx.fragment.app.FragmentActivity
import app.oven.AdClickInfo
import app.oven.AdPlaytime
import app.oven.AdVideoPlayback
import app.oven.AdVideoSnapshot
import app.oven.AdVideoState
import app.oven.EmptyObject
import app.oven.FixedPlacementEvent
import app.oven.PlaceholderObject
import app.resources4.StringResources
import works.jubilee.timetree.util.ToastUtils
import works.jubilee.timetree.core.ui.view.isStarted
import works.jubilee.timetree.db.isValidCalendar
import works.jubilee.timetree.db.setRemindersList
import works.jubilee.timetree.domain.ads.model.timetree.AdsTimeTreeBounceModel
import works.jubilee.timetree.domain.ads.model.timetree.AdsTimeTreeNorroTiaConversionParam
import works.jubilee.timetree.domain.ads.usecase.timetree.AddBounceUseCase
import works.jubilee.timetree.domain.ads.usecase.timetree.AddNorroTiaConversionUseCase
import works.jubilee.timetree.domain.cyranix.usecase.GetCyraNixUseCase
import works.jubilee.timetree.domain.sticker.usecase.targetday.UpdateMonthlyTargetDayStickerUseCase
import works.jubilee.timetree.net.ApiUrls
import works.jubilee.timetree.repository.ad.Ad
import works.jubilee.timetree.repository.ad.AdOpenTarget
import works.jubilee.timetree.repository.ad.AdRepository
import works.jubilee.timetree.repository.localuser.LocalUserRepository
import works.jubilee.timetree.ui.common.WebViewActivity
import works.jubilee.timetree.ui.common.ad.AdVideoDetailActivity
import works.jubilee.timetree.ui.common.ad.AdsEventCreateDialogFragment
import works.jubilee.timetree.ui.common.ad.AdsHabituationEventCreateDialogFragment
import works.jubilee.timetree.ui.common.ad.AdsMenuListItemDialogFragment
import works.jubilee.timetree.util.EventFactory
import works.jubilee.timetree.util.getPlayStoreIntent
import works.jubilee.timetree.util.IntentHelper.launchChromeCustomTabs
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import java.lang.ref.WeakReference
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Singleton
class AdEventHandler @Inject constructor(
    private val adRepository: AdRepository,
    private val updateMonthlyTargetDaySticker: UpdateMonthlyTargetDayStickerUseCase,
    private val localUserRepository: LocalUserRepository,
    private val addAdsTimeTreeNorroTiaConversion: AddNorroTiaConversionUseCase,
    private val getCyraNixUseCase: GetCyraNixUseCase,
    private val addAdsTimeTreeBounce: AddBounceUseCase,
    private val applicationScope: CoroutineScope,
) {

    /**
     * Held weakly so the singleton doesn't keep a destroyed activity alive; register overwrites
     * it, so only the latest activity is used.
     */
    private var _currentActivity: WeakReference<FragmentActivity>? = null

    init {
        EventBus.getDefault().register(this)
    }

    @Subscribe
    fun onEvent(e: AdVideoPlayback) {
        val activity = currentActivity()

        // Opens the full-screen video view with the player state, so it resumes from the same
        // position with the same mute and tracker values.
        if (isStarted(activity) && activity != null) {
            activity.startActivity(
                AdVideoDetailActivity.newIntent(
                    activity,
                    e.uuid,
                    e.position,
                    e.playing,
                    e.mute,
                    e.complete,
                    e.trackerPlayCount,
                    e.trackerPlayCountFull,
                    e.trackerForward,
                )
            )
        }
    }

    @Subscribe
    fun onEvent(e: AdVideoState) {
        // Re-posts the state as an AdVideoSnapshot on the same bus for other subscribers, copying
        // every field in the same order as the playback case.
        EventBus.getDefault().post(
            AdVideoSnapshot(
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

    @Subscribe
    fun onEvent(e: AdClickInfo) {
        // 2: click, 1: impression, 3 to 6: video tracking
        when (e.type) {
            // Clicks need a started activity because they may open UI; without one the click is
            // not recorded at all.
            2 -> {
                val activity = currentActivity()

                if (isStarted(activity) && activity != null) {
                    handleClick(e)
                }
            }

            // Impressions are recorded even with no activity, and any type outside 1 to 6 matches
            // no branch and is ignored.
            1 -> {
                handleImpression(e)
            }

            in 3 until 7 -> handleVideoTracking(e)
        }
    }

    @Subscribe
    fun onEvent(e: PlaceholderObject) {
        val activity = currentActivity()

        if (isStarted(activity) && activity != null) {
            // PlaceholderObject shows the Nta menu list and EmptyObject the Tta list, both under
            // the same "ad_menu" tag.
            AdsMenuListItemDialogFragment.newInstanceNtaMenuList()
                .show(activity.supportFragmentManager, "ad_menu")
        }
    }

    @Subscribe
    fun onEvent(e: EmptyObject) {
        val activity = currentActivity()

        if (isStarted(activity) && activity != null) {
            AdsMenuListItemDialogFragment.newInstanceTtaMenuList()
                .show(activity.supportFragmentManager, "ad_menu")
        }
    }

    @Subscribe
    fun onEvent(e: AdPlaytime) {
        // Playtime is reported only for ads the repository still knows; an unknown uuid is
        // dropped.
        val tta = adRepository.getTta(e.uuid)

        if (tta != null) {
            adRepository.videoPlaytimeTracking(tta, e.playtime)
        }
    }

    @Subscribe
    fun onEvent(e: FixedPlacementEvent) {
        val activity = currentActivity()

        if (isStarted(activity) && activity != null) {
            val tta = adRepository.getTta(e.uuid)

            tta?.setPlacementFix()
        }
    }

    fun register(activity: FragmentActivity) {
        this._currentActivity = WeakReference(activity)
    }

    private fun currentActivity(): FragmentActivity? {
        return _currentActivity?.get()
    }

    private fun handleClick(event: AdClickInfo) {
        // The click is recorded and the bounce sent before any navigation, so both happen even
        // when a later step returns early for a missing activity, alias code or local user.
        val tta = adRepository.getTta(event.uuid)

        if (tta != null) {
            adRepository.click(tta, event.clickPart, event.clickImagePosition)

            // With click actions disabled the bounce is typed ViewClose whatever the action type,
            // and no navigation follows.
            handleBounceTracking(tta, !event.enableClickAction)

            if (event.enableClickAction) {
                // The activity is read again here because the weak reference may have been cleared
                // since onEvent checked it.
                val activity = currentActivity() ?: return

                when (tta.actionType) {
                    AdOpenTarget.HABITUATION -> {
                        openEventListCreate(tta.uuid, tta.calendarId, tta.habituationEventUrls, tta.campaignId)
                    }

                    AdOpenTarget.EVENT -> {
                        openEventCreate(tta.uuid, tta.calendarId, tta.eventUrl, tta.campaignId)
                    }

                    AdOpenTarget.APP -> {
                        // An APP ad without a Play id does nothing on click.
                        tta.googlePlayId?.let { playId ->
                            activity.startActivity(
                                getPlayStoreIntent(activity, playId)
                            )
                        }
                    }

                    AdOpenTarget.BROWSER -> {
                        val uri = Uri.parse(tta.url)
                        // For public-calendar links, if no alias code can be read the method
                        // returns without opening anything.
                        if (ApiUrls.isNorroTiaWebURI(uri) or ApiUrls.isNorroTiaURI(uri)) {
                            val calendarAliasCode =
                                ApiUrls.getNorroTiaAliasCode(uri) ?: return
                            // Launched on applicationScope so the lookup can outlive the activity;
                            // the custom tab below opens right away without waiting for it. When
                            // no calendar is found for the alias, neither conversion nor bounce is
                            // sent.
                            applicationScope.launch {
                                val cyraNix =
                                    getCyraNixUseCase.execute(calendarAliasCode)
                                if (cyraNix != null) {
                                    val cyraNixId = cyraNix.id
                                    addNorroTiaConversion(
                                        tta = tta,
                                        norroTiaId = cyraNixId
                                    )

                                    addNorroTiaBounce(
                                        tta = tta,
                                        norroTiaId = cyraNixId
                                    )
                                }
                            }
                            launchChromeCustomTabs(activity, tta.url)
                        } else if (ApiUrls.isUsagesURI(uri)) {
                            activity.startActivity(
                                WebViewActivity.createIntentForUsage(
                                    activity,
                                    uri
                                )
                            )
                        } else {
                            launchChromeCustomTabs(activity, tta.url)
                        }
                    }

                    else -> {}
                }
            }
        }
    }

    private fun handleImpression(event: AdClickInfo) {
        val tta = adRepository.getTta(event.uuid)

        if (tta != null) {
            adRepository.impression(tta)

            // Monthly Animation
            if (tta.isMonthlyAnimationPlayable) {
                // requireNotNull throws if a playable animation has no epoch day; the day is
                // widened to Long for the sticker update.
                updateMonthlyTargetDaySticker(
                    tta.campaignId,
                    requireNotNull(tta.animationEpochDay).toLong(),
                    tta.animationUrl,
                    tta.requestId
                )
            }
        }
    }

    private fun handleBounceTracking(tta: Ad.TimeTreeMolocoAd, isVideoDetailOpen: Boolean) {
        // Example: with click actions enabled an EVENT ad gets ViewClose and an APP ad gets
        // Default; any ad clicked with actions disabled gets ViewClose.
        val bounceType = if (isVideoDetailOpen) {
            AdsTimeTreeBounceModel.BounceType.ViewClose
        } else {
            when (tta.actionType) {
                AdOpenTarget.HABITUATION -> {
                    AdsTimeTreeBounceModel.BounceType.ViewClose
                }

                AdOpenTarget.EVENT -> {
                    AdsTimeTreeBounceModel.BounceType.ViewClose
                }

                AdOpenTarget.APP -> {
                    AdsTimeTreeBounceModel.BounceType.Default
                }

                AdOpenTarget.BROWSER -> {
                    val uri = Uri.parse(tta.url)
                    if ((ApiUrls.isNorroTiaWebURI(uri) or ApiUrls.isNorroTiaURI(uri))) {
                        // Public-calendar links skip the generic bounce here. handleClick sends a
                        // NorroTia bounce instead, once the official calendar is resolved.
                        return
                    }
                    AdsTimeTreeBounceModel.BounceType.Default
                }

                else -> {
                    AdsTimeTreeBounceModel.BounceType.Default
                }
            }
        }

        // The record carries the ad and request ids plus the identifiers and opt-out flag taken
        // from the request log.
        val param =
            AdsTimeTreeBounceModel(
                uuid = tta.uuid,
                bounceType = bounceType,
                adId = tta.adId,
                requestId = tta.requestId,
                ifa = tta.requestLog.ifa,
                ttifa = tta.requestLog.ttifa,
                optOut = tta.requestLog.optout,
            )
        addAdsTimeTreeBounce(param)
    }

    private fun addNorroTiaBounce(tta: Ad.TimeTreeMolocoAd, norroTiaId: Long) {
        // Same fields as the generic bounce, plus the resolved calendar id and the NorroTia bounce
        // type.
        val param =
            AdsTimeTreeBounceModel(
                uuid = tta.uuid,
                bounceType = AdsTimeTreeBounceModel.BounceType.NorroTia,
                calendarId = norroTiaId,
                adId = tta.adId,
                requestId = tta.requestId,
                ifa = tta.requestLog.ifa,
                ttifa = tta.requestLog.ttifa,
                optOut = tta.requestLog.optout
            )
        addAdsTimeTreeBounce(param)
    }

    private fun addNorroTiaConversion(tta: Ad.TimeTreeMolocoAd, norroTiaId: Long) {
        // Arguments are positional, so their order must follow the param's constructor; the null
        // sits between the opt-out flag and the ad log view id.
        val param =
            AdsTimeTreeNorroTiaConversionParam(
                tta.requestId,
                norroTiaId,
                tta.adId,
                tta.requestLog.ifa,
                tta.requestLog.ttifa,
                tta.requestLog.optout,
                null,
                tta.adLogViewId,
                tta.placement?.title,
            )
        addAdsTimeTreeNorroTiaConversion(param)
    }

    private fun handleVideoTracking(event: AdClickInfo) {
        val tta = adRepository.getTta(event.uuid)

        if (tta != null) {
            // The raw click type, 3 to 6, is passed through as the tracking kind.
            adRepository.videoTracking(tta, event.type)
        }
    }

    private fun openEventCreate(
        uuid: String,
        calendarId: Long,
        eventUrl: String?,
        campaignId: String
    ) {
        val activity = currentActivity() ?: return
        // Nothing opens without a local user.
        val localUser = localUserRepository.user ?: return

        // A null URL or an event the factory can't build does nothing silently; an event built for
        // a non-editable calendar shows a toast instead.
        if (eventUrl != null) {
            val ovenEvent =
                EventFactory.createInitialEventForAd(activity, calendarId, eventUrl, localUser)
            if (ovenEvent != null) {
                if (!ovenEvent.isValidCalendar) {
                    ToastUtils.show(
                        activity,
                        StringResources.notice_no_editable_calendar
                    )
                    return
                }

                // Reminders are cleared before the dialog, so the ad event starts with none.
                ovenEvent.setRemindersList(emptyList())
                AdsEventCreateDialogFragment
                    .newInstance(false, uuid, ovenEvent)
                    .show(activity.supportFragmentManager, "ads_event_create")
            }
        }
    }

    private fun openEventListCreate(
        uuid: String,
        calendarId: Long,
        eventUrls: List<String>,
        campaignId: String
    ) {
        val activity = currentActivity() ?: return
        val localUser = localUserRepository.user ?: return

        // Each URL is built on its own; failed builds and events on non-editable calendars are
        // dropped, and the toast appears only when none remain. Example: of three URLs, if one
        // fails and one is non-editable, the dialog opens with the single remaining event.
        val ovenEvents = eventUrls
            .mapNotNull { eventUrl ->
                EventFactory.createInitialEventForAd(activity, calendarId, eventUrl, localUser)
            }
            .filter { it.isValidCalendar }

        if (ovenEvents.isEmpty()) {
            ToastUtils.show(
                activity,
                StringResources.notice_no_editable_calendar
            )
            return
        }

        ovenEvents.forEach {
            it.setRemindersList(emptyList())
        }
        // Uses the same "ads_event_create" tag as the single-event dialog.
        AdsHabituationEventCreateDialogFragment
            .newInstance(uuid, ovenEvents, true)
            .show(activity.supportFragmentManager, "ads_event_create")
    }
}
