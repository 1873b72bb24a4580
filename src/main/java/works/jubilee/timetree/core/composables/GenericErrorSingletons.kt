/*
 * Stores composable lambdas that show RetryOnError with a two-line message, and
 * NetworkErrorContent either bare or inside a Material Surface.
 */
package works.jubilee.timetree.core.composables

import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.buildAnnotatedString

object GenericErrorSingletons {
    internal val retryOnErrorPreview: @Composable () -> Unit = {
        RetryOnError(
            errorMessage = buildAnnotatedString {
                append("Error Line 1")
                // The newline character splits the annotated string into two displayed lines.
                append('\n')
                append("Error Line 2")
            },
        )
    }
    internal val networkErrorContent: @Composable () -> Unit = {
        NetworkErrorContent("Planner.CommonError: ", -401) {}
    }
    internal val networkErrorSurface: @Composable () -> Unit = {
        Surface(content = networkErrorContent)
    }
}
