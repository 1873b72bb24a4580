/*
 * Puts an icon button with fixed icon content into a toolbar row and calls the given onBack
 * callback whenever it is clicked.
 */
package works.jubilee.timetree.obvero.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable

internal class ToolbarBackButton(
    private val onBack: () -> Unit,
) {
    @Composable
    operator fun invoke(scope: RowScope) {
        IconButton(onClick = onBack, content = ComposableSingletons.lambda_1_features_ObveRo_release)
    }
}
