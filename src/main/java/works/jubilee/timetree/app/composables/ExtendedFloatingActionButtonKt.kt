/*
 * Draws a pill-shaped action button: a clickable Surface filled with the theme's primary color,
 * holding an optional icon followed by a bold label, all composed inside the floating action
 * button theme overlay. The elevation style becomes a concrete shadow height by reading the same
 * interaction source the Surface uses, so pressing the button raises it. A preview renders the
 * button with only a label.
 */
package works.jubilee.timetree.app.composables

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ButtonElevation
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.DefaultShadowColor
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.resources5.Styles
import app.theme.AppTextStyles
import app.theme.AppTheme
import works.jubilee.timetree.core.compose.AppTheme
import works.jubilee.timetree.core.compose.ThemedWith

@Composable
fun ExtendedFloatingActionButton(
    text: AnnotatedString,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    icon: (@Composable () -> Unit)? = null,
    interactionSource: MutableInteractionSource? = null,
    shape: Shape = CircleShape,
    elevation: ButtonElevation? = ButtonDefaults.elevation(pressedElevation = 4.dp),
) {
    // Shared by the elevation state and the surface so both react to the same interactions
    val resolvedInteractionSource = interactionSource ?: remember { MutableInteractionSource() }
    ThemedWith(Styles.ThemeOverlay_FloatingActionButton) {
        // A null elevation gives a flat 0.dp surface; otherwise enabled is fixed to true, so the
        // style's enabled values apply, and with the default style the shadow rises to 4.dp while
        // pressed. The minimum size keeps a short label from shrinking the button below
        // ButtonDefaults.MinWidth by MinHeight.
        Surface(
            modifier = modifier.defaultMinSize(
                minWidth = ButtonDefaults.MinWidth,
                minHeight = ButtonDefaults.MinHeight,
            ),
            onClick = onClick,
            shape = shape,
            color = AppTheme.colors.primary,
            elevation = elevation?.elevation(
                enabled = true,
                interactionSource = resolvedInteractionSource
            )?.value ?: 0.dp,
            elevationAmbientColor = DefaultShadowColor.copy(alpha = 0.4f),
            elevationSpotColor = DefaultShadowColor.copy(alpha = 0.4f),
            interactionSource = resolvedInteractionSource,
        ) {
            // spacedBy puts the 6.dp gap only between children, so with no icon the label sits
            // alone with no leading gap.
            Row(
                modifier = Modifier.padding(ButtonDefaults.ContentPadding),
                horizontalArrangement = Arrangement.spacedBy(6.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                icon?.invoke()
                // The explicit size and weight override whatever the button typography style sets.
                Text(
                    text = text,
                    style = with(AppTextStyles) { AppTheme.typography.button.asPrimary() },
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold,
                )
            }
        }
    }
}

@Preview
@Composable
fun ExtendedFloatingActionButtonPreview() {
    AppTheme {
        ExtendedFloatingActionButton(
            text = AnnotatedString("追加"),
            onClick = {},
        )
    }
}
