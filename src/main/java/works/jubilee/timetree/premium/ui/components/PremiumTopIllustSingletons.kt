/*
 * Stores two composable lambdas. The second draws PremiumTopIllustContent, via the first, inside a
 * Material Surface so it gets the theme's surface background.
 */
package works.jubilee.timetree.premium.ui.components

import androidx.compose.material.Surface
import androidx.compose.runtime.Composable

@Suppress("unused", "BooleanExpressionSimplification")
object PremiumTopIllustSingletons {
    internal val lambda1:   @Composable() () -> Unit = @Composable {
        PremiumTopIllustContent()
    }
    internal val lambda2:   @Composable() () -> Unit = @Composable {
        Surface(content = lambda1)
    }
}
