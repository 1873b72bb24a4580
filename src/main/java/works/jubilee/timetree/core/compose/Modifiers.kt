/*
 * Provides Modifier extensions for Compose UI: conditional chaining helpers, fixed sizing and
 * clipping for icons and cover images, a top border, inset padding and a loading overlay. Most are
 * built with composed, so they carry inspector metadata and can hold composition state. In the
 * loading overlay, the Flow variant collects a Boolean and hands it to the Boolean variant. That
 * variant records the content's placed size, draws a scrim of that size above everything, can
 * swallow back presses, and turns off touch through gesturesDisabled.
 */
package works.jubilee.timetree.core.compose

import android.annotation.SuppressLint
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.debugInspectorInfo
import androidx.compose.ui.unit.Dp
import kotlinx.coroutines.isActive
import kotlin.coroutines.coroutineContext
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.layout.layout
import androidx.compose.ui.layout.onPlaced
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import app.theme.AppTheme
import kotlinx.coroutines.flow.Flow

public inline fun Modifier.gesturesDisabled(disabled: Boolean = true): Modifier {
    return if (disabled)
        // The Unit key keeps one input coroutine for the modifier's lifetime; when disabled is
        // false the receiver is returned untouched, so no pointer handling is installed.
        pointerInput(Unit) {
            // The outer coroutine context is captured because the loop below must stop once
            // pointerInput cancels its coroutine.
            val currentContext = coroutineContext
            awaitPointerEventScope {
                while (currentContext.isActive) {
                    // The Initial pass delivers events to this modifier before its descendants, so
                    // consuming here marks them handled before children see them.
                    val event = awaitPointerEvent(PointerEventPass.Initial)
                    // consume all events so that underlying components won't handle them
                    event.changes.forEach { it.consume() }
                }
            }
        }
    else this
}

/**
 * Lets a conditional step sit inside a chain without breaking it; when value is false the chain
 * continues with the receiver unchanged.
 */
public inline fun Modifier.ifTrue(value: Boolean, builder: Modifier.() -> Modifier): Modifier =
    if (value) builder() else this

/**
 * The builder gets the non-null value, so callers can use it without their own null check.
 */
public inline fun <T> Modifier.ifNotNull(value: T?, builder: Modifier.(T) -> Modifier): Modifier =
    if (value != null) builder(value) else this

@SuppressLint("ModifierFactoryUnreferencedReceiver")
fun Modifier.scaledWidthTo(desiredWidth: Dp, maxWidth: Dp? = null, containerWidth: Dp? = null): Modifier {
    // Example: desiredWidth 40dp, maxWidth 32dp and no containerWidth gives 32dp. With a
    // containerWidth twice the base ratio width, 20dp becomes 40dp before the cap is applied.
    val width = desiredWidth
        .let { desired ->
            // If the container width is specified, scale the desired width proportionally.
            containerWidth?.let {
                (it * desired.value / ButtonIconDefaults.baseWidthForRatio.value)
            } ?: desired
        }
        .let { scaledWidth ->
            // If the maxWidth is specified and is less than the scaled width, use max width instead.
            maxWidth?.takeIf { it < scaledWidth } ?: scaledWidth
        }
    return width(width)
}

public fun Modifier.forButtonIcon(adjustWidthRatioToWidth: Dp? = null): Modifier {
    // The inspector properties are used only for tooling display and do not affect layout.
    return composed(
        inspectorInfo = debugInspectorInfo {
            name = "buttonIcon"
            properties["clip"] = ButtonIconDefaults.buttonIconCornerRadius
            properties["width"] = ButtonIconDefaults.buttonIconMaxWidth
            properties["heightRatio"] = 1.285714f
        }
    ) {
        // Width is derived first and height follows from the fixed aspect ratio, so a narrower
        // width also shrinks the height. The clip then rounds the corners of that box.
        then(
            Modifier
                .scaledWidthTo(
                    ButtonIconDefaults.buttonIconMinWidth,
                    ButtonIconDefaults.buttonIconMaxWidth,
                    containerWidth = adjustWidthRatioToWidth
                )
                .aspectRatio(1.285714f)
                .clip(RoundedCornerShape(ButtonIconDefaults.buttonIconCornerRadius))
        )
    }
}

public fun Modifier.forProfileIcon(iconSize: Dp): Modifier =
    composed(
        inspectorInfo = debugInspectorInfo {
            name = "profileIcon"
            properties["size"] = iconSize
        }
    ) {
        // Clipping before size still gives a circle, because the clip shape is applied to the
        // final size of the node.
        then(
            Modifier
                .clip(CircleShape)
                .size(iconSize)
        )
    }

/**
 * Setting only the ratio leaves the other dimension to the incoming constraints.
 */
public fun Modifier.forCalendarCoverImageAspect(aspectRatio: Float = 1.3293651f): Modifier =
    aspectRatio(aspectRatio)

/**
 * Draw the top border for this element.
 */
public fun Modifier.topBorder(width: Dp = Dp.Hairline, color: Color): Modifier =
    topBorder(width, SolidColor(color))

/**
 * Draw the top border for this element.
 */
public fun Modifier.topBorder(width: Dp = Dp.Hairline, brush: Brush): Modifier = composed(
    inspectorInfo = debugInspectorInfo {
        name = "topBorder"
        properties["width"] = width
        // A solid brush is shown as a colour and also as the inspector's single value, so tools
        // display it directly.
        if (brush is SolidColor) {
            properties["color"] = brush.value
            value = brush.value
        } else {
            properties["brush"] = brush
        }
        properties["shape"] = RectangleShape
    }
) {
    then(
        Modifier.drawWithCache {
            // Content is drawn first, so the border line lands on top of the content.
            onDrawWithContent {
                drawContent()
                // The stroke is centred on y = 0, so half of its width lies above the element's
                // top edge.
                drawLine(
                    brush = brush,
                    start = Offset(0F, 0F),
                    end = Offset(size.width, 0F),
                    strokeWidth = width.toPx()
                )
            }
        }
    )
}

/**
 * Applies padding for safe drawing, excluding the bottom inset.
 */
fun Modifier.safeDrawingPaddingExcludingNavigation(): Modifier = composed(
    inspectorInfo = debugInspectorInfo {
        name = "safeDrawingPaddingExcludingNavigation"
    }
) {
    // Start, End and Top are combined explicitly, so the bottom safe-drawing inset never adds
    // padding here.
    this
        .windowInsetsPadding(
            WindowInsets.safeDrawing
                .only(WindowInsetsSides.Start.plus(WindowInsetsSides.End).plus(WindowInsetsSides.Top))
        )
}

fun Modifier.loadingOverlay(isLoadingFlow: Flow<Boolean>, blockBackKeyWhenLoading: Boolean = true, scrimAlpha: Float = 0.67f): Modifier = composed {
    // Starts as false, so no overlay shows until the flow emits true.
    val isLoading by isLoadingFlow.collectAsState(false)
    loadingOverlay(isLoading, blockBackKeyWhenLoading, scrimAlpha)
}

fun Modifier.loadingOverlay(isLoading: Boolean, blockBackKeyWhenLoading: Boolean = true, scrimAlpha: Float = 0.67f): Modifier = composed {
    // Holds the content's placed size. It starts at zero, so the scrim has no area until onPlaced
    // has run.
    var size: IntSize by remember { mutableStateOf(IntSize.Zero) }
    this
        .apply {
            if (isLoading) {
                // The Box is emitted only while loading, so it leaves the composition once
                // isLoading turns false.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(IntrinsicSize.Min)
                        .background(AppTheme.colors.scrimBackground.copy(alpha = scrimAlpha))
                        // The scrim takes the size of the placed content and is drawn above everything
                        .layout { measurable, constraints ->
                            val placeable = measurable.measure(constraints)
                            // The reported size comes from the recorded content size, not from the
                            // scrim's own measurement. Because size is state read here, a new
                            // placement triggers a fresh layout.
                            layout(size.width, size.height) {
                                // The largest z-index puts the scrim above sibling content.
                                placeable.place(0, 0, Float.MAX_VALUE)
                            }
                        },
                    contentAlignment = Alignment.TopStart,
                ) {
                    CircularProgressIndicator(
                        modifier = Modifier
                            .size(56.dp)
                            .align(Alignment.Center)
                    )
                }
            }

            // The handler stays registered but is enabled only while loading, and its empty body
            // simply consumes the back press.
            if (blockBackKeyWhenLoading) {
                // Disabling back key when loading
                BackHandler(enabled = isLoading) {}
            }
        }
        .gesturesDisabled(isLoading)
        .onPlaced { contentCoordinates ->
            size = contentCoordinates.size
        }
}
