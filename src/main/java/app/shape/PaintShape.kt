/*
 * Describes shapes as a kind code, a Paint and a bounding RectF, plus arc angles or a radius. The
 * factories turn centre-and-radius or edge coordinates into those bounds, and halfArcRect joins
 * two half arcs and a rectangle into a pill shape.
 */
package app.shape

import android.graphics.Paint
import android.graphics.RectF

class PaintShape @JvmOverloads constructor(val type: Int, val paint: Paint, val rect: RectF, val startAngle: Float = 0f, val sweepAngle: Float = 0f, val radius: Float = 0f) {
    companion object {
        const val TYPE_OVAL : Int = 1
        const val TYPE_ARC : Int = 2
        const val TYPE_RECT : Int = 3
        const val TYPE_ROUND_RECT : Int = 4

        @JvmStatic
        fun rect(x1: Float, x2: Float, y1: Float, y2: Float, paint: Paint): PaintShape {
            // RectF takes left, top, right, bottom, so the x/y arguments are reordered here.
            return PaintShape(TYPE_RECT, paint, RectF(x1, y1, x2, y2))
        }

        @JvmStatic
        fun oval(cx: Float, cy: Float, r: Float, paint: Paint): PaintShape {
            return PaintShape(TYPE_OVAL, paint, RectF(cx-r, cy-r, cx+r, cy+r))
        }

        @JvmStatic
        fun halfArcLeft(cx: Float, cy: Float, r: Float, paint: Paint): PaintShape {
            // Angles run clockwise from three o'clock, so starting at 90 (bottom) and sweeping 180
            // covers the left half.
            return PaintShape(TYPE_ARC, paint, RectF(cx-r, cy-r, cx+r, cy+r), 90f, 180f)
        }

        @JvmStatic
        fun halfArcRight(cx: Float, cy: Float, r: Float, paint: Paint): PaintShape {
            return PaintShape(TYPE_ARC, paint, RectF(cx-r, cy-r, cx+r, cy+r), 270f, 180f)
        }

        @JvmStatic
        fun halfArcRect(x1: Float, x2: Float, cy: Float, r: Float, paint: Paint): List<PaintShape> {
            val list = ArrayList<PaintShape>()
            list.add(halfArcLeft(x1, cy, r, paint))
            // For x1=10, x2=50, cy=20, r=5, the band spans y 15..25 and the caps extend to x 5 and
            // 55.
            list.add(rect(x1, x2, cy-r, cy+r, paint))
            list.add(halfArcRight(x2, cy, r, paint))
            return list
        }
    }
}
