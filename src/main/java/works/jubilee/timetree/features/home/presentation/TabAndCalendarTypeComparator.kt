/*
 * Equality check on two home screen states that compares only currentTab and calendarType and
 * ignores the other fields.
 */
package works.jubilee.timetree.features.home.presentation

import works.jubilee.timetree.features.home.presentation.HomeScreenViewModel.HomeScreenState

internal object TabAndCalendarTypeComparator : (HomeScreenState, HomeScreenState) -> Boolean {
    /**
     * True only when both fields match.
     */
    override fun invoke(
        old: HomeScreenState,
        new: HomeScreenState,
    ): Boolean = old.currentTab == new.currentTab && old.calendarType == new.calendarType
}
