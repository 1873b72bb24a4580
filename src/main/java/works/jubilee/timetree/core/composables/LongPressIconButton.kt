/*
 * Draws a centered icon slot that responds to taps and, optionally, to long presses, with an
 * unbounded ripple of a fixed radius. When enabled is false, presses are ignored and the content
 * is drawn with the disabled alpha, so callers do not need to dim their own icon.
 */
package works.jubilee.timetree.core.composables

import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.material.ContentAlpha
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.minimumInteractiveComponentSize
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp

@Composable
fun LongClickIconButton(
    onClick: () -> Unit,
    onLongClick: (() -> Unit)? = null,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    content: @Composable () -> Unit
) {
    // minimumInteractiveComponentSize is applied before combinedClickable, so the enlarged touch
    // target is the area that receives presses. A null onLongClick leaves only plain clicks.
    Box(
        modifier = modifier
            .minimumInteractiveComponentSize()
            .combinedClickable(
                interactionSource = interactionSource,
                indication = ripple(bounded = false, radius = RippleRadius),
                enabled = enabled,
                role = Role.Button,
                onLongClick = onLongClick,
                onClick = onClick
            ),
        contentAlignment = Alignment.Center
    ) {
        // The inherited alpha is replaced only when the button is disabled. An enabled button
        // keeps whatever alpha an ancestor provided.
        val contentAlpha =
            if (enabled) LocalContentAlpha.current else ContentAlpha.disabled
        CompositionLocalProvider(LocalContentAlpha provides contentAlpha) {
            content()
        }
    }
}

private val RippleRadius = 24.dp
