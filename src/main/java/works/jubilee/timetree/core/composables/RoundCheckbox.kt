/*
 * Draws a round checkbox with Compose. RoundCheckbox turns a Boolean into a ToggleableState and
 * hands it to TriStateCheckbox, which adds click handling, a ripple and the checkbox role only
 * when a callback exists. CheckboxImpl then animates and paints the checkbox on a Canvas. Two
 * transition-driven floats steer the drawing: one sets how much of the mark path is drawn, and the
 * other bends the mark from a tick toward a flat dash. drawBox paints the circle, and drawCheck
 * paints the partial path using a remembered PathState that it resets on every draw.
 */
package works.jubilee.timetree.core.composables

import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.snap
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.selection.triStateToggleable
import androidx.compose.material.CheckboxColors
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.minimumInteractiveComponentSize
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.inset
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.state.ToggleableState
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.util.lerp
import kotlin.math.floor
import app.theme.AppTheme
import works.jubilee.timetree.core.compose.AppTheme

// チェックボックスのコンポーネント

@Composable
fun RoundCheckbox(
    checked: Boolean,
    modifier: Modifier = Modifier,
    size: Dp = CheckboxDimens.checkboxSize,
    strokeWidth: Dp = CheckboxDimens.strokeWidth,
    checkInsetPadding: Dp = CheckboxDimens.checkInsetPadding,
    onCheckedChange: ((Boolean) -> Unit)? = null,
    enabled: Boolean = true,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    colors: CheckboxColors =
        CheckboxDefaults.colors(
            checkedColor = AppTheme.colors.accent,
            uncheckedColor = AppTheme.colors.iconTintSecondary,
        ),
) {
    // ToggleableState(Boolean) gives On for true and Off for false, so only those two states reach
    // the drawing from here.
    val triStateState = ToggleableState(checked)
    // When there is no callback, onClick is null, so TriStateCheckbox leaves out the toggleable
    // modifier and the minimum touch size, and the checkbox is display-only.
    TriStateCheckbox(
        state = triStateState,
        // 状態の更新は利用側で行う
        onClick = onCheckedChange?.let { { onCheckedChange(!checked) } },
        size = size,
        strokeWidth = strokeWidth,
        checkInsetPadding = checkInsetPadding,
        modifier = modifier,
        enabled = enabled,
        interactionSource = interactionSource,
        colors = colors,
    )
}

/**
 * The preview keeps the checked flag in remembered state and writes the callback's value back, so
 * tapping toggles it.
 */
@Preview
@Composable
fun RoundCheckboxPreview() {
    AppTheme {
        Row {
            var checked by remember { mutableStateOf(false) }
            RoundCheckbox(
                checked = checked,
                onCheckedChange = { checked = it },
            )
        }
    }
}

@Composable
private fun CheckboxImpl(
    enabled: Boolean,
    value: ToggleableState,
    modifier: Modifier,
    colors: CheckboxColors,
    size: Dp = CheckboxDimens.checkboxSize,
    strokeWidth: Dp = CheckboxDimens.strokeWidth,
    checkInsetPadding: Dp = CheckboxDimens.checkInsetPadding,
) {
    // Both animated floats derive from this one transition, so they start and settle on the same
    // state changes.
    val transition = updateTransition(value)
    val checkFraction by transition.animateFloat(
        transitionSpec = {
            when {
                // Moving away from Off draws the mark in over a 100 ms tween. Moving to Off holds
                // the current value for a 100 ms delay and then jumps to 0, so the mark disappears
                // instead of retracting. Changes between On and Indeterminate use a spring.
                initialState == ToggleableState.Off -> tween(100)
                targetState == ToggleableState.Off -> snap(100)
                else -> spring()
            }
        }
    ) {
        // On and Indeterminate both draw the whole path (1), and Off draws none of it.
        when (it) {
            ToggleableState.On -> 1f
            ToggleableState.Off -> 0f
            ToggleableState.Indeterminate -> 1f
        }
    }

    // 打ち消し線の交差する部分を中央寄りに持っていくかどうか
    val crossCenterGravitation by transition.animateFloat(
        transitionSpec = {
            when {
                // Leaving Off snaps the shape at once, so the path that starts drawing already has
                // its final tick or dash form. Between On and Indeterminate the shape morphs over
                // 100 ms.
                initialState == ToggleableState.Off -> snap()
                targetState == ToggleableState.Off -> snap(100)
                else -> tween(100)
            }
        }
    ) {
        // A value of 0 keeps the tick shape and 1 flattens it into a dash. Off uses 0, so the next
        // reveal starts from the tick.
        when (it) {
            ToggleableState.On -> 0f
            ToggleableState.Off -> 0f
            ToggleableState.Indeterminate -> 1f
        }
    }

    // remember keeps the same path objects across recompositions. drawCheck resets them before
    // each use, so reusing them carries over no old geometry.
    val cache = remember { PathState() }
    // These lookups return State objects that are read by delegation, so a change in value or
    // enabled recomposes with the new colors.
    val CheckmarkColor by colors.checkmarkColor(value)
    val boxColor by colors.boxColor(enabled, value)
    val borderColor by colors.borderColor(enabled, value)
    // requiredSize fixes the Canvas at exactly size, and wrapContentSize centers it in the space
    // the modifier chain gives. The result is square, which drawCheck relies on.
    Canvas(
        modifier
            .wrapContentSize(Alignment.Center)
            .requiredSize(size)
    ) {
        // floor snaps the stroke to whole pixels, so 2.6 px becomes 2 px. drawBox halves that for
        // its ring, and drawCheck receives half of it, 1 px.
        val strokeWidthPx = floor(strokeWidth.toPx())
        drawBox(
            boxColor = boxColor,
            borderColor = borderColor,
            strokeWidth = strokeWidthPx
        )
        // inset shrinks the drawing area on every side by checkInsetPadding, so the mark's
        // fractions refer to the inner square.
        inset(checkInsetPadding.toPx()) {
            drawCheck(
                checkColor = CheckmarkColor,
                checkFraction = checkFraction,
                crossCenterGravitation = crossCenterGravitation,
                strokeWidthPx = strokeWidthPx / 2,
                drawingCache = cache,
            )
        }
    }
}

@Composable
private fun TriStateCheckbox(
    state: ToggleableState,
    onClick: (() -> Unit)?,
    modifier: Modifier = Modifier,
    size: Dp = CheckboxDimens.checkboxSize,
    strokeWidth: Dp = CheckboxDimens.strokeWidth,
    checkInsetPadding: Dp = CheckboxDimens.checkInsetPadding,
    enabled: Boolean = true,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    colors: CheckboxColors = CheckboxDefaults.colors(),
) {
    // The ripple is unbounded with a fixed radius, so it can spread beyond the drawn circle.
    val toggleableModifier =
        if (onClick != null) {
            Modifier.triStateToggleable(
                state = state,
                onClick = onClick,
                enabled = enabled,
                role = Role.Checkbox,
                interactionSource = interactionSource,
                indication =
                    ripple(
                        bounded = false,
                        radius = CheckboxDimens.checkboxRippleRadius,
                    ),
            )
        } else {
            Modifier
        }

    // The caller's modifier comes first, then the minimum size and click handling, then the
    // default padding. This keeps the padding inside the touch and ripple area and the Canvas
    // inside the padding.
    CheckboxImpl(
        enabled = enabled,
        value = state,
        modifier =
            modifier
                .then(if (onClick != null) Modifier.minimumInteractiveComponentSize() else Modifier)
                .then(toggleableModifier)
                .padding(CheckboxDimens.checkboxDefaultPadding),
        colors = colors,
        size = size,
        strokeWidth = strokeWidth,
        checkInsetPadding = checkInsetPadding,
    )
}

private fun DrawScope.drawCheck(
    checkColor: Color,
    checkFraction: Float,
    crossCenterGravitation: Float,
    strokeWidthPx: Float,
    drawingCache: PathState,
) {
    val checkStroke = Stroke(width = strokeWidthPx, cap = StrokeCap.Round, join = StrokeJoin.Round)

    // Width is used for both axes because the canvas is square.
    val width = size.width
    // 交差部分
    val crossX = lerp(0.45f, 0.5f, crossCenterGravitation)
    // At 0 the cross point sits at (0.45, 0.73) of the width, and at 1 it sits at (0.5, 0.5). With
    // start and end Y both at 0.5, the three points then form a horizontal line from 0.25 to 0.78.
    val crossY = lerp(0.73f, 0.5f, crossCenterGravitation)
    // 打ち消しの始点
    val startY = lerp(0.5f, 0.5f, crossCenterGravitation)
    // 打ち消しの終点
    val endY = lerp(0.3f, 0.5f, crossCenterGravitation)

    with(drawingCache) {
        // The path is rebuilt on every draw so the animated cross and end points take effect.
        checkPath.reset()
        checkPath.moveTo(0.25f * width, startY * width)
        checkPath.lineTo(crossX * width, crossY * width)
        checkPath.lineTo(0.78f * width, width * endY)
        pathMeasure.setPath(checkPath, false)
        pathToDraw.reset()
        // For example, a checkFraction of 0.5 on a 40 px path draws the first 20 px measured from
        // the start point. Passing true makes the segment begin with a moveTo.
        val endAmount = pathMeasure.length * checkFraction
        pathMeasure.getSegment(0f, endAmount, pathToDraw, true)

        drawPath(path = pathToDraw, color = checkColor, style = checkStroke)
    }
}

private fun DrawScope.drawBox(boxColor: Color, borderColor: Color, strokeWidth: Float) {
    val halfStrokeWidth = strokeWidth / 2.0f
    // The radius is half the width, so the circle touches the square's edges.
    val radius = (size.width / 2)
    val stroke = Stroke(width = halfStrokeWidth)

    // When the box and border colors are equal, a single filled disc is drawn and no ring is
    // needed.
    if (boxColor == borderColor) {
        // 枠線を引かない場合
        drawCircle(boxColor, radius = radius, style = Fill)
    } else {
        // 枠線を引く場合
        val strokeRadius = radius - halfStrokeWidth / 2
        // Example: a strokeWidth of 2 gives a 1 px stroke, and a radius of 12 gives a strokeRadius
        // of 11.5. The stroke then spans 11 to 12, with its outer edge on the radius, and the fill
        // drawn next at 11.5 covers its inner half.
        drawCircle(borderColor, radius = strokeRadius, style = stroke)
        drawCircle(boxColor, radius = strokeRadius, style = Fill)
    }
}
