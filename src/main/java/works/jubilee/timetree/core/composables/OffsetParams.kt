/*
 * Holds a tooltip's position offset and its arrow's horizontal offset; Uninitialized sets both to
 * zero.
 */
package works.jubilee.timetree.core.composables

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset

data class OffsetParams(val tooltipOffset: IntOffset, val arrowOffsetX: Dp) {

    companion object {
        val Uninitialized = OffsetParams(IntOffset.Zero, Dp(0f))
    }
}
