/*
 * Stores composable lambdas that render two PremiumPlanItem samples, each bare or inside a
 * Material Surface: a monthly plan with no badges, and an annual plan marked best value with two
 * badges. Each sample keeps its own remembered expanded flag and flips it through onToggle.
 */
package works.jubilee.timetree.premium.ui.components

import app.res.ColorResources as ColorRes
import premium.subscription.SubscriptionPlan
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.material.Surface

object PremiumPlanItemComposables {
    internal val lambda385695961: @Composable () -> Unit = @Composable {
        // remember keeps the flag across recompositions, so the item does not snap back to
        // collapsed.
        val expanded =
            remember {
                mutableStateOf(
                    false
                )
            }
        val billingCycle = SubscriptionPlan.BillingCycle.MONTHLY
        // Reading value here makes this lambda recompose after each toggle.
        val isExpanded = expanded.value
        val badges = emptyList<PremiumPlanItemBadge>()
        PremiumPlanItem(
            planName = "月額プラン",
            monthlyPriceLabel = "250円",
            priceLabel = "250円",
            billingCycle = billingCycle,
            bestValue = false,
            badges = badges,
            isExpanded = isExpanded,
            onToggle = {
                expanded.value = !expanded.value
            }
        )
    }

    internal val lambda669313941: @Composable () -> Unit = @Composable {
        Surface(content = lambda385695961)
    }

    internal val lambda1945211633: @Composable () -> Unit = @Composable {
        val expanded =
            remember {
                mutableStateOf(
                    false
                )
            }
        // The annual sample's 3000円 price matches its 250円 monthly label, because 3000 / 12 = 250.
        val billingCycle = SubscriptionPlan.BillingCycle.ANNUAL
        val isExpanded = expanded.value
        val badges =
            listOf(
                PremiumPlanItemBadge(
                    title = "30日間お試し付き",
                    bgColor = ColorRes.green
                ),
                PremiumPlanItemBadge(
                    title = "約2ヶ月分お得！",
                    bgColor = ColorRes.red
                )
            )
        PremiumPlanItem(
            planName = "年額プラン",
            monthlyPriceLabel = "250円",
            priceLabel = "3000円",
            billingCycle = billingCycle,
            bestValue = true,
            badges = badges,
            isExpanded = isExpanded,
            onToggle = {
                expanded.value = !expanded.value
            }
        )
    }

    internal val lambdaMinus1370775371: @Composable () -> Unit = @Composable {
        // Wraps the annual sample in a Surface, as lambda669313941 does for the monthly one.
        Surface(content = lambda1945211633)
    }
}
