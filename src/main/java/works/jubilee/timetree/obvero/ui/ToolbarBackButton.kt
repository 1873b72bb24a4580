package works.jubilee.timetree.obvero.ui

import ui.layout.f0_2
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable

/**
 * Toolbar back icon button that calls onBack on every click, using a shared icon.
 */
internal class ToolbarBackButton(
    private val onBack: () -> Unit,
) {
    @Composable
    operator fun invoke(scope: f0_2) {
        IconButton(onClick = onBack, content = ComposableSingletons.lambda_1_features_ObveRo_release)
    }
}
