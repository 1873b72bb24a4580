/*
 * Holds reusable composable lambdas for the premium features pager, one bare and one wrapped in a
 * material Surface.
 */
package works.jubilee.timetree.premium.ui.components

import androidx.compose.material.Surface
import androidx.compose.runtime.Composable

internal object PremiumFeaturesComposables {
    internal val `lambda-1`: @Composable () -> Unit = {
        PremiumFeaturesHorizontalPager()
    }

    internal val `lambda-2`: @Composable () -> Unit = {
        Surface(
            content = `lambda-1`,
        )
    }
}
