/*
 * Models dialog alignment as either a centred singleton or a left alignment whose margin defaults
 * to zero dp.
 */
package works.jubilee.timetree.core.composables

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

sealed interface DialogAlignment {
    data object Center : DialogAlignment {
        override fun toString() = "Center"
    }

    data class Left(val margin: Dp = 0.dp) : DialogAlignment
}
