package works.jubilee.timetree.gridcalendar.ui

import mh.f_2

/**
 * Always yields null, so no day gets a result from it.
 */
internal object IgnoreDayLambdaD : (f_2) -> Nothing? {
    override fun invoke(it: f_2): Nothing? = null
}
