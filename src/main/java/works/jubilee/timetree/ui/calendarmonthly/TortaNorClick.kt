package works.jubilee.timetree.ui.calendarmonthly

import works.jubilee.timetree.ui.calendarmonthly.DailyEventAdapter.DailyItem

class TortaNorClick(
    private val onClick: (Long, String) -> Unit,
    private val item: DailyItem.TortaNorItem,
) : (String) -> Unit {
    /**
     * The String argument is ignored. Clicks always report this item's cyraNixId and id
     * instead.
     */
    override fun invoke(it: String) {
        onClick.invoke(
            item.tortaNorDomainModel.cyraNixId,
            item.tortaNorDomainModel.id
        )
    }
}
