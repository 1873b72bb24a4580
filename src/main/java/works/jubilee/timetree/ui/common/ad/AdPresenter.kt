/*
 * Reacts to ad events on the global EventBus for as long as its view is attached. It opens ad
 * menus or the video detail screen, reposts playback snapshots and sends impression, click, video
 * and playtime tracking to the ad repository. Clicks also record bounces and conversions and open
 * the ad's target. The companion map of activities is shared by every instance; each handler first
 * checks that this presenter's activity is the last one registered, so only that presenter acts on
 * a given event. takeView must run before any events arrive, and dropView undoes it.
 */
package works.jubilee.timetree.ui.common.ad

import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.ads4.EntrySource
import app.localimage.OrderedMap
import app.resources4.StringResources
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import playback.model.AdFixedPlacementEvent
import playback.model.AdPlaybackSnapshot
import playback.model.ClickableEntry
import playback.model.EmptyAdEvent
import playback.model.EmptyPlaybackEvent
import playback.model.PlaybackSnapshot
import playback.model.PlaybackStateEvent
import playback.model.PlaytimeRecord
import works.jubilee.timetree.core.ui.display.ScreenMetrics
import works.jubilee.timetree.util.ToastUtils
import works.jubilee.timetree.db.isValidCalendar
import works.jubilee.timetree.db.remindersList
import works.jubilee.timetree.domain.ads.model.timetree.AdsTimeTreeBounceModel
import works.jubilee.timetree.domain.ads.model.timetree.AdsTimeTreeBounceModel.BounceType
import works.jubilee.timetree.domain.ads.model.timetree.AdsTimeTreeNorroTiaConversionParam
import works.jubilee.timetree.domain.ads.usecase.timetree.VideoDrawablesUseCase
import works.jubilee.timetree.domain.ads.usecase.timetree.tracking.AddBounceUseCase
import works.jubilee.timetree.domain.ads.usecase.timetree.tracking.AddNorroTiaConversionUseCase
import works.jubilee.timetree.domain.cyranix.usecase.GetCyraNixUseCase
import works.jubilee.timetree.features.adsvideodetail.ui.AdsVideoDetailActivity
import works.jubilee.timetree.net.TimeTreeUrls
import works.jubilee.timetree.repository.ad.Ad2.TimeTreeMolocoAd
import works.jubilee.timetree.repository.ad.AdCreative.Habituation
import works.jubilee.timetree.repository.ad.TimeTreeAdManager
import works.jubilee.timetree.repository.localuser.LocalUserRepositoryImpl
import works.jubilee.timetree.ui.common.WebViewActivity
import works.jubilee.timetree.util.EventUrlHelper
import works.jubilee.timetree.util.IntentUtils
import ui.presenter.Presenter

class AdPresenter(
  private val activity: FragmentActivity,
  private val adRepository: TimeTreeAdManager,
  private val localUserRepository: LocalUserRepositoryImpl,
  private val addAdsTimeTreeNorroTiaConversion: AddNorroTiaConversionUseCase,
  private val getCyraNixUseCase: GetCyraNixUseCase,
  private val addAdsTimeTreeBounce: AddBounceUseCase,
  private val setAdsTimeTreeVideoDrawables: VideoDrawablesUseCase,
  private val applicationScope: CoroutineScope
) : Presenter() {

  /**
   * Picks the bounce type to record for a click. For example, a click whose click action is
   * disabled arrives with isVideoDetailOpen true and becomes ViewClose, whatever the action type.
   * A Browser ad with a null url makes requireNotNull throw.
   */
  private fun trackBounce(tta: TimeTreeMolocoAd, isVideoDetailOpen: Boolean) {
    val bounceType = when {
      isVideoDetailOpen -> BounceType.ViewClose
      tta.actionType == EntrySource.App -> BounceType.Default
      tta.actionType == EntrySource.Unknown -> BounceType.Default
      tta.actionType in listOf(EntrySource.Event, EntrySource.Habituation) -> BounceType.ViewClose
      tta.actionType == EntrySource.Browser -> {
        val uri = Uri.parse(requireNotNull(tta.url))
        when {
          // Public calendar bounces are tracked once the calendar has been resolved
          TimeTreeUrls.isNorroTiaWebURI(uri) or TimeTreeUrls.isNorroTiaURI(uri) -> {
            return
          }
          else -> BounceType.Default
        }
      }
      else -> BounceType.Default
    }
    val model = AdsTimeTreeBounceModel(
      uuid = tta.uuid,
      type = bounceType,
      creativeId = tta.adId,
      mrid = tta.requestId,
      ifa = tta.requestLog.ifa,
      ttifa = tta.requestLog.ttifa,
      optout = tta.requestLog.optout
    )
    addAdsTimeTreeBounce(model)
  }

  /**
   * Sends the same identifiers as trackBounce, plus the resolved norroTiaId, with the type fixed
   * to NorroTia.
   */
  private fun trackNorroTiaBounce(tta: TimeTreeMolocoAd, norroTiaId: Long) {
    val model = AdsTimeTreeBounceModel(
      uuid = tta.uuid,
      type = BounceType.NorroTia,
      norroTiaId = norroTiaId,
      creativeId = tta.adId,
      mrid = tta.requestId,
      ifa = tta.requestLog.ifa,
      ttifa = tta.requestLog.ttifa,
      optout = tta.requestLog.optout
    )
    addAdsTimeTreeBounce(model)
  }

  /**
   * The resolved id is passed as cyraNixId. placedView is null when the ad has no placement.
   */
  private fun trackNorroTiaConversion(tta: TimeTreeMolocoAd, norroTiaId: Long) {
    val param = AdsTimeTreeNorroTiaConversionParam(
      mrid = tta.requestId,
      cyraNixId = norroTiaId,
      creativeId = tta.adId,
      ifa = tta.requestLog.ifa,
      ttifa = tta.requestLog.ttifa,
      optout = tta.requestLog.optout,
      adViewId = tta.adLogViewId,
      placedView = tta.placement?.id
    )
    addAdsTimeTreeNorroTiaConversion(param)
  }

  /**
   * The activity is removed before unregistering, so presenters of earlier activities pass
   * findRegisteredActivity again once this one is gone.
   */
  override fun dropView() {
    super.dropView()
    activities.remove(activity.hashCode())
    EventBus.getDefault().unregister(this)
  }

  /**
   * The activity is stored before registering, so the check in findRegisteredActivity already
   * succeeds for the first event delivered.
   */
  override fun takeView(view: View, savedInstanceState: Bundle?) {
    super.takeView(view, savedInstanceState)
    activities.put(activity.hashCode(), activity)
    EventBus.getDefault().register(this)
  }

  @Subscribe
  fun onEvent(event: EmptyAdEvent) {
    val activity = findRegisteredActivity() ?: return
    AdsMenuDialogFragment.newInstanceTimeTreeMenu().show(activity.supportFragmentManager, "ad_menu")
  }

  @Subscribe
  fun onEvent(event: EmptyPlaybackEvent) {
    val activity = findRegisteredActivity() ?: return
    AdsMenuDialogFragment.newInstanceNetworkMenu().show(activity.supportFragmentManager, "ad_menu")
  }

  /**
   * Ads the repository can't find or convert for this uuid are ignored. The work runs in the
   * activity's lifecycleScope, so it is cancelled when that activity is destroyed.
   */
  @Subscribe
  fun onEvent(event: PlaybackStateEvent) {
    val activity = findRegisteredActivity() ?: return
    val tta = adRepository.getTtaOrConvertFromModel(event.uuid) ?: return

    this.activity.lifecycleScope.launch {
      // Runs before the intent is built, so the drawables are set up by the time the detail screen
      // starts.
      setAdsTimeTreeVideoDrawables(tta.uuid, tta.endCard, tta.image, tta.advertiserImage)

      val intent = AdsVideoDetailActivity.newIntent(
        context = this@AdPresenter.activity,
        adUuid = tta.uuid,
        adVideoUrl = tta.videoUrl,
        adVideoWidth = tta.videoWidth,
        adVideoHeight = tta.videoHeight,
        adGooglePlayId = tta.googlePlayId,
        adUrl = tta.url,
        adImpressionTimes = tta.impressionTimeMillis,
        adAdvertiserText = tta.advertiserText,
        adMainText = tta.mainText,
        adCreativeColor = tta.creativeColor,
        adIsActionTypeApp = tta.isActionTypeApp,
        adScreenWidth = ScreenMetrics.windowSizeInPx(this@AdPresenter.activity).width,
        position = event.position,
        playing = event.playing,
        mute = event.mute,
        complete = event.complete,
        playCount = event.trackerPlayCount,
        playCountFull = event.trackerPlayCountFull,
        forward = event.trackerForward
      )
      // activity here is the local value from findRegisteredActivity, which matched this.activity
      // by hash code.
      activity.startActivity(intent)
    }
  }

  /**
   * Copies the player snapshot into an AdPlaybackSnapshot and posts it on the same bus. This class
   * has no subscriber for that type, so the post doesn't come back to this method.
   */
  @Subscribe
  fun onEvent(event: PlaybackSnapshot) {
    findRegisteredActivity() ?: return
    val snapshot = AdPlaybackSnapshot(
      adUuid = event.uuid,
      position = event.position,
      playing = event.playing,
      mute = event.mute,
      complete = event.complete,
      trackerPlayCount = event.trackerPlayCount,
      trackerPlayCountFull = event.trackerPlayCountFull,
      trackerForward = event.trackerForward
    )
    EventBus.getDefault().post(snapshot)
  }

  @Subscribe
  fun onEvent(event: ClickableEntry) {
    findRegisteredActivity() ?: return
    // 1: impression, 2: click, 3..6: video tracking
    when (event.type) {
      // Type values outside 1..6 fall through the when and are ignored.
      1 -> handleImpression(event)
      2 -> handleClick(event)
      in 3..6 -> handleVideoTracking(event)
    }
  }

  @Subscribe
  fun onEvent(event: PlaytimeRecord) {
    findRegisteredActivity() ?: return
    // Unknown uuids are dropped without tracking.
    val tta = adRepository.getTta(event.uuid) ?: return
    adRepository.videoPlaytimeTracking(tta, event.playtime)
  }

  @Subscribe
  fun onEvent(event: AdFixedPlacementEvent) {
    findRegisteredActivity() ?: return
    val tta = adRepository.getTta(event.uuid) ?: return
    tta.setPlacementFix()
  }

  /**
   * Reads the entry at the last index of the shared map and returns it only if its hash code
   * matches this presenter's activity. For example, with A then B registered, A's presenter gets
   * null and B's presenter gets B. An empty map gives null.
   */
  private fun findRegisteredActivity(): FragmentActivity? {
    val tmpActivity = if (activities.size() > 0) {
      activities.get(index = activities.size() - 1)
    } else {
      null
    }
    if (tmpActivity == null || tmpActivity.hashCode() != activity.hashCode()) return null
    return tmpActivity
  }

  private fun handleImpression(clickable: ClickableEntry) {
    val tta = adRepository.getTta(clickable.uuid) ?: return
    adRepository.impression(tta)
  }

  /**
   * The click and the bounce are recorded before anything opens. When enableClickAction is false,
   * the bounce is ViewClose and nothing is launched.
   */
  private fun handleClick(clickable: ClickableEntry) {
    val tta = adRepository.getTta(clickable.uuid) ?: return
    adRepository.click(tta, clickable.clickPart)
    trackBounce(tta, !clickable.enableClickAction)
    if (clickable.enableClickAction) {
      when (tta.actionType) {
        EntrySource.Unknown -> {
        }
        EntrySource.App -> {
          // An App ad without a Play Store id returns here, and no intent is started.
          val intent = IntentUtils.getPlayStoreIntent(activity, tta.googlePlayId ?: return)
          activity.startActivity(intent)
        }
        EntrySource.Browser -> {
          val uri = Uri.parse(requireNotNull(tta.url))
          when {
            TimeTreeUrls.isNorroTiaWebURI(uri) or TimeTreeUrls.isNorroTiaURI(uri) -> {
              // With no alias code, the method returns and no tab opens.
              val norroTiaAliasCode =
                TimeTreeUrls.getNorroTiaAliasCode(uri) ?: return
              // The lookup runs in applicationScope, so it can finish after the activity is gone.
              // The tab below opens at once and doesn't wait for it. If no cyraNix is found,
              // neither the conversion nor the bounce is recorded.
              applicationScope.launch {
                val cyraNix = getCyraNixUseCase.execute(norroTiaAliasCode)
                if (cyraNix != null) {
                  trackNorroTiaConversion(tta = tta, norroTiaId = cyraNix.id)
                  trackNorroTiaBounce(tta = tta, norroTiaId = cyraNix.id)
                }
              }
              IntentUtils.launchChromeCustomTabs(activity, tta.url)
            }
            TimeTreeUrls.isUsagesURI(uri) -> {
              // Usage URIs open in the in-app WebView instead of a custom tab.
              activity.startActivity(WebViewActivity.createIntentForUsage(activity, uri))
            }
            else -> {
              IntentUtils.launchChromeCustomTabs(activity, tta.url)
            }
          }
        }
        EntrySource.Event -> openEventCreateDialog(tta.uuid, tta.calendarId, tta.eventUrl)
        EntrySource.Habituation -> openHabituationEventDialog(tta.uuid, tta.calendarId, tta.habituations)
      }
    }
  }

  private fun handleVideoTracking(clickable: ClickableEntry) {
    val tta = adRepository.getTta(clickable.uuid) ?: return
    adRepository.videoTracking(tta, clickable.type)
  }

  /**
   * Builds one draft event per habituation and keeps each event's original list index. Drafts that
   * can't be created, or whose calendar is not valid, are dropped. For example, with three
   * habituations where the second fails, the events for 0 and 2 remain and the indexes are [0, 2].
   */
  private fun openHabituationEventDialog(
    uuid: String,
    calendarId: Long,
    habituations: List<Habituation>
  ) {
    val activity = findRegisteredActivity() ?: return
    val myUser = localUserRepository.user ?: return
    val listWithIndex = habituations.withIndex()
      .mapNotNull { (index, habituation) ->
        val event = EventUrlHelper.createInitialEventForAd(
          activity,
          calendarId,
          habituation.habituationEventUrl,
          myUser
        ) ?: return@mapNotNull null
        event to index
      }.filter { (event, _) -> event.isValidCalendar() }

    // A toast is shown only when no draft survives.
    if (listWithIndex.isEmpty()) return ToastUtils.show(
      activity,
      StringResources.notice_no_editable_calendar
    )

    // Reminders are cleared on every draft before it reaches the dialog.
    listWithIndex.forEach { (event, _) -> event.remindersList = emptyList() }

    // Both lists come from listWithIndex in the same order, so events[i] pairs with indexes[i].
    val events = ArrayList(listWithIndex.map { (event, _) -> event })
    val indexes = ArrayList(listWithIndex.map { (_, index) -> index })

    AdsHabituationEventCreateDialogFragment.newInstance(uuid, events, indexes, true)
      .show(activity.supportFragmentManager, "ads_event_create")
  }

  /**
   * A null eventUrl or a failed draft returns without any message. Only an invalid calendar shows
   * the toast.
   */
  private fun openEventCreateDialog(uuid: String, calendarId: Long, eventUrl: String?) {
    val activity = findRegisteredActivity() ?: return
    val myUser = localUserRepository.user ?: return
    val oldEvent = if (eventUrl != null) {
      EventUrlHelper.createInitialEventForAd(activity, calendarId, eventUrl, myUser)
        ?: return
    } else {
      return
    }

    if (!oldEvent.isValidCalendar())
      return ToastUtils.show(activity, StringResources.notice_no_editable_calendar)

    oldEvent.remindersList = emptyList()

    AdsEventCreateDialogFragment.newInstance(false, uuid, oldEvent)
      .show(activity.supportFragmentManager, "ads_event_create")
  }

  companion object {
    /**
     * Keys are activity hash codes. Because it lives in the companion object, the map is shared by
     * all presenters in the process.
     */
    private val activities = OrderedMap<Int, FragmentActivity>()
  }
}
