/*
 * Holds the state of a new calendar in a SavedStateHandle so that it survives recreation, and
 * reports progress to the UI as events on a subject. saveCalendar runs the create use case, then
 * updates the logger user properties, then reloads all calendars, and switches to the main thread
 * before emitting. A flag blocks repeated saves. The flag is cleared only when a save fails.
 */
package works.jubilee.timetree.ui.calendarcreate

import android.app.Application
import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.unsafeSubscribeWith
import io.reactivex.subjects.PublishSubject
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.rx2.rxCompletable
import works.jubilee.timetree.constant.PurposeType
import works.jubilee.timetree.db.OvenCalendar
import works.jubilee.timetree.domain.LoggerUserPropertiesUpdater
import works.jubilee.timetree.domain.calendar.CreateCalendarUseCase
import works.jubilee.timetree.repository.calendar.CalendarRepositoryImpl
import works.jubilee.timetree.util.DefaultCalendars
import works.jubilee.timetree.util.TextFormatter
import works.jubilee.timetree.util.safeDispose

class CalendarCreateViewModel @Inject constructor(
    application: Application,
    private val createCalendar: CreateCalendarUseCase,
    private val calendarRepository: CalendarRepositoryImpl,
    private val updateLoggerUserProperties: LoggerUserPropertiesUpdater,
    savedStateHandle: SavedStateHandle,
) : AndroidViewModel(application) {
    /**
     * A PublishSubject has no replay, so a subscriber sees only the events emitted after it
     * subscribes.
     */
    val callbacks = PublishSubject.create<CalendarCreateEvent>()
    private var disposable: Disposable? = null
    /**
     * Must stay above calendar: property initializers run in declaration order, and
     * createDefaultCalendar reads purposeType through initDefaultCalendar.
     */
    private val purposeType: PurposeType = savedStateHandle.get<PurposeType>(EXTRA_PURPOSE_TYPE) ?: PurposeType.UNKNOWN
    /**
     * The default calendar is built only when no value is saved under EXTRA_CALENDAR.
     */
    val calendar: LiveData<OvenCalendar> = savedStateHandle.getLiveData(EXTRA_CALENDAR, createDefaultCalendar())
    var selectedCoverFilePath: LiveData<String> = savedStateHandle.getLiveData(EXTRA_SELECTED_COVER_FILE_PATH, "")
    var coverImageFile: LiveData<File> = savedStateHandle.getLiveData(EXTRA_COVER_IMAGE_FILE)
    /**
     * Stays false after a successful save, so a later save call returns at once.
     */
    private var isCreateCalendarEnabled = true
    /**
     * Computed once at construction, so it does not follow later badge changes. A null badge and
     * an empty badge both give false.
     */
    val isCoverShadowShow: Boolean = calendar.value!!.badge?.isNotEmpty() ?: false
    /**
     * For a fresh default calendar, the default name is the purpose title set in
     * initDefaultCalendar.
     */
    val calendarName: LiveData<String> = savedStateHandle.getLiveData(EXTRA_CALENDAR_NAME, calendar.value!!.name)

    private fun createDefaultCalendar(): OvenCalendar {
        return DefaultCalendars.createDefaultCalendar { initDefaultCalendar(this) }
    }

    private fun initDefaultCalendar(calendar: OvenCalendar) {
        calendar.purpose = purposeType.key
        calendar.name = getApplication<Application>().resources.getString(purposeType.titleResourceId)
    }

    private fun emitCreateSucceeded(pair: Pair<OvenCalendar, List<OvenCalendar>>) {
        callbacks.onNext(CalendarCreateEvent.OnCreateCalendarSucceeded(pair.first, pair.second))
    }

    // Failures of the logger update are ignored; the created calendar is passed on either way.
    private fun updateLoggerThenCalendar(calendar: OvenCalendar): Single<OvenCalendar> =
        rxCompletable { updateLoggerUserProperties() }
            .onErrorComplete()
            .toSingleDefault(calendar)

    /**
     * Runs inside map, on the thread that delivers the upstream result, before observeOn moves
     * work to the main thread.
     */
    private fun pairWithAllCalendars(calendar: OvenCalendar) =
        Pair(calendar, calendarRepository.loadAllAsList())

    /**
     * Called through doOnSubscribe, so CreateCalendarStarted is emitted on the subscribing thread
     * as the chain starts.
     */
    private fun emitCreateStarted(disposable: Disposable) {
        callbacks.onNext(CalendarCreateEvent.CreateCalendarStarted)
    }

    /**
     * Re-enables saving so that the user can retry after an error.
     */
    private fun emitCreateFailed(throwable: Throwable) {
        isCreateCalendarEnabled = true
        callbacks.onNext(CalendarCreateEvent.OnCreateCalendarFailed(throwable))
    }

    override fun onCleared() {
        super.onCleared()
        disposable.safeDispose()
    }

    fun saveCalendar(context: Context) {
        // Guards against double submission while a save is running or after one has succeeded.
        if (!isCreateCalendarEnabled) return
        isCreateCalendarEnabled = false

        val calendar = this.calendar.value!!
        // Overwrites the calendar's name with the trimmed edited name before it is sent to the use
        // case.
        calendar.name = TextFormatter.trim(this.calendarName.value)
        val params = CreateCalendarUseCase.CreateCalendarParams(context, calendar, selectedCoverFilePath.value)
        // Drops any earlier subscription so that only one create chain is live at a time.
        disposable.safeDispose()
        disposable = createCalendar.execute(params)
            .flatMap { this.updateLoggerThenCalendar(it) }
            .map { this.pairWithAllCalendars(it) }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe(this::emitCreateStarted)
            .unsafeSubscribeWith(onError = this::emitCreateFailed, onSuccess = this::emitCreateSucceeded)
    }

    fun selectCoverImage() {
        // With no badge, the delete menu is shown only when a local cover file path is set. With a
        // badge, the else branch sees a non-empty badge, so it always passes true.
        val badge: String? = calendar.value!!.badge
        if (TextUtils.isEmpty(badge)) {
            val hasLocalImage: Boolean = !TextUtils.isEmpty(selectedCoverFilePath.value)
            callbacks.onNext(CalendarCreateEvent.OnCoverImageSelected(hasLocalImage))
        } else {
            callbacks.onNext(CalendarCreateEvent.OnCoverImageSelected(!badge.isNullOrEmpty()))
        }
    }

    /**
     * Events sent through callbacks. Started comes first, followed by either Succeeded or Failed.
     */
    sealed class CalendarCreateEvent {
        data class OnCreateCalendarSucceeded(val createdCalendar: OvenCalendar, val calendars: List<OvenCalendar>) : CalendarCreateEvent()
        data class OnCreateCalendarFailed(val throwable: Throwable) : CalendarCreateEvent()
        object CreateCalendarStarted : CalendarCreateEvent()
        data class OnCoverImageSelected(val showDeleteMenu: Boolean) : CalendarCreateEvent()
    }

    /**
     * Keys into the SavedStateHandle. The non-private ones can be used outside this class to
     * supply initial values.
     */
    companion object {
        private const val EXTRA_CALENDAR = "calendar"
        private const val EXTRA_CALENDAR_NAME = "calendar_name"
        const val EXTRA_PURPOSE_TYPE = "purpose_type"
        const val EXTRA_SELECTED_COVER_FILE_PATH = "selected_cover_file_path"
        const val EXTRA_COVER_IMAGE_FILE = "cover_image_file"
        const val EXTRA_SELECTED_BACKGROUND_PRESET_IMAGE_URL = "selected_background_preset_image_url"
        const val EXTRA_SELECTED_BACKGROUND_IMAGE_FILE_PATH = "selected_background_image_file_path"
    }
}
