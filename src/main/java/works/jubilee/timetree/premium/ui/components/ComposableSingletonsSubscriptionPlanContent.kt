/*
 * Builds a SubscriptionViewModel.State straight from fixed Args and renders
 * SubscriptionPlansContent with it, bare or inside a Surface. No view model instance is created;
 * only its State type is used.
 */
package works.jubilee.timetree.premium.ui.components

import app.analytics.AnalyticsEvent.PremiumGuideDisplay.PremiumGuideDisplayReferer
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import works.jubilee.timetree.premium.constant.PremiumFeaturedFeature
import works.jubilee.timetree.premium.ui.subscription.SubscriptionViewModel

/**
 * Static composable lambdas of [SubscriptionPlansContent].
 */
internal object ComposableSingletonsSubscriptionPlanContent {
    /**
     * The Unknown referer and General feature give a state tied to no particular entry point. Both
     * actions are no-ops, and the state is rebuilt on each composition because it is not
     * remembered.
     */
    val subscriptionPlanContentPreview: @Composable () -> Unit =
        {
            val state =
                SubscriptionViewModel.State(
                    args =
                        SubscriptionViewModel.Args(
                            referer = PremiumGuideDisplayReferer.Unknown,
                            feature = PremiumFeaturedFeature.General,
                        ),
                )
            SubscriptionPlansContent(state = state, onPrimaryAction = {}, onSecondaryAction = {})
        }
    val subscriptionPlanSurfaceWrapper: @Composable () -> Unit = { Surface { subscriptionPlanContentPreview() } }
}
