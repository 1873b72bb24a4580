/*
 * Renders the premium subscription screen from the state of a Mavericks view model.
 * PremiumSubscriptionScreen gets the SubscriptionViewModel, collects its state, and maps each user
 * action to a view model call, a caller-supplied lambda, or finishing the activity.
 * PremiumSubscriptionScaffold picks plan, error or loading content from syncSubscriptionAsync. It
 * then lays a blocking spinner or a retry alert over that content, based on the purchase token
 * registration and the acknowledged subscription fetch. PremiumSubscriptionBody chooses the
 * business or the regular plan layout, and the preview drives the scaffold with no-op callbacks.
 */
package works.jubilee.timetree.premium.ui.subscription

import app.analytics.AnalyticsEvent
import android.annotation.SuppressLint
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.material.Surface
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.rememberTopAppBarState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.compose.collectAsState
import com.airbnb.mvrx.compose.mavericksViewModel
import app.resources4.StringResources
import premium.subscription.SubscriptionPlan
import app.theme.AppTheme
import works.jubilee.timetree.core.compose.ScreenTheme
import works.jubilee.timetree.core.composables.AlertDialog
import works.jubilee.timetree.core.ui.display.requireActivityContext
import works.jubilee.timetree.premium.constant.PremiumFeaturedFeature
import works.jubilee.timetree.premium.ui.components.ErrorContent
import works.jubilee.timetree.premium.ui.components.HelpTarget as ErrorHelpType
import works.jubilee.timetree.premium.ui.components.LoadingContent

@OptIn(ExperimentalMaterial3Api::class)
@SuppressLint("UnusedMaterialScaffoldPaddingParameter")
@Composable
internal fun PremiumSubscriptionScaffold(
    state: SubscriptionViewModel.State,
    onPlanSelect: (selectedPremiumSubscriptionPlan: SubscriptionPlan) -> Unit,
    onSubscribeButtonClick: () -> Unit,
    onReloadButtonClick: () -> Unit,
    onBackClick: () -> Unit,
    onPrivacyPolicyClick: () -> Unit,
    onTermsClick: () -> Unit,
    onHelpClick: (helpType: ErrorHelpType) -> Unit,
    onGooglePlayClick: () -> Unit,
    onRetryPurchaseTokenRegistration: () -> Unit,
) {

    // The scroll state is remembered so the top bar's collapsed offset survives recomposition;
    // enterAlwaysScrollBehavior hides the bar on scroll down and shows it again on any upward
    // scroll.
    val topAppBarScrollState = rememberTopAppBarState()
    val scrollBehavior =
        TopAppBarDefaults.enterAlwaysScrollBehavior(state = topAppBarScrollState)

    // nestedScroll forwards the content's scroll events to scrollBehavior, without which the top
    // bar would never collapse. The content lambda ignores the Scaffold padding, which the
    // SuppressLint on this function permits.
    Scaffold(
        modifier = Modifier.nestedScroll(scrollBehavior.nestedScrollConnection),
        topBar = {
            CenterAlignedTopAppBar(
                title = PremiumSubscriptionComposables.emptyContent,
                navigationIcon = {
                    IconButton(onClick = onBackClick, content = PremiumSubscriptionComposables.backIconContent)
                },
                colors = TopAppBarDefaults.centerAlignedTopAppBarColors(
                    containerColor = AppTheme.colors.layer0,
                    scrolledContainerColor = AppTheme.colors.layer0,
                ),
                scrollBehavior = scrollBehavior,
            )
        },
    ) {
        // Only syncSubscriptionAsync decides the main content: Success shows the plans, Fail shows
        // ErrorContent with the carried error, and any other Async value, such as Loading, shows
        // LoadingContent.
        when {
            state.syncSubscriptionAsync is Success -> PremiumSubscriptionBody(
                state,
                onPlanSelect,
                onSubscribeButtonClick,
                onPrivacyPolicyClick,
                onTermsClick,
                onHelpClick,
            )
            state.syncSubscriptionAsync is Fail -> ErrorContent(
                error = state.syncSubscriptionAsync.error,
                onReloadButtonClick = onReloadButtonClick,
                onHelpClick = onHelpClick,
                onGooglePlayClick = onGooglePlayClick,
            )
            else -> LoadingContent()
        }
    }

    // This overlay is composed after the Scaffold, so it draws above it. Loading on either async
    // is checked first, so a failed registration paired with a still-loading fetch shows the
    // spinner, not the alert.
    if (state.registerPurchaseTokenAsync is Loading ||
        state.fetchAcknowledgedSubscriptionAsync is Loading
    ) {
        LoadingDialog()
    } else if (state.registerPurchaseTokenAsync is Fail ||
        state.fetchAcknowledgedSubscriptionAsync is Fail
    ) {
        // The alert ignores dismiss requests and stays while either async is Fail; its OK button
        // only calls onRetryPurchaseTokenRegistration, and the alert goes away once neither value
        // is Fail.
        ScreenTheme {
            AlertDialog(
                onDismissRequest = {} /* Nothing. */,
                confirmButton = stringResource(StringResources.ok),
                onConfirmButtonClick = onRetryPurchaseTokenRegistration,
                supportingText = stringResource(StringResources.subscription_error_register_purchase_token),
            )
        }
    }
}

@Composable
private fun PremiumSubscriptionBody(
    state: SubscriptionViewModel.State,
    onPlanSelect: (selectedPremiumSubscriptionPlan: SubscriptionPlan) -> Unit,
    onSubscribeButtonClick: () -> Unit,
    onPrivacyPolicyClick: () -> Unit,
    onTermsClick: () -> Unit,
    onHelpClick: (helpType: ErrorHelpType) -> Unit,
) {
    // Only the exact string "work" selects the business layout; every other value falls through to
    // the regular content. Both layouts receive the same state and callbacks.
    if (state.calendarPurpose == "work") {
        PremiumSubscriptionContentForBusiness(
            state = state,
            onPlanSelect = onPlanSelect,
            onSubscribeButtonClick = onSubscribeButtonClick,
            onPrivacyPolicyClick = onPrivacyPolicyClick,
            onTermsClick = onTermsClick,
            onHelpClick = onHelpClick,
        )
    } else {
        PremiumSubscriptionContent(
            state = state,
            onPlanSelect = onPlanSelect,
            onSubscribeButtonClick = onSubscribeButtonClick,
            onPrivacyPolicyClick = onPrivacyPolicyClick,
            onTermsClick = onTermsClick,
            onHelpClick = onHelpClick,
        )
    }
}

/**
 * Shows a modal progress indicator that back press, an outside tap and dismiss requests cannot
 * close; it disappears only when the caller stops composing it.
 */
@Composable
fun LoadingDialog() {
    Dialog(
        onDismissRequest = {} /* Nothing */,
        properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false,
        ),
    ) {
        PremiumSubscriptionComposables.progressIndicatorContent()
    }
}

@Composable
fun PremiumSubscriptionScreen(
    onPrivacyPolicyClick: () -> Unit,
    onTermsClick: () -> Unit,
    onHelpClick: (helpType: ErrorHelpType) -> Unit,
    onGooglePlayClick: () -> Unit,
) {
    // collectAsState exposes the view model state as a delegated property, so each new State
    // recomposes this screen.
    val viewModel: SubscriptionViewModel = mavericksViewModel()
    val state by viewModel.collectAsState()
    // The composition's context is resolved to an activity on demand. subscribe receives that
    // activity, and back finishes it rather than navigating within the screen.
    val context = LocalContext.current

    ScreenTheme {
        Surface {
            PremiumSubscriptionScaffold(
                state = state,
                onPlanSelect = {
                    viewModel.setSelectedSubscriptionPlan(it)
                },
                onSubscribeButtonClick = {
                    viewModel.subscribe(context.requireActivityContext())
                },
                onReloadButtonClick = {
                    viewModel.loadCurrentUserSubscription()
                },
                onBackClick = {
                    context.requireActivityContext<android.app.Activity>().finish()
                },
                onPrivacyPolicyClick = onPrivacyPolicyClick,
                onTermsClick = onTermsClick,
                onHelpClick = onHelpClick,
                onGooglePlayClick = onGooglePlayClick,
                onRetryPurchaseTokenRegistration = {
                    viewModel.retryRegisterPurchaseToken()
                },
            )
        }
    }
}

@Preview
@Composable
fun PremiumSubscriptionScreenPreview() {
    // Only args are set here; every other State field keeps its default, so the preview shows
    // whichever content and overlay branches those defaults select.
    val mockState = SubscriptionViewModel.State(
        args = SubscriptionViewModel.Args(
            referer = AnalyticsEvent.PremiumGuideDisplay.PremiumGuideDisplayReferer.Unknown,
            feature = PremiumFeaturedFeature.General,
        ),
    )
    ScreenTheme {
        Surface {
            PremiumSubscriptionScaffold(
                state = mockState,
                onPlanSelect = {},
                onSubscribeButtonClick = {},
                onReloadButtonClick = {},
                onBackClick = {},
                onPrivacyPolicyClick = {},
                onTermsClick = {},
                onHelpClick = {},
                onGooglePlayClick = {},
                onRetryPurchaseTokenRegistration = {},
            )
        }
    }
}
