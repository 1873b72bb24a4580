package works.jubilee.timetree.gridcalendar.ui

import mh.f_2

/**
 * Returns null for every day, whatever day is passed in.
 */
internal object IgnoreDayLambdaE : (f_2) -> Nothing? {
    override fun invoke(it: f_2): Nothing? = null
}
