/*
 * Pairs a calendar date with its on-screen bounds, copying the four edges out of the rectangle.
 */
package works.jubilee.timetree.ui.calendarmonthly

import android.graphics.Rect

data class DropItem(
    val year: Int,
    val month: Int,
    val day: Int,
    val rect: Rect,
) {
    /**
     * Copied once at construction, so later changes to the mutable rect do not update these.
     */
    val left: Int = rect.left
    val top: Int = rect.top
    val right: Int = rect.right
    val bottom: Int = rect.bottom
}
