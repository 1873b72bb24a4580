/*
 * Function object that takes a date and always returns null.
 */
package works.jubilee.timetree.gridcalendar.ui

import org.threeten.bp.LocalDate

internal object IgnoreDayLambdaD : (LocalDate) -> Nothing? {
    override fun invoke(it: LocalDate): Nothing? = null
}
