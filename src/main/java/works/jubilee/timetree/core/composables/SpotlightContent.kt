/*
 * Composes the full-screen spotlight layer shown inside the popup: a dimmed backdrop with a
 * cutout, a copy of the target placed over that cutout, and a tooltip above it. The outer box
 * fades with the animated alpha from the caller, dismisses on clicks it receives, and hands the
 * dimming to SpotlightMaskDrawer. Target and tooltip sizes arrive as shared MutableState objects.
 * The sizes written by the modifier and by TooltipSizeMeasurer are therefore read here and by the
 * mask without rebuilding the remembered helpers.
 */
package works.jubilee.timetree.core.composables

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import works.jubilee.timetree.core.compose.pxToDp

/**
 * All positions are in pixels. maskOffset is Offset.Unspecified until the target has been placed,
 * and tooltipOffset stays Offset.Zero until both sizes are known.
 */
internal class SpotlightContent(
    private val onDismissRequest: () -> Unit,
    private val maskOffset: Offset,
    private val spotlightMaskShape: Shape,
    private val isDarkTheme: Boolean,
    private val alpha: () -> Float,
    private val targetSize: MutableState<Size>,
    private val tooltipOffset: Offset,
    private val styleProperties: TooltipStyleProperties,
    private val arrowPositionXInTooltip: Float,
    private val tooltipMessage: String,
    private val targetContent: @Composable () -> Unit,
    private val tooltipSize: MutableState<Size>,
) {
    @Composable
    operator fun invoke() {
        val layoutDirection = LocalLayoutDirection.current
        val density = LocalDensity.current

        Box(
            modifier =
                Modifier
                    .alpha(alpha())
                    // Add Dismiss Handling
                    .clickable(onClick = remember(onDismissRequest) { DismissClickAction(onDismissRequest) })
                    .fillMaxSize()
                    .drawWithContent(
                        remember(maskOffset, spotlightMaskShape, layoutDirection, density, isDarkTheme) {
                            // targetSize is not among the remember keys because the drawer keeps
                            // the MutableState itself and reads its current value on every draw
                            // pass.
                            SpotlightMaskDrawer(
                                maskOffset = maskOffset,
                                spotlightMaskShape = spotlightMaskShape,
                                layoutDirection = layoutDirection,
                                density = density,
                                targetSize = targetSize,
                                isDarkTheme = isDarkTheme,
                            )
                        },
                    ),
        ) {
            // Draws a copy of the target inside the popup at the cutout position. The mask paints
            // the dim layer before drawing its children, so this copy appears on top of the
            // dimming rather than under it.
            Box(
                modifier =
                    Modifier
                        .offset(
                            x = maskOffset.x.pxToDp(),
                            y = maskOffset.y.pxToDp(),
                        ),
            ) {
                targetContent()
            }
            // onGloballyPositioned sits outside the offset and padding, so the stored tooltip size
            // includes the margin. The spotlight modifier uses that size to centre the tooltip
            // above the cutout. While the size is Unspecified, tooltipOffset is still Offset.Zero,
            // which is why the tooltip is kept transparent.
            TooltipWithArrow(
                onClick = remember(onDismissRequest) { TooltipDismissAction(onDismissRequest) },
                modifier =
                    Modifier
                        // Hide the tooltip until its size is known
                        .alpha(if (tooltipSize.value == Size.Unspecified) 0f else 1f)
                        .onGloballyPositioned(remember { TooltipSizeMeasurer(tooltipSize) })
                        .offset(
                            x = tooltipOffset.x.pxToDp(),
                            y = tooltipOffset.y.pxToDp(),
                        )
                        // Add margin to the tooltip
                        .padding(styleProperties.margin().value),
                tooltipAlign = AnchorPlacement.Top,
                tooltipLabelAlign = styleProperties.labelAlign().value,
                tooltipShape = styleProperties.shape().value,
                theme = styleProperties.theme().value,
                arrowOffsetX = arrowPositionXInTooltip.pxToDp(),
                arrowSize = styleProperties.arrowSize().value,
                imageUrl = null,
                content = tooltipMessage,
                contentPadding = styleProperties.contentPadding().value,
                contentTextStyle = styleProperties.labelTextStyle().value,
                hasShadow = false,
            )
        }
    }
}
