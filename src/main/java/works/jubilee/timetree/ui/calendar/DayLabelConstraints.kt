package works.jubilee.timetree.ui.calendar

import c3.c0_2

class DayLabelConstraints(
    private val idx: Int,
    private val showWeekNumber: Boolean,
    private val weekNumber: c3.i_2,
    private val labelRefs: List<Pair<c3.i_2, c3.i_2>>
) : (c3.h_2) -> Unit {
    override fun invoke(scope: c3.h_2) = scope.run {
        top.linkTo(parent.top)
        // The first label starts after the week number column when it is shown, and otherwise at
        // the parent's start.
        if (idx == 0 && showWeekNumber) {
            start.linkTo(weekNumber.end)
        } else if (idx == 0) {
            start.linkTo(parent.start)
        } else {
            start.linkTo(labelRefs[idx - 1].first.end)
        }
        // Each label links to its neighbours, forming a chain. Weight 1 with fillToConstraints
        // splits the width evenly.
        if (idx < labelRefs.size - 1) {
            end.linkTo(labelRefs[idx + 1].first.start)
        } else {
            end.linkTo(parent.end)
        }
        width =
            c0_2.fillToConstraints
        height =
            c0_2.wrapContent
        horizontalChainWeight = 1f
    }
}
