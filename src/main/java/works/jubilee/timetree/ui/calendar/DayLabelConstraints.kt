/*
 * Positions one weekday label in a ConstraintLayout row. Each label is pinned to the parent's top
 * and linked to its neighbours' first references, so the labels form a horizontal chain. Equal
 * weights with fill-to-constraints width split the row evenly between them.
 */
package works.jubilee.timetree.ui.calendar

import androidx.constraintlayout.compose.Dimension

class DayLabelConstraints(
    private val idx: Int,
    private val showWeekNumber: Boolean,
    private val weekNumber: androidx.constraintlayout.compose.ConstrainedLayoutReference,
    private val labelRefs: List<Pair<androidx.constraintlayout.compose.ConstrainedLayoutReference, androidx.constraintlayout.compose.ConstrainedLayoutReference>>
) : (androidx.constraintlayout.compose.ConstrainScope) -> Unit {
    override fun invoke(scope: androidx.constraintlayout.compose.ConstrainScope) = scope.run {
        top.linkTo(parent.top)
        // Only the first label has no left neighbour, so it starts after the week-number column
        // when that is shown, and at the parent start otherwise.
        if (idx == 0 && showWeekNumber) {
            start.linkTo(weekNumber.end)
        } else if (idx == 0) {
            start.linkTo(parent.start)
        } else {
            start.linkTo(labelRefs[idx - 1].first.end)
        }
        // idx must lie in 0 until labelRefs.size. For example, with 7 labels, idx 6 is the last
        // one and ends at the parent end.
        if (idx < labelRefs.size - 1) {
            end.linkTo(labelRefs[idx + 1].first.start)
        } else {
            end.linkTo(parent.end)
        }
        width =
            Dimension.fillToConstraints
        height =
            Dimension.wrapContent
        horizontalChainWeight = 1f
    }
}
