/*
 * Hosts a Compose monthly calendar pager inside an Android view, backed by a Mavericks view model
 * requested with attachToFragment set. Content collects the view model state, the drag target and
 * the current page, then renders one MonthlyCalendar per page whose loaders and callbacks mostly
 * forward to the view model. Every date selection goes through setSelectedDate, which updates the
 * view model before notifying the outside listener. The parent fragment's Mavericks arguments
 * decide whether the calendar opens as search results, which turns off holidays, cached instances
 * and monthly stickers. A drag-drop manager is created lazily and its pending drop is reset when
 * the view attaches to a window.
 */
package works.jubilee.timetree.ui.home

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.core.os.BundleCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.findFragment
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.airbnb.mvrx.compose.collectAsState
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import org.threeten.bp.LocalDate
import works.jubilee.timetree.core.composables.dragdrop.DragTargetInfo
import works.jubilee.timetree.core.core.lazy
import works.jubilee.timetree.ui.calendar.CalendarDateRange
import works.jubilee.timetree.features.home.presentation.HomeScreenViewModel
import works.jubilee.timetree.gridcalendar.model.CalendarEvent
import works.jubilee.timetree.ui.calendar.DropData
import works.jubilee.timetree.mavericks.viewMavericksViewModel
import works.jubilee.timetree.ui.calendarmonthly.CalendarDataHolder
import works.jubilee.timetree.ui.calendarmonthly.ShowDropMenu
import javax.inject.Inject
import javax.inject.Provider

class HomeMonthlyCalendarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AbstractHomeMonthlyCalendarView(context, attrs, defStyleAttr) {
    /**
     * Wrapped lazily, so Crashlytics is only obtained the first time a page-change error is
     * recorded.
     */
    @Inject internal lateinit var firebaseCrashlyticsProvider: Provider<FirebaseCrashlytics>
    private val firebaseCrashlytics by firebaseCrashlyticsProvider.lazy()
    /**
     * Invoked with null to build the view model's initial state.
     */
    @Inject internal lateinit var homeMonthlyCalendarArgumentsProvider: HomeStateFactory

    private val viewModel: HomeMonthlyCalendarViewModel by viewMavericksViewModel(
        attachToFragment = true,
        initialStateProvider = { homeMonthlyCalendarArgumentsProvider(null) },
    )

    /**
     * Resolved on first access, so the view must be inside a fragment by then or findFragment
     * throws. The result is null when the fragment has no arguments or nothing parcelable under
     * the "mavericks:arg" key.
     */
    private val parentFragmentArgs by lazy {
        findFragment<Fragment>().arguments?.let {
            BundleCompat.getParcelable(it, "mavericks:arg", HomeScreenViewModel.Args::class.java)
        }
    }

    /**
     * A non-null value means search-results mode: Content then disables holidays, cached instances
     * and monthly stickers, and loadEvents passes it on to loadInstances.
     */
    private val searchParameters by lazy {
        parentFragmentArgs?.openAsSearchResults
    }

    /**
     * The listener property is read each time a drop menu is requested, so a listener assigned
     * after creation still receives it, and a null listener drops the request silently.
     */
    private val dragDropManager by lazy {
        viewModel.dragDropManager(this) { dropItem, calendarDataHolder, showDropMenu ->
            onShowDropMenuListener?.invoke(dropItem, calendarDataHolder, showDropMenu)
        }
    }

    /**
     * The Boolean tells whether the clicked date equals the previous selection.
     */
    var onDateClickListener: ((LocalDate, Boolean) -> Unit)? = null
    var onDateLongClickListener: ((LocalDate) -> Unit)? = null
    var onSelectedDateChangedListener: ((LocalDate) -> Unit)? = null
    var onDateDoubleClickListener: ((LocalDate) -> Unit)? = null
    var onShowDropMenuListener: ((DragTargetInfo<DropData>, CalendarDataHolder, ShowDropMenu) -> Unit)? =
        null


    init {
        // reset the pending drop every time the view gets attached to a window
        addOnAttachStateChangeListener(object : OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                // The first call here is what creates the drag-drop manager through its lazy
                // delegate.
                dragDropManager.resetDrop()
            }

            override fun onViewDetachedFromWindow(v: View) {
            }
        })
        if (isAttachedToWindow) {
            // already attached, so the listener above won't fire for this attachment
            dragDropManager.resetDrop()
        }
    }

    @Composable
    override fun Content() {
        val state by viewModel.collectAsState()
        val dragTargetInfo by viewModel.dragTargetInfoFlow.collectAsStateWithLifecycle()
        val currentPage by viewModel.currentPageFlow.collectAsStateWithLifecycle()
        // A finished page change selects that page's date with userSelection false, so swipes also
        // reach onSelectedDateChangedListener.
        val pagerState = viewModel.rememberCalendarPagerState(
            initialPage = currentPage,
            onPageChange = remember { { e: Throwable -> firebaseCrashlytics.recordException(e) } },
            onPageChangeFinished = { date ->
                setSelectedDate(date, false)
            },
        )

        val isCyraNixState = rememberUpdatedState(viewModel.isCyraNix)
        // Keyed on the view itself, so the same lambda instance survives recompositions.
        val loadCachedInstances = remember(this) { { page: Int -> viewModel.cachedInstances(page) } }
        val isCyraNix by isCyraNixState
        // True only when both conditions hold; for example, search mode with isCyraNix false still
        // gives false, which also makes loadHolidays return an empty flow.
        val holidaysEnabled = remember(isCyraNix) {
            !isCyraNix && searchParameters == null
        }
        // When holidays are off, each page gets an empty list of cached instances instead of the
        // view model's cache. The lambda is remembered again whenever the flag changes.
        val cachedEventsProvider = remember(holidaysEnabled) {
            { page: Int ->
                if (holidaysEnabled) loadCachedInstances(page) else emptyList<CalendarEvent>().toImmutableList()
            }
        }

        MonthlyCalendarPager(
            pagerState = pagerState,
            calendarDisplayConfig = state.calendarDisplayConfig,
        ) { index, calendarDateRange ->
            val shown = currentPage == index
            // Only the page whose index equals the collected current page is enabled; neighbouring
            // pages are composed but disabled.
            MonthlyCalendar(
                enabled = shown,
                calendarDateRange = calendarDateRange,
                calendarDisplayConfig = state.calendarDisplayConfig,
                modifier = Modifier.fillMaxSize(),
                dragTargetInfo = dragTargetInfo,
                reloadTrigger = viewModel.focusOnToday,
                selectedDate = state.selectedDateForDisplayedDate,
                initialEvents = cachedEventsProvider(index),
                eventsSplitter = viewModel::splitEvents,
                loadEvents = this::loadEvents,
                loadHolidays = { if (holidaysEnabled) viewModel.fetchHolidaysFlow(it) else emptyFlow() },
                loadMonthlyTargetDayStickers = viewModel::flowTargetDayStickers,
                getMonthlyTargetDayStickerJsonString = viewModel::getStickerJsonString,
                onTargetDayStickerClick = viewModel::setTargetDayStickerPlayed,
                onTargetDayStickerLongClick = viewModel::hideTargetDaySticker,
                onTargetDayStickerFunctionClick = viewModel::impressionTargetDaySticker,
                loadMonthlyStickers = { if (searchParameters != null) emptyFlow() else viewModel.flowStickers(it) },
                onMonthlyStickerClick = viewModel::disableBirthdayStickerTooltip,
                onStickerDetailClick = viewModel::impressionSticker,
                loadDateMarks = viewModel::loadOptionLabels,
                loadMonthlyTooltips = viewModel::flowMonthlyTooltips,
                onTooltipShown = viewModel::showTooltip,
                onTooltipDismissed = viewModel::dismissTooltip,
                onDaySelected = this::dateClickListener,
                onDayClick = {
                    if (!isCyraNix) {
                        onDateLongClicked(it)
                    }
                },
                onDrop = viewModel::updateDropData,
            )
        }
    }

    /**
     * The view model is updated before the listener runs, so a listener reading view model state
     * sees the new date.
     */
    private fun setSelectedDate(selectedDate: LocalDate, userSelection: Boolean = false) {
        viewModel.selectedDate(selectedDate, userSelection)
        onSelectedDateChangedListener?.invoke(selectedDate)
    }

    /**
     * Marks the selection as user-made, unlike the pager's page-change path, then forwards the
     * repeat-click flag unchanged.
     */
    private fun dateClickListener(localDate: LocalDate, isSameDateAsPreviousSelection: Boolean) {
        setSelectedDate(selectedDate = localDate, userSelection = true)
        onDateClickListener?.invoke(localDate, isSameDateAsPreviousSelection)
    }

    private fun onDateLongClicked(localDate: LocalDate) {
        setSelectedDate(selectedDate = localDate, userSelection = true)
        onDateLongClickListener?.invoke(localDate)
    }

    override fun focusToday() {
        viewModel.focusToday()
    }

    /**
     * Only the range's position is used; together with the search parameters it selects which
     * instances the view model loads.
     */
    private fun loadEvents(calendarDateRange: CalendarDateRange): Flow<ImmutableList<CalendarEvent>> {
        return viewModel
            .loadInstances(context, calendarDateRange.position, searchParameters)
    }

    override fun reload() {
        viewModel.reload()
    }
}
