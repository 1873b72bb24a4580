/*
 * Stores two composable lambdas that show the subscription precautions title and description
 * through TextContent. The second wraps the first in a Material Surface so the text uses the
 * theme's surface colors.
 */
package works.jubilee.timetree.premium.ui.components

import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import app.resources4.StringResources

@Suppress("unused", "BooleanExpressionSimplification")
object TextContentSingletons {
    internal val lambda1:   @Composable() () -> Unit = @Composable {
        TextContent(titleRes = StringResources.subscription_precautions_title, descriptionRes = StringResources.subscription_precautions_description)
    }
    internal val lambda2:   @Composable() () -> Unit = @Composable {
        Surface(content = lambda1)
    }
}
