/*
 * Holds one composable lambda that draws a medium-weight body text label in the primary style,
 * kept as a single value on an object.
 */
package works.jubilee.timetree.ui.debug

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import app.theme.AppTextStyles.Companion.asPrimary
import app.theme.AppTheme

internal object DebugAppScreensSingletons {
    internal val lambda1233480094: @Composable () -> Unit = {
        Text(
            text = "Show Rakuten Onboarding Dialog",
            style = AppTheme.typography.body1.asPrimary(),
            fontWeight = FontWeight.Medium,
        )
    }
}
