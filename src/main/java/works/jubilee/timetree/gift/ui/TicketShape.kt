/*
 * Builds a ticket-like outline: a rectangle with 10dp rounded corners whose right edge is set in
 * by holeRadius, with a V-shaped point that reaches the full width at mid height. The path runs
 * clockwise from the top-left, joining straight lines and quarter arcs. It is then closed into a
 * generic Outline that Compose can use for clipping or drawing.
 */
package works.jubilee.timetree.gift.ui

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection

/**
 * チケット型の形をした Shape
 */
internal class TicketShape(
) : Shape {
    override fun createOutline(size: Size, layoutDirection: LayoutDirection, density: Density): Outline {
        val path = Path()
        // The corner radius, the notch height and the right-edge inset are all converted from dp
        // to pixels with the current density.
        val r = with(density) { Dp(10f).toPx() }
        val notch = with(density) { Dp(8f).toPx() }
        val holeRadius = with(density) { Dp(10f).toPx() }

        // 上辺
        path.moveTo(r, 0f)
        // The top edge stops r short of the inset right edge, where the bounding box of the
        // top-right arc begins, so the arc joins the line without a gap.
        path.lineTo(size.width - r - holeRadius, 0f)
        // 右上
        path.arcTo(
            rect = Rect(
                left = size.width - 2 * r - holeRadius,
                top = 0f,
                right = size.width - holeRadius,
                bottom = 2 * r,
            ),
            startAngleDegrees = 270f,
            sweepAngleDegrees = 90f,
            forceMoveTo = false,
        )
        // 上辺からV字へ
        path.lineTo(size.width - holeRadius - 10f, size.height / 2 - notch / 2)
        // V字の突起
        path.lineTo(size.width, size.height / 2)
        // The 10f offset is in raw pixels rather than dp. For example, with width 200px and
        // holeRadius 30px, the V's base sits at x=160 and its tip at x=200, spanning notch pixels
        // vertically around the middle.
        path.lineTo(size.width - holeRadius - 10f, size.height / 2 + notch / 2)
        // 右辺
        path.lineTo(size.width - holeRadius, size.height - r)
        // 右下
        path.arcTo(
            rect = Rect(
                left = size.width - 2 * r - holeRadius,
                top = size.height - 2 * r,
                right = size.width - holeRadius,
                bottom = size.height,
            ),
            startAngleDegrees = 0f,
            sweepAngleDegrees = 90f,
            forceMoveTo = false,
        )
        // 下辺
        path.lineTo(r, size.height)
        // 左下
        path.arcTo(
            rect = Rect(
                left = 0f,
                top = size.height - 2 * r,
                right = 2 * r,
                bottom = size.height,
            ),
            startAngleDegrees = 90f,
            sweepAngleDegrees = 90f,
            forceMoveTo = false,
        )
        // 左辺
        path.lineTo(0f, r)
        // 左上
        path.arcTo(
            rect = Rect(
                left = 0f,
                top = 0f,
                right = 2 * r,
                bottom = 2 * r,
            ),
            startAngleDegrees = 180f,
            sweepAngleDegrees = 90f,
            forceMoveTo = false,
        )
        // Closing the path joins the end of the top-left arc at (r, 0) back to the starting point.
        path.close()
        return Outline.Generic(path)
    }
}
