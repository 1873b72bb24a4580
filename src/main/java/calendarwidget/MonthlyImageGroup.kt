/*
 * Pairs a year-month with its images, as built by CalendarImages.monthlyImages.
 */
package calendarwidget

import org.threeten.bp.YearMonth as YearMonth2
data class MonthlyImageGroup(
    val yearMonth: YearMonth2,
    val images: List<CalendarImage>
) {

  override fun toString(): String =
      "MonthlyGroupedSyveMexImages(yearMonth=$yearMonth, images=$images)"
}
