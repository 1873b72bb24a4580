/*
 * Stores two composable lambdas that draw the subscription plans content from a fixed default
 * state. The second places the first inside a Material Surface, which supplies the themed
 * background and content color.
 */
package works.jubilee.timetree.premium.ui.components

import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import works.jubilee.timetree.eventlogger.AnalyticsEvent
import works.jubilee.timetree.premium.constant.PremiumFeaturedFeature
import works.jubilee.timetree.premium.ui.subscription.SubscriptionViewModel

@Suppress("unused", "BooleanExpressionSimplification")
object SubscriptionPlanSingletons {
    internal val lambda1:   @Composable() () -> Unit = @Composable {
        // The state is built from Args alone, with an Unknown referer and the General featured
        // feature. Both callbacks are empty, so plan and restore taps do nothing.
        SubscriptionPlansContent(state = SubscriptionViewModel.State(args = SubscriptionViewModel.Args(referer = AnalyticsEvent.PremiumGuideDisplayEvent.PremiumGuideReferer.Unknown, featuredFeature = PremiumFeaturedFeature.General)), onPlanSelect = {
            // No operation
        }, onRestoreButtonClick = {
            // No operation
        })
    }
    internal val lambda2:   @Composable() () -> Unit = @Composable {
        Surface(content = lambda1)
    }
}
