/*
 * Holds the three content previews as composable lambdas in an object. Each val is set once, so
 * every caller gets the same lambda instance.
 */
package works.jubilee.timetree.features.home.composables

import androidx.compose.runtime.Composable

// Shared composable contents of the event completion content previews.
internal object EventCompletionContentSingletons {
    val emptyPreviewContent: @Composable () -> Unit = {
        EventCompletionContentEmptyPreview()
    }

    val errorPreviewContent: @Composable () -> Unit = {
        EventCompletionContentErrorPreview()
    }

    val samplePreviewContent: @Composable () -> Unit = {
        EventCompletionContentSamplePreview()
    }
}
