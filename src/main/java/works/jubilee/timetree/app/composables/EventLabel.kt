/*
 * Draws a thin vertical colored bar with rounded corners, as tall as its parent allows.
 */
package works.jubilee.timetree.app.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun EventLabel(modifier: Modifier = Modifier, color: Color, width: Dp = 4.dp) {
    // The caller's modifier comes first, ahead of the height and width. clip comes before
    // background, so the fill is cut to the rounded shape.
    Box(modifier.fillMaxHeight().width(width).clip(RoundedCornerShape(12.dp)).background(color))
}
