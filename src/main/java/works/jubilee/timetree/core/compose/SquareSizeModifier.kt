/*
 * Lays out a child inside a square whose side is the child's larger measured side, offsetting the
 * child by position times the leftover space on each axis. When the incoming minimums exceed the
 * smaller maximum, the constraints pass through unchanged and the child keeps its own size at the
 * origin. Equality and hash depend only on position, so two modifiers with equal positions compare
 * equal regardless of their inspector info.
 */
package works.jubilee.timetree.core.compose

import androidx.compose.ui.layout.LayoutModifier
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.platform.InspectorInfo
import androidx.compose.ui.platform.InspectorValueInfo
import androidx.compose.ui.unit.Constraints

internal class SquareSizeModifier(
    val position: Float,
    inspectorInfo: InspectorInfo.() -> Unit,
) : InspectorValueInfo(inspectorInfo), LayoutModifier {

    override fun MeasureScope.measure(
        measurable: Measurable,
        constraints: Constraints
    ): MeasureResult {
        // Example: max 300x200 with min 0x0 gives maxDimension 200 and minDimension 0, so
        // needsSquare is true and the child is capped at 200 on both sides.
        val maxDimension = minOf(constraints.maxWidth, constraints.maxHeight)
        val minDimension = maxOf(constraints.minWidth, constraints.minHeight)
        val needsSquare = minDimension <= maxDimension

        val target = if (needsSquare) {
            constraints.copy(
                maxWidth = maxDimension,
                maxHeight = maxDimension,
            )
        } else {
            constraints
        }
        val measured = measurable.measure(target)
        return if (needsSquare) {
            // Square of the larger side; the child is placed inside it at the relative position
            val dimension = maxOf(measured.width, measured.height)
            return layout(dimension, dimension) {

                // Example: dimension 100, child width 60 and position 0.5 give x = 20, while
                // position 0 pins the child to the start and 1 pins it to the end; placeRelative
                // mirrors x in right-to-left layouts.
                val x = ((dimension - measured.width) * position).toInt()
                val y = ((dimension - measured.height) * position).toInt()

                measured.placeRelative(
                    x = x,
                    y = y,
                )
            }
        } else {
            // Square fallback: the reported size matches the child's own measured size.
            layout(measured.width, measured.height) {
                measured.placeRelative(
                    x = 0,
                    y = 0,
                )
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        val otherModifier = other as? SquareSizeModifier ?: return false
        return position == otherModifier.position
    }

    override fun hashCode(): Int {
        return position.hashCode()
    }
}
