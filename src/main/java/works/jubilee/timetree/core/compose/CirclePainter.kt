/*
 * Paints a filled circle in one ARGB color, reporting a square intrinsic size converted from dp.
 */
package works.jubilee.timetree.core.compose

import android.content.res.Resources
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.Dp

class CirclePainter(size: Dp, color: Int) : Painter() {
    /**
     * Converts dp to pixels with the system display density rather than a composition's density;
     * for example, 8dp at density 2.0 gives a 16×16 size.
     */
    override val intrinsicSize: Size = (size.value * Resources.getSystem().displayMetrics.density).let { px -> Size(px, px) }
    private val drawColor = Color(color)

    override fun DrawScope.onDraw() {
        // Without an explicit center or radius, the circle is centered in the draw area with
        // radius half its smaller side.
        drawCircle(drawColor)
    }
}
