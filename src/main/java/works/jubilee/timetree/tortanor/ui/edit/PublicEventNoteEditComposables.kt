/*
 * Keeps the overview label of the note editor as one composable lambda, created once as an object
 * field.
 */
package works.jubilee.timetree.tortanor.ui.edit

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.resources4.StringResources
import app.theme.AppTextStyles
import app.theme.AppTheme

internal object PublicEventNoteEditComposables {

    /**
     * Draws the overview title using body1 in the secondary style from AppTextStyles.
     */
    internal val overviewLabel: @Composable () -> Unit = {
        Text(
            text = stringResource(StringResources.public_event_edit_overview),
            style = with(AppTextStyles) { AppTheme.typography.body1.asSecondary() }
        )
    }
}
