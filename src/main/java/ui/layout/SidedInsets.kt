/*
 * Wraps another Insets and decides for each edge, from the Sides flags, whether to pass the
 * wrapped value through. Top and bottom each check one fixed flag. Left and right pick their flag
 * from the layout direction, so the same physical edge can be kept in Ltr yet dropped in Rtl.
 * Equality, hash and text form all come from the wrapped insets and sides.
 */
package ui.layout

import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

/**
 * Applies only those sides of [insets] that are selected by [sides]; the other sides are 0.
 */
private class SidedInsets(
    val insets: Insets,
    val sides: Sides,
) : Insets {
    override fun getLeft(density: Density, layoutDirection: LayoutDirection): Int {
        // For example, in Rtl with only AllowLeftInLtr set, this returns 0, even though an Ltr
        // layout would get the wrapped left inset.
        val flag = if (layoutDirection == LayoutDirection.Ltr) {
            Sides.AllowLeftInLtr
        } else {
            Sides.AllowLeftInRtl
        }
        return if (sides.hasAny(flag)) insets.getLeft(density, layoutDirection) else 0
    }

    override fun getRight(density: Density, layoutDirection: LayoutDirection): Int {
        val flag = if (layoutDirection == LayoutDirection.Ltr) {
            Sides.AllowRightInLtr
        } else {
            Sides.AllowRightInRtl
        }
        return if (sides.hasAny(flag)) insets.getRight(density, layoutDirection) else 0
    }

    override fun getTop(density: Density): Int {
        return if (sides.hasAny(Sides.Top)) insets.getTop(density) else 0
    }

    override fun getBottom(density: Density): Int {
        return if (sides.hasAny(Sides.Bottom)) insets.getBottom(density) else 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SidedInsets) return false
        if (insets == other.insets && sides == other.sides) return true
        return false
    }

    override fun hashCode(): Int {
        var result = insets.hashCode()
        // The multiplier 31 mixes the two hashes, matching the two fields that equals compares.
        result = 31 * result + sides.hashCode()
        return result
    }

    override fun toString(): String {
        return "($insets only ${sides.toString()})"
    }
}
