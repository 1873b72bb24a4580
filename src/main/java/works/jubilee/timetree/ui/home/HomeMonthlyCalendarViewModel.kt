/*
 * Keeps the home monthly calendar's selection, visible month page, display settings, tooltips,
 * stickers and drag-and-drop state in step with the shared calendar state and a Compose pager.
 * Pages are month numbers that convert back to dates with
 * LocalDate.ofEpochDay(0).plusMonths(page). The shared display date feeds currentPageFlow, which
 * the pager follows, and swipes write the display date back. The Mavericks State holds the
 * selection for the visible month, the user's own selection, the display config and the drag
 * status, and the init block derives most of these from the shared calendar state and user
 * settings. Tooltip and sticker flows restart on calendar changes or reload() signals, and drop
 * callbacks move the pager to the month under the drag.
 */
package works.jubilee.timetree.ui.home

import org.threeten.bp.LocalDate as CalendarDate
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import com.airbnb.mvrx.ViewModelContext as ViewModelCreationContext
import works.jubilee.timetree.core.datetime.toEpochMonth
import works.jubilee.timetree.domain.usersetting.UserSettingDomainModel
import works.jubilee.timetree.gridcalendar.model.CalendarDisplayConfig
import analytics.RecordStickerImpression
import android.content.Context
import android.view.View
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.PersistState
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import dragdrop.DropReceiver
import flow.lifecycle.StableFlow
import io.reactivex.schedulers.Schedulers
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.ImmutableSet
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.flow.updateAndGet
import kotlinx.coroutines.rx2.await
import mavericks.ViewModelFactory
import mavericks.hiltMavericksViewModelFactory
import org.threeten.bp.LocalDate
import org.threeten.bp.ZoneId
import app.calendar4.CalendarIds
import app.calendar4.TooltipType
import works.jubilee.timetree.obvero.usecase.ClearWelroLioLastUpdated
import works.jubilee.timetree.core.composables.dragdrop.DragCoordinates
import works.jubilee.timetree.core.composables.dragdrop.DragTargetInfo
import works.jubilee.timetree.core.compose.LocalComposeHelpers
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers
import works.jubilee.timetree.ui.calendar.CalendarDateRange
import works.jubilee.timetree.core.datetime.DateRange
import works.jubilee.timetree.data.state.CalendarState
import works.jubilee.timetree.data.state.NavigationDrawerStateFlow
import works.jubilee.timetree.data.usersetting.UserSettingRepository
import works.jubilee.timetree.domain.OvenInstanceQuery
import works.jubilee.timetree.domain.sticker.model.CalendarStickerModel
import works.jubilee.timetree.domain.sticker.model.TargetDayStickerModel
import works.jubilee.timetree.domain.sticker.usecase.DisableBirthdayStickerTooltipUseCase
import works.jubilee.timetree.domain.sticker.usecase.FlowMonthlyStickersUseCase
import works.jubilee.timetree.domain.sticker.usecase.SyncCalendarStickersUseCase
import works.jubilee.timetree.domain.sticker.usecase.targetday.DisableTargetDayStickerUseCase
import works.jubilee.timetree.domain.sticker.usecase.targetday.MarkTargetDayStickerPlayedUseCase
import works.jubilee.timetree.domain.sticker.usecase.targetday.MonthlyTargetDayStickerUseCase
import works.jubilee.timetree.domain.sticker.usecase.targetday.StickerJsonUseCase
import works.jubilee.timetree.domain.sticker.usecase.targetday.TargetDayStickerDisplayLogger
import works.jubilee.timetree.features.home.domain.HomeTooltipController
import works.jubilee.timetree.features.home.presentation.HomeScreenViewModel
import works.jubilee.timetree.gridcalendar.model.CalendarEvent
import works.jubilee.timetree.ui.calendar.DropData
import works.jubilee.timetree.gridcalendar.model.StackedEventCells
import works.jubilee.timetree.monthlyevents.MonthlyCalendarEventsDataProvider
import works.jubilee.timetree.repository.calendar.CalendarMonthlyEvent
import works.jubilee.timetree.ui.calendar.LunarDateFormatter
import works.jubilee.timetree.ui.calendarmonthly.CalendarDataHolder
import works.jubilee.timetree.ui.calendarmonthly.ShowDropMenu
import works.jubilee.timetree.ui.common.TooltipController
import java.util.Collections

/**
 * Acts as the drop target handed to the factory in dragDropManager, so drag callbacks land in
 * onStartDrag, setDropTarget and resetDrop below; state is the Mavericks start state and the other
 * parameters come from dependency injection.
 */
class HomeMonthlyCalendarViewModel @AssistedInject constructor(
    @Assisted state: State,
    private val monthlyCalendarEventsDataProvider: MonthlyCalendarEventsDataProvider,
    private val userSettingManager: UserSettingRepository,
    private val getOvenInstances: OvenInstanceQuery,
    private val appCoroutineDispatchers: AppCoroutineDispatchers,
    private val homeMonthlyCalendarItemsCache: CalendarInstanceRepository,
    private val calendarDisplayState: CalendarState,
    private val flowMonthlyTargetDayStickers: MonthlyTargetDayStickerUseCase,
    private val getMonthlyTargetDayStickerJsonString: StickerJsonUseCase,
    private val setMonthlyTargetDayStickerPlayed: MarkTargetDayStickerPlayedUseCase,
    private val setMonthlyTargetDayStickerDisabled: DisableTargetDayStickerUseCase,
    private val recordTargetDayStickerImpression: TargetDayStickerDisplayLogger,
    private val flowMonthlyStickers: FlowMonthlyStickersUseCase,
    private val syncCalendarStickers: SyncCalendarStickersUseCase,
    private val disableMonthlyBirthdayStickerTooltip: DisableBirthdayStickerTooltipUseCase,
    private val recordStickerImpression: RecordStickerImpression,
    internal val optionLabelBuilder: LunarDateFormatter,
    private val dragDropManagerFactory: MonthFlipDropTarget.Factory,
    private val flowGetMonthlyTooltips: HomeTooltipController,
    private val tooltipManager: TooltipController,
    private val clearWelroLioMonthlyCalendarTooltip: ClearWelroLioLastUpdated,
    private val navigationDrawerStateFlow: NavigationDrawerStateFlow,
) : MavericksViewModel<HomeMonthlyCalendarViewModel.State>(state),
    DropReceiver.DropTarget<DragTargetInfo<DropData>> {

    // Starts three collectors in viewModelScope; each call starts another set, and all of them end
    // with that scope.
    fun initialize() {
        val selectedDate = stateFlow.map { it.userSelectedDate }

        viewModelScope.launch {
            // Combines the user's selection, the current page and the selection shown for the
            // visible month. A triple passes only when the user's date is set, differs from the
            // shown one and falls in the current page's month. Its date then goes to
            // selectedDate(date, true), which writes it to both state fields and to the shared
            // calendar state.
            NonNullDateFlow(
                MonthChangeFlow(
                    combine(
                        selectedDate,
                        _currentPageFlow,
                        SelectedDateFlow(stateFlow),
                        ::Triple
                    )
                )
            ).collectLatest(SelectDateLambda())
        }

        viewModelScope.launch {
            // Sets the page to the month of the shown selection; a null selection is dropped, so
            // the page stays where it is.
            EpochMonthFlow(SelectedDateFlow(stateFlow).filterNotNull())
                .collectLatest(PageIndexSetter())
        }

        viewModelScope.launch {
            // Each new user setting is turned into a display config and stored in State.
            userSettingManager.userSettingFlow.collectLatest(DisplayConfigUpdater())
        }
    }

    // Page index of the visible month, written by the display-date collector in init and read by
    // the pager and the selection logic; it is 0 until the first display date arrives.
    private val _currentPageFlow: MutableStateFlow<Int> = MutableStateFlow(0)

    // Collector for the first initialize pipeline; every date it gets is treated as a user
    // selection.
    private inner class SelectDateLambda : suspend (CalendarDate) -> Unit {
        override suspend fun invoke(date: CalendarDate) {
            selectedDate(date, true)
        }
    }

    // Collector that stores each incoming month number as the current page.
    private inner class PageIndexSetter : suspend (Int) -> Unit {
        override suspend fun invoke(page: Int) {
            _currentPageFlow.value = page
        }
    }

    private inner class DisplayConfigUpdater : suspend (UserSettingDomainModel) -> Unit {
        override suspend fun invoke(model: UserSettingDomainModel) {
            // The conversion is an extension reached through CalendarDisplayConfig's scope, so
            // with(...) brings it into reach; the new config replaces the old one through a State
            // copy.
            val displayConfig = with(CalendarDisplayConfig) { model.toCalendarDisplayConfig() }
            setState {
                withDisplayConfig(displayConfig, this)
            }
        }

        private fun withDisplayConfig(
            displayConfig: CalendarDisplayConfig,
            state: State,
        ): State = state.copy(calendarDisplayConfig = displayConfig)
    }

    // Maps each upstream date to its epoch month, one emission out for each one in, with no
    // filtering.
    private class EpochMonthFlow(private val upstream: Flow<CalendarDate>) : Flow<Int> {
        override suspend fun collect(collector: FlowCollector<Int>) {
            upstream.collect(EpochMonthMapper(collector))
        }

        private class EpochMonthMapper(private val downstream: FlowCollector<Int>) : FlowCollector<CalendarDate> {
            override suspend fun emit(value: CalendarDate) {
                downstream.emit(value.toEpochMonth)
            }
        }
    }

    // Forwards the first date of each triple and drops triples whose first date is null; the page
    // and the second date are discarded.
    private class NonNullDateFlow(
        private val upstream: Flow<Triple<CalendarDate?, Int, CalendarDate?>>,
    ) : Flow<CalendarDate> {
        override suspend fun collect(collector: FlowCollector<CalendarDate>) {
            upstream.collect(NonNullDateFilter(collector))
        }

        private class NonNullDateFilter(
            private val downstream: FlowCollector<CalendarDate>,
        ) : FlowCollector<Triple<CalendarDate?, Int, CalendarDate?>> {
            override suspend fun emit(value: Triple<CalendarDate?, Int, CalendarDate?>) {
                val date = value.first
                if (date != null) {
                    downstream.emit(date)
                }
            }
        }
    }

    // Wraps a triple flow and forwards whole triples, unchanged, through the filter below.
    private class MonthChangeFlow(
        private val upstream: Flow<Triple<CalendarDate?, Int, CalendarDate?>>,
    ) : Flow<Triple<CalendarDate?, Int, CalendarDate?>> {
        override suspend fun collect(collector: FlowCollector<Triple<CalendarDate?, Int, CalendarDate?>>) {
            upstream.collect(MonthChangeFilter(collector))
        }

        private class MonthChangeFilter(
            private val downstream: FlowCollector<Triple<CalendarDate?, Int, CalendarDate?>>,
        ) : FlowCollector<Triple<CalendarDate?, Int, CalendarDate?>> {
            override suspend fun emit(value: Triple<CalendarDate?, Int, CalendarDate?>) {
                val date = value.first
                // Passes only a date that differs from the third one and lies in the month of the given page
                if (date != value.third && date != null && value.second == date.toEpochMonth) {
                    downstream.emit(value)
                }
            }
        }
    }

    // Emits selectedDateForDisplayedDate for every state emission, without removing repeats.
    private class SelectedDateFlow(private val upstream: Flow<State>) : Flow<CalendarDate?> {
        override suspend fun collect(collector: FlowCollector<CalendarDate?>) {
            upstream.collect(SelectedDateMapper(collector))
        }

        private class SelectedDateMapper(private val downstream: FlowCollector<CalendarDate?>) : FlowCollector<State> {
            override suspend fun emit(value: State) {
                downstream.emit(value.selectedDateForDisplayedDate)
            }
        }
    }

    private object NullResultFunction : (ViewModelCreationContext) -> Nothing? {
        override fun invoke(it: ViewModelCreationContext): Nothing? = null
    }

    private object PairConstructorRef : suspend (Long, Unit) -> Pair<Long, Unit> {
        override suspend fun invoke(first: Long, second: Unit): Pair<Long, Unit> = Pair(first, second)
    }

    private object UnitEmitLambda : suspend (FlowCollector<Unit>) -> Unit {
        override suspend fun invoke(collector: FlowCollector<Unit>) {
            collector.emit(Unit)
        }
    }

    // Read-only view of the page index; page 652, for example, converts back to 2024-05-01 through
    // ofEpochDay(0).plusMonths.
    internal val currentPageFlow: StateFlow<Int> = _currentPageFlow.asStateFlow()

    // Drag payload and pointer position for the running drag; updateDropData, setDropTarget and
    // resetDrop replace it atomically with update or updateAndGet.
    private val _dragTargetInfoFlow = MutableStateFlow(DragTargetInfo<DropData>())

    internal val dragTargetInfoFlow: StateFlow<DragTargetInfo<DropData>> = _dragTargetInfoFlow.asStateFlow()

    // Reload signal with no replay or buffer: emit suspends until the current collectors take it,
    // and nothing is kept for later ones. For that reason the sticker and tooltip flows prepend
    // one value with onStart, so they run once before any reload.
    private val reloadFlow = MutableSharedFlow<Unit>()

    // One-shot signal for jumping to today; if nothing collects it at emit time, the signal is
    // lost.
    private val _focusOnToday = MutableSharedFlow<Unit>()

    val focusOnToday: StableFlow<Unit> = StableFlow(_focusOnToday.asSharedFlow())

    // Campaign ids of target day stickers whose impression has not been recorded yet
    private val targetDayPlusStickerImpressions: MutableList<String> = Collections.synchronizedList(ArrayList())

    init {
        // Picks the date to mark in the visible month: the user's own selection wins over the
        // shared selected date, and the result becomes null outside the current page's month. With
        // page 652 (May 2024), 2024-05-03 is kept while a date in June 2024 gives null.
        // distinctUntilChanged lets only changes of the user's date, not every other state update,
        // re-run the combine.
        viewModelScope.launch {
            combine(
                calendarDisplayState.selectedDateFlow,
                currentPageFlow,
                stateFlow.map { it.userSelectedDate }.distinctUntilChanged(),
                ::Triple,
            ).map { (selectedDate, currentPage, userSelectedDate) ->
                currentPage to (userSelectedDate ?: selectedDate)
            }.map { (currentPage, date) ->
                date?.takeIf { it.toEpochMonth == currentPage }
            }.collectLatest { date ->
                setState { copy(selectedDateForDisplayedDate = date) }
            }
        }
        // Keeps the page in step with the shared display date, so any writer of displayDate,
        // including the pager and the tooltip logic below, moves the page.
        viewModelScope.launch {
            calendarDisplayState.displayDateFlow
                .map { it.toEpochMonth }
                .collectLatest { page ->
                    _currentPageFlow.value = page
                }
        }
        // Recomputes the display config on every user setting emission and stores it in State.
        viewModelScope.launch {
            userSettingManager.userSettingFlow.collectLatest { userSetting ->
                setState {
                    copy(
                        calendarDisplayConfig = with(CalendarDisplayConfig) { userSetting.toCalendarDisplayConfig() }
                    )
                }
            }
        }
    }

    // region: tooltip management
    // Homeカレンダーで表示するツールチップを制御する
    private val tooltipsFlow: Flow<HomeTooltipController.TooltipDisplayState> = combine(
        calendarDisplayState.calendarIdFlow,
        reloadFlow.onStart { emit(Unit) },
        ::Pair,
    ).transformLatest { (calendarId, _) ->
        emitAll(flowGetMonthlyTooltips(calendarId))
    }.onEach { tooltips ->
        // バーチャルメンバ追加のチュートリアル用ツールチップが表示可能で、フォーカスが当たっていない場合にフォーカス する
        val tooltip = tooltips.showableTooltipCandidates.firstOrNull {
            it.tooltipType == TooltipType.VIRTUAL_MEMBER_MONTHLYCAL
        }
        if (tooltip != null) {
            // Comparing months rather than days leaves the display date alone when the target is
            // already in the visible month. Otherwise the display date becomes the tooltip target,
            // which moves the page through the display-date collector in init. tooltipsFlow is
            // cold, so this step runs once for each collector of flowMonthlyTooltips.
            if (calendarDisplayState.displayDate.toEpochMonth != tooltip.target.toEpochMonth) {
                calendarDisplayState.displayDate = tooltip.target
            }
        }
    }

    // Each collector runs tooltipsFlow on its own: a calendar change or reload switches to a fresh
    // tooltip flow for that calendar and cancels the old one. Results are debounced by
    // TOOLTIP_DEBOUNCE_TIME and dropped while the drawer is not Closed. They are also dropped
    // unless some showable candidate's target lies in the range's days, so in those cases the
    // collector keeps the last value it received.
    fun flowMonthlyTooltips(calendarDateRange: CalendarDateRange): Flow<HomeTooltipController.TooltipDisplayState> =
        tooltipsFlow.debounce(TOOLTIP_DEBOUNCE_TIME)
            .combine(navigationDrawerStateFlow) { tooltips, isDrawerOpen ->
                tooltips.takeIf { isDrawerOpen == androidx.compose.material3.DrawerValue.Closed }
            }
            .filterNotNull()
            .filter { tooltips ->
                tooltips.showableTooltipCandidates.any { calendarDateRange.daysRange.contains(it.target) }
            }

    fun showTooltip(tooltip: TooltipType) {
        tooltipManager.addShowing(tooltip)
    }

    // For VIRTUAL_MEMBER_MONTHLYCAL, clearWelroLioMonthlyCalendarTooltip is called first; every
    // type is then completed, and removed from the showing set only if it is still in it.
    fun dismissTooltip(tooltip: TooltipType) {
        if (tooltip == TooltipType.VIRTUAL_MEMBER_MONTHLYCAL) {
            clearWelroLioMonthlyCalendarTooltip()
        }
        tooltipManager.complete(tooltip)
        if (tooltipManager.isShowing(tooltip)) {
            tooltipManager.removeShowing(tooltip)
        }
    }

    // endregion

    private suspend fun loadCalendarItems(context: Context, position: Int): ImmutableList<CalendarMonthlyEvent> {
        val result: Result<List<CalendarMonthlyEvent>> = try {
            Result.success(
                getOvenInstances.execute(OvenInstanceQuery.QueryParams(context, 1, position, -30L, true, false))
                    .map { instance ->
                        CalendarMonthlyEvent.createCalendarItem(context, instance, ZoneId.systemDefault())
                    }
                    .sorted(CalendarMonthlyEvent.comparator())
                    .toList()
                    .subscribeOn(Schedulers.io())
                    .await()
            )
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.failure(e)
        }
        return result.getOrDefault(emptyList()).toImmutableList()
    }

    // Reads cached events for the current calendar and page; requireNotNull throws
    // IllegalArgumentException when no calendar id is set.
    fun cachedInstances(position: Int): ImmutableList<CalendarEvent> =
        homeMonthlyCalendarItemsCache.getCalendarEvents(requireNotNull(calendarDisplayState.calendarId), position)

    // Copies the home screen's search parameters field by field into the provider's own type; with
    // no parameters the provider gets null.
    fun loadInstances(
        context: Context,
        position: Int,
        searchParameters: HomeScreenViewModel.SearchParameters? = null
    ): Flow<ImmutableList<CalendarEvent>> = monthlyCalendarEventsDataProvider.loadInstances(
        context,
        position,
        searchParameters?.let {
            MonthlyCalendarEventsDataProvider.SearchParameters(
                it.calendarId,
                it.searchLogMethod,
                it.keywords,
                it.attendees,
                it.labels,
            )
        }
    )

    // Delegates to the provider for the holiday dates of the range.
    fun fetchHolidaysFlow(calendarDateRange: CalendarDateRange): Flow<ImmutableSet<LocalDate>> =
        monthlyCalendarEventsDataProvider.fetchHolidaysFlow(calendarDateRange)

    // Emits labels again only when the rokuyo or lunar setting changes, and ignores other setting
    // changes. transformLatest cancels a label build that is still running when a newer setting
    // arrives. The builder gets the range and this view model, not the setting value.
    fun loadOptionLabels(calendarDateRange: CalendarDateRange): Flow<androidx.collection.ArrayMap<LocalDate, androidx.compose.ui.text.AnnotatedString>> =
        userSettingManager.userSettingFlow
            .distinctUntilChanged { old, new -> old.rokuyo == new.rokuyo && old.lunar == new.lunar }
            .transformLatest { userSetting ->
                emit(DayLabelsBuilder(calendarDateRange, this@HomeMonthlyCalendarViewModel)())
            }

    suspend fun splitEvents(
        events: List<CalendarEvent>,
        position: org.threeten.bp.YearMonth,
        dateRange: DateRange,
        maxStack: Int
    ): StackedEventCells {
        // Delegates to the provider with the same arguments, passing maxStack by name.
        return monthlyCalendarEventsDataProvider.splitEvents(
            events,
            position,
            dateRange,
            maxStack = maxStack
        )
    }

    //region stickers
    fun flowStickers(calendarDateRange: CalendarDateRange): Flow<List<CalendarStickerModel>> =
        combine(
            calendarDisplayState.groupCalendarFlow,
            reloadFlow.onStart { emit(Unit) },
            ::Pair,
        ).onEach { (groupCalendar, _) ->
            if (CalendarIds.isSingleUserCalendar(groupCalendar.calendarId)) {
                // Sync is requested only for single-user calendars, on every calendar change or
                // reload, before the sticker flow is started again. The epoch day passed is one
                // week after the range's first day, so a range starting 2024-04-28 passes the
                // epoch day of 2024-05-05.
                syncCalendarStickers(
                    groupCalendar.calendarId,
                    calendarDateRange.daysRange.start.plusWeeks(1L).toEpochDay()
                )
            }
        }.transformLatest { (groupCalendar, _) ->
            emitAll(flowMonthlyStickers(groupCalendar.calendarId, calendarDateRange))
        }

    // Restarts the target day sticker flow for the range's first and last days on each calendar
    // change or reload, cancelling the previous one.
    fun flowTargetDayStickers(calendarDateRange: CalendarDateRange): Flow<List<TargetDayStickerModel>> =
        combine(
            calendarDisplayState.groupCalendarFlow,
            reloadFlow.onStart { emit(Unit) },
            ::Pair,
        ).transformLatest { (groupCalendar, _) ->
            emitAll(
                flowMonthlyTargetDayStickers(groupCalendar.calendarId, calendarDateRange.daysRange.start, calendarDateRange.daysRange.endInclusive)
                    .onEach { stickers ->
                        targetDayPlusStickerImpressions.clear()
                        // Each emission replaces the pending list with the new campaign ids, so a
                        // sticker shown after a fresh emission is recorded again.
                        targetDayPlusStickerImpressions.addAll(stickers.map { it.campaignId })
                    }
            )
        }

    // A null JSON result becomes an empty string.
    suspend fun getStickerJsonString(url: String): String = getMonthlyTargetDayStickerJsonString(url).orEmpty()

    fun hideTargetDaySticker(targetDayStickerModel: TargetDayStickerModel) {
        setMonthlyTargetDayStickerDisabled(targetDayStickerModel)
    }

    fun setTargetDayStickerPlayed(targetDayStickerModel: TargetDayStickerModel) {
        setMonthlyTargetDayStickerPlayed(targetDayStickerModel)
    }

    fun impressionSticker(calendarStickerModel: CalendarStickerModel) {
        // Records an impression on every call, with the flags true and false, unlike target day
        // stickers, which are recorded once per pending id.
        recordStickerImpression(calendarStickerModel, true, false)
    }

    fun impressionTargetDaySticker(targetDayStickerModel: TargetDayStickerModel) {
        // removeIf returns true only if the campaign id was still pending, so one impression is
        // recorded per campaign per sticker emission. Later calls find nothing to remove, and
        // duplicate ids record once because removeIf removes every match.
        if (targetDayPlusStickerImpressions.removeIf { it == targetDayStickerModel.campaignId }) {
            recordTargetDayStickerImpression(targetDayStickerModel, true, false)
        }
    }

    fun disableBirthdayStickerTooltip() {
        disableMonthlyBirthdayStickerTooltip()
    }

    //endregion

    //region dragdrop
    fun dragDropManager(
        target: View,
        onShowDropMenuListener: (DragTargetInfo<DropData>, CalendarDataHolder, ShowDropMenu) -> Unit
    ): MonthFlipDropTarget = dragDropManagerFactory.create(target, this, onShowDropMenuListener)

    fun updateDropData(dropData: DropData) {
        // Replaces only the payload and keeps the position and drag flag.
        _dragTargetInfoFlow.update { it.copy(dataToDrop = dropData) }
    }

    fun updateDropMonthPosition(dropMonthPosition: Int) {
        // Sets the month the pager should flip to while dragging; the pager's dropPage ignores
        // negative values.
        setState { copy(dropMonthPosition = dropMonthPosition) }
    }

    // DropReceiverからのイベントを処理
    override fun onStartDrag() {
        // Starts the drop month at the current page, so the pager stays put until
        // updateDropMonthPosition picks another month; isDragging also pauses the page sync in
        // rememberCalendarPagerState.
        setState { copy(isDragging = true, dropMonthPosition = currentPageFlow.value) }
    }

    override fun setDropTarget(x: Float, y: Float): DragTargetInfo<DropData> =
        _dragTargetInfoFlow.updateAndGet {
            it.copy(isDragging = true, dragCoordinatesInParent = DragCoordinates(x, y))
        }

    override fun resetDrop() {
        // Clears payload and coordinates to their defaults; -1 below marks no drop month, which
        // the pager's dropPage filter skips.
        _dragTargetInfoFlow.update { DragTargetInfo() }
        setState { copy(isDragging = false, dropMonthPosition = -1) }
    }

    // endregion

    private fun setDisplayMonth(targetPage: Int) {
        // Writes only when the month changes, so a display date already in the target month keeps
        // its day. Otherwise it becomes the first day of that month; page 652, for example, gives
        // 2024-05-01.
        if (calendarDisplayState.displayDate.toEpochMonth != targetPage) {
            calendarDisplayState.displayDate = LocalDate.ofEpochDay(0L).plusMonths(targetPage.toLong())
        }
    }

    internal val isCyraNix: Boolean
        get() = calendarDisplayState.isCyraNix

    fun focusToday() {
        viewModelScope.launch {
            _focusOnToday.emit(Unit)
        }
    }

    fun reload() {
        viewModelScope.launch {
            // The reload signal goes out before the provider reload, and emit suspends until the
            // current collectors of the reload flow have taken it.
            reloadFlow.emit(Unit)
            monthlyCalendarEventsDataProvider.reload()
        }
    }

    fun selectedDate(selectedDate: LocalDate?, userSelection: Boolean = true) {
        // withState reads the current state first. With userSelection false, the given date is
        // only shown for the visible month, and the previous user date is kept and written back to
        // the shared state. For example, selectedDate(2024-05-03, false) with a user date of
        // 2024-04-20 shows 2024-05-03 but leaves 2024-04-20 in both places.
        withState { state ->
            val userSelectedDate = if (userSelection) selectedDate else state.userSelectedDate
            calendarDisplayState.selectedDate = userSelectedDate
            setState {
                copy(
                    selectedDateForDisplayedDate = selectedDate,
                    userSelectedDate = userSelectedDate
                )
            }
        }
    }

    // Returns a pager whose pages are month numbers and links it both ways. Swipes set the shared
    // display month. Changes of currentPageFlow scroll the pager when it is idle and nothing is
    // dragged. Drag positions flip it to dropMonthPosition. Each new page reports a focus date
    // through onPageChangeFinished.
    @Composable
    internal fun rememberCalendarPagerState(
        initialPage: Int,
        onPageChange: (Throwable) -> Unit = {},
        onPageChangeFinished: (LocalDate) -> Unit = {}
    ): PagerState {
        val coroutineScope = rememberCoroutineScope()
        val scrollToPage: (PagerState, Int) -> Unit = { targetPagerState, page ->
            coroutineScope.launch {
                // Scrolls in the composition's coroutine scope. runCatching also catches
                // CancellationException, so an animation cancelled by leaving composition reaches
                // onPageChange as well.
                runCatching { targetPagerState.animateScrollToPage(page) }.onFailure(onPageChange)
            }
        }
        // The page count is the epoch month of 2101-01-01, so the last page converts back to
        // December 2100.
        val pagerState = rememberPagerState(
            initialPage = initialPage,
            pageCount = { MAX_ADAPTER_POSITION }
        )

        // Page the user is swiping to
        val swipeTargetPage by produceState(pagerState.targetPage) {
            snapshotFlow { pagerState.targetPage }.collect { value = it }
        }
        // Each change of the swipe target, even before the swipe settles, writes the display
        // month, which flows back into currentPageFlow.
        LaunchedEffect(swipeTargetPage) {
            setDisplayMonth(swipeTargetPage)
        }

        // Keeps the pager on the current page while nothing is dragged
        val pageSyncRequest by produceState<Pair<Int, Boolean>?>(null) {
            // While nothing is dragged, pairs the current page with whether the pager is
            // scrolling; the pager's target page is in the snapshot only so that its changes
            // produce a new value.
            combine(
                stateFlow.map { it.isDragging },
                currentPageFlow,
                snapshotFlow { pagerState.targetPage to pagerState.isScrollInProgress },
                ::Triple,
            ).filter { (isDragging, _, _) -> !isDragging }
                .collectLatest { (_, currentPage, pagerTarget) ->
                    value = currentPage to pagerTarget.second
                }
        }
        LaunchedEffect(pageSyncRequest) {
            val (page, isScrollInProgress) = pageSyncRequest ?: return@LaunchedEffect
            // Scrolls only when the pager is idle and not already headed to the page, so a swipe
            // in progress is not interrupted; when the scroll ends the snapshot emits again and
            // the check runs again.
            if (!isScrollInProgress && pagerState.targetPage != page) {
                scrollToPage(pagerState, page)
            }
        }

        // Month to flip to while dragging
        val dropPage by produceState<Int?>(null) {
            // Negative positions, as set by resetDrop, are skipped, and produceState keeps the
            // last page, so the effect below does not rerun when a drag ends.
            stateFlow.map { it.dropMonthPosition }
                .filter { it >= 0 }
                .collectLatest { value = it }
        }
        LaunchedEffect(dropPage) {
            val page = dropPage ?: return@LaunchedEffect
            if (pagerState.targetPage != page) {
                scrollToPage(pagerState, page)
            }
        }

        // rememberUpdatedState keeps today current across recompositions; as a produceState key it
        // restarts the collector when the day changes.
        val updatedToday by rememberUpdatedState(LocalComposeHelpers.current.today())
        val focusDate by produceState<LocalDate?>(null, updatedToday) {
            // Only a change of page recomputes the focus date; distinctUntilChanged ignores a new
            // user selection within the same page.
            currentPageFlow.combine(stateFlow, ::Pair)
                .map { (currentPage, state) -> currentPage to state.userSelectedDate }
                .distinctUntilChanged { old, new -> old.first == new.first }
                .collectLatest { (currentPage, userSelectedDate) ->
                    value = when {
                        // Prefers the user's date in the visible month, then today, then the
                        // month's first day. For page 652, with no user date and today in June
                        // 2024, the result is 2024-05-01.
                        userSelectedDate != null && userSelectedDate.toEpochMonth == currentPage -> userSelectedDate
                        updatedToday.toEpochMonth == currentPage -> updatedToday
                        else -> LocalDate.ofEpochDay(0L).plusMonths(currentPage.toLong())
                    }
                }
        }
        LaunchedEffect(focusDate) {
            // Runs once per distinct focus date and skips the initial null.
            focusDate?.let(onPageChangeFinished)
        }

        return pagerState
    }

    /**
     * カレンダー表示に必要な情報
     */
    data class State(
        @PersistState val calendarDisplayConfig: CalendarDisplayConfig,
        @PersistState val selectedDateForDisplayedDate: LocalDate? = null,
        @PersistState val userSelectedDate: LocalDate? = null,
        @PersistState val isDragging: Boolean = false,
        @PersistState val dropMonthPosition: Int = -1,
    ) : MavericksState

    // Assisted factory: the caller supplies the start State and injection provides every other
    // constructor parameter.
    @AssistedFactory
    interface Factory : ViewModelFactory<HomeMonthlyCalendarViewModel, State> {
        override fun create(state: State): HomeMonthlyCalendarViewModel
    }

    // Mavericks creates the view model through the Hilt-based factory this companion delegates to.
    companion object :
        MavericksViewModelFactory<HomeMonthlyCalendarViewModel, State> by hiltMavericksViewModelFactory() {
        private val MAX_ADAPTER_POSITION = LocalDate.ofYearDay(2101, 1).toEpochMonth

        /**
         * Debounce delay in milliseconds for flowMonthlyTooltips.
         */
        private const val TOOLTIP_DEBOUNCE_TIME = 300L
    }
}
