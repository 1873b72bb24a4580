/*
 * Clips content to a crescent: a circle filling the bounds, with a shifted and slightly larger
 * circle cut out of it. With the full-moon flag set, the plain oval is returned. Otherwise both Dp
 * values are converted to pixels and a path difference leaves the visible crescent.
 */
package ui.shape

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathOperation
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection

class MoonShape(
    private val isFullMoon: Boolean,
    private val offset: Dp,
    private val transparentBorderSize: Dp
) : Shape {
    override fun createOutline(
        size: Size,
        layoutDirection: LayoutDirection,
        density: Density
    ): Outline {
        val outerCirclePath = Path().apply {
            addOval(Rect(0f, 0f, size.width, size.height))
        }

        if (isFullMoon) {
            return Outline.Generic(outerCirclePath)
        }

        // Dp converts to pixels by multiplying by density, so 4dp at density 2.5 gives 10px.
        val offsetWithDensity = offset.value * density.density
        val borderWithDensity = transparentBorderSize.value * density.density

        val borderCirclePath = Path().apply {
            // The cut oval is the bounds shifted along x by the offset and grown by the border on
            // every side, so it bites past the shifted circle. With a 40px size, a 10px offset and
            // a 2px border, it spans 8..52 across and -2..42 down.
            addOval(
                Rect(
                    offsetWithDensity - borderWithDensity,
                    -borderWithDensity,
                    size.width + offsetWithDensity + borderWithDensity,
                    size.height + borderWithDensity
                )
            )
        }

        val combinePath = Path().apply {
            // Difference keeps only the parts of the outer circle outside the cut oval;
            // layoutDirection is never read, so the bite stays on the same side in both
            // directions.
            op(outerCirclePath, borderCirclePath, PathOperation.Difference)
        }

        return Outline.Generic(combinePath)
    }
}
