/*
 * Holds the event being edited in an event-extension dialog and talks to the view through the
 * callbacks subject. Each edit method changes the working event and then calls notifyEdited, which
 * marks the dialog dirty, stores the event in SavedStateHandle and emits EditEvent. Nothing is
 * written to the database until updateEvent is called. Location updates run in a Single added to
 * disposables, which onCleared disposes. sendFeedback posts a form of answers and user details and
 * ignores the outcome.
 */
package works.jubilee.timetree.ui.eventextension

import android.os.Handler
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale
import okhttp3.FormBody
import com.facebook.internal.AnalyticsEvents
import works.jubilee.timetree.analytics.EventAnalytics
import works.jubilee.timetree.application.AppInfo
import works.jubilee.timetree.db.LocationPrediction
import works.jubilee.timetree.db.OvenCheckListItem
import works.jubilee.timetree.db.OvenEvent
import works.jubilee.timetree.model.Models
import works.jubilee.timetree.net.request.FeedbackRequest
import works.jubilee.timetree.repository.eventextension.EventExtensionRepository
import works.jubilee.timetree.repository.locationprediction.LocationPredictionRepository
import works.jubilee.timetree.ui.common.BaseViewModel
import works.jubilee.timetree.util.LabelUtils
import works.jubilee.timetree.util.RxSchedulers

class EventExtensionDialogViewModel(
  eventExtensionRepository: EventExtensionRepository,
  private val locationPredictionRepository: LocationPredictionRepository,
  private val savedStateHandle: SavedStateHandle
) : BaseViewModel(savedStateHandle) {
  sealed class Callback {
    data class OnEventExtensionClick(val eventExtension: EventExtension) : Callback()
    object Dismiss : Callback()
    object EditEvent : Callback()
  }
  /**
   * Must be present in saved state, or this line throws. It stays as the baseline that logEdit
   * compares the edited event against.
   */
  private val originalEvent: OvenEvent = savedStateHandle.get(EXTRA_ORIGINAL_EVENT)!!
  private val disposables = CompositeDisposable()
  val callbacks = PublishSubject.create<Callback>()

  /**
   * Uses the edited event saved by notifyEdited if there is one, otherwise one obtained from
   * originalEvent, so edits carry over when the view model is recreated.
   */
  var event: OvenEvent = savedStateHandle.get<OvenEvent>(EXTRA_EVENT)
      ?: OvenEvent.obtain(originalEvent)
  /**
   * Starts false and is only ever set to true, by notifyEdited.
   */
  var isDirty = savedStateHandle.getLiveData(EXTRA_DIRTY_FLAG, false)
  val eventExtensionList = savedStateHandle.getLiveData(
      EXTRA_LIST, eventExtensionRepository.extensionList)
  val hasFeedbackShown =
    MutableLiveData(AppInfo.hasEventExtensionFeedbackShown)

  /**
   * Storing the event on every edit keeps the saved copy in step with what the view was told
   * through EditEvent.
   */
  private fun notifyEdited() {
    isDirty.value = true
    savedStateHandle[EXTRA_EVENT] = event
    callbacks.onNext(Callback.EditEvent)
  }

  private fun logEdit() {
    EventAnalytics.logEventEditOk(event, originalEvent, AnalyticsEvents.EventEdit.Source.Detail)
  }

  fun clearLocation() {
    event.location = null
    event.locationLat = null
    event.locationLon = null
    notifyEdited()
  }

  override fun onCleared() {
    super.onCleared()
    disposables.dispose()
  }

  fun onEventExtensionClick(eventExtension: EventExtension) {
    callbacks.onNext(Callback.OnEventExtensionClick(eventExtension))
  }

  fun sendFeedback(q1Answer: String, q2Answer: String) {
    val formBody = FormBody.Builder().apply {
      add(feedbackQ1FieldName, q1Answer)

      // Q2 is optional: a blank or whitespace-only answer leaves the field out of the form.
      if (!q2Answer.isBlank()) {
        add(feedbackQ2FieldName, q2Answer)
      }

      val localUsers = Models.localUsers()
      val currentUser = localUsers.user
      add(feedbackQ3FieldName, currentUser.id.toString())
      val dateTimeFormat = SimpleDateFormat(feedbackQ4Format, Locale.JAPANESE)
      val currentDate = dateTimeFormat.format(Date())
      add(feedbackQ4FieldName, currentDate)
      add(feedbackQ5FieldName, feedbackQ5Answer)
    }.build()

    // The response is discarded and errors complete silently, so the caller learns nothing about
    // success; the request is subscribed on the io scheduler.
    FeedbackRequest(feedbackFormUrl, formBody)
      .request()
      .ignoreElement()
      .onErrorComplete()
      .subscribeOn(Schedulers.io())
      .subscribe()
  }

  fun updateCheckList(items: ArrayList<OvenCheckListItem>) {
    val checkListJson = event.convertCheckListItems(items)

    // Compares the serialized new items with the stored check list, treating null as empty, so an
    // unchanged list neither marks the dialog dirty nor emits EditEvent.
    if (checkListJson != (event.checkList ?: "")) {
      event.setCheckListItems(items)
      notifyEdited()
    }
  }

  fun updateEvent() {
    LabelUtils.saveEventHistory(event)
    Models.ovenEvents().update(event)
    logEdit()

    // Handler() binds to the calling thread's looper, so the activity refetch for the event's
    // calendar runs there one second after the update.
    Handler().postDelayed(
        { Models.eventActivities().fetchUpdatedObjects(event.calendarId) },
        1000L
    )
  }

  fun updateLocation(locationPrediction: LocationPrediction) {
    val disposable = Single
        .fromCallable<Triple<String, Double?, Double?>> {
          // When the prediction asks for it, coordinates are looked up by place id, blocking
          // inside the callable; otherwise the prediction's own lat and lon are used.
          if (locationPrediction.shouldGetLatLon()) {
            val latLonPrediction =
              locationPredictionRepository.loadLatLngByPlaceId(locationPrediction.placeId)
                .blockingGet()
            Triple(locationPrediction.name, latLonPrediction.lat, latLonPrediction.lon)
          } else {
            Triple(locationPrediction.name, locationPrediction.lat, locationPrediction.lon)
          }
        }
        .compose<Triple<String, Double?, Double?>>(RxSchedulers.applySingleSchedulers())
        .subscribe({ (locationName, lat, lon) ->
          event.location = locationName
          event.locationLat = lat
          event.locationLon = lon
          notifyEdited()
        }, { })
    disposable.addTo(disposables)
  }

  fun updateMemo(memo: String?) {
    event.note = memo ?: ""
    notifyEdited()
  }

  fun updateUrl(url: String?) {
    // Leading and trailing whitespace is trimmed, and a null URL is stored as an empty string.
    event.displayUrl = url?.trim()?.toString() ?: ""
    notifyEdited()
  }

  companion object {
    /**
     * The entry names below are the form's field keys, and Q5 always sends the fixed answer
     * android.
     */
    private const val feedbackFormUrl = "https://docs.google.com/forms/u/0/d/e/YOUR_FORM_ID/formResponse"
    private const val feedbackQ1FieldName = "entry.1713680963"
    private const val feedbackQ2FieldName = "entry.1794942315"
    private const val feedbackQ3FieldName = "entry.2131292186"
    private const val feedbackQ4FieldName = "entry.1907516414"
    private const val feedbackQ4Format = "yyyy/MM/dd HH:mm:ss"
    private const val feedbackQ5FieldName = "entry.1093917279"
    private const val feedbackQ5Answer = "android"

    private const val EXTRA_DIRTY_FLAG = "dirty"
    const val EXTRA_EVENT = "event"
    const val EXTRA_LIST = "list"
    const val EXTRA_ORIGINAL_EVENT = "original_event"
  }
}
