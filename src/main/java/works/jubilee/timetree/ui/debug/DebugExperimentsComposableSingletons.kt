/*
 * Holds one stored composable lambda that draws a "Variant" label.
 */
package works.jubilee.timetree.ui.debug

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import app.theme3.AppTextStyles.Companion.asPrimary
import app.theme3.LocalAppColors

internal object DebugExperimentsComposableSingletons {

    /**
     * The color is read from LocalAppColors during composition, so it follows whatever palette the
     * caller's tree provides.
     */
    internal val lambda_1: @Composable () -> Unit = {
        Text(
            text = "Variant",
            color = LocalAppColors.current.textSecondary,
            style = MaterialTheme.typography.body1.asPrimary()
        )
    }
}
