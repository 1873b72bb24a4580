/*
 * Models popup alignment as either a centred singleton or a left alignment whose margin defaults
 * to zero dp.
 */
package works.jubilee.timetree.core.composables

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

sealed interface PopupAlignment {
    data object Center : PopupAlignment {
        override fun toString() = "Center"
    }

    data class Left(val margin: Dp = 0.dp) : PopupAlignment
}
