/*
 * Builds a scrollable day-and-hour calendar from the child views of an inflated layout and drives
 * them through one shared `SylaRaView2` controller. Touches enter `dispatchTouchEvent`, go to the
 * children first and then to the controller's gesture listener, unless a create-frame reshape is
 * running. During a reshape, each touch position is turned into a time by `dateTimeAt` and fed to
 * `updateCreateFrame`, with auto-scroll near the top and bottom edges. Empty-area taps reported by
 * the children are resolved against the last copied motion event and passed to the host callbacks
 * as `EventArea` values. Listeners and the minute refresh are attached while attached and visible,
 * and `release` removes them and hides any create frame.
 */
package works.jubilee.timetree.sylara

import works.jubilee.timetree.core.ui.display.dpInPx
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewTreeObserver
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import androidx.core.view.doOnPreDraw
import androidx.core.view.isVisible
import app.sylara.binding.SylaRaViewBinding
import kotlin.math.abs
import org.joda.time.DateTimeZone
import org.joda.time.LocalDate
import org.joda.time.LocalDateTime
import org.joda.time.LocalTime
import org.joda.time.ReadablePartial
import app.res.ThemeColorResources
import designsystem.obtainThemeColor
import works.jubilee.timetree.core.datetime.DateConstants
import works.jubilee.timetree.core.datetime.minutesOfDay
import works.jubilee.timetree.sylara.SylaRaEvent.DayEvent as MultiDayEvent
import works.jubilee.timetree.sylara.SylaRaEvent.TimeEvent as TimedEvent
import works.jubilee.timetree.sylara.CalendarEventsView.AnchorPosition

/**
 * This view should be the core entry-point for creating a time-based calendar.
 *
 * This view renders the following for each calendar:
 * - Period text-labels (e.g. 'MO', 'TU', etc.)
 * - Hourly vertical time-labels (e.g. '12 AM', '5 PM', etc.)
 * - Horizontal grid-lines within each day or hour-block
 * - Multi-day events that are laid out from top-to-bottom, left-to-right within
 *   each day-block.
 * - Timed-based events that are laid out within its day block according to
 *   minute offset.
 *
 * This view is a composite of multiple custom views defined within the [works.jubilee.timetree.sylara]
 * package.
 */
class SylaRaView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
  /**
   * Inflated with attachToParent set to true, so the binding's views become this layout's
   * children; `init` depends on this when it walks `children`.
   */
  private val binding: SylaRaViewBinding = SylaRaViewBinding.inflate(
    LayoutInflater.from(context), this, true
  )

  /**
   * Receives the day number reported by the controller's swipe listener, forwarded through
   * `onDateSwipeListener`.
   */
  var onDateSwipe: ((Int) -> Unit)? = null

  /**
   * Lazy because `calendarController` is declared further down; a plain initializer would run
   * before that property is set. The lazy form defers the call until the first touch.
   */
  private val touchListener: (MotionEvent) -> Boolean by lazy { calendarController.gestureDetector(context) }

  /**
   * Reacts only to single taps that no child consumed, and routes them to `onOutsideAreaTap`.
   */
  private val tapGestureDetector: GestureDetector
  /**
   * Set when an anchor of the create frame is pressed. While set, it blocks long taps and a second
   * anchor start; ACTION_UP or ACTION_CANCEL clears it.
   */
  private var touchingAnchor: Boolean = false
  /**
   * Result of `super.dispatchTouchEvent` for the current event; cleared on ACTION_UP or
   * ACTION_CANCEL.
   */
  private var touchEventConsumedByChild: Boolean = false
  /**
   * Private copy of the latest event; the previous copy is recycled on each dispatch.
   */
  private var touchUpEvent: MotionEvent? = null
  /**
   * Non-null while a create frame is being moved (blank long tap) or resized (anchor tap).
   * `dispatchTouchEvent` calls it with the time under each touch and clears it on ACTION_UP or
   * ACTION_CANCEL.
   */
  private var onReshapingCreateTimeEvent: ((ReadablePartial) -> Unit)? = null

  internal val calendarController: SylaRaView2 = SylaRaView2(context)
  /**
   * True once the controller's listener claims the gesture. `onInterceptTouchEvent` then takes the
   * stream from the children, and `dispatchEmptyAreaTap` ignores taps.
   */
  private var handlingGesture: Boolean = false

  /**
   * Keeps the all-day flag and expand button in step with the all-day view. The host is notified
   * only if at least one of the two visibilities changed; if neither changed, it returns early.
   */
  private val onLayoutListener: OnLayoutChangeListener = View.OnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
    val hasEvents = binding.alldayEvents.maxCountInRange > 0
    var requestState = false
    if (binding.allDayEventsFlag.isVisible != hasEvents) {
      binding.allDayEventsFlag.visibility = if (hasEvents) View.VISIBLE else View.GONE
      requestState = true
    }

    // Overflow counts only when there are events, so an empty all-day view never shows the expand
    // button.
    val hasOverflow = hasEvents && binding.alldayEvents.hasOverflow
    if (binding.allDayEventsExpand.isVisible != hasOverflow) {
      binding.allDayEventsExpand.visibility = if (hasOverflow) View.VISIBLE else View.GONE
    } else if (!requestState) {
      return@OnLayoutChangeListener
    }

    onAllDayExpandChange?.invoke(binding.allDayEventsExpand.isActivated)
  }

  /**
   * Re-positions the now marker before every frame of that view tree; returning true lets the draw
   * go ahead.
   */
  private val onPreDrawListener: ViewTreeObserver.OnPreDrawListener = ViewTreeObserver.OnPreDrawListener {
    updateCurrentTimeMarker()
    true
  }

  /**
   * While scrolling, the marker is only invalidated; its position is set by the pre-draw listener.
   */
  private val onScrollListener: (Int, Int) -> Unit = { _, _ ->
    binding.nowMarker.postInvalidate()
  }

  /**
   * The visibility is posted, so `hasOverflow` is read on a later main-thread pass instead of
   * inside the swipe callback.
   */
  private val onDateSwipeListener: (Int, SylaRaView2.SwipeCause) -> Unit = { numDays, _ ->
    binding.allDayEventsExpand.post {
      binding.allDayEventsExpand.visibility = if (binding.alldayEvents.hasOverflow && allDayIsVisible) View.VISIBLE else View.GONE
    }

    onDateSwipe?.invoke(numDays)
    Unit
  }

  /**
   * Reschedules itself at the next minute boundary. At 10:15:42 the delay is 60000 - 42000 = 18000
   * ms; milliseconds within the second are not counted.
   */
  private val refreshCallback: Runnable = object : Runnable {
    override fun run() {
      // only update the now_marker location every minute
      if (displayConfig.showCurrentTimeMarker) {
        binding.nowMarker.postInvalidate()
      }

      if (displayConfig.autoRefresh) {
        val now = LocalDateTime.now()
        postDelayed(this, 60_000L - (now.secondOfMinute * 1000L))
      } else {
        removeCallbacks(this)
      }
    }
  }

  /**
   * One mutable instance, read by the callbacks at the time they run. Change it through
   * `setDisplayConfig` so the views and listeners derived from it are reapplied.
   */
  internal val displayConfig: DisplayConfig = DisplayConfig()

  /**
   * Receive the `EventArea` built by `dispatchEmptyAreaTap`; the returned Boolean is passed back
   * to the child view that reported the tap.
   */
  var onTimeAreaTap: ((EventArea.Time) -> Boolean)? = null
  var onTimeAreaLongTap: ((EventArea.Time) -> Boolean)? = null

  /** Requires all day events feature to be enabled */
  var onAllDayAreaTap: ((EventArea.AllDay) -> Boolean)? = null
  /** Requires all day events feature to be enabled */
  var onAllDayAreaLongTap: ((EventArea.AllDay) -> Boolean)? = null

  /** Observer for expanding/collapsing all-day area */
  var onAllDayExpandChange: ((Boolean) -> Boolean)? = null

  /**
   * Called from `tapGestureDetector` only when no child consumed the touch.
   */
  var onOutsideAreaTap: (() -> Boolean)? = null
  var onOutsideAreaLongTap: (() -> Boolean)? = null

  /**
   * Interval fields are in minutes and feed `closestMinuteWithInterval`. `dragModeIntervalInMins`
   * is also the step of each edge auto-scroll tick, which repeats every `autoScrollDelayInMs`.
   */
  class DisplayConfig(
    var allDayEventsBackgroundColor: Int = ThemeColorResources.calendarBackgroundColor,
    var showHourLabels: Boolean = true,
    var showCurrentTimeMarker: Boolean = true,
    var showAllDayEvents: Boolean = true,
    var showDayLabels: Boolean = true,
    var showCreateFrame: Boolean = true,
    var allowChangeCreateFrameDuration: Boolean = false,
    var allowMoveCreateFrame: Boolean = true,
    var autoRefresh: Boolean = false,
    var createEventStartTimeIntervalInMins: Int = 30,
    var createEventDefaultDurationInMins: Int = 60,
    var dragModeIntervalInMins: Int = 15,
    var autoScrollDelayInMs: Long = 200
  )

  /**
   * `endAt` is computed in the body from the constructor values, so `copy` recomputes it. For
   * example, start 09:00 with duration 60 gives end 10:00.
   */
  sealed class EventArea {
    data class Time(
      val startAt: LocalDateTime,
      val duration: Int
    ) : EventArea() {
      val endAt: LocalDateTime = startAt.plusMinutes(duration)
    }

    data class AllDay(
      val startAt: LocalDate,
    ) : EventArea()
  }

  /**
   * `Any` matches both checks, so operations given `Any` act on both the time and all-day frames.
   */
  enum class FrameType {
    Time,
    AllDay,
    Any;

    fun isTime(): Boolean = this == Time || this == Any
    fun isAllDay(): Boolean = this == AllDay || this == Any
  }

  /**
   * Runs after `binding` and `calendarController` exist, but before `tapGestureDetector` is
   * assigned.
   */
  init {
    // every child taking part in the coordinated rendering is driven by the calendar controller
    children.map { it as? GestureScrollListener }.filterNotNull().forEach { coordinatedView ->
      calendarController.addCoordinatedView(coordinatedView)
      // Links each child to the controller for vertical or horizontal rendering, depending on
      // which host interface it implements.
      if (coordinatedView is VerticalRenderHost) {
        coordinatedView.verticalRenderer = calendarController
      }
      if (coordinatedView is CalendarScrollListener) {
        coordinatedView.horizontalRenderer = calendarController
      }
    }

    // Toggles expansion. The listener below mirrors the state into `isActivated`, which the layout
    // listener reports to the host.
    binding.allDayEventsExpand.setOnClickListener {
      binding.alldayEvents.isExpanded = !binding.alldayEvents.isExpanded
    }

    binding.alldayEvents.onExpandChangeListener = {
      binding.allDayEventsExpand.isActivated = it
    }

    // Applies the default config, which registers the controller's scroll and swipe listeners
    // before any touch arrives.
    setDisplayConfig()
    // Each child's empty-area callback returns the result of `dispatchEmptyAreaTap`; only the
    // matching area callback is passed in.
    binding.alldayEvents.onEmptyAreaTap = { dispatchEmptyAreaTap(allDayArea = onAllDayAreaTap) }
    binding.alldayEvents.onEmptyAreaLongTap = { dispatchEmptyAreaTap(allDayArea = onAllDayAreaLongTap) }
    binding.events.onEmptyAreaTap = { dispatchEmptyAreaTap(timeArea = onTimeAreaTap) }
    binding.events.onEmptyAreaLongTap = { dispatchEmptyAreaTap(timeArea = onTimeAreaLongTap) }

    // Fed every event from `dispatchTouchEvent`, so it sees complete tap sequences even when a
    // child handles the touch.
    tapGestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
      override fun onSingleTapUp(e: MotionEvent): Boolean {
        if (touchEventConsumedByChild) return false
        return onOutsideAreaTap?.invoke() ?: false
      }
    })
  }

  fun getShowDayLabels(): Boolean {
    return this.displayConfig.showDayLabels
  }

  fun cancelScroll() {
    calendarController.cancelScroll()
  }

  /**
   * These properties pass straight through to the child views.
   */
  var onAllDayEventTap: ((view: View, multiDayEvent: MultiDayEvent) -> Boolean)?
    get() = binding.alldayEvents.onTap
    set(value) {
      binding.alldayEvents.onTap = value
    }

  var onAllDayEventLongTap: ((view: View, multiDayEvent: MultiDayEvent) -> Boolean)?
    get() = binding.alldayEvents.onLongTap
    set(value) {
      binding.alldayEvents.onLongTap = value
    }

  var onDayHeaderTap: ((day: Int) -> Boolean)?
    get() = binding.days.onTap
    set(value) {
      binding.days.onTap = value
    }

  var onDayHeaderLongTap: ((day: Int) -> Boolean)?
    get() = binding.days.onLongTap
    set(value) {
      binding.days.onLongTap = value
    }

  /**
   * The getter returns the wrapper installed by this setter, not the value that was passed in.
   * While an anchor is held, the wrapper returns false without calling anything.
   */
  var onTimeEventLongTap: ((view: View, event: TimedEvent) -> Boolean)?
    get() = binding.events.onLongTap
    set(value) {
      binding.events.onLongTap = { view, event ->
        if (!touchingAnchor) {
          // A long tap on the blank create frame starts a move instead of reaching the host
          // callback.
          if (event is TimedEvent.BlankTimeEvent) {
            performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
            // Each later touch snaps the start down to `dragModeIntervalInMins` and moves the
            // frame there. For example, 10:37 with 15 gives 10:30.
            onReshapingCreateTimeEvent = { newDateTimeAtTouchUp ->
              if (newDateTimeAtTouchUp is LocalDateTime) {
                updateCreateFrame(
                  newStartAt = closestMinuteWithInterval(
                    time = newDateTimeAtTouchUp,
                    intervalInMin = displayConfig.dragModeIntervalInMins
                  ),
                )
              }
            }
            true
          } else {
            value?.invoke(view, event) ?: false
          }
        } else {
          false
        }
      }
    }


  var onTimeEventTap: ((view: View, event: TimedEvent) -> Boolean)?
    get() = binding.events.onTap
    set(value) {
      binding.events.onTap = value
    }

  /**
   * Converts the controller's first and last visible day numbers to dates.
   */
  fun getVisibleDateRange(): Pair<LocalDate, LocalDate> {
    val firstLocalDate = DateConstants.localDateFromNumDays(calendarController.firstVisibleDay)
    val lastLocalDate = DateConstants.localDateFromNumDays(calendarController.lastVisibleDay)
    return firstLocalDate to lastLocalDate
  }

  /**
   * Returns the visibility from before hiding, so the caller learns whether a frame was dismissed.
   * Hiding the time frame also clears the hourly highlights.
   */
  fun hideCreateEventFrame(frameType: FrameType = FrameType.Any): Boolean {
    val visible = isCreateFrameVisible(frameType)
    if (frameType.isTime()) {
      binding.events.hideCreateEventFrame()
      binding.hourly.setHighlightedTimes()
    }

    if (frameType.isAllDay()) {
      binding.alldayEvents.hideCreateEventFrame()
    }

    return visible
  }

  /**
   * Attaches listeners only when visible; later visibility changes are handled by
   * `onVisibilityChanged`.
   */
  override fun onAttachedToWindow() {
    super.onAttachedToWindow()

    if (visibility == VISIBLE) {
      attachListeners()
    }
  }

  override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()

    // release listeners and observers
    release()
  }

  /**
   * Because `handlingGesture` is set after the children have seen the event, interception starts
   * from the next event; the children then receive ACTION_CANCEL.
   */
  override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
    return handlingGesture
  }

  /**
   * On a real height change, this keeps the same start minute. `oldh > 0` skips the first sizing,
   * and the scroll waits for pre-draw so the controller works with the new size.
   */
  override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
    if (!isInLayout && oldh != h && oldh > 0 && h > 0) {
      val startTime = calendarController.startTime()

      // keep the same start time after the height has changed
      doOnPreDraw {
        calendarController.scrollToMinuteOfDay(startTime)
      }
    }
  }

  /**
   * Also fires when an ancestor's visibility changes.
   */
  override fun onVisibilityChanged(changedView: View, visibility: Int) {
    if (visibility == VISIBLE) {
      attachListeners()
    } else {
      // release listeners as we are not visible
      release()
    }
  }

  fun refresh() {
    binding.nowMarker.postInvalidate()
  }

  /**
   * Scrolls to one hour before now, except at 00:xx and 01:xx. For example, 14:20 scrolls to
   * 13:20, and 01:45 stays at 01:45.
   */
  fun scrollToCurrentTime(dateTimeZone: DateTimeZone) {
    val now = LocalDateTime.now(dateTimeZone)

    // calculate & scroll to the current time of day with padding
    // padding = current hour decrement MAX(0, 1 hour)
    val paddedNow = now.minusHours(if (now.hourOfDay <= 1) 0 else 1)

    scrollToTime(paddedNow)
  }

  // scrolls the view using the time
  fun scrollToTime(dateTime: LocalDateTime) {
    // Seconds are dropped: 10:20:59 becomes 620.
    val positionInMinuteOfDay = (dateTime.hourOfDay * 60) + dateTime.minuteOfHour
    scrollToMinute(positionInMinuteOfDay)
  }

  // move the view's top scroll edge to the match the exact minute of the day that's passed into the function
  // minuteOfDay is 0 (midnight), 620 (10h20), 1439 (11h59 PM), 1440 (12h00 AM)
  private fun scrollToMinute(minuteOfDay: Int) {
    calendarController.scrollToMinuteOfDay(minuteOfDay)
    // refresh now-marker
    binding.nowMarker.postInvalidate()
  }

  /**
   * Attach any view listeners. This function should be called before
   * we plan to display this view onscreen.
   */
  private fun attachListeners() {
    // release all listeners first
    release()

    // Run the refresh callback once regardless of [DisplayConfig.autoRefresh]
    post(refreshCallback)

    // `release` runs first so repeated attaches never register the same listener twice; the
    // refresh callback is posted once regardless of `autoRefresh`.
    binding.nowMarker.viewTreeObserver.addOnPreDrawListener(onPreDrawListener)
    addOnLayoutChangeListener(onLayoutListener)
  }

  private fun updateCurrentTimeMarker() {
    if (displayConfig.showCurrentTimeMarker) {
      val currentLocalDateTime = LocalDateTime.now()

      // Get the Y-coord for our now-marker
      val currentTimeMinuteOfDay = currentLocalDateTime.minutesOfDay
      // Subtracts half the marker's height so the marker is centred on the current minute.
      val newYPos = calendarController.yCoordForTimeRelativeToScreen(currentTimeMinuteOfDay) - (binding.nowMarker.height / 2f)
      // Works only when the marker moves by at least one pixel, which avoids invalidating the
      // hourly labels and day headers on every frame.
      if (abs(binding.nowMarker.translationY - newYPos) >= 1f) {
        // The marker is hidden when the current minute is outside the controller's start-to-end
        // range.
        binding.nowMarker.visibility = if (currentTimeMinuteOfDay < calendarController.startTime() ||
          currentTimeMinuteOfDay > calendarController.endTime()
        ) {
          View.GONE
        } else {
          View.VISIBLE
        }

        binding.nowMarker.translationY = newYPos

        // redraw the hourly labels and day headers along with the moved marker
        binding.hourly.invalidate()
        binding.days.invalidate()
      }
    }
  }

  /**
   * We override this method because we control how touch events are delivered
   * by delegating the event to [touchListener].
   */
  @SuppressLint("ClickableViewAccessibility")
  override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
    // Keeps the parent from intercepting between ACTION_DOWN and ACTION_UP or ACTION_CANCEL.
    when (ev.actionMasked) {
      MotionEvent.ACTION_DOWN -> {
        // Each new gesture starts unclaimed.
        handlingGesture = false
        // we want to retain control over the events
        parent.requestDisallowInterceptTouchEvent(true)
      }

      MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
        parent.requestDisallowInterceptTouchEvent(false)
      }
    }

    // Kept so dispatchEmptyAreaTap can locate the tap when the empty-area callbacks fire.
    touchUpEvent?.recycle()
    // Copied because the framework may reuse `ev` after dispatch, while the empty-area callbacks
    // read this copy later.
    touchUpEvent = MotionEvent.obtain(ev)
    // Children see the event before the controller does.
    touchEventConsumedByChild = super.dispatchTouchEvent(ev)
    // During a reshape, the controller gets no events, so the grid does not scroll under the drag.
    handlingGesture = if (onReshapingCreateTimeEvent == null) touchListener.invoke(ev) else false
    when {
      onReshapingCreateTimeEvent != null -> {
        // The edge zone is 1.5 × `scaledEdgeSlop` from the bottom or top of the events view. With
        // a slop of 24 px, that is within 36 px. Being inside the zone starts the repeating
        // auto-scroll, and leaving it stops the scroll.
        if ((binding.events.bottom - ev.y) < ViewConfiguration.get(context).scaledEdgeSlop * 1.5f) {
          autoScrollDirection = 1
          removeCallbacks(autoScrollWithDirection)
          post(autoScrollWithDirection)
        } else if ((ev.y - binding.events.top) < ViewConfiguration.get(context).scaledEdgeSlop * 1.5f) {
          autoScrollDirection = -1
          removeCallbacks(autoScrollWithDirection)
          post(autoScrollWithDirection)
        } else {
          autoScrollDirection = 0
          removeCallbacks(autoScrollWithDirection)
        }

        // `dateTimeAt` returns null outside the grid, so those positions leave the frame
        // unchanged.
        dateTimeAt(ev)?.let {
          onReshapingCreateTimeEvent?.invoke(it)
        }
      }
    }

    // ACTION_DOWN is always reported as consumed, so this view receives the rest of the stream.
    val consumed = (touchEventConsumedByChild || handlingGesture || ev.actionMasked == MotionEvent.ACTION_DOWN)
    // The tap detector is called first, so it runs on every event, even when another check already
    // consumed it.
    val ret = tapGestureDetector.onTouchEvent(ev) || consumed
    when (ev.actionMasked) {
      // Ends any reshape and auto-scroll at the end of the gesture.
      MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
        touchEventConsumedByChild = false
        touchingAnchor = false
        handlingGesture = false
        onReshapingCreateTimeEvent = null
        autoScrollDirection = 0
        removeCallbacks(autoScrollWithDirection)
      }
    }
    return ret
  }

  /**
   * 1 scrolls later in the day, -1 earlier, and 0 stops.
   */
  private var autoScrollDirection = 0

  private val autoScrollWithDirection = object : Runnable {
    override fun run() {
      if (autoScrollDirection != 0) {
        // Each tick moves the start minute by `dragModeIntervalInMins`. With 15 min every 200 ms,
        // that is 75 minutes per second.
        calendarController.scrollToMinuteOfDay(calendarController.startTime() + displayConfig.dragModeIntervalInMins * autoScrollDirection)
        postDelayed(this, displayConfig.autoScrollDelayInMs)
      }
    }
  }

  /**
   * Sets the all-day events before the time events; `merge` goes to both.
   */
  fun setEvents(allDayEvents: List<MultiDayEvent>, timeEvents: List<TimedEvent>, merge: Boolean = false) {
    setAllDayEvents(allDayEvents, merge)
    setTimeEvents(timeEvents, merge)
  }

  @JvmOverloads
  fun setTimeEvents(events: List<TimedEvent>, merge: Boolean = false) {
    binding.events.setEvents(events, merge)
  }

  @JvmOverloads
  fun setAllDayEvents(events: List<MultiDayEvent>, merge: Boolean = false) {
    binding.alldayEvents.setAllDayEvents(events, merge = merge)
  }

  /**
   * This is the last measured height, so it is 0 before the first measure.
   */
  fun getAllDayHeight(): Int {
    return binding.alldayEvents.measuredHeight
  }

  /**
   * Set the display configuration for this view.
   *
   * @param block receiver function where the display config is received in
   *  which will be configured before being set.
   */
  fun setDisplayConfig(
    block: DisplayConfig.() -> Unit = {}
  ) {
    // The block mutates the shared instance before the derived state is reapplied, so calling with
    // no block only reapplies the current config.
    block(this.displayConfig)

    binding.daysLabelFlag.visibility = if (this.displayConfig.showDayLabels) {
      View.VISIBLE
    } else {
      View.GONE
    }

    binding.alldayEventsBg.setBackgroundColor(
      context.obtainThemeColor(this.displayConfig.allDayEventsBackgroundColor)
    )

    // This can keep or hide the flag but never reveal it; `onLayoutListener` reveals it once the
    // all-day view has events.
    binding.allDayEventsFlag.visibility =
      if (binding.allDayEventsFlag.isVisible && this.displayConfig.showAllDayEvents) {
        View.VISIBLE
      } else {
        View.GONE
      }

    binding.hourlyFlag.visibility = if (this.displayConfig.showHourLabels) {
      View.VISIBLE
    } else {
      View.GONE
    }

    // Toggle three visibility flags:
    // - the now marker's visibility;
    // - the current time marker's visibility within the hourly;
    // - and the observer for updating the marker.
    binding.nowMarker.visibility = if (this.displayConfig.showCurrentTimeMarker) {
      View.VISIBLE
    } else {
      View.GONE
    }

    binding.hourly.setDisplayConfig {
      showCurrentTimeLabel = this@SylaRaView.displayConfig.showCurrentTimeMarker
    }

    // Removes then adds, so repeated calls never stack duplicate listeners.
    calendarController.removeOnScrollListener(onScrollListener)
    if (this.displayConfig.showCurrentTimeMarker) {
      calendarController.addOnScrollListener(onScrollListener)
    }

    calendarController.removeOnSwipedDateListener(onDateSwipeListener)
    calendarController.addOnSwipedDateListener(onDateSwipeListener)

    // The anchor handler is cleared, then reinstalled only when the frame is shown and duration
    // changes are allowed.
    binding.events.onAnchorTap = null
    if (this.displayConfig.showCreateFrame && this.displayConfig.allowChangeCreateFrameDuration) {
      binding.events.onAnchorTap = { anchorPosition ->
        if (!touchingAnchor) {
          // Returns true even when an anchor is already held, without starting a second reshape.
          this.performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK)
          touchingAnchor = true
          onReshapingCreateTimeEvent = { newDateTimeAtAnchorTouchUp ->
            if (newDateTimeAtAnchorTouchUp is LocalDateTime) {
              // The top anchor snaps the start up and keeps the end: 10:37 becomes 10:45. The
              // bottom anchor snaps the end down: 10:37 becomes 10:30.
              if (anchorPosition == AnchorPosition.Top) {
                updateCreateFrame(
                  newStartAt = closestMinuteWithInterval(
                    time = newDateTimeAtAnchorTouchUp,
                    intervalInMin = displayConfig.dragModeIntervalInMins,
                    direction = 1
                  ),
                  changeTimeOnly = true,
                  keepEnd = true
                )
              } else {
                updateCreateFrame(newEndAt = closestMinuteWithInterval(time = newDateTimeAtAnchorTouchUp, intervalInMin = displayConfig.dragModeIntervalInMins), changeTimeOnly = true)
              }
            }
          }
        }
        true
      }
    }
  }

  fun setAllDayEventsDisplayConfig(block: CalendarAllDayEventsView.DisplayConfig.() -> Unit) {
    binding.alldayEvents.setDisplayConfig(block)
  }

  fun setHourlyLabelsDisplayConfig(block: CalendarVerticalHourlyView.DisplayConfig.() -> Unit) {
    binding.hourly.setDisplayConfig(block)
  }

  fun setDayHeaderDisplayConfig(block: CalendarVerticalDaysView.DisplayConfig.() -> Unit) {
    binding.days.setDisplayConfig(block)
  }

  fun setHorizontalGridDisplayConfig(block: CalendarVerticalHourlyGridView.HourlyDisplayConfig.() -> Unit) {
    binding.horizontalGrid.setDisplayConfig(block)
  }

  fun setVerticalGridDisplayConfig(block: CalendarVerticalVerticalGridView.VerticalDisplayConfig.() -> Unit) {
    binding.verticalGrid.setDisplayConfig(block)
  }

  fun setMemorialDays(memorialDays: List<LocalDate>) {
    binding.days.setMemorialDays(memorialDays)
  }

  fun setFlingEnabled(
    flingXEnabled: Boolean,
    flingYEnabled: Boolean
  ) {
    calendarController.setFlingEnabled(flingXEnabled, flingYEnabled)
  }

  fun setScaleEnabled(scaleEnabled: Boolean) {
    calendarController.setScaleEnabled(scaleEnabled)
  }

  fun setScrollEnabled(
    scrollXEnabled: Boolean,
    scrollYEnabled: Boolean
  ) {
    calendarController.setScrollEnabled(scrollXEnabled, scrollYEnabled)
  }

  fun setGestureEnabled(
    scaleEnabled: Boolean,
    scrollEnabled: Boolean,
    flingEnabled: Boolean
  ) {
    // One flag each controls scrolling and flinging on both axes.
    calendarController.setGestureEnabled(scaleEnabled, scrollEnabled, scrollEnabled, flingEnabled, flingEnabled)
  }

  fun setPeriodDisplayConfig(
    animate: Boolean = true,
    configBlock: PeriodDisplayConfig.() -> Unit
  ) {
    // The now marker is invalidated after the period change.
    calendarController.setPeriodDisplayConfig(animate, configBlock)

    // refresh now-marker
    binding.nowMarker.postInvalidate()
  }

  fun setFirstVisibleDay(date: LocalDate) {
    calendarController.setFirstVisibleDay(date)

    // refresh now-marker
    binding.nowMarker.postInvalidate()
  }

  /**
   * This helper method releases all callbacks and listeners
   */
  private fun release() {
    // Also hides both create frames, so detaching or hiding the view dismisses them.
    removeCallbacks(refreshCallback)
    hideCreateEventFrame()
    binding.nowMarker.viewTreeObserver.removeOnPreDrawListener(onPreDrawListener)
    removeOnLayoutChangeListener(onLayoutListener)
  }

  /**
   * Sets `timeRangeInHours` to the events view's height divided by the pixel height of one hour,
   * rounded down. For example, 1200 px with 150 px per hour gives 8.
   */
  fun adjustTimeRangeFromFixedHourHeightInDp(
    heightForOneHourInDp: Int,
    block: PeriodDisplayConfig.() -> Unit = {}
  ) {
    val eventsView = this@SylaRaView.binding.events

    fun doAdjustDisplay(view: View) {
      this@SylaRaView.setPeriodDisplayConfig(
        configBlock = {
          block()
          val eventLinesHeight = view.measuredHeight
          val oneHourHeight = (heightForOneHourInDp.dpInPx)
          val numOfLines = (eventLinesHeight / oneHourHeight).toInt()
          timeRangeInHours = numOfLines
        }
      )
    }

    // Before a valid layout, waits for the next layout of the events view with a listener that
    // removes itself after the first call.
    if (!eventsView.isLaidOut || eventsView.isLayoutRequested) {
      eventsView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
        override fun onLayoutChange(
          v: View,
          left: Int,
          top: Int,
          right: Int,
          bottom: Int,
          oldLeft: Int,
          oldTop: Int,
          oldRight: Int,
          oldBottom: Int
        ) {
          v.removeOnLayoutChangeListener(this)
          doAdjustDisplay(v)
        }
      })
    } else {
      doAdjustDisplay(eventsView)
    }
  }

  /**
   * Return true to skip the action will do in return.
   */
  private fun dispatchEmptyAreaTap(
    allDayArea: ((EventArea.AllDay) -> Boolean)? = null,
    timeArea: ((EventArea.Time) -> Boolean)? = null
  ): Boolean {
    // Taps are ignored while the controller owns the gesture.
    if (handlingGesture) return false

    // Uses the copied last event. A `LocalDateTime` builds a time area with duration 0, a
    // `LocalDate` builds an all-day area, and the `return` leaves this function from inside the
    // inline lambdas. Haptic feedback fires even when the matching callback is null.
    this@SylaRaView.touchUpEvent?.also {
      dateTimeAt(it)?.also { onClickLocalDate ->
        performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
        return if (onClickLocalDate is LocalDateTime) {
          (timeArea?.invoke(EventArea.Time(startAt = onClickLocalDate, duration = 0))) ?: false
        } else if (onClickLocalDate is LocalDate) {
          (allDayArea?.invoke(EventArea.AllDay(startAt = onClickLocalDate))) ?: false
        } else {
          false
        }
      }
    }
    return false
  }

  /**
   * Update the create event frame to the given start/end time and highlight
   * the updated times in the hourly labels.
   */
  internal fun updateCreateFrame(
    newStartAt: LocalDateTime? = null,
    newEndAt: LocalDateTime? = null,
    changeTimeOnly: Boolean = false,
    keepEnd: Boolean = false
  ) {
    // The frame changes only when it is shown and either moving or resizing is allowed. Without
    // duration permission, a call with keepEnd or a new end is dropped; without move permission,
    // any other call is dropped.
    if (!displayConfig.showCreateFrame) return
    if (!displayConfig.allowMoveCreateFrame && !displayConfig.allowChangeCreateFrameDuration) return

    val resizing = keepEnd || newEndAt != null
    if (resizing && !displayConfig.allowChangeCreateFrameDuration) return
    if (!resizing && !displayConfig.allowMoveCreateFrame) return
    // Only the time frame is updated. The hourly highlight follows the start and end that the
    // update returns, and nothing is highlighted when it returns null.
    if (isCreateFrameVisible(FrameType.Time)) {
      binding.events.updateCreateEventStart(newStartAt, newEndAt, changeTimeOnly, keepEnd)?.also { (updatedStart, updatedEnd) ->
        binding.hourly.setHighlightedTimes(updatedStart.minutesOfDay, updatedEnd.minutesOfDay)
      }
    }
  }

  /**
   * show create event frame at the start of [calendarAreaData] with duration of [displayConfig.createEventDefaultDurationInMins].
   *
   * @return event area after the frame is created OR null if frame was not created
   */
  fun showCreateTimeEventFrame(
    calendarId: Long,
    calendarAreaData: EventArea.Time
  ): EventArea.Time? {
    // Hides the all-day frame so only one frame type shows. The result can differ from the input:
    // 10:47 with intervals 30/60 becomes 10:30–11:30.
    if (!displayConfig.showCreateFrame) return null
    hideCreateEventFrame(FrameType.AllDay)
    val updatedAreaData = snapTimeArea(calendarAreaData)
    binding.events.showCreateEventFrameAt(
      calendarId,
      updatedAreaData.startAt,
      updatedAreaData.endAt
    )
    binding.hourly.setHighlightedTimes(updatedAreaData.startAt.minutesOfDay, updatedAreaData.endAt.minutesOfDay)
    return updatedAreaData
  }

  /**
   * From a given [EventArea.Time] adjust startAt time so that it's aligned to
   * [displayConfig.createEventStartTimeIntervalInMins], then
   * adjust the duration of the create time frame using [displayConfig.createEventDefaultDurationInMins]
   */
  private fun snapTimeArea(calendarAreaData: EventArea.Time): EventArea.Time {
    return calendarAreaData.copy(
      startAt = closestMinuteWithInterval(calendarAreaData.startAt, displayConfig.createEventStartTimeIntervalInMins),
      duration = displayConfig.createEventDefaultDurationInMins,
    )
  }

  /**
   * Snaps on `minuteOfHour` only, so intervals that do not divide 60 snap relative to each hour.
   * Downward, 10:37 with 15 gives 10:30; upward, it gives 10:45. 10:50 upward gives 11:00, and an
   * interval of 0 throws ArithmeticException.
   */
  internal fun closestMinuteWithInterval(time: LocalDateTime, intervalInMin: Int, direction: Int = -1): LocalDateTime {
    return if (direction < 0) {
      time.minusMinutes(time.minuteOfHour % intervalInMin)
    } else {
      val remainder = time.minuteOfHour % intervalInMin
      time.plusMinutes(if (remainder == 0) 0 else intervalInMin - remainder)
    }
  }

  fun showCreateAllDayEventFrame(
    calendarId: Long,
    calendarAreaData: EventArea.AllDay
  ): EventArea.AllDay? {

    // Hides the time frame, and returns the input unchanged with no snapping.
    if (!displayConfig.showCreateFrame) return null
    hideCreateEventFrame(FrameType.Time)

    binding.alldayEvents.showCreateEventFrameAt(
      calendarId,
      calendarAreaData.startAt
    )

    return calendarAreaData
  }

  /**
   * Return the [LocalDate] (all-day area) or [LocalDateTime] (time area)
   * at the screen position of [ev].
   *
   * Otherwise [null]
   */
  private fun dateTimeAt(
    ev: MotionEvent
  ): ReadablePartial? {
    // Raw screen coordinates, compared against `getLocationOnScreen` results.
    val x = ev.rawX
    val y = ev.rawY

    val allDayEventsLocationOnScreen = IntArray(2)
    binding.alldayEvents.getLocationOnScreen(allDayEventsLocationOnScreen)

    val eventsContainerLocationOnScreen = IntArray(2)
    binding.events.getLocationOnScreen(eventsContainerLocationOnScreen)

    // Touches left of the events view or above the all-day view map to nothing.
    if (x < eventsContainerLocationOnScreen[0] || y < allDayEventsLocationOnScreen[1]) {
      return null
    } else {
      // The column is floor((x - left) / `columnWidth`). For example, left 100, width 200 and x
      // 530 give 2.15, so column 2.
      val columnOfTouch = Math.floor(
        ((x - eventsContainerLocationOnScreen[0]) / calendarController.columnWidth).toDouble()
      ).toInt()
      if (columnOfTouch < calendarController.numVisibleColumns) {
        // Day number = first visible day + column, converted to a date below.
        val day = calendarController.firstVisibleDay + columnOfTouch
        val bottomOfAllDayEventsContainer = (allDayEventsLocationOnScreen[1] + binding.alldayEvents.measuredHeight).toFloat()
        val bottomOfEventsContainer = (eventsContainerLocationOnScreen[1] + binding.events.measuredHeight).toFloat()
        @Suppress("IMPLICIT_CAST_TO_ANY") val hovered = when {
          // Above the all-day bottom gives a date, and below it down to the events bottom minus
          // padding gives a date-time. A y exactly on the all-day bottom while visible gives null,
          // and `timeForYCoord` is treated as minutes (× 60000 ms).
          allDayIsVisible && y < bottomOfAllDayEventsContainer -> DateConstants.localDateFromNumDays(day)
          (!allDayIsVisible || y > bottomOfAllDayEventsContainer) && y < bottomOfEventsContainer - calendarController.contentPaddingBottom() -> {
            DateConstants.localDateFromNumDays(day).toLocalDateTime(
              LocalTime.fromMillisOfDay(
                calendarController.timeForYCoord(
                  y - eventsContainerLocationOnScreen[1] - calendarController.scrollOffsetToContentPadding()
                ) * 60_000L
              )
            )
          }

          else -> null
        }

        return hovered
      } else {
        return null
      }
    }
  }

  /**
   * `Time` reads the events view, `AllDay` reads the all-day view, and `Any` is true if either
   * frame shows.
   */
  private fun isCreateFrameVisible(frameType: FrameType): Boolean {
    var ret = binding.alldayEvents.isCreateEventFrameVisible()
    val tmp = binding.events.isCreateEventFrameVisible
    ret = when (frameType) {
      FrameType.Time -> {
        tmp
      }

      FrameType.AllDay -> {
        ret
      }

      else -> {
        tmp || ret
      }
    }
    return ret
  }

  /**
   * True only when the config allows all-day events and the flag is currently visible.
   */
  val allDayIsVisible: Boolean
    get() = displayConfig.showAllDayEvents && binding.allDayEventsFlag.isVisible
}
