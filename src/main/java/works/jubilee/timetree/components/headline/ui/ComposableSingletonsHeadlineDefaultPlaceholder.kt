/*
 * Holds composable lambdas for a loading placeholder. lambda_1 paints a card with rounded corners
 * in the theme surface colour, holding a full-height block on the left and two thin bars stacked
 * to its right, all filled with one shimmer brush built from the border colour. lambda_3 places
 * lambda_2, which renders HeadlineDefaultPlaceholder, inside a full-width Surface of fixed height.
 */
package works.jubilee.timetree.components.headline.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme3.LocalAppColors
import works.jubilee.timetree.components.headline.composable.headlineShimmerBrush

object ComposableSingletonsHeadlineDefaultPlaceholder {
  internal val lambda_1: @Composable () -> Unit = {
    val shimmerBrush = headlineShimmerBrush(LocalAppColors.current.border)
    Row(
      modifier = Modifier
        .fillMaxSize()
        .background(
          LocalAppColors.current.materialColors.surface,
          RoundedCornerShape(12.dp)
        ),
      horizontalArrangement = Arrangement.Start,
      verticalAlignment = Alignment.CenterVertically,
    ) {
      // Padding comes before width, so the block is drawn 100dp wide and inset 4dp on every side,
      // taking 108dp of the row.
      Spacer(
        Modifier
          .padding(4.dp)
          .width(100.dp)
          .fillMaxHeight()
          .background(shimmerBrush, RoundedCornerShape(12.dp))
      )
      Column(
        modifier = Modifier.padding(start = 8.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
      ) {
        // End padding comes after the height and before the background, so the drawn bar is the
        // column width less 40dp; in a 200dp column it is 160dp wide.
        Spacer(
          modifier = Modifier
            .fillMaxWidth()
            .height(14.dp)
            .padding(end = 40.dp)
            .background(shimmerBrush, RoundedCornerShape(2.dp))
        )
        // Top padding comes before the height, leaving an 8dp gap above a 14dp bar; the larger end
        // inset makes this bar shorter, 74dp wide in a 200dp column.
        Spacer(
          modifier = Modifier
            .padding(top = 8.dp)
            .fillMaxWidth()
            .height(14.dp)
            .padding(end = 126.dp)
            .background(shimmerBrush, RoundedCornerShape(2.dp))
        )
      }
    }
  }

  internal val lambda_2: @Composable () -> Unit = {
    HeadlineDefaultPlaceholder()
  }

  /**
   * A fixed 68dp height and full width set the area the placeholder gets.
   */
  internal val lambda_3: @Composable () -> Unit = {
    Surface(
      modifier = Modifier
        .fillMaxWidth()
        .height(68.dp),
      content = lambda_2
    )
  }
}
