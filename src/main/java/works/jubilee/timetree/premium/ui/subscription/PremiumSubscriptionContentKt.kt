/*
 * Builds the scrolling premium subscription screen for the business variant as one Column:
 * illustration, user problems, testimonials, feature pager, comparison table, a plan section,
 * questions and precautions, separated by 1dp dividers. Subscription state flows in from the
 * caller's SubscriptionViewModel.State, and user actions flow back out through the callback
 * lambdas. The plan section writes its measured top offset into shared local state. The problem
 * section's click reads that offset to animate the shared scroll state towards the plans.
 */
package works.jubilee.timetree.premium.ui.subscription

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.boundsInParent
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.premium.SubscriptionProduct
import app.resources3.DrawableIds as Id
import app.resources4.StringResources as St
import app.theme2.LocalLegacyAppColors
import kotlinx.coroutines.launch
import works.jubilee.timetree.core.compose.legacy.LegacyAppTheme
import works.jubilee.timetree.eventlogger.AnalyticsEvent
import works.jubilee.timetree.premium.ui.components.HelpTarget
import works.jubilee.timetree.premium.ui.components.PremiumCustomerTestimonialsContent
import works.jubilee.timetree.premium.ui.components.PremiumFeatureComparisonTableContent
import works.jubilee.timetree.premium.ui.components.PremiumFeaturesHorizontalPager
import works.jubilee.timetree.premium.ui.components.PremiumPlanContent
import works.jubilee.timetree.premium.ui.components.PremiumTopIllustContent
import works.jubilee.timetree.premium.ui.components.SubscriptionPlansContent
import works.jubilee.timetree.premium.ui.components.SubscriptionQuestion
import works.jubilee.timetree.premium.ui.components.SubscriptionQuestionState
import works.jubilee.timetree.premium.ui.components.SubscriptionQuestionsContent
import works.jubilee.timetree.premium.ui.components.TextContent
import works.jubilee.timetree.premium.ui.promotion.PremiumUserProblemContent
import works.jubilee.timetree.premium.ui.promotion.ProblemGroup

/**
 * Stateless apart from scroll position, the plan offset and the FAQ expand flags; every purchase,
 * link and help action is handed to the caller through the callbacks.
 */
@Composable
internal fun PremiumSubscriptionContentForBusiness(
    state: SubscriptionViewModel.State,
    onPlanSelect: (SubscriptionProduct) -> Unit,
    onSubscribeButtonClick: () -> Unit,
    onPrivacyPolicyClick: () -> Unit,
    onTermsClick: () -> Unit,
    onHelpClick: (HelpTarget) -> Unit,
) {
    // Scope tied to this composition, so a running scroll animation is cancelled when the screen
    // leaves composition.
    val premiumSubscriptionContentScope = rememberCoroutineScope()
    val scrollState = rememberScrollState()
    // Starts at 0 until the plan section is first laid out; a click before that scrolls towards
    // the top.
    var planSectionOffsetY by remember { mutableFloatStateOf(0f) }
    val configuration = LocalConfiguration.current
    Column(
        modifier = Modifier
            .background(LocalLegacyAppColors.current.materialColors.surface)
            .verticalScroll(scrollState),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        PremiumTopIllustContent(
            title = St.premium_promotion_business_title,
            illustration = Id.premium_promotion_illust_business,
        )
        // Free trial is shown only when the subscription exists and reports it available; a null
        // plan list falls back to 0 trial days.
        PremiumUserProblemContent(
            group = ProblemGroup.ExtendedProblemGroup,
            title = St.premium_user_problem_section_title_for_business,
            isFreeTrialAvailable = state.subscription?.isFreeTrialAvailable == true,
            freeTrialDays = state.subscriptionPlanList?.first()?.freeTrialDays
                ?: 0,
            showDivider = true,
            onClick = {
                premiumSubscriptionContentScope.launch {
                    // Target is the plan section's top minus half the screen height value, e.g.
                    // offset 2000 and screenHeightDp 800 give 1600, which leaves the plans below
                    // the top edge rather than pinned to it.
                    scrollState.animateScrollTo(
                        // FIXME: pixelや解像度が異なる可能性がある
                        planSectionOffsetY.toInt() - configuration.screenHeightDp / 2,
                    )
                }
            },
        )
        PremiumCustomerTestimonialsContent(
            modifier = Modifier.padding(
                start = 20.dp,
                top = 24.dp,
                end = 20.dp,
            ),
        )
        Divider(
            modifier = Modifier
                .padding(top = 20.dp)
                .fillMaxWidth()
                .height(1.dp),
            color = LocalLegacyAppColors.current.surfaceLight,
        )
        // Takes the same free-trial inputs as the problem section, so both show the same trial
        // offer.
        PremiumFeaturesHorizontalPager(
            modifier = Modifier.padding(top = 24.dp),
            isFreeTrialAvailable = state.subscription?.isFreeTrialAvailable == true,
            freeTrialDays = state.subscriptionPlanList?.first()?.freeTrialDays
                ?: 0,
        )
        Divider(
            modifier = Modifier
                .padding(top = 40.dp)
                .fillMaxWidth()
                .height(1.dp),
            color = LocalLegacyAppColors.current.surfaceLight,
        )
        PremiumFeatureComparisonTableContent(
            modifier = Modifier.padding(
                start = 20.dp,
                top = 24.dp,
                end = 20.dp,
            ),
            otherPlanPriceTextSize = 24.sp,
        )
        Divider(
            modifier = Modifier
                .padding(top = 20.dp)
                .fillMaxWidth()
                .height(1.dp),
            color = LocalLegacyAppColors.current.surfaceLight,
        )
        // Subscribed users see their current plans without select or subscribe actions; everyone
        // else gets the selectable plan list and subscribe button.
        if (state.subscription?.isPremiumSubscribed() == true) {
            SubscriptionPlansContent(
                state = state,
                onPrivacyPolicyClick = onPrivacyPolicyClick,
                onTermsClick = onTermsClick,
                modifier = Modifier
                    .padding(
                        start = 24.dp,
                        top = 16.dp,
                        end = 24.dp,
                    )
                    .onGloballyPositioned {
                        // Bounds are relative to the parent Column, which is the scrolled content,
                        // so the top is a position inside the scrollable area and not on screen.
                        val layoutCoordinates = it.boundsInParent()
                        // Recorded on every layout pass, so the scroll target follows any change
                        // in the height of the sections above.
                        planSectionOffsetY = layoutCoordinates.top
                    },
            )
        } else {
            PremiumPlanContent(
                state = state,
                modifier = Modifier
                    .padding(
                        start = 24.dp,
                        top = 32.dp,
                        end = 24.dp,
                    )
                    .onGloballyPositioned {
                        // Same offset capture as the subscribed branch, so the scroll-to-plans
                        // click works whichever plan section is shown.
                        val layoutCoordinates = it.boundsInParent()
                        planSectionOffsetY = layoutCoordinates.top
                    },
                title = stringResource(St.premium_subscription_plan_select_section_title_variation),
                titleSize = 24.sp,
                onPlanSelect = onPlanSelect,
                onSubscribeButtonClick = onSubscribeButtonClick,
                onPrivacyPolicyClick = onPrivacyPolicyClick,
                onTermsClick = onTermsClick,
            )
        }
        Divider(
            modifier = Modifier
                .fillMaxWidth()
                .height(1.dp),
            color = LocalLegacyAppColors.current.surfaceLight,
        )
        // Builds one state holder per SubscriptionQuestion entry, seeded from its defaultExpand
        // flag.
        val statusList = SubscriptionQuestion.entries.map {
            SubscriptionQuestionState(
                question = it,
                remember {
                    // Each remember call is tied to its position in the entries loop, so expand
                    // and collapse toggles survive recomposition as long as the order of entries
                    // stays the same.
                    mutableStateOf(it.defaultExpand)
                },
            )
        }
        SubscriptionQuestionsContent(
            modifier = Modifier,
            statusList = statusList,
            onHelpClick = onHelpClick,
        )
        Divider(
            modifier = Modifier
                .fillMaxWidth()
                .height(1.dp),
            color = LocalLegacyAppColors.current.surfaceLight,
        )
        TextContent(
            title = St.subscription_precautions_title,
            description = St.subscription_precautions_description,
            modifier = Modifier.padding(
                start = 24.dp,
                top = 16.dp,
                end = 24.dp,
                bottom = 16.dp,
            ),
        )
    }
}

/**
 * Design-time preview only; it never reaches a view model or billing.
 */
@Preview
@Composable
internal fun PremiumSubscriptionContentForBusinessPreview() {
    // Only args are set, with an Unknown referer; all other state fields keep their constructor
    // defaults.
    val mockState = SubscriptionViewModel.State(
        args = SubscriptionViewModel.Args(
            referer = AnalyticsEvent.PremiumGuideDisplayEvent.PremiumGuideReferer.Unknown,
        ),
    )
    // isPreview lets the theme render in the tooling environment; the LocalLegacyAppColors values
    // read by the screen come from this wrapper.
    LegacyAppTheme(
        isPreview = true,
    ) {
        Surface {
            // No-op callbacks, so taps in the preview do nothing apart from local scroll and
            // expand changes.
            PremiumSubscriptionContentForBusiness(
                state = mockState,
                onPlanSelect = {},
                onSubscribeButtonClick = {},
                onPrivacyPolicyClick = {},
                onTermsClick = {},
                onHelpClick = {},
            )
        }
    }
}
