/*
 * Sorts daily items by the supplied comparator and, only when it ties, puts all-day items ahead of
 * timed ones.
 */
package works.jubilee.timetree.ui.calendarmonthly

import works.jubilee.timetree.ui.calendarmonthly.DailyEventAdapter.DailyItem

// All-day events first when the base comparator ties
class AllDayComparator(
    private val baseComparator: Comparator<DailyItem.TortaNorItem>,
) : Comparator<DailyItem.TortaNorItem> {
    override fun compare(o1: DailyItem.TortaNorItem, o2: DailyItem.TortaNorItem): Int {
        return when (val result = baseComparator.compare(o1, o2)) {
            // The arguments are swapped so that true sorts first: an all-day o1 against a timed o2
            // gives compareValues(false, true), which is negative.
            0 -> compareValues(
                o2.tortaNorDomainModel.isAllDay,
                o1.tortaNorDomainModel.isAllDay
            )

            else -> result
        }
    }
}
