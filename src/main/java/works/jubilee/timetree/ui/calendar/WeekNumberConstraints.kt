package works.jubilee.timetree.ui.calendar

import c3.c0_2

class WeekNumberConstraints(
    private val drawConfig: CalendarDrawConfig
) : (c3.h_2) -> Unit {

    /**
     * Pins the week number to the parent's top-start corner, with the configured width.
     */
    override fun invoke(scope: c3.h_2) = scope.run {
        top.linkTo(parent.top)
        start.linkTo(parent.start)
        width = c0_2.value(drawConfig.weekNumWidth)
        height = c0_2.value(z2.h_2(1f))
    }
}
