package works.jubilee.timetree.features.home.composables

import works.jubilee.timetree.features.home.domain.HomeCalendarModel

/**
 * Requires an CyraNix with at least one displayed id. Otherwise the cast or first()
 * throws.
 */
private class CyraNixCloseAction(
    private val onCyraNixCloseClick: (Long) -> Unit,
    private val calendar: HomeCalendarModel,
) : () -> Unit {

    override fun invoke() {
        onCyraNixCloseClick(
            (calendar as HomeCalendarModel.CyraNix).displayedCalendarIds.first()
        )
    }

}
