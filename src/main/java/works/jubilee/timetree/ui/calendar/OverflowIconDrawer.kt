/*
 * Used as a draw-with-content block. It paints the content first, so the overflow marker always
 * sits on top of it.
 */
package works.jubilee.timetree.ui.calendar

import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.ContentDrawScope

// Draws the content and, when it overflows, a small triangle in the top-end corner.
class OverflowIconDrawer(
    private val showOverflow: Boolean,
    private val drawConfig: CalendarDrawConfig
) : (ContentDrawScope) -> Unit {

    override fun invoke(drawScope: ContentDrawScope) = drawScope.run {
        drawContent()
        if (showOverflow) {
            val color = drawConfig.overflownIconColor
            val iconWidth = drawConfig.overflownIconSize.value

            val path = Path().apply {
                // For a width of 100 and iconWidth 8, the path runs (92,0), then (100,8), then
                // (100,0), and closes back to (92,0). This gives a right triangle in the top-end
                // corner.
                moveTo(size.width - iconWidth, 0f)
                relativeLineTo(iconWidth, iconWidth)
                relativeLineTo(0f, -iconWidth)
                relativeLineTo(-iconWidth, 0f)
                close()
            }

            drawPath(path, color = color)
        }
    }
}
