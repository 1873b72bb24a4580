/*
 * Single-method interface supplying the day/night theme manager, usable as a lambda.
 */
package works.jubilee.timetree.core.ui.view

import works.jubilee.timetree.core.theming.material.DayNightThemeManager

fun interface MaterialThemeProvider2 {
    fun materialThemer(): DayNightThemeManager
}
