/*
 * Holds two composable lambdas as shared object properties: one shows a bold onboarding label in
 * the theme's button style, the other calls Screen.
 */
package works.jubilee.timetree.ui.onboarding

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import app.resources4.StringResources

@Suppress("ktlint:standard:property-naming")
internal object ComposableSingletons {
    /**
     * The RowScope receiver means this lambda only fits slots that take row-scoped content; the
     * Black weight replaces the button style's weight.
     */
    val lambda1: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(StringResources.onboarding_join_invited_calendar2),
            style = MaterialTheme.typography.button.copy(fontWeight = FontWeight.Black)
        )
    }
    val lambda2: @Composable () -> Unit = {
        Screen()
    }
}
