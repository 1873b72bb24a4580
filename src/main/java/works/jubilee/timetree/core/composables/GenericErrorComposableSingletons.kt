/*
 * Keeps composable lambdas with fixed error content, and surfaceLambda renders networkErrorLambda
 * inside a Surface.
 */
package works.jubilee.timetree.core.composables

import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.buildAnnotatedString

object GenericErrorComposableSingletons {
    val retryErrorLambda = @Composable {
        RetryOnError(
            buildAnnotatedString {
                // appendLine ends this line with a break, while the last line uses append, so no
                // trailing break follows.
                appendLine("Error Line 1")
                append("Error Line 2")
            }
        )
    }
    val networkErrorLambda = @Composable {
        NetworkErrorContent("ExampleApp.CommonError: ", -401) { }
    }
    val surfaceLambda = @Composable {
        Surface(content = networkErrorLambda)
    }
}
