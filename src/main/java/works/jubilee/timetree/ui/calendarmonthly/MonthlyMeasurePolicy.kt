/*
 * Compose MeasurePolicy that hands measuring and placing to a ConstraintMeasurer, using the given
 * constraint set and optimization level. Each measure pass fills a fresh placeables map, and its
 * own layout block then reads that map.
 */
package works.jubilee.timetree.ui.calendarmonthly

import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.runtime.State
import androidx.compose.ui.unit.Constraints
import v1.ConstraintMeasurer
import v1.ConstraintSetState

/*
 * MeasurePolicy that measures and places the children with a ConstraintMeasurer
 */
class MonthlyMeasurePolicy constructor(
    private val contentTracker: State<Int>,
    internal val measurer: ConstraintMeasurer,
    private val constraintSet: ConstraintSetState,
    private val optimizationLevel: Int,
    private val remeasureRequesterState: State<Any>
) : MeasurePolicy {

    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        // The map is local to each pass, so placeables from an earlier measure are never reused at
        // layout.
        val placeables = mutableMapOf<Measurable, Placeable>()
        contentTracker.value // Read/invalidate for changes to the contents

        // performMeasure receives the empty map along with the layout direction. The size it
        // returns sets this layout's width and height.
        val size = measurer.performMeasure(
            constraints, layoutDirection, constraintSet, measurables, placeables, optimizationLevel
        )

        remeasureRequesterState.value // Read for invalidation
        return layout(size.width, size.height) {
            // Placement runs in the layout block and reads the same placeables map that was filled
            // during measure.
            measurer.performLayout(this, measurables, placeables)
        }
    }
}
