/*
 * Holds fixed checkbox measurements in dp, plus two animation durations stored as integer
 * constants that can be used at compile time.
 */
package works.jubilee.timetree.core.composables

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

internal object CheckboxDimens {
    val checkboxRippleRadius: Dp = 24.dp

    val checkboxDefaultPadding: Dp = 2.dp

    const val CheckAnimationDuration = 100

    const val BoxOutDuration = 100

    val strokeWidth: Dp = 2.dp

    val checkInsetPadding: Dp = 2.dp

    val checkboxSize: Dp = 20.dp
}
