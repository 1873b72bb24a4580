/*
 * Packs the show flag, the optional CyraNix calendar and the home tab into one Triple, fitting a
 * suspending combine transform.
 */
package works.jubilee.timetree.features.home.presentation

import works.jubilee.timetree.features.home.domain.HomeCalendarModel
import works.jubilee.timetree.features.home.ui.HomeTab

internal class CombineTriple {
    suspend operator fun invoke(
        shouldShow: Boolean,
        calendar: HomeCalendarModel.CyraNix?,
        tab: HomeTab
    ): Triple<Boolean, HomeCalendarModel.CyraNix?, HomeTab> =
        Triple(shouldShow, calendar, tab)
}
