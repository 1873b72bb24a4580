/*
 * Returns a receiver lambda that is true only when the Int is above zero.
 */
package works.jubilee.timetree.ui.eventdetail

private fun PositiveCountPredicate(): Int.() -> Boolean = {
    this > 0
}
