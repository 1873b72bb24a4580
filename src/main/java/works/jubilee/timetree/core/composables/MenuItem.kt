/*
 * Holds a menu entry's title and icon as Int values, with the icon defaulting to 0.
 */
package works.jubilee.timetree.core.composables

data class MenuItem(val title: Int, val icon: Int = 0)
