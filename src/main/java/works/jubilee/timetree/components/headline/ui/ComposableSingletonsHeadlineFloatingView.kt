/*
 * Holds composable lambdas for the floating view. lambda_1 draws a circle in the theme primary
 * colour and a close icon tinted onPrimary, both given one modifier so they share an 8dp padding
 * and 12dp size. lambda_3 hosts lambda_2, a HomeScreen call with no items, position 0 and a no-op
 * click, in a full-width Surface sized by FloatingViewSizes.DEFAULT.
 */
package works.jubilee.timetree.components.headline.ui

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import sizes.FloatingViewSizes
import app.theme3.LocalAppColors
import works.jubilee.timetree.components.headline.HeadlineDrawableIds

object ComposableSingletonsHeadlineFloatingView {
  /**
   * The colour is read here because onDraw runs in a draw scope rather than a composable one, so
   * LocalAppColors.current cannot be read inside it.
   */
  internal val lambda_1: @Composable () -> Unit = {
    val backgroundColor = LocalAppColors.current.materialColors.primary
    val modifier = Modifier
      .padding(8.dp)
      .size(12.dp)
    Canvas(
      modifier = modifier,
      onDraw = { drawCircle(color = backgroundColor) },
    )
    Icon(
      painter = painterResource(id = HeadlineDrawableIds.ic_x_in_close_circle),
      contentDescription = "",
      modifier = modifier,
      tint = LocalAppColors.current.materialColors.onPrimary,
    )
  }

  internal val lambda_2: @Composable () -> Unit = {
    HomeScreen(
      items = emptyList(),
      itemPosition = 0,
      onClick = {},
    )
  }

  /**
   * The height comes from the default floating-view size, not from the measured content of
   * HomeScreen.
   */
  internal val lambda_3: @Composable () -> Unit = {
    Surface(
      modifier = Modifier
        .fillMaxWidth()
        .height(FloatingViewSizes.DEFAULT.viewHeight),
      content = lambda_2
    )
  }
}
