/*
 * Holds the state of a calendar's monthly ad: the loaded ad, its height and height animation, and
 * the ad's view and placement logs. updateMonthlyAd asks the provider whether an ad can show, then
 * loads and fetches one, skips it if it matches the ad already shown, and stores the async result
 * in State.ad. The logs are used in order: initialAdLog creates them, updateAdLog copies their ids
 * onto a fetched ad, and releaseAdLog sends and clears them. When the view model is created, it
 * starts one disk-dispatcher job that derives a value from the user's ad-showable flag, and
 * releaseAdLog awaits that value before sending the view log. Hiding an ad suppresses it for the
 * calendar and resets the ad state.
 */
package works.jubilee.timetree.ui.group

import android.content.res.Resources
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.BaseMvRxViewModel
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.PersistState
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.withState
import designsystem.CommonDimens
import io.reactivex.Single
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import mavericks.ViewModelFactory
import mavericks.FactoryDelegate
import org.greenrobot.eventbus.EventBus
import tutorial.ChatTutorialDimensionIds
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers
import works.jubilee.timetree.repository.ad.Ad
import works.jubilee.timetree.repository.ad.AdLog
import works.jubilee.timetree.repository.ad.AdRepository
import works.jubilee.timetree.repository.ad.MonthlyAdProvider
import works.jubilee.timetree.repository.localuser.LocalUserRepository

/**
 * 月間広告の表示状態とログを管理するViewModel
 */
class MonthlyAdViewModel(
    private val state: State,
    private val monthlyAdProvider: MonthlyAdProvider,
    private val adRepository: AdRepository,
    private val localUserRepository: LocalUserRepository,
    appCoroutineDispatchers: AppCoroutineDispatchers
) : BaseMvRxViewModel<MonthlyAdViewModel.State>(state), MonthlyAdListener {
  companion object : MavericksViewModelFactory<MonthlyAdViewModel, State> by (FactoryDelegate(MonthlyAdViewModel::class.java) { null })

  /**
   * This is read once from the initial state when the view model is built, so later state changes
   * never update it.
   */
  override val calendarId: Long = withState(this, State::calendarId)

  object NoMonthlyAdException : Exception("no monthly ad")

  /**
   * Both logs stay null until initialAdLog runs and are set back to null after releaseAdLog sends
   * them.
   */
  private var adViewLog: AdLog.ViewLog? = null
  private var adPlacementLog: AdLog.PlacementLog? = null

  /**
   * ディスクアクセス用のDispatcherで取得する
   */
  private val isUserAdShowableDeferred = viewModelScope.async(appCoroutineDispatchers.disk) {
    (localUserRepository.getUser()?.isUserAdShowable ?: false).let {
      // A missing user counts as not ad-showable. The deferred holds what loadViewLogInfo returns,
      // not the flag itself.
      adRepository.loadViewLogInfo(it).await()
    }
  }

  override fun onMonthlyAdHide(ad: Ad?) {
    // Suppression runs only for a non-null ad, but the ad state is reset to Uninitialized in every
    // case.
    ad?.run {
      monthlyAdProvider.suppressMonthlyAd(calendarId)
    }
    setState { copy(ad = Uninitialized) }
  }

  data class State(
      @PersistState val calendarId: Long,
      @PersistState val displayHeightInDp: Float,
      val ad: Async<Ad> = Uninitialized,
      val monthlyAdHeight: MonthlyAdHeight = MonthlyAdHeight(0, 0),
      val adHeightAnimation: MonthlyAdHeight.HeightAnimation = MonthlyAdHeight.HeightAnimation.ZeroHeightAnimation,
      val topAdContentHeight: Int = 0,
      val hasRequestFixedPlacement: Boolean = false,
      val aboutButtonText: String = "",
      val currentMonthlyAd: Ad? = null
  ) : MavericksState {
    /**
     * カレンダー画面の引数から初期状態を作る
     */
    constructor(args: CalendarViewModel.Args) : this(args.calendarId, args.displayHeightInDp)
  }

  interface AssistedFactory : ViewModelFactory<MonthlyAdViewModel, State> {
    override fun create(state: State): MonthlyAdViewModel
  }

  fun setMonthlyAdHeight(monthlyAdHeight: MonthlyAdHeight) {
    setState { copy(monthlyAdHeight = monthlyAdHeight) }
  }

  fun setMonthlyAdHeightAnimation(monthlyAdHeightAnimation: MonthlyAdHeight.HeightAnimation) {
    setState { copy(adHeightAnimation = monthlyAdHeightAnimation) }
  }

  fun postAdBounces() {
    adRepository.displayTimeTracking()
  }

  override fun onCleared() {
    super.onCleared()
    EventBus.getDefault().unregister(this)
  }

  fun initialAdLog() {
    viewModelScope.launch {
      adViewLog = AdLog.ViewLog(Ad.Placement.MainStreet.title)
      // The placement log is linked to the view log through the view log's id.
      adPlacementLog = AdLog.PlacementLog(adViewLog?.id.orEmpty(), Ad.TopPlacement.MainStreetTop.title)
    }
  }

  fun releaseAdLog() {
    viewModelScope.launch {
      // With no view log, the coroutine returns here, so the placement log is not sent either,
      // even if it is set. Sending may suspend until the disk job finishes.
      adViewLog?.run {
        user = isUserAdShowableDeferred.await()
        adRepository.createViewLog(format())
        adViewLog = null
      } ?: return@launch

      adPlacementLog?.run {
        adRepository.createPlacementLog(format())
        adPlacementLog = null
      }
    }
  }

  fun updateAdLog(ad: Ad) {
    // 広告取得後、ログのIDとリクエストIDを広告とログに反映する
    ad.adLogViewId = adViewLog?.id
    // If this runs before initialAdLog, the ad's adLogViewId becomes null and no request id is
    // recorded.
    adPlacementLog?.let {
      it.requestId = ad.requestLog.id
    }
  }

  fun updateMonthlyAd(currentAdUuid: String?) {
    withState { state ->
      if (!monthlyAdProvider.monthlyAdShowable(height = state.displayHeightInDp, calendarId = state.calendarId)) {
        return@withState
      }
      with (monthlyAdProvider) {
        // loadAd finishes before getAd runs. If the fetched ad has the same uuid as currentAdUuid,
        // the stream becomes empty and switchIfEmpty turns that into NoMonthlyAdException, so
        // State.ad ends as a failure instead of repeating the same ad.
        loadAd(state.displayHeightInDp, state.calendarId).andThen(getAd(state.displayHeightInDp, state.calendarId))
            .filter { it.uuid != currentAdUuid }
            .switchIfEmpty(Single.error(NoMonthlyAdException))
            .execute { copy(ad = it) }
      }
    }
  }

  data class MonthlyAdHeight(
      val contentHeight: Int,
      val bottomMargin: Int
  ) {
    interface HeightAnimation {

      fun desireContentHeight(resources: Resources): Int

      fun desireBottomMargin(resources: Resources): Int

      /**
       * This is the default animation and collapses both content height and bottom margin to 0.
       */
      object ZeroHeightAnimation : HeightAnimation {
        override fun desireContentHeight(resources: Resources): Int = 0

        override fun desireBottomMargin(resources: Resources): Int = 0

      }

      /**
       * Sizes come from dimension resources, converted to whole pixels by getDimensionPixelOffset.
       */
      object ResourceHeightAnimation : HeightAnimation {
        override fun desireContentHeight(resources: Resources): Int =
            resources.getDimensionPixelOffset(ChatTutorialDimensionIds.main_street_top_ad_height)

        override fun desireBottomMargin(resources: Resources): Int =
            resources.getDimensionPixelOffset(CommonDimens.space_12dp)

      }
    }
  }
}
