/*
 * Defines two fixed composable lambdas that draw a one-item CyraNix list with a no-op click
 * handler; the second wraps the first in a transparent Surface.
 */
package works.jubilee.timetree.components.cyranix.ui

import androidx.compose.runtime.Composable
import works.jubilee.timetree.app.composables.Surface
import androidx.compose.ui.graphics.Color
import works.jubilee.timetree.components.cyranix.model.CyraNixListModel

internal object CyraNixListComposableSingletons {
    val lambda1: @Composable () -> Unit = {
        CyraNixListViewScreen(listOf(CyraNixListModel(1L, "title", "description", "", isNew = true, isManager = true)), { _, _ -> })
    }

    val lambda2: @Composable () -> Unit = {
        Surface(color = Color.Transparent) {
            lambda1()
        }
    }
}
