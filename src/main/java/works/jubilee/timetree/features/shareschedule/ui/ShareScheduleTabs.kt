/*
 * Composables for a two-tab schedule-sharing screen. In the first tab the user picks dates on a
 * month pager; the second tab pages only through the months that hold picked dates and collects
 * one bitmap screenshot per month for saving or sharing. Both tabs are built on one shared
 * horizontal pager that maps page indices to a list of YearMonth values, builds each page's
 * CalendarDateRange and reports the page a swipe is heading to. The select tab keeps the chosen
 * dates in a state list and passes them down. The share tab groups those dates by month, and its
 * pager hands per-month screenshot providers up to the buttons.
 */
package works.jubilee.timetree.features.shareschedule.ui

import android.content.res.Configuration
import android.graphics.Bitmap
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerDefaults
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.ImmutableSet
import kotlinx.collections.immutable.persistentSetOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.collections.immutable.toImmutableSet
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.filterNotNull
import works.jubilee.timetree.app.composables.ButtonEmphasis
import works.jubilee.timetree.app.composables.CallToActionBox
import works.jubilee.timetree.app.composables.CallToActionButton
import works.jubilee.timetree.app.composables.HorizontalDivider
import works.jubilee.timetree.core.compose.ThemeVariant
import works.jubilee.timetree.core.compose.ThemedWith
import works.jubilee.timetree.core.compose.ThemedWithConfigurationOverride
import works.jubilee.timetree.ui.calendar.CalendarDateRange
import works.jubilee.timetree.core.datetime.DateRange
import works.jubilee.timetree.core.datetime.rangeUntil
import works.jubilee.timetree.core.datetime.toEpochMonth
import works.jubilee.timetree.domain.localuser.LocalUserDomainModel
import works.jubilee.timetree.gridcalendar.model.CalendarDisplayConfig
import works.jubilee.timetree.gridcalendar.model.CalendarEvent
import works.jubilee.timetree.gridcalendar.model.StackedEventCells
import works.jubilee.timetree.gridcalendar.ui.LocalCalendarDrawConfig
import strings.R
import styles.R as StylesR
import app.theme.AppTextStyles
import app.theme.AppTheme
import org.threeten.bp.LocalDate as LocalDate2
import org.threeten.bp.YearMonth as YearMonth2
/**
 * Turns a list of months into pages, with one page per entry of shownMonths in list order.
 * initialYearMonth is looked up with indexOf, which returns -1 when it is not in the list, so
 * callers pass a month taken from shownMonths. Both callbacks get the target page as a swipe
 * starts, not after the pager settles.
 */
@Composable
private fun ShareScheduleCommonHorizontalPager(
    shownMonths: ImmutableList<YearMonth2>,
    calendarDisplayConfig: CalendarDisplayConfig,
    showWeekRowDivider: Boolean,
    modifier: Modifier = Modifier,
    initialYearMonth: YearMonth2 = YearMonth2.now(),
    onDateChanged: (YearMonth2) -> Unit = {},
    onPageChanged: (Int) -> Unit = {},
    pagerContent: @Composable (YearMonth2, CalendarDateRange) -> Unit,
) {
    // The page-count lambda reads shownMonths.size, so the pager's page count follows the length
    // of the list it was given.
    val pagerState = rememberPagerState(initialPage = shownMonths.indexOf(initialYearMonth)) { shownMonths.size }
    // Follows the page a swipe is heading to, not only the settled page
    val swipeTargetPage by produceState(initialValue = pagerState.targetPage) {
        // collectLatest copies each new targetPage into the produced state. For example, a swipe
        // from page 2 toward page 3 sets the value to 3 before the animation ends.
        snapshotFlow { pagerState.targetPage }.collectLatest { value = it }
    }

    // The effect is keyed on swipeTargetPage, so it runs once on entry and again on every change
    // of target. The index must stay inside shownMonths or the lookup throws.
    LaunchedEffect(swipeTargetPage) {
        onDateChanged(shownMonths[swipeTargetPage])
    }
    // This is a separate effect, so the index is reported even where onDateChanged is left at its
    // empty default.
    LaunchedEffect(swipeTargetPage) {
        onPageChanged(swipeTargetPage)
    }

    // key = { it } uses the page index as the key, so remembered per-page state stays with the
    // index and not with the month shown there.
    HorizontalPager(
        state = pagerState,
        modifier = modifier.fillMaxSize(),
        // Keeps every month composed, also the ones off screen
        beyondViewportPageCount = pagerState.pageCount,
        flingBehavior = PagerDefaults.flingBehavior(state = pagerState),
        key = { it },
    ) { page ->
        val epochMonth = shownMonths[page].toEpochMonth
        // Rebuilt only when the month or the first day of the week changes. This keeps the range
        // stable across recompositions of the same page.
        val calendarDateRange = remember(epochMonth, calendarDisplayConfig.firstDayOfWeek) {
            CalendarDateRange.fromNumMonths(epochMonth, calendarDisplayConfig.firstDayOfWeek)
        }
        ThemedWith(StylesR.style.ThemeOverlay_New_Calendar) {
            // The object returned by CalendarDrawConfigProvider is invoked in place, inside the
            // calendar theme overlay, with this page's index and range.
            CalendarDrawConfigProvider(showWeekRowDivider, pagerContent, shownMonths, page, calendarDateRange).invoke()
        }
    }
}

/**
 * The selection tab. The date pager takes the free height through weight(1f), and the description
 * and the share button sit below it.
 */
@Composable
fun ColumnScope.ShareScheduleSelectDatesTab(
    modifier: Modifier = Modifier,
    calendarDisplayConfig: CalendarDisplayConfig = CalendarDisplayConfig(),
    selectedDates: ImmutableSet<LocalDate2> = persistentSetOf(),
    selectionConfig: ShareScheduleSelectionConfig = remember { ShareScheduleSelectionConfig() },
    dataSource: LocalUserDomainModel? = null,
    onNumberCellsFromEvents: suspend (eventsByDateForMonth: List<CalendarEvent>, yearMonth: YearMonth2, displayActivityAlwaysRange: DateRange, calendarFirstDayOfWeek: Int) -> StackedEventCells = { _, _, _, _ -> StackedEventCells() },
    eventCollectorProvider: (monthRange: CalendarDateRange) -> Flow<ImmutableList<CalendarEvent>?> = { emptyFlow() },
    datesCollectorProvider: (monthRange: CalendarDateRange) -> Flow<ImmutableSet<LocalDate2>?> = { emptyFlow() },
    onSelectDate: (ImmutableSet<LocalDate2>) -> Unit = {},
    onSelectYearMonth: (YearMonth2) -> Unit = {},
    onShareDates: (selectedDates: ImmutableSet<LocalDate2>) -> Unit = {},
) {
    // Seeded once from selectedDates. remember has no key, so later changes to the selectedDates
    // argument are ignored and this list stays the source of truth.
    val selectedDatesList = remember { mutableStateListOf(*selectedDates.toTypedArray()) }

    // The child reports a tap as the date plus whether it was already selected. An already
    // selected date is removed, otherwise it is added, so the list holds no duplicates while that
    // flag matches the list. The whole updated set is then reported.
    ShareScheduleSelectDatesTabPager(
        modifier = modifier.weight(1f),
        initialYearMonth = selectionConfig.minDate,
        calendarDisplayConfig = calendarDisplayConfig,
        selectedDates = selectedDatesList.toImmutableSet(),
        selectionConfig = selectionConfig,
        dataSource = dataSource,
        onNumberCellsFromEvents = onNumberCellsFromEvents,
        eventCollectorProvider = eventCollectorProvider,
        datesCollectorProvider = datesCollectorProvider,
        onSelectYearMonth = onSelectYearMonth,
        onSelectDate = { date, isSelected ->
            if (isSelected) selectedDatesList.remove(date) else selectedDatesList.add(date)
            onSelectDate(selectedDatesList.toImmutableSet())
        },
    )
    Text(
        text = stringResource(R.string.schedule_share_select_dates_description),
        modifier = Modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 20.dp),
        style = with(AppTextStyles) { AppTheme.typography.caption.asSecondary() },
    )
    // Disabled while nothing is picked. A click sends an immutable copy of the list at that
    // moment.
    CallToActionBox(
        text = stringResource(R.string.schedule_share_dates_share_button_label),
        onClick = { onShareDates(selectedDatesList.toImmutableSet()) },
        enabled = selectedDatesList.isNotEmpty(),
        modifier = Modifier.padding(bottom = 12.dp),
        emphasis = ButtonEmphasis.StrongEmphasis,
        minHeight = 44.dp,
    )
}

/**
 * Shows months from initialYearMonth onward and draws each page through
 * SelectDatesTabPagerContent. onPageChanged is not passed, so only the month is reported upward.
 */
@Composable
fun ColumnScope.ShareScheduleSelectDatesTabPager(
    modifier: Modifier = Modifier,
    initialYearMonth: YearMonth2 = YearMonth2.now(),
    calendarDisplayConfig: CalendarDisplayConfig = CalendarDisplayConfig(),
    selectedDates: ImmutableSet<LocalDate2> = persistentSetOf(),
    selectionConfig: ShareScheduleSelectionConfig = remember { ShareScheduleSelectionConfig() },
    dataSource: LocalUserDomainModel? = null,
    onNumberCellsFromEvents: suspend (eventsByDateForMonth: List<CalendarEvent>, yearMonth: YearMonth2, displayActivityAlwaysRange: DateRange, calendarFirstDayOfWeek: Int) -> StackedEventCells = { _, _, _, _ -> StackedEventCells() },
    eventCollectorProvider: (monthRange: CalendarDateRange) -> Flow<ImmutableList<CalendarEvent>?> = { emptyFlow() },
    datesCollectorProvider: (monthRange: CalendarDateRange) -> Flow<ImmutableSet<LocalDate2>?> = { emptyFlow() },
    onSelectYearMonth: (YearMonth2) -> Unit = {},
    onSelectDate: (LocalDate2, Boolean) -> Unit = { _, _ -> },
) {
    // Keyed only on initialYearMonth. A new selectionConfig.maxDate with the same start month does
    // not rebuild the month list.
    val shownMonths = remember(initialYearMonth) {
        initialYearMonth.rangeUntil(selectionConfig.maxDate)
    }

    // For every page, the event and holiday flows are built from that page's date range, and null
    // emissions are dropped with filterNotNull. This way the page content receives only loaded
    // values.
    ShareScheduleCommonHorizontalPager(
        modifier = modifier.weight(1f),
        initialYearMonth = initialYearMonth,
        shownMonths = shownMonths.toImmutableList(),
        calendarDisplayConfig = calendarDisplayConfig,
        showWeekRowDivider = false,
        onDateChanged = onSelectYearMonth,
        pagerContent = { month, calendarDateRange ->
            SelectDatesTabPagerContent(
                selectedDates = selectedDates,
                calendarDisplayConfig = calendarDisplayConfig,
                shareScheduleSelectionConfig = selectionConfig,
                currentUser = dataSource,
                eventsSplitter = onNumberCellsFromEvents,
                loadEvents = { eventCollectorProvider(it).filterNotNull() },
                loadHolidays = { datesCollectorProvider(it).filterNotNull() },
                onDateSelected = onSelectDate,
            ).invoke(month, calendarDateRange)
        },
    )
}

/**
 * The share tab. It turns the flat selection into a sorted map from month to that month's dates,
 * pages through those months, and on a button click renders one bitmap per registered month.
 */
@Composable
fun ColumnScope.ShareScheduleShareTab(
    initialYearMonth: YearMonth2,
    modifier: Modifier = Modifier,
    calendarDisplayConfig: CalendarDisplayConfig = CalendarDisplayConfig(),
    selectedDates: ImmutableSet<LocalDate2> = persistentSetOf(),
    onMonthIndexChanged: (index: Int) -> Unit = {},
    onSaveButtonClicked: (List<Bitmap>) -> Unit = {},
    onShareButtonClicked: (List<Bitmap>) -> Unit = {},
) {
    // Each date maps to its month's CalendarDateRange, and ranges are deduplicated by position.
    // Each range keeps the selected dates it contains, and position is read as a month count from
    // January 1970 and sorted. For example, position 651 is 54 × 12 + 3 months, which is April
    // 2024. An empty selection gives an empty map.
    val selectedDatesByYearMonths = selectedDates
        .map { CalendarDateRange.fromNumMonths(it.toEpochMonth, calendarDisplayConfig.firstDayOfWeek) }
        .distinctBy { it.position }
        .map { monthRange -> monthRange to selectedDates.filter { monthRange.contains(it) } }
        .associateBy { it.first.position.toLong() }
        .mapValues { it.value.second.toImmutableSet() }
        .mapKeys { it.key.toYearMonth() }
        .toSortedMap()
    // Holds the newest set of screenshot lambdas reported by the pager. They are invoked only on a
    // button click.
    val screenshotFunctions = remember { mutableStateListOf<() -> Bitmap>() }

    ShareScheduleShareTabPager(
        modifier = modifier.weight(1f, fill = false),
        initialYearMonth = initialYearMonth,
        selectedDatesByYearMonths = selectedDatesByYearMonths,
        calendarDisplayConfig = calendarDisplayConfig,
        onScreenshotProviders = {
            screenshotFunctions.apply {
                // Cleared before refilling, so the list mirrors the pager's current providers
                // rather than piling up older ones.
                clear()
                addAll(it)
            }
        },
        onMonthIndexChanged = onMonthIndexChanged,
    )
    // The divider adds 44dp of space above itself, separating the pager from the button row.
    HorizontalDivider(color = AppTheme.colors.borderOnBackground, top = 44.dp)
    Row(
        modifier = Modifier
            .padding(16.dp)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top,
    ) {
        // Each click calls every stored provider, so the bitmaps are rendered at click time, one
        // per registered month.
        CallToActionButton(
            onClick = { onSaveButtonClicked(screenshotFunctions.map { it.invoke() }) },
            text = stringResource(R.string.common_save),
            emphasis = ButtonEmphasis.StrongEmphasis,
            modifier = Modifier.weight(1f),
        )
        // Gets the same freshly rendered list as the save button, and differs only in the callback
        // it feeds.
        CallToActionButton(
            onClick = { onShareButtonClicked(screenshotFunctions.map { it.invoke() }) },
            text = stringResource(R.string.schedule_share_button_share_label),
            emphasis = ButtonEmphasis.StrongEmphasis,
            modifier = Modifier.weight(1f),
        )
    }
}

/**
 * Pages through the keys of selectedDatesByYearMonths. Each page registers a screenshot provider
 * under its month, and the full list of providers is reported upward whenever it changes.
 */
@Composable
fun ShareScheduleShareTabPager(
    initialYearMonth: YearMonth2,
    selectedDatesByYearMonths: Map<YearMonth2, ImmutableSet<LocalDate2>>,
    calendarDisplayConfig: CalendarDisplayConfig,
    modifier: Modifier = Modifier,
    onMonthIndexChanged: (index: Int) -> Unit = {},
    onScreenshotProviders: (List<() -> Bitmap>) -> Unit = {},
) {
    // remember compares its key with equals. A rebuilt map with the same content keeps the
    // registered providers, while different content starts an empty map.
    val screenshotProviders = remember(selectedDatesByYearMonths) { mutableStateMapOf<YearMonth2, () -> Bitmap>() }
    // Updated by the pager with the target month. It is reset to initialYearMonth when that
    // argument changes.
    var displayedDate by remember(initialYearMonth) { mutableStateOf(initialYearMonth) }

    // snapshotFlow emits a new list each time a provider is added or replaced, so the parent
    // always receives the complete current set. The effect restarts whenever the map instance is
    // replaced.
    LaunchedEffect(screenshotProviders) {
        snapshotFlow { screenshotProviders.values.toList() }.collectLatest {
            onScreenshotProviders(it)
        }
    }

    // The map keys become the pages, so a sorted map from the caller gives pages in month order.
    // Page indices go to onMonthIndexChanged.
    ShareScheduleCommonHorizontalPager(
        modifier = modifier,
        initialYearMonth = initialYearMonth,
        shownMonths = selectedDatesByYearMonths.keys.toImmutableList(),
        calendarDisplayConfig = calendarDisplayConfig,
        showWeekRowDivider = true,
        onDateChanged = { displayedDate = it },
        onPageChanged = onMonthIndexChanged,
        pagerContent = { yearMonth, calendarDateRange ->
            ShareScheduleShareScreenshotableMonthlyCalendar(
                yearMonth = yearMonth,
                calendarDateRange = calendarDateRange,
                selectedDatesByYearMonths = selectedDatesByYearMonths,
                calendarDisplayConfig = calendarDisplayConfig,
                displayedDate = displayedDate,
                onScreenshotProvider = { period, provider ->
                    screenshotProviders[period] = provider
                },
            )
        },
    )
}

/**
 * Forces night mode off and the Normal theme around the page. This makes the calendar draw in
 * light colours whatever the device's dark mode setting is.
 */
@Composable
private fun ShareScheduleShareScreenshotableMonthlyCalendar(
    yearMonth: YearMonth2,
    calendarDateRange: CalendarDateRange,
    selectedDatesByYearMonths: Map<YearMonth2, ImmutableSet<LocalDate2>>,
    calendarDisplayConfig: CalendarDisplayConfig,
    displayedDate: YearMonth2,
    onScreenshotProvider: (YearMonth2, () -> Bitmap) -> Unit,
) {
    ThemedWithConfigurationOverride(
        configurationBuilder = { uiMode = Configuration.UI_MODE_NIGHT_NO },
        theme = ThemeVariant.Normal,
    ) {
        // Only the calendar's background colour is overridden; the rest of the current draw config
        // is kept.
        CompositionLocalProvider(
            LocalCalendarDrawConfig provides LocalCalendarDrawConfig.current.copy(
                calendarBackgroundColor = AppTheme.colors.layer0,
            ),
        ) {
            // yearMonth is this page's month, while displayedDate is the month the pager is
            // heading to.
            ScreenshotableMonthlyCalendarContent(
                selectedDatesByYearMonths = selectedDatesByYearMonths,
                yearMonth = yearMonth,
                displayedDate = displayedDate,
                calendarDateRange = calendarDateRange,
                calendarDisplayConfig = calendarDisplayConfig,
                onScreenshotProvider = onScreenshotProvider,
            )
        }
    }
}

// Counts months from January 1970
private fun Long.toYearMonth(): YearMonth2 = YearMonth2.of(1970, 1).plusMonths(this)
