/*
 * Orders DatesOfWeek values by ascending weekIndex; no other field affects the order.
 */
package works.jubilee.timetree.application.appwidget.monthly

class WeekIndexComparator : Comparator<MonthlyWidgetManager.DatesOfWeek> {
  override fun compare(o1: MonthlyWidgetManager.DatesOfWeek, o2: MonthlyWidgetManager.DatesOfWeek): Int {
    return compareValues(o1.weekIndex, o2.weekIndex)
  }
}
