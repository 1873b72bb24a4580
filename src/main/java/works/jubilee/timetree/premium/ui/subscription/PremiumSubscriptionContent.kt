/*
 * Builds the scrolling premium subscription screen from a SubscriptionViewModel.State, stacking an
 * illustration, user problems, promoted features, a comparison table, a plan section, a Q&A list
 * and precautions in one vertically scrolled Column. The plan section reports its top edge into
 * planSectionOffsetY through onGloballyPositioned. The buttons in the sections above it read that
 * value to animate the scroll toward the plans. Q&A expansion is kept locally in a remembered
 * state list. Plan selection, subscribing, links and help are only forwarded to the caller's
 * callbacks.
 */
package works.jubilee.timetree.premium.ui.subscription

import androidx.compose.foundation.background
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.Divider
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.boundsInParent
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalWindowInfo
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.analytics.AnalyticsEvent
import app.resources4.StringResources
import app.theme.AppTheme
import kotlinx.coroutines.launch
import premium.subscription.PremiumPromotionFeature
import premium.subscription.SubscriptionPlan
import works.jubilee.timetree.core.compose.ScreenTheme
import works.jubilee.timetree.premium.constant.PremiumFeaturedFeature
import works.jubilee.timetree.premium.ui.components.HelpTarget as ErrorHelpType
import works.jubilee.timetree.premium.ui.components.PremiumFeatureComparisonTableContent
import works.jubilee.timetree.premium.ui.components.PremiumPlanContent
import works.jubilee.timetree.premium.ui.components.PremiumTopIllustContent
import works.jubilee.timetree.premium.ui.components.SubscriptionPlansContent
import works.jubilee.timetree.premium.ui.components.SubscriptionQuestion
import works.jubilee.timetree.premium.ui.components.SubscriptionQuestionState
import works.jubilee.timetree.premium.ui.components.SubscriptionQuestionsContent
import works.jubilee.timetree.premium.ui.components.TextContent
import works.jubilee.timetree.premium.ui.promotion.PremiumPromotionFeaturesContent
import works.jubilee.timetree.premium.ui.promotion.PremiumUserProblemContent

/**
 * Renders the whole page for one state and holds only UI state: the plan section offset and the
 * Q&A expansion flags. Every purchase or navigation action leaves through the lambda parameters.
 */
@Composable
fun PremiumSubscriptionContent(
    state: SubscriptionViewModel.State,
    onPlanSelect: (SubscriptionPlan) -> Unit,
    onSubscribeButtonClick: () -> Unit,
    onPrivacyPolicyClick: () -> Unit,
    onTermsClick: () -> Unit,
    onHelpClick: (ErrorHelpType) -> Unit,
) {
    val feature = state.feature
    val coroutineScope = rememberCoroutineScope()
    val scrollState = rememberScrollState()
    // Top of the plan section as last reported by onGloballyPositioned, in pixels. It stays 0
    // until the plan section has been laid out. Only the button lambdas read it, at click time, so
    // a click uses the latest reported position.
    var planSectionOffsetY by remember { mutableFloatStateOf(0f) }
    val localWindowInfo = LocalWindowInfo.current
    // A null subscription counts as no free trial, because only an explicit true passes the
    // comparison.
    val isFreeTrialAvailable = state.subscription?.isFreeTrialAvailable == true
    // The trial length comes from the first plan only. A null or empty plan list gives 0 days.
    val freeTrialDay: Int =
        state.subscriptionPlanList?.firstOrNull()?.freeTrialDays ?: 0
    // When non-null, this feature gets its own section below and is removed from the general
    // feature list.
    val specificFeatureOrNull = feature.featuredFeatures
    Column(
        modifier = Modifier
            .background(color = AppTheme.colors.layer0)
            .verticalScroll(scrollState),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        PremiumTopIllustContent(
            title = feature.title,
        )

        // The problems section is skipped entirely when userProblems is null. Its scroll button is
        // shown only for the General feature.
        feature.userProblems?.let {
            PremiumUserProblemContent(
                userProblems = it,
                freeTrialAvailable = isFreeTrialAvailable,
                freeTrialPeriod = freeTrialDay,
                showButton = feature == PremiumFeaturedFeature.General,
                onButtonClick = {
                    coroutineScope.launch {
                        // The target puts the plan section's top at the vertical middle of the
                        // window. For example, an offset of 1800 px in a 2000 px tall window
                        // scrolls to 1800 - 1000 = 800.
                        scrollState.animateScrollTo(
                            value = planSectionOffsetY.toInt() - localWindowInfo.containerSize.height / 2
                        )
                    }
                },
            )
        }

        specificFeatureOrNull?.let {
            PremiumPromotionFeaturesContent(
                title = stringResource(feature.sectionTitle),
                list = listOf(it),
                fontSize = 24.sp,
                freeTrialAvailable = isFreeTrialAvailable,
                freeTrialPeriod = freeTrialDay,
                onButtonClick = {
                    coroutineScope.launch {
                        // This is the same target computation as the problems button, so the two
                        // buttons land on the same position. Any change must be made in both
                        // places.
                        scrollState.animateScrollTo(
                            value = planSectionOffsetY.toInt() - localWindowInfo.containerSize.height / 2
                        )
                    }
                }
            )
        }

        // The title changes depending on whether a specific feature was promoted above. In that
        // case this list reads as the other features.
        PremiumPromotionFeaturesContent(
            title = stringResource(
                if (specificFeatureOrNull != null) {
                    StringResources.premium_promotion_other_features_section_title
                } else {
                    StringResources.premium_promotion_features_section_title
                }
            ),
            list = PremiumPromotionFeature.entries.filter {
                it != specificFeatureOrNull
            },
            modifier = Modifier.padding(
                top = if (specificFeatureOrNull != null) {
                    32.dp
                } else {
                    0.dp
                }
            ),
            fontSize = 24.sp
        )

        Divider(
            modifier = Modifier
                .padding(top = 40.dp)
                .fillMaxWidth()
                .height(1.dp),
            color = AppTheme.colors.border,
        )

        PremiumFeatureComparisonTableContent(
            modifier = Modifier
                .padding(
                    start = 20.dp,
                    top = 24.dp,
                    end = 20.dp
                ),
            titleFontSize = 24.sp
        )

        Divider(
            modifier = Modifier
                .padding(top = 20.dp)
                .fillMaxWidth()
                .height(1.dp),
            color = AppTheme.colors.border,
        )
        // Subscribed users see their current plans, with no selection or subscribe callbacks.
        // Everyone else, including a null subscription, gets the plan picker.
        if (state.subscription?.isPremiumSubscribed() == true) {
            SubscriptionPlansContent(
                state = state,
                onPrivacyPolicyClick = onPrivacyPolicyClick,
                onTermsClick = onTermsClick,
                modifier = Modifier
                    .padding(
                        start = 24.dp,
                        top = 16.dp,
                        end = 24.dp
                    )
                    .onGloballyPositioned {
                        // Both branches write the same offset, so the scroll buttons work
                        // whichever plan section is shown. The value is rewritten on every global
                        // reposition.
                        planSectionOffsetY = it.boundsInParent().top
                    },
            )
        } else {
            // プラン選択
            PremiumPlanContent(
                state = state,
                modifier = Modifier
                    .padding(
                        start = 24.dp,
                        top = 32.dp,
                        end = 24.dp
                    )
                    .onGloballyPositioned {
                        // This records the picker's top for the scroll buttons, just as the
                        // subscribed branch does.
                        planSectionOffsetY = it.boundsInParent().top
                    },
                contentTitle = stringResource(
                    id = StringResources.premium_subscription_plan_select_section_title_variation
                ),
                fontSize = 24.sp,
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
            color = AppTheme.colors.border,
        )

        // Q&Aセクション
        val expandedQuestions = remember {
            // The list gets one entry per SubscriptionQuestion, in enum order, each starting from
            // its defaultExpand flag.
            mutableStateListOf(
                *SubscriptionQuestion.entries.map {
                    SubscriptionQuestionState(
                        question = it,
                        expanded = it.defaultExpand
                    )
                }.toTypedArray()
            )
        }
        SubscriptionQuestionsContent(
            modifier = Modifier,
            subscriptionQuestionStateList = expandedQuestions,
            onExpandButtonClick = { question ->
                val index =
                    expandedQuestions.indexOfFirst { it.question == question }
                if (index != -1) {
                    // Assigning a copied element is a write the state list observes, which
                    // triggers recomposition of the questions. A question not found in the list
                    // gives index -1 and is ignored.
                    expandedQuestions[index] =
                        expandedQuestions[index].copy(expanded = !expandedQuestions[index].expanded)
                }
            },
            onHelpClick = onHelpClick,
        )

        Divider(
            modifier = Modifier
                .fillMaxWidth()
                .height(1.dp),
            color = AppTheme.colors.border,
        )

        // 利用に当たっての注意事項のセクション
        TextContent(
            titleRes = StringResources.subscription_precautions_title,
            descriptionRes = StringResources.subscription_precautions_description,
            modifier = Modifier.padding(
                start = 24.dp,
                top = 16.dp,
                end = 24.dp,
                bottom = 16.dp
            )
        )

        // Navigation bar padding on the final spacer keeps the precautions text from ending under
        // the system navigation bar.
        Spacer(
            modifier = Modifier.navigationBarsPadding(),
        )
    }
}

@Preview
@Composable
internal fun PremiumSubscriptionContentPreview() {
    // The preview state sets only args with the General feature. It does not set a subscription or
    // plan list directly.
    val mockState = SubscriptionViewModel.State(
        args = SubscriptionViewModel.Args(
            referer = AnalyticsEvent.PremiumGuideDisplay.PremiumGuideDisplayReferer.Unknown,
            feature = PremiumFeaturedFeature.General
        )
    )
    // The screen theme provides the AppTheme colors the content reads for backgrounds and borders.
    ScreenTheme {
        Surface {
            PremiumSubscriptionContent(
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
