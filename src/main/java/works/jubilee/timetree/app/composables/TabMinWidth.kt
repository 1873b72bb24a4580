/*
 * A tab's minimum width is either a fixed Dp value, the default, or none.
 */
package works.jubilee.timetree.app.composables

import androidx.compose.ui.unit.Dp

sealed class TabMinWidth {
    data class FixedMinWidth(val minWidth: Dp) : TabMinWidth()
    data object DefaultMinWidth : TabMinWidth()
    data object None : TabMinWidth()
}
