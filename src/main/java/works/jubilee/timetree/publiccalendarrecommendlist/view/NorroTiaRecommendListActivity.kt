/*
 * Hosts the promoted public-calendar screen: a Compose UI that shows either the
 * recommended-calendar list alone or, when the Tokubai experiment is on, a tab row over a pager
 * with a Tokubai (location-based) page and a recommended page. onCreate builds the Mavericks view
 * model, registers a fine/coarse location permission request and the pager state, then routes
 * through a themed wrapper into the Scaffold-based layout. Startup effects log the screen view,
 * begin loading calendars and tie the tooltip to the pager. Taps log analytics events, then
 * navigate, follow through the view model, or open links in a custom tab.
 */
package works.jubilee.timetree.publiccalendarrecommendlist.view

import works.jubilee.timetree.ui.common.BaseActivity
import app.analytics.AnalyticsEvent
import app.analytics.EventLogger
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material.Scaffold
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.airbnb.mvrx.withState
import app.customtab.CustomTabLauncher
import dagger.hilt.android.AndroidEntryPoint
import app.experiment.ExperimentRegistry
import app.experiment.ExperimentRegistry.ExperimentId
import javax.inject.Inject
import navigation.PublicCalendarRecommendListNavigation
import app.resources4.StringResources as AppResources
import works.jubilee.timetree.core.composables.CenteredTitleToolbar
import works.jubilee.timetree.publiccalendarrecommendlist.composable.NorroTiaRecommendListScreen
import works.jubilee.timetree.publiccalendarrecommendlist.composable.NorroTiaRecommendSnackbar
import works.jubilee.timetree.publiccalendarrecommendlist.composable.NorroTiaTokubaiListScreen
import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import androidx.activity.compose.setContent
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.asMavericksArgs
import com.airbnb.mvrx.compose.collectAsState
import com.airbnb.mvrx.compose.mavericksViewModel
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.MultiplePermissionsState
import com.google.accompanist.permissions.rememberMultiplePermissionsState
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import kotlinx.coroutines.launch
import works.jubilee.timetree.core.composables.view.createAlertDialogWithComposeContent
import works.jubilee.timetree.core.compose.ScreenTheme
import works.jubilee.timetree.ui.common.TooltipController

/**
 * 公開カレンダーのおすすめ一覧画面
 */
@OptIn(ExperimentalFoundationApi::class, ExperimentalPermissionsApi::class)
@AndroidEntryPoint
class NorroTiaRecommendListActivity : BaseActivity(), MavericksView {
  /**
   * Read on every composition of the layout to choose between the tabbed pager and the single
   * list.
   */
  @Inject lateinit var experiments: ExperimentRegistry

  // As Hilt's generated base does: this activity's own injector fills its fields (and BaseActivity's).
  override fun injectMembers() {
    (generatedComponent() as NorroTiaRecommendListActivity_GeneratedInjector).injectNorroTiaRecommendListActivity(this)
  }

  /**
   * Builds the Scaffold: the toolbar's back action finishes the activity, and the body holds
   * either the tab row plus pager or the plain list, followed by the follow/unfollow snackbar.
   * Every click handler either logs an event before acting or delegates to the view model or
   * navigation.
   */
  @Composable
  fun Content(
    modifier: Modifier,
    state: NorroTiaRecommendListViewModel.State,
    eventLogger: EventLogger,
    navigation: PublicCalendarRecommendListNavigation,
    chromeCustomTabsLauncher: CustomTabLauncher,
    viewModel: NorroTiaRecommendListViewModel,
    pagerState: PagerState,
    onTooltipDismissRequest: () -> Unit,
    onToggleButtonClick: (PromotedScreenType) -> Unit,
  ) {
    // Remembered so that the same host state survives recomposition; it is handed to the
    // SnackbarHost below.
    val snackbarHostState = remember { SnackbarHostState() }
    Scaffold(
      modifier = modifier.fillMaxSize(),
      topBar = {
        val title = stringResource(AppResources.pubcal_recommended_calendars)
        val onBack = remember(this@NorroTiaRecommendListActivity) { { finish() } }
        CenteredTitleToolbar(
          title = title,
          onBack = onBack,
        )
      },
      snackbarHost = {
        SnackbarHost(
          hostState = snackbarHostState,
          modifier = Modifier.windowInsetsPadding(
            WindowInsets.safeDrawing.only(WindowInsetsSides.Bottom + WindowInsetsSides.Horizontal)
          )
        )
      },
    ) { contentPadding ->
      Box(modifier = Modifier.padding(contentPadding)) {
        val isEnableTokubai = experiments.isTrue(ExperimentId.TOKUBAI)
        if (isEnableTokubai) {
          Column(horizontalAlignment = Alignment.CenterHorizontally) {
            // タブ切り替え部を作成
            NorroTiaRecommendListScreenTabRow(
              promotedScreenType = PromotedScreenType.getScreenType(pagerState.currentPage),
              pagerState = pagerState,
              isTooltipVisible = state.isVisibleTooltip,
              onTooltipDismissRequest = onTooltipDismissRequest,
              onTabTypeSelected = onToggleButtonClick,
            )
            // The pager shares pagerState with the tab row, so swiping moves the highlighted tab
            // and tapping a tab scrolls the pager.
            NorroTiaRecommendListScreenPager(state, viewModel, navigation, chromeCustomTabsLauncher, eventLogger, pagerState)
          }
        } else {
          // タブ切り替え部分なしでリストを表示
          NorroTiaRecommendListScreen(
            calendars = state.recommendedPublicCalendars,
            onBannerClick = {
              chromeCustomTabsLauncher.launch(this@NorroTiaRecommendListActivity, state.bannerLinkUrl)
            },
            onItemClick = { calendar ->
              withState(viewModel) { _ ->
                eventLogger.logEvent(AnalyticsEvent.PubcalRecommendListTap(
                  norroTiaId = calendar.id,
                  placeAt = state.recommendedPublicCalendars.map { it.id }.indexOf(calendar.id) + 1L,
                  referer = AnalyticsEvent.PubcalRecommendListTap.RecommendListReferer.RecommendList,
                ))
              }
              navigation.navigateToNorroTiaCalendar(this@NorroTiaRecommendListActivity, calendar.calendar)
            },
            onFollowClick = { calendar ->
              viewModel.onFollowClick(calendar, PromotedScreenType.RECOMMEND_LIST)
            },
            onNorroTiaWebsiteButtonClicked = {
              eventLogger.logEvent(AnalyticsEvent.PubcalRecommendListAdminPrTap)
              chromeCustomTabsLauncher.launch(
                this@NorroTiaRecommendListActivity, "https://calendar-app.example/intl/ja/public-calendar"
              )
            },
            onFeedbackClicked = {
              eventLogger.logEvent(AnalyticsEvent.PubcalRecommendListSurveyTap)
              chromeCustomTabsLauncher.launch(
                this@NorroTiaRecommendListActivity, "https://docs.google.com/forms/d/e/FORM_ID/viewform"
              )
            },
          )
        }
      }
      // Driven by state.follow and state.unfollow; the follow action logs the toast tap and then
      // opens the followed calendar.
      NorroTiaRecommendSnackbar(
        follow = state.follow,
        followActionVisible = true,
        onFollowActionClick = {
          eventLogger.logEvent(AnalyticsEvent.PubcalRecommendListFollowToastTap)
          navigation.navigateToNorroTiaCalendar(this@NorroTiaRecommendListActivity, it.calendar)
        },
        unfollow = state.unfollow,
      )
    }
  }

  @Inject
  lateinit var eventLogger: EventLogger

  @Inject
  lateinit var chromeCustomTabsLauncher: CustomTabLauncher

  @Inject
  lateinit var navigation: PublicCalendarRecommendListNavigation

  @Inject
  lateinit var tooltipManager: TooltipController

  /**
   * Lazy, so the location client is only created the first time Tokubai calendars are observed.
   */
  internal val locationProviderClient: FusedLocationProviderClient by lazy {
    LocationServices.getFusedLocationProviderClient(this)
  }

  /**
   * Assigned during each composition of the setContent body; the pager page, onScreenPagerStart
   * and showLocationPermissionDialog all read it, so any use before the first composition throws
   * UninitializedPropertyAccessException.
   */
  internal lateinit var permissionsState: MultiplePermissionsState

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContent {
      val viewModel: NorroTiaRecommendListViewModel = mavericksViewModel()
      // Remembered on the view model and activity so the permission library keeps one callback. It
      // records that the dialog was shown in every case, then loads Tokubai calendars if either
      // location permission was granted or logs a failed Tokubai fetch otherwise.
      val requestLocationPermission: (Map<String, Boolean>) -> Unit = remember(viewModel, this) {
        { permissions ->
          viewModel.updateTokubaiLocationPermissionDialogShown()
          // 位置情報の権限が一つでも許可されていればカレンダーを取得する
          if (permissions.values.any { it }) {
            viewModel.observeTokubaiCalendars(locationProviderClient)
          } else {
            eventLogger.logEvent(AnalyticsEvent.PubcalRecommendListTokubaiGet(false))
          }
        }
      }
      // Requests fine and coarse location together; results arrive as a map from permission name
      // to granted flag, which is passed to requestLocationPermission.
      permissionsState = rememberMultiplePermissionsState(
        listOf(
          Manifest.permission.ACCESS_FINE_LOCATION,
          Manifest.permission.ACCESS_COARSE_LOCATION,
        ),
        requestLocationPermission,
      )

      val state by viewModel.collectAsState()
      // Keyed on Unit, so the show event is logged once when the content enters composition, not
      // on every recomposition.
      LaunchedEffect(Unit) {
        viewModel.logRecommendListShow()
      }
      // The initial page comes from state.initialScreen only when the pager state is first
      // created; later state changes do not move the pager. There is one page for each
      // PromotedScreenType entry.
      val pagerState = rememberPagerState(
        state.initialScreen.value,
        pageCount = {
          PromotedScreenType.entries.size
        },
      )
      val pagerCoroutineScope = rememberCoroutineScope()
      // This runs after the first composition, by which point permissionsState has been assigned,
      // so onScreenPagerStart can read it safely.
      LaunchedEffect(Unit) {
        onScreenPagerStart(this@NorroTiaRecommendListActivity, viewModel)
      }
      // Restarts only if a new pager state is created, so the view model watches a single pager
      // for tooltip visibility.
      LaunchedEffect(pagerState) {
        viewModel.observeTooltipState(pagerState)
      }
      val onTooltipComplete = remember(viewModel) {
        viewModel::completeTooltip
      }
      // scrollToPage is a suspend function, so it is launched in the composition's scope; it jumps
      // straight to the page for the chosen screen's ordinal without animating.
      val onScreenSelected: (PromotedScreenType) -> Unit = remember(pagerCoroutineScope, pagerState) {
        { nextScreen ->
          pagerCoroutineScope.launch {
            pagerState.scrollToPage(nextScreen.ordinal)
          }
        }
      }
      // The positional arguments match the private wrapper's order: state, model, navigation,
      // launcher, logger, pager state.
      Content(
        state,
        viewModel,
        navigation,
        chromeCustomTabsLauncher,
        eventLogger,
        pagerState,
        onTooltipComplete = onTooltipComplete,
        onScreenSelected = onScreenSelected,
      )
    }
  }

  /**
   * Themed wrapper that renames the callbacks to the parameter names the layout expects, then
   * draws the layout inside ScreenTheme.
   */
  @Composable
  private fun Content(
    state: NorroTiaRecommendListViewModel.State,
    model: NorroTiaRecommendListViewModel,
    navigation: PublicCalendarRecommendListNavigation,
    chromeCustomTabsLauncher: CustomTabLauncher,
    eventLogger: EventLogger,
    pagerState: PagerState,
    modifier: Modifier = Modifier,
    onTooltipComplete: () -> Unit,
    onScreenSelected: (PromotedScreenType) -> Unit,
  ) {
    ScreenTheme {
      Content(
        modifier = modifier,
        state = state,
        viewModel = model,
        navigation = navigation,
        chromeCustomTabsLauncher = chromeCustomTabsLauncher,
        eventLogger = eventLogger,
        pagerState = pagerState,
        onTooltipDismissRequest = onTooltipComplete,
        onToggleButtonClick = onScreenSelected,
      )
    }
  }

  @Composable
  internal fun NorroTiaRecommendListScreenPager(
    state: NorroTiaRecommendListViewModel.State,
    model: NorroTiaRecommendListViewModel,
    navigation: PublicCalendarRecommendListNavigation,
    chromeCustomTabsLauncher: CustomTabLauncher,
    eventLogger: EventLogger,
    pagerState: PagerState,
  ) {
    // Each page index is mapped to PromotedScreenType.entries by position, so page 0 shows the
    // first entry.
    HorizontalPager(
      state = pagerState,
      modifier = Modifier.fillMaxSize(),
    ) { page ->
      NorroTiaRecommendListPage(
        screen = PromotedScreenType.entries[page],
        state = state,
        chromeCustomTabsLauncher = chromeCustomTabsLauncher,
        model = model,
        eventLogger = eventLogger,
        navigation = navigation,
      )
    }
  }

  /**
   * One page of the promoted screens: the Tokubai (nearby) list, which asks for the location
   * permission first, or the recommended list. Taps log a 1-based position (0 for an id missing
   * from the list) before the calendar opens.
   */
  @Composable
  internal fun NorroTiaRecommendListPage(
    screen: PromotedScreenType,
    state: NorroTiaRecommendListViewModel.State,
    chromeCustomTabsLauncher: CustomTabLauncher,
    model: NorroTiaRecommendListViewModel,
    eventLogger: EventLogger,
    navigation: PublicCalendarRecommendListNavigation,
  ) {
    when (screen) {
      PromotedScreenType.TOKUBAI -> {
        // The status is derived from whether the permission dialog was already shown, whether
        // location is granted, and whether the system wants a rationale shown.
        val permissionStatus = PermissionStatus.getStatus(
          state.isPermissionDialogShown,
          permissionsState.hasLocationPermission(),
          permissionsState.shouldShowRationale,
        )
        NorroTiaTokubaiListScreen(
          items = state.tokubaiCalendars,
          locationPermissonStatus = permissionStatus,
          onPermissionGrantedButtonClick = {
            when (permissionStatus) {
              // NotRequested shows the system permission dialog, Denied opens this app's settings
              // page, and Granted leaves the button without effect.
              PermissionStatus.NotRequested -> permissionsState.launchMultiplePermissionRequest()
              PermissionStatus.Denied -> createAppSettingsIntent(this)
              PermissionStatus.Granted -> Unit
            }
          },
          onImageClick = { calendar ->
            // Nothing is logged unless the list is loaded.
            state.tokubaiCalendars()?.let { calendars ->
              eventLogger.logEvent(AnalyticsEvent.PubcalRecommendListTap(
                calendar.id,
                calendars.map { it.id }.indexOf(calendar.id) + 1L,
                AnalyticsEvent.PubcalRecommendListTap.RecommendListReferer.RecommendList,
              ))
            }
            navigation.navigateToNorroTiaCalendar(this, calendar.calendar)
          },
          onFollowClick = { model.onFollowClick(it, PromotedScreenType.TOKUBAI) },
        )
      }
      PromotedScreenType.RECOMMEND_LIST -> {
        // Logs the tapped item's 1-based position in recommendedPublicCalendars, so the third item
        // logs 3, before opening the calendar.
        NorroTiaRecommendListScreen(
          calendars = state.recommendedPublicCalendars,
          onBannerClick = { chromeCustomTabsLauncher.launch(this, state.bannerLinkUrl) },
          onItemClick = { calendar ->
            eventLogger.logEvent(AnalyticsEvent.PubcalRecommendListTap(
              calendar.id,
              state.recommendedPublicCalendars.map { it.id }.indexOf(calendar.id) + 1L,
              AnalyticsEvent.PubcalRecommendListTap.RecommendListReferer.RecommendList,
            ))
            navigation.navigateToNorroTiaCalendar(this, calendar.calendar)
          },
          onFollowClick = { model.onFollowClick(it, PromotedScreenType.RECOMMEND_LIST) },
          onNorroTiaWebsiteButtonClicked = {
            eventLogger.logEvent(AnalyticsEvent.PubcalRecommendListAdminPrTap)
            chromeCustomTabsLauncher.launch(this, "https://app.example/intl/ja/public-calendar")
          },
          onFeedbackClicked = {
            eventLogger.logEvent(AnalyticsEvent.PubcalRecommendListSurveyTap)
            chromeCustomTabsLauncher.launch(this, "https://docs.google.com/forms/d/e/FORM_ID/viewform")
          },
        )
      }
    }
  }

  /**
   * What the pager starts with: the recommended calendars, and the Tokubai calendars when a
   * location permission is already granted.
   */
  internal fun onScreenPagerStart(activity: NorroTiaRecommendListActivity, viewModel: NorroTiaRecommendListViewModel) {
    // Recommended calendars always load; Tokubai calendars load only when permission is already
    // held. Otherwise they wait for the permission callback in onCreate.
    viewModel.observeRecommendedPublicCalendars()
    if (activity.permissionsState.hasLocationPermission()) {
      viewModel.observeTokubaiCalendars(activity.locationProviderClient)
    }
  }

  /**
   * Opens this package's app-details settings page so a user who denied location can grant it
   * there; NEW_TASK is set and the intent is started immediately, then returned to the caller.
   */
  internal fun createAppSettingsIntent(context: Context): Intent {
    val intent = Intent(
      Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
      Uri.parse("package:${context.packageName}"),
    ).apply {
      addCategory(Intent.CATEGORY_DEFAULT)
      flags = Intent.FLAG_ACTIVITY_NEW_TASK
    }
    startActivity(intent)
    return intent
  }

  @OptIn(ExperimentalPermissionsApi::class)
  internal fun showLocationPermissionDialog() {
    // The guide dialog is shown only when no rationale is pending. Both dismissing it and pressing
    // its button launch the system permission request, though in opposite order relative to
    // dismiss().
    if (!permissionsState.shouldShowRationale) {
      createAlertDialogWithComposeContent(this) {
        TokubaiLocationGuideDialog(
          onDismissRequest = {
            dismiss()
            permissionsState.launchMultiplePermissionRequest()
          },
          onGuideButtonClicked = {
            permissionsState.launchMultiplePermissionRequest()
            dismiss()
          },
        )
      }.show()
    }
    // Runs whether or not the dialog was shown, logging the Tokubai fetch as unsuccessful.
    eventLogger.logEvent(AnalyticsEvent.PubcalRecommendListTokubaiGet(false))
  }

  companion object {
    /**
     * Packs the referer and initial screen into Mavericks args in the intent extras, so the view
     * model obtained by mavericksViewModel can receive them as its Args.
     */
    fun createIntent(
      context: Context,
      initialScreen: PromotedScreenType,
      referer: AnalyticsEvent.PubcalPromotionListShow.PromotionReferer,
    ): Intent {
      return Intent(
        context,
        NorroTiaRecommendListActivity::class.java,
      ).putExtras(
        NorroTiaRecommendListViewModel.Args(
          referer,
          initialScreen,
        ).asMavericksArgs(),
      )
    }
  }

  /**
   * Left empty because the Compose content gets state through collectAsState rather than through
   * Mavericks invalidation.
   */
  override fun invalidate() {}
}
