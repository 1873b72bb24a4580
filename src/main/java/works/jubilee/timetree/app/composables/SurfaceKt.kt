/*
 * Wraps content in a box that draws a shaped shadow, an optional border and a background fill, and
 * becomes clickable with a ripple when onClick is given. Content color and absolute elevation
 * reach everything inside through composition locals. When onClick is null, no clickable is
 * attached and enabled has no effect.
 */
package works.jubilee.timetree.app.composables

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.material.LocalAbsoluteElevation
import androidx.compose.material.LocalContentColor
import androidx.compose.material.contentColorFor
import androidx.compose.material.minimumInteractiveComponentSize
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.DefaultShadowColor
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.theme.AppTheme as AppThemeValues

/**
 * contentColor defaults to contentColorFor(color), so changing only color also changes the default
 * color that children read.
 */
@Composable
fun Surface(
    modifier: Modifier = Modifier,
    onClick: (() -> Unit)? = null,
    enabled: Boolean = true,
    shape: Shape = RectangleShape,
    color: Color = AppThemeValues.colors.surface,
    contentColor: Color = contentColorFor(color),
    border: BorderStroke? = null,
    elevation: Dp = 0.dp,
    elevationSpotColor: Color = DefaultShadowColor,
    elevationAmbientColor: Color = DefaultShadowColor,
    interactionSource: MutableInteractionSource? = null,
    content: @Composable () -> Unit
) {

    // Absolute elevation adds to the enclosing value: a parent at 2.dp and an elevation of 4.dp
    // here give children 6.dp.
    CompositionLocalProvider(
        LocalContentColor provides contentColor,
        LocalAbsoluteElevation provides LocalAbsoluteElevation.current + elevation
    ) {
        // remember keeps a single handler instance, so the pointerInput keyed on Unit gets the
        // same handler on each recomposition and is not restarted.
        val handler = remember { PointerInputEventHandler {  } }
        // The shadow is drawn unclipped. clip(shape) comes before clickable so the ripple stays
        // inside the shape. propagateMinConstraints hands the box's minimum size, which
        // minimumInteractiveComponentSize may raise, down to the content.
        Box(
            modifier = modifier.minimumInteractiveComponentSize()
                .pointerInput(Unit, handler)
                .shadow(elevation, shape, false, elevationAmbientColor, elevationSpotColor)
                .then(if (border != null) Modifier.border(border, shape) else Modifier)
                .background(color = color, shape = shape)
                .clip(shape)
                .then(
                    if (onClick != null) Modifier.clickable(
                        interactionSource = interactionSource,
                        indication = ripple(),
                        enabled = enabled,
                        onClick = onClick
                    ) else Modifier
                ),
            propagateMinConstraints = true
        ) {
            // This runs inside the provider above, so content sees the new content color and
            // elevation.
            content()
        }
    }
}
