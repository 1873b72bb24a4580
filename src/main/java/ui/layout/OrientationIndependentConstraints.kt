package ui.layout

import androidx.compose.foundation.gestures.Orientation
import androidx.compose.ui.unit.Constraints

/**
 * This is constraints that is considered to be indepedent from an orientation
 * such as vertical and horizontal.
 */
@JvmInline
value class OrientationIndependentConstraints private constructor(
    private val value: Constraints
) {
    /**
     * The wrapped Constraints always holds main-axis values in its width slots and cross-axis
     * values in its height slots, whatever the orientation.
     */
    val mainAxisMin: Int get() = value.minWidth
    val mainAxisMax: Int get() = value.maxWidth
    val crossAxisMin: Int get() = value.minHeight
    val crossAxisMax: Int get() = value.maxHeight

    /**
     * Arguments go straight into those slots with no orientation swap.
     */
    constructor(
        mainAxisMin: Int,
        mainAxisMax: Int,
        crossAxisMin: Int,
        crossAxisMax: Int,
    ) : this(Constraints(mainAxisMin, mainAxisMax, crossAxisMin, crossAxisMax))

    /**
     * @param c [Constraints] object in orientation dependent manner
     * @param orientation Main axis orientation to take into account
     */
    constructor(
        c: Constraints,
        orientation: Orientation,
    ) : this(
        if (orientation == Orientation.Horizontal) c.minWidth else c.minHeight,
        if (orientation == Orientation.Horizontal) c.maxWidth else c.maxHeight,
        if (orientation == Orientation.Horizontal) c.minHeight else c.minWidth,
        if (orientation == Orientation.Horizontal) c.maxHeight else c.maxWidth,
    )

    /**
     * Defaults read the raw slots, which are already main and cross values, so omitted arguments
     * keep their current value.
     */
    fun copy(
        mainAxisMin: Int = value.minWidth,
        mainAxisMax: Int = value.maxWidth,
        crossAxisMin: Int = value.minHeight,
        crossAxisMax: Int = value.maxHeight,
    ): OrientationIndependentConstraints = OrientationIndependentConstraints(
        mainAxisMin,
        mainAxisMax,
        crossAxisMin,
        crossAxisMax,
    )

    /**
     * Given an orientation it returns maximum width constraint when it's orientation
     * independent
     */
    fun maxWidth(orientation: Orientation): Int =
        if (orientation == Orientation.Horizontal) value.maxWidth else value.maxHeight

    /**
     * Given an orientation it returns maximum height constraint when it's orientation
     * independent
     */
    fun maxHeight(orientation: Orientation): Int =
        if (orientation == Orientation.Horizontal) value.maxHeight else value.maxWidth

    /**
     * @param orientation Main axis orientation to take into account
     * @return [Constraints] object in orientation dependent manner
     */
    fun toBoxConstraints(orientation: Orientation): Constraints =
        if (orientation == Orientation.Horizontal) {
            Constraints(
                value.minWidth,
                value.maxWidth,
                value.minHeight,
                value.maxHeight,
            )
        } else {
            // Vertical means the main axis is height, so the slots are swapped back. For example,
            // main 0..100 and cross 0..50 become width 0..50 and height 0..100.
            Constraints(
                value.minHeight,
                value.maxHeight,
                value.minWidth,
                value.maxWidth,
            )
        }

    /**
     * Raises the cross-axis minimum to its maximum so content fills the cross axis. An unbounded
     * maximum (Int.MAX_VALUE) keeps the existing minimum, since it cannot be met.
     */
    fun stretchCrossAxis(): OrientationIndependentConstraints = OrientationIndependentConstraints(
        value.minWidth,
        value.maxWidth,
        if (value.maxHeight != Int.MAX_VALUE) value.maxHeight else value.minHeight,
        value.maxHeight,
    )
}
