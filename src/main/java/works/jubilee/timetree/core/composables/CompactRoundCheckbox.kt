/*
 * Wraps RoundCheckbox with theme-based default colors and the shared CheckboxDimens sizes, passing
 * every argument straight through. The minimum interactive size enforcement is turned off only
 * inside the CompositionLocalProvider, so the checkbox is laid out at checkboxSize and is not
 * padded up to the touch-target minimum. Content outside this call keeps the default enforcement.
 * This composable takes no change callback, so none is passed on.
 */
package works.jubilee.timetree.core.composables

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material.LocalMinimumInteractiveComponentEnforcement
import androidx.compose.material.CheckboxColors
import androidx.compose.material.CheckboxDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import app.theme.AppTheme

/**
 * Round checkbox drawn at the requested size, with the minimum interactive size enforcement disabled.
 */
@Composable
fun CompactRoundCheckbox(
    checked: Boolean,
    modifier: Modifier = Modifier,
    checkboxSize: Dp = CheckboxDimens.checkboxSize,
    strokeWidth: Dp = CheckboxDimens.strokeWidth,
    checkMarkInsetPadding: Dp = CheckboxDimens.checkInsetPadding,
    enabled: Boolean = true,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    colors: CheckboxColors = CheckboxDefaults.colors(
        checkedColor = AppTheme.colors.accent,
        uncheckedColor = AppTheme.colors.iconTintSecondary,
    ),
) {
    // Disable the minimum interactive size so the checkbox keeps its requested size
    CompositionLocalProvider(LocalMinimumInteractiveComponentEnforcement provides false) {
        // Two parameter names change on the way through: checkboxSize becomes size, and
        // checkMarkInsetPadding becomes checkInsetPadding.
        RoundCheckbox(
            checked = checked,
            modifier = modifier,
            size = checkboxSize,
            strokeWidth = strokeWidth,
            checkInsetPadding = checkMarkInsetPadding,
            enabled = enabled,
            interactionSource = interactionSource,
            colors = colors,
        )
    }
}
