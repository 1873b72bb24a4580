/*
 * Breaks ties left by the wrapped comparator by ordering items from earliest to latest start time.
 */
package works.jubilee.timetree.ui.calendarmonthly

/**
 * 開始日時の昇順でソート
 */
class StartAtComparator<T>(private val previous: Comparator<T>) : Comparator<T> {
    override fun compare(a: T, b: T): Int {
        val result = previous.compare(a, b)
        // A non-zero result from the wrapped comparator always wins.
        return if (result != 0) result
        else compareValues(
            (a as DailyEventAdapter.DailyItem.TortaNorItem).tortaNorDomainModel.startAt,
            (b as DailyEventAdapter.DailyItem.TortaNorItem).tortaNorDomainModel.startAt,
        )
    }
}
