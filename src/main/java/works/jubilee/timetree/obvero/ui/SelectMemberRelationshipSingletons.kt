/*
 * Builds a composable lambda with a RowScope receiver that draws the localized skip label as bold
 * text with 8 dp horizontal padding, so it can only be invoked inside a Row-based slot.
 */
package works.jubilee.timetree.obvero.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.resources4.StringResources
import app.theme.AppTextStyles

internal object SelectMemberRelationshipSingletons {
    /**
     * The explicit fontWeight takes precedence over the weight in the style, and asPrimary is
     * resolved inside the AppTextStyles scope opened by with, starting from the theme's button
     * typography.
     */
    val skipButton: @Composable RowScope.() -> Unit
        get() = {
            Text(
                text = stringResource(StringResources.skip),
                modifier = Modifier.padding(horizontal = 8.dp),
                fontWeight = FontWeight.Bold,
                style = with(AppTextStyles) { MaterialTheme.typography.button.asPrimary() }
            )
        }
}
