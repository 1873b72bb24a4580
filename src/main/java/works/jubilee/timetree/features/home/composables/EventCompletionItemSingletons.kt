package works.jubilee.timetree.features.home.composables

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

// Shared composable contents of the event completion item and its preview.
internal object EventCompletionItemSingletons {
    /**
     * Emits nothing and is reused wherever empty slot content is needed.
     */
    val emptyContent: @Composable () -> Unit = {
        EventCompletionItemEmptyLambda()
    }

    /**
     * RowScope receiver lets this go into row content slots.
     */
    val createButtonContent: @Composable RowScope.() -> Unit = {
        EventCompletionItemCreateButton()
    }

    val previewContent: @Composable () -> Unit = {
        EventCompletionItemPreview()
    }
}
