/*
 * Builds a crescent outline by cutting a shifted, enlarged oval out of the oval that fills the
 * shape's bounds.
 */
package app.ui.shape

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathOperation
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection

internal class MoonShape(private val isFullMoon: Boolean, private val offset: Dp, private val transparentBorderSize: Dp) : Shape {

    override fun createOutline(size: Size, layoutDirection: LayoutDirection, density: Density): Outline {
        // Draw full circle
        val mainCircle = Path().apply {
            addOval(Rect(Offset.Zero, size))
        }
        // A full moon skips the cut and returns the plain oval.
        if (isFullMoon) {
            return Outline.Generic(mainCircle)
        }

        // Dp values become pixels by multiplying by density, so 8dp at density 2 gives 16px. The
        // shift is horizontal only.
        val offsetPx = offset.value * density.density
        val offsetX = offsetPx
        val offsetY = 0f
        val transparentBorderSizePx = transparentBorderSize.value * density.density

        // The cut box is the bounds moved right by offsetX and grown by the border on every side.
        // Size 40x40, offset 8px and border 2px give a box from (6,-2) to (50,42), leaving a
        // sliver on the left.
        val leftArcBox = Rect(
            offsetX - transparentBorderSizePx,
            offsetY - transparentBorderSizePx,
            offsetX + size.width + transparentBorderSizePx,
            offsetY + size.height + transparentBorderSizePx
        )
        val oval = Path().apply {
            addOval(leftArcBox)
        }

        val result = Path().apply {
            op(mainCircle, oval, PathOperation.Difference)
        }
        return Outline.Generic(result)
    }
}
