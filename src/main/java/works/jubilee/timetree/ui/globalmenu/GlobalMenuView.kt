/*
 * Hosts the global menu drawer as a view that draws Compose content and turns its taps into
 * navigation, bottom sheets and dialogs. While attached to a window it collects state from two of
 * its view models and shows a busy overlay, toasts or the home screen in response.
 * GlobalMenuContent passes the view's view models and insets into GlobalMenu and routes each
 * callback to one of the view's internal actions. Sorting runs in a loop: the sort dialog's
 * fragment result goes to sortCalendars, and a failed sort comes back through the observer as a
 * toast.
 */
package works.jubilee.timetree.ui.globalmenu

import app.analytics.AnalyticsEvent
import app.analytics.EventLogger
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.platform.LocalContext
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import app.account.events.CalendarDeletedEvent
import app.resources3.DrawableIds
import app.experiment.ExperimentRegistry
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import cyranix.CyraNixNavigation
import org.greenrobot.eventbus.EventBus
import app.resources4.StringResources as StringIds
import app.theme.AppTheme as AppColors
import works.jubilee.timetree.R
import works.jubilee.timetree.components.appnavigation.starter.AppNavigationStarter
import works.jubilee.timetree.components.appnavigation.starter.AppStarter
import works.jubilee.timetree.core.compose.AppTheme
import works.jubilee.timetree.core.compose.ThemeVariant
import works.jubilee.timetree.core.composables.BottomSheetTheme
import works.jubilee.timetree.core.composables.view.createBottomSheetWithComposeContent
import works.jubilee.timetree.core.locale.LocaleManager
import works.jubilee.timetree.core.ui.lifecycle.getLifecycleOwner
import works.jubilee.timetree.core.ui.widget.BusyOverlayCallback
import works.jubilee.timetree.core.ui.display.requireActivityContext
import works.jubilee.timetree.data.state.CalendarState
import works.jubilee.timetree.dialogmanager.DialogPreferences
import works.jubilee.timetree.features.notice.ui.NoticeNavigation
import works.jubilee.timetree.mavericks.viewMavericksViewModel as activityViewModel
import works.jubilee.timetree.net.TimeTreeUrls
import works.jubilee.timetree.norrotia.discovery.ui.NorroTiaDiscoveryActivity
import works.jubilee.timetree.ui.calendarcreate.CreateCalendarActivity
import works.jubilee.timetree.ui.calendarrecommend.PrivateCalendarRecommendViewModel.State as CreateCalendarRecommendationState
import works.jubilee.timetree.ui.calendarrecommend.PrivateCalendarRecommendViewModel
import works.jubilee.timetree.ui.calendarsort.CalendarSortFragment
import works.jubilee.timetree.ui.common.WebViewActivity
import works.jubilee.timetree.constant.PurposeType
import works.jubilee.timetree.ui.accountdetail.AccountDetailActivity
import works.jubilee.timetree.features.home.HomeStarter
import com.airbnb.mvrx.Loading

/**
 * Drawer view whose injected fields are read both by its own actions and by GlobalMenuContent, so
 * they must be injected before Content is composed or an action runs.
 */
class GlobalMenuView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : InjectableGlobalMenuView(context, attrs, defStyleAttr) {

    @Inject
    lateinit var appStarter: AppNavigationStarter

    @Inject
    lateinit var appIntentProvider: AppStarter

    @Inject
    lateinit var calendarDisplayState: CalendarState

    @Inject
    lateinit var dialogCandidateStateManager: DialogPreferences

    @Inject
    lateinit var eventLogger: EventLogger

    @Inject
    lateinit var localeManager: LocaleManager

    @Inject
    lateinit var experiments: ExperimentRegistry

    @Inject
    lateinit var navigation: CyraNixNavigation

    @Inject
    internal lateinit var noticeNavigation: NoticeNavigation

    /**
     * GlobalMenuContent reads these three view models directly and hands them to GlobalMenu, so
     * the observers here and the composable see the same instances.
     */
    internal val cyraNixViewModel: GlobalMenuViewModel2 by activityViewModel()
    internal val calendarRecommendFragmentViewModel: PrivateCalendarRecommendViewModel by activityViewModel()
    internal val globalMenuViewModel: GlobalMenuViewModel by activityViewModel()

    /**
     * Lazy so that an activity context is only required when the overlay is first used, which is
     * the first createCalendar state seen after attach, not when the view is constructed.
     */
    private val loadingOverlay: BusyOverlayCallback by lazy { BusyOverlayCallback(context.requireActivityContext()) }

    /**
     * Holds the collector jobs started by observeViewModels, so that detaching can cancel them and
     * a later attach does not stack duplicate collectors.
     */
    private val subscriptions = mutableListOf<Job>()

    init {
        // Subscribes on every attach, and right away when already attached.
        addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(view: View) {
                observeViewModels()
            }

            override fun onViewDetachedFromWindow(view: View) {
                // Cancelling and then clearing leaves the list empty, so the next attach starts
                // from no jobs.
                subscriptions.forEach { it.cancel() }
                subscriptions.clear()
            }
        })
        if (isAttachedToWindow) {
            observeViewModels()
        }
    }

    /**
     * Zero insets until the host assigns real ones; the value is read when GlobalMenuContent
     * composes.
     */
    internal var windowInsets: WindowInsets = WindowInsets(0)

    private fun observeViewModels() {
        // The overlay is busy only while createCalendar is Loading; any other state, including
        // success or failure, clears it.
        subscriptions += calendarRecommendFragmentViewModel.onEach(
            CreateCalendarRecommendationState::createCalendar
        ) { loadingOverlay.isBusy = it is Loading }
        // A failed calendar creation shows a network error toast, and a successful one starts the
        // home screen from its default intent.
        subscriptions += calendarRecommendFragmentViewModel.onAsync(
            CreateCalendarRecommendationState::createCalendar,
            onFail = {
                Toast.makeText(context, R.string.cmn_error_network_application, Toast.LENGTH_SHORT).show()
            },
            onSuccess = {
                val createIntent = HomeStarter.defaultIntent(context)
                context.startActivity(createIntent)
            })

        // Only a failed sort is reported here, as a toast; a successful sort has no handler in
        // this view.
        subscriptions += globalMenuViewModel.onAsync(
            GlobalMenuViewModel.State::sortCalendars,
            onFail = {
                Toast.makeText(context, R.string.sort_calendars_dialog_error_message, Toast.LENGTH_SHORT).show()
            })
    }

    @Composable
    override fun Content() {
        // Every frame of the menu is drawn with the Normal theme variant on a surface painted in
        // the theme's background colour.
        AppTheme(themeVariant = ThemeVariant.Normal) {
            Surface(color = AppColors.colors.background) {
                GlobalMenuContent(viewModel = this@GlobalMenuView)
            }
        }
    }

    /**
     * While a finger is down the parent is told not to intercept touches, so gestures inside the
     * menu stay with it; lifting the finger gives interception back to the parent. Any other
     * action leaves the flag as it is.
     */
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                parent.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_UP -> {
                parent.requestDisallowInterceptTouchEvent(false)
            }
            else -> {
                // intentionally empty
            }
        }
        // The touch still reaches the normal dispatch, so children get every event whatever the
        // parent flag is.
        return super.dispatchTouchEvent(event)
    }

    /**
     * Taken from the owner found by getLifecycleOwner, so lifecycleScope launches in this view
     * follow that owner's lifecycle.
     */
    override val lifecycle: Lifecycle
        get() = getLifecycleOwner().lifecycle

    internal fun openHomeCalendar() {
        // Fixed calendar id used for the grouped calendar, the posted event and the home intent
        // alike.
        val calId = -20L
        // The group holds exactly one id, for example [-20].
        calendarDisplayState.groupCalendar = CalendarState.GroupCalendar(longArrayOf(calId).toList())
        // The event is posted once now and once more from the launch callback after the home
        // intent is started.
        postHomeCalendarSelected(calId)
        // Logged as an All selection with 0 as the second value, whatever calendar was shown
        // before.
        eventLogger.logEvent(AnalyticsEvent.CalendarSelect(AnalyticsEvent.CalendarSelect.SelectType.All, 0L))
        // Closing is requested before the launch, so the drawer starts closing while home opens.
        globalMenuViewModel.requestClose()
        appStarter.launchIntent(
            requireActivityContext() as ComponentActivity,
            appIntentProvider.homeIntent(calId)
        ) {
            postHomeCalendarSelected(calId)
        }
    }

    private fun postHomeCalendarSelected(calId: Long) {
        // Posts on the default EventBus a CalendarDeletedEvent carrying the given id, for whatever
        // subscribers are registered there.
        EventBus.getDefault().post(CalendarDeletedEvent(calId))
    }

    /**
     * Each option starts its flow, logs its own tap event and dismisses the sheet; opening the
     * sheet is logged separately once it is shown.
     */
    internal fun showCalendarTypeSheet() {
        createBottomSheetWithComposeContent(
            context,
            initialTheme = BottomSheetTheme.Variant2,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            CreateCalendarTypeSelectScreen(
                items = listOf(
                    CreateCalendarType(
                        image = DrawableIds.calendar_type_select_dialog_item_shared,
                        text = StringIds.calendar_type_select_dialog_item_title_shared,
                        buttonText = StringIds.common_shared_calendar,
                        onclick = {
                            this@GlobalMenuView.context.startActivity(
                                CreateCalendarActivity.createIntent(this@GlobalMenuView.context)
                            )
                            eventLogger.logEvent(AnalyticsEvent.SharedCalendarCreateTap)
                            dismiss()
                        }
                    ),
                    CreateCalendarType(
                        image = DrawableIds.calendar_type_select_dialog_item_public,
                        text = StringIds.calendar_type_select_dialog_item_title_public,
                        buttonText = StringIds.common_public_calendar,
                        onclick = {
                            this@GlobalMenuView.lifecycleScope.launch {
                                // Run in the view's lifecycle scope without waiting, so the sheet
                                // is dismissed right away and the launch is cancelled if that
                                // lifecycle ends first.
                                navigation.openCyraNixCreate(this@GlobalMenuView.context)
                            }
                            val referer = AnalyticsEvent.NorroTiaCreateTap
                                .CreateTapReferer
                                .GlobalMenu
                            eventLogger.logEvent(AnalyticsEvent.NorroTiaCreateTap(referer))
                            dismiss()
                        }
                    ),
                )
            )
        }.show()
        // Logged once each time the sheet is opened, whichever option is picked later.
        eventLogger.logEvent(AnalyticsEvent.GlobalMenuCalendarCreateTap)
    }

    internal fun showCalendarSortDialog() {
        // The request key also serves as the fragment tag of the sort dialog.
        CalendarSortFragment.newInstance().show((requireActivityContext() as FragmentActivity).supportFragmentManager, SORT_CALENDARS_REQUEST_KEY)

        (requireActivityContext() as FragmentActivity).supportFragmentManager.setFragmentResultListener(SORT_CALENDARS_REQUEST_KEY, getLifecycleOwner(), { _, result ->
            val arr = result.getLongArray(SORT_CALENDARS_PARAM_CAL_IDS)
            // A missing or empty id array is ignored; an array such as [3, 1, 2] becomes listOf(3,
            // 1, 2) and is sent to sortCalendars in that order.
            if (arr?.isNotEmpty() == true) {
                val calIds = arr.toList()
                // The outcome shows up as sortCalendars state, which the observer turns into a
                // toast on failure.
                globalMenuViewModel.sortCalendars(calIds)
            }
        })
    }

    internal fun openNotices(context: Context) {
        // The caller's context is passed on, which is the composition's LocalContext when called
        // from GlobalMenuContent.
        noticeNavigation.navigateToNoticeScreen(context)
    }

    internal fun openNorroTiaDiscovery(
        context: Context,
        tab: Int,
    ) {
        // The discovery screen opens on the given tab index and with the global menu referer
        // value.
        NorroTiaDiscoveryActivity.createIntent(
            context,
            tab,
            AnalyticsEvent.PubcalDiscoverySalesShowEvent.PubcalDiscoverySalesShowReferer.GlobalMenu.value)
            .also { context.startActivity(it) }
    }

    internal fun openUsageWebView(context: Context) {
        // The usage page address depends on the current locale, so switching locale changes which
        // page opens.
        val usagesURI = TimeTreeUrls.getUsagesURI(localeManager.currentLocale)
        val intent = WebViewActivity.createIntentForUsage(context, usagesURI)
        context.startActivity(intent)
    }

    companion object {
        /**
         * Both keys must match the ones the sort fragment uses when it sets its result, or the
         * listener never receives the ids.
         */
        const val SORT_CALENDARS_REQUEST_KEY = "CalendarSortFragment#sort_calendars"
        const val SORT_CALENDARS_PARAM_CAL_IDS = "CalendarSortFragment#SORT_CALENDARS_PARAM_CAL_IDS"
    }
}

/**
 * The drawer's content: the stateful [GlobalMenu] with the view's view models and insets, its taps handed to the
 * view's actions.
 */
@Composable
internal fun GlobalMenuContent(viewModel: GlobalMenuView) {
    // The context comes from the composition, and the actions that take a context use it instead
    // of the view's own.
    val context = LocalContext.current
    // Both CyraNix entry points launch the same home intent and then request closing; they differ
    // only in the referer they log.
    val openCyraNix = { id: Long, referer: AnalyticsEvent.NorroTiaMonthlyOpen.Referer ->
        viewModel.appStarter.launchIntent(
            context.requireActivityContext() as ComponentActivity,
            viewModel.appIntentProvider.homeIntentForCyraNix(id, referer),
        )
        viewModel.globalMenuViewModel.requestClose()
    }
    GlobalMenu(
        cyraNixViewModel = viewModel.cyraNixViewModel,
        calendarRecommendFragmentViewModel = viewModel.calendarRecommendFragmentViewModel,
        globalMenuViewModel = viewModel.globalMenuViewModel,
        windowInsets = viewModel.windowInsets,
        onMenuButtonClick = { item ->
            when (item) {
                // Each menu item maps to exactly one view action; Discovery always opens tab 0.
                GlobalMenuItem.MySchedule -> viewModel.openHomeCalendar()
                GlobalMenuItem.Discovery -> viewModel.openNorroTiaDiscovery(context, 0)
                GlobalMenuItem.News -> viewModel.openNotices(context)
                GlobalMenuItem.Usage -> viewModel.openUsageWebView(context)
            }
        },
        onSortCalendarsClick = viewModel::showCalendarSortDialog,
        onCalendarSelected = { calendar ->
            viewModel.lifecycleScope.launch { HomeCalendarLauncher(viewModel, context)(calendar) }
            viewModel.globalMenuViewModel.requestClose()
        },
        onCyraNixClick = { id -> openCyraNix(id, AnalyticsEvent.NorroTiaMonthlyOpen.Referer.GlobalMenu) },
        onRecommendedCalendarClick = { _, id -> openCyraNix(id, AnalyticsEvent.NorroTiaMonthlyOpen.Referer.RecommendListGlobalMenu) },
        onPrivateCalendarBannerCloseClick = viewModel.calendarRecommendFragmentViewModel::dismissedPrivateCalendarBanner,
        onPrivateCalendarBannerClick = { viewModel.calendarRecommendFragmentViewModel.createCalendar(context, PurposeType.PRIVATE) },
        onAddCalendarClick = viewModel::showCalendarTypeSheet,
        onBannerDisplayed = viewModel.globalMenuViewModel::logEventBannerShow,
        onBannerClicked = { banner -> viewModel.globalMenuViewModel.processBannerClick(banner, context) },
        onProfileClick = { context.startActivity(AccountDetailActivity.newIntent(context)) },
    )
}
