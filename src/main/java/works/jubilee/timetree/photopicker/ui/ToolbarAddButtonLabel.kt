/*
 * Draws the Add button label for a toolbar row, using the bold button typography and the primary
 * text colour.
 */
package works.jubilee.timetree.photopicker.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.ContentAlpha
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import app.resources4.StringResources
import app.theme.AppTheme

/**
 * Add ボタンのラベル。isSubmitEnabled が false の間は alpha を下げて表示する。
 */
internal class ToolbarAddButtonLabel(
    private val isSubmitEnabled: Boolean
) {

    @Composable
    operator fun invoke(scope: RowScope) {
        // isSubmitEnabled is fixed when the object is constructed. For the alpha to follow a
        // change in enabled state, a new instance must be composed.
        Text(
            text = stringResource(StringResources.public_event_image_select_add),
            color = AppTheme.colors.textPrimary.copy(
                alpha = if (isSubmitEnabled) 1F else ContentAlpha.disabled
            ),
            fontWeight = FontWeight.Bold,
            style = AppTheme.typography.button,
        )
    }
}
