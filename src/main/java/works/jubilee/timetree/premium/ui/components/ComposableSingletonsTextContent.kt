/*
 * Renders TextContent with the subscription precautions title and description, both bare and
 * wrapped in a Material Surface.
 */
package works.jubilee.timetree.premium.ui.components

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import app.resources4.StringResources

/**
 * Static composable lambdas of [TextContent].
 */
internal object ComposableSingletonsTextContent {
    /**
     * Passes resource IDs rather than resolved strings, so TextContent does the lookup.
     */
    val textContentBodyLambda: @Composable () -> Unit =
        {
            TextContent(
                title = StringResources.subscription_precautions_title,
                text = StringResources.subscription_precautions_description,
            )
        }
    val textContentSurfaceWrapper: @Composable () -> Unit = { Surface { textContentBodyLambda() } }
}
