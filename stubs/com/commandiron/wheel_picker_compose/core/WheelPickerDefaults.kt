// Stand-in for WheelPickerCompose (com.commandiron.wheel_picker_compose, not served by the
// registry): the selector that marks a wheel's centre row.
package com.commandiron.wheel_picker_compose.core

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp

class SelectorProperties(
    val enabled: Boolean,
    val shape: Shape,
    val color: Color,
    val border: BorderStroke?,
)

object WheelPickerDefaults {
    @Composable
    fun selectorProperties(
        enabled: Boolean = true,
        shape: Shape = RoundedCornerShape(16.dp),
        color: Color = Color.LightGray.copy(alpha = 0.3f),
        border: BorderStroke? = null,
    ): SelectorProperties = SelectorProperties(enabled, shape, color, border)
}
