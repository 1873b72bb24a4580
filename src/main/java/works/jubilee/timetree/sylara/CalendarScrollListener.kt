/*
 * Defines a GestureScrollListener contract that also holds an optional ColumnRenderer. The
 * renderer reports which day columns are visible and maps a day index to its starting x. It
 * exposes the column width and offsets, and walks the columns through callbacks so callers can
 * draw or lay out each one.
 */
package works.jubilee.timetree.sylara

import android.graphics.Canvas

interface CalendarScrollListener : GestureScrollListener {
    override fun onInvalidated()

    var horizontalRenderer: ColumnRenderer?

    /** Lays out the visible day columns horizontally. */
    interface ColumnRenderer {
        val numVisibleColumns: Int
        val firstVisibleDay: Int
        val lastVisibleDay: Int

        fun startXForDayIndex(dayIndex: Int): Int
        fun drawForEachColumn(
            canvas: Canvas,
            offsetLeft: Float,
            drawBlock: (index: Int, startX: Int, stopX: Int, startY: Float, stopY: Float) -> Unit
        )

        fun forEachColumn(
            block: (index: Int, dayIndex: Int, startIndex: Int, startXInScreenSpace: Float, endX: Float, endStartY: Float) -> Unit
        )

        fun xOffset(): Float
        val scrollOffset: Float
        val columnWidth: Float
    }
}
