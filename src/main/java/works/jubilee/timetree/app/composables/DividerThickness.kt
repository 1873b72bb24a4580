/*
 * Names two divider thicknesses, each holding its width in density-independent pixels.
 */
package works.jubilee.timetree.app.composables

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

enum class DividerThickness(val thickness: Dp) {
    Thin((0.3f).dp),
    Thick(1.dp),
}
