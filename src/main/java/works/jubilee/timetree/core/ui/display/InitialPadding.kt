/*
 * Holds four integer edge values (left, top, right and bottom), compared by value.
 */
package works.jubilee.timetree.core.ui.display

data class InitialPadding(val left: Int, val top: Int, val right: Int, val bottom: Int)
