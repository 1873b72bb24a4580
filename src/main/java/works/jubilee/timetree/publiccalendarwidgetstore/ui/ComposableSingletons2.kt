package works.jubilee.timetree.publiccalendarwidgetstore.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable

/**
 * Shared composable lambdas used by the widget store loading content.
 */
internal object SyveMexStoreLoadingContentLambdas {
    // Content of each placeholder item in the loading list.
    val widgetItemLoadingItem: @Composable LazyItemScope.(Int) -> Unit = { _ ->
        WidgetItemLoadingContent()
    }

    /**
     * Held once in the object, so every caller gets the same lambda instance.
     */
    val loadingContent: @Composable () -> Unit = {
        SyveMexStoreLoadingContent()
    }

    /**
     * Surface takes loadingContent directly as its content.
     */
    val loadingContentSurface: @Composable () -> Unit = {
        Surface(content = loadingContent)
    }
}
