/*
 * Wraps the Material radio button with the app's theme colors and a smaller drawn size. Selection,
 * click handling, enabled state and the interaction source are passed straight through.
 */
package works.jubilee.timetree.core.composables

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material.RadioButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import app.theme.AppTheme
import androidx.compose.material.RadioButton as MaterialRadioButton

@Composable
fun RadioButton(
    selected: Boolean,
    onClick: (() -> Unit)?,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    interactionSource: MutableInteractionSource? = remember { MutableInteractionSource() },
) {
    MaterialRadioButton(
        selected = selected,
        onClick = onClick,
        modifier = modifier.scale(.8f),
        enabled = enabled,
        interactionSource = interactionSource,
        colors =
            RadioButtonDefaults.colors(
                selectedColor = AppTheme.colors.iconTintPrimary,
                unselectedColor = AppTheme.colors.iconTintSecondary,
            ),
    )
}
