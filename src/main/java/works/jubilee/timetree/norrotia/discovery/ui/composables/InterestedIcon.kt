/*
 * Draws the filled interested drawable as a fixed 24dp square image.
 */
package works.jubilee.timetree.norrotia.discovery.ui.composables

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.resources3.DrawableIds

@Composable
fun InterestedIcon(
) {
    Image(
        painter = painterResource(DrawableIds.ic_interested_filled),
        contentDescription = null,
        modifier = Modifier.size(24.dp)
    )
}
