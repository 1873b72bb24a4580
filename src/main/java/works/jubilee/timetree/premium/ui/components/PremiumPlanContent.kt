/*
 * Renders a premium plan picker from a SubscriptionViewModel.State: a title, one selectable item
 * per subscription plan, an optional annual price notice, a subscribe button, any subscription
 * error text and the terms links. Data flows one way. The composable reads the plan list, selected
 * plan, subscription and user uuid from the state, and reports taps only through the callback
 * lambdas. The private helpers at the end derive the button's enabled flag, the value badges and
 * the button label from that same state.
 */
package works.jubilee.timetree.premium.ui.components

import app.analytics.AnalyticsEvent
import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import premium.api.response.SubscriptionStatus
import app.res.ColorResources as ColorRes
import app.premium.ui.getErrorText
import app.resources4.StringResources
import premium.subscription.SubscriptionPlan
import app.theme.AppTextStyles
import app.theme.AppTheme
import works.jubilee.timetree.core.compose.ScreenTheme
import works.jubilee.timetree.premium.constant.PremiumFeaturedFeature
import works.jubilee.timetree.premium.domain.PremiumStatus
import works.jubilee.timetree.premium.ui.subscription.SubscriptionViewModel

@Composable
fun PremiumPlanContent(
    state: SubscriptionViewModel.State,
    modifier: Modifier = Modifier,
    contentTitle: String,
    fontSize: TextUnit = 16.sp,
    onPlanSelect: (SubscriptionPlan) -> Unit,
    onSubscribeButtonClick: () -> Unit,
    onPrivacyPolicyClick: () -> Unit,
    onTermsClick: () -> Unit,
) {
    // Returning early on a null plan list leaves the whole composable empty, including the title,
    // button and terms, so nothing shows until plans are present.
    val plans = state.subscriptionPlanList ?: return
    val selectedPlan = state.selectedSubscriptionPlanItem
    val context = LocalContext.current

    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top,
    ) {
        Text(
            text = contentTitle,
            color = AppTheme.colors.textPrimary,
            fontSize = fontSize,
            fontWeight = FontWeight.Bold,
        )
        Spacer(modifier = Modifier.height(16.dp))
        plans.forEach { plan ->
            if (plan.type == SubscriptionPlan.BillingCycle.ANNUAL) {
                Spacer(modifier = Modifier.height(10.dp))
            }
            PremiumPlanItem(
                title = stringResource(id = plan.titleResId),
                monthlyPrice = plan.monthlyPrice,
                totalPrice = plan.planTotalPrice,
                type = plan.type,
                showAnnualNotice = plan.hasPriceDescriptionAppendix,
                badgeList = buildGoodValueLabels(plan, context),
                isSelected = selectedPlan == plan,
            ) {
                onPlanSelect(plan)
            }
        }
        // The notice is shown once, below all items, when at least one plan carries the appendix
        // flag, whether there is one such plan or several.
        if (plans.any { it.hasPriceDescriptionAppendix }) {
            Text(
                modifier = Modifier.padding(start = 8.dp, top = 12.dp),
                text = stringResource(id = StringResources.premium_plan_price_sub_title_notice_annual),
                style = with(AppTextStyles) { AppTheme.typography.caption.asPrimary() },
                fontWeight = FontWeight.Medium,
            )
        }

        val subscription = state.subscription
        // With no subscription in the state the result falls back to false, so the button stays
        // enabled.
        val isAlreadySubscribing = subscription?.let {
            isSubscriptionActiveForUser(subscription, state.userUuid)
        } ?: false
        SubscribeButton(
            text = selectedPlan?.getSubscribeButtonText(context) ?: "",
            modifier = Modifier.padding(top = 20.dp),
            enabled = !isAlreadySubscribing,
            subText = stringResource(id = StringResources.premium_subscribe_button_sub_text),
            onClick = onSubscribeButtonClick,
        )

        // The error line appears only when a subscription exists and getErrorText returns a
        // non-null string for the selected plan and user.
        state.subscription?.getErrorText(context, selectedPlan, state.userUuid)?.let { error ->
            Text(
                text = error,
                modifier = Modifier.padding(start = 34.dp, top = 12.dp, end = 34.dp),
                textAlign = TextAlign.Center,
                color = AppTheme.colors.textPrimary,
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold,
            )
        }
        Spacer(modifier = Modifier.height(20.dp))
        // Arguments are passed by position, so their order must match PremiumTermsContent's
        // parameters: privacy handler, terms handler, then modifier.
        PremiumTermsContent(
            onPrivacyPolicyClick,
            onTermsClick,
            Modifier.padding(top = 12.dp, bottom = 12.dp),
        )
    }
}

@Preview
@Composable
internal fun PremiumPlanContentPreview() {
    // The preview state is built from Args alone, with an unknown referer and the general featured
    // feature, so what renders depends on the state's default plan list.
    val mockState = SubscriptionViewModel.State(
        SubscriptionViewModel.Args(
            AnalyticsEvent.PremiumGuideDisplay.PremiumGuideDisplayReferer.Unknown,
            PremiumFeaturedFeature.General,
        ),
    )
    ScreenTheme {
        Surface {
            PremiumPlanContent(
                state = mockState,
                contentTitle = "プランを選択",
                onPlanSelect = { },
                onSubscribeButtonClick = { },
                onPrivacyPolicyClick = { },
                onTermsClick = { },
            )
        }
    }
}

/**
 * Decides whether the subscribe button is disabled. A null uuid gives false. An Undefined status
 * gives true unless the subscription is held by another account relative to this uuid. Any other
 * status gives false for an app store platform and otherwise returns the purchased account flag.
 */
private fun isSubscriptionActiveForUser(subscription: PremiumStatus, uuid: String?): Boolean {
    if (uuid == null) {
        return false
    }
    return when (subscription.status) {
        SubscriptionStatus.Undefined -> {
            !subscription.isSubscribeWithAnotherTimeTreeAccount(uuid)
        }
        else -> {
            if (subscription.isPlatformAppStore()) {
                return false
            }
            return subscription.isPurchasedAccount
        }
    }
}

/**
 * Produces one red badge only when goodValue is positive; for example, a goodValue of 20 formats
 * the string with "20". Zero or a negative value yields an empty list and no badge.
 */
private fun buildGoodValueLabels(plan: SubscriptionPlan, context: Context): List<PremiumPlanItemBadge> {
    return buildList {
        if (plan.goodValue > 0) {
            add(
                PremiumPlanItemBadge(
                    context.getString(
                        StringResources.subscription_plan_good_value,
                        plan.goodValue.toString(),
                    ),
                    ColorRes.red,
                ),
            )
        }
    }
}

/**
 * A plan whose trial is used gets a label built from its own title; otherwise the label advertises
 * the trial, formatted with freeTrialDays as text, for example "7".
 */
private fun SubscriptionPlan.getSubscribeButtonText(context: Context): String =
    if (isTrialUsed) {
        context.getString(
            StringResources.subscription_subscribe_button_format,
            context.getString(titleResId),
        )
    } else {
        context.getString(
            StringResources.subscription_subscribe_button_trial_days,
            freeTrialDays.toString(),
        )
    }
