package works.jubilee.timetree.publiccalendarrecommendlist.view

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
import resources.AppResources
import works.jubilee.timetree.core.composables.CenteredTitleToolbar
import works.jubilee.timetree.publiccalendarrecommendlist.composable.NorroTiaRecommendListScreen
import works.jubilee.timetree.publiccalendarrecommendlist.composable.NorroTiaRecommendSnackbar

@AndroidEntryPoint
class NorroTiaRecommendListActivity : AppCompatActivity() {
  /**
   * lateinit and injected by Hilt during onCreate; reading it before injection throws.
   */
  @Inject lateinit var experiments: ExperimentRegistry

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
    // remember keeps one host state across recompositions; a new instance each time would split it
    // between the host and the snackbar, and queued messages would be lost.
    val snackbarHostState = remember { SnackbarHostState() }
    // The snackbar host is padded by bottom and horizontal safe-drawing insets so it stays clear
    // of system bars. The back lambda is remembered per activity instance.
    Scaffold(
      modifier = modifier.fillMaxSize(),
      topBar = {
        val title = stringResource(AppResources.pubcal_recommended_calendars)
        val onBack = remember(this@NorroTiaRecommendListActivity) { { finish() } }
        CenteredTitleToolbar(
          title = title,
          onBackOrClose = onBack,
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
        // Read on every recomposition of this content, so a flag change switches between the
        // tabbed and plain layouts.
        val isEnableTokubai = experiments.isTrue(ExperimentId.TOKUBAI)
        // Without the flag the plain list is shown. Taps log a 1-based position: the third item
        // logs 3, and an id missing from the list logs 0.
        if (isEnableTokubai) {
          Column(horizontalAlignment = Alignment.CenterHorizontally) {
            // タブ切り替え部を作成
            NorroTiaRecommendListScreenTabRow(
              screenType = PromotedScreenType.getScreenType(pagerState.currentPage),
              pagerState = pagerState,
              isVisibleTooltip = state.isVisibleTooltip,
              onTooltipDismissRequest = onTooltipDismissRequest,
              onToggleButtonClick = onToggleButtonClick,
            )
            // Shares pagerState with the tab row above, so the highlighted tab always follows
            // pagerState.currentPage.
            PromotedScreenPager(state, viewModel, navigation, chromeCustomTabsLauncher, eventLogger, pagerState)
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
                  pubcalId = calendar.id,
                  position = state.recommendedPublicCalendars.map { it.id }.indexOf(calendar.id) + 1L,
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
      // Composed inside the Scaffold content but outside the Box, and given the same
      // snackbarHostState as the SnackbarHost, so follow and unfollow messages appear in the
      // inset-padded host slot.
      NorroTiaRecommendSnackbar(
        follow = state.follow,
        onItemClicked = {
          eventLogger.logEvent(AnalyticsEvent.PubcalRecommendListFollowToastTap)
          navigation.navigateToNorroTiaCalendar(this@NorroTiaRecommendListActivity, it.calendar)
        },
        unFollow = state.unfollow,
        snackbarHostState = snackbarHostState,
      )
    }
  }
}
