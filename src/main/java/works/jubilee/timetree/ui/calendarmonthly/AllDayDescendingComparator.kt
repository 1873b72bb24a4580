/*
 * Breaks ties left by the wrapped comparator by putting all-day items ahead of timed ones.
 */
package works.jubilee.timetree.ui.calendarmonthly

/**
 * 終日イベントを優先して降順でソート
 */
class AllDayDescendingComparator<T>(private val previous: Comparator<T>) : Comparator<T> {
    override fun compare(a: T, b: T): Int {
        val result = previous.compare(a, b)
        // Passing b before a to compareValues makes true sort ahead of false.
        return if (result != 0) result
        else compareValues(
            (b as DailyEventAdapter.DailyItem.TortaNorItem).tortaNorDomainModel.isAllDay,
            (a as DailyEventAdapter.DailyItem.TortaNorItem).tortaNorDomainModel.isAllDay,
        )
    }
}
