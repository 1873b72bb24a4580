/*
 * Shows the home screen as a Compose-backed fragment and builds either the full home screen or a
 * calendar search-results screen, depending on the fragment arguments. Navigation arguments enter
 * through updateArgs, which writes them to both the arguments bundle and the _args flow. A
 * collector applies each one-shot field once the fragment is started and then clears it. Activity
 * results go to the tab view that is currently started through activityResultCallback, or are kept
 * in the view model as a pending result until a tab view starts. onViewCreated subscribes to
 * view-model state to drive toasts, the loading overlay, reloads and navigation.
 */
package works.jubilee.timetree.features.home.presentation

import app.activity.ActivityResultListener
import app.activity.SafeLauncher
import app.analytics.EventLogger
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.material3.windowsizeclass.ExperimentalMaterial3WindowSizeClassApi
import androidx.compose.material3.windowsizeclass.calculateWindowSizeClass
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.core.app.ActivityOptionsCompat
import androidx.core.os.BundleCompat
import androidx.fragment.app.Fragment
import androidx.fragment.compose.content
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.UniqueOnly
import com.airbnb.mvrx.asMavericksArgs
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import app.config3.AppEnvironment
import app.customtab.CustomTabLauncher
import dagger.hilt.android.AndroidEntryPoint
import app.oven.getOvenEventExtra
import app.experiment.ExperimentRegistry
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import org.threeten.bp.LocalDate
import works.jubilee.timetree.R
import app.launch.launchSafe
import works.jubilee.timetree.core.coroutines.collectLatestWhen
import works.jubilee.timetree.core.coroutines.repeatOnResumed
import works.jubilee.timetree.core.coroutines.repeatOnStarted
import works.jubilee.timetree.core.datetime.DateSkeleton
import works.jubilee.timetree.core.datetime.EventDateFormatter
import works.jubilee.timetree.core.datetime.toEpochMonth
import works.jubilee.timetree.core.locale.LocaleManager
import works.jubilee.timetree.core.net.CommonError
import works.jubilee.timetree.core.ui.lifecycle.lifecycle
import works.jubilee.timetree.core.ui.widget.BusyOverlayCallback
import works.jubilee.timetree.core.ui.display.displayHeight
import works.jubilee.timetree.core.ui.display.pxInDp
import works.jubilee.timetree.data.state.AppRefererState
import works.jubilee.timetree.data.state.CalendarState
import works.jubilee.timetree.data.state.UiEventFlows
import works.jubilee.timetree.dialogmanager.DialogManager2
import works.jubilee.timetree.features.album.ui.AlbumViewModel
import works.jubilee.timetree.features.home.ui.CalendarSearchResultsScreen
import works.jubilee.timetree.features.home.ui.EventCompletionBottomSheet
import works.jubilee.timetree.features.home.ui.HomeScreen
import works.jubilee.timetree.features.home.ui.HomeTab
import javax.inject.Inject
import javax.inject.Provider

/**
 * Implements the initial-state provider interfaces of four of its view models; the initial...State
 * overrides near the end build those starting states from injected state and the host activity.
 */
@AndroidEntryPoint
class HomeFragment :
    InjectableHomeFragmentBase(),
    HomeScreenViewModel.InitialStateProvider,
    ZalsaRaViewModel.InitialCalendarHeadlineStateProvider,
    HomeHeadlineViewModel.ActivitiesHeadlineStateProvider,
    CyraNixViewModel.InitialCyraNixStateProvider,
    SafeLauncher,
    MavericksView {
    /**
     * Lazy because BusyOverlayCallback needs requireActivity(). The first use comes from
     * setLoading in onViewCreated, after the fragment is attached.
     */
    private val loadingOverlay by lazy { createLoadingOverlay() }

    internal val viewModel: HomeScreenViewModel by fragmentViewModel()
    private val eventCompletionViewModel: EventCompletionViewModel by fragmentViewModel()
    private val albumViewModel: AlbumViewModel by fragmentViewModel()

    /**
     * Seeded from the "mavericks:arg" entry of the arguments bundle, or null when there are no
     * arguments or no such entry. A null value is skipped by the filterNotNull in the collector.
     */
    private val _args: MutableStateFlow<HomeScreenViewModel.Args?> by lazy {
        MutableStateFlow(
            arguments?.let {
                BundleCompat.getParcelable(it, "mavericks:arg", HomeScreenViewModel.Args::class.java)
            },
        )
    }

    internal val calendarHeadlineViewModel: ZalsaRaViewModel by fragmentViewModel()
    internal val activitiesHeadlineViewModel: HomeHeadlineViewModel by fragmentViewModel()
    private val cyraNixViewModel: CyraNixViewModel by fragmentViewModel()
    private val norroTiaNoticeBannerViewModel: NorroTiaBannerViewModel by fragmentViewModel()

    /**
     * Lazy, so the three fragment-scoped view models are first resolved when the callback is first
     * used, not while the fragment is being constructed.
     */
    internal val homeScreenHandlerCallback: HomeNavigator.HomeEventListener by
        lazy { createHomeScreenHandlerCallback() }

    private val homeScreenViewCallback by lazy { createHomeScreenViewCallback() }

    /**
     * Assigned in onCreate. Every launchSafe call goes through this launcher, so its results
     * arrive at handleActivityResult.
     */
    private lateinit var activityLauncher: ActivityResultLauncher<Intent>
    /**
     * Used only by EventCompletionBottomSheet; its results go to handleCreateEventResult.
     */
    private lateinit var createEventActivityLauncher: ActivityResultLauncher<Intent>

    /**
     * Points at the most recent tab view that started and implements ActivityResultListener. While
     * it is null, results are stored as pending in the view model. It is reset in onDestroyView.
     */
    internal var activityResultCallback: ActivityResultListener? = null

    @Inject
    internal lateinit var calendarDisplayState: CalendarState

    @Inject
    internal lateinit var eventLogger: EventLogger

    @Inject
    internal lateinit var norroTiaState: AppRefererState

    /**
     * Created in onCreate with a flag telling the factory whether the fragment is being restored
     * from saved state.
     */
    private lateinit var dialogManager: DialogManager2

    @Inject
    internal lateinit var dialogManagerFactory: DialogManager2.DialogManagerFactory

    @Inject
    internal lateinit var environmentConfig: AppEnvironment

    @Inject
    internal lateinit var norroTiaBannerViewProvider: HomeWebViewFactory

    @Inject
    internal lateinit var tabViewProvider: HomeScreenViewFactory

    @Inject
    internal lateinit var drawerViewProvider: BinaryFunction

    @Inject
    internal lateinit var homeScreenHandler: HomeNavigator

    @Inject
    internal lateinit var homeState: UiEventFlows

    @Inject
    internal lateinit var dateTimeFormatter: EventDateFormatter

    @Inject
    internal lateinit var localDateProvider: Provider<LocalDate>

    @Inject
    lateinit var experiments: ExperimentRegistry

    @Inject
    internal lateinit var localeManager: LocaleManager

    @Inject
    internal lateinit var chromeCustomTabsLauncher: CustomTabLauncher

    init {
        // Sets the home view model to foreground and adds a one-shot observer. At the next ON_STOP
        // the observer removes itself and clears the flag, so observers do not pile up across
        // start/stop cycles.
        repeatOnStarted {
            viewModel.setForeground(true)
            val fragmentLifecycle = lifecycle
            fragmentLifecycle.addObserver(
                object : LifecycleEventObserver {
                    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                        if (event == Lifecycle.Event.ON_STOP) {
                            fragmentLifecycle.removeObserver(this)
                            viewModel.setForeground(false)
                        }
                    }
                },
            )
        }
        repeatOnResumed {
            // Same pattern one level deeper: both headline view models are in the foreground only
            // between resume and the next ON_PAUSE.
            calendarHeadlineViewModel.setForeground(true)
            activitiesHeadlineViewModel.setForeground(true)
            val fragmentLifecycle = lifecycle
            fragmentLifecycle.addObserver(
                object : LifecycleEventObserver {
                    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                        if (event == Lifecycle.Event.ON_PAUSE) {
                            fragmentLifecycle.removeObserver(this)
                            calendarHeadlineViewModel.setForeground(false)
                            activitiesHeadlineViewModel.setForeground(false)
                        }
                    }
                },
            )
        }
        // Each handled argument is cleared so that it is not handled again.
        _args
            .filterNotNull()
            .distinctUntilChanged()
            .collectLatestWhen(Lifecycle.State.STARTED) { args ->
            var nextArgs = args.copy()
            // Example: args carrying openDailyAt and openTab open the daily view and switch tabs.
            // The copy written back has both fields null, so when it comes round again it triggers
            // nothing. Because the collector uses collectLatest, a newer args value cancels work
            // that is still running for an older one.
            args.openDailyAt?.let { openDailyAt ->
                viewModel.setLoggingDisplayEvent(false)
                homeScreenHandler.openDaily(
                    childFragmentManager,
                    viewLifecycleOwner,
                    openDailyAt,
                    args.openAsSearchResults,
                ) {
                    // This callback, when openDaily invokes it, moves all three view models to the
                    // Settings tab together so the screen and both headlines agree.
                    viewModel.selectTab(HomeTab.Settings)
                    calendarHeadlineViewModel.selectTab(HomeTab.Settings)
                    activitiesHeadlineViewModel.selectTab(HomeTab.Settings)
                }
                nextArgs = nextArgs.copy(openDailyAt = null)
            }
            // The referer is handed to the view model once. Clearing it in nextArgs keeps a
            // re-emission from setting it again.
            args.activityFeedReferer?.let {
                viewModel.setActivityFeedReferer(it)
                nextArgs = nextArgs.copy(activityFeedReferer = null)
            }
            // Both NorroTia referers are stored on the injected shared AppRefererState, not in a
            // view model, and are then cleared from the args.
            args.norroTiaMonthlyOpenReferer?.let {
                norroTiaState.monthlyOpenReferer = it
                nextArgs = nextArgs.copy(norroTiaMonthlyOpenReferer = null)
            }
            args.norroTiaDetailShowReferer?.let {
                norroTiaState.detailShowReferer = it
                nextArgs = nextArgs.copy(norroTiaDetailShowReferer = null)
            }
            // The tab is applied to all three view models so that the main content and both
            // headlines show the same tab.
            args.openTab?.let {
                viewModel.selectTab(it)
                calendarHeadlineViewModel.selectTab(it)
                activitiesHeadlineViewModel.selectTab(it)
                nextArgs = nextArgs.copy(openTab = null)
            }

            // openAsSearchResults is never cleared here. If no one-shot field was set, nextArgs
            // equals args and the StateFlow does not emit again, which avoids a loop.
            _args.value = nextArgs
        }
        // The fragment is still INITIALIZED during construction, so this normally takes the
        // observer path. registerForLogging then runs at the first ON_START, when
        // viewLifecycleOwner exists because onCreateView always returns a view.
        val fragmentLifecycle = lifecycle
        if (fragmentLifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            viewModel.registerForLogging(viewLifecycleOwner, childFragmentManager)
        } else {
            fragmentLifecycle.addObserver(
                object : LifecycleEventObserver {
                    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                        if (event == Lifecycle.Event.ON_START) {
                            fragmentLifecycle.removeObserver(this)
                            viewModel.registerForLogging(viewLifecycleOwner, childFragmentManager)
                        }
                    }
                },
            )
        }
    }

    /**
     * Bundles the navigator, the view-model listener and the date provider into the
     * HomeScreenNavigator passed to HomeScreen.
     */
    private fun createHomeScreenViewCallback(): HomeScreenNavigator {
        return HomeScreenNavigatorImpl(
            this,
            this.homeScreenHandler,
            this.homeScreenHandlerCallback,
            localDateProvider,
        )
    }

    /**
     * Fans home events out to the main view model and both headline view models.
     */
    private fun createHomeScreenHandlerCallback(): HomeNavigator.HomeEventListener {
        return HomeScreenViewModelCallback(
            viewModel,
            calendarHeadlineViewModel,
            activitiesHeadlineViewModel,
        )
    }

    private fun createLoadingOverlay(): BusyOverlayCallback {
        return BusyOverlayCallback(requireActivity())
    }

    /**
     * Both launchers must be registered before the fragment is started, which is why they are set
     * up here rather than in onViewCreated.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activityLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                handleActivityResult(it)
            }
        // savedInstanceState != null tells the factory that this creation is a restore.
        dialogManager =
            dialogManagerFactory.create(
                requireActivity(),
                savedInstanceState != null,
            )
        createEventActivityLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
        ) {
            handleCreateEventResult(it)
        }
    }

    /**
     * When no listener is attached, the safe call yields null, so the result is stored as pending.
     * deliverResult later hands it to the next tab view that starts.
     */
    internal fun handleActivityResult(result: ActivityResult) {
        activityResultCallback?.onReceiveActivityResult(result.resultCode, result.data)
            ?: viewModel.setPendingResult(result.resultCode, result.data)
    }

    /**
     * Only RESULT_OK with an event extra reaches the completion view model. Cancelled results and
     * results without an extra are dropped.
     */
    private fun handleCreateEventResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            result.data?.let { intent ->
                intent.getOvenEventExtra()?.let { event ->
                    eventCompletionViewModel.onEventCreated(event)
                }
            }
        }
    }

    @OptIn(ExperimentalMaterial3WindowSizeClassApi::class)
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // content builds a ComposeView, so the whole UI of this fragment is composed here.
        return content {
            val windowSizeClass = calculateWindowSizeClass(requireActivity())
            val currentLocale = localeManager.currentLocale
            // The state is keyed on currentLocale, so a change in LocaleManager's locale replaces
            // the remembered value on recomposition.
            val locale by remember(currentLocale) { mutableStateOf(localeManager.currentLocale) }
            // getArgs throws when the arguments bundle lacks "mavericks:arg". updateArgs always
            // stores an Args, so a fragment built with newInstance always has the entry.
            if (getArgs().openAsSearchResults != null) {
                // In search-results mode the close action finishes the whole host activity. Month
                // headers are formatted with the remembered locale.
                CalendarSearchResultsScreen(
                    { context, homeTab, viewType ->
                        tabViewProvider.getView(
                            context,
                            viewLifecycleOwner,
                            childFragmentManager,
                            homeTab,
                            viewType,
                            getArgs().openAsSearchResults,
                            homeScreenHandler,
                            homeScreenHandlerCallback,
                        )
                    },
                    viewModel,
                    { requireActivity().finish() },
                    { date -> dateTimeFormatter.format(date, locale, DateSkeleton.YEAR_MONTH_NAME_SKELETON) },
                )
            } else {
                // The drawer factory's result is cast to View. The tab factory also wires
                // activity-result delivery for each view it builds.
                HomeScreen(
                    childFragmentManager,
                    viewModel,
                    eventCompletionViewModel,
                    albumViewModel,
                    windowSizeClass.widthSizeClass,
                    calendarHeadlineViewModel,
                    activitiesHeadlineViewModel,
                    cyraNixViewModel,
                    norroTiaNoticeBannerViewModel,
                    homeScreenViewCallback,
                    { context, windowInsets -> drawerViewProvider.invoke(context, windowInsets) as View },
                    { context, homeTab, viewType ->
                        val view = tabViewProvider.getView(
                            context,
                            viewLifecycleOwner,
                            childFragmentManager,
                            homeTab,
                            viewType,
                            getArgs().openAsSearchResults,
                            homeScreenHandler,
                            homeScreenHandlerCallback,
                        )
                        // Pending results are handed to the tab view once it is started.
                        val viewLifecycle = view.lifecycle
                        // A view that is already started is attached at once; otherwise a one-shot
                        // observer attaches it at its first ON_START. Each new tab view therefore
                        // replaces the previous listener.
                        if (viewLifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                            // A tab view that is not an ActivityResultListener sets the callback
                            // to null, so later results are stored as pending instead of
                            // delivered.
                            activityResultCallback = view as? ActivityResultListener
                            val (resultCode, data) =
                                withState(viewModel, HomeScreenViewModel.HomeScreenState::pendingResult)
                            // Any result stored while no view was listening is delivered now.
                            // deliverResult does nothing if no pending intent is present.
                            deliverResult(resultCode, data)
                        } else {
                            viewLifecycle.addObserver(
                                object : LifecycleEventObserver {
                                    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                                        if (event == Lifecycle.Event.ON_START) {
                                            viewLifecycle.removeObserver(this)
                                            activityResultCallback = view as? ActivityResultListener
                                            val (resultCode, data) =
                                                withState(viewModel, HomeScreenViewModel.HomeScreenState::pendingResult)
                                            deliverResult(resultCode, data)
                                        }
                                    }
                                },
                            )
                        }
                        view
                    },
                    { context ->
                        norroTiaBannerViewProvider.getView(context) { uri ->
                            homeScreenHandler.launchChromeCustomTabs(requireContext(), uri)
                        }
                    },
                    environmentConfig.isDebuggable,
                    experiments.isTrue(ExperimentRegistry.ExperimentId.AlbumForEventLink),
                )
            }
            // Rendered in both branches. It launches through createEventActivityLauncher, so the
            // created event comes back through handleCreateEventResult.
            EventCompletionBottomSheet(
                createEventActivityLauncher,
                eventCompletionViewModel,
                homeScreenHandler,
            )
        }
    }

    /**
     * Results arriving after the view is gone are stored as pending instead of going to a
     * destroyed tab view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        activityResultCallback = null
        tabViewProvider.clear()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        // The overlay is shown only while the operation is Loading. On Fail, the toast shows the
        // CommonError code, or -1 when the error is some other type.
        viewModel.onEach(HomeScreenViewModel.HomeScreenState::asyncOperation) { async ->
            setLoading(async is Loading)
            if (async is Fail) {
                val error = async.error as? CommonError
                Toast.makeText(
                    requireContext(),
                    getString(R.string.common_network_error, (error?.code ?: -1).toString()),
                    Toast.LENGTH_SHORT,
                ).show()
            }
        }
        // UniqueOnly with a fixed key keeps an already delivered value from being delivered again
        // when the view is recreated, so one state change causes one reload.
        viewModel.onEach(HomeScreenViewModel.HomeScreenState::reloadEvents, UniqueOnly("reloadEvents")) {
            homeState.reload()
        }
        viewModel.onEach(HomeScreenViewModel.HomeScreenState::displayDateSetTS, UniqueOnly("displayDate")) {
            homeState.displayDateSet()
        }
        // Only positive values act. On the Calendar tab, when the displayed month equals the
        // current month (year included, through toEpochMonth), the screen focuses on today. When
        // another month is displayed, or another tab is selected, it scrolls to the top instead.
        viewModel.onEach(HomeScreenViewModel.HomeScreenState::scrollToTop, UniqueOnly("scrollTop")) { scrollTop ->
            if (scrollTop > 0L) {
                val s = viewModel.awaitState()
                val today = LocalDate.now()
                if (s.currentTab == HomeTab.Calendar && s.displayedDate.toEpochMonth == today.toEpochMonth) {
                    homeState.focusToday()
                } else {
                    homeState.scrollToTop()
                }
            }
        }
        // Pairing the URL with adsClickTime makes a second click on the same ad a new combination,
        // so the tab opens again rather than being filtered as a duplicate.
        calendarHeadlineViewModel.onEach(
            ZalsaRaViewModel.State::openAdsUrl,
            ZalsaRaViewModel.State::adsClickTime,
            uniqueOnly("openAdsUrl"),
        ) { url, _ ->
            if (url != null) {
                chromeCustomTabsLauncher.launch(requireActivity(), url)
            }
        }
        // The pair's first and second values are passed on in order to the monthly event-creation
        // flow.
        calendarHeadlineViewModel.onEach(
            ZalsaRaViewModel.State::openAdsEventCreation,
            ZalsaRaViewModel.State::adsClickTime,
            uniqueOnly("openAdsEventCreation"),
        ) { pair, _ ->
            if (pair != null) {
                homeScreenHandler.openAdsTimeTreeMonthlyEventCreation(
                    requireActivity(),
                    childFragmentManager,
                    pair.first,
                    pair.second,
                )
            }
        }
        // Keyed on the model alone, so the same model is not opened twice in a row.
        calendarHeadlineViewModel.onEach(
            ZalsaRaViewModel.State::openAdsTimeTreeVideoPlayModel,
            uniqueOnly("openAdsTimeTreeVideoDetail"),
        ) { model ->
            if (model != null) {
                homeScreenHandler.openAdsTimeTreeVideoDetail(requireActivity(), model)
            }
        }
        // The click time lets a repeated tap on the same event open its detail again.
        calendarHeadlineViewModel.onEach(
            ZalsaRaViewModel.State::openEventId,
            ZalsaRaViewModel.State::openEventClickTime,
            uniqueOnly("openEventId"),
        ) { eventId, _ ->
            if (eventId != null) {
                homeScreenHandler.openDetailEvent(requireActivity(), eventId)
            }
        }
        // Only whether the value is set matters; the value itself is not used.
        calendarHeadlineViewModel.onEach(
            ZalsaRaViewModel.State::openPremiumGuideAt,
            uniqueOnly("openPremiumGuideAt"),
        ) { openPremiumGuideAt ->
            if (openPremiumGuideAt != null) {
                homeScreenHandler.openPremiumGuide(requireActivity())
            }
        }
        // Every failure shows the same maximum-followable-calendars message, whatever the failure
        // was.
        cyraNixViewModel.onEach(
            CyraNixViewModel.State::cyraNixFollowedAtAsync,
            uniqueOnly("cyraNixFollowedAtAsync"),
        ) { async ->
            if (async is Fail) {
                Toast.makeText(
                    requireContext(),
                    getString(R.string.error_max_followable_calendars),
                    Toast.LENGTH_SHORT,
                ).show()
            }
        }
        // An update to official calendar events triggers the same reload as the home view model's
        // reloadEvents.
        cyraNixViewModel.onEach(
            CyraNixViewModel.State::officialCalendarsEventUpdatedAt,
            UniqueOnly("officialCalendarsEventUpdatedAt"),
        ) {
            homeState.reload()
        }
        // Runs in the view's lifecycle scope, so the work is cancelled when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.handleNewActivities(dialogManager)
        }
        // The flow is collected only for the work it does itself, with an empty block, and only
        // while the view is at least STARTED.
        viewModel.postPublicCalendarsImpressions()
            .collectLatestWhen(
                viewLifecycleOwner,
                Lifecycle.State.STARTED,
            ) {}
        viewModel.logNorroTiaMonthlyOpen(this)
    }

    /**
     * The home screen starts at the display date and selected date held by the shared
     * CalendarState.
     */
    override fun initialState(): HomeScreenViewModel.HomeScreenState =
        HomeScreenViewModel.HomeScreenState(
            displayedDate = calendarDisplayState.displayDate,
            selectedDate = calendarDisplayState.selectedDate,
        )

    override fun initialActivitiesHeadlineState(): HomeHeadlineViewModel.State =
        HomeHeadlineViewModel.State()

    /**
     * Converts the activity's display height from pixels to dp, so the activity must already be
     * attached when this state is built.
     */
    override fun initialCalendarHeadlineState(): ZalsaRaViewModel.State =
        ZalsaRaViewModel.State(
            displayHeightInDp =
                with(requireActivity()) { displayHeight.pxInDp },
        )

    override fun initialCyraNixState(): CyraNixViewModel.State =
        CyraNixViewModel.State()

    /**
     * Reads the arguments bundle directly on every call. The flow is not used here, so the result
     * reflects the latest updateArgs.
     */
    private fun getArgs(): HomeScreenViewModel.Args {
        val bundle = this.requireArguments()
        // A missing entry means updateArgs was never called, and the method throws.
        if (!bundle.containsKey("mavericks:arg")) {
            throw IllegalArgumentException("Bundle has no key ${"mavericks:arg"}")
        }

        val parcelable =
            BundleCompat.getParcelable(bundle, "mavericks:arg", HomeScreenViewModel.Args::class.java)
                ?: throw IllegalArgumentException(
                    "Required value was null."
                )

        return if (parcelable is HomeScreenViewModel.Args) {
            parcelable
        } else {
            throw IllegalStateException("Wrong type key ${"mavericks:arg"}")
        }
    }

    private fun setLoading(isLoading: Boolean) {
        loadingOverlay.isBusy = isLoading
    }

    /**
     * Left empty: rendering is handled by Compose and by the onEach subscriptions in
     * onViewCreated.
     */
    override fun invalidate() {}

    /**
     * Does nothing when the intent is null or no listener is attached. A delivered result is
     * cleared from the view model so it cannot be delivered twice.
     */
    internal fun deliverResult(
        resultCode: Int?,
        intent: Intent?,
    ) {
        if (intent != null) {
            activityResultCallback?.let {
                it.onReceiveActivityResult(resultCode!!, intent)
                viewModel.setPendingResult(null, null)
            }
        }
    }

    /**
     * Routes launches through activityLauncher so that results reach handleActivityResult and then
     * the tab view or the pending slot.
     */
    override fun launchSafe(
        input: Intent?,
        options: ActivityOptionsCompat?,
    ): Result<Unit> {
        return activityLauncher.launchSafe(input, options)
    }

    /**
     * Closes a daily view opened through homeScreenHandler in this fragment's child fragment
     * manager.
     */
    fun closeDailyDialog() {
        homeScreenHandler.closeDaily(childFragmentManager)
    }

    /**
     * Example: updateArgs(null) stores a default Args in the bundle, so getArgs succeeds and the
     * home branch is shown, while _args becomes null and the collector applies nothing.
     */
    fun updateArgs(args: HomeScreenViewModel.Args?) {
        arguments = (args ?: HomeScreenViewModel.Args()).asMavericksArgs()
        _args.value = args
    }

    companion object {
        /**
         * Calls updateArgs before the fragment is attached, so the arguments bundle is set up from
         * the start.
         */
        fun newInstance(args: HomeScreenViewModel.Args? = null): HomeFragment {
            return HomeFragment().apply {
                updateArgs(args)
            }
        }
    }
}
