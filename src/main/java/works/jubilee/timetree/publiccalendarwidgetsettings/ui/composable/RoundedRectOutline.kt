/*
 * Provides a Shape that outlines only a band along the bottom of its bounds, as tall as the
 * resolved corner radius. The band has a straight top edge, and layoutDirection is ignored, so the
 * result is the same in right-to-left layouts.
 */
package works.jubilee.timetree.publiccalendarwidgetsettings.ui.composable

import androidx.compose.foundation.shape.CornerSize
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

class RoundedRectOutline(private val cornerRadius: CornerSize) : Shape {
    override fun createOutline(
        size: Size,
        layoutDirection: LayoutDirection,
        density: Density,
    ): Outline {
        val path = Path()
        // CornerSize resolves against the shape size and density into pixels, for example 8 for a
        // size of 100x60.
        val radius = cornerRadius.toPx(size, density)

        // Outlines the bottom strip of height radius, with both bottom corners rounded
        path.moveTo(size.width, size.height - radius)

        // With a 100x60 size and radius 8, this arc runs from (100,52) to (92,60); forceMoveTo
        // false keeps it one contour.
        path.arcTo(
            rect = Rect(
                left = size.width - 2 * radius,
                top = size.height - 2 * radius,
                right = size.width,
                bottom = size.height,
            ),
            startAngleDegrees = 0f,
            sweepAngleDegrees = 90f,
            forceMoveTo = false,
        )

        path.lineTo(radius, size.height)

        // This arc continues from (8,60) to (0,52), and close then draws the straight top edge
        // back to (100,52).
        path.arcTo(
            rect = Rect(
                left = 0f,
                top = size.height - 2 * radius,
                right = 2 * radius,
                bottom = size.height,
            ),
            startAngleDegrees = 90f,
            sweepAngleDegrees = 90f,
            forceMoveTo = false,
        )

        path.close()
        return Outline.Generic(path)
    }
}
