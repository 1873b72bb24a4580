/*
 * Pins the week-number column to the parent's top-start corner, with the configured width and a
 * fixed 1 dp height. DayLabelConstraints starts the first label at this column's end.
 */
package works.jubilee.timetree.ui.calendar

import androidx.constraintlayout.compose.Dimension

class WeekNumberConstraints(
    private val drawConfig: CalendarDrawConfig
) : (androidx.constraintlayout.compose.ConstrainScope) -> Unit {

    override fun invoke(scope: androidx.constraintlayout.compose.ConstrainScope) = scope.run {
        top.linkTo(parent.top)
        start.linkTo(parent.start)
        width = Dimension.value(drawConfig.weekNumWidth)
        height = Dimension.value(androidx.compose.ui.unit.Dp(1f))
    }
}
