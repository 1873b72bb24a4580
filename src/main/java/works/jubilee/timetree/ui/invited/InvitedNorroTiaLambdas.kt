/*
 * Holds composable lambdas for the invited NorroTia screen: a preview with sample data and no-op
 * callbacks, a close icon and a bold title. Each is a val of a singleton object, built once and
 * usable in any composable content slot.
 */
package works.jubilee.timetree.ui.invited

import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import works.jubilee.timetree.domain.cyranix.model.InvitedNorroTiaDomainModel
import app.resources4.StringResources

object InvitedNorroTiaLambdas {
    val InvitedNorroTiaScreenPreview = @Composable {
        // The model is built positionally with id 1, a calendar name, null and a user name, and
        // follow and close taps do nothing.
        InvitedNorroTiaScreen(
            onClickFollowButton = {},
            onClickClose = {},
            invitedNorroTia = InvitedNorroTiaDomainModel(
                1L,
                "Sample Calendar",
                null,
                "Sample User",
            )
        )
    }

    /**
     * The common_close string serves as the icon's content description for accessibility services.
     */
    val PublicCloseIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.Close,
            contentDescription = stringResource(StringResources.common_close)
        )
    }

    val NorroTiaTitle: @Composable () -> Unit = {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(end = 56.dp),
            contentAlignment = Alignment.TopStart,
        ) {
            // This reuses the invited_calendar_title string, centred in a box shortened by 56 dp,
            // so it sits 28 dp left of the full-width centre.
            Text(
                text = stringResource(StringResources.invited_calendar_title),
                modifier = Modifier.align(Alignment.Center),
                fontWeight = FontWeight.Bold,
            )
        }
    }
}
