/*
 * Turns a view into a drop target for dragged calendar items. While a drag hovers near the view's
 * left or right edge, it keeps flipping the monthly calendar back or forward, and on a drop it
 * works out a drop menu. Attach and detach events register and remove a DropReceiver with two
 * callbacks. The update callback feeds drag positions into edge detection, which posts repeating
 * flip tasks on the view's Handler. The drop callback cancels those tasks and measures how far the
 * event's date moves. Flip tasks read and change the view model's dropMonthPosition, and
 * drop-target lookup and reset are passed on to the view model.
 */
package works.jubilee.timetree.ui.home

import android.os.Handler
import android.view.View
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import dragdrop.DropReceiver
import com.airbnb.mvrx.withState
import works.jubilee.timetree.core.composables.dragdrop.DragTargetInfo
import works.jubilee.timetree.core.datetime.millisInUTC
import works.jubilee.timetree.core.ui.display.dpInPx
import works.jubilee.timetree.ui.calendar.DropData
import works.jubilee.timetree.ui.calendarmonthly.CalendarDataHolder
import works.jubilee.timetree.ui.calendarmonthly.DropItem
import works.jubilee.timetree.ui.calendarmonthly.DropMenuDialog
import works.jubilee.timetree.ui.calendarmonthly.ShowDropMenu
import javax.inject.Provider

/**
 * The caller supplies the view, view model and menu listener through Factory, and the zone
 * provider is injected.
 */
class MonthFlipDropTarget @AssistedInject constructor(
    @Assisted private val targetView: View,
    @Assisted private val viewModel: HomeMonthlyCalendarViewModel,
    @Assisted private val onShowDropMenuListener: (DragTargetInfo<DropData>, CalendarDataHolder, ShowDropMenu) -> Unit,
    private val zoneIdProvider: Provider<@JvmSuppressWildcards org.threeten.bp.ZoneId>
) : DropReceiver.DropTarget<DragTargetInfo<DropData>> {

    @AssistedFactory
    interface Factory {
        fun create(
            targetView: View,
            viewModel: HomeMonthlyCalendarViewModel,
            onShowDropMenuListener: (DragTargetInfo<DropData>, CalendarDataHolder, ShowDropMenu) -> Unit
        ): MonthFlipDropTarget
    }

    /**
     * Width of the band at each edge that starts a flip, converted from dp with the view's
     * density.
     */
    private val minDistanceToEdge = with(targetView) { 48.dpInPx }
    /**
     * After a flip is armed, the pointer must move this far from the arming point before the same
     * direction re-arms and restarts the delay.
     */
    private val minDistanceUntilReset = with(targetView) { 12.dpInPx }
    /**
     * 0 means no flip is armed, -1 means previous month and 1 means next month; -1 coordinates
     * mean there is no arming point.
     */
    private var initialFlipDirection = 0
    private var initialFlipX = -1
    private var initialFlipY = -1
    /**
     * Delay before the next flip; each flip shortens it until FLIP_MIN_TIME.
     */
    private var flipTime = FLIP_START_TIME

    private val dropHelper by lazy {
        createDropHelper()
    }

    /**
     * Resolved on first use and then reused, so every post and removal goes to the same Handler.
     */
    private val flipHandler: Handler by lazy {
        targetView.handler
    }

    private val dragUpdateListener = { targetInfo: DragTargetInfo<DropData>, x: Float, y: Float ->
        handleDragPosition(targetInfo, x, y)
    }

    /**
     * Cancels any pending flips first, so the calendar does not move while the menu is being
     * prepared.
     */
    private val dropItemListener: (CalendarDataHolder, DragTargetInfo<DropData>) -> Unit =
        { item: CalendarDataHolder, dropData: DragTargetInfo<DropData> ->
            flipHandler.removeCallbacks(flipNextMonth)
            flipHandler.removeCallbacks(flipPreviousMonth)
            val oldDate = item.ovenInstance
            val oldZoneIdDay = if (oldDate.allDay) org.threeten.bp.ZoneOffset.UTC else zoneIdProvider.get()
            val oldZdt = org.threeten.bp.LocalDateTime.ofInstant(
                org.threeten.bp.Instant.ofEpochMilli(item.ovenInstance.ovenEvent.startAt), oldZoneIdDay
            )
            dropData.dataToDrop?.let { newDate ->
                val newDt = oldZdt.withYear(newDate.targetDate.year)
                    .withMonth(newDate.targetDate.monthValue)
                    .withDayOfMonth(newDate.targetDate.dayOfMonth)
                val newTime = newDt.millisInUTC
                val oldTime = oldZdt.millisInUTC
                // Both values are converted the same way, so diff is the shift caused by the new
                // date alone; it decides which menu options are offered.
                val diff = newTime - oldTime
                val menuOptions: Int =
                    DropMenuDialog.menuOptionsFor(diff, item.ovenInstance.ovenEvent.type)

                val destCoords = IntArray(2)
                targetView.getLocationInWindow(destCoords)
                val destItem = DropItem(
                    newDate.targetDate.year,
                    newDate.targetDate.monthValue,
                    newDate.targetDate.dayOfMonth,
                    newDate.rect.apply {
                        // Shifts the target rect by the view's position in the window, so it can
                        // be used in window coordinates.
                        offset(destCoords[0], destCoords[1])
                    }
                )
                // The menu is shown by the caller's listener, not by this class.
                onShowDropMenuListener(
                    dropData,
                    item,
                    ShowDropMenu(
                        dropItem = destItem,
                        menuOptions = menuOptions
                    )
                )
            }
        }

    private fun createDropHelper() =
        DropReceiver<CalendarDataHolder, DragTargetInfo<DropData>>(CalendarDataHolder::class.java)

    // Schedules month flips while the drag hovers near the left or right edge
    private fun handleDragPosition(dragTarget: DragTargetInfo<DropData>, x: Float, y: Float) {
        // Both points share y, so this is the horizontal gap between x and the view's left edge.
        val distanceToLeftEdge = com.google.android.material.math.MathUtils.dist(targetView.left.toFloat(), y, x, y)
        val distanceToRightEdge = com.google.android.material.math.MathUtils.dist(targetView.right.toFloat(), y, x, y)
        val distanceSinceFlip = com.google.android.material.math.MathUtils.dist(initialFlipX.toFloat(), initialFlipY.toFloat(), x, y)
        // The left band is tested first, so a position inside both bands flips to the previous
        // month.
        when {
            distanceToLeftEdge > minDistanceToEdge && distanceToRightEdge > minDistanceToEdge -> {
                // Away from both edges: reset the flip state
                initialFlipDirection = 0
                initialFlipX = -1
                initialFlipY = -1
                flipHandler.removeCallbacks(flipNextMonth)
                flipHandler.removeCallbacks(flipPreviousMonth)
            }
            // Re-arms only on first entry in this direction or after moving minDistanceUntilReset
            // from the arming point; otherwise the repeating task that is already scheduled keeps
            // running and its timer is left alone.
            distanceToLeftEdge <= minDistanceToEdge && (initialFlipDirection != -1 || distanceSinceFlip >= minDistanceUntilReset) -> {
                //Flip month to prev
                initialFlipDirection = -1
                initialFlipX = dragTarget.dragCoordinatesInParent.x.toInt()
                initialFlipY = dragTarget.dragCoordinatesInParent.y.toInt()
                flipTime = FLIP_START_TIME
                flipHandler.removeCallbacks(flipNextMonth)
                flipHandler.removeCallbacks(flipPreviousMonth)
                // The first flip happens FLIP_START_TIME (1200 ms) after entering the band.
                flipHandler.postDelayed(flipPreviousMonth, flipTime)
            }
            distanceToRightEdge < minDistanceToEdge && (initialFlipDirection != 1 || distanceSinceFlip >= minDistanceUntilReset) -> {
                //Flip month to next
                initialFlipDirection = 1
                initialFlipX = dragTarget.dragCoordinatesInParent.x.toInt()
                initialFlipY = dragTarget.dragCoordinatesInParent.y.toInt()
                flipTime = FLIP_START_TIME
                flipHandler.removeCallbacks(flipNextMonth)
                flipHandler.removeCallbacks(flipPreviousMonth)
                flipHandler.postDelayed(flipNextMonth, flipTime)
            }
        }
    }

    override fun onStartDrag() {
        viewModel.onStartDrag()
    }

    /**
     * Pending flips are removed before the view model resets, so no flip fires after the drag
     * ends.
     */
    override fun resetDrop() {
        flipHandler.removeCallbacks(flipNextMonth)
        flipHandler.removeCallbacks(flipPreviousMonth)
        viewModel.resetDrop()
    }

    /**
     * Only positions that lie vertically inside a laid-out view are passed to the view model; x is
     * not checked here.
     */
    override fun setDropTarget(x: Float, y: Float): DragTargetInfo<DropData>? =
        if (targetView.width > 0
            && targetView.height > 0
            && y >= 0
            && y <= targetView.height
        ) {
            viewModel.setDropTarget(x, y)
        } else {
            null
        }

    private inner class FlipPreviousMonthTask : Runnable {
        override fun run() {
            // Reads the current position from the view model state and then steps it back one
            // month.
            val newModel = withState(viewModel) {
                it.dropMonthPosition
            }
            viewModel.updateDropMonthPosition(newModel - 1)
            // Delays run 1200, 1080, 972, 874 ms and so on, never below 300 ms.
            flipTime = (flipTime * FLIP_DECAY_RATIO).toLong()
                .coerceAtLeast(FLIP_MIN_TIME)
            // Reposts itself, so flipping repeats until a reset, a drop or leaving the band
            // removes it.
            flipHandler.postDelayed(this, flipTime)
        }
    }

    private inner class FlipNextMonthTask : Runnable {
        override fun run() {
            val newModel = withState(viewModel) {
                it.dropMonthPosition
            }
            // Mirrors the previous-month task but steps one month forward.
            viewModel.updateDropMonthPosition(newModel + 1)
            flipTime = (flipTime * FLIP_DECAY_RATIO).toLong()
                .coerceAtLeast(FLIP_MIN_TIME)
            flipHandler.postDelayed(this, flipTime)
        }
    }

    companion object {
        const val FLIP_DECAY_RATIO = 0.90f
        const val FLIP_MIN_TIME = 300L
        const val FLIP_START_TIME = 1200L
    }

    /**
     * Single instances are kept so that removeCallbacks matches the exact Runnable that was
     * posted.
     */
    private val flipNextMonth = FlipNextMonthTask()

    private val flipPreviousMonth = FlipPreviousMonthTask()

    /**
     * Registration follows the view's attachment, and detaching also cancels flips through
     * resetDrop.
     */
    init {
        targetView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(view: View) {
                dropHelper.setDropReceiveListener(
                    view,
                    this@MonthFlipDropTarget,
                    updateListener = dragUpdateListener,
                    listener = dropItemListener
                )
            }

            override fun onViewDetachedFromWindow(view: View) {
                dropHelper.removeDropReceiveListener(targetView)
                resetDrop()
            }
        })
        // The attach listener only reacts to later attachments, so a view that is already attached
        // is registered right away.
        if (targetView.isAttachedToWindow) {
            dropHelper.setDropReceiveListener(
                targetView,
                this,
                updateListener = dragUpdateListener,
                listener = dropItemListener
            )
        }
    }
}
