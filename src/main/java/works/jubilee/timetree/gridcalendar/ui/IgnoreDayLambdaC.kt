package works.jubilee.timetree.gridcalendar.ui

import mh.f_2

/**
 * Returns null for every day; the argument is never read.
 */
internal object IgnoreDayLambdaC : (f_2) -> Nothing? {
    override fun invoke(it: f_2): Nothing? = null
}
