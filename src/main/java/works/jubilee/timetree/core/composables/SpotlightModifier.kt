/*
 * Turns a target composable into a spotlight anchor. The returned modifier records the target's
 * window position and size, and while the spotlight is showing, a Popup renders SpotlightContent
 * over it. Position and size feed a chain of remembered values: mask offset, then tooltip
 * position, then arrow position. Each is recalculated when its inputs change and falls back to a
 * default until every input is known. Visibility becomes a delayed, animated alpha, and the popup
 * stays composed until the fade-out reaches zero.
 */
package works.jubilee.timetree.core.composables

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInWindow
import androidx.compose.ui.unit.toSize
import androidx.compose.ui.window.Popup
import kotlinx.coroutines.delay
import works.jubilee.timetree.ui.calendarmonthly.dpToPx
import works.jubilee.timetree.core.composables.runtime.rememberWindowOffset

internal class SpotlightModifier(
    private val visible: Boolean,
    private val onDismissRequest: () -> Unit,
    private val styleProperties: TooltipStyle,
    private val spotlightMaskShape: Shape,
    private val tooltipMessage: String,
    private val targetContent: @Composable () -> Unit,
) {
    /**
     * Must be called during composition. Besides returning this modifier chained with the position
     * listener, it emits the Popup into the current composition whenever the spotlight is showing.
     */
    @Composable
    fun Modifier.modifier(): Modifier {
        // Kept as a MutableState object, not only a delegate, so the same state can be handed to
        // SpotlightContent and read by the mask at draw time.
        val targetSizeState = remember { mutableStateOf(Size.Unspecified) }
        var targetSize by targetSizeState
        // Get window offset
        val windowOffset = rememberWindowOffset()

        var targetPositionInRoot by remember { mutableStateOf(Offset.Unspecified) }

        // Calculate mask position
        val maskOffset =
            remember(windowOffset, targetPositionInRoot, targetSize) {
                // Example: a target at (40, 300) in its window with windowOffset (0, 60) gives a
                // mask offset of (40, 360). If either value is still Unspecified, the result is
                // Unspecified and the spotlight layer draws nothing.
                if (targetPositionInRoot != Offset.Unspecified && windowOffset != Offset.Unspecified) {
                    // Get absolute position by adding target position in root to window offset
                    Offset(
                        (targetPositionInRoot.x + windowOffset.x),
                        targetPositionInRoot.y + windowOffset.y,
                    )
                } else {
                    Offset.Unspecified
                }
            }

        val tooltipSizeState = remember { mutableStateOf(Size.Unspecified) }
        val tooltipSize by tooltipSizeState

        val arrowSizePx = TooltipDefaults.ArrowSize.width.dpToPx()
        val marginPx = styleProperties.margin().value.dpToPx()

        val tooltipPositionInRoot =
            remember(maskOffset, tooltipSize, targetSize) {
                // Centres the tooltip horizontally over the target and puts its bottom edge on the
                // target's top edge. Example: mask x 100, tooltip width 200 and target width 80
                // give x = 100 - 60 = 40. With mask x 20, the result -40 is clamped to 0. Only x
                // is clamped, not y.
                if (maskOffset != Offset.Unspecified && tooltipSize != Size.Unspecified && targetSize != Size.Unspecified) {
                    Offset(
                        (maskOffset.x - (tooltipSize.width - targetSize.width) / 2)
                            .coerceAtLeast(0f),
                        maskOffset.y - tooltipSize.height,
                    )
                } else {
                    Offset.Zero
                }
            }

        val arrowPositionXInTooltip =
            remember(maskOffset, targetSize, tooltipPositionInRoot) {
                if (maskOffset != Offset.Unspecified && targetSize != Size.Unspecified) {
                    // Gives the offset that lines up the middle of an arrow of width arrowSizePx
                    // with the middle of the target, less the margin that the measured tooltip
                    // includes. Example: mask x 100, tooltip x 40, target width 80, arrow 16 and
                    // margin 8 give 100 - 40 + 40 - 8 - 8 = 84.
                    maskOffset.x - tooltipPositionInRoot.x + targetSize.width / 2 - arrowSizePx / 2 - marginPx
                } else {
                    0f
                }
            }

        // Calculate alpha animation state
        var visibleForAnimation by remember { mutableStateOf(false) }
        // Showing waits 300 ms before the fade-in starts, while hiding takes effect at once. If
        // visible turns false during the delay, the effect restarts and the pending fade-in is
        // cancelled.
        LaunchedEffect(visible) {
            if (visible) {
                delay(300L)
            }
            visibleForAnimation = visible
        }

        val isDarkTheme = isSystemInDarkTheme()

        // Animate alpha (opacity)
        val alpha by animateFloatAsState(
            targetValue = if (visibleForAnimation) 1f else 0f,
            label = "spotlight",
        )
        // Keeps the popup composed after visible turns false until alpha has animated down to 0,
        // so the fade-out can be seen.
        if (visible || alpha > 0f) {
            Popup {
                SpotlightContent(
                    onDismissRequest = onDismissRequest,
                    maskOffset = maskOffset,
                    spotlightMaskShape = spotlightMaskShape,
                    isDarkTheme = isDarkTheme,
                    alpha = { alpha },
                    targetSize = targetSizeState,
                    tooltipOffset = tooltipPositionInRoot,
                    styleProperties = styleProperties,
                    arrowPositionXInTooltip = arrowPositionXInTooltip,
                    tooltipMessage = tooltipMessage,
                    targetContent = targetContent,
                    tooltipSize = tooltipSizeState,
                )()
            }
        }

        // Remembered once. It writes through the delegated states, so the remembered calculations
        // above run again on the next recomposition. targetPositionInRoot receives the position in
        // the window.
        val onGloballyPositioned =
            remember {
                {
                        coordinates: LayoutCoordinates,
                    ->
                    targetPositionInRoot = coordinates.positionInWindow()
                    targetSize = coordinates.size.toSize()
                }
            }
        return this.onGloballyPositioned(onGloballyPositioned)
    }
}
