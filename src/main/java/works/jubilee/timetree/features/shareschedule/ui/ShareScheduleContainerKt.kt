/*
 * Shows the share-schedule flow inside a themed bottom sheet, in two steps: picking dates, then
 * previewing them. A container connects a ShareScheduleViewModel's loading, splitting and holiday
 * functions to a content composable that takes all of its data as parameters. The content keeps
 * the current step, the selected dates, the displayed month and the preview page number as
 * remembered Compose state. One back callback serves both the toolbar icon and the system back
 * gesture. Confirming a selection moves the picked dates into a SharePreviewState, which
 * ShareScheduleShareTab renders, and its save and share callbacks pass bitmaps up to the caller.
 */
package works.jubilee.timetree.features.shareschedule.ui

import android.graphics.Bitmap
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.ImmutableSet
import kotlinx.collections.immutable.persistentSetOf
import kotlinx.collections.immutable.toImmutableSet
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import org.threeten.bp.LocalDate
import org.threeten.bp.YearMonth
import resources.R
import works.jubilee.timetree.core.compose.AppTheme
import works.jubilee.timetree.core.compose.EdgeToEdgeStyle
import works.jubilee.timetree.core.compose.LocalComposeHelpers
import works.jubilee.timetree.core.compose.ScreenTheme
import works.jubilee.timetree.core.compose.ThemeVariant
import works.jubilee.timetree.core.compose.coverage.ExcludeFromScreenshotCoverage
import works.jubilee.timetree.core.composables.BottomSheet
import works.jubilee.timetree.core.composables.ContentWithCenteredTitleToolbar
import works.jubilee.timetree.core.composables.DefaultDialogActions
import works.jubilee.timetree.ui.calendar.CalendarDateRange
import works.jubilee.timetree.core.datetime.DateRange
import works.jubilee.timetree.core.datetime.DateSkeleton
import works.jubilee.timetree.core.datetime.atStartOfMonth
import works.jubilee.timetree.core.datetime.toEpochMonth
import works.jubilee.timetree.core.datetime.toYearMonth
import works.jubilee.timetree.domain.localuser.LocalUserDomainModel
import works.jubilee.timetree.features.shareschedule.ShareScheduleState
import works.jubilee.timetree.features.shareschedule.ShareScheduleViewModel
import works.jubilee.timetree.gridcalendar.model.CalendarDisplayConfig
import works.jubilee.timetree.gridcalendar.model.CalendarEvent
import works.jubilee.timetree.gridcalendar.model.StackedEventCells

/**
 * Wraps ShareScheduleContent in a normal-themed bottom sheet and feeds it view-model functions.
 * The user comes from rememberUpdatedState, so each recomposition hands the content the view
 * model's current user.
 */
@Composable
public fun ShareSchedulerContainer(
    calendarDisplayConfig: CalendarDisplayConfig,
    viewModel: ShareScheduleViewModel,
    initialYearMonth: YearMonth,
    onShowPreview: () -> Unit,
    onSave: (List<Bitmap>) -> Unit,
    onShare: (List<Bitmap>) -> Unit,
    onBack: (isBackFromPreview: Boolean) -> Unit,
) {
    ScreenTheme(
        themeVariant = ThemeVariant.Normal,
        edgeStyle = EdgeToEdgeStyle.AutoStyle,
    ) {
        // Read outside BottomSheet and captured by loadEvents, so the loader receives the
        // composition's context.
        val context = LocalContext.current
        BottomSheet {
            // Adapts a CalendarDateRange to the view model's loader, which takes only the range's
            // position plus the context.
            val loadEvents = { calendarDateRange: CalendarDateRange ->
                viewModel.loadInstances(context, calendarDateRange.position)
            }
            val currentUser by rememberUpdatedState(viewModel.user)
            // The remember calls below have no keys, so the selection config, splitter and loaders
            // are built on first composition. They keep using the first initialYearMonth,
            // viewModel and context even if later recompositions pass different ones.
            ShareScheduleContent(
                // Keeps the second to fourth settings and turns the other flags off.
                calendarDisplayConfig = calendarDisplayConfig.copy(
                    false,
                    calendarDisplayConfig.component2(),
                    calendarDisplayConfig.component3(),
                    calendarDisplayConfig.component4(),
                    false,
                    false,
                    false,
                ),
                shareScheduleSelectionConfig = remember { ShareScheduleSelectionConfig(initialYearMonth) },
                currentUser = currentUser,
                eventsSplitter = remember { viewModel::splitEvents },
                loadEvents = remember { loadEvents },
                loadHolidays = remember { viewModel::fetchHolidaysFlow },
                onShowPreview = onShowPreview,
                onSave = onSave,
                onShare = onShare,
                onBack = onBack,
            )
        }
    }
}

/**
 * Every parameter has a default, with empty flows and a splitter that returns empty cells, so the
 * previews can render it without data.
 */
@Composable
public fun ShareScheduleContent(
    calendarDisplayConfig: CalendarDisplayConfig = CalendarDisplayConfig(),
    events: ImmutableSet<LocalDate> = persistentSetOf(),
    state: ShareScheduleState = ShareScheduleState.SelectDatesState,
    shareScheduleSelectionConfig: ShareScheduleSelectionConfig = remember { ShareScheduleSelectionConfig() },
    currentUser: LocalUserDomainModel? = null,
    eventsSplitter: suspend (events: List<CalendarEvent>, displayedDate: YearMonth, visibleRange: DateRange, firstDayOfWeek: Int) -> StackedEventCells = { _, _, _, _ -> StackedEventCells() },
    loadEvents: (CalendarDateRange) -> Flow<ImmutableList<CalendarEvent>> = { emptyFlow() },
    loadHolidays: (CalendarDateRange) -> Flow<ImmutableSet<LocalDate>> = { emptyFlow() },
    onShowPreview: () -> Unit = {},
    onSave: (List<Bitmap>) -> Unit = {},
    onShare: (List<Bitmap>) -> Unit = {},
    onBack: (isBackFromPreview: Boolean) -> Unit = {},
) {
    // Seeded once from events; later changes to events are ignored. The list outlives step
    // switches, so coming back from the preview keeps the earlier picks.
    val selectedDates = remember { mutableStateListOf(*events.toTypedArray()) }
    // Seeded once from state; after that, only the callbacks below change the step.
    var shareScheduleTab by remember { mutableStateOf(state) }
    val minDate = shareScheduleSelectionConfig.minDate
    // Keyed on minDate, so a new minimum resets the displayed month to it; otherwise only the
    // select tab's month callback moves it.
    var displayedDate by remember(minDate) { mutableStateOf(minDate) }
    val locale = LocalComposeHelpers.current.currentLocale()
    // Title for the selection step: the month and year of the first day of displayedDate,
    // formatted for the current locale.
    val yearMonthTitle = LocalComposeHelpers.current.formatDate(
        displayedDate.atStartOfMonth(),
        DateSkeleton.YEAR_MONTH_NAME_SKELETON,
        locale,
    )
    // Copied into a local val because a delegated var cannot be smart-cast; the copy lets the when
    // branches read SharePreviewState.selectedDates.
    val currentStep = shareScheduleTab
    // One-based page number shown in the preview title. The share tab reports a zero-based index,
    // which is shifted by one, so index 2 becomes page 3.
    var currentPage by remember { mutableIntStateOf(1) }
    // From the preview step goes back to date selection; otherwise leaves and reports whether dates were picked.
    val onConfirmBack: () -> Unit = remember {
        {
            shareScheduleTab = if (shareScheduleTab is ShareScheduleState.SharePreviewState) {
                ShareScheduleState.SelectDatesState
            } else {
                // Reassigning the unchanged value keeps the step and only notifies the caller. For
                // example, with two dates selected it calls onBack(true). The lambda is remembered
                // without keys, so it calls the onBack from the first composition.
                shareScheduleTab.also { onBack(selectedDates.isNotEmpty()) }
            }
        }
    }
    val navigationIcon = when (currentStep) {
        ShareScheduleState.SelectDatesState -> Icons.Default.Close
        is ShareScheduleState.SharePreviewState -> Icons.AutoMirrored.Default.ArrowBack
    }
    val navigationIconContentDescription = when (currentStep) {
        ShareScheduleState.SelectDatesState -> stringResource(R.string.common_close)
        is ShareScheduleState.SharePreviewState -> "Back"
    }
    // In preview, the total is the number of distinct months among the dates. For example, Jan 3,
    // Jan 20 and Feb 5 give 2, so the title is built from currentPage and 2.
    val title = when (currentStep) {
        ShareScheduleState.SelectDatesState -> yearMonthTitle
        is ShareScheduleState.SharePreviewState -> stringResource(
            R.string.schedule_share_preview_title,
            currentPage,
            currentStep.selectedDates.distinctBy { it.toEpochMonth }.size,
        )
    }
    // The preview step's Close button calls onBack(false) directly instead of going through
    // onConfirmBack, so it leaves the flow rather than returning to date selection.
    val actions: @Composable RowScope.() -> Unit = if (currentStep is ShareScheduleState.SharePreviewState) {
        {
            TextButton(onClick = { onBack(false) }) {
                Text(text = stringResource(R.string.common_close))
            }
        }
    } else {
        DefaultDialogActions.defaultActions
    }
    ContentWithCenteredTitleToolbar(
        modifier = Modifier.fillMaxSize(),
        title = title,
        onBack = onConfirmBack,
        navigationIcon = navigationIcon,
        navigationIconContentDescription = navigationIconContentDescription,
        actions = actions,
    ) {
        // System back goes through the same onConfirmBack as the toolbar icon, so in preview it
        // returns to selection instead of closing.
        BackHandler(onBack = onConfirmBack)
        when (currentStep) {
            ShareScheduleState.SelectDatesState -> {
                ShareScheduleSelectDatesTab(
                    Modifier.padding(top = 8.dp),
                    calendarDisplayConfig,
                    selectedDates.toImmutableSet(),
                    shareScheduleSelectionConfig,
                    currentUser,
                    eventsSplitter,
                    loadEvents,
                    loadHolidays,
                    {
                        // Replaces the whole selection in place. The state list instance stays the
                        // same, so anything reading it recomposes with the new contents.
                        selectedDates.clear()
                        selectedDates.addAll(it)
                    },
                    { displayedDate = it },
                    {
                        // The preview state carries the dates the tab hands over, not
                        // selectedDates. onShowPreview runs after the step has switched.
                        shareScheduleTab = ShareScheduleState.SharePreviewState(it)
                        onShowPreview()
                    },
                )
            }
            is ShareScheduleState.SharePreviewState -> {
                // weight with fill false lets the tab be as small as its content while capping it
                // at the space left over.
                val modifier = Modifier.padding(top = 44.dp).weight(1f, false)
                // Earliest selected date, whose YearMonth goes to the share tab. minWith throws on
                // an empty set, so a preview state needs at least one date.
                val firstDate = currentStep.selectedDates.minWith { first, second -> first.compareTo(second) }
                ShareScheduleShareTab(
                    firstDate.toYearMonth(),
                    modifier,
                    calendarDisplayConfig,
                    currentStep.selectedDates,
                    { currentPage = it + 1 },
                    onSave,
                    onShare,
                )
            }
        }
    }
}

@ExcludeFromScreenshotCoverage
@Preview(showBackground = true)
@Composable
public fun ShareScheduleContentSelectDatesPreview() {
    AppTheme {
        // Renders the selection step with every default, so the calendar starts with nothing
        // selected and no events.
        ShareScheduleContent()
    }
}

@ExcludeFromScreenshotCoverage
@Preview(showBackground = true, widthDp = 385, heightDp = 580)
@Composable
public fun ShareScheduleContentSharePreviewPreview() {
    // The preview state holds today's date, so the earliest-date lookup has an element.
    ScreenTheme {
        ShareScheduleContent(
            state = ShareScheduleState.SharePreviewState(persistentSetOf(LocalDate.now())),
        )
    }
}
