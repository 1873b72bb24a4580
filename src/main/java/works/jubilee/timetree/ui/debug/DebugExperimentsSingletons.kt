/*
 * Keeps one composable lambda that draws a body text label whose explicit secondary color replaces
 * the color of the primary style.
 */
package works.jubilee.timetree.ui.debug

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import app.theme.AppTextStyles.Companion.asPrimary
import app.theme.AppTheme

internal object DebugExperimentsSingletons {
    internal val lambda_965619598: @Composable () -> Unit = {
        Text(
            text = "Variant2",
            style = AppTheme.typography.body1.asPrimary(),
            color = AppTheme.colors.textSecondary,
        )
    }
}
