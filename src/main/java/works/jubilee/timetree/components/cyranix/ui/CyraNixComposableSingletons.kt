/*
 * Keeps composable lambdas as object fields so the same instances are reused. One draws a sample
 * item from fixed values with a no-op click handler, and the other wraps that item in a Surface.
 */
package works.jubilee.timetree.components.cyranix.ui

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import works.jubilee.timetree.components.cyranix.model.CyraNixListModel

// Preview content for a single official calendar item.
object CyraNixComposableSingletons {
    val itemContent: @Composable () -> Unit = {
        CyraNixItem(
            CyraNixListModel(
                3L,
                "Calendar name",
                "Descriptiondescriptiondescriptiondescriptiondescriptiondescriptiondescriptiondescription",
                "https://via.placeholder.com/150",
                false,
                true
            )
        ) {}
    }

    /**
     * Passes itemContent as the Surface's content, so the sample is drawn inside the Surface's
     * container.
     */
    val surfaceContent: @Composable () -> Unit = {
        Surface(content = itemContent)
    }
}
