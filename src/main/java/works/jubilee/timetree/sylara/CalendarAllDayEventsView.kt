/*
 * Draws all-day events as horizontal bars in a calendar strip, one bar per day span, placed in
 * rows and limited to the day columns the horizontal renderer reports as visible. setAllDayEvents
 * turns the events into day spans, keeps them in a sorted set and gives each span a row. onMeasure
 * sizes the strip from the busiest visible day, capped by the collapsed or expanded row limit.
 * onLayout then takes pooled views for visible spans, binds them and positions them. A blank
 * create-event span can be shown; it joins the set only while layout runs, and scroll callbacks
 * control whether reused views are measured again.
 */
package works.jubilee.timetree.sylara

import works.jubilee.timetree.core.ui.display.dpInPx
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import works.jubilee.timetree.ViewIds as IdRes
import works.jubilee.timetree.R.layout as LayoutIds
import com.google.android.material.button.MaterialButton
import designsystem.obtainThemeColor
import java.util.SortedSet
import org.joda.time.LocalDate
import org.joda.time.MutableDateTime
import app.resources4.StringResources
import app.res.ThemeColorResources as ColorResources
import works.jubilee.timetree.core.core.intersects

/**
 * 終日イベントがあるビュー
 */
class CalendarAllDayEventsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0,
) : ViewGroup(context, attrs, defStyleAttr, defStyleRes), VerticalRenderHost, CalendarScrollListener {

    /**
     * Row limits and spacing used by measuring and layout. minEventsSize is the fewest rows
     * onMeasure reserves, so a value of 1 keeps one row of height even with no events. Spacing is
     * in dp and is converted to pixels each time it is used.
     */
    class DisplayConfig(
        var collapsedMaxEvents: Int = 3,
        var expandedMaxEvents: Int = 15,
        var minEventsSize: Int = 0,
        val cellVerticalSpacingDp: Float = 2f,
        val cellHorizontalSpacingDp: Float = 2f,
    )

    var onTap: ((View, SylaRaEvent.DayEvent) -> Boolean)? = null
        set(value) {
            field = value
            // Requests layout so the change can reach views bound during the next layout;
            // bindEventView enables a bar only while onTap or onLongTap is set.
            requestLayout()
        }

    var onLongTap: ((View, SylaRaEvent.DayEvent) -> Boolean)? = null
        set(value) {
            field = value
            requestLayout()
        }

    override var verticalRenderer: VerticalRenderHost.VerticalRenderer? = null

    override var horizontalRenderer: CalendarScrollListener.ColumnRenderer? = null

    /**
     * True between onStartScroll and onEndScroll; during that time layout measures only views
     * whose items are marked recycled.
     */
    private var skipMeasure: Boolean = false
    var isExpanded: Boolean = false
        set(value) {
            field = value
            // The listener is called on every assignment, even when the value does not change.
            requestLayout()
            onExpandChangeListener?.invoke(value)
        }
    /**
     * Set in onMeasure: true when the busiest visible day has more rows than the collapsed limit
     * and expanding would show more rows.
     */
    var hasOverflow: Boolean = false
        private set
    /**
     * Non-null exactly while the create-event frame is shown.
     */
    private var createEvent: SpannedEmptyAllDayCalendarEvent? = null

    var onExpandChangeListener: ((Boolean) -> Unit)? = null

    // EventViewのレイアウトを事前調査してHeightを確定させておく
    private val dummyView: View = LayoutInflater.from(context).inflate(LayoutIds.event_allday, this, false)
        .also { it.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)) }
    /**
     * Every bar uses this fixed height, both for its own size and for the spacing between rows.
     * The dummy view also supplies the base start padding.
     */
    private val eventHeight: Int = dummyView.measuredHeight

    var onEmptyAreaTap: (() -> Boolean)? = null
    var onEmptyAreaLongTap: (() -> Boolean)? = null

    private val displayConfig = DisplayConfig()

    private val firstVisibleDay: Int
        get() = requireNotNull(horizontalRenderer).firstVisibleDay
    private val lastVisibleDay: Int
        get() = requireNotNull(horizontalRenderer).lastVisibleDay
    private val maxItemsShown: Int
        get() = if (isExpanded) displayConfig.expandedMaxEvents else displayConfig.collapsedMaxEvents
    /**
     * Number of rows taken on the visible day that has the most, read from topStartIndex. For
     * example, with days 3..5 visible and day 4 holding rows {0,1,2}, this returns 3. It returns 0
     * when no visible day has events.
     */
    val maxCountInRange: Int
        get() {
            return topStartIndex
                .filter {
                    it.key in firstVisibleDay..lastVisibleDay
                }
                .maxOfOrNull { it.value.size } ?: 0
        }
    /**
     * Maps each day index to the set of row indices taken on that day; assignRowIndices rebuilds
     * it.
     */
    private val topStartIndex: MutableMap<Int, MutableSet<Int>> = mutableMapOf()
    /**
     * Because this is a sorted set, two spans that tie on all four comparator keys are kept only
     * once.
     */
    private val allDayEvents: SortedSet<SpannedAllDayCalendarEvent> =
        sortedSetOf<SpannedAllDayCalendarEvent>(createEventComparator())
    private val viewPool = ViewPool<SpannedAllDayCalendarEvent>(this)


    private fun layoutAllDayEvents() {
        val columnRenderer: CalendarScrollListener.ColumnRenderer = requireNotNull(horizontalRenderer)
        val columnWidth = columnRenderer.columnWidth
        var leftBound = columnRenderer.firstVisibleDay
        var rightBound = columnRenderer.lastVisibleDay
        // A span is laid out only if it overlaps the visible days and its row is below the current
        // limit; with a limit of 3, rows 0 to 2 qualify.
        val isVisible = fun (dayRange: IntRange, index: Int): Boolean {
            return (dayRange.intersects(leftBound..rightBound)) && index < maxItemsShown
        }
        val createEvent = createEvent
        if (createEvent != null) {
            // The create span is added here so it is recycled and laid out like any event, and it
            // is removed again at the end of this method.
            allDayEvents.add(createEvent)
        }
        viewPool.recycleViewsOutsideRange {
            val event = it.event
            if (event is SylaRaEvent.DayEvent.BlankDayEvent) {
                // A pooled blank span keeps its view only while the create frame is still shown.
                return@recycleViewsOutsideRange isCreateEventFrameVisible() && isVisible(it.dayRange, it.index)
            }
            isVisible(it.dayRange, it.index)
        }
        allDayEvents.filter {
            isVisible(it.dayRange, it.index)
        }.forEach {
            // The more-button decision uses the row count of the span's first day only.
            val countEventsForDay = topStartIndex[it.dayRange.first]?.size ?: 0
            obtainEventView(it, countEventsForDay)
        }

        viewPool.doOnEachChildInRange { view, item: SpannedAllDayCalendarEvent ->
            val left = (columnRenderer.startXForDayIndex(item.dayRange.first) + cellHorizontalSpacingPx(displayConfig)).toInt()
            val right = (columnRenderer.startXForDayIndex(item.dayRange.last + 1) - cellHorizontalSpacingPx(displayConfig)).toInt()
            // Rows are stacked at a fixed pitch: with eventHeight 40, spacing 4 px and index 2,
            // top is paddingTop + 88.
            val top = (paddingTop + (eventHeight + cellVerticalSpacingPx(displayConfig)) * item.index).toInt()

            // While scrolling, views that are reused as they are skip measuring, and only re-bound
            // (recycled) ones are measured.
            if (item.recycled || !skipMeasure) {
                view.measure(
                    MeasureSpec.makeMeasureSpec(
                        (columnWidth * (item.dayRange.last - item.dayRange.first + 1) - (2 * cellHorizontalSpacingPx(displayConfig))).toInt(),
                        MeasureSpec.EXACTLY
                    ),
                    MeasureSpec.makeMeasureSpec(eventHeight, MeasureSpec.EXACTLY)
                )
            }
            // If the bar starts left of the view edge, extra start padding equal to the hidden
            // width keeps its content in view; left -150 adds 150 px to the base padding.
            view.setPaddingRelative(dummyView.paddingStart + (-left).coerceAtLeast(0), view.paddingTop, view.paddingEnd, view.paddingBottom)
            view.layout(left, top, right, top + eventHeight)
        }
        if (createEvent != null) {
            allDayEvents.remove(createEvent)
        }
    }

    /**
     * Gives each span, in sorted order (earlier start first, then longer first), the lowest row
     * that is free on every one of its days. For example, if day 2 holds {0} and day 3 holds
     * {0,1}, a span over days 2..3 finds rows 0 and 1 taken and gets row 2.
     */
    private fun assignRowIndices(events: SortedSet<SpannedAllDayCalendarEvent>) {
        topStartIndex.clear()
        events.forEach { it.index = 0 }
        events.forEach { event ->
            // lowest row index not yet taken on any day of the event
            event.index = generateSequence({ 0 }) { it + 1 }
                .takeWhile { rowIndex ->
                    event.dayRange.any { day -> topStartIndex.getOrPut(day) { sortedSetOf() }.contains(rowIndex) }
                }
                .count()
            // getValue cannot fail here, because the last check, which found the row free, went
            // through every day of the span and getOrPut created each day's set.
            event.dayRange.forEach { topStartIndex.getValue(it).add(event.index) }
        }
    }


    /**
     * Spans are sorted by start day, then longer span first, then createAt, then id.
     */
    private fun createEventComparator(): Comparator<SpannedAllDayCalendarEvent> = DayStartComparator()
        .then(DayCountComparator())
        .then(CreatedAtComparator())
        .then(IdComparator())

    private fun cellHorizontalSpacingPx(config: DisplayConfig): Float {
        return (config.cellHorizontalSpacingDp.dpInPx)
    }

    private fun cellVerticalSpacingPx(config: DisplayConfig): Float {
        return (config.cellVerticalSpacingDp.dpInPx)
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        // Tap and long-press on empty space are handled only while the view is visible.
        if (visibility != View.VISIBLE) {
            setOnClickListener(null)
            setOnLongClickListener(null)
        } else {
            setOnClickListener(::onEmptyAreaClick)
            setOnLongClickListener(::onEmptyAreaLongClick)
        }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        layoutAllDayEvents()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val maxCountInRange = maxCountInRange
        // Height is (eventHeight + spacing) × rows − spacing, where rows is maxCountInRange
        // clamped between minEventsSize and the current limit. With a height of 40, spacing of 4
        // and 5 events collapsed to 3 rows, this gives 128. coerceIn throws if minEventsSize is
        // greater than the limit.
        val daysHeight = (eventHeight + cellVerticalSpacingPx(displayConfig).toInt()) * maxCountInRange.coerceIn(displayConfig.minEventsSize, if (isExpanded) displayConfig.expandedMaxEvents else displayConfig.collapsedMaxEvents) - cellVerticalSpacingPx(displayConfig).toInt()
        val childHeight = daysHeight.coerceAtLeast(0)
        hasOverflow = maxCountInRange > displayConfig.collapsedMaxEvents && (displayConfig.expandedMaxEvents > displayConfig.collapsedMaxEvents)

        // Padding is added only when there is content, so an empty strip measures zero height.
        super.onMeasure(
            widthMeasureSpec,
            MeasureSpec.makeMeasureSpec(
                childHeight + if (childHeight > 0) paddingTop + paddingBottom else 0,
                MeasureSpec.EXACTLY
            )
        )
    }

    override fun onStartScroll(axis: Int, direction: Int) {
        skipMeasure = true
    }

    override fun onInvalidated() {
        requestLayout()
    }

    override fun onEndScroll() {
        skipMeasure = false
    }

    private fun obtainEventView(spannedEvent: SpannedAllDayCalendarEvent, countEventsForDay: Int): View {
        return viewPool.getView(spannedEvent) { view ->
            bindEventView(spannedEvent, countEventsForDay, view)
        }
    }

    private fun bindEventView(spannedEvent: SpannedAllDayCalendarEvent, countEventsForDay: Int, view: View) {
        val item = spannedEvent.event
        // The last shown row becomes a more button when the first day of the span has more rows
        // than can be shown.
        val isMoreButton = spannedEvent.index == (maxItemsShown - 1) && countEventsForDay > maxItemsShown

        if (isMoreButton) {
            view.setOnClickListener(::onMoreButtonClick)
            // The more button reacts to tap only.
            view.setOnLongClickListener(null)
        } else {
            view.setOnClickListener { clickedView ->
                onEventClick(item, clickedView)
            }
            view.setOnLongClickListener { v ->
                onEventLongClick(item, v)
            }
        }

        val button: MaterialButton? = view.findViewById(IdRes.title)
        if (button != null) {
            if (isMoreButton) {
                // Counts the hidden events plus the one the button replaces: with a limit of 3 and
                // 5 rows, it shows 3.
                val collapsedEventsCount = countEventsForDay - maxItemsShown + 1
                button.backgroundTintList = ColorStateList.valueOf(Color.TRANSPARENT)
                button.icon = null
                button.setTextColor(button.context.obtainThemeColor(ColorResources.textColorSecondary))
                button.text = button.context.getString(
                    StringResources.calendar_vertical_allday_events_more, collapsedEventsCount.toString()
                )
            } else {
                button.backgroundTintList = ColorStateList.valueOf(item.label)
                button.isEnabled = onTap != null || onLongTap != null
                if (item.icon != 0) {
                    button.setIconResource(item.icon)
                } else {
                    button.icon = null
                }
                button.setTextColor(button.context.obtainThemeColor(ColorResources.textColorLight))
                button.text = item.title
            }
        }
    }

    private fun onMoreButtonClick(view: View) {
        // Toggles only if the expanded limit would show more rows than the collapsed one.
        if (displayConfig.expandedMaxEvents > displayConfig.collapsedMaxEvents) {
            isExpanded = !isExpanded
        }
    }

    private fun onEventClick(item: SylaRaEvent.DayEvent, view: View) {
        onTap?.invoke(view, item)
    }

    private fun onEventLongClick(item: SylaRaEvent.DayEvent, view: View): Boolean {
        // Returns false when no handler is set, so the long press is not consumed.
        return onLongTap?.invoke(view, item) ?: false
    }

    private fun onEmptyAreaClick(view: View) {
        onEmptyAreaTap?.invoke()
    }

    private fun onEmptyAreaLongClick(view: View): Boolean {
        return onEmptyAreaLongTap?.invoke() ?: false
    }

    /**
     * @param merge trueの時には追加し、Falseの時には上書きする
     */
    fun setAllDayEvents(events: List<SylaRaEvent.DayEvent>, merge: Boolean = false) {
        // When merge is false, earlier spans are dropped before the new ones are added.
        if (!merge) {
            this.allDayEvents.clear()
        }
        // Each event can produce several spans, so flatMap is used.
        this.allDayEvents += events.flatMap {
            with(SpannedAllDayCalendarEvent) { it.toSpan() }
        }
        // Rows are worked out again over the whole set, and all views are recycled so they are
        // bound again with the new rows.
        assignRowIndices(allDayEvents)
        viewPool.recycleAll()
        requestLayout()
    }

    fun setDisplayConfig(block: (DisplayConfig) -> Unit) {
        // The block changes the shared config object in place.
        block(displayConfig)
        requestLayout()
    }

    fun hideCreateEventFrame() {
        if (isCreateEventFrameVisible()) {
            createEvent = null
            requestLayout()
        }
    }

    fun isCreateEventFrameVisible(): Boolean {
        return createEvent != null
    }

    fun showCreateEventFrameAt(calendarId: Long, day: LocalDate) {
        // Replaces any frame already shown with a blank event starting at the start of the given
        // day.
        createEvent = with(SpannedEmptyAllDayCalendarEvent) {
            SylaRaEvent.DayEvent.BlankDayEvent(
                calendarId,
                MutableDateTime(day.toDateTimeAtStartOfDay()),
            ).toEmptySpan()
        }
        requestLayout()
    }

    private class DayStartComparator : Comparator<SpannedAllDayCalendarEvent> {
        override fun compare(a: SpannedAllDayCalendarEvent, b: SpannedAllDayCalendarEvent): Int {
            return a.dayRange.first compareTo b.dayRange.first
        }
    }

    private class DayCountComparator : Comparator<SpannedAllDayCalendarEvent> {
        override fun compare(a: SpannedAllDayCalendarEvent, b: SpannedAllDayCalendarEvent): Int {
            // The arguments are swapped so that longer spans come first.
            return b.dayRange.count().compareTo(a.dayRange.count())
        }
    }

    private class CreatedAtComparator : Comparator<SpannedAllDayCalendarEvent> {
        override fun compare(a: SpannedAllDayCalendarEvent, b: SpannedAllDayCalendarEvent): Int {
            // compareValues puts null before non-null values.
            return compareValues(a.event.createAt, b.event.createAt)
        }
    }

    private class IdComparator : Comparator<SpannedAllDayCalendarEvent> {
        override fun compare(a: SpannedAllDayCalendarEvent, b: SpannedAllDayCalendarEvent): Int {
            return compareValues(a.event.id, b.event.id)
        }
    }
}
