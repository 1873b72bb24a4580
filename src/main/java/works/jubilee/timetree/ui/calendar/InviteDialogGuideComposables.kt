/*
 * Supplies three composable slots for the invite guide dialog. The title and navigation slots are
 * row-scoped texts taken from string resources, and the content slot shows InviteGuideSheet.
 */
package works.jubilee.timetree.ui.calendar

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.resources4.StringResources

internal object InviteDialogGuideComposables {
    internal val titleContent: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(StringResources.invite_guide_send_message),
            fontSize = 14.sp,
            fontWeight = FontWeight.Black
        )
    }

    /**
     * Uses the same 14sp black-weight style as titleContent so the two row slots match, with only
     * the string resource differing.
     */
    internal val NavigationContent: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(StringResources.common_close),
            fontSize = 14.sp,
            fontWeight = FontWeight.Black
        )
    }

    internal val ContentScope: @Composable () -> Unit = {
        InviteGuideSheet()
    }
}
