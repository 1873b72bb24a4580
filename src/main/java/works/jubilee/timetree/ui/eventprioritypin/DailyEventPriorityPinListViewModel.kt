/*
 * Lists one calendar day's events so the user can toggle priority pins on them, and holds the
 * result in Mavericks state. At creation the view model starts collecting the stored pins; each
 * emission caches them and reloads the day's entries, which take their pinned times from that
 * cache and are then sorted. Toggling a pin mutates the entry and saves it through the upserter.
 * Pinning a recurring occurrence first splits it off as a standalone child event, syncs it, and
 * only then pins the child.
 */
package works.jubilee.timetree.ui.eventprioritypin

import android.content.Context
import android.os.Parcelable
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.Uninitialized
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import mavericks.ViewModelFactory as AssistedViewModelFactory
import mavericks.HiltMavericksViewModelFactory
import app.entity.EventPriorityPinEntity
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.safeSubscribeWith
import com.airbnb.mvrx.BaseMvRxViewModel
import javax.inject.Provider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import kotlinx.parcelize.Parcelize
import org.threeten.bp.ZoneId
import app.rx.AppRxSchedulers
import works.jubilee.timetree.db.createChildEvent
import works.jubilee.timetree.db.removeDate
import works.jubilee.timetree.db.toBaseInstance
import works.jubilee.timetree.domain.EventSyncUseCase
import works.jubilee.timetree.domain.event.CountEventPriorityPins
import works.jubilee.timetree.domain.event.PinEventUpserter
import works.jubilee.timetree.domain.event.PinnedEventsLoader
import works.jubilee.timetree.mavericks.executeOn
import works.jubilee.timetree.premium.domain.SubscriptionPreferences
import works.jubilee.timetree.repository.calendar.CalendarItem as CalendarEntry
import works.jubilee.timetree.repository.calendar.DailyOvenEventLoader

class DailyEventPriorityPinListViewModel @AssistedInject constructor(
    @Assisted state: State,
    private val premiumManager: SubscriptionPreferences,
    private val appRxSchedulers: AppRxSchedulers,
    private val getAllDailyEventsForPriorityPin: DailyOvenEventLoader,
    private val insertPriorityPinCommand: PinEventUpserter,
    private val loadPriorityPinAllQuery: PinnedEventsLoader,
    private val getPriorityPinCountQuery: CountEventPriorityPins,
    private val updateEvents: EventSyncUseCase,
    private val zoneIdProvider: Provider<ZoneId>,
    ) : BaseMvRxViewModel<DailyEventPriorityPinListViewModel.State>(state) {

    /**
     * Holds the sync subscription made in createChildEventAndPin and is disposed in onCleared.
     */
    private val disposables = CompositeDisposable()

    /**
     * Latest pins from the flow, read when entries are merged; while it is empty, entries keep
     * their own pinnedAt.
     */
    private var pinnedEventList: List<EventPriorityPinEntity> = listOf()

    @dagger.assisted.AssistedFactory
    interface AssistedFactory : AssistedViewModelFactory<DailyEventPriorityPinListViewModel, State> {
        override fun create(state: State): DailyEventPriorityPinListViewModel
    }

    init {
        observePinnedEvents()
    }

    private fun observePinnedEvents() {
        // Runs in viewModelScope, so collection stops with the view model; each emission triggers
        // a full reload of the day.
        viewModelScope.launch {
            loadPriorityPinAllQuery()
                .flowOn(Dispatchers.IO)
                .collect {
                    this@DailyEventPriorityPinListViewModel.pinnedEventList = it
                    loadEvents()
                }
        }
    }

    fun createChildEventAndPin(context: Context, calendarEvent: CalendarEntry){
        // Only recurring Event entries go on; any other entry type, or an event without
        // recurrences, returns without doing anything.
        if (calendarEvent !is CalendarEntry.Event || !calendarEvent.ovenInstance.ovenEvent.hasRecurrences()) return

        val instance = calendarEvent.ovenInstance
        val parentEvent = instance.ovenEvent
        val oldDate = instance.startAt
        // Both dates are the occurrence's start, so the child stays at the same time as the
        // occurrence it replaces.
        val newDate = instance.startAt

        // The date is removed from the parent before the child is built, so the parent no longer
        // yields that occurrence.
        parentEvent.removeDate(oldDate)
        val childEvent = parentEvent.createChildEvent(oldDate, newDate).apply {
            this.parentId = null
        }

        val params = EventSyncUseCase.EventChangeParams(
            listOf(childEvent), listOf(parentEvent), emptyList(), false, true, false, true
        )
        updateEvents.execute(params)
            .safeSubscribeWith(disposables, appRxSchedulers.network) {
                val childInstance = childEvent.toBaseInstance()
                // If the child has no base instance, the sync still stands but nothing is pinned.
                if(childInstance != null){
                    val basicEntry = CalendarEntry.create(context, childInstance, zoneIdProvider.get())
                    pin(basicEntry)
                }
            }

    }


    /**
     * Suspends for the stored pin count; for example, 29 pins gives false and 30 gives true.
     */
    suspend fun isMaxPinCount() = getPriorityPinCountQuery() >= 30

    fun isPremiumEnabled() = premiumManager.isPremiumEnabled

    fun loadEvents() {
        withState { state ->
            if (state.loadAllDailyEventsAsync is Loading)
                return@withState

            val observable = getAllDailyEventsForPriorityPin.loadInstances(state.calendarId, state.dayPosition)
                .map { entries ->
                    entries.map {
                        // Each entry is changed in place: the first pin with a matching eventId
                        // supplies pinnedAt, otherwise the entry keeps its own value.
                        it.pinnedAt = this.pinnedEventList.firstOrNull { pinnedEvent -> pinnedEvent.eventId == it.id }?.pinnedAt ?: it.pinnedAt
                        it
                    }
                    // Sorting happens in place after the merge, on the same list that is then
                    // emitted.
                    entries.sortWith(CalendarEntry.comparator())
                    entries
                }
            // Runs on the network scheduler and writes each Loading, Success or Fail result into
            // loadAllDailyEventsAsync.
            observable.executeOn(
                appRxSchedulers.network
            ) { copy(loadAllDailyEventsAsync = it) }
        }

    }

    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
    }

    fun pin(calendarEvent: CalendarEntry) {
        // Toggles the pin: an unpinned entry gets the current time, a pinned one is reset to 0
        calendarEvent.pinnedAt = if (calendarEvent.pinnedAt <= 0) System.currentTimeMillis() else 0
        viewModelScope.launch {
            // The mutation has already happened on the caller's thread; only the save is launched.
            insertPriorityPinCommand(calendarEvent)
        }
    }




    @Parcelize
    data class Args(
        val calendarId: Long,
        val dayPosition: Int,
    ) : Parcelable

    data class State(
        val calendarId: Long,
        val dayPosition: Int,
        val loadAllDailyEventsAsync: Async<List<CalendarEntry>> = Uninitialized
    ) : MavericksState {
        /**
         * Mavericks can build the first state from Args; the async field starts as Uninitialized.
         */
        constructor(args: Args) : this(
            args.calendarId,
            args.dayPosition
        )
    }

    companion object : MavericksViewModelFactory<DailyEventPriorityPinListViewModel, State>
    by HiltMavericksViewModelFactory(DailyEventPriorityPinListViewModel::class.java, { null })
}
