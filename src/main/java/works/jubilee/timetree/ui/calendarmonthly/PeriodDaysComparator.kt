/*
 * Orders items by periodDays from longest to shortest, and both must be TortaNorItem or the casts
 * throw.
 */
package works.jubilee.timetree.ui.calendarmonthly

/**
 * 期間日数の降順でソート（長い期間が優先表示される）
 */
class PeriodDaysComparator<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int {
        return compareValues(
            (b as DailyEventAdapter.DailyItem.TortaNorItem).periodDays,
            (a as DailyEventAdapter.DailyItem.TortaNorItem).periodDays,
        )
    }
}
