/*
 * Supplies two stateless Compose content lambdas for the invited calendar screen's top bar, a bold
 * title and a close icon, each reading its text from string resources when composed.
 */
package works.jubilee.timetree.ui.invited

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import resources.R

/**
 * Shared composable lambdas for the invited calendar screen.
 */
object InvitedCalendarComposables {
    /**
     * The end padding of 56dp shrinks the Box's usable width from the right, so the centred title
     * sits 28dp left of the full-width centre.
     */
    val topBarTitle: @Composable () -> Unit = {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(end = 56.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // This child's align modifier overrides the Box's TopStart alignment.
            Text(
                text = stringResource(R.string.invited_calendar_title),
                modifier = Modifier.align(Alignment.Center),
                fontWeight = FontWeight.Bold,
            )
        }
    }

    /**
     * Only the icon is drawn here, so any click handling comes from whatever composable hosts this
     * lambda.
     */
    val closeButton: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.Close,
            contentDescription = stringResource(R.string.common_close)
        )
    }
}
