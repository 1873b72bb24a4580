/*
 * Holds two composable lambdas that draw PremiumTopIllustContent with its default arguments, one
 * bare and one inside a Material Surface.
 */
package works.jubilee.timetree.premium.ui.components

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable

/**
 * Static composable lambdas of [PremiumTopIllustContent].
 */
internal object ComposableSingletonsPremiumTopIllustContent {
    val topIllustContentPreview: @Composable () -> Unit = { PremiumTopIllustContent() }
    val topIllustContentSurfaceWrapper: @Composable () -> Unit = { Surface { topIllustContentPreview() } }
}
