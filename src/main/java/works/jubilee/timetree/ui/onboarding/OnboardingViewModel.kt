/*
 * Creates the onboarding default calendar and reports each step as a ViewEvent on callbacks.
 * createDefaultCalendar builds the calendar from the selected purpose type, runs the create use
 * case, then refreshes logger user properties, whose failure still passes the calendar through.
 * The purpose type and created calendar id live in the SavedStateHandle, so they survive process
 * recreation. One disposable holds the running creation, and a new call or onCleared disposes it.
 */
package works.jubilee.timetree.ui.onboarding

import android.content.Context

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject

import javax.inject.Inject

import kotlinx.coroutines.rx2.rxCompletable

import works.jubilee.timetree.constant.PurposeType
import works.jubilee.timetree.db.OvenCalendar
import works.jubilee.timetree.domain.UpdateLoggerUserProperties
import works.jubilee.timetree.domain.calendar.CreateCalendarUseCase
import works.jubilee.timetree.repository.calendar.CalendarRepository
import works.jubilee.timetree.util.CalendarFactory
import works.jubilee.timetree.util.DisposableUtils
import works.jubilee.timetree.util.RxSchedulers
import works.jubilee.timetree.util.StringUtils

class OnboardingViewModel @Inject constructor(
        val calendarRepository: CalendarRepository,
        private val updateLoggerUserProperties: UpdateLoggerUserProperties,
        private val createCalendar: CreateCalendarUseCase,
        private val savedStateHandle: SavedStateHandle
) : ViewModel() {

    companion object {
        private const val EXTRA_PURPOSE_TYPE = "purpose_type"
        const val EXTRA_GUIDE_TYPE = "guide_type"
        private const val EXTRA_CALENDAR_ID = "calendar_id"
    }

    /**
     * Read once at construction, so the guide type must already be in saved state, or the non-null
     * assertion throws.
     */
    private val isGuideTypeSomeOne: Boolean = savedStateHandle.get<GuideType>(EXTRA_GUIDE_TYPE)!! == GuideType.SOMEONE

    private var disposable: Disposable? = null

    /**
     * A PublishSubject does not replay, so an observer that subscribes after an event is emitted
     * never sees it.
     */
    val callbacks = PublishSubject.create<ViewEvent>()

    fun createDefaultCalendar(context: Context) {
        val calendar = CalendarFactory.createDefaultCalendar {
            purpose = selectedPurposeType.key
            name = context.resources.getString(purposeType.titleResourceId)
            name = StringUtils.trim(name)
        }
        // Disposing first means a repeated call drops the earlier creation's pending events, so
        // only the latest request reports.
        DisposableUtils.safeDispose(disposable)
        disposable = createCalendar.execute(CreateCalendarUseCase.CreateCalendarParams(context, calendar))
            .flatMap { calendar ->
                // Failures while updating the logger properties do not fail the calendar creation
                rxCompletable {
                    updateLoggerUserProperties()
                }.onErrorComplete().toSingleDefault(calendar)
            }
            .compose(RxSchedulers.applySingleSchedulers())
            .doOnSubscribe {
                callbacks.onNext(ViewEvent.CreateCalendarStarted)
            }
            .doOnSuccess { calendar ->
                savedStateHandle.set(EXTRA_CALENDAR_ID, calendar.id)
                // The id is saved just before this event, so a listener that reads calendarId on
                // success gets the new id.
                callbacks.onNext(ViewEvent.OnCreateCalendarSucceeded(calendar))
            }
            .doOnError { throwable ->
                callbacks.onNext(ViewEvent.OnCreateCalendarFailed(throwable))
            }
            .subscribe()
    }

    // -20 when no calendar has been created yet
    val calendarId: Long
        get() = savedStateHandle.get<Long>(EXTRA_CALENDAR_ID)?.toLong() ?: -20L

    var selectedPurposeType: PurposeType
        get() {
            val purposeType = savedStateHandle.get<PurposeType>(EXTRA_PURPOSE_TYPE)
            // With nothing stored, a SOMEONE guide type gives UNKNOWN and any other guide type
            // gives PRIVATE.
            return purposeType ?: if (isGuideTypeSomeOne) PurposeType.UNKNOWN else PurposeType.PRIVATE
        }
        set(value) {
            savedStateHandle[EXTRA_PURPOSE_TYPE] = value
        }

    /**
     * The UNKNOWN default of the SOMEONE guide counts as invitable, since only PRIVATE returns
     * false.
     */
    val isInvitable: Boolean
        get() = selectedPurposeType != PurposeType.PRIVATE

    override fun onCleared() {
        super.onCleared()
        // Stops the pending creation so that it sends no events after the view model is gone.
        DisposableUtils.safeDispose(disposable)
    }

    sealed class ViewEvent {
        object CreateCalendarStarted : ViewEvent()
        data class OnCreateCalendarFailed(val e: Throwable) : ViewEvent()
        data class OnCreateCalendarSucceeded(val ovenCalendar: OvenCalendar) : ViewEvent()
    }
}
