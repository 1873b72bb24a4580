/*
 * Holds one composable lambda, built once on the object, that draws the
 * ic_menu_calendar_monthly_on drawable at 24 dp. Its null content description marks the image as
 * decorative, so accessibility services skip it.
 */
package works.jubilee.timetree.activities.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.resources3.DrawableIds

internal object MediaContentPreviewSingletons {
  val mediaContentPreviewLambda: @Composable (() -> Unit) = {
    Image(
        painter = painterResource(id = DrawableIds.ic_menu_calendar_monthly_on),
        contentDescription = null,
        modifier = Modifier.size(24.dp))
  }
}
