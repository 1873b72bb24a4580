/*
 * Loads memo instances page by page for the displayed calendar, or for the merged calendar set,
 * into the shared instances list and reports each outcome as a Callback on the callbacks subject.
 * A first-page load runs whenever a non-null calendar id is emitted, and again after reloadMemos
 * calls settle for 800 ms. nextLoadMemos continues from loadedCount until totalCount is reached,
 * and isLoading drops requests while a load is running. Check-list edits and memo sorting go to
 * their use case or repository and report back the same way. Every subscription is held in one
 * CompositeDisposable, which is disposed in onCleared.
 */
package works.jubilee.timetree.ui.memo

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import events.CalendarIdEvent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.safeSubscribeWith
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import works.jubilee.timetree.data.state.CalendarDisplayState
import works.jubilee.timetree.db.MemoInstance
import works.jubilee.timetree.db.OvenCheckListItem
import works.jubilee.timetree.db.OvenEvent
import works.jubilee.timetree.domain.LoadMemosUseCase
import works.jubilee.timetree.domain.UpdateCheckListUseCase
import works.jubilee.timetree.model.MergedCalendarModel
import works.jubilee.timetree.repository.event.EventRepository
import works.jubilee.timetree.util.RxSchedulers

class MemoFragmentViewModel @Inject constructor(
    private val calendarDisplayState: CalendarDisplayState,
    private val mergedCalendarModel: MergedCalendarModel,
    private val eventRepository: EventRepository,
    private val updateCheckList: UpdateCheckListUseCase,
    private val loadMemos: LoadMemosUseCase
) : ViewModel() {
    companion object {
        private const val MEMO_DATA_LOAD_LIMIT = 100

        private const val EXTRA_CALENDAR_ID = "calendar_id"
    }

    /**
     * Throws if the display state holds no calendar id yet, so callers must run after one has been
     * set.
     */
    val calendarId: Long
        get() = requireNotNull(calendarDisplayState.calendarId).toLong()

    /**
     * With the default arguments this fetches the first page. For example, a first call loads 100
     * of 250 memos, so loadedCount becomes 100, and the next page request passes offset 100.
     */
    private fun loadMemos2(limit: Int = MEMO_DATA_LOAD_LIMIT, offset: Int = 0) {
        // A call that arrives during a load is ignored rather than queued.
        if (isLoading) return

        isLoading = true

        // -20 stands for the merged view over all displayed calendars
        val isOvenCalendar = calendarId == -20L
        val calendarIds = if (isOvenCalendar) {
            mergedCalendarModel.displayOvenCalendarIdList
        } else {
            listOf(calendarId)
        }

        loadMemos.getUseCaseObservable(
                LoadMemosUseCase.LoadMemosRequest(calendarIds, limit, offset, isOvenCalendar)
        )
                .compose(RxSchedulers.applyObservableSchedulers())
                .doOnError {
                    // Clearing the flag on error lets a later call retry.
                    isLoading = false
                    callbacks.onNext(Callback.OnItemLoadFailed(it))
                }
                .doOnNext {
                    // Offset 0 replaces the list, so totalCount is taken only from the first
                    // page's response.
                    if (offset == 0) {
                        loadedCount = 0
                        instances.clear()
                        totalCount = it.totalCount
                    }
                    loadedCount += it.instances.size
                    instances.addAll(it.instances)
                }
                .doOnComplete {
                    // The flag is cleared after the callback is emitted, so a load requested
                    // synchronously by a callback subscriber is still dropped.
                    callbacks.onNext(Callback.OnItemLoadCompleted(offset == 0))
                    isLoading = false
                }
                .safeSubscribeWith(disposables)
    }

    fun nextLoadMemos() {
        // With both counts at 0 before any load, this returns without fetching.
        if (totalCount <= loadedCount) return

        loadMemos2(offset = loadedCount)
    }

    sealed class Callback {
        data class OnItemLoadCompleted(val isInitialLoad: Boolean) : Callback()
        data class OnItemLoadFailed(val e: Throwable) : Callback()
        data class OnCheckListUpdated(val event: OvenEvent) : Callback()
        data class OnSortFailed(val e: Throwable) : Callback()
        data class OnSortCompleted(val event: OvenEvent) : Callback()
    }


    var loadedCount: Int = 0
    var totalCount: Int = 0

    /**
     * Subscribers receive only callbacks emitted after they subscribe.
     */
    val callbacks: PublishSubject<Callback> = PublishSubject.create()
    private val reloadMemosSubject: PublishSubject<Unit> = PublishSubject.create()

    private val disposables = CompositeDisposable()

    val instances = ArrayList<MemoInstance>()

    private var isLoading: Boolean = false

    init {
        viewModelScope.launch {
            // Each emitted non-null id triggers a first-page load.
            calendarDisplayState.calendarIdFlow.filterNotNull().collectLatest {
                loadMemos2()
            }
        }
        // A burst of reloadMemos calls collapses into one load, 800 ms after the last call,
        // delivered on the main thread.
        reloadMemosSubject.debounce(800, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                loadMemos2()
            }
            .addTo(disposables)
    }

    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
    }

    fun onEventCheckListUpdate(event: OvenEvent, items: List<OvenCheckListItem>) {
        // The event is mutated, persisted and announced only when the converted items differ from
        // its stored check list.
        if (event.convertCheckListItems(items) != event.checkList) {
            event.setCheckListItems(items)
            updateCheckList.execute(event).safeSubscribeWith(disposables)
            callbacks.onNext(Callback.OnCheckListUpdated(event))
        }
    }

    fun reloadMemos() = reloadMemosSubject.onNext(Unit)

    fun updateEvent(event: OvenEvent, position: Int) {
        eventRepository.sortMemo(event, position)
                .compose(RxSchedulers.applySingleSchedulers())
                .doOnError { callbacks.onNext(Callback.OnSortFailed(it)) }
                .subscribe({ resultEvent ->
                    callbacks.onNext(Callback.OnSortCompleted(resultEvent))
                    // A successful sort also posts the current calendarId on the default EventBus.
                    // The empty error handler exists because doOnError already reports the
                    // failure.
                    EventBus.getDefault().post(CalendarIdEvent(calendarId))
                }, { })
                .addTo(disposables)

    }
}
