package works.jubilee.timetree.core.composables

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.addOutline
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.clipPath
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

/**
 * Draws a translucent black layer with a cut-out in spotlightMaskShape at maskOffset, then the
 * overlay's children on top.
 */
internal class SpotlightMaskDrawer(
    private val maskOffset: Offset,
    private val spotlightMaskShape: Shape,
    private val layoutDirection: LayoutDirection,
    private val density: Density,
    private val targetSize: MutableState<Size>,
    private val isDarkTheme: Boolean,
) : (ContentDrawScope) -> Unit {
    override fun invoke(drawScope: ContentDrawScope) {
        // Returning early also skips drawContent, so the target copy and the tooltip stay
        // invisible until a position exists.
        if (maskOffset == Offset.Unspecified) return

        // Create the outline of the mask shape based on the target size
        val outline =
            spotlightMaskShape.createOutline(
                targetSize.value,
                layoutDirection,
                density,
            )

        // Create a path object and add the mask shape outline to it
        val pathMask =
            Path().apply {
                // The outline is built at the origin in target size; the next path moves it to
                // maskOffset.
                addOutline(outline)
            }

        // Create a separate path for the region to be drawn
        val path =
            Path().apply {
                // Add the same outline to this path but offset it to the desired position
                addPath(pathMask, offset = maskOffset)
            }

        // Set clipping operation to draw everything except for the specified path region
        val clipOp = ClipOp.Difference
        val alpha =
            if (isDarkTheme) {
                // A darker dim in dark theme, a lighter one otherwise.
                0.7f
            } else {
                0.5f
            }

        with(drawScope) {
            // Draw a black rectangle covering the entire area except for the region specified
            // by the path, effectively "cutting out" the target area from the shadow layer
            clipPath(path, clipOp) {
                drawRect(
                    color = Color.Black.copy(alpha = alpha),
                    topLeft = Offset.Zero,
                    size = drawScope.size,
                )
            }

            // Content is drawn after the dim layer, so the target copy and the tooltip are not
            // darkened.
            drawContent()
        }
    }
}
