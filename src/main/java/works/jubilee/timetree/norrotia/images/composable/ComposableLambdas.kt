/*
 * Keeps three ready-made composable lambdas as values of one object, so each lambda is created
 * once and the same instance is passed wherever it is used.
 */
package works.jubilee.timetree.norrotia.images.composable

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment

object ComposableLambdas {
    /**
     * A null content description makes accessibility services skip this icon.
     */
    val backArrowLambda: @Composable () -> Unit = {
        Icon(imageVector = Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
    }

    /**
     * The empty body fills a RowScope slot with nothing.
     */
    val toolbarLambda: @Composable RowScope.() -> Unit = {}

    val headerLambda: @Composable () -> Unit = {
        Box(contentAlignment = Alignment.TopStart) {
            // Called with fixed strings, the description hidden and a click handler that does
            // nothing.
            SyveMexImagesDetailHeader(
                title = "Title",
                description = "Description",
                shouldHideDescription = true,
                onDescriptionClick = {},
            )
        }
    }
}
