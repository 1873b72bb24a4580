/*
 * Holds composable lambdas for the floating headline. The close icon draws a circle in the primary
 * color on a Canvas and then an onPrimary-tinted icon, both with the same padding and size. Its
 * draw block is remembered per primary color and rebuilt only when that color changes. The preview
 * renders HomeScreen with no items.
 */
package works.jubilee.timetree.components.headline.ui

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.theme.AppTheme as AppThemeValues
import works.jubilee.timetree.R.drawable as DrawableResources

@Suppress("ktlint")
internal object HeadlineFloatingViewLambdas {
  // Close icon drawn over a circle in the primary color.
  internal val closeIcon: @Composable () -> Unit = {
    val primary = AppThemeValues.colors.primary
    Canvas(
        modifier = Modifier.padding(8.dp).size(12.dp),
        onDraw = remember<DrawScope.() -> Unit>(primary) { { drawCircle(color = primary) } },
    )
    Icon(
        painterResource(DrawableResources.ic_x_in_close_circle),
        contentDescription = "",
        modifier = Modifier.padding(8.dp).size(12.dp),
        tint = AppThemeValues.colors.onPrimary,
    )
  }

  /**
   * Remembering the no-op click keeps the same lambda instance across recompositions.
   */
  internal val homeScreenPreview: @Composable () -> Unit = {
    HomeScreen(
        items = emptyList(),
        itemPosition = 0,
        onClick = remember { {} },
    )
  }
}
