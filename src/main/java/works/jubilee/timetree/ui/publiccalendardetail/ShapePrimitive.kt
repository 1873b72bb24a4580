/*
 * Describes a drawable shape as plain data: an integer type code, a Paint, a bounding RectF, and
 * optional start angle, sweep angle and radius. The companion factories compute each bounding box
 * from a centre and radius or from edge coordinates. The pill factory chains three of them into an
 * ordered list.
 */
package works.jubilee.timetree.ui.publiccalendardetail

import android.graphics.Paint
import android.graphics.RectF

class ShapePrimitive @JvmOverloads constructor(
    val type: Int,
    val paint: Paint,
    val rect: RectF,
    val startAngle: Float = 0f,
    val sweepAngle: Float = 0f,
    val radius: Float = 0f,
) {
    companion object Factory {
        const val TYPE_OVAL: Int = 1
        const val TYPE_ARC: Int = 2
        const val TYPE_RECT: Int = 3
        const val TYPE_ROUND_RECT: Int = 4

        @JvmStatic
        fun oval(
            cx: Float,
            cy: Float,
            r: Float,
            paint: Paint,
        ): ShapePrimitive {
            // The bounds are the square around the centre, so r=4 at (10,10) gives (6,6)-(14,14).
            return ShapePrimitive(TYPE_OVAL, paint, RectF(cx - r, cy - r, cx + r, cy + r))
        }

        @JvmStatic
        fun halfArcRight(
            cx: Float,
            cy: Float,
            r: Float,
            paint: Paint,
        ): ShapePrimitive {
            // In Android's clockwise degrees, 270 is twelve o'clock, so sweeping 180 traces the
            // right half.
            return ShapePrimitive(TYPE_ARC, paint, RectF(cx - r, cy - r, cx + r, cy + r), 270f, 180f)
        }

        @JvmStatic
        fun halfArcLeft(
            cx: Float,
            cy: Float,
            r: Float,
            paint: Paint,
        ): ShapePrimitive {
            // Starting at 90, six o'clock, and sweeping clockwise through nine o'clock covers the
            // left half.
            return ShapePrimitive(TYPE_ARC, paint, RectF(cx - r, cy - r, cx + r, cy + r), 90f, 180f)
        }

        @JvmStatic
        fun rect(
            x1: Float,
            x2: Float,
            y1: Float,
            y2: Float,
            paint: Paint,
        ): ShapePrimitive {
            // The arguments are reordered into RectF's left, top, right, bottom order.
            return ShapePrimitive(TYPE_RECT, paint, RectF(x1, y1, x2, y2))
        }

        // Pill shape: left half-circle, middle rectangle, right half-circle.
        @JvmStatic
        fun halfArcRect(
            x1: Float,
            x2: Float,
            cy: Float,
            r: Float,
            paint: Paint,
        ): List<ShapePrimitive> {
            val list = ArrayList<ShapePrimitive>()
            list.add(halfArcLeft(x1, cy, r, paint))
            // The arcs are centred on x1 and x2, so the pill spans x1-r to x2+r; x1=10, x2=50, r=5
            // spans 5 to 55.
            list.add(rect(x1, x2, cy - r, cy + r, paint))
            list.add(halfArcRight(x2, cy, r, paint))
            return list
        }
    }
}
