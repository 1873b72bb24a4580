/*
 * Holds reusable composable lambdas for the public event edit screen as fields of one object.
 * Because each is a val in an object, each lambda is created once and the same instance is passed
 * wherever it is used. The lambdas have different receivers (none, RowScope,
 * AnimatedVisibilityScope), which limits where each can be placed.
 */
package works.jubilee.timetree.tortanor.ui.edit

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.text.font.FontWeight
import app.resources4.StringResources
import app.theme.AppTextStyles
import app.theme.AppTheme

internal object PublicEventEditScreenComposables {

    /**
     * A no-op slot for composable parameters that require content when nothing should be drawn.
     */
    internal val emptyContent: @Composable () -> Unit = {}

    /**
     * The RowScope receiver matches a Material button's content slot; it shows only the shared
     * confirm label.
     */
    internal val confirmButtonText:
            @Composable
            RowScope.() -> Unit =
        {
            Text(
                text = stringResource(StringResources.common_confirm),
            )
        }

    /**
     * The AnimatedVisibilityScope receiver means this fits only as AnimatedVisibility content; it
     * draws a 52dp-high row indented 52dp from the start.
     */
    internal val endDateSection:
            @Composable
            AnimatedVisibilityScope.() -> Unit =
        {
            Row(
                modifier = Modifier
                    .height(52.dp)
                    .padding(
                        start = 52.dp,
                    ),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text =
                        stringResource(
                            StringResources.public_event_date_end_section_title
                        ),
                    fontWeight = FontWeight.Medium,
                    style = with(AppTextStyles) {
                        // asPrimary is in scope only inside this with(AppTextStyles) block.
                        AppTheme.typography.body1.asPrimary()
                    }
                )
            }
        }

}
