/*
 * Holds a composable lambda that stacks full-width gray 40 dp boxes in a top-start column, with a
 * HorizontalDivider call between each pair of boxes. Each call passes a different mix of
 * thickness, color and edge arguments, so the variants can be compared one after another.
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

/**
 * Declared internal, so only code in the same module can reference lambda_1.
 */
object DividersComposables {
    // Sample layout showing the divider variants between gray boxes
    internal val lambda_1: @Composable () -> Unit = {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // With no content, the Box takes its size only from the modifier chain, full width and
            // 40 dp tall, and the gray fill marks where each neighbouring divider begins and ends.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color.Gray)
                    .height(40.dp)
            )

            // Default value
            HorizontalDivider()

            // Change thickness
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color.Gray)
                    .height(40.dp)
            )
            // Only thickness is named here, so color and every edge argument keep their defaults.
            HorizontalDivider(
                thickness = DividerThickness.Thick
            )

            // Change color
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color.Gray)
                    .height(40.dp)
            )
            // Keeps Thick from the previous call, so color is the only argument that differs
            // between the two.
            HorizontalDivider(
                thickness = DividerThickness.Thick,
                color = Color.Blue
            )

            // Change padding
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color.Gray)
                    .height(40.dp)
            )
            // The padding samples keep Red and Thick fixed, so only the edge arguments differ
            // between them.
            HorizontalDivider(
                thickness = DividerThickness.Thick,
                color = Color.Red,
                start = 8.dp
            )
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color.Gray)
                    .height(40.dp)
            )
            HorizontalDivider(
                thickness = DividerThickness.Thick,
                color = Color.Red,
                top = 8.dp
            )
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color.Gray)
                    .height(40.dp)
            )
            // Sets all four edges with unequal values, 8, 8, 16 and 32 dp, so each side's argument
            // can be told apart from the others.
            HorizontalDivider(
                thickness = DividerThickness.Thick,
                color = Color.Red,
                start = 8.dp,
                top = 8.dp,
                end = 16.dp,
                bottom = 32.dp,
            )
            // This last box puts content below the final divider, so its bottom argument has
            // something to be measured against.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color.Gray)
                    .height(40.dp)
            )
        }
    }
}
