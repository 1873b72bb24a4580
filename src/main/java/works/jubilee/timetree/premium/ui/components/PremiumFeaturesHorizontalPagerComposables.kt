/*
 * Stores composable lambdas that render PremiumFeaturesHorizontalPager, either bare or wrapped in
 * a Material Surface.
 */
package works.jubilee.timetree.premium.ui.components

import androidx.compose.material.Surface
import androidx.compose.runtime.Composable

object PremiumFeaturesHorizontalPagerComposables {
    internal val lambda277307021: @Composable () -> Unit = @Composable {
        PremiumFeaturesHorizontalPager()
    }

    internal val lambda96861521: @Composable () -> Unit = @Composable {
        // Passes the bare lambda as content, so both lambdas draw the same pager.
        Surface(content = lambda277307021)
    }
}
