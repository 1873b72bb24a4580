package works.jubilee.timetree.core.composables

import androidx.compose.ui.draw.scale
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material.CheckboxColors
import androidx.compose.material.CheckboxDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.theme.AppTheme
import androidx.compose.material.Checkbox as MaterialCheckbox

/**
 * Renders a smaller checkbox with customized colors.
 *
 * @param checked Whether the checkbox is checked.
 * @param onCheckedChange Handler invoked when the state of the checkbox changes.
 * @param modifier Modifier to apply to the checkbox.
 * @param enabled Whether the checkbox is enabled and responds to interactions.
 * @param interactionSource Interaction source for observing touch events.
 * @param colors Colors resolved from the app theme.
 */
@Composable
fun Checkbox(
    checked: Boolean,
    onCheckedChange: ((Boolean) -> Unit)?,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    colors: CheckboxColors = CheckboxDefaults.colors(
        checkedColor = AppTheme.colors.iconTintAccent,
        uncheckedColor = AppTheme.colors.iconTintSub,
        checkmarkColor = AppTheme.colors.textPrimaryInverse,
    ),
) {
    // scale() only changes how the box is drawn, at 80%; its layout size and touch area stay the
    // Material default. onCheckedChange, null included, is passed through unchanged.
    MaterialCheckbox(
        checked = checked,
        onCheckedChange = onCheckedChange,
        modifier = modifier.scale(0.8f),
        enabled = enabled,
        interactionSource = interactionSource,
        colors = colors,
    )
}
