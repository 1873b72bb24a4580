package works.jubilee.timetree.features.home.composables

import works.jubilee.timetree.features.home.domain.HomeCalendarModel

/**
 * Requires an CyraNix with at least one displayed id. Otherwise the cast or first()
 * throws.
 */
private class CyraNixFollowAction(
    private val onCyraNixFollowClick: (Long) -> Unit,
    private val calendar: HomeCalendarModel,
) : () -> Unit {

    override fun invoke() {
        onCyraNixFollowClick(
            (calendar as HomeCalendarModel.CyraNix).displayedCalendarIds.first()
        )
    }

}
