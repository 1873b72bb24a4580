/*
 * Builds the scrollable business-variant premium subscription screen as one vertical column of
 * promotion sections, a plan section, questions and precautions. Whichever plan composable is
 * shown writes its top offset into a shared float state each time it is laid out. The problem
 * section's button reads that offset on click and animates the column's scroll toward it. Question
 * expansion lives in a remembered snapshot list that is updated by replacing entries.
 */
package works.jubilee.timetree.premium.ui.subscription

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalWindowInfo
import androidx.compose.ui.platform.WindowInfo
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.layout.boundsInParent
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.foundation.ScrollState
import androidx.compose.ui.layout.LayoutCoordinates
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.resources3.DrawableIds
import app.resources4.StringResources
import app.theme.AppTheme
import app.analytics.AnalyticsEvent
import premium.subscription.SubscriptionPlan
import works.jubilee.timetree.core.compose.ScreenTheme
import works.jubilee.timetree.premium.ui.components.HelpTarget as ErrorHelpType
import works.jubilee.timetree.premium.ui.components.PremiumFeatureComparisonTableContent
import works.jubilee.timetree.premium.ui.components.PremiumFeaturesHorizontalPager
import works.jubilee.timetree.premium.ui.components.PremiumPlanContent
import works.jubilee.timetree.premium.ui.components.PremiumTopIllustContent
import works.jubilee.timetree.premium.ui.components.PremiumCustomerTestimonialsContent
import works.jubilee.timetree.premium.ui.components.SubscriptionPlansContent
import works.jubilee.timetree.premium.ui.components.SubscriptionQuestionsContent
import works.jubilee.timetree.premium.ui.components.SubscriptionQuestion
import works.jubilee.timetree.premium.ui.components.SubscriptionQuestionState
import works.jubilee.timetree.premium.ui.components.TextContent
import works.jubilee.timetree.premium.ui.promotion.PremiumProblemGroup
import works.jubilee.timetree.premium.ui.promotion.PremiumUserProblemContent

/**
 * Stateless apart from scroll position, plan offset and question expansion; every user action is
 * passed up through the callbacks, except scrolling and expanding questions, which are handled
 * here.
 */
@Composable
internal fun PremiumSubscriptionContentForBusiness(
    state: SubscriptionViewModel.State,
    onPlanSelect: (SubscriptionPlan) -> Unit,
    onSubscribeButtonClick: () -> Unit,
    onPrivacyPolicyClick: () -> Unit,
    onTermsClick: () -> Unit,
    onHelpClick: (ErrorHelpType) -> Unit,
) {
    // Scope tied to this composition, so an animated scroll launched from a click is cancelled if
    // the screen leaves composition.
    val scope = rememberCoroutineScope()
    val scrollState = rememberScrollState()
    // Plan section top in pixels, relative to its parent layout; it stays 0 until the plan section
    // has been laid out once.
    val planSectionOffsetY = remember { mutableFloatStateOf(0f) }
    // Read during composition because the click lambda runs outside composition and cannot read
    // composition locals itself.
    val windowInfo = LocalWindowInfo.current

    // The column scrolls as a whole, so every section is composed at once and the plan section is
    // laid out, with its offset recorded, even while off screen.
    Column(
        modifier = Modifier
            .background(AppTheme.colors.layer0)
            .verticalScroll(scrollState),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        PremiumTopIllustContent(
            illust = DrawableIds.premium_promotion_illust_business,
            title = StringResources.premium_promotion_business_title
        )

        // A null plan list gives 0 days, but a non-null empty list makes first() throw. Only the
        // first plan's trial length is shown in the sections below.
        val freeTrialDays = state.subscriptionPlanList?.first()?.freeTrialDays ?: 0
        // The only button on this screen that scrolls; its click launches the scroll to the plan
        // section.
        PremiumUserProblemContent(
            userProblems = PremiumProblemGroup.ExtendedProblemGroup,
            sectionTitle = StringResources.premium_user_problem_section_title_for_business,
            freeTrialAvailable = state.subscription?.isFreeTrialAvailable == true,
            freeTrialPeriod = freeTrialDays,
            showButton = true,
            onButtonClick = {
                scope.scrollToPlanSection(
                    scrollState = scrollState,
                    windowInfo = windowInfo,
                    planSectionOffsetY = planSectionOffsetY,
                )
            }
        )
        PremiumCustomerTestimonialsContent(
            modifier = Modifier.padding(
                start = 20.dp,
                top = 24.dp,
                end = 20.dp,
                bottom = 0.dp,
            )
        )
        Divider(
            color = AppTheme.colors.border,
            modifier = Modifier
                .padding(top = 20.dp)
                .fillMaxWidth()
                .height(1.dp)
        )
        PremiumFeaturesHorizontalPager(
            modifier = Modifier.padding(top = 24.dp),
            freeTrialAvailable = state.subscription?.isFreeTrialAvailable == true,
            freeTrialPeriod = freeTrialDays,
        )
        Divider(
            color = AppTheme.colors.border,
            modifier = Modifier
                .padding(top = 40.dp)
                .fillMaxWidth()
                .height(1.dp)
        )
        PremiumFeatureComparisonTableContent(
            modifier = Modifier.padding(
                start = 20.dp,
                top = 24.dp,
                end = 20.dp,
                bottom = 0.dp,
            ),
            titleFontSize = 24.sp,
        )
        Divider(
            color = AppTheme.colors.border,
            modifier = Modifier
                .padding(top = 20.dp)
                .fillMaxWidth()
                .height(1.dp)
        )
        // Already-subscribed users see the plans overview instead of the selectable plan list. A
        // null subscription falls through to the selectable list.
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
                        bottom = 0.dp,
                    )
                    .onGloballyPositioned { coordinates ->
                        planSectionOffsetY.recordPlansTop(coordinates)
                    }
            )
        } else {
            // Same offset recording as the other branch, so the scroll button works whichever plan
            // view is shown.
            PremiumPlanContent(
                state = state,
                modifier = Modifier
                    .padding(
                        start = 24.dp,
                        top = 32.dp,
                        end = 24.dp,
                        bottom = 0.dp,
                    )
                    .onGloballyPositioned { coordinates ->
                        planSectionOffsetY.recordPlanSectionTop(coordinates)
                    },
                contentTitle = stringResource(StringResources.premium_subscription_plan_select_section_title_variation),
                fontSize = 24.sp,
                onPlanSelect = onPlanSelect,
                onSubscribeButtonClick = onSubscribeButtonClick,
                onPrivacyPolicyClick = onPrivacyPolicyClick,
                onTermsClick = onTermsClick
            )
        }
        Divider(
            color = AppTheme.colors.border,
            modifier = Modifier
                .fillMaxWidth()
                .height(1.dp)
        )
        // Built once from the enum's entries in declaration order, each starting at its own
        // default expansion. Because it is remembered, expansion survives recomposition but not
        // removal from composition.
        val questions = remember {
            mutableStateListOf<SubscriptionQuestionState>().apply {
                addAll(SubscriptionQuestion.entries.map { question ->
                    SubscriptionQuestionState(
                        question = question,
                        expanded = question.defaultExpand,
                    )
                })
            }
        }
        // The expand callback passes back the question, not an index; the toggle helper looks the
        // index up.
        SubscriptionQuestionsContent(
            modifier = Modifier,
            subscriptionQuestionStateList = questions,
            onExpandButtonClick = { question ->
                questions.toggleQuestionExpanded(question)
            },
            onHelpClick = onHelpClick,
        )
        Divider(
            color = AppTheme.colors.border,
            modifier = Modifier
                .fillMaxWidth()
                .height(1.dp)
        )
        TextContent(
            titleRes = StringResources.subscription_precautions_title,
            descriptionRes = StringResources.subscription_precautions_description,
            modifier = Modifier.padding(
                start = 24.dp,
                top = 16.dp,
                end = 24.dp,
                bottom = 16.dp,
            )
        )
        // Its height equals the navigation bar inset, so the precautions text can scroll clear of
        // the system bar.
        Spacer(modifier = Modifier.navigationBarsPadding())
    }
}

/**
 * Only the required args are supplied and the other state fields keep their defaults, which shows
 * the layout without plan data.
 */
@Preview
@Composable
fun PremiumSubscriptionContentForBusinessPreview() {
    val mockState = SubscriptionViewModel.State(
        args = SubscriptionViewModel.Args(
            referer = AnalyticsEvent.PremiumGuideDisplay.PremiumGuideDisplayReferer.Unknown
        )
    )
    ScreenTheme {
        Surface {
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

/**
 * Thin alias for value, so the recording helpers read as plain assignments to the plan offset.
 */
private var MutableFloatState.planSectionOffsetY: Float
    get() = value
    set(it) {
        value = it
    }

// Scrolls so that the plan section's top lands at the vertical middle of the window
private fun CoroutineScope.scrollToPlanSection(
    scrollState: ScrollState,
    windowInfo: WindowInfo,
    planSectionOffsetY: MutableFloatState,
) {
    launch {
        // Example: plan top at 2400 px in a window 1600 px tall gives 2400 - 800 = 1600 as the
        // scroll target. The offset is truncated to whole pixels before subtracting.
        val yPosition = planSectionOffsetY.planSectionOffsetY.toInt() - (windowInfo.containerSize.height / 2)
        scrollState.animateScrollTo(yPosition)
    }
}

/**
 * Matches on the question enum and flips only the first match; a question not in the list leaves
 * the list unchanged.
 */
private fun SnapshotStateList<SubscriptionQuestionState>.toggleQuestionExpanded(
    question: SubscriptionQuestion,
) {
    // Writing a copy back at the index is what makes the snapshot list notify readers and
    // recompose the questions section.
    withIndex().find { it.value.question == question }?.let { (index, state) ->
        set(index, state.copy(expanded = !state.expanded))
    }
}

/**
 * Used by the subscribed branch; stores the top edge of the plans overview's bounds in its parent.
 */
private fun MutableFloatState.recordPlansTop(it: LayoutCoordinates) {
    planSectionOffsetY = it.boundsInParent().top
}

/**
 * Used by the selectable-plan branch; stores the same top-edge measure, so both branches feed one
 * offset.
 */
private fun MutableFloatState.recordPlanSectionTop(it: LayoutCoordinates) {
    planSectionOffsetY = it.boundsInParent().top
}
