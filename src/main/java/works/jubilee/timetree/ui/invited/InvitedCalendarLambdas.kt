/*
 * Holds ready-made composable lambdas for the invited-calendar screen: a preview with sample data,
 * a bold title and a close icon. As vals of a singleton object, they are built once and can fill
 * any composable content slot.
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
import works.jubilee.timetree.domain.calendar.InvitedCalendarDomainModel
import works.jubilee.timetree.constant.PurposeType
import app.resources4.StringResources

object InvitedCalendarLambdas {

    /**
     * No-op click handlers keep the preview inert, and the model gets id 1, a sample name,
     * PurposeType.OTHERS and two nulls, in constructor order.
     */
    val InvitedCalendarScreenPreview = @Composable {
        InvitedCalendarScreen(
            onClickJoinButton = {},
            onClickClose = {},
            calendar = InvitedCalendarDomainModel(
                1L,
                "Test Calendar",
                PurposeType.OTHERS,
                null,
                null,
            )
        )
    }

    val InvitedCalendarTitle: @Composable () -> Unit = {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(end = 56.dp),
            contentAlignment = Alignment.TopStart,
        ) {
            // The 56 dp end padding narrows the box, so centring puts the title 28 dp left of the
            // full-width centre; align(Center) overrides the box's TopStart alignment for this
            // text.
            Text(
                text = stringResource(StringResources.invited_calendar_title),
                modifier = Modifier.align(Alignment.Center),
                fontWeight = FontWeight.Bold,
            )
        }
    }

    val CloseIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.Close,
            contentDescription = stringResource(StringResources.common_close)
        )
    }
}
