/*
 * Turns an event handed in by a plugin into a created event. onCreate stores the event and starts
 * loading calendars, a link preview and a click count. Calendar, checklist and label choices then
 * change that same event until onLabelSelected submits it. Results reach the view only as
 * ViewAction values pushed through callbacks. onCreate must run before any other handler, because
 * each handler reads the lateinit event.
 */
package works.jubilee.timetree.ui.eventdetail

import android.os.Bundle

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

import kotlinx.coroutines.launch

import eventbus.OnCreateEvent

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.safeSubscribeWith
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject

import javax.inject.Inject

import androidx.lifecycle.viewModelScope

import org.greenrobot.eventbus.EventBus

import plugin.PluginRepository

import savedstate.property

import works.jubilee.timetree.db.Ogp
import works.jubilee.timetree.db.OvenCalendar
import works.jubilee.timetree.db.OvenCheckListItem
import works.jubilee.timetree.db.OvenEvent
import works.jubilee.timetree.domain.CreateEventUseCase
import works.jubilee.timetree.eventlogger.EventLogEvents
import works.jubilee.timetree.eventlogger.EventLogger
import app.analytics.logEventCreateOk
import works.jubilee.timetree.repository.calendar.CalendarRepository
import ogp.OgpRepository
import works.jubilee.timetree.util.RxSchedulers

class PluginDetailEventFragmentViewModel @Inject constructor(
    private val calendarRepository: CalendarRepository,
    private val ogpRepository: OgpRepository,
    private val pluginRepository: PluginRepository,
    private val createEvent: CreateEventUseCase,
    private val eventLogger: EventLogger,
    savedStateHandle: SavedStateHandle
) : ViewModel() {
    /**
     * Read from saved state; when null, no calendar is preselected and the event keeps the
     * calendarId it came with.
     */
    val aliasCode by savedStateHandle.property<String?>()
    private lateinit var event: OvenEvent
    /**
     * A PublishSubject does not replay, so a view that subscribes after an action is emitted
     * misses that action.
     */
    val callbacks = PublishSubject.create<ViewAction>()

    sealed class ViewAction {
        data class SetOgp(val ogp: Ogp?) : ViewAction()
        data class SetCheckListItems(val checkListItems: List<OvenCheckListItem>) : ViewAction()
        data class ShowEventDetail(val event: OvenEvent) : ViewAction()
        data class ShowLabelPicker(val calendarId: Long) : ViewAction()
        data class ShowProgress(val showProgress: Boolean) : ViewAction()
        object CreateClicked : ViewAction()
        object NoCalendarsFound : ViewAction()
    }

    private val disposables = CompositeDisposable()

    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
    }

    fun onCalendarSelected(calendar: OvenCalendar) {
        // Setting the calendar leads straight to the label picker for it, so the event is only
        // submitted after a label is chosen.
        event.calendarId = calendar.id.toLong()
        callbacks.onNext(ViewAction.ShowLabelPicker(event.calendarId))
    }

    fun onCheckListChanged(items: List<OvenCheckListItem>) {
        event.checkListItems = items
        callbacks.onNext(ViewAction.SetCheckListItems(items))
    }

    fun onCreate(savedInstanceState: Bundle?, event: OvenEvent) {
        this.event = event
        calendarRepository.loadAll()
            .compose(RxSchedulers.applySingleSchedulers())
            .doOnSuccess { calendars ->
                // Preselect the calendar whose alias code matches, if any
                if (aliasCode != null) {
                    // If no calendar's aliasCode matches, event.calendarId is left unchanged.
                    calendars.find { it.aliasCode == aliasCode }?.let { event.calendarId = it.id.toLong() }
                }
                // Checked apart from the alias match, so an empty list reports NoCalendarsFound
                // whether or not aliasCode is set.
                if (calendars.isEmpty()) {
                    callbacks.onNext(ViewAction.NoCalendarsFound)
                }
            }
            .subscribe({}, {}).addTo(disposables)

        val url = event.url
        if (url != null) {
            ogpRepository.loadByUrl(url)
                .compose(RxSchedulers.applySingleSchedulers())
                .doOnSuccess { callbacks.onNext(ViewAction.SetOgp(it)) }
                .doOnError { callbacks.onNext(ViewAction.SetOgp(null)) }
                .subscribe({}, {}).addTo(disposables)
        }

        // Count the plugin click only on first creation, not on restore
        if (savedInstanceState == null) {
            if (event.pluginCountUrl != null) {
                pluginRepository.updatePluginClickCounts(event.pluginCountUrl!!)
                    .subscribeOn(Schedulers.io()).subscribe({}, {})
            }
        }
    }

    fun onCreateButtonClick() {
        // A calendarId of 0 counts as no calendar chosen. For example, calendarId 0 emits
        // CreateClicked, so the view can ask for a calendar and then come back through
        // onCalendarSelected. A calendarId of 5 emits ShowLabelPicker(5).
        if (event.calendarId == 0L) {
            callbacks.onNext(ViewAction.CreateClicked)
        } else {
            callbacks.onNext(ViewAction.ShowLabelPicker(event.calendarId))
        }
    }

    fun onLabelSelected(labelId: Long) {
        event.labelId = labelId

        // Progress is shown when the creation is subscribed and hidden again only on error. On
        // success the view moves on to ShowEventDetail instead.
        createEvent.execute(CreateEventUseCase.Params(event))
            .doOnSubscribe { callbacks.onNext(ViewAction.ShowProgress(true)) }
            .doOnError { callbacks.onNext(ViewAction.ShowProgress(false)) }
            .safeSubscribeWith(disposables) {
                // The log call runs in viewModelScope, so it is cancelled if the ViewModel is
                // cleared first.
                viewModelScope.launch {
                    eventLogger.logEventCreateOk(
                        it,
                        EventLogEvents.Create.Origin.Plugin,
                        EventLogEvents.Create.Route.Direct,
                        EventLogEvents.Create.Method.Direct,
                        null
                    )
                }
                // Tells other EventBus subscribers which calendar gained an event before the
                // detail screen is shown.
                EventBus.getDefault().post(OnCreateEvent(it.calendarId))
                callbacks.onNext(ViewAction.ShowEventDetail(it))
            }
    }
}
