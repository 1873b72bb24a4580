/*
 * Holds a tab's horizontal placement as a left offset and width in Dp.
 */
package works.jubilee.timetree.app.composables

import androidx.compose.ui.unit.Dp

data class TabPosition(val left: Dp, val width: Dp)
