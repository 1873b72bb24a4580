package works.jubilee.timetree.sylara

import android.graphics.Canvas

/**
 * Implementers hold the renderer and also receive gesture callbacks; onInvalidated has no default,
 * so each host must supply it.
 */
interface VerticalRenderHost : GestureScrollListener {

    var verticalRenderer: VerticalRenderer?

    override fun onInvalidated()

    /**
     * Times passed to and returned from these methods are in minutes.
     */
    interface VerticalRenderer {
        fun startTime(): Int
        fun endTime(): Int

        fun adjustedDuration(start: Int, end: Int): Int
        fun contentPaddingBottom(): Float
        fun contentPaddingTop(): Float
        fun countPerDay(intervalInMins: Int): Int

        /** Invokes [drawBlock] for each vertical interval.  */
        fun drawForEachVerticalInterval(
            canvas: Canvas,
            interval: Int,
            offsetTop: Float = 0f,
            drawBlock: (interval: Int) -> Unit
        )

        fun heightForDuration(start: Int, end: Int): Float

        fun scrollOffsetToContentPadding(): Float

        fun yOffset(): Float

        /** A time, in minutes, for a given y-value.  */
        fun timeForYCoord(y: Float): Int

        // Pixel height that the given number of minutes occupies.
        fun verticalDistanceInPx(intervalInMins: Int): Float

        /** A y-coordinate for the given time, relative to the screen.  */
        fun yCoordForTimeRelativeToScreen(timeInMin: Int): Float

        /** A y-coordinate for the given time, relative to the start time.  */
        fun yCoordForTimeRelativeToStartTime(timeInMin: Int): Float
    }
}
