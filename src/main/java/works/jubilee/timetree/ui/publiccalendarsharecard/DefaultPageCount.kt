/*
 * Supplies a fixed page count of two, which matches pages 0 and 1 that HorizontalPagerContent
 * fills.
 */
package works.jubilee.timetree.ui.publiccalendarsharecard

internal object DefaultPageCount : () -> Int {
  override fun invoke(): Int = 2
}
