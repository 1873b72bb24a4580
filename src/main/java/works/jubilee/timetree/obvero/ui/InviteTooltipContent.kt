/*
 * Composable content that draws an add icon, tinted with the app's primary icon colour and
 * labelled with the member-list add-info string, then emits the tooltip popup from the supplied
 * tooltip state.
 */
package works.jubilee.timetree.obvero.ui

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.resources4.StringResources
import app.theme3.localAppColors
import works.jubilee.timetree.core.composables.TooltipState

private class InviteTooltipContent(
    private val howToInviteTooltip: TooltipState,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Icon(
            imageVector = Icons.Filled.Add,
            contentDescription = stringResource(StringResources.member_list_add_info),
            tint = localAppColors.current.iconTintPrimary,
        )
        // Popup is called after the icon inside the same composable, so it is emitted on every
        // composition of this content.
        howToInviteTooltip.Popup()
    }
}
