/*
 * Drives a calendar day grid drawn by other views: it maps minutes of the day to vertical pixels,
 * days to horizontal column positions, and touch gestures to scale and offset changes. Touch
 * events pass through the handler returned by gestureDetector into GestureListener and a scale
 * listener, which change TransformState only through setDrawConfig, where out-of-range scale or
 * vertical offsets are reverted. A horizontal drag moves xOffset; on release it either snaps to
 * the nearest column with a ValueAnimator or, after a fling, steps an OverScroller frame by frame,
 * then folds the offset into firstVisibleDay and notifies swipe listeners. Visible changes reach
 * coordinated views and listeners by posting one runnable to the main looper, and the last added
 * CalendarSize view supplies the pixel dimensions.
 */
package works.jubilee.timetree.sylara

import android.animation.Animator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.WindowManager
import android.widget.OverScroller
import androidx.compose.ui.util.lerp
import androidx.core.graphics.withTranslation
import androidx.core.os.HandlerCompat
import kotlin.math.abs
import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.max
import kotlin.math.round as rint
import kotlin.math.sign
import org.joda.time.LocalDate
import works.jubilee.timetree.core.datetime.toEpochDays

/**
 * Holds no view of its own; all sizes come from a coordinated CalendarSize view, so every pixel
 * result is zero or degenerate until one is added.
 */
@SuppressLint("ClickableViewAccessibility")
class SylaRaView2(context: Context) : VerticalRenderHost.VerticalRenderer, CalendarScrollListener.ColumnRenderer {
    /**
     * Source of calendarWidth and calendarHeight; the most recently added CalendarSize view wins,
     * and when it is null both dimensions read as 0.
     */
    private var measurableCoordinableView: CalendarSize? = null

    // Frame interval in milliseconds, derived from the display refresh rate.
    private val refreshRate: Long by lazy {
        // Refresh rate in frames per second, or null when no display is available, in which case
        // DEFAULT_FPS is used.
        val refreshRate =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                context.display?.refreshRate
            } else {
                context.getSystemService(WindowManager::class.java)?.defaultDisplay?.refreshRate
            }
        // Integer division truncates: 60 Hz gives 1000 / 60 = 16 ms, 90 Hz gives 11 ms, 120 Hz
        // gives 8 ms.
        1000 / (refreshRate ?: DEFAULT_FPS).toLong()
    }

    /**
     * Mutable transform shared by drawing and gestures: scale, x and y offsets, per-frame deltas
     * and the possibly animating column count.
     */
    internal val drawConfig = TransformState()
    /**
     * transientNumCols starts equal to the real column count, so columnWidth is correct before any
     * column animation has run.
     */
    internal val periodDisplayConfig = PeriodDisplayConfig(drawConfig = drawConfig).also { drawConfig.transientNumCols = it.numColumns }
    /**
     * One scroller serves both vertical flings and horizontal page flings; FlingRunnable reads its
     * currX and currY directly as offsets.
     */
    internal val scroller = OverScroller(context)
    /**
     * Used only to post invalidateViewsRunnable, so listeners are always called on the main
     * thread.
     */
    private val mainLooper = Handler(Looper.getMainLooper())
    private val looper by lazy { HandlerThread("").apply { start() } }

    /**
     * These flags are changed together through setGestureEnabled; each one gates its gesture in
     * the listeners below.
     */
    internal var scrollXEnabled = true
    internal var scrollYEnabled = true
    private var scaleEnabled = true
    internal var flingXEnabled = true
    internal var flingYEnabled = true

    /**
     * Hours shown in the viewport, kept between 1 and the hours from startAt to midnight; startAt
     * 0, timeRangeInHours 8 and scale 2 give 4.
     */
    private val clampedVisibleHours get() = visibleHours().coerceIn(1f, maxVisibleHours().toFloat())
    private val clampedYOffset get() = drawConfig.yOffset.coerceIn(0f, maxYOffset())
    private fun visibleHours(): Float = periodDisplayConfig.timeRangeInHours / drawConfig.scale

    internal val coordinatedViews = ArrayList<GestureScrollListener>()
    internal val onScrollListeners = ArrayList<(Int, Int) -> Unit>()
    private val onInvalidatedListeners = ArrayList<() -> Unit>()
    internal val onSwipedDateListeners = ArrayList<(Int, SwipeCause) -> Unit>()

    /**
     * Async handler on the main looper that runs FlingRunnable frames.
     */
    internal val handler: Handler = HandlerCompat.createAsync(Looper.getMainLooper())
    internal val isScrollEnabled: Boolean get() = scrollXEnabled || scrollYEnabled
    private val isFlingEnabled: Boolean get() = flingXEnabled || flingYEnabled

    /**
     * Capped at 1440 so a tall viewport never yields a minute past midnight.
     */
    private fun endMinute(): Int = (startMinute() + minutesForPixels(calendarHeight.toFloat())).coerceAtMost(1440)

    /**
     * Minute of day at the viewport top: startAt 6 with yOffset 120 px at 2 px per minute gives
     * 360 + 60 = 420.
     */
    private fun startMinute(): Int = periodDisplayConfig.startAt * 60 + minutesForPixels(clampedYOffset)

    /**
     * Top padding scrolls away with the content and never goes negative: padding 40 with yOffset
     * 10 gives 30, with yOffset 50 gives 0.
     */
    private val contentTopOffset get() = (periodDisplayConfig.contentPaddingTop - drawConfig.yOffset).coerceAtLeast(0f)

    /**
     * Full scrollable height of the day: 24 available hours, 8 visible and an 800 px viewport give
     * 2400 px; never shorter than the viewport.
     */
    private val contentHeight get() = (maxVisibleHours().toFloat() / clampedVisibleHours * calendarHeight).coerceAtLeast(calendarHeight.toFloat())

    private val calendarWidth get() = measurableCoordinableView?.calendarWidth ?: 0

    private fun maxVisibleHours(): Int = 24 - periodDisplayConfig.startAt

    /**
     * Largest allowed yOffset; 2400 - 800 = 1600 in the example above, and 0 when the whole day
     * fits.
     */
    internal fun maxYOffset() = contentHeight - calendarHeight

    /**
     * Viewport height excludes the bottom padding and is truncated to whole pixels.
     */
    private val calendarHeight: Int
        get() = measurableCoordinableView?.let { (it.calendarHeight - periodDisplayConfig.contentPaddingBottom).toInt() } ?: 0

    /**
     * Derived from the scaled content height, so zooming changes every minute-to-pixel conversion:
     * 2400 px over 1440 minutes is about 1.67 px per minute.
     */
    private fun pixelsPerMinute(): Float = contentHeight / minutesInView.toFloat()

    /**
     * Minutes from startAt to midnight, e.g. startAt 6 gives 1080.
     */
    private val minutesInView get() = 1440 - periodDisplayConfig.startAt * 60

    /**
     * A CalendarSize view replaces the current size source, even if one is already set.
     */
    fun addCoordinatedView(coordinableView: GestureScrollListener) {
        coordinatedViews.add(coordinableView)
        if (coordinableView is CalendarSize) measurableCoordinableView = coordinableView
        postInvalidate()
    }

    fun addOnInvalidated(callback: () -> Unit) {
        onInvalidatedListeners.add(callback)
    }

    fun addOnScrollListener(callback: (Int, Int) -> Unit) {
        onScrollListeners.add(callback)
    }

    fun addOnSwipedDateListener(callback: (Int, SwipeCause) -> Unit) {
        onSwipedDateListeners.add(callback)
    }

    /**
     * Extra minutes needed to reach minDurationHeight, which is treated as a minute count: minimum
     * 30 and an event from 10 to 25 give 15; longer events give 0.
     */
    override fun adjustedDuration(start: Int, end: Int): Int = with(periodDisplayConfig) { max(0, minDurationHeight - (end - start)) }

    /**
     * abortAnimation jumps the scroller to its final position, while forceFinished leaves it where
     * it is; nothing happens when scrolling and flinging are both disabled.
     */
    fun cancelScroll(scrollToTargetPosition: Boolean = false) {
        if (isScrollEnabled || isFlingEnabled) {
            if (!scroller.isFinished) {
                if (scrollToTargetPosition) {
                    scroller.abortAnimation()
                } else {
                    scroller.forceFinished(true)
                }
            }
        }
    }

    override fun contentPaddingBottom(): Float = periodDisplayConfig.contentPaddingBottom

    override fun contentPaddingTop(): Float = periodDisplayConfig.contentPaddingTop

    /**
     * Whole intervals between startAt and midnight, rounded down: 1080 minutes with 30-minute
     * steps give 36.
     */
    override fun countPerDay(intervalInMins: Int): Int = floor(minutesInView.toFloat() / intervalInMins).toInt()

    /**
     * Each column is drawn in its own clipped bounds shifted by offsetLeft, while the block
     * receives the unshifted left edge.
     */
    override fun drawForEachColumn(
        canvas: Canvas,
        offsetLeft: Float,
        drawBlock: (Int, Int, Int, Float, Float) -> Unit,
    ) {
        forEachColumn { dayIndex, colIndex, numColumns, left, right, scrollOffset ->
            canvas.withBounds(offsetLeft + left, right = right) {
                drawBlock(dayIndex, colIndex, numColumns, left, scrollOffset)
            }
        }
    }

    /**
     * Rows are aligned to multiples of the interval in minutes of the day, so the first row may
     * start above the viewport top.
     */
    override fun drawForEachVerticalInterval(
        canvas: Canvas,
        interval: Int,
        offsetTop: Float,
        drawBlock: (Int) -> Unit,
    ) {
        val columnHeight = verticalDistanceInPx(interval)
        // With interval 60 and top minute 430, the first row is 420, drawn 10 minutes' worth of
        // pixels above the top.
        val firstMinute = floorToMultiple(startMinute(), interval)
        val startTopPx = minutesToPixelDelta(firstMinute, startMinute())
        // The range includes endMinute, so a row is drawn at the bottom edge when it falls exactly
        // on a multiple.
        for ((i, minute) in (firstMinute..endMinute() step interval).withIndex()) {
            val top = startTopPx + i * columnHeight + contentTopOffset + offsetTop
            canvas.withTranslation(y = top) {
                drawBlock(minute)
            }
        }
    }

    /**
     * Divides by the transient column count, so widths follow the column-count animation.
     */
    override val columnWidth: Float get() = columnWidthFor(calendarWidth)

    override fun endTime(): Int = endMinute()

    /**
     * Only numVisibleColumns columns are laid out, while the full column count is passed to the
     * block.
     */
    override fun forEachColumn(block: (Int, Int, Int, Float, Float, Float) -> Unit) {
        val columnWidth = columnWidth
        val numVisibleColumns = periodDisplayConfig.numVisibleColumns
        val scrollOffset = abs(this.scrollOffset)
        for (i in 0 until numVisibleColumns) {
            // With width 100, xOffset 130 shifts columns by -30; xOffset -130 starts them at -70,
            // one partial column to the left.
            val offset = when {
                drawConfig.xOffset > 0 -> -scrollOffset
                drawConfig.xOffset < 0 -> -columnWidth + scrollOffset
                else -> 0f
            }
            val colLeft = i * columnWidth + offset
            val colRight = colLeft + columnWidth
            block(
                periodDisplayConfig.firstVisibleDay + i,
                i,
                periodDisplayConfig.numColumns,
                colLeft,
                colRight,
                scrollOffset,
            )
        }
    }

    override val firstVisibleDay: Int get() = periodDisplayConfig.firstVisibleDay

    override val lastVisibleDay: Int get() = periodDisplayConfig.lastVisibleDay

    override val numVisibleColumns: Int get() = periodDisplayConfig.numVisibleColumns

    /**
     * Returns a touch handler that feeds both detectors and reports whether either one consumed
     * the event; exceptions inside are caught and the result found so far is returned.
     */
    fun gestureDetector(context: Context): (MotionEvent) -> Boolean {
        val gestureListenerWithUI = GestureListener()
        val gestureDetector = GestureDetector(context, gestureListenerWithUI)

        // Shared by the scale listener and the returned lambda, and cleared only when the finger
        // lifts.
        var isScaling = false
        val scaleDetector =
            ScaleGestureDetector(
                context,
                object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
                    override fun onScale(detector: ScaleGestureDetector): Boolean {
                        if (!scaleEnabled) return false
                        isScaling = true
                        // setDrawConfig reverts a scale that would show fewer than 1 or more than
                        // maxScaledTimeRangeInHours hours.
                        setDrawConfig { scale *= detector.scaleFactor }
                        coordinatedViews.forEach { it.onScale() }
                        return true
                    }
                },
            )

        return { event ->
            var anyGestureDetected = false
            runCatching {
                anyGestureDetected = gestureDetector.onTouchEvent(event)
                // The scale detector counts only once a scale gesture has started; both detectors
                // always receive the event.
                anyGestureDetected = anyGestureDetected or (scaleDetector.onTouchEvent(event) && isScaling)
                // On finger lift the gesture state is read for settling first and only then reset
                // for the next gesture.
                if (event.actionMasked == MotionEvent.ACTION_UP) {
                    onScrollSettled(
                        gestureListenerWithUI.scrollAxis,
                        gestureListenerWithUI.isFling,
                        gestureListenerWithUI.transientFirstVisibleDay,
                    )
                    gestureListenerWithUI.scrollAxis = ScrollAxis.None
                    gestureListenerWithUI.isFling = false
                    isScaling = false
                    coordinatedViews.forEach { it.onEndGesture() }
                }
            }
            anyGestureDetected
        }
    }

    /**
     * A negative start means the visible start, so startAt 6, start -1 and end 419 give 60
     * minutes, raised to minDurationHeight if shorter, then converted to pixels.
     */
    override fun heightForDuration(start: Int, end: Int): Float {
        val effectiveStart = start.takeIf { it >= 0 } ?: (periodDisplayConfig.startAt * 60)
        return max(periodDisplayConfig.minDurationHeight, end - effectiveStart + 1) * pixelsPerMinute()
    }

    /**
     * Each call posts the runnable again, so several calls in one frame notify listeners several
     * times.
     */
    fun postInvalidate() {
        mainLooper.post(invalidateViewsRunnable)
    }

    /**
     * Falls back to the first remaining CalendarSize view, or null when none is left.
     */
    fun removeCoordinatedView(coordinableView: GestureScrollListener) {
        coordinatedViews.remove(coordinableView)
        if (measurableCoordinableView == coordinableView) measurableCoordinableView = coordinatedViews.filterIsInstance<CalendarSize>().firstOrNull()
        postInvalidate()
    }

    fun removeOnInvalidated(callback: () -> Unit) {
        onInvalidatedListeners.remove(callback)
    }

    fun removeOnScrollListener(callback: (Int, Int) -> Unit) {
        onScrollListeners.remove(callback)
    }

    fun removeOnSwipedDateListener(callback: (Int, SwipeCause) -> Unit) {
        onSwipedDateListeners.remove(callback)
    }

    /**
     * Partial-column offset keeping the sign of xOffset: -130 with width 100 gives -30.
     */
    override val scrollOffset: Float get() = drawConfig.xOffset.sign * (abs(drawConfig.xOffset) % columnWidth)

    override fun scrollOffsetToContentPadding(): Float = contentTopOffset

    /**
     * The target includes the top padding and is clamped to 0..maxYOffset before being applied.
     */
    fun scrollToMinuteOfDay(minuteOfDay: Int) {
        setDrawConfig { yOffset = clampedYOffsetFor(yCoordForTimeRelativeToStartTime(minuteOfDay)) }
    }

    private fun clampedYOffsetFor(yCoord: Float) = yCoord.coerceIn(0f, maxYOffset())

    /**
     * Day indexes are epoch days; the change triggers an invalidation through
     * setPeriodDisplayConfig.
     */
    fun setFirstVisibleDay(localDate: LocalDate) {
        setPeriodDisplayConfig { firstVisibleDay = localDate.toEpochDays }
    }

    /**
     * Keeps the current scale and scroll flags and replaces only the fling flags.
     */
    fun setFlingEnabled(
        flingXEnabled: Boolean,
        flingYEnabled: Boolean,
    ) {
        setGestureEnabled(scaleEnabled, scrollXEnabled, scrollYEnabled, flingXEnabled, flingYEnabled)
    }

    fun setGestureEnabled(
        scaleEnabled: Boolean,
        scrollXEnabled: Boolean,
        scrollYEnabled: Boolean,
        flingXEnabled: Boolean,
        flingYEnabled: Boolean,
    ) {
        this.scaleEnabled = scaleEnabled
        this.scrollXEnabled = scrollXEnabled
        this.scrollYEnabled = scrollYEnabled
        this.flingXEnabled = flingXEnabled
        this.flingYEnabled = flingYEnabled
    }

    /**
     * Snapshots the fields that affect layout, applies the block, then animates a column count
     * change and invalidates only if a snapshotted field changed.
     */
    fun setPeriodDisplayConfig(
        animate: Boolean = true,
        block: PeriodDisplayConfig.() -> Unit,
    ) {
        val numCols = periodDisplayConfig.numColumns
        val firstDay = periodDisplayConfig.firstVisibleDay
        val startAt = periodDisplayConfig.startAt
        val timeRangeInHours = periodDisplayConfig.timeRangeInHours
        val minDurationHeight = periodDisplayConfig.minDurationHeight
        val contentPaddingTop = periodDisplayConfig.contentPaddingTop
        val contentPaddingBottom = periodDisplayConfig.contentPaddingBottom
        periodDisplayConfig.block()
        if (numCols != periodDisplayConfig.numColumns) {
            // Without animation the new count is applied at once; the invalidation below still
            // runs because numColumns changed.
            if (animate) animateColumnCount(numCols, periodDisplayConfig.numColumns) else setDrawConfig { transientNumCols = periodDisplayConfig.numColumns }
        }
        if (numCols == periodDisplayConfig.numColumns &&
            firstDay == periodDisplayConfig.firstVisibleDay &&
            startAt == periodDisplayConfig.startAt &&
            timeRangeInHours == periodDisplayConfig.timeRangeInHours &&
            minDurationHeight == periodDisplayConfig.minDurationHeight &&
            contentPaddingTop == periodDisplayConfig.contentPaddingTop &&
            contentPaddingBottom == periodDisplayConfig.contentPaddingBottom
        ) {
            return
        }
        postInvalidate()
    }

    fun setScaleEnabled(scaleEnabled: Boolean) {
        setGestureEnabled(scaleEnabled, scrollXEnabled, scrollYEnabled, flingXEnabled, flingYEnabled)
    }

    fun setScrollEnabled(
        scrollXEnabled: Boolean,
        scrollYEnabled: Boolean,
    ) {
        setGestureEnabled(scaleEnabled, scrollXEnabled, scrollYEnabled, flingXEnabled, flingYEnabled)
    }

    override fun startTime(): Int = startMinute()

    /**
     * Uses the same offset rule as forEachColumn, so day positions match the drawn columns: width
     * 100, xOffset 130, and the first visible day gives -30.
     */
    override fun startXForDayIndex(dayIndex: Int): Int {
        val columnWidth = columnWidth
        val scrollOffset = abs(this.scrollOffset)
        val index = (dayIndex - firstVisibleDay)
        val offset = when {
            drawConfig.xOffset > 0 -> -scrollOffset
            drawConfig.xOffset < 0 -> -columnWidth + scrollOffset
            else -> 0f
        }
        return (index * columnWidth + offset).toInt()
    }

    /**
     * y is measured from the viewport top and the top padding is not subtracted.
     */
    override fun timeForYCoord(y: Float): Int = startMinute() + minutesForPixels(y)

    /**
     * Row height for an interval: 2400 px over 36 half-hour rows gives about 66.7 px.
     */
    override fun verticalDistanceInPx(intervalInMins: Int): Float =
        contentHeight / countPerDay(intervalInMins)

    override fun xOffset(): Float = drawConfig.xOffset

    /**
     * Relative to the viewport: the top minute maps to the top padding still visible.
     */
    override fun yCoordForTimeRelativeToScreen(timeInMin: Int): Float = minutesToPixelDelta(timeInMin, startMinute()) + contentTopOffset

    /**
     * Relative to the content: startAt maps to the top padding, so this is usable as a yOffset
     * target.
     */
    override fun yCoordForTimeRelativeToStartTime(timeInMin: Int): Float = minutesToPixelDelta(timeInMin, periodDisplayConfig.startAt * 60) + contentTopOffset

    override fun yOffset(): Float = drawConfig.yOffset

    /**
     * The compose lerp on integers yields whole counts, so the width steps from one column count
     * to the next; cancel restores the old count.
     */
    private fun animateColumnCount(
        currentColumnCount: Int,
        newColumnCount: Int,
    ) {
        ValueAnimator.ofFloat(0f, 1f).apply {
            addUpdateListener {
                drawConfig.transientNumCols = lerp(currentColumnCount, newColumnCount, animatedFraction)
                postInvalidate()
            }
            addListener(
                object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {
                        drawConfig.transientNumCols = currentColumnCount
                        postInvalidate()
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        drawConfig.transientNumCols = newColumnCount
                        postInvalidate()
                    }

                    override fun onAnimationCancel(animation: Animator) {
                        drawConfig.transientNumCols = currentColumnCount
                        postInvalidate()
                    }

                    override fun onAnimationRepeat(animation: Animator) {}
                },
            )
        }.start()
    }

    /**
     * A 700 px width over 7 columns gives 100 px per column.
     */
    private fun columnWidthFor(totalWidth: Int): Float = totalWidth / drawConfig.transientNumCols.toFloat()

    // Applies the block, then reverts scale or vertical offset changes that leave the allowed range.
    private fun setDrawConfig(block: TransformState.() -> Unit) {
        val scale = drawConfig.scale
        val yOffset = drawConfig.yOffset
        val xOffset = drawConfig.xOffset
        // The top minute before the change, used to keep it anchored while zooming.
        val startMinute = startMinute()

        drawConfig.block()

        // Out-of-range zoom is undone rather than clamped.
        if (visibleHours() < 1 || visibleHours() > periodDisplayConfig.maxScaledTimeRangeInHours) drawConfig.scale = scale
        // Restores the previous top minute: zooming from 1 to 2 px per minute with yOffset 420
        // moves yOffset by 840 - 420, to 840.
        if (scale != drawConfig.scale) drawConfig.yOffset += minutesToPixelDelta(startMinute, startMinute())
        // An out-of-range yOffset returns to its value before the block, including after the zoom
        // anchoring above.
        if (drawConfig.yOffset < 0 || drawConfig.yOffset > maxYOffset()) drawConfig.yOffset = yOffset

        // Changes only to deltas or the column count do not post an invalidation here.
        if (scale == drawConfig.scale && yOffset == drawConfig.yOffset && xOffset == drawConfig.xOffset) return
        postInvalidate()
    }

    /**
     * Rounded down, so a partial minute at the top counts as the earlier minute.
     */
    private fun minutesForPixels(y: Float): Int = floor(y / pixelsPerMinute()).toInt()

    private fun minutesToPixelDelta(
        time1: Int,
        time2: Int,
    ): Float = pixelsForMinutes(time1) - pixelsForMinutes(time2)

    private fun pixelsForMinutes(timeInMin: Int): Float = timeInMin * pixelsPerMinute()

    enum class SwipeCause { Scroll, Fling }

    /**
     * Notifies coordinated views first, then the plain invalidation callbacks.
     */
    private val invalidateViewsRunnable =
        Runnable {
            coordinatedViews.forEach(GestureScrollListener::onInvalidated)
            onInvalidatedListeners.forEach { it() }
        }

    /**
     * Per-gesture state: the axis chosen by the first scroll, whether a fling took over, and the
     * first day at touch-down.
     */
    private inner class GestureListener : GestureDetector.SimpleOnGestureListener() {
        var scrollAxis = ScrollAxis.None
        var isFling = false

        /**
         * Base day for the current gesture; the first visible day is this plus the whole columns
         * in xOffset.
         */
        var transientFirstVisibleDay = 0

        /**
         * Ends any running fling first, so its day is committed before the new base day is read;
         * returning false leaves touch-down alone reported as unhandled.
         */
        override fun onDown(e: MotionEvent): Boolean {
            if (!scroller.isFinished) onEndScroll()
            transientFirstVisibleDay = periodDisplayConfig.firstVisibleDay
            setDrawConfig {
                xOffset = 0f
                xDelta = 0f
                yDelta = 0f
            }
            return false
        }

        /**
         * Stops the scroller, tells coordinated views, and folds the cleared offset into
         * firstVisibleDay, so the first day becomes the base day.
         */
        fun onEndScroll() {
            if (!scroller.isFinished) scroller.forceFinished(true)
            coordinatedViews.forEach { it.onEndScroll() }
            setDrawConfig {
                xDelta = 0f
                yDelta = 0f
                xOffset = 0f
                updateFirstVisibleDay(transientFirstVisibleDay)
            }
        }

        override fun onFling(
            e1: MotionEvent?,
            e2: MotionEvent,
            velocityX: Float,
            velocityY: Float,
        ): Boolean {
            if (!isFlingEnabled) return false
            if (!scroller.isFinished) onEndScroll()
            val direction: Int =
                when {
                    // Vertical fling runs from the current yOffset, with the velocity negated so
                    // an upward swipe scrolls down, bounded by 0..maxYOffset plus half of that as
                    // overscroll.
                    scrollAxis == ScrollAxis.Y && flingYEnabled -> {
                        isFling = true
                        scroller.fling(
                            0,
                            drawConfig.yOffset.toInt(),
                            0,
                            -velocityY.toInt(),
                            0,
                            0,
                            0,
                            max(0, maxYOffset().toInt()),
                            0,
                            (maxYOffset() / 2).toInt(),
                        )
                        0
                    }
                    scrollAxis == ScrollAxis.X && flingXEnabled -> {
                        // A slow horizontal release returns false with isFling still false, so the
                        // snap animation on finger lift handles it.
                        if (abs(velocityX) < MIN_VELOCITY_FOR_FLING) return false
                        isFling = true
                        // Positive velocity means the finger moved right, which goes back in days.
                        val direction = if (velocityX > 0) DIRECTION_LEFT else DIRECTION_RIGHT
                        val columnsWidth = columnWidth * periodDisplayConfig.numColumns

                        // Distance to a full page of columns: 7 columns of 100 px with xOffset 200
                        // going forward leave 500 px, clamped to 0..700.
                        val remainingDistance =
                            (columnsWidth - direction * drawConfig.xOffset)
                                .coerceIn(0f, columnsWidth)
                        val dx = direction * remainingDistance
                        val newX = drawConfig.xOffset.toInt() + dx.toInt()
                        val delta = abs(columnsWidth.toInt() - direction * newX)
                        // When the scroll would land exactly on a full page, e.g. 200 + 500 = 700,
                        // it stops one pixel short at 699.
                        val adjustment = direction * (if (delta == 0) 1 else 0)

                        scroller.startScroll(drawConfig.xOffset.toInt(), drawConfig.yOffset.toInt(), (dx - adjustment).toInt(), 0)
                        direction
                    }
                    else -> 0
                }
            // The fling is stepped through handler on the main looper. Redraws reach the views
            // through postInvalidate on the main looper.
            handler.post(FlingRunnable(direction))
            // Returns true on every path that reaches here; when no axis started a fling, the
            // runnable's first run finds the scroller finished, ends the scroll and reports a
            // Fling with the day unchanged.
            return true
        }

        /**
         * The axis is chosen once per gesture by the larger distance; ties or a disabled axis
         * leave it None, and nothing moves.
         */
        override fun onScroll(
            e1: MotionEvent?,
            e2: MotionEvent,
            distanceX: Float,
            distanceY: Float,
        ): Boolean {
            if (!isScrollEnabled) return false
            // abortAnimation jumps a running scroller to its final position before the drag takes
            // over.
            if (!scroller.isFinished) scroller.abortAnimation()
            if (scrollAxis == ScrollAxis.None) {
                if (abs(distanceX) > abs(distanceY) && scrollXEnabled) {
                    // The first argument is 0 for horizontal and 1 for vertical, and the second is
                    // the sign of the distance.
                    coordinatedViews.forEach { it.onStartScroll(0, distanceX.sign.toInt()) }
                    scrollAxis = ScrollAxis.X
                } else if (abs(distanceY) > abs(distanceX) && scrollYEnabled) {
                    coordinatedViews.forEach { it.onStartScroll(1, distanceY.sign.toInt()) }
                    scrollAxis = ScrollAxis.Y
                }
            }
            setDrawConfig {
                when (scrollAxis) {
                    ScrollAxis.X -> {
                        xOffset += distanceX
                        xDelta = distanceX
                    }
                    ScrollAxis.Y -> {
                        yOffset += distanceY
                        yDelta = distanceY
                    }
                    ScrollAxis.None -> {}
                }
                // Listeners get the raw delta, before setDrawConfig may revert an out-of-range
                // yOffset.
                onScrollListeners.forEach { it(xDelta.toInt(), yDelta.toInt()) }
                updateFirstVisibleDay(transientFirstVisibleDay)
            }
            return true
        }

        /**
         * Advances one scroller frame per run and reposts itself at the frame interval until the
         * scroller finishes.
         */
        private inner class FlingRunnable(private val direction: Int) : Runnable {
            override fun run() {
                if (scroller.computeScrollOffset()) {
                    setDrawConfig {
                        // The locals hold the previous offsets, used to compute this frame's
                        // deltas.
                        val xDelta = xOffset
                        val yDelta = yOffset
                        xOffset = scroller.currX.toFloat()
                        this.xDelta = xOffset - xDelta
                        yOffset = scroller.currY.toFloat().coerceIn(0f, maxYOffset())
                        this.yDelta = yOffset - yDelta
                        // The fling allows overscroll, so it is aborted once it passes either end;
                        // the next run then takes the finishing branch.
                        if (scroller.currY < 0 || scroller.currY > maxYOffset()) scroller.abortAnimation()
                        updateFirstVisibleDay(transientFirstVisibleDay)
                        onScrollListeners.forEach { it(this.xDelta.toInt(), this.yDelta.toInt()) }
                    }
                    handler.postDelayed(this, refreshRateMillis())
                } else {
                    // A completed page fling moves the base day by a full page: direction 1, 7
                    // columns and base 100 give 107; vertical flings add 0.
                    transientFirstVisibleDay += direction * periodDisplayConfig.numColumns
                    onEndScroll()
                    onSwipedDateListeners.forEach { it(firstVisibleDay, SwipeCause.Fling) }
                }
            }
        }
    }

    /**
     * Settles a released gesture; flings are finished by FlingRunnable instead, so only non-fling
     * releases act here.
     */
    private fun onScrollSettled(
        scrollAxis: ScrollAxis,
        isFling: Boolean,
        transientFirstVisibleDay: Int,
    ) {
        when (scrollAxis) {
            ScrollAxis.Y -> {
                if (!isFling) {
                    coordinatedViews.forEach { it.onEndScroll() }
                }
            }

            ScrollAxis.X -> {
                val colWidth = columnWidth
                // Rounds to the nearest column with ties to even: 160 px at 100 px per column
                // snaps to 2, -40 snaps to 0, 250 snaps to 2.
                val columns = snapColumns(colWidth, drawConfig.xOffset)
                if (!isFling) {
                    ValueAnimator.ofFloat(drawConfig.xOffset, colWidth * columns).apply {
                        addUpdateListener {
                            val value = it.animatedValue as Float
                            setDrawConfig {
                                val currentXOffset = xOffset
                                xOffset = value
                                xDelta = xOffset - currentXOffset
                            }
                        }
                        addListener(
                            object : Animator.AnimatorListener {
                                override fun onAnimationStart(animation: Animator) {}

                                // The offset is cleared directly, and the base day plus snapped
                                // columns becomes the new first day.
                                override fun onAnimationEnd(animation: Animator) {
                                    drawConfig.xOffset = 0f
                                    drawConfig.xDelta = 0f
                                    setPeriodDisplayConfig { firstVisibleDay = transientFirstVisibleDay + columns }
                                    onSwipedDateListeners.forEach { it(firstVisibleDay, SwipeCause.Scroll) }
                                    coordinatedViews.forEach { it.onEndScroll() }
                                    postInvalidate()
                                }

                                // A cancelled snap still commits the day but notifies neither
                                // swipe listeners nor coordinated views.
                                override fun onAnimationCancel(animation: Animator) {
                                    drawConfig.xOffset = 0f
                                    drawConfig.xDelta = 0f
                                    setPeriodDisplayConfig { firstVisibleDay = transientFirstVisibleDay + columns }
                                    postInvalidate()
                                }

                                override fun onAnimationRepeat(animation: Animator) {}
                            },
                        )
                    }.start()
                } else {
                    return
                }
            }
            ScrollAxis.None -> return
        }
    }

    /**
     * Counts whole columns scrolled: xOffset 130 with width 100 gives +1, -130 gives -2, and -100
     * gives -1.
     */
    private fun updateFirstVisibleDay(transientFirstVisibleDay: Int) {
        val offset =
            when {
                drawConfig.xOffset > 0 -> floor(abs(drawConfig.xOffset) / columnWidth)
                drawConfig.xOffset < 0 -> -ceil(abs(drawConfig.xOffset) / columnWidth)
                else -> 0
            }
        periodDisplayConfig.firstVisibleDay = transientFirstVisibleDay + offset.toInt()
    }

    /**
     * Rounds down to a multiple: 430 with 60 gives 420.
     */
    private fun floorToMultiple(
        value: Int,
        multiple: Int,
    ) = value - (value % multiple)

    /**
     * Counts the columns to snap to; the sign of the offset is kept, and zero stays 0.
     */
    private fun snapColumns(
        colWidth: Float,
        xOffset: Float,
    ): Int =
        when (sign(xOffset)) {
            1f -> rint(xOffset / colWidth).toInt()
            -1f -> -rint(-xOffset / colWidth).toInt()
            else -> 0
        }

    private fun refreshRateMillis(): Long = refreshRate

    private enum class ScrollAxis {
        None,
        X,
        Y,
    }

    /**
     * Directions are signs applied to xOffset; the minimum fling velocity is in pixels per second,
     * as reported by GestureDetector.
     */
    companion object {
        private const val DIRECTION_LEFT = -1
        private const val DIRECTION_RIGHT = 1
        private const val MIN_VELOCITY_FOR_FLING = 1000
        private const val DEFAULT_FPS = 60L
    }
}
