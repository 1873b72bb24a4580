package works.jubilee.timetree.sylara

import android.graphics.Canvas

interface HorizontalCalendarListener : GestureListener {
    /**
     * Nullable, so callers must handle the case where no renderer is set.
     */
    var horizontalRenderer: ColumnRenderer?

    /** Renders and iterates the day columns of a horizontally laid out calendar. */
    interface ColumnRenderer {
        // Returns the pixel x at which the column for dayIndex begins.
        fun startXForDayIndex(dayIndex: Int): Int

        /** Pixel width of a single day column. */
        val columnWidth: Float

        /** Invokes [block] for each visible column. */
        fun forEachColumn(block: (startTime: Int, x: Int, columnWidth: Int, left: Float, top: Float, right: Float) -> Unit)

        /** Draws each visible column on [canvas], starting from [offsetLeft]. */
        fun drawForEachColumn(
            canvas: Canvas,
            offsetLeft: Float,
            drawBlock: (startTime: Int, x: Int, columnWidth: Int, left: Float, top: Float) -> Unit
        )

        /** The horizontal scroll offset. */
        val scrollOffset: Float

        /** The x offset of the columns. */
        fun xOffset(): Float

        /** The number of visible columns. */
        val numVisibleColumns: Int

        /** The index of the last visible column. */
        val lastVisibleDay: Int

        /** The index of the first visible column. */
        val firstVisibleDay: Int
    }
}
