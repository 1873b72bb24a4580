/*
 * Loads pages of memos for the displayed calendar into a Mavericks state and handles reordering
 * events and saving their check lists. Memos are fetched from offset 0 whenever the calendar id
 * changes or a debounced reload is requested, and nextLoadMemos fetches the next page. Each fetch
 * reads the current state, runs the use case on the network dispatcher, and reduces the Async
 * result into HomeState, where totalCount and offset drive the paging decision. Each action
 * returns early while its own Async field is Loading, so calls of the same kind never overlap.
 */
package works.jubilee.timetree.ui.home

import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.rx2.awaitFirst
import com.airbnb.mvrx.MavericksState
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.PersistState
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Loading
import mavericks.HiltMavericksViewModelFactory
import mavericks.ViewModelFactory
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers
import works.jubilee.timetree.data.state.CalendarState
import works.jubilee.timetree.db.MemoOvenInstance
import works.jubilee.timetree.db.OvenCheckListItem
import works.jubilee.timetree.db.OvenEvent
import works.jubilee.timetree.domain.LoadMemosUseCase
import works.jubilee.timetree.domain.SaveEventUseCase2
import works.jubilee.timetree.model.MergedCalendarModel
import works.jubilee.timetree.repository.event.EventRepository2

class HomeViewModel @AssistedInject constructor(
    @Assisted state: HomeState,
    private val calendarDisplayState: CalendarState,
    private val mergedCalendarModel: MergedCalendarModel,
    private val eventRepository: EventRepository2,
    private val updateCheckList: SaveEventUseCase2,
    private val loadMemos: LoadMemosUseCase,
    private val appCoroutineDispatchers: AppCoroutineDispatchers,
) :
    MavericksViewModel<HomeViewModel.HomeState>(state) {

    /**
     * Dagger implements this, so each view model is built with its starting HomeState passed in.
     */
    @AssistedFactory
    interface HomeViewModelAssistedFactory :
        ViewModelFactory<HomeViewModel, HomeState> {
        override fun create(state: HomeState): HomeViewModel
    }

    /**
     * The companion serves as the Mavericks factory by delegating to HiltMavericksViewModelFactory
     * for this class.
     */
    companion object :
        MavericksViewModelFactory<HomeViewModel, HomeState>
    by HiltMavericksViewModelFactory<HomeViewModel, HomeState>(HomeViewModel::class.java, { null }) {
        // This is the page size for each fetch and the step between offsets when paging.
        private const val MEMO_DATA_LOAD_LIMIT = 100
    }

    /**
     * reloadMemos emits timestamps here, and only the fact that an emission happened is used.
     */
    private val reloadMemosFlow = MutableSharedFlow<Long>()

    init {
        viewModelScope.launch {
            // fetchMemos launches its own coroutine and returns at once, so a later calendar id
            // does not cancel a fetch already running.
            calendarDisplayState.calendarIdFlow.collectLatest {
                fetchMemos()
            }
        }

        viewModelScope.launch {
            // A burst of reloadMemos calls gives one fetch from offset 0, 800 ms after the last
            // call.
            reloadMemosFlow.debounce(800).collectLatest {
                fetchMemos()
            }
        }
    }

    /**
     * Reading this throws IllegalArgumentException when the calendar state has no id.
     */
    val calendarId: Long
        get() = requireNotNull(calendarDisplayState.calendarId).toLong()

    fun nextLoadMemos() = withState { state ->
        loadMoreIfNeeded(state)
    }

    private fun fetchMemos(limit: Int = MEMO_DATA_LOAD_LIMIT, offset: Int = 0) {
        viewModelScope.launch {
            val state = awaitState()
            // A fetch is dropped, not queued, while memos is still Loading, so loads never overlap.
            if (state.memos is Loading) return@launch

            // -20 is the id of the merged calendar
            val isMergedCalendar = calendarId == -20L
            // The merged calendar queries every displayed calendar id in one request.
            val calendarIds =
                if (isMergedCalendar) mergedCalendarModel.displayOvenCalendarIdList else listOf(calendarId)

            // execute passes memos through reduceMemosState, normally as Loading first and then as
            // Success or Fail.
            suspend {
                withContext(appCoroutineDispatchers.network) {
                    loadMemos.getUseCaseObservable(
                        LoadMemosUseCase.LoadMemosParams(
                            calendarIdList = calendarIds,
                            limit = limit,
                            offset = offset,
                            isMergedCalendar = isMergedCalendar,
                        )
                    ).awaitFirst()
                }
            }.execute(appCoroutineDispatchers.default) { async ->
                reduceMemosState(offset, this, async)
            }
        }
    }

    private fun reduceMemosState(
        offset: Int,
        it: HomeState,
        async: Async<LoadMemosUseCase.LoadMemosResult>
    ): HomeState {
        // totalCount changes only on a Success result, with a null value counting as 0. Other states
        // keep the previous total. The offset also moves only on Success, so it always belongs to
        // the page that memos holds.
        val totalCount = when (async) {
            is Success -> async()?.totalCount ?: 0
            else -> it.totalCount
        }
        // Fail and Loading still carry the previous list, so the screen can keep showing it.
        return it.copy(
            totalCount = totalCount, offset = if (async is Success) offset else it.offset, memos = when (async) {
                is Success -> Success(requireNotNull(async()).instances)
                is Fail -> Fail(async.error, it.memos())
                is Loading -> Loading(it.memos())
                Uninitialized -> Uninitialized
            }
        )
    }

    private fun loadMoreIfNeeded(it: HomeState) {
        // memos holds only the page loaded at offset (the view appends each later page), so the
        // loaded count is offset plus that page's size. With no memos value yet, it is offset.
        val memoCount = it.offset + (it.memos()?.size ?: 0)
        // For example, with totalCount 250, offset 100 and a page of 100, memoCount is 200, so the
        // next page is fetched at offset 200. With totalCount 200, nothing is fetched.
        if (it.totalCount <= memoCount) return
        fetchMemos(MEMO_DATA_LOAD_LIMIT, memoCount)
    }

    fun onEventCheckListUpdate(event: OvenEvent, items: MutableList<OvenCheckListItem>) {
        viewModelScope.launch {
            val state = awaitState()
            if (state.checkListUpdate is Loading) {
                // Already updating
                return@launch
            }

            // Equal lists mean that saving would change nothing.
            if (event.convertCheckListItems(items) == event.checkList) {
                // No changes in check list
                return@launch
            }

            // This changes the caller's event before saving, so the event holds the new items even
            // if the save fails.
            event.setCheckListItems(items)
            suspend {
                // onErrorReturnItem turns a failed save into the event itself, so this path ends
                // in Success rather than Fail.
                updateCheckList
                    .execute(event)
                    .toSingleDefault(event)
                    .onErrorReturnItem(event)
                    .await()
            }.execute(appCoroutineDispatchers.default) { rx ->
                copy(checkListUpdate = rx)
            }
        }
    }

    fun reloadMemos() {
        viewModelScope.launch {
            reloadMemosFlow.emit(System.currentTimeMillis())
        }
    }

    fun updateEvent(event: OvenEvent, position: Int) {
        viewModelScope.launch {
            val state = awaitState()
            // A reorder is dropped while an earlier one is still pending.
            if (state.updateEvent is Loading) {
                return@launch
            }
            suspend {
                withContext(appCoroutineDispatchers.network) {
                    eventRepository.sortMemo(event, position).await()
                }
            }.execute(appCoroutineDispatchers.default) { rx ->
                copy(updateEvent = rx)
            }
        }
    }

    /**
     * Only totalCount and offset are marked to persist, so after the state is restored the paging
     * position survives and memos starts Uninitialized.
     */
    data class HomeState(
        @PersistState
        val totalCount: Int = 0,
        @PersistState
        val offset: Int = 0,
        val memos: Async<List<MemoOvenInstance>> = Uninitialized,
        val updateEvent: Async<OvenEvent> = Uninitialized,
        val checkListUpdate: Async<OvenEvent> = Uninitialized,
    ) : MavericksState
}
