/*
 * Drives an event-detail screen whose view reacts to EventDetailAction values pushed through
 * callbacks. onCreate must run first, because it sets the lateinit event that every other handler
 * reads and writes. It loads calendars to preselect the one matching aliasCode, and fetches
 * link-preview data for the event URL. The flow then runs from create click or calendar choice to
 * the label picker, and from label choice to saving. All Rx subscriptions go into disposables,
 * which onCleared disposes.
 */
package works.jubilee.timetree.ui.eventdetail

import app.analytics.AnalyticsEvent
import app.analytics.EventLogger
import app.analytics.logEventCreateOk
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import org.greenrobot.eventbus.EventBus
import app.account.events.CalendarDeletedEvent
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.safeSubscribeWith
import io.reactivex.subjects.PublishSubject
import kotlinx.coroutines.launch
import savedstate.property
import works.jubilee.timetree.db.Ogp
import works.jubilee.timetree.db.OvenCalendar
import works.jubilee.timetree.db.OvenCheckListItem
import works.jubilee.timetree.db.OvenEvent
import works.jubilee.timetree.domain.SaveEventUseCase
import works.jubilee.timetree.repository.calendar.CalendarRepositoryImpl
import works.jubilee.timetree.repository.ogp.OgpRepositoryImpl
import works.jubilee.timetree.util.RxSchedulers.applySingleSchedulers
import javax.inject.Inject

class EventDetailViewModel @Inject constructor(
  private val calendarRepository: CalendarRepositoryImpl,
  private val ogpRepository: OgpRepositoryImpl,
  private val createEvent: SaveEventUseCase,
  private val eventLogger: EventLogger,
  savedStateHandle: SavedStateHandle
) : ViewModel() {

  /**
   * Read from saved state; when null, onCreate skips calendar preselection.
   */
  val aliasCode by savedStateHandle.property<String?>()

  /**
   * Assigned only in onCreate; calling any other handler earlier throws
   * UninitializedPropertyAccessException.
   */
  private lateinit var event: OvenEvent

  sealed class EventDetailAction {

    data class SetOgp(val ogp: Ogp?) : EventDetailAction()

    data class SetCheckListItems(val checkListItems: List<OvenCheckListItem>) : EventDetailAction()

    object NoCalendars : EventDetailAction()

    object CalendarNotSelected : EventDetailAction()

    data class ShowLabelPicker(val calendarId: Long) : EventDetailAction()

    data class ShowProgress(val showProgress: Boolean) : EventDetailAction()

    data class ShowEventDetail(val event: OvenEvent) : EventDetailAction()
  }

  /**
   * Nothing is replayed, so an observer only gets actions emitted after it subscribes.
   */
  val callbacks = PublishSubject.create<EventDetailAction>()

  private val disposables = CompositeDisposable()

  override fun onCleared() {
    super.onCleared()
    // Disposing cancels pending loads and saves, so no action is emitted after the ViewModel is
    // cleared.
    disposables.dispose()
  }

  fun onCreate(event: OvenEvent) {
    this.event = event
    // Preselection changes event.calendarId asynchronously, so a create click before this load
    // finishes still sees the earlier calendarId.
    calendarRepository.loadAll()
      .compose(applySingleSchedulers())
      .doOnSuccess { calendars: List<OvenCalendar> ->
        // エイリアスコードが存在していて、指定のカレンダーが存在した場合
        if (aliasCode != null) {
          // If aliasCode "abc" matches a calendar with id 5, calendarId becomes 5L; with no match,
          // calendarId stays as it was.
          calendars.find { it.aliasCode == aliasCode }?.also { calendar ->
            // カレンダーを選択状態とする
            event.calendarId = calendar.id.toLong()
          }
        }
        // カレンダーが存在しない場合
        if (calendars.isEmpty()) {
          // An empty list cannot match aliasCode either, so this is the only action the load
          // emits.
          callbacks.onNext(EventDetailAction.NoCalendars)
        }
      }
      .subscribe()
      .addTo(disposables)

    // With no URL, no preview request is made and SetOgp is never emitted.
    event.url?.also { url ->
      ogpRepository.loadByUrl(url)
        .compose(applySingleSchedulers())
        .doOnSuccess { ogp ->
          callbacks.onNext(EventDetailAction.SetOgp(ogp))
        }
        .doOnError {
          // A failed lookup still emits SetOgp(null); the empty error handler below keeps the
          // error from reaching RxJava's global error handler.
          callbacks.onNext(EventDetailAction.SetOgp(null))
        }
        .subscribe({ }, { })
        .addTo(disposables)
    }
  }

  fun onCreateButtonClick() {
    // 0L means no calendar has been chosen, either by preselection or by onCalendarSelected.
    if (event.calendarId == 0L) {
      callbacks.onNext(EventDetailAction.CalendarNotSelected)
    } else {
      callbacks.onNext(EventDetailAction.ShowLabelPicker(event.calendarId))
    }
  }

  fun onCheckListChanged(items: List<OvenCheckListItem>) {
    // The event is updated before the view is told, so a later save includes these items.
    event.setCheckListItems(items)
    callbacks.onNext(EventDetailAction.SetCheckListItems(items))
  }

  fun onCalendarSelected(calendar: OvenCalendar) {
    event.calendarId = calendar.id.toLong()
    callbacks.onNext(EventDetailAction.ShowLabelPicker(event.calendarId))
  }

  fun onLabelSelected(labelId: Long) {
    this.event.labelId = labelId
    // Progress is switched off here only on error; on success the view gets ShowEventDetail
    // instead.
    createEvent.execute(SaveEventUseCase.Params(event))
      .doOnSubscribe {
        callbacks.onNext(EventDetailAction.ShowProgress(true))
      }
      .doOnError {
        callbacks.onNext(EventDetailAction.ShowProgress(false))
      }
      .safeSubscribeWith(disposables) { event ->
        viewModelScope.launch {
          // Logging runs in its own coroutine and does not delay the actions below.
          eventLogger.logEventCreateOk(
            event = event,
            refererValue = AnalyticsEvent.EventCreateOk.EventReferer.Plugin,
            howValue = AnalyticsEvent.EventCreateOk.EventCreateMethod.Direct,
            historyValue = AnalyticsEvent.EventCreateOk.EventHistory2.Direct,
            eventDayCount = null
          )
        }
        // Here event is the lambda's saved result, which shadows the field, so the calendarId
        // comes from the saved event.
        EventBus.getDefault().post(CalendarDeletedEvent(event.calendarId))
        callbacks.onNext(EventDetailAction.ShowEventDetail(event))
      }
  }
}
