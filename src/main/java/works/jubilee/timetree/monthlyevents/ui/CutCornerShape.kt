/*
 * Defines a rectangle shape whose top end corner alone is cut diagonally and whose other three
 * corners stay square. The corner sizes live in the CornerBasedShape base class, and building the
 * outline and copying are both handed to a CutCornerShape made from those same sizes.
 */
package works.jubilee.timetree.monthlyevents.ui

import androidx.compose.foundation.shape.CornerBasedShape
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.CutCornerShape
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp

/**
 * A shape describing the corner angle cut at the top end corner of the rectangle.
 */
internal class TopEndCutCornerShape(cutPercent: Int) :
    CornerBasedShape(
        CornerSize(0.dp),
        CornerSize(cutPercent),
        CornerSize(0.dp),
        CornerSize(0.dp),
    ) {
    /**
     * Built from the base class's corner properties, which the base constructor has already set,
     * so it holds the same four sizes.
     */
    private val cutCornerShape = CutCornerShape(topStart, topEnd, bottomEnd, bottomStart)

    /**
     * The base class turns each CornerSize into pixels before this call. For example, a cutPercent
     * of 20 on a 100×50 size gives topEnd 10, since percent sizes use the shorter side.
     */
    override fun createOutline(
        size: Size,
        topStart: Float,
        topEnd: Float,
        bottomEnd: Float,
        bottomStart: Float,
        layoutDirection: LayoutDirection,
    ): Outline = cutCornerShape.createOutline(size, topStart, topEnd, bottomEnd, bottomStart, layoutDirection)

    /**
     * Returns a plain CutCornerShape rather than a TopEndCutCornerShape, so a copy keeps the given
     * sizes but not this class's type.
     */
    override fun copy(
        topStart: CornerSize,
        topEnd: CornerSize,
        bottomEnd: CornerSize,
        bottomStart: CornerSize,
    ): CutCornerShape =
        cutCornerShape.copy(
            topStart,
            topEnd,
            bottomEnd,
            bottomStart,
        )
}
