/*
 * Stores composable lambdas that render PremiumFeatureComparisonTableContent, either bare or
 * wrapped in a Material Surface.
 */
package works.jubilee.timetree.premium.ui.components

import androidx.compose.material.Surface
import androidx.compose.runtime.Composable

object PremiumFeaturesTableComposables {
    internal val lambda1005422933: @Composable () -> Unit = @Composable {
        PremiumFeatureComparisonTableContent()
    }

    internal val lambdaMinus459567335: @Composable () -> Unit = @Composable {
        // Passes the bare lambda as content, so both lambdas draw the same table.
        Surface(content = lambda1005422933)
    }
}
