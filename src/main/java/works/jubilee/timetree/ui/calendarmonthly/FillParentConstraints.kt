/*
 * Constraint lambda that pins a child's start and end to the parent's start and end and matches
 * the parent's height.
 */
package works.jubilee.timetree.ui.calendarmonthly

import v1.ConstraintDimensions
import v1.ConstraintScope

internal class FillParentConstraints(private val ignorePadding: Boolean) : (ConstraintScope) -> Unit {
    override fun invoke(scope: ConstraintScope) {
        with(scope) {
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            height = ConstraintDimensions.matchParent
            // When ignorePadding is false, the width is fillToConstraints and is sized by the
            // start and end links instead of matching the parent.
            width = if (ignorePadding) ConstraintDimensions.matchParent else ConstraintDimensions.fillToConstraints
        }
    }
}
