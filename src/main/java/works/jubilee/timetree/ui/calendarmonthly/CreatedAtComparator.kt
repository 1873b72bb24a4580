/*
 * Breaks ties left by the wrapped comparator by ordering items from earliest to latest creation
 * time.
 */
package works.jubilee.timetree.ui.calendarmonthly

/**
 * 作成日時の昇順でソート
 */
class CreatedAtComparator<T>(private val previous: Comparator<T>) : Comparator<T> {
    override fun compare(a: T, b: T): Int {
        val result = previous.compare(a, b)
        // Both items must be TortaNorItem, or the casts throw ClassCastException.
        return if (result != 0) result
        else compareValues(
            (a as DailyEventAdapter.DailyItem.TortaNorItem).tortaNorDomainModel.createdAt,
            (b as DailyEventAdapter.DailyItem.TortaNorItem).tortaNorDomainModel.createdAt,
        )
    }
}
