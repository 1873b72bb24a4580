/*
 * Adds a modifier that strokes a dashed outline of a shape over a composable's content. The color
 * overload wraps the color in a SolidColor and delegates to the brush overload. The brush overload
 * installs a drawWithContent block that calls drawDashedBorder on every draw pass.
 * drawDashedBorder builds the shape's outline for the current size and strokes it with a dash path
 * effect.
 */
package works.jubilee.timetree.core.compose

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawOutline
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

private fun ContentDrawScope.drawDashedBorder(
    shape: Shape,
    strokeWidth: Dp,
    dashLength: Dp,
    gapLength: Dp,
    cap: StrokeCap,
    brush: Brush,
) {
    // Rebuilt on every draw, so the outline follows size and layout-direction changes.
    val outline: Outline = shape.createOutline(size, layoutDirection, this)
    val strokePx = strokeWidth.toPx()
    // Intervals alternate drawn and skipped lengths in pixels; with the 4.dp defaults at density
    // 2, each dash and each gap is 8 px.
    val pathEffect = PathEffect.dashPathEffect(
        floatArrayOf(dashLength.toPx(), gapLength.toPx())
    )

    // The content is drawn first so the border is painted on top of it.
    drawContent()
    // The stroke is centred on the outline, so half of its width lies outside the shape's edge.
    drawOutline(
        outline = outline,
        brush = brush,
        style = Stroke(
            width = strokePx,
            cap = cap,
            pathEffect = pathEffect,
        )
    )
}

fun Modifier.dashedBorder(
    color: Color,
    shape: Shape,
    strokeWidth: Dp = 2.dp,
    dashLength: Dp = 4.dp,
    gapLength: Dp = 4.dp,
    cap: StrokeCap = StrokeCap.Round,
): Modifier = dashedBorder(
    brush = SolidColor(color),
    shape = shape,
    strokeWidth = strokeWidth,
    dashLength = dashLength,
    gapLength = gapLength,
    cap = cap,
)

/**
 * No layout space is reserved for the border, so the content keeps its size and the dashes overlap
 * it.
 */
fun Modifier.dashedBorder(
    brush: Brush,
    shape: Shape,
    strokeWidth: Dp = 2.dp,
    dashLength: Dp = 4.dp,
    gapLength: Dp = 4.dp,
    cap: StrokeCap = StrokeCap.Round,
): Modifier = this.drawWithContent {
    drawDashedBorder(
        shape = shape,
        strokeWidth = strokeWidth,
        dashLength = dashLength,
        gapLength = gapLength,
        cap = cap,
        brush = brush,
    )
}
