/*
 * Turns per-range data loaders into Compose state for a month grid, and pages horizontally through
 * month ranges. MonthlyCalendar collects each loader flow with produceState keyed on
 * calendarDateRange, so a new range cancels the old collections and starts new ones. It then
 * passes the latest values and the caller's callbacks to MonthlyEventsCalendar.
 * MonthlyCalendarPager gives each pager page a CalendarDateRange built from its page number and
 * first day of week. It hands the page and range to the caller's content lambda, which can host
 * MonthlyCalendar.
 */
package works.jubilee.timetree.ui.home

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerDefaults
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.ImmutableSet
import kotlinx.collections.immutable.toImmutableList
import kotlinx.collections.immutable.toImmutableSet
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import org.threeten.bp.LocalDate
import org.threeten.bp.YearMonth
import androidx.collection.ArrayMap
import app.calendar4.TooltipType
import flow.lifecycle.StableFlow
import works.jubilee.timetree.core.composables.dragdrop.DragTargetInfo
import works.jubilee.timetree.ui.calendar.CalendarDateRange
import works.jubilee.timetree.core.datetime.DateRange
import works.jubilee.timetree.domain.sticker.model.CalendarStickerModel
import works.jubilee.timetree.domain.sticker.model.TargetDayStickerModel
import works.jubilee.timetree.features.home.domain.HomeTooltipController
import works.jubilee.timetree.gridcalendar.model.CalendarDisplayConfig
import works.jubilee.timetree.gridcalendar.model.CalendarEvent
import works.jubilee.timetree.ui.calendar.DropData
import works.jubilee.timetree.gridcalendar.model.StackedEventCells
import works.jubilee.timetree.monthlyevents.ui.MonthlyEventsCalendar

@Composable
fun MonthlyCalendar(
    enabled: Boolean,
    calendarDateRange: CalendarDateRange,
    calendarDisplayConfig: CalendarDisplayConfig,
    modifier: Modifier = Modifier,
    dragTargetInfo: DragTargetInfo<DropData> = remember { DragTargetInfo() },
    reloadTrigger: StableFlow<Unit> = StableFlow(),
    selectedDate: LocalDate? = null,
    initialEvents: ImmutableList<CalendarEvent> = emptyList<CalendarEvent>().toImmutableList(),
    eventsSplitter: suspend (
        events: List<CalendarEvent>,
        month: YearMonth,
        dateRange: DateRange,
        numDisplayEvents: Int
    ) -> StackedEventCells,
    loadEvents: (CalendarDateRange) -> Flow<ImmutableList<CalendarEvent>> = { emptyFlow() },
    loadHolidays: (CalendarDateRange) -> Flow<ImmutableSet<LocalDate>> = { emptyFlow() },
    loadDateMarks: (CalendarDateRange) -> Flow<ArrayMap<LocalDate, AnnotatedString>> = { emptyFlow() },
    loadMonthlyTargetDayStickers: (CalendarDateRange) -> Flow<List<TargetDayStickerModel>> = { emptyFlow() },
    getMonthlyTargetDayStickerJsonString: suspend (stickerId: String) -> String,
    onTargetDayStickerClick: ((TargetDayStickerModel) -> Unit)? = null,
    onTargetDayStickerLongClick: ((TargetDayStickerModel) -> Unit)? = null,
    onTargetDayStickerFunctionClick: ((TargetDayStickerModel) -> Unit)? = null,
    loadMonthlyStickers: (CalendarDateRange) -> Flow<List<CalendarStickerModel>> = { emptyFlow() },
    onMonthlyStickerClick: (() -> Unit)? = null,
    onStickerDetailClick: ((CalendarStickerModel) -> Unit)? = null,
    loadMonthlyTooltips: (CalendarDateRange) -> Flow<HomeTooltipController.TooltipDisplayState> = { emptyFlow() },
    onTooltipShown: (TooltipType) -> Unit = {},
    onTooltipDismissed: (TooltipType) -> Unit = {},
    onDaySelected: ((LocalDate, Boolean) -> Unit)? = null,
    onDayClick: ((LocalDate) -> Unit)? = null,
    onDrop: ((DropData) -> Unit)? = null,
) {
    // produceState reads its initialValue only when it first enters composition, so these wrapped
    // empty values seed the very first frame. When calendarDateRange later changes, the previous
    // range's data stays shown until the new flow emits.
    val initialHolidays = rememberUpdatedState(
        emptySet<LocalDate>().toImmutableSet()
    )
    // Shadows the parameter of the same name, so later references to initialEvents mean this
    // State, not the list.
    val initialEvents = rememberUpdatedState(
        initialEvents
    )
    val initialTargetDayStickers = rememberUpdatedState(emptyList<TargetDayStickerModel>())
    val initialMonthlyStickers = rememberUpdatedState(emptyList<CalendarStickerModel>())

    // Each collection runs until calendarDateRange changes or the composable leaves composition,
    // when its coroutine is cancelled. A loader that completes without emitting leaves the last
    // value in place.
    val holidays by produceState(
        initialValue = initialHolidays.value,
        key1 = calendarDateRange
    ) {
        loadHolidays(calendarDateRange).collect { newHolidays ->
            value = newHolidays
        }
    }
    // Events passed by the caller show before loadEvents emits; the default loader is an empty
    // flow, so then they stay.
    val events by produceState(
        initialValue = initialEvents.value,
        key1 = calendarDateRange
    ) {
        loadEvents(calendarDateRange).collect { newEvents ->
            value = newEvents
        }
    }
    val targetDayStickers by produceState(
        initialValue = initialTargetDayStickers.value,
        key1 = calendarDateRange
    ) {
        loadMonthlyTargetDayStickers(calendarDateRange).collect { newTargetDayStickers ->
            value = newTargetDayStickers
        }
    }

    val monthlyStickers by produceState(
        initialValue = initialMonthlyStickers.value,
        key1 = calendarDateRange
    ) {
        loadMonthlyStickers(calendarDateRange).collect { stickers ->
            value = stickers
        }
    }

    // Until the first emission, both sets are empty, so no tooltips are showing or offered.
    val tooltipState by produceState(
        initialValue = HomeTooltipController.TooltipDisplayState(
            emptySet(),
            emptySet()
        ),
        key1 = calendarDateRange
    ) {
        loadMonthlyTooltips(calendarDateRange).collect { tooltip ->
            value = tooltip
        }
    }

    // Rebuilt only when the holidays set changes, so MonthlyEventsCalendar gets a stable lambda
    // between emissions. A date in the loaded set yields true and any other yields false. Before
    // holidays arrive the set is empty, so every date yields false.
    val isHoliday = remember(holidays) {
        { date: LocalDate ->
            date in holidays
        }
    }

    // Names differ across this boundary: the click, long-click and function-click sticker handlers
    // arrive as played, hide and click. loadDateMarks goes through uncollected as
    // tooltipFlowProvider, and enabled only controls showTooltips.
    MonthlyEventsCalendar(
        modifier = modifier,
        calendarDisplayConfig = calendarDisplayConfig,
        events = events,
        calendarDateRange = calendarDateRange,
        showTooltips = enabled,
        dragTargetInfo = dragTargetInfo,
        selectedDate = selectedDate,
        isDateSelectable = isHoliday,
        reloadSignal = reloadTrigger,
        targetDayStickers = targetDayStickers,
        getMonthlyTargetDayStickerJsonString = getMonthlyTargetDayStickerJsonString,
        onMonthlyTargetDayStickerPlayed = onTargetDayStickerClick,
        onMonthlyTargetDayStickerHide = onTargetDayStickerLongClick,
        onMonthlyTargetDayStickerClick = onTargetDayStickerFunctionClick,
        stickers = monthlyStickers,
        onBackgroundClick = onMonthlyStickerClick,
        onStickerSelected = onStickerDetailClick,
        showingTooltips = tooltipState.showingTooltips,
        tooltips = tooltipState.showableTooltipCandidates,
        onTooltipShown = onTooltipShown,
        onTooltipDismissed = onTooltipDismissed,
        onCellSelected = onDaySelected,
        onCellClick = onDayClick,
        tooltipFlowProvider = loadDateMarks,
        eventsSplitter = eventsSplitter,
        onCellDrop = onDrop
    )
}

/**
 * Maps each page index of the given PagerState to a month range; the caller decides which page is
 * current and how many pages exist.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun MonthlyCalendarPager(
    pagerState: PagerState,
    calendarDisplayConfig: CalendarDisplayConfig,
    modifier: Modifier = Modifier,
    beyondViewportPageCount: Int = 1,
    pagerContent: @Composable (page: Int, dateRange: CalendarDateRange) -> Unit,
) {
    // Built from the same pagerState, so a fling settles on page boundaries of this pager.
    val flingBehavior = PagerDefaults.flingBehavior(state = pagerState)

    // Keying items by index keeps each page's remembered state tied to its page number across
    // recompositions. beyondViewportPageCount composes that many pages on each side of the visible
    // one; with the default 1, both neighbours are composed ahead of a swipe.
    HorizontalPager(
        state = pagerState,
        modifier = modifier.fillMaxSize(),
        beyondViewportPageCount = beyondViewportPageCount,
        flingBehavior = flingBehavior,
        key = { index -> index },
    ) { page: Int ->
        val displayMonthDateRange =
            remember(calendarDisplayConfig.firstDayOfWeek) {
                // Only firstDayOfWeek is a remember key, because page cannot change within an item
                // that is keyed by its index. For example, page 5 computes fromNumMonths(5,
                // firstDayOfWeek) once and reuses it until the week start setting changes.
                CalendarDateRange.fromNumMonths(
                    page,
                    calendarDisplayConfig.firstDayOfWeek
                )
            }
        // The content receives the same page number and range, so it can key its own loading, such
        // as MonthlyCalendar's produceState, on that range.
        pagerContent(
            page,
            displayMonthDateRange
        )
    }
}
