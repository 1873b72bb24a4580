/*
 * Shows the month calendar as a horizontal pager in which each page index is turned into a date
 * range and drawn by a private per-month composable. MonthlyCalendarPager owns paging and passes
 * the caller's loaders and callbacks through unchanged, adding only the page's cached events.
 * MonthlyCalendar turns each loader's Flow into Compose state with produceState, so every data
 * source for a month is collected in its own coroutine that restarts when the range changes. It
 * then builds holiday and option-label lookup lambdas and hands everything to GridCalendarScreen.
 */
package works.jubilee.timetree.ui.home

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerDefaults
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.ImmutableSet
import kotlinx.collections.immutable.toImmutableList
import kotlinx.collections.immutable.toImmutableSet
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import works.jubilee.timetree.core.composables.dragdrop.DragTargetInfo
import works.jubilee.timetree.domain.sticker.model.CalendarBirthdayStickerModel
import works.jubilee.timetree.domain.sticker.model.TargetDayStickerModel
import works.jubilee.timetree.ui.calendar.CalendarDateRange
import works.jubilee.timetree.ui.calendar.CalendarDisplayConfig
import works.jubilee.timetree.ui.calendar.CalendarItem
import works.jubilee.timetree.ui.calendar.DropData
import works.jubilee.timetree.ui.calendar.EventsSplitResult
import works.jubilee.timetree.ui.calendar.GridCalendarScreen

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun MonthlyCalendarPager(
    pagerState: PagerState,
    calendarDisplayConfig: CalendarDisplayConfig,
    modifier: Modifier = Modifier,
    dragTargetInfo: DragTargetInfo<DropData> = remember { DragTargetInfo() },
    focusTodayFlow: xu.b_2<Unit> = xu.b_2(),
    selectedDate: org.threeten.bp.LocalDate? = null,
    eventsSplitter: suspend (
        events: List<CalendarItem>,
        invisibleDaysOfWeek: Set<org.threeten.bp.DayOfWeek>,
        eventVisibleRangeWidth: Int
    ) -> EventsSplitResult,
    cachedEventsProvider: (page: Int) -> ImmutableList<CalendarItem> = { emptyList<CalendarItem>().toImmutableList() },
    loadEvents: (range: CalendarDateRange) -> Flow<ImmutableList<CalendarItem>> = { emptyFlow() },
    loadHolidays: (range: CalendarDateRange) -> Flow<ImmutableSet<org.threeten.bp.LocalDate>> = { emptyFlow() },
    loadOptionLabels: (range: CalendarDateRange) -> Flow<androidx.collection.ArrayMap<org.threeten.bp.LocalDate, n2.d_2>> = { emptyFlow() },
    loadMonthlyTargetDaySticker: (range: CalendarDateRange) -> Flow<TargetDayStickerModel?> = { emptyFlow() },
    onMonthlyTargetDayStickerPlayed: ((stickerId: String) -> Unit)? = null,
    onMonthlyTargetDayStickerHide: ((stickerId: String) -> Unit)? = null,
    loadMonthlyBirthdayStickers: (range: CalendarDateRange) -> Flow<List<CalendarBirthdayStickerModel>> = { emptyFlow() },
    onMonthlyBirthdayStickerTooltipDisabled: (() -> Unit)? = null,
    onMonthlyBirthdayStickerImpression: ((model: CalendarBirthdayStickerModel) -> Unit)? = null,
    dateClickListener: ((date: org.threeten.bp.LocalDate, isDateInOtherMonth: Boolean) -> Unit)? = null,
    dateLongClickListener: ((date: org.threeten.bp.LocalDate) -> Unit)? = null,
    onDropTargetUpdated: ((dropData: DropData) -> Unit)? = null,
) {
    // beyondBoundsPageCount = 1 also composes one page on each side of the current one, so the
    // neighbouring months start collecting their flows before the user swipes to them. key = { it
    // } keys each page by its index, so a page's remembered range and produced state stay with
    // that index.
    HorizontalPager(
        state = pagerState,
        modifier = modifier.fillMaxSize(),
        beyondBoundsPageCount = 1,
        flingBehavior = PagerDefaults.flingBehavior(state = pagerState),
        key = { it },
    ) { page ->
        val calendarDateRange = remember(calendarDisplayConfig.firstDayOfWeek) {
            // The page index is passed as the month count. The remember is keyed only on
            // firstDayOfWeek, so each page keeps its range until that setting changes and the
            // grid's week alignment has to be recomputed.
            CalendarDateRange.fromNumMonths(page, calendarDisplayConfig.firstDayOfWeek)
        }
        // cachedEventsProvider is called again on every recomposition of the page. MonthlyCalendar
        // only uses the returned list as the starting value for its events state.
        MonthlyCalendar(
            calendarDateRange = calendarDateRange,
            calendarDisplayConfig = calendarDisplayConfig,
            modifier = Modifier.fillMaxSize(),
            dragTargetInfo = dragTargetInfo,
            focusTodayFlow = focusTodayFlow,
            selectedDate = selectedDate,
            initialEvents = cachedEventsProvider(page),
            eventsSplitter = eventsSplitter,
            loadEvents = loadEvents,
            loadHolidays = loadHolidays,
            loadOptionLabels = loadOptionLabels,
            loadMonthlyTargetDaySticker = loadMonthlyTargetDaySticker,
            onMonthlyTargetDayStickerPlayed = onMonthlyTargetDayStickerPlayed,
            onMonthlyTargetDayStickerHide = onMonthlyTargetDayStickerHide,
            loadMonthlyBirthdayStickers = loadMonthlyBirthdayStickers,
            onMonthlyBirthdayStickerTooltipDisabled = onMonthlyBirthdayStickerTooltipDisabled,
            onMonthlyBirthdayStickerImpression = onMonthlyBirthdayStickerImpression,
            dateClickListener = dateClickListener,
            dateLongClickListener = dateLongClickListener,
            onDropTargetUpdated = onDropTargetUpdated,
        )
    }
}

/**
 * Collects holidays, events, option labels and stickers for one date range and renders them in the
 * grid. Each value is shown with an initial value (empty, null or the cached events) until its
 * loader emits. A loader left at its emptyFlow default never emits, so that value keeps its
 * initial value.
 */
@Composable
private fun MonthlyCalendar(
    calendarDateRange: CalendarDateRange,
    calendarDisplayConfig: CalendarDisplayConfig,
    modifier: Modifier = Modifier,
    dragTargetInfo: DragTargetInfo<DropData> = remember { DragTargetInfo() },
    focusTodayFlow: xu.b_2<Unit> = xu.b_2(),
    selectedDate: org.threeten.bp.LocalDate? = null,
    initialEvents: ImmutableList<CalendarItem> = emptyList<CalendarItem>().toImmutableList(),
    eventsSplitter: suspend (
        events: List<CalendarItem>,
        invisibleDaysOfWeek: Set<org.threeten.bp.DayOfWeek>,
        eventVisibleRangeWidth: Int
    ) -> EventsSplitResult,
    loadEvents: (range: CalendarDateRange) -> Flow<ImmutableList<CalendarItem>> = { emptyFlow() },
    loadHolidays: (range: CalendarDateRange) -> Flow<ImmutableSet<org.threeten.bp.LocalDate>> = { emptyFlow() },
    loadOptionLabels: (range: CalendarDateRange) -> Flow<androidx.collection.ArrayMap<org.threeten.bp.LocalDate, n2.d_2>> = { emptyFlow() },
    loadMonthlyTargetDaySticker: (range: CalendarDateRange) -> Flow<TargetDayStickerModel?> = { emptyFlow() },
    onMonthlyTargetDayStickerPlayed: ((stickerId: String) -> Unit)? = null,
    onMonthlyTargetDayStickerHide: ((stickerId: String) -> Unit)? = null,
    loadMonthlyBirthdayStickers: (range: CalendarDateRange) -> Flow<List<CalendarBirthdayStickerModel>> = { emptyFlow() },
    onMonthlyBirthdayStickerTooltipDisabled: (() -> Unit)? = null,
    onMonthlyBirthdayStickerImpression: ((model: CalendarBirthdayStickerModel) -> Unit)? = null,
    dateClickListener: ((date: org.threeten.bp.LocalDate, isDateInOtherMonth: Boolean) -> Unit)? = null,
    dateLongClickListener: ((date: org.threeten.bp.LocalDate) -> Unit)? = null,
    onDropTargetUpdated: ((dropData: DropData) -> Unit)? = null,
) {
    // These wrappers supply the starting value for the produceState calls below.
    val initialHolidays by rememberUpdatedState(emptySet<org.threeten.bp.LocalDate>().toImmutableSet())
    val latestInitialEvents by rememberUpdatedState(initialEvents)
    val initialTargetDaySticker by rememberUpdatedState<TargetDayStickerModel?>(null)
    val initialBirthdayStickers by rememberUpdatedState(emptyList<CalendarBirthdayStickerModel>())

    // Collection restarts only when calendarDateRange changes. The holiday set already held is
    // kept until the new flow emits, because produceState remembers its state apart from its keys.
    val holidays by produceState(initialHolidays, calendarDateRange) {
        loadHolidays(calendarDateRange).collect { value = it }
    }
    // produceState reads latestInitialEvents only on first composition. Later cached lists do not
    // replace events, and after that only emissions from loadEvents change it.
    val events by produceState(latestInitialEvents, calendarDateRange) {
        loadEvents(calendarDateRange).collect { value = it }
    }
    // The display config is a key here, unlike for the other loaders, so toggling lunar or rokuyo
    // display cancels and restarts this collection. The state starts as null, meaning there are no
    // labels yet.
    val optionLabels by produceState<androidx.collection.ArrayMap<org.threeten.bp.LocalDate, n2.d_2>?>(null, calendarDateRange, calendarDisplayConfig) {
        loadOptionLabels(calendarDateRange).collect {
            // When neither lunar calendar nor rokuyo display is on, the emitted map is dropped and
            // the state is set to null.
            value = if (calendarDisplayConfig.showLunarCalendar || calendarDisplayConfig.showRokuyo) it else null
        }
    }
    // Stays null until the loader emits, and it may also emit null. GridCalendarScreen therefore
    // receives a nullable sticker.
    val targetDaySticker by produceState(initialTargetDaySticker, calendarDateRange) {
        loadMonthlyTargetDaySticker(calendarDateRange).collect { value = it }
    }
    // Starts as an empty list, so no birthday stickers are shown before the first emission.
    val birthdayStickers by produceState(initialBirthdayStickers, calendarDateRange) {
        loadMonthlyBirthdayStickers(calendarDateRange).collect { value = it }
    }

    // Keyed on the holiday set, so each new set gives GridCalendarScreen a new lambda. A date
    // counts as a holiday only if it is in the most recently emitted set, and every date is false
    // while the set is empty.
    val isHoliday by remember(holidays) {
        derivedStateOf<(org.threeten.bp.LocalDate) -> Boolean> { { date -> date in holidays } }
    }
    // Option labels are only provided when lunar calendar or rokuyo display is enabled.
    val optionLabelProvider by remember(optionLabels, calendarDisplayConfig) {
        // The provider is null when both options are off. Otherwise it is a lambda that returns
        // null for any date missing from the map or while optionLabels is still null, so callers
        // must handle null at both levels.
        derivedStateOf<((org.threeten.bp.LocalDate) -> n2.d_2?)?> {
            if (!calendarDisplayConfig.showLunarCalendar && !calendarDisplayConfig.showRokuyo) {
                null
            } else {
                { date -> optionLabels?.get(date) }
            }
        }
    }

    // Only the top 4dp padding is added to the caller's modifier. The first seven arguments are
    // positional, so their order must match GridCalendarScreen's parameter list.
    GridCalendarScreen(
        modifier.padding(top = 4.dp),
        calendarDisplayConfig,
        events,
        calendarDateRange,
        dragTargetInfo,
        selectedDate,
        isHoliday,
        focusTodayFlow = focusTodayFlow,
        targetDaySticker = targetDaySticker,
        onMonthlyTargetDayStickerPlayed = onMonthlyTargetDayStickerPlayed,
        onMonthlyTargetDayStickerHide = onMonthlyTargetDayStickerHide,
        birthdayStickers = birthdayStickers,
        onMonthlyBirthdayStickerTooltipDisabled = onMonthlyBirthdayStickerTooltipDisabled,
        onMonthlyBirthdayStickerImpression = onMonthlyBirthdayStickerImpression,
        dateClickListener = dateClickListener,
        dateLongClickListener = dateLongClickListener,
        optionLabelProvider = optionLabelProvider,
        eventsSplitter = eventsSplitter,
        onDropTargetUpdated = onDropTargetUpdated,
    )
}
