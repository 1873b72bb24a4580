/*
 * Drives a calendar-creation screen. It builds a default calendar from the purpose type in the
 * SavedStateHandle and keeps the editable name and cover selection in saved-state LiveData. On
 * save it runs the creation use case, then a logger property update, then loads all calendars.
 * Progress and results reach the UI only as CalendarEvent values pushed through callbacks. A flag
 * blocks repeat saves until a failure re-enables it.
 */
package works.jubilee.timetree.ui.calendarcreate

import android.app.Application
import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.unsafeSubscribeWith
import io.reactivex.subjects.PublishSubject
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.rx2.rxCompletable
import works.jubilee.timetree.constant.PurposeType
import works.jubilee.timetree.db.OvenCalendar
import works.jubilee.timetree.domain.UpdateLoggerUserProperties
import works.jubilee.timetree.domain.calendar.CreateCalendarUseCase
import works.jubilee.timetree.repository.calendar.CalendarRepository
import works.jubilee.timetree.util.CalendarFactory
import works.jubilee.timetree.util.DisposableUtils
import works.jubilee.timetree.util.StringUtils

class CreateCalendarViewModel @Inject constructor(
    application: Application,
    private val createCalendar: CreateCalendarUseCase,
    private val calendarRepository: CalendarRepository,
    private val updateLoggerUserProperties: UpdateLoggerUserProperties,
    savedStateHandle: SavedStateHandle
) : AndroidViewModel(application) {

    /**
     * PublishSubject keeps no replay, so events emitted before the screen subscribes are lost.
     */
    val callbacks: PublishSubject<CalendarEvent> = PublishSubject.create()

    /**
     * Falls back to UNKNOWN when the handle has no purpose entry.
     */
    private val purposeType = savedStateHandle.get<PurposeType>(EXTRA_PURPOSE_TYPE)
        ?: PurposeType.UNKNOWN

    /**
     * The default calendar is used only when the handle holds nothing under "calendar". It reads
     * purposeType, so purposeType must stay declared above this property.
     */
    val calendar = savedStateHandle.getLiveData(
        EXTRA_CALENDAR,
        CalendarFactory.createDefaultCalendar {
            this.purpose = this@CreateCalendarViewModel.purposeType.key
            setName(
                getApplication<Application>().resources.getString(this@CreateCalendarViewModel.purposeType.titleResourceId)
            )
        }
    )
    var selectedCoverFilePath: MutableLiveData<String> = savedStateHandle.getLiveData(EXTRA_SELECTED_COVER_FILE_PATH, "")
    var coverImageFile: MutableLiveData<File> = savedStateHandle.getLiveData(EXTRA_COVER_IMAGE_FILE)
    private var isCreateCalendarEnabled = true
    /**
     * Evaluated once at construction, so later badge changes are not reflected here.
     */
    val isCoverShadowShow = !calendar.value!!.getBadge().isNullOrEmpty()
    /**
     * The name is edited separately from the calendar object and is copied into it only by
     * saveCalendar.
     */
    val calendarName = savedStateHandle.getLiveData(EXTRA_CALENDAR_NAME, calendar.value!!.getName())
    private var disposable: Disposable? = null

    override fun onCleared() {
        super.onCleared()
        DisposableUtils.safeDispose(disposable)
    }

    /**
     * Guards against double taps while a creation is running.
     */
    fun saveCalendar(context: Context) {
        if (!isCreateCalendarEnabled) {
            return
        }
        // Only onError sets this back to true. After a success, later calls return immediately.
        isCreateCalendarEnabled = false
        val calendar = this.calendar.value!!
        // Mutates the calendar held by the LiveData in place, storing the trimmed name.
        calendar.setName(StringUtils.trim(calendarName.value))
        val params = CreateCalendarUseCase.CreateCalendarParams(
            context,
            calendar,
            selectedCoverFilePath.value
        )
        // Drops any earlier subscription before starting a new one.
        DisposableUtils.safeDispose(disposable)
        disposable = createCalendar.execute(params)
            .flatMap {
                // Failures while updating the logger properties do not stop the calendar creation
                rxCompletable { updateLoggerUserProperties() }.onErrorComplete().toSingleDefault(it)
            }
            .map {
                // Runs on the upstream thread, before the main-thread switch, so the repository
                // load stays off the UI thread.
                Pair(
                    it,
                    calendarRepository.loadAllAsList()
                )
            }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                // Placed after observeOn, so this runs on the thread that calls saveCalendar,
                // before any result arrives.
                callbacks.onNext(
                    CalendarEvent.CreatingCalendar
                )
            }
            .unsafeSubscribeWith(
                onError = { throwable: Throwable ->
                    isCreateCalendarEnabled = true
                    callbacks.onNext(
                        CalendarEvent.OnCreateCalendarFailed(throwable)
                    )
                },
                onSuccess = { result: Pair<OvenCalendar, List<OvenCalendar>> ->
                    callbacks.onNext(
                        CalendarEvent.OnCreateCalendarSucceeded(result.first, result.second)
                    )
                })
    }

    fun selectCoverImage() {
        // True if the calendar already has a badge or a cover file path was chosen. For example, a
        // null badge and an empty path give false, and the delete menu is hidden.
        val hasCoverImage =
            if (!calendar.value!!.getBadge().isNullOrEmpty()) true else !TextUtils.isEmpty(selectedCoverFilePath.value)
        callbacks.onNext(
            CalendarEvent.OnCoverImageSelected(hasCoverImage)
        )
    }

    /**
     * Events the screen reacts to. Every path of this view model reports through these.
     */
    sealed class CalendarEvent {
        data class OnCoverImageSelected(val showDeleteMenu: Boolean) : CalendarEvent()
        data class OnCreateCalendarFailed(val throwable: Throwable) : CalendarEvent()
        data class OnCreateCalendarSucceeded(val createdCalendar: OvenCalendar,
            val calendars: List<OvenCalendar>) : CalendarEvent()
        object CreatingCalendar : CalendarEvent()
    }

    /**
     * Keys for the SavedStateHandle. The public ones let other classes read or fill the same
     * entries.
     */
    companion object {
        private const val EXTRA_CALENDAR = "calendar"
        const val EXTRA_PURPOSE_TYPE = "purpose_type"
        const val EXTRA_SELECTED_COVER_FILE_PATH = "selected_cover_file_path"
        const val EXTRA_COVER_IMAGE_FILE = "cover_image_file"
        private const val EXTRA_CALENDAR_NAME = "calendar_name"
        const val EXTRA_SELECTED_BACKGROUND_PRESET_IMAGE_URL =
            "selected_background_preset_image_url"
        const val EXTRA_SELECTED_BACKGROUND_IMAGE_FILE_PATH =
            "selected_background_image_file_path"
    }
}
