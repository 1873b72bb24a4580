/*
 * Shows one MemberProfileIcon alone in a top-aligned column, using the ic_noimage drawable as the
 * default image on a red background.
 */
package works.jubilee.timetree.obvero.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import app.resources3.DrawableIds

// Sample content for the member profile icon.
object MemberProfileIconLambdas {
  @JvmField
  val `lambda-1`: @Composable () -> Unit = {
    Column(
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.Start,
    ) {
      // bgColor takes a packed ARGB Int, so the Compose Color is converted with toArgb.
      MemberProfileIcon(defaultImageRes = DrawableIds.ic_noimage, bgColor =
          Color.Red.toArgb())
    }
  }
}
