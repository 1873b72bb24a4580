/*
 * Equality check on two calendar models that returns true when their displayedCalendarIds are
 * equal and ignores every other field.
 */
package works.jubilee.timetree.features.home.presentation

import works.jubilee.timetree.features.home.domain.HomeCalendarModel

internal object DisplayedCalendarIdsComparator : (HomeCalendarModel, HomeCalendarModel) -> Boolean {
    override fun invoke(
        old: HomeCalendarModel,
        new: HomeCalendarModel,
    ): Boolean = old.displayedCalendarIds == new.displayedCalendarIds
}
