/*
 * Stacks seven identical gray strips with a HorizontalDivider between each pair, so each divider
 * variant can be compared against the same surroundings. The calls add arguments step by step:
 * default, thick, thick and blue, red with top, red with bottom, then red with all four edges set.
 */
package works.jubilee.timetree.app.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
internal fun HorizontalDividersPreview() {
    // Top arrangement and start alignment pack the strips and dividers in call order from the
    // top-left, with no extra space between them.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The strip has empty content, so its size comes only from the modifiers: full width and
        // 40 dp tall, painted gray.
        Box(
            modifier = Modifier.fillMaxWidth().background(Color.Gray).height(40.dp),
            contentAlignment = Alignment.TopStart,
            content = {},
        )
        HorizontalDivider()
        Box(
            modifier = Modifier.fillMaxWidth().background(Color.Gray).height(40.dp),
            contentAlignment = Alignment.TopStart,
            content = {},
        )
        HorizontalDivider(thickness = BorderWidth.Thick)
        Box(
            modifier = Modifier.fillMaxWidth().background(Color.Gray).height(40.dp),
            contentAlignment = Alignment.TopStart,
            content = {},
        )
        HorizontalDivider(thickness = BorderWidth.Thick, color = Color.Blue)
        Box(
            modifier = Modifier.fillMaxWidth().background(Color.Gray).height(40.dp),
            contentAlignment = Alignment.TopStart,
            content = {},
        )
        HorizontalDivider(thickness = BorderWidth.Thick, color = Color.Red, top = 8.dp)
        Box(
            modifier = Modifier.fillMaxWidth().background(Color.Gray).height(40.dp),
            contentAlignment = Alignment.TopStart,
            content = {},
        )
        // This call swaps top for bottom, so the difference between the two edges can be seen side
        // by side.
        HorizontalDivider(thickness = BorderWidth.Thick, color = Color.Red, bottom = 8.dp)
        Box(
            modifier = Modifier.fillMaxWidth().background(Color.Gray).height(40.dp),
            contentAlignment = Alignment.TopStart,
            content = {},
        )
        // This is the only call that sets start and end, and it gives them unequal values (16 dp
        // and 32 dp) so the two sides can be told apart.
        HorizontalDivider(
            thickness = BorderWidth.Thick,
            color = Color.Red,
            top = 8.dp,
            bottom = 8.dp,
            start = 16.dp,
            end = 32.dp,
        )
        Box(
            modifier = Modifier.fillMaxWidth().background(Color.Gray).height(40.dp),
            contentAlignment = Alignment.TopStart,
            content = {},
        )
    }
}
