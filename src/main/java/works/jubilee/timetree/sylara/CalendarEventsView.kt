/*
 * Lays out timed calendar events as child views, placed vertically by time through the vertical
 * renderer and horizontally by day column through the horizontal renderer. setEvents turns events
 * into per-day spans, tiles each day off the main thread and stores the per-day layouts, then
 * recycles pooled views and requests layout. onLayout then takes views for the visible days from
 * the view pool, binds, measures and places them. Scroll and scale callbacks set flags that let
 * layouts skip re-measuring, and a pre-draw listener shifts children by translation between
 * layouts. A create-event frame can be shown and moved, and attendee icons read a member map
 * collected while the lifecycle is resumed.
 */
package works.jubilee.timetree.sylara

import works.jubilee.timetree.core.ui.display.dpInPx
import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.text.StaticLayout
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.TextView
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.view.ViewCompat
import androidx.core.view.children
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import javax.inject.Inject
import kotlin.math.abs
import kotlin.math.floor
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.joda.time.LocalDateTime
import org.joda.time.MutableDateTime
import works.jubilee.timetree.app.composables.AttendeeProfileIconsRow
import works.jubilee.timetree.app.composables.rememberProfileIcons
import works.jubilee.timetree.obvero.usecase.CurrentObveRoFlow
import works.jubilee.timetree.R.id as CalendarViewIds
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers
import works.jubilee.timetree.core.coroutines.collectLatestWhen
import works.jubilee.timetree.core.ui.lifecycle.getLifecycleOwner
import works.jubilee.timetree.data.app.calendar.ObveRoMap
import works.jubilee.timetree.data.app.calendar.MembersByCalendarId
import works.jubilee.timetree.sylara.tiler.AppointmentTiler
import works.jubilee.timetree.sylara.tiler.DefaultAppointmentTiler

class CalendarEventsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : CalendarEventsViewBase(context, attrs, defStyleAttr, defStyleRes),
    VerticalRenderHost,
    CalendarScrollListener,
    CalendarDimensions {
    /**
     * Built once per new view in obtainEventView's init step and stored in view.tag, so bind and
     * layout code read children without searching again; only selectableArea is required, and the
     * other children are null when the inflated layout lacks them.
     */
    internal class EventViewHolder(
        val selectableArea: View,
        val label: View?,
        val title: TextView?,
        val attendeesContainer: ComposeView?,
        val topAnchor: View?,
        val bottomAnchor: View?
    )

    /**
     * Passed to onAnchorTap by the touch listeners of the create frame's top and bottom anchors.
     */
    enum class AnchorPosition { Top, Bottom }

    /**
     * When true, layoutVisibleEvents keeps a child's previous measurement and only repositions it,
     * unless that view was just recycled.
     */
    private var skipMeasure = false

    /**
     * When true, onInvalidated only posts a redraw and requests no layout; it is true only for a
     * scroll on axis 1 that starts outside a scale gesture.
     */
    private var invalidateOnly = false

    /**
     * Set by onScale and cleared only by onEndGesture; while it is true, a scroll start leaves
     * both skip flags false, so every layout in a scale gesture re-measures.
     */
    private var isScaling = false

    /**
     * The create-event frame; non-null means visible. It is laid out at createEventPosition
     * instead of from tiledEvents.
     */
    private var createEvent: SpannedEmptyTimeCalendarEvent? = null

    /**
     * tileEventsByDay, eventTopY and updateChildTranslations demand this through requireNotNull,
     * so it must be set before events are tiled or drawn; layoutVisibleEvents just returns while
     * it is null.
     */
    override var verticalRenderer: VerticalRenderHost.VerticalRenderer? = null

    override var horizontalRenderer: CalendarScrollListener.ColumnRenderer? = null
        set(value) {
            field = value
        }

    private val calendarTiler: AppointmentTiler<SpannedTimeCalendarEvent> = DefaultAppointmentTiler()
    /**
     * Tiled layouts keyed by day index, replaced as a whole when a tiling finishes.
     */
    private val tiledEvents: MutableMap<Int, AppointmentTiler.TiledLayout<SpannedTimeCalendarEvent>> = mutableMapOf()
    internal val viewPool: ViewPool<SpannedTimeCalendarEvent> = ViewPool(this)
    /**
     * Position of the create frame; y and dy are overwritten each time the frame is shown or
     * moved, and the other values stay fixed.
     */
    private val createEventPosition = AppointmentTiler.TilePosition(0f, 1f, 0, 0)

    /**
     * Latest tiling coroutine; onLayout places children only once it has completed, so nothing is
     * laid out before the first setEvents.
     */
    private var tilerJob: Job? = null
    /**
     * Run by clicks on this view itself; onEmptyAreaTapped ignores the returned Boolean.
     */
    var onEmptyAreaTap: (() -> Boolean)? = null
    /**
     * Its result is returned as the long-click consumed flag, with false when it is null.
     */
    var onEmptyAreaLongTap: (() -> Boolean)? = null
    /**
     * Setting it requests layout, because the bind step reads onTap and onLongTap to enable the
     * event views.
     */
    var onTap: ((View, SylaRaEvent.TimeEvent) -> Boolean)? = null
        set(value) {
            field = value
            requestLayout()
        }
    var onLongTap: ((View, SylaRaEvent.TimeEvent) -> Boolean)? = null
        set(value) {
            field = value
            requestLayout()
        }
    /**
     * Controls the create frame's anchors, margins and the insets from anchorInsetFor and
     * horizontalInsetFor, so a change requests layout.
     */
    var onAnchorTap: ((AnchorPosition) -> Boolean)? = null
        set(value) {
            field = value
            requestLayout()
        }

    val isCreateEventFrameVisible: Boolean
        get() = createEvent != null

    /**
     * No-op when the frame is already hidden; otherwise the next layout recycles the frame's view,
     * because the recycle check keeps blank events only while the frame is visible.
     */
    fun hideCreateEventFrame() {
        if (!isCreateEventFrameVisible) return
        createEvent = null
        requestLayout()
    }

    override val calendarWidth: Int
        get() = width

    override val calendarHeight: Int
        get() = height

    /**
     * Always redraws; layout is also requested except during an axis-1 scroll, where the pre-draw
     * listener moves children by translation instead.
     */
    override fun onInvalidated() {
        postInvalidate()
        if (!invalidateOnly) requestLayout()
    }

    override fun onScale() {
        isScaling = true
        invalidateOnly = false
        skipMeasure = false
    }

    /**
     * Example: axis 1 outside scaling gives skipMeasure and invalidateOnly both true; axis 0 gives
     * skipMeasure true but invalidateOnly false, so layouts run but reuse measurements; while
     * scaling both stay false.
     */
    override fun onStartScroll(axis: Int, direction: Int) {
        skipMeasure = !isScaling
        invalidateOnly = axis == 1 && !isScaling
    }

    override fun onEndScroll() {
        invalidateOnly = false
        skipMeasure = false
    }

    override fun onEndGesture() {
        skipMeasure = false
        isScaling = false
        invalidateOnly = false
    }

    /**
     * Cancels a running tiling first, so only the latest call writes tiledEvents; on cancellation
     * the previous layouts stay in place.
     */
    fun setEvents(events: List<SylaRaEvent.TimeEvent>, merge: Boolean = false) {
        if (tilerJob?.isActive == true) {
            tilerJob?.cancel()
        }
        tilerJob = this.getLifecycleOwner().lifecycleScope.launch {
            // Spans equal under this comparator count as duplicates in the sorted set: same day
            // index and same id, or same title when the id is blank, so two blank-id events with
            // one title on one day collapse into one.
            val comparator = compareBy<SpannedTimeCalendarEvent> { it.dayIndex }.thenBy { it.event.id.ifBlank { it.event.title.toString() } }
            val allEvents = sortedSetOf(comparator).apply {
                addAll(events.flatMap { with(SpannedTimeCalendarEvent) { it.toSpan() } })
            }
            // The fresh spans are added first and a sorted set keeps an existing element on a tie,
            // so an already tiled span with the same day and key is replaced by the new one.
            if (merge) {
                allEvents.addAll(tiledEvents.values.flatMap { it.data })
            }
            // Tiling runs on the computation dispatcher; dispatchers must be injected and
            // verticalRenderer set by then.
            val tiledEvents = withContext(dispatchers.computation) { tileEventsByDay(allEvents) }
            this@CalendarEventsView.tiledEvents.clear()
            this@CalendarEventsView.tiledEvents.putAll(tiledEvents)
            // Recycles every view so the next layout obtains and binds views for the new spans.
            viewPool.recycleAll()
            requestLayout()
        }
    }

    // Limits the title's lines to the event height and hides the attendees row when a single line doesn't fit.
    private fun fitTitle(
        view: View,
        spannedEvent: SpannedTimeCalendarEvent,
        titleView: TextView?,
        containerView: View?,
        eventWidth: Float,
        eventHeight: Float
    ) {
        // Returns before touching maxLines when there is no attendees container, so the title
        // keeps whatever maxLines it had.
        if (containerView == null) return
        titleView ?: return
        // Lifts the line limit so the following measure gives the title's full natural height.
        titleView.maxLines = Integer.MAX_VALUE
        view.measure(MeasureSpec.makeMeasureSpec(eventWidth.toInt(), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))

        // Lays out the title at its measured width to count how many lines that height spans.
        val staticLayout = StaticLayout.Builder
            .obtain(spannedEvent.event.title, 0, spannedEvent.event.title.length, titleView.paint, titleView.measuredWidth)
            .setLineSpacing(titleView.lineSpacingExtra, titleView.lineSpacingMultiplier)
            .setBreakStrategy(titleView.breakStrategy)
            .build()
        // Average height per line, padding included, taken from the measured height split over the
        // line count.
        val lineHeight = titleView.measuredHeight / staticLayout.lineCount
        val containerViewHeight = containerView.measuredHeight
        val availableHeight = floor(eventHeight).toInt() - containerViewHeight
        // Lines are clamped only when the full content is taller than the event. Example: event
        // height 100.6 and container 20 leave 80; with 25 per line maxLines becomes 3, and an
        // available height of 10 gives 0, raised to 1.
        if (eventHeight < view.measuredHeight) {
            titleView.maxLines = (
                availableHeight /
                    lineHeight
                ).coerceAtLeast(1)
        }
        // Example: with one line of 25, padding 4 + 4 and a container of 20, an event under 53 px
        // hides the container; INVISIBLE still keeps its space.
        val maxLines1NotFit =
            (
                titleView.maxLines == 1 && (
                    eventHeight < lineHeight +
                        titleView.paddingTop +
                        titleView.paddingBottom +
                        containerViewHeight
                    )
                )
        containerView.visibility = if (maxLines1NotFit) INVISIBLE else VISIBLE
    }

    /**
     * When the view stops being visible it drops the pre-draw listener and click handlers and
     * cancels a running tiling; becoming visible adds them back.
     */
    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        if (visibility != VISIBLE) {
            viewTreeObserver.removeOnPreDrawListener(onPreDrawListener)
            setOnClickListener(null)
            setOnLongClickListener(null)
            if (tilerJob?.isActive == true) tilerJob?.cancel()
        } else {
            viewTreeObserver.addOnPreDrawListener(onPreDrawListener)
            setOnClickListener { onEmptyAreaTapped(it) }
            setOnLongClickListener { onEmptyAreaLongTapped(it) }
        }
    }

    /**
     * Removes the pre-draw listener before the superclass detaches.
     */
    override fun onDetachedFromWindow() {
        viewTreeObserver.removeOnPreDrawListener(onPreDrawListener)
        super.onDetachedFromWindow()
    }

    /**
     * Truncates the renderer's y for the span's start to an int, adds paddingTop and subtracts
     * hOffset. Example: y 120.7, padding 8, offset 0 gives 128.
     */
    private fun eventTopY(spannedEvent: SpannedTimeCalendarEvent, hOffset: Float): Float {
        return requireNotNull(verticalRenderer).yCoordForTimeRelativeToScreen(spannedEvent.timeRange.first).toInt() +
            paddingTop - hOffset
    }

    /**
     * The init step builds the holder, attendee content and listeners for a view; the bind step
     * sets title, label tint, enabled state and the create frame's anchors for the given span.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun obtainEventView(spannedEvent: SpannedTimeCalendarEvent): View {
        return viewPool.getView(
            spannedEvent,
            initBlock = { view ->
                val selectableArea = ViewCompat.requireViewById<View>(view, CalendarViewIds.selectable_area)
                val labelView = view.findViewById<View>(CalendarViewIds.label)
                val titleView = view.findViewById<TextView>(CalendarViewIds.title)
                val attendeesContainer = view.findViewById<ComposeView>(CalendarViewIds.attendees_container)
                val topAnchor = view.findViewById<View>(CalendarViewIds.top_anchor)
                val bottomAnchor = view.findViewById<View>(CalendarViewIds.bottom_anchor)
                val eventViewHolder = EventViewHolder(selectableArea, labelView, titleView, attendeesContainer, topAnchor, bottomAnchor)
                view.tag = eventViewHolder

                val calEvent = spannedEvent.event
                if (calEvent is SylaRaEvent.TimeEvent.AttendeeTimeEvent) {
                    // When the view is not yet attached, the content is set on its first attach;
                    // the listener removes itself so this runs once.
                    if (view.isAttachedToWindow) {
                        eventViewHolder.attendeesContainer?.setContent {
                            // Reads the member map as Compose state, so new members recompose the
                            // icons; a calendar without an entry gets an empty ObveRoMap.
                            val members = _membersByCalendarId.collectAsState().value.getOrDefault(calEvent.calendarId, ObveRoMap())
                            val icons = rememberProfileIcons(members, calEvent.attendees)
                            AttendeeProfileIconsRow(
                                attendees = icons,
                                attendeeIconImageSize = 14.dp,
                                countFontSize = 10.sp
                            )
                        }
                    } else {
                        view.addOnAttachStateChangeListener(object : OnAttachStateChangeListener {
                            override fun onViewAttachedToWindow(v: View) {
                                view.removeOnAttachStateChangeListener(this)
                                eventViewHolder.attendeesContainer?.setContent {
                                    val members = _membersByCalendarId.collectAsState().value.getOrDefault(calEvent.calendarId, ObveRoMap())
                                    val icons = rememberProfileIcons(members, calEvent.attendees)
                                    AttendeeProfileIconsRow(
                                        attendees = icons,
                                        attendeeIconImageSize = 14.dp,
                                        countFontSize = 10.sp
                                    )
                                }
                            }

                            override fun onViewDetachedFromWindow(v: View) {
                            }
                        })
                    }
                } else if (calEvent is SylaRaEvent.TimeEvent.BlankTimeEvent) {
                    // The create frame sits 8dp above other events, with margins of 14dp on all
                    // sides only while onAnchorTap is set.
                    view.elevation = (8.dpInPx).toFloat()
                    selectableArea.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                        val margin = if (onAnchorTap != null) (W_OFFSET_FOR_CREATE_DP.dpInPx).toInt() else 0
                        setMargins(margin, margin, margin, margin)
                    }
                    // Anchors are shown and touchable only while onAnchorTap is set; their touch
                    // listener returns the callback's result, or false without one.
                    eventViewHolder.topAnchor?.let { view ->
                        view.visibility = if (onAnchorTap != null) VISIBLE else GONE
                        view.isEnabled = onAnchorTap != null
                        if (view.visibility == VISIBLE) {
                            view.setOnTouchListener { _, _ ->
                                return@setOnTouchListener onAnchorTap?.invoke(AnchorPosition.Top) ?: false
                            }
                        }
                    }
                    eventViewHolder.bottomAnchor?.let { view ->
                        view.visibility = if (onAnchorTap != null) VISIBLE else GONE
                        view.isEnabled = onAnchorTap != null
                        if (view.visibility == VISIBLE) {
                            view.setOnTouchListener { _, _ ->
                                return@setOnTouchListener onAnchorTap?.invoke(AnchorPosition.Bottom) ?: false
                            }
                        }
                    }
                }
                selectableArea.apply {
                    // Looks up the event from the pool's tag at click time, so a reused view
                    // reports the event it currently shows.
                    setOnClickListener { v ->
                        val tag = viewPool.tag(v)
                        tag?.event?.let {
                            onTap?.invoke(v, it)
                        }
                    }
                    // Returns the callback's result, or false when the view has no tag or there is
                    // no callback.
                    setOnLongClickListener { v ->
                        val tag = viewPool.tag(v)
                        tag?.event?.let {
                            onLongTap?.invoke(v, it)
                        } ?: false
                    }
                }
            },
            bindBlock = { view ->
                val eventViewHolder = view.tag as? EventViewHolder
                val calEvent = spannedEvent.event
                view.isEnabled = onTap != null || onLongTap != null
                eventViewHolder?.title?.text = calEvent.title
                eventViewHolder?.label?.backgroundTintList = ColorStateList.valueOf(calEvent.label)
                if (calEvent is SylaRaEvent.TimeEvent.BlankTimeEvent) {
                    // Margins and anchors are set again on every bind, so a change to onAnchorTap
                    // also reaches views made earlier; here the touch listener is attached even to
                    // hidden anchors.
                    eventViewHolder?.selectableArea?.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                        val margin = if (onAnchorTap != null) (W_OFFSET_FOR_CREATE_DP.dpInPx).toInt() else 0
                        setMargins(margin, margin, margin, margin)
                    }
                    eventViewHolder?.topAnchor?.let { anchor ->
                        anchor.visibility = if (onAnchorTap != null) VISIBLE else GONE
                        anchor.isEnabled = onAnchorTap != null
                        anchor.setOnTouchListener { _, _ -> onAnchorTap?.invoke(AnchorPosition.Top) ?: false }
                    }
                    eventViewHolder?.bottomAnchor?.let { anchor ->
                        anchor.visibility = if (onAnchorTap != null) VISIBLE else GONE
                        anchor.isEnabled = onAnchorTap != null
                        anchor.setOnTouchListener { _, _ -> onAnchorTap?.invoke(AnchorPosition.Bottom) ?: false }
                    }
                }
            }
        )
    }

    /**
     * Vertical inset for the create frame with anchors: 2 × 14dp, for example 56 px at density 2,
     * and 0 otherwise. Its top is raised by this amount and its height grows by the same, so the
     * bottom edge stays put.
     */
    private fun anchorInsetFor(spannedEvent: SpannedTimeCalendarEvent): Float {
        return if (spannedEvent is SpannedEmptyTimeCalendarEvent && onAnchorTap != null) {
            2 * (H_OFFSET_FOR_CREATE_DP.dpInPx)
        } else {
            0f
        }
    }

    /**
     * Same amount as the vertical inset, used horizontally: the frame is widened by it and its
     * left edge moved out by it, so the right edge stays put.
     */
    private fun horizontalInsetFor(spannedEvent: SpannedTimeCalendarEvent): Float {
        return if (spannedEvent is SpannedEmptyTimeCalendarEvent && onAnchorTap != null) {
            2 * (H_OFFSET_FOR_CREATE_DP.dpInPx)
        } else {
            0f
        }
    }

    // Moves children with the scroll and keeps titles of events cut off at the top below the content padding.
    private fun updateChildTranslations(view: CalendarEventsView): Boolean {
        val vRenderer = requireNotNull(view.verticalRenderer)
        view.children.forEach { child ->
            val eventViewHolder = child.tag as? EventViewHolder

            // Every child must be a pooled view with a span in its tag.
            val spannedEvent = viewPool.requireTag(child)
            val hOffset = anchorInsetFor(spannedEvent)
            val yOffset = view.eventTopY(spannedEvent, hOffset)
            // Moves each child by the difference between its current top and its laid-out top, so
            // axis-1 scrolls move children without layout; layoutVisibleEvents resets this to 0.
            child.translationY = yOffset - child.top
            val attendeesContainer = eventViewHolder?.attendeesContainer
            val titleView = eventViewHolder?.title
            if (attendeesContainer != null && titleView != null) {
                val containerHeight = attendeesContainer.measuredHeight
                val eventHeight = child.measuredHeight.toFloat()
                // When the event's top is above the content padding, the title shifts down by the
                // gap, capped so title and container stay inside the event. Example: top −30 and
                // padding 10 give 40; event 100, title 30 and container 20 cap it at 50, so a top
                // of −60 also gives 50.
                val offset = if (yOffset < vRenderer.contentPaddingTop()) (-yOffset + vRenderer.contentPaddingTop()).coerceIn(0f, (eventHeight - titleView.measuredHeight - containerHeight).coerceAtLeast(0f)) else 0f
                // Shifts of 1 px or less are not applied.
                if (abs(titleView.translationY - offset) > 1f) {
                    titleView.translationY = offset
                }
            }
        }
        // Returning true lets the pending draw go ahead.
        return true
    }

    /**
     * Registered only while the view is visible.
     */
    private val onPreDrawListener = ViewTreeObserver.OnPreDrawListener { updateChildTranslations(this) }

    /**
     * Snapshot of the member map last collected.
     */
    internal val obveRo: MembersByCalendarId
        get() = _membersByCalendarId.value

    private fun onEmptyAreaTapped(view: View) {
        onEmptyAreaTap?.invoke()
    }

    private fun onEmptyAreaLongTapped(view: View) = onEmptyAreaLongTap?.invoke() ?: false

    /**
     * The superclass is not called; children are placed only after the latest tiling completes, so
     * a null or still running job skips placement.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        if (tilerJob?.isCompleted == true) {
            layoutVisibleEvents()
        }
    }

    /**
     * Groups the events by day index and tiles the events of each day.
     */
    internal fun tileEventsByDay(allEvents: Set<SpannedTimeCalendarEvent>): Map<Int, AppointmentTiler.TiledLayout<SpannedTimeCalendarEvent>> {
        // Throws IllegalArgumentException when verticalRenderer is not set.
        val vRenderer = requireNotNull(verticalRenderer)
        // Each appointment ends at its last time plus the renderer's adjusted duration, so overlap
        // between events is judged by that extended end.
        return allEvents
            .groupBy { it.dayIndex }
            .mapValues { (_, events) ->
                calendarTiler.tileAppointments(events) { event ->
                    AppointmentTiler.Appointment(
                        data = event,
                        start = event.timeRange.first,
                        end = event.timeRange.last + vRenderer.adjustedDuration(event.timeRange.first, event.timeRange.last)
                    )
                }
            }
    }

    /**
     * Returns without placing anything until both renderers are set.
     */
    private fun layoutVisibleEvents() {
        val vRenderer = verticalRenderer ?: return
        val hRenderer = horizontalRenderer ?: return
        val columnWidth = hRenderer.columnWidth
        val daysInView = hRenderer.firstVisibleDay..hRenderer.lastVisibleDay
        val dayInView = { day: Int -> day in daysInView }
        // Recycle views of events outside the visible days
        viewPool.recycleViewsOutsideRange { event ->
            if (event.event is SylaRaEvent.TimeEvent.BlankTimeEvent) {
                isCreateEventFrameVisible && dayInView(event.dayIndex)
            } else {
                dayInView(event.dayIndex)
            }
        }

        // Obtain views for the visible events
        tiledEvents.filterKeys(dayInView).values.forEach { column ->
            column.sortedAppointments.forEachIndexed { index, appointment ->
                appointment.data.positionIndex = index
                obtainEventView(appointment.data)
            }
        }
        // The create frame is obtained after the tiled events and is not part of any tiled layout.
        createEvent?.let { obtainEventView(it) }
        viewPool.doOnEachChildInRange { child, spannedEvent ->
            val eventViewHolder = child.tag as? EventViewHolder
            val hOffset = horizontalInsetFor(spannedEvent)
            val vOffset = anchorInsetFor(spannedEvent)
            // getValue throws if a pooled span's day has no tiled layout.
            val position = when (spannedEvent) {
                is SpannedEmptyTimeCalendarEvent -> createEventPosition
                else -> tiledEvents.getValue(spannedEvent.dayIndex).positions[spannedEvent.positionIndex]
            }
            val eventHeight = heightOf(position, vRenderer)
            val complexHeight = eventHeight + vOffset
            val attendeesContainer = eventViewHolder?.attendeesContainer
            val titleView = eventViewHolder?.title
            // During a scroll with skipMeasure set, only views that were just recycled are
            // measured again; the others keep their size.
            if (spannedEvent.recycled || !skipMeasure) {
                // Example: column width 200, dx 0.5 and no inset give a width of 100.
                val eventWidth = hOffset + columnWidth * position.dx
                // Runs before the final measure, because it changes the title's maxLines and the
                // container's visibility.
                fitTitle(
                    view = child,
                    spannedEvent = spannedEvent,
                    titleView = titleView,
                    containerView = attendeesContainer,
                    eventWidth = eventWidth,
                    eventHeight = eventHeight
                )
                child.measure(
                    MeasureSpec.makeMeasureSpec(eventWidth.toInt(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(complexHeight.toInt(), MeasureSpec.EXACTLY)
                )
            }

            // Example: column width 200, x 0.5 and a day starting at 400 give a left edge of 500,
            // less the horizontal inset.
            val left = (columnWidth * position.x + hRenderer.startXForDayIndex(spannedEvent.dayIndex) - hOffset).toInt()
            val top = eventTopY(spannedEvent, vOffset).toInt()
            child.layout(left, top, left + child.measuredWidth, top + child.measuredHeight)
            // The layout already uses the current scroll position, so the translation from
            // updateChildTranslations is cleared.
            child.translationY = 0f
        }
    }

    /**
     * Pixel height the renderer gives for the time range from y to y + dy.
     */
    private fun heightOf(
        tilePosition: AppointmentTiler.TilePosition,
        vRenderer: VerticalRenderHost.VerticalRenderer
    ) = vRenderer.heightForDuration(
        tilePosition.y,
        tilePosition.y + tilePosition.dy
    )

    /**
     * Written by the collectors started in init and read by the attendee content and obveRo.
     */
    private val _membersByCalendarId = MutableStateFlow(MembersByCalendarId())

    /**
     * Must be injected before setEvents runs, since the tiling reads it.
     */
    @Inject
    internal lateinit var dispatchers: AppCoroutineDispatchers

    /**
     * Read by the collectors started in init.
     */
    @Inject
    internal lateinit var flowMembersByCurrentCalendar: CurrentObveRoFlow

    /**
     * Makes the frame visible over the given range. dy is the number of values in the span's time
     * range; for example 600..659 gives 60.
     */
    fun showCreateEventFrameAt(calendarId: Long, startAt: LocalDateTime, endAt: LocalDateTime) {
        val timedEvent = SylaRaEvent.TimeEvent.BlankTimeEvent(
            calendarId = calendarId,
            startAt = MutableDateTime(startAt.toDateTime()),
            endAt = MutableDateTime(endAt.toDateTime())
        )
        val spanned = with(SpannedEmptyTimeCalendarEvent) { timedEvent.toEmptySpan() }
        createEventPosition.y = spanned.timeRange.first
        createEventPosition.dy = spanned.timeRange.count()
        createEvent = spanned
        requestLayout()
    }

    /**
     * Returns null and changes nothing when there is no frame or the new end is not after the new
     * start. With changeTimeOnly, only hour and minute are taken, onto the current date with zero
     * seconds. Without a new end, keepEnd keeps the current end, otherwise the duration is kept.
     * Example: 10:00–11:00 with start 10:30 gives 10:30–11:30, or 10:30–11:00 when keepEnd is set.
     */
    fun updateCreateEventStart(
        newStartAt: LocalDateTime? = null,
        newEndAt: LocalDateTime? = null,
        changeTimeOnly: Boolean = false,
        keepEnd: Boolean
    ): Pair<LocalDateTime, LocalDateTime>? {
        createEvent?.let {
            val updatedStart = newStartAt?.let { st ->
                if (changeTimeOnly) LocalDateTime(it.event.startAt.toDateTime())
                    .withTime(st.hourOfDay, st.minuteOfHour, 0, 0) else st
            } ?: LocalDateTime(it.event.startAt)
            var updatedEnd = newEndAt?.let { et ->
                if (changeTimeOnly) LocalDateTime(it.event.endAt.toDateTime())
                    .withTime(et.hourOfDay, et.minuteOfHour, 0, 0) else et
            } ?: if (keepEnd) {
                LocalDateTime(it.event.endAt)
            } else {
                updatedStart.plusMinutes(it.event.duration)
            }
            if (updatedEnd.isAfter(updatedStart)) {
                val timedEvent = SylaRaEvent.TimeEvent.BlankTimeEvent(
                    calendarId = it.event.calendarId,
                    startAt = MutableDateTime(updatedStart.toDateTime()),
                    endAt = MutableDateTime(updatedEnd.toDateTime())
                )
                val spanned = with(SpannedEmptyTimeCalendarEvent) { timedEvent.toEmptySpan() }
                createEventPosition.y = spanned.timeRange.first
                createEventPosition.dy = spanned.timeRange.count()
                createEvent = spanned
                requestLayout()
                return updatedStart to updatedEnd
            }
            return@let
        }
        return null
    }

    init {
        // Each attach starts collecting the current member map while the lifecycle is resumed,
        // stores it and redraws.
        addOnAttachStateChangeListener(object : OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(view: View) {
                flowMembersByCurrentCalendar().collectLatestWhen(
                    (view as CalendarEventsView).getLifecycleOwner(),
                    Lifecycle.State.RESUMED
                ) {
                    _membersByCalendarId.value = it
                    invalidate()
                }
            }

            override fun onViewDetachedFromWindow(v: View) {}
        })
        // Covers a view that is already attached when this runs.
        if (isAttachedToWindow) {
            flowMembersByCurrentCalendar().collectLatestWhen(this.getLifecycleOwner(), Lifecycle.State.RESUMED) {
                _membersByCalendarId.value = it
                invalidate()
            }
        }
    }

    companion object {
        /**
         * Used for both create-frame insets, in dp.
         */
        private const val H_OFFSET_FOR_CREATE_DP = 14

        /**
         * Used for the create frame's selectable-area margins, in dp.
         */
        private const val W_OFFSET_FOR_CREATE_DP = 14
    }
}
