/*
 * Holds four composable lambdas, each created once when the object is first used; two draw
 * nothing, and each of the other two wraps one of those in a Surface.
 */
package works.jubilee.timetree.components.headline.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import floatingview.FloatingViewSizes

internal object ComposableSingletons {
    val lambda1: @Composable () -> Unit = {
    }

    /**
     * A transparent Surface around empty content shows nothing.
     */
    val lambda2: @Composable () -> Unit = {
        Surface(color = Color.Transparent, content = lambda1)
    }

    val lambda3: @Composable () -> Unit = {
    }

    /**
     * Takes the full width and the default floating view height, so it occupies that space with no
     * content.
     */
    val lambda4: @Composable () -> Unit = {
        Surface(
            modifier = Modifier
                .fillMaxWidth()
                .height(FloatingViewSizes.DEFAULT.viewHeight),
            content = lambda3
        )
    }
}
