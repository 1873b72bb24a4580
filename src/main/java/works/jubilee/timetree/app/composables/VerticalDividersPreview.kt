/*
 * Builds a full-width, 40 dp tall preview row that alternates seven gray boxes with six
 * VerticalDivider calls, so each divider variant sits between the same neighbors. The arguments
 * grow call by call: default, thick, thick and blue, then red with startIndent, red with
 * endIndent, and red with both. The boxes take their widths from row weights, so the dividers are
 * measured first and the boxes share whatever width is left.
 */
package works.jubilee.timetree.app.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
internal fun VerticalDividersPreview() {
    // The fixed 40 dp height is what each box's fillMaxHeight fills, so every box gets the same 40
    // dp height.
    Row(
        modifier = Modifier.fillMaxWidth().height(40.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // Every box has weight 1, so the row splits the leftover width equally. For example, with
        // a 360 dp row and dividers taking 6 dp in total, each box gets (360 - 6) / 7 ≈ 50.6 dp.
        Box(
            modifier = Modifier.fillMaxHeight()
                .background(Color.Gray)
                .weight(weight = 1.0f),
            contentAlignment = Alignment.TopStart,
            content = {},
        )
        VerticalDivider()
        Box(
            modifier = Modifier.fillMaxHeight()
                .background(Color.Gray)
                .weight(weight = 1.0f),
            contentAlignment = Alignment.TopStart,
            content = {},
        )
        VerticalDivider(thickness = BorderWidth.Thick)
        Box(
            modifier = Modifier.fillMaxHeight()
                .background(Color.Gray)
                .weight(weight = 1.0f),
            contentAlignment = Alignment.TopStart,
            content = {},
        )
        VerticalDivider(thickness = BorderWidth.Thick, color = Color.Blue)
        Box(
            modifier = Modifier.fillMaxHeight()
                .background(Color.Gray)
                .weight(weight = 1.0f),
            contentAlignment = Alignment.TopStart,
            content = {},
        )
        // Only startIndent is set here, and the next call sets only endIndent, so the two indents
        // can be compared.
        VerticalDivider(thickness = BorderWidth.Thick, color = Color.Red, startIndent = 8.dp)
        Box(
            modifier = Modifier.fillMaxHeight()
                .background(Color.Gray)
                .weight(weight = 1.0f),
            contentAlignment = Alignment.TopStart,
            content = {},
        )
        VerticalDivider(thickness = BorderWidth.Thick, color = Color.Red, endIndent = 8.dp)
        Box(
            modifier = Modifier.fillMaxHeight()
                .background(Color.Gray)
                .weight(weight = 1.0f),
            contentAlignment = Alignment.TopStart,
            content = {},
        )
        // Both indents are 8 dp here, combining the two previous cases with equal values at each
        // end.
        VerticalDivider(
            thickness = BorderWidth.Thick,
            color = Color.Red,
            startIndent = 8.dp,
            endIndent = 8.dp,
        )
        // The last box closes the row so the final divider, like the others, has a box on both
        // sides.
        Box(
            modifier = Modifier.fillMaxHeight()
                .background(Color.Gray)
                .weight(weight = 1.0f),
            contentAlignment = Alignment.TopStart,
            content = {},
        )
    }
}
