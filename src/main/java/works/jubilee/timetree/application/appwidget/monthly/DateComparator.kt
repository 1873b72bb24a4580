/*
 * Orders LocalDateWithHoliday values by ascending date only; holiday data never affects the order.
 */
package works.jubilee.timetree.application.appwidget.monthly

class DateComparator : Comparator<MonthlyWidgetManager.LocalDateWithHoliday> {
  override fun compare(o1: MonthlyWidgetManager.LocalDateWithHoliday, o2: MonthlyWidgetManager.LocalDateWithHoliday): Int {
    return compareValues(o1.date, o2.date)
  }
}
