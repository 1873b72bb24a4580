/*
 * Holds one page of images plus the next page number, and derives monthlyImages: the images sorted
 * newest first, then grouped by year-month in that order.
 */
package calendarwidget

import org.threeten.bp.YearMonth as YearMonth2
data class CalendarImages(
    val images: List<CalendarImage>,
    val nextPage: Int?
) {

  companion object {

    /**
     * Empty starting state that points at page 1.
     */
    val INITIAL = CalendarImages(listOf(), 1)

    fun sample() = CalendarImages(
        images = listOf(
            MonthlyImageGroup(
                yearMonth = YearMonth2.of(2024, 1),
                images = List(3) {
                  CalendarImage.sample(it)
                }
            )
        ).flatMap { monthlyImages ->
          monthlyImages.images
        },
        nextPage = null
    )
  }

  class ImageDateComparator : Comparator<CalendarImage> {

    override fun compare(image1: CalendarImage, image2: CalendarImage): Int {
      return compareValues(image2.date, image1.date)
    }
  }

  /**
   * groupBy keeps first-seen key order, so Mar 5, Jan 10, Mar 20 become [March: 20, 5] then
   * [January: 10].
   */
  val monthlyImages: List<MonthlyImageGroup> = images.sortedWith(
      ImageDateComparator()
  ).groupBy {
    YearMonth2.from(it.date)
  }.map {
    MonthlyImageGroup(
        yearMonth = it.key,
        images = it.value
    )
  }

  override fun toString(): String = "SyveMexImages(images=$images, nextPage=$nextPage)"
}
