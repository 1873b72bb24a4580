/*
 * Extension functions on Compose `Modifier` for drawing a blurred shadow behind a shape, sizing
 * icons by width and aspect ratio, chaining steps on a condition, and showing a loading overlay
 * that blocks touches and, optionally, the back key. The Flow-based `loadingOverlay` only collects
 * the flow and hands the value to the Boolean version. That version composes a scrim sized from
 * the content's placed size, which `onPlaced` writes into remembered state, and adds
 * `gesturesDisabled` so no child gets input while loading. The `ifNotNull`, `ifNull` and `ifTrue`
 * helpers return the receiver unchanged when their condition fails, so they can sit inside a
 * chain.
 */
package works.jubilee.timetree.core.compose

import android.annotation.SuppressLint
import android.graphics.BlurMaskFilter
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.drawOutline
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.layout
import androidx.compose.ui.layout.onPlaced
import androidx.compose.ui.platform.debugInspectorInfo
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import app.theme.AppTheme
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.isActive
import kotlin.coroutines.coroutineContext

/**
 * Draws the shape's outline behind the content, enlarged by `spread`, filled with `color`, blurred
 * when `blur` is positive, and shifted by the offsets. For example, a 100x40 px node with a spread
 * of 8 px gets a 108x48 px outline anchored at the node's top-left, so the extra size shows only
 * to the right and bottom.
 */
fun Modifier.dropShadow(
    shape: Shape,
    color: Color = Color.Black.copy(alpha = 0.25f),
    blur: Dp = 4.dp,
    offsetY: Dp = 4.dp,
    offsetX: Dp = 0.dp,
    spread: Dp = 0.dp,
) = drawBehind {
    val shadowSize = Size(this.size.width + spread.toPx(), this.size.height + spread.toPx())
    val shadowOutline = shape.createOutline(shadowSize, this.layoutDirection, this)
    val paint = Paint().apply {
        this.color = color
        // A zero blur skips the mask filter, because Android's `BlurMaskFilter` rejects a radius
        // that is not positive.
        if (blur.toPx() > 0) {
            asFrameworkPaint().apply {
                maskFilter = BlurMaskFilter(blur.toPx(), BlurMaskFilter.Blur.NORMAL)
            }
        }
    }
    // Save and restore keep the translation to this one outline, so any later drawing on the
    // canvas is not shifted.
    drawIntoCanvas {
        it.save()
        it.translate(offsetX.toPx(), offsetY.toPx())
        it.drawOutline(shadowOutline, paint)
        it.restore()
    }
}

/**
 * Apply to constrain the original icon image to keep
 * aspect ratio of the design.
 * This guarantee that you will not need to apply
 *   Image(
 *      painter = ...,
 *      modifier = Modifier.fillMaxSize()
 *  )
 * to make the icon scale corrects.
 * If there is a need for a buttonIcon icon to be resized in container,
 *  please inject the [adjustWidthRatioToWidth] with the value
 *  the buttonIcon wil fill the parent's width.
 */
fun Modifier.forButtonIcon(adjustWidthRatioToWidth: Dp? = null): Modifier = composed(
    inspectorInfo = debugInspectorInfo {
        // These inspector properties only report the values used below to the layout inspector;
        // they do not affect layout.
        name = "buttonIcon"
        properties["clip"] = ButtonIconDefaults.buttonIconCornerRadius
        properties["width"] = ButtonIconDefaults.buttonIconMaxWidth
        properties["heightRatio"] = 1.285714f
    }
) {
    // Width comes first from `scaledWidthTo`, then `aspectRatio` derives the height as width
    // divided by the ratio, and the clip rounds the corners of that final box.
    then(
        Modifier
            .scaledWidthTo(
                desiredWidth = ButtonIconDefaults.buttonIconMinWidth,
                maxWidth = ButtonIconDefaults.buttonIconMaxWidth,
                containerWidth = adjustWidthRatioToWidth,
            )
            .aspectRatio(1.285714f)
            .clip(shape = RoundedCornerShape(ButtonIconDefaults.buttonIconCornerRadius))
    )
}

/**
 * The width is `desiredWidth`, scaled by `containerWidth` when one is given, then capped at
 * `maxWidth`. For example, `containerWidth` 200dp, `desiredWidth` 40dp and `baseWidthForRatio`
 * 100dp give 80dp, and a `maxWidth` of 60dp lowers that to 60dp.
 */
@SuppressLint("ModifierFactoryUnreferencedReceiver")
fun Modifier.scaledWidthTo(
    desiredWidth: Dp,
    maxWidth: Dp? = null,
    containerWidth: Dp? = null,
): Modifier {
    // Scales in proportion: `desiredWidth` keeps the same share of `containerWidth` that it has of
    // `baseWidthForRatio`.
    val adjustedWidth = when {
        containerWidth != null -> {
            (containerWidth.value * desiredWidth.value / ButtonIconDefaults.baseWidthForRatio.value).dp
        }
        else -> {
            desiredWidth
        }
    }
    // A null `maxWidth` means no cap, and a cap equal to or above the adjusted width leaves it
    // unchanged.
    val width = maxWidth?.let {
        when {
            it < adjustedWidth -> it
            else -> null
        }
    } ?: adjustedWidth
    return this.width(width)
}

/**
 * The ratio is width divided by height, so the height follows from whatever width the node gets.
 */
fun Modifier.forCalendarCoverImageAspect(aspectRatio: Float = 1.3293651f) =
    aspectRatio(aspectRatio)

/**
 * The clip comes before `size`, so the circle is cut to the final `iconSize` box.
 */
fun Modifier.forProfileIcon(iconSize: Dp): Modifier = composed(
    inspectorInfo = debugInspectorInfo {
        name = "profileIcon"
        properties["size"] = iconSize
    }
) {
    then(
        Modifier
            .clip(CircleShape)
            .size(iconSize)
    )
}

/**
 * `collectAsState` starts with false, so the overlay stays hidden until the flow emits true.
 */
fun Modifier.loadingOverlay(isLoadingFlow: Flow<Boolean>, blockBackKeyWhenLoading: Boolean = true, scrimAlpha: Float = 0.67f): Modifier = composed {
    val isLoading by isLoadingFlow.collectAsState(false)
    loadingOverlay(isLoading, blockBackKeyWhenLoading, scrimAlpha)
}

fun Modifier.loadingOverlay(isLoading: Boolean, blockBackKeyWhenLoading: Boolean = true, scrimAlpha: Float = 0.67f): Modifier = composed {
    // Holds the content size from the last placement. It starts at zero, so the scrim is laid out
    // at 0x0 until `onPlaced` stores a real size and triggers a new layout.
    var size: IntSize by remember { mutableStateOf(IntSize.Zero) }
    this
        .apply {
            if (isLoading) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(IntrinsicSize.Min)
                        .background(AppTheme.colors.scrimBackground.copy(alpha = scrimAlpha))
                        // The scrim takes the size of the placed content and is drawn above everything
                        .layout { measurable, constraints ->
                            val placeable = measurable.measure(constraints)
                            // Reports the content's placed size instead of the scrim's own
                            // measured size, and the maximum z-index draws the scrim above its
                            // siblings.
                            layout(size.width, size.height) {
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

            // `enabled` follows `isLoading`, so back presses work again once loading ends, and the
            // empty lambda swallows them while it lasts.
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

/**
 * A non-null value reaches the builder as a non-null `T`, so the builder needs no null check.
 */
inline fun <T> Modifier.ifNotNull(value: T?, builder: Modifier.(T) -> Modifier): Modifier {
    return when (value) {
        null -> this
        else -> this.builder(value)
    }
}

inline fun <T> Modifier.ifNull(value: T?, builder: Modifier.() -> Modifier): Modifier {
    return when (value) {
        null -> this.builder()
        else -> this
    }
}

/**
 * Lets a modifier step be added in a chain only when `value` is true.
 */
inline fun Modifier.ifTrue(value: Boolean, builder: Modifier.() -> Modifier): Modifier {
    return when (value) {
        true -> this.builder()
        false -> this
    }
}

/**
 * When `disabled` is false, the receiver comes back with no pointer-input node at all. The `Unit`
 * key keeps the same input coroutine across recompositions while disabled.
 */
fun Modifier.gesturesDisabled(disabled: Boolean = true): Modifier {
    if (!disabled) return this
    // Consumes every pointer change in the initial pass so that children receive none
    return pointerInput(Unit) {
        // The pointer-input coroutine's context is taken before entering the event scope, so the
        // loop can check whether that coroutine is still active.
        val currentContext = coroutineContext
        awaitPointerEventScope {
            if (!currentContext.isActive) return@awaitPointerEventScope
            // The Initial pass reaches this node before its children, so consuming here marks
            // every change as consumed before any child handles it.
            var event = awaitPointerEvent(pass = PointerEventPass.Initial)
            while (true) {
                event.changes.forEach { pointerInputChange ->
                    pointerInputChange.consume()
                }
                // The loop ends once the coroutine is cancelled, which happens when the node
                // leaves the modifier chain.
                if (!currentContext.isActive) return@awaitPointerEventScope
                event = awaitPointerEvent(pass = PointerEventPass.Initial)
            }
        }
    }
}

/**
 * Applies padding for safe drawing, excluding the bottom inset.
 */
fun Modifier.safeDrawingPaddingExcludingNavigation(): Modifier = composed(
    inspectorInfo = debugInspectorInfo {
        name = "safeDrawingPaddingExcludingNavigation"
    }
) {
    // Start and End follow the layout direction, so the side insets still match in right-to-left
    // layouts.
    this
        .windowInsetsPadding(
            WindowInsets.safeDrawing
                .only(WindowInsetsSides.Start.plus(WindowInsetsSides.End).plus(WindowInsetsSides.Top))
        )
}
