/*
 * Runs the calendar section of a global menu drawer: a list of the user's calendars, recommended
 * calendars and a banner area. Calendars are reloaded from the database, together with
 * recommendations, each time the fragment starts and whenever `calendarUpdatedFlow` emits. Picking
 * a calendar opens the home screen and posts a `CalendarIdState` on the EventBus, which `onEvent`
 * turns into a refresh of that single row. The same experiment-and-Japanese-locale check is made
 * in three places and must give the same answer, because it decides whether recommendations use
 * the Compose view or the RecyclerView adapter. `onDrawerOpened` and `onDrawerClosed` drive banner
 * auto-scroll, the account tooltip and the batching of recommendation impression events.
 */
package works.jubilee.timetree.ui.globalmenu

import android.annotation.SuppressLint
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.compose.runtime.remember
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.fragmentViewModel
import works.jubilee.timetree.LayoutIds
import works.jubilee.timetree.components.cyranix.ui.CyraNixListView
import works.jubilee.timetree.components.cyranix.ui.CyraNixRecommendView
import works.jubilee.timetree.constant.TooltipKey
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers
import works.jubilee.timetree.core.coroutines.collectLatestWhen
import works.jubilee.timetree.core.coroutines.repeatOnStarted
import works.jubilee.timetree.core.locale.LocaleManager
import works.jubilee.timetree.core.navigation.NorroTiaNavigator
import works.jubilee.timetree.core.sharedpreferences.VersionedSharedPreferences
import works.jubilee.timetree.core.ui.view.FragmentExtensions
import works.jubilee.timetree.data.newbadgemanager.NewBadgeManager
import works.jubilee.timetree.data.state.CalendarChangeFlows
import works.jubilee.timetree.data.state.CalendarStateManager
import works.jubilee.timetree.data.state.ReviewPromptSettings
import works.jubilee.timetree.databinding.FragmentGlobalMenuCalendarBinding
import works.jubilee.timetree.domain.CalendarUsersForCalendarsUseCase
import works.jubilee.timetree.domain.cyranix.usecase.ObserveCyraNixUseCase
import works.jubilee.timetree.eventlogger.AnalyticsEvent
import works.jubilee.timetree.eventlogger.EventLogger
import works.jubilee.timetree.experimentalfeatures.ExperimentRegistry
import works.jubilee.timetree.model.OvenCalendarModel
import works.jubilee.timetree.repository.account.AccountRepository
import works.jubilee.timetree.repository.banner.BannerRepository
import works.jubilee.timetree.repository.calendarrecommend.CalendarRecommend
import works.jubilee.timetree.repository.calendarrecommend.CalendarRecommendRepository
import works.jubilee.timetree.repository.localuser.LocalUserRepository
import works.jubilee.timetree.starter.AppIntentProvider
import works.jubilee.timetree.starter.AppStarter
import works.jubilee.timetree.ui.calendarrecommend.CalendarRecommendAdapter
import works.jubilee.timetree.ui.calendarrecommend.CalendarRecommendFragment
import works.jubilee.timetree.ui.calendarsort.CalendarSortActivity
import works.jubilee.timetree.ui.common.TooltipPresenter
import works.jubilee.timetree.util.isOnScreen
import presenter.Presenter
import com.wada811.databindingktx.dataBinding
import app.resources4.StringResources
import app.rx.AppRxSchedulers
import app.oven.CalendarIdState
import works.jubilee.timetree.core.composables.TooltipAnchor
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import javax.inject.Inject
import java.util.HashSet
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.withContext

/**
 * Adapter calls such as `setCalendars` and `updateCalendarItem` can refresh the whole list, which
 * is why the lint warning about full data-set notifications is suppressed for the class.
 */
@SuppressLint("NotifyDataSetChanged")
class GlobalMenuCalendarFragment : GlobalMenuCalendarFragmentBase(LayoutIds.fragment_global_menu_calendar),
  CyraNixViewModel.InitialStateProvider,
  MavericksView {

  @Inject lateinit var accountRepository: AccountRepository
  @Inject lateinit var appCoroutineDispatchers: AppCoroutineDispatchers
  @Inject lateinit var appIntentProvider: AppIntentProvider
  @Inject lateinit var appRxSchedulers: AppRxSchedulers
  @Inject lateinit var appStarter: AppStarter
  @Inject lateinit var bannerRepository: BannerRepository
  @Inject lateinit var calendarDisplayState: CalendarStateManager
  @Inject lateinit var calendarRecommendRepository: CalendarRecommendRepository
  @Inject lateinit var dataState: CalendarChangeFlows
  @Inject lateinit var eventLogger: EventLogger
  @Inject lateinit var experiments: ExperimentRegistry
  @Inject lateinit var flowCyraNixUseCase: ObserveCyraNixUseCase
  @Inject lateinit var getUsersFromCalendars: CalendarUsersForCalendarsUseCase
  @Inject lateinit var localUserRepository: LocalUserRepository
  @Inject lateinit var localeManager: LocaleManager
  @Inject lateinit var newBadgeManager: NewBadgeManager
  @Inject lateinit var ovenCalendarModel: OvenCalendarModel
  @Inject lateinit var ovenPreferences: VersionedSharedPreferences
  @Inject internal lateinit var norroTiaRecommendListNavigation: NorroTiaNavigator
  @Inject lateinit var reviewStateManager: ReviewPromptSettings

  /**
   * Scoped to this fragment; its first state comes from `initialState` below, through the
   * `InitialStateProvider` interface.
   */
  private val cyraNixViewModel: CyraNixViewModel by fragmentViewModel()
  private val binding: FragmentGlobalMenuCalendarBinding by dataBinding()

  /**
   * Lazy because it needs `requireContext()`, so it must not be touched before the fragment is
   * attached; `setupViews` is its first use.
   */
  private val calendarListAdapter: GlobalMenuCalendarAdapter by lazy {
    GlobalMenuCalendarAdapter(requireContext(), this, getUsersFromCalendars, newBadgeManager)
  }

  /**
   * Only attached to `calendarRecommendList` when the experiment check is false, yet its actions
   * are always set in `setupViews`.
   */
  private val calendarRecommendAdapter: CalendarRecommendAdapter by lazy { CalendarRecommendAdapter() }
  /**
   * Recommendations seen on screen since the last drawer close; because it is a set, repeated
   * scroll callbacks add an equal item only once, so each is logged once per batch in
   * `onDrawerClosed`.
   */
  private val displayedCalendarRecommends = HashSet<CalendarRecommend>()

  private var cyraNixListView: CyraNixListView? = null
  /**
   * Assigned from inside the Compose content and cleared in `onDestroyView`, so the fragment keeps
   * no reference to a destroyed view hierarchy.
   */
  private var cyraNixRecommendView: CyraNixRecommendView? = null

  /**
   * The same `0` is passed again to `getBannerList` and `logEventBannerShow` in `onDrawerOpened`,
   * so these calls must keep matching values.
   */
  private val globalMenuBannerPresenter: GlobalMenuBannerPresenter by lazy {
    GlobalMenuBannerPresenter(
      this,
      0,
      reviewStateManager,
      bannerRepository,
      ovenPreferences,
      localeManager,
      norroTiaRecommendListNavigation,
      eventLogger
    )
  }

  /**
   * Runs at construction, when the lifecycle is normally still INITIALIZED, so the else branch
   * usually applies.
   */
  init {
    if (this.lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
      // Restarts `refreshCalendars(true)` on every emission, cancelling an unfinished earlier
      // load, but only while the lifecycle is at least STARTED.
      collectLatestWhen(dataState.calendarUpdatedFlow, Lifecycle.State.STARTED) { refreshCalendars(true) }
    } else {
      this.lifecycle.addObserver(object : LifecycleObserver {
        private val observerLifecycle = this@GlobalMenuCalendarFragment.lifecycle

        @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
        fun onCreate() {
          this@GlobalMenuCalendarFragment
            .collectLatestWhen(dataState.calendarUpdatedFlow, Lifecycle.State.STARTED) { refreshCalendars(true) }
          // The observer removes itself after the first ON_CREATE, so the flow collection is
          // registered exactly once.
          observerLifecycle.removeObserver(this)
        }
      })
    }
    // Reloads with `refresh = false` on every start, while data-change events above pass `true`.
    repeatOnStarted {
      refreshCalendars(false)
    }
  }

  /**
   * Calendars are always read again from the database; the flag only reaches the recommendation
   * repository. The two loads run one after the other, not in parallel.
   */
  private suspend fun refreshCalendars(refresh: Boolean) {
    loadOvenCalendars()
    loadCalendarRecommends(refresh)
  }

  private suspend fun loadCalendarRecommends(refresh: Boolean) {
    val calendarRecommendList = try {
      calendarRecommendRepository.getCalendarRecommendList(requireContext(), refresh)
    } catch (ex: CancellationException) {
      throw ex
    } catch (ex: Exception) {
      // Any other failure clears the recommendation list instead of keeping stale items.
      emptyList()
    }
    calendarRecommendAdapter.submitCalendarRecommendList(calendarRecommendList)
  }

  // region lifecycle impl
  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    setupViews()
    initCyraNixList()
    lifecycleScope.launch {
      val isEnabledRecommendedNorroTia = experiments.isTrue(ExperimentRegistry.ExperimentId.RecommendedPublicCalendars)
      // The Compose recommendation view is created only when the experiment is on and the language
      // is Japanese.
      val canBindRecommendCalendar = isEnabledRecommendedNorroTia && localeManager.isLanguageJp()
      if (canBindRecommendCalendar) {
        initCyraNixRecommendView()
      }
    }
  }

  override fun onDestroyView() {
    // Detaching the adapter lets the RecyclerView drop its view holders when the view is destroyed
    // while the fragment itself lives on.
    binding.calendarList.adapter = null
    cyraNixListView = null
    cyraNixRecommendView = null
    super.onDestroyView()
  }
  // endregion

  // region bind/unbind
  private fun setupViews() {
    with(binding) {
      calendarList.layoutManager = LinearLayoutManager(requireContext())
      calendarListAdapter.setOnCalendarSelectedListener { calendarId, _ ->
        eventLogger.logEvent(
          AnalyticsEvent.CalendarSelect(AnalyticsEvent.CalendarSelect.CalendarSelectType.Timetree, calendarId)
        )
        appStarter.launchIntent(
          requireActivity(),
          appIntentProvider.homeIntent(calendarId)
        ) {
          // Passed to `launchIntent` as its trailing lambda; this fragment's `onEvent` handles
          // this event type by refreshing the row for `calendarId`.
          EventBus.getDefault().post(CalendarIdState(calendarId))
        }
      }
      calendarListAdapter.setOnCalendarEditClickListener { openCalendarSort() }
      calendarList.adapter = calendarListAdapter

      lifecycleScope.launch {
        val isEnabledRecommendedNorroTia = experiments.isTrue(ExperimentRegistry.ExperimentId.RecommendedPublicCalendars)
        val isAlreadyApplyRecommendColor = isEnabledRecommendedNorroTia && localeManager.isLanguageJp()
        // Must match the check in `onViewCreated`: when the Compose recommendation view is used,
        // the RecyclerView list is hidden and a separate "new calendar" button takes its place.
        if (isAlreadyApplyRecommendColor) {
          binding.calendarRecommendList.isVisible = false
          binding.calendarNewButton.isVisible = true
          binding.calendarNewButton.setOnClickListener {
            showCalendarTypeDialog()
          }
        } else {
          // In this branch, creating a calendar goes through the adapter's action set just below.
          binding.calendarRecommendList.adapter = calendarRecommendAdapter
          binding.calendarNewButton.isVisible = false
        }
      }

      calendarRecommendAdapter.setCreateNewCalendarAction(this@GlobalMenuCalendarFragment::showCalendarTypeDialog)
      calendarRecommendAdapter.setCalendarRecommendAction { calendarRecommend ->
        if (!isStateSaved) {
          CalendarRecommendFragment.newInstance(calendarRecommend)
            .show(childFragmentManager, "calendar_recommend")
          eventLogger.logEvent(AnalyticsEvent.RecommendedCalendarClick(calendarRecommend.clickEventTypeValue))
        }
      }
      calendarList.addOnItemTouchListener(ScrollStopTouchListener())
      dummyHeader.label.text = getString(StringResources.global_menu_calendar_list_header)
      dummyHeader.actionButton.setOnClickListener { openCalendarSort() }
      // The sticky copy of the list header appears once the list's visible top meets the scroll
      // view's top. Example: scroll view top 200 px, list top 450 px gives a hidden header; after
      // scrolling 250 px or more the list's visible rect is clipped to 200 and the header shows.
      scrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, _, _, _ ->
        val scrollViewLocation = Rect()
        val listViewLocation = Rect()
        scrollView.getGlobalVisibleRect(scrollViewLocation)
        calendarList.getGlobalVisibleRect(listViewLocation)
        // show the sticky header only while the calendar list is pinned to the top of the scroll view
        dummyHeader.root.isVisible = scrollViewLocation.top == listViewLocation.top
        // Every scroll event also records which recommendations are now visible.
        trackDisplayedRecommends()
      })
    }
  }

  private fun initCyraNixList() {
    with(binding.cyraNixList) {
      setContent {
        CyraNixListContent(this@GlobalMenuCalendarFragment)
      }
    }
  }

  private fun initCyraNixRecommendView() {
    with(binding) {
      cyraNixRecommendListTopDivider.isVisible = true
      cyraNixRecommendList.setContent {
        val context = requireContext()
        // `remember` keeps one view instance across recompositions, while the listeners and the
        // fragment's reference are set again on each composition.
        remember { CyraNixRecommendView(context) }.apply {
          setOnCalendarClickListener(RecommendClickHandler(this@GlobalMenuCalendarFragment))
          setOnShowMoreClickListener(OpenRecommendListAction(this@GlobalMenuCalendarFragment))

          Content()

          cyraNixRecommendView = this
        }
      }
      // Pushes each new value of `recommendedCalendars` into the view; if the view has not been
      // composed yet, the safe call skips the update.
      cyraNixViewModel.onEach(
        prop1 = CyraNixViewModel.GlobalMenuState::recommendedCalendars,
        action = {
          cyraNixRecommendView?.apply {
            setOfficialCalendars(it)
          }
        }
      )
    }
  }

  private fun trackDisplayedRecommends() {
    lifecycleScope.launch {
      val isEnabledRecommendedPublicCalendars = experiments.isTrue(ExperimentRegistry.ExperimentId.RecommendedPublicCalendars)
      val isDisplayRecommendCalendar = isEnabledRecommendedPublicCalendars && localeManager.isLanguageJp()
      // When the Compose recommendation view is in use, the RecyclerView list is not populated, so
      // there is nothing to track.
      if (isDisplayRecommendCalendar) return@launch

      val itemCount = calendarRecommendAdapter.itemCount
      // Pairs the adapter item at each index with the child view at the same index; rows that are
      // not recommendation items, or that have no child view, are skipped.
      repeat(itemCount) { index ->
        val recommendItem = calendarRecommendAdapter.currentList[index] as? CalendarRecommendAdapter.Item.CalendarRecommendItem
        val childView = binding.calendarRecommendList.getChildAt(index)
        if (recommendItem != null && childView != null) {
          if (childView.isOnScreen) {
            displayedCalendarRecommends.add(recommendItem.calendarRecommend)
          }
        }
      }
    }
  }

  private fun showCalendarTypeDialog() {
    CreateCalendarTypeSelectFragment.newInstance()
      .show(childFragmentManager, "select_calendar_type")
    eventLogger.logEvent(AnalyticsEvent.GlobalMenuCalendarCreateTapEvent)
  }

  private fun openCalendarSort() {
    startActivity(CalendarSortActivity.newIntent(requireContext()))
  }

  private suspend fun loadOvenCalendars() {
    val calendars = try {
      // The Rx single is awaited on the database dispatcher, and the result is handed to the
      // adapter only on the main dispatcher.
      withContext(appCoroutineDispatchers.database) {
        ovenCalendarModel.loadAllSingle().await()
      }
    } catch (e: CancellationException) {
      throw e
    } catch (e: Exception) {
      // Unlike recommendations, a failed load leaves the calendar list as it was, because nothing
      // is submitted for `null`.
      null
    }

    if (calendars != null) {
      withContext(appCoroutineDispatchers.main) {
        calendarListAdapter.setCalendars(calendars)
      }
    }
  }
  // endregion

  private fun updateCalendarItem(calendarId: Long) {
    calendarListAdapter.updateCalendarItem(calendarId)
  }

  /**
   * State from the view model is consumed through `onEach` in `initCyraNixRecommendView`, so there
   * is nothing to redraw here.
   */
  override fun invalidate() {
    // no-op
  }

  override fun initialState() = CyraNixViewModel.GlobalMenuState()

  /**
   * Receives the event posted after a calendar is selected and refreshes only that calendar's row.
   */
  @Subscribe fun onEvent(e: CalendarIdState) {
    updateCalendarItem(e.calendarId)
  }

  fun onDrawerClosed() {
    // Does nothing when the fragment is not attached, because drawer callbacks can arrive after it
    // has been detached.
    FragmentExtensions.doIfAttached(this) {
      globalMenuBannerPresenter.safeStopAutoScroll()
      // Sends one display event per collected recommendation, then empties the set so the next
      // drawer session starts a new batch.
      displayedCalendarRecommends.forEach { eventLogger.logEvent(AnalyticsEvent.RecommendedCalendarDisplay(it.displayEventTypeValue)) }
      displayedCalendarRecommends.clear()
    }
  }

  fun onDrawerOpened() {
    FragmentExtensions.doIfAttached(this) {
      globalMenuBannerPresenter.logEventBannerShow(0)
      globalMenuBannerPresenter.safeStartAutoScroll()

      // With one banner the tooltip points at the banner container; with several it points at the
      // list. Either way the early return skips impression tracking on this open. With no banners,
      // execution falls through to tracking.
      if (localUserRepository.isUserStatusShowAccountRegistBanner() && accountRepository.isNotLogin) {
        val bannerList = bannerRepository.getBannerList(0)
        if (bannerList.size == 1) {
          EventBus.getDefault().post(TooltipAnchor(TooltipKey.ACCOUNT_REGIST, binding.bannerContainer))
          return@doIfAttached
        } else if (bannerList.size > 1) {
          EventBus.getDefault().post(TooltipAnchor(TooltipKey.ACCOUNT_REGIST, binding.bannerList))
          return@doIfAttached
        }
      }
      trackDisplayedRecommends()
    }
  }

  /**
   * Adds the calendar-item tooltip presenter and the banner presenter after those registered by
   * the base class.
   */
  override fun initPresenters(presenters: MutableList<Presenter>) {
    super.initPresenters(presenters)
    presenters.add(TooltipPresenter(TooltipKey.CALENDAR_ITEM, this))
    presenters.add(globalMenuBannerPresenter)
  }

  companion object {
    @JvmStatic fun newInstance(): GlobalMenuCalendarFragment {
      return GlobalMenuCalendarFragment()
    }
  }
}
