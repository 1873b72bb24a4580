/*
 * Creates the user's first calendar during onboarding and reports progress to the screen through a
 * stream of callback events. The chosen purpose type and the created calendar's id live in the
 * SavedStateHandle, so reads always go through it rather than through fields.
 * createDefaultCalendar builds the calendar, runs the creation use case and then a logger update.
 * It emits Loading, then either success or failure on callbacks.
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
import works.jubilee.timetree.db.purposeType
import works.jubilee.timetree.domain.LoggerUserPropertiesUpdater
import works.jubilee.timetree.domain.calendar.CreateCalendarUseCase
import works.jubilee.timetree.repository.calendar.CalendarRepositoryImpl
import works.jubilee.timetree.util.DefaultCalendars
import works.jubilee.timetree.util.RxSchedulers
import works.jubilee.timetree.util.TextFormatter
import works.jubilee.timetree.util.safeDispose

class CalendarOnboardingViewModel @Inject constructor(

  val calendarRepository: CalendarRepositoryImpl,
  private val updateLoggerUserProperties: LoggerUserPropertiesUpdater,
  private val createCalendar: CreateCalendarUseCase,
  private val savedStateHandle: SavedStateHandle
) : ViewModel() {

  /**
   * Events pushed to the UI, in order: Loading when the request is subscribed, then exactly one of
   * success or failure.
   */
  sealed class Callback {

    object Loading : Callback()

    data class OnCreateCalendarSucceeded(
      val ovenCalendar: OvenCalendar
    ) : Callback()

    data class OnCreateCalendarFailed(val e: Throwable) : Callback()
  }

  companion object {

    private const val EXTRA_CALENDAR_ID = "calendar_id"

    private const val EXTRA_PURPOSE_TYPE = "purpose_type"

    const val EXTRA_GUIDE_TYPE = "guide_type"
  }

  private var disposable: Disposable? = null

  /**
   * The guide type must be in the saved state when the view model is built, because the non-null
   * assertion throws otherwise.
   */
  private val isGuideTypeSomeOne: Boolean =
    savedStateHandle.get<CalendarSharingChoice>(EXTRA_GUIDE_TYPE)!! == CalendarSharingChoice.SOMEONE

  /**
   * A PublishSubject does not replay, so an observer that subscribes after an event misses it.
   */
  val callbacks: PublishSubject<Callback> = PublishSubject.create()

  /**
   * A stored choice wins; without one, SOMEONE guidance gives UNKNOWN and any other guide type
   * gives PRIVATE.
   */
  val selectedPurposeType: PurposeType
    get() {
      val purposeType = savedStateHandle.get<PurposeType>(EXTRA_PURPOSE_TYPE)
      return if (purposeType == null) {
        if (isGuideTypeSomeOne) {
          PurposeType.UNKNOWN
        } else {
          PurposeType.PRIVATE
        }
      } else {
        purposeType
      }
    }

  /**
   * Also true for the UNKNOWN fallback, because only PRIVATE blocks invitations.
   */
  val isInvitable: Boolean
    get() = selectedPurposeType != PurposeType.PRIVATE

  fun setSelectedPurposeType(purposeType: PurposeType) {
    savedStateHandle[EXTRA_PURPOSE_TYPE] = purposeType
  }

  fun createDefaultCalendar(context: Context) {
    val newCalendar = DefaultCalendars.createDefaultCalendar {
      it.purpose = selectedPurposeType.key
      // purposeType reads the purpose set just above, so that assignment must come first.
      it.name = context.resources.getString(
        it.purposeType.titleResourceId
      )
      it.name = TextFormatter.trim(it.name)
    }

    // Releases the previous subscription before the field is replaced, so a repeated call does not
    // leave an earlier chain attached.
    disposable.safeDispose()

    disposable = createCalendar.execute(CreateCalendarUseCase.CalendarCreateParams(context, newCalendar))
      .flatMap { ovenCalendar ->
        // Logger properties update failures must not fail calendar creation.
        rxCompletable { updateLoggerUserProperties() }.onErrorComplete().toSingleDefault(ovenCalendar)
      }
      .compose(RxSchedulers.applySingleSchedulers())
      .doOnSubscribe { callbacks.onNext(Callback.Loading) }
      .doOnSuccess { ovenCalendar ->
        savedStateHandle[EXTRA_CALENDAR_ID] = ovenCalendar.id
        callbacks.onNext(Callback.OnCreateCalendarSucceeded(ovenCalendar))
      }
      .doOnError { e -> callbacks.onNext(Callback.OnCreateCalendarFailed(e)) }
      .subscribe({}, {})
  }

  // Falls back to -20 when no calendar has been created yet.
  val calendarId: Long
    get() = savedStateHandle.get<Long>(EXTRA_CALENDAR_ID) ?: -20L

  override fun onCleared() {
    super.onCleared()
    disposable.safeDispose()
  }
}
