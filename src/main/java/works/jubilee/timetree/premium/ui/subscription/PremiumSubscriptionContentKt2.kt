/*
 * Builds the premium subscription screen as one vertically scrolling column. Top to bottom it
 * shows an illustration with the feature title, optional user-problem and featured-feature
 * sections, the remaining promotion features, a comparison table, a plan section, a list of
 * questions and a precautions note. Which sections appear, and which titles they use, depend on
 * the feature and subscription in the passed state. The plan section records its vertical position
 * each time it is placed, and the subscribe buttons in the upper sections read that position to
 * animate the scroll toward it.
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
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.launch
import app.premium.PremiumPromotionFeature
import app.premium.SubscriptionProduct
import app.resources4.StringResources
import app.theme2.LocalLegacyAppColors
import works.jubilee.timetree.core.compose.legacy.LegacyAppTheme
import works.jubilee.timetree.eventlogger.AnalyticsEvent
import works.jubilee.timetree.premium.constant.PremiumFeaturedFeature
import works.jubilee.timetree.premium.ui.components.HelpTarget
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
 * Lays out the whole screen from the view model state. Plan selection, subscribe, privacy, terms
 * and help clicks are passed up to the caller, while subscribe clicks in the promotion sections
 * only scroll the screen down to the plans.
 */
@Composable
fun PremiumSubscriptionContent(
  state: SubscriptionViewModel.State,
  onPlanSelect: (SubscriptionProduct) -> Unit,
  onSubscribeButtonClick: () -> Unit,
  onPrivacyPolicyClick: () -> Unit,
  onTermsClick: () -> Unit,
  onHelpClick: (HelpTarget) -> Unit
) {
  val feature = state.feature
  val coroutineScope = rememberCoroutineScope()
  val scrollState = rememberScrollState()
  // Holds the plan section's top within the column, in layout pixels. It stays 0 until the plan
  // section has been placed, and it is written again on every later placement.
  var planSectionOffsetY by remember { mutableFloatStateOf(0f) }
  val configuration = LocalConfiguration.current
  Column(
    modifier = Modifier
      .background(LocalLegacyAppColors.current.materialColors.surface)
      .verticalScroll(state = scrollState),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start
  ) {
    PremiumTopIllustContent(title = feature.title)
    feature.userProblems?.let { userProblems ->
      val haveFreeTrial = state.subscription?.isFreeTrialAvailable ?: false
      // Only the first plan's trial length is shown. A null or empty plan list gives 0 days.
      val freeTrialDays = state.subscriptionPlanList?.firstOrNull()?.freeTrialDays ?: 0
      PremiumUserProblemContent(
        userProblems = userProblems,
        haveFreeTrial = haveFreeTrial,
        freeTrialDays = freeTrialDays,
        isCalendarThemeExisted = feature == PremiumFeaturedFeature.General,
        onClickSubscribe = {
          coroutineScope.launch {
            // Scrolls to the plan section's top minus half the screen height value. For example, a
            // top of 2400 with screenHeightDp of 800 targets 2000, so the plans appear below the
            // upper edge instead of flush with it.
            scrollState.animateScrollTo(planSectionOffsetY.toInt() - (configuration.screenHeightDp / 2))
          }
        }
      )
    }
    // Shown only when the feature has a featured promotion feature. It is wrapped in a one-element
    // list so the same feature-list component can render it with its own section title.
    feature.featuredFeatures?.let { featuredFeatures ->
      PremiumPromotionFeaturesContent(
        title = stringResource(feature.sectionTitle),
        promotionFeatures = listOf(featuredFeatures),
        titleFontSize = 24.sp,
        isFreeTrialAvailable = state.subscription?.isFreeTrialAvailable ?: false,
        freeTrialDays = state.subscriptionPlanList?.firstOrNull()?.freeTrialDays ?: 0,
        onClickSubscribe = {
          coroutineScope.launch {
            // Uses the same scroll target as the user-problem section, so both subscribe buttons
            // lead to the same spot.
            scrollState.animateScrollTo(planSectionOffsetY.toInt() - (configuration.screenHeightDp / 2))
          }
        }
      )
    }
    // Removes the featured entry so it is not shown twice. When there is no featured feature,
    // nothing equals null, so every entry is kept.
    val otherFeatures =
      PremiumPromotionFeature.entries.filter { it != feature.featuredFeatures }
    // Chooses between the "other features" and "features" titles. It also adds top spacing only
    // when a featured section sits above.
    val hasFeaturedFeature = feature.featuredFeatures != null
    PremiumPromotionFeaturesContent(
      title = stringResource(
        if (hasFeaturedFeature) StringResources.premium_promotion_other_features_section_title else StringResources.premium_promotion_features_section_title,
      ),
      promotionFeatures = otherFeatures,
      modifier = Modifier.padding(top = if (hasFeaturedFeature) 32.dp else 0.dp),
      titleFontSize = 24.sp
    )
    Divider(
      modifier = Modifier
        .padding(top = 40.dp)
        .fillMaxWidth()
        .height(1.dp),
      color = LocalLegacyAppColors.current.surfaceLight
    )
    PremiumFeatureComparisonTableContent(
      modifier = Modifier.padding(start = 20.dp, top = 24.dp, end = 20.dp),
      titleFontSize = 24.sp
    )
    Divider(
      modifier = Modifier
        .padding(top = 20.dp)
        .fillMaxWidth()
        .height(1.dp),
      color = LocalLegacyAppColors.current.surfaceLight
    )

    // A missing subscription counts as not subscribed, which leads to the selectable plan list.
    val isPremiumSubscribed = state.subscription?.isPremiumSubscribed() == true
    if (isPremiumSubscribed) {
      // Already-subscribed users get the plans overview without select or subscribe callbacks. Its
      // placement still updates the scroll target.
      SubscriptionPlansContent(
        state = state,
        onPrivacyPolicyClick = onPrivacyPolicyClick,
        onTermsClick = onTermsClick,
        modifier = Modifier
          .padding(start = 24.dp, top = 16.dp, end = 24.dp)
          .onGloballyPositioned { coordinates ->
            planSectionOffsetY = coordinates.boundsInParent().top
          }
      )
    } else {
      // Non-subscribers get the selectable plans with a subscribe button. Both branches report
      // their bounds relative to the scrolling column, so the offset is a position in the content
      // rather than on screen.
      PremiumPlanContent(
        state = state,
        title = stringResource(id = StringResources.premium_subscription_plan_select_section_title_variation),
        titleFontSize = 24.sp,
        onSelectPlan = onPlanSelect,
        onClickSubscription = onSubscribeButtonClick,
        onClickPrivacyPolicy = onPrivacyPolicyClick,
        onClickTerms = onTermsClick,
        modifier = Modifier
          .padding(start = 24.dp, top = 32.dp, end = 24.dp)
          .onGloballyPositioned { coordinates ->
            planSectionOffsetY = coordinates.boundsInParent().top
          }
      )
    }
    Divider(
      modifier = Modifier
        .fillMaxWidth()
        .height(1.dp),
      color = LocalLegacyAppColors.current.surfaceLight
    )
    SubscriptionQuestionsContent(
      modifier = Modifier,
      states = SubscriptionQuestion.entries.map {
        // remember runs once per question inside the map. Because the entry list is fixed, the
        // call order stays the same across recompositions, and each question keeps its expanded
        // flag, which starts from its defaultExpand.
        SubscriptionQuestionState(
          question = it,
          expand = remember { mutableStateOf(it.defaultExpand) }
        )
      },
      onClickHelp = onHelpClick
    )
    Divider(
      modifier = Modifier
        .fillMaxWidth()
        .height(1.dp),
      color = LocalLegacyAppColors.current.surfaceLight
    )
    TextContent(
      titleTextId = StringResources.subscription_precautions_title,
      descriptionTextId = StringResources.subscription_precautions_description,
      modifier = Modifier.padding(start = 24.dp, top = 16.dp, end = 24.dp, bottom = 16.dp)
    )
  }
}

@Composable
fun PremiumSubscriptionContentPreview() {
  // Only the arguments are set, so every other state field keeps its default. With General as the
  // feature, the sections rendered depend on that feature's defaults.
  val mockState = SubscriptionViewModel.State(
    args = SubscriptionViewModel.Args(
      referer = AnalyticsEvent.PremiumGuideDisplayEvent.PremiumGuideReferer.Unknown,
      featuredFeature = PremiumFeaturedFeature.General
    )
  )
  // Preview mode of the legacy theme supplies the colors that the content reads from
  // LocalLegacyAppColors.
  LegacyAppTheme(isPreview = true) {
    Surface {
      PremiumSubscriptionContent(
        state = mockState,
        onPlanSelect = {},
        onSubscribeButtonClick = {},
        onPrivacyPolicyClick = {},
        onTermsClick = {},
        onHelpClick = {}
      )
    }
  }
}
