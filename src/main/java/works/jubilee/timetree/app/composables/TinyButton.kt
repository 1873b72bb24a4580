/*
 * Wraps the Material Button with a fixed pill shape, no elevation, tight padding and a 28dp
 * minimum height. Callers still choose the enabled state, border and colours. The label style is
 * provided around the content, so plain Text inside picks it up.
 */
package works.jubilee.timetree.app.composables

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonColors
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ProvideTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.theme.AppTheme

/**
 * A small, flat, pill-shaped button for actions inside a row or message (an "Add" or "Settings"
 * next to a text): caption-sized bold label, 28dp minimum height, no shadow.
 */
@Composable
fun TinyButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    border: BorderStroke? = null,
    colors: ButtonColors = ButtonDefaults.buttonColors(),
    content: @Composable RowScope.() -> Unit,
) {
    // elevation = null removes the shadow in every state, pressed included. heightIn is added
    // after the caller's modifier.
    Button(
        onClick = onClick,
        modifier = modifier.heightIn(min = 28.dp),
        enabled = enabled,
        elevation = null,
        shape = CircleShape,
        border = border,
        colors = colors,
        contentPadding = PaddingValues(horizontal = 12.dp, vertical = 4.dp),
    ) {
        // Bold caption style for any Text in content that does not set its own style.
        ProvideTextStyle(AppTheme.typography.caption.copy(fontWeight = FontWeight.Bold)) {
            content()
        }
    }
}
