/*
 * Describes a shape whose top-end corner is cut diagonally by a percentage of the shape's smaller
 * side, while the other three corners stay square. Building the outline and copying are both
 * handed to a CutCornerShape made from the same corner sizes, so the drawing follows Compose's
 * standard cut-corner geometry.
 */
package works.jubilee.timetree.ui.calendar

import androidx.compose.foundation.shape.CornerBasedShape
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.CutCornerShape
import r1.Size
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection

/**
 * 切り取りがされている図形
 * */
internal class CutPercentShape(
    /**
     * 0 ~ 100 の値を指定します。
     * */
    cutPercent: Int,
) : CornerBasedShape(
    CornerSize(Dp(0f)),
    CornerSize(cutPercent),
    CornerSize(Dp(0f)),
    CornerSize(Dp(0f)),
) {
    /**
     * Built from the inherited corner sizes, so only its top-end corner is cut, matching the
     * superclass.
     */
    private val cutCornerShape = CutCornerShape(topStart, topEnd, bottomEnd, bottomStart)

    override fun createOutline(
        size: Size,
        topStart: Float,
        topEnd: Float,
        bottomEnd: Float,
        bottomStart: Float,
        layoutDirection: LayoutDirection,
    ) = cutCornerShape.createOutline(
        size,
        topStart,
        topEnd,
        bottomEnd,
        bottomStart,
        layoutDirection,
    )

    /**
     * The result is a CutCornerShape with the given corners, not a CutPercentShape.
     */
    override fun copy(
        topStart: CornerSize,
        topEnd: CornerSize,
        bottomEnd: CornerSize,
        bottomStart: CornerSize,
    ): CutCornerShape {
        return cutCornerShape.copy(
            topStart,
            topEnd,
            bottomEnd,
            bottomStart,
        )
    }
}
