package works.jubilee.timetree.core.composables

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

internal object CheckboxDimens {
    /**
     * A radius of 24 dp spans 48 dp, beyond the 20 dp box.
     */
    val CheckboxRippleRadius: Dp = 24.dp

    val CheckboxDefaultPadding: Dp = 2.dp

    const val CheckAnimationDuration = 100

    const val BoxOutDuration = 100

    val StrokeWidth: Dp = 2.dp

    val CheckInsetPadding: Dp = 2.dp

    val CheckboxSize: Dp = 20.dp
}
