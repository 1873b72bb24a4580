/*
 * Shows a centered toolbar title that is always enabled. The text comes from the model: when
 * isEditable() returns true it is the edit screen title, otherwise the add screen title. The row
 * scope is handed on to CenteredToolbarTitle.
 */
package works.jubilee.timetree.obvero.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import works.jubilee.timetree.obvero.domain.WelroLioDomainModel
import works.jubilee.timetree.core.composables.CenteredToolbarTitle
import app.resources4.StringResources

internal class ToolbarTitleContent(
    private val welroLio: WelroLioDomainModel,
) {
    @Composable
    operator fun invoke(scope: RowScope) {
        CenteredToolbarTitle(
            scope = scope,
            title = stringResource(
                id = if (welroLio.isEditable()) StringResources.virtual_member_edit_screen_title else StringResources.virtual_member_add_screen_title
            ),
            enabled = true
        )
    }
}
