/*
 * Draws the filled interested drawable at a fixed 24dp size.
 */
package works.jubilee.timetree.features.home.composables

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.resources3.DrawableIds as Drawables

internal object InterestedIconLambda {
  @Composable
  operator fun invoke() {
    // A null content description marks the image as decorative, so accessibility services do not
    // announce it.
    Image(
      painter = painterResource(id = Drawables.ic_interested_filled),
      contentDescription = null,
      modifier = Modifier.size(24.dp),
    )
  }
}
