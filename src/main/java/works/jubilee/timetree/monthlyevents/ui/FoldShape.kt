package works.jubilee.timetree.monthlyevents.ui

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Path

/**
 * Builds the path of a folded corner at the top right corner of a rectangle.
 *
 * The fold fills a square whose side is [cutStrength] percent of the shorter side of the bounds.
 * Its left and bottom edges run straight for [foldRectRelativeSize] of that side and are joined
 * by a cubic Bézier curve. The control points of the curve are set by [foldYCurvature] and
 * [foldXCurvature], both relative to the side of the fold square.
 */
internal class FoldShape(
    private val cutStrength: Int,
    private val foldRectRelativeSize: Float = 0.7f,
    private val foldYCurvature: Float = 0.2f,
    private val foldXCurvature: Float = 0.1f,
) : (Size) -> Path {
    override operator fun invoke(size: Size): Path {
        val path = Path()
        // With cutStrength 20 and a 100 x 50 size, the fold square side is 20% of 50, so 10; a
        // strength above 100 makes the fold larger than the shorter side.
        val foldHeight = size.minDimension * (cutStrength.toFloat() / 100f)
        val foldWidth = foldHeight

        path.reset()
        path.moveTo(size.width - foldWidth, 0f)

        path.relativeLineTo(0f, foldRectRelativeSize * foldHeight)

        path.relativeCubicTo(
            0f,
            foldYCurvature * foldHeight,
            foldXCurvature * foldWidth,
            (1 - foldRectRelativeSize) * foldHeight,
            (1 - foldRectRelativeSize) * foldWidth,
            (1 - foldRectRelativeSize) * foldHeight,
        )

        // The curve ends at x = width - foldRectRelativeSize * side, so this line always reaches
        // the right edge, and close() draws the diagonal back to the start.
        path.relativeLineTo(foldRectRelativeSize * foldHeight, 0f)

        path.close()

        return path
    }
}
