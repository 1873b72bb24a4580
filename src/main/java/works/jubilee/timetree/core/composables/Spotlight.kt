/*
 * Shows a spotlight tooltip for the modified element inside a Popup via SpotlightContent.
 * onGloballyPositioned records the element's window position and size. From those, offsetPosition,
 * arrowOffset and buttonArrowPadding are derived, and each is recomputed when its keys change. A
 * float animation driven by visible keeps the popup composed until it has faded back to zero.
 */
package works.jubilee.timetree.core.composables

import android.annotation.SuppressLint
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInWindow
import androidx.compose.ui.unit.toSize
import androidx.compose.ui.window.Popup
import works.jubilee.timetree.ui.calendarmonthly.dpToPx
import kotlin.math.max
import works.jubilee.timetree.core.composables.runtime.rememberWindowOffset

@SuppressLint("ClickableViewAccessibility")
@Composable
fun Modifier.spotlight(
    visible: Boolean,
    onDismissRequest: () -> Unit,
    styleProperties: TooltipStyleProperties = TooltipDefaults.tooltipStyleProperties(),
    spotlightMaskShape: Shape = CircleShape,
    tooltipMessage: String,
    targetContent: @Composable () -> Unit
): Modifier {
    return composed {
        // This is kept as a State object because SpotlightContent receives the state itself, not
        // just its value.
        val sizeState = remember { mutableStateOf(Size.Unspecified) }
        var size by sizeState
        val windowOffset = rememberWindowOffset()

        var offset by remember { mutableStateOf(Offset.Unspecified) }

        // The result stays Unspecified until both the element position and the window offset are
        // known, so later steps can detect the unmeasured case.
        val offsetPosition = remember(windowOffset, offset, size) {
            if (offset == Offset.Unspecified || windowOffset == Offset.Unspecified) {
                Offset.Unspecified
            } else
                offset + windowOffset
        }

        // Nothing here writes this state; it is read here and handed to SpotlightContent.
        val targetSizeState = remember { mutableStateOf(Size.Unspecified) }
        val targetSize by targetSizeState

        val arrowWith = styleProperties.arrowSize().value.width.dpToPx()
        val margin = styleProperties.margin().value.dpToPx()
        // This centres the tooltip above the element, clamped at x=0. For example, with x=100,
        // tooltip width 300 and element width 40, x becomes max(100-130, 0)=0, and y sits one
        // tooltip height above the element.
        val arrowOffset = remember(offsetPosition, targetSize, size) {
            if (offsetPosition == Offset.Unspecified
                || targetSize == Size.Unspecified
                || size == Size.Unspecified
            ) {
                return@remember Offset.Zero
            }

            return@remember Offset(
                x = max(
                    a = offsetPosition.x - (targetSize.width - size.width) / 2,
                    b = 0f
                ),
                y = offsetPosition.y - targetSize.height
            )
        }

        // This is the distance from the tooltip's left edge to where the arrow starts, so the
        // arrow lines up with the element's centre. For example, x=100, arrowOffset.x=0, width 40,
        // arrow width 16 and margin 8 give 100-0+20-8-8=104.
        val buttonArrowPadding = remember(offsetPosition, size, arrowOffset) {
            if (offsetPosition == Offset.Unspecified || size == Size.Unspecified) {
                return@remember 0f
            }
            return@remember offsetPosition.x - arrowOffset.x + size.width / 2 - arrowWith / 2 - margin
        }

        var runDrawAnimation by remember { mutableStateOf(false) }
        // Setting this in an effect makes the animation start from 0 once the popup is shown,
        // instead of jumping straight to 1.
        LaunchedEffect(visible) {
            runDrawAnimation = visible
        }
        val theme = isSystemInDarkTheme()
        val animationValue by animateFloatAsState(
            targetValue = if (runDrawAnimation) 1f else 0f, label = "spotlight"
        )

        // The popup stays up while the hide animation runs down to zero after visible turns false.
        if (visible || animationValue > 0) {
            Popup {
                SpotlightContent(
                    onDismissRequest,
                    offsetPosition,
                    spotlightMaskShape,
                    theme,
                    { animationValue },
                    sizeState,
                    arrowOffset,
                    styleProperties,
                    buttonArrowPadding,
                    tooltipMessage,
                    targetContent,
                    targetSizeState
                )()
            }
        }

        // This is the value returned from composed, so each placement updates offset and size and
        // refreshes the derived positions above.
        onGloballyPositioned { textCoordinates ->
            offset = textCoordinates.positionInWindow()
            size = textCoordinates.size.toSize()
        }
    }
}
