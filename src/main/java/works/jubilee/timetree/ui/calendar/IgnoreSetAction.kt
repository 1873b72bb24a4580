/*
 * A callback that takes a set of FirstDayOfWeek values and discards it.
 */
package works.jubilee.timetree.ui.calendar

import lt.FirstDayOfWeek

private object IgnoreSetAction : (Set<FirstDayOfWeek>) -> Unit {
    override fun invoke(it: Set<FirstDayOfWeek>) = Unit
}
