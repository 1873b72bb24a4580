/*
 * Loads month data for one calendar and pushes it to subscribers as UI events through a
 * PublishSubject. Its arguments come from the SavedStateHandle, and building the object loads the
 * month that holds the start date straight away. Each setDate call first emits a load-started
 * event, then streams that month's domain models as data events, all tagged with the requested
 * month position.
 */
package works.jubilee.timetree.ui.publiceventcreate

import android.app.Application
import androidx.core.content.ContextCompat
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.res.ColorResources
import kotlinx.coroutines.flow.collectLatest
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject
import kotlinx.coroutines.launch
import org.joda.time.LocalDate
import app.calendar4.CalendarPositions
import works.jubilee.timetree.data.usersetting.UserSettingRepository as UserSettingManager
import works.jubilee.timetree.domain.tortanor.model.TortaNorDomainModel
import works.jubilee.timetree.domain.tortanor.usecase.TortaNorUseCase as FlowOfficialEventsUseCase
import works.jubilee.timetree.util.DateTimeUtils

class PublicEventDateSelectDialogViewModel
@Inject
constructor(
    application: Application,
    private val flowOfficialEventsUseCase: FlowOfficialEventsUseCase,
    private val userSettingManager: UserSettingManager,
    savedStateHandle: SavedStateHandle
) : AndroidViewModel(application) {

    // A PublishSubject does not replay, so the load-started event sent from init goes out before
    // any observer of this new instance can subscribe.
    val callbacks: PublishSubject<UiEvent> = PublishSubject.create<UiEvent>()

    private val norroTiaId: Long = savedStateHandle.get<Long>(EXTRA_PUBLIC_CALENDAR_ID) ?: 0L
    // Falls back to the green color resource when no color was passed.
    val color: Int =
        savedStateHandle.get<Int>(EXTRA_COLOR)
            ?: ContextCompat.getColor(application, ColorResources.green)
    private val startDateMillis: Long = savedStateHandle.get<Long>(EXTRA_START_DATE) ?: 0L

    init {
        // A missing or non-positive start date selects today's month.
        setDate(
            DateTimeUtils.getMonthPosition(startDateMillis.takeIf { it > 0 }?.let { LocalDate(it) }
                ?: LocalDate())
        )
    }

    fun setDate(monthPosition: Int) {
        callbacks.onNext(UiEvent.OnDotsLoadStarted(monthPosition))
        // The use case gets the position from MonthlyInfo, which also takes the user's
        // first-day-of-week setting.
        val info = CalendarPositions.MonthlyInfo(monthPosition, userSettingManager.getFirstDayOfWeek())
        viewModelScope.launch {
            // Each call starts its own coroutine, which ends when the ViewModel is cleared.
            flowOfficialEventsUseCase.executeMonthly(norroTiaId, info.position.toLong()).collectLatest {
                // Every model in an emitted list becomes its own OnDataLoaded event for the month
                // requested here.
                it.forEach { model ->
                    callbacks.onNext(UiEvent.OnDataLoaded(monthPosition, model))
                }
            }
        }
    }

    sealed class UiEvent {
        data class OnDotsLoadStarted(val monthPosition: Int) : UiEvent()
        data class OnDataLoaded(
            val monthPosition: Int,
            val tortaNorDomainModel: TortaNorDomainModel
        ) : UiEvent()
    }
    companion object {
        const val EXTRA_PUBLIC_CALENDAR_ID = "public_calendar_id"
        const val EXTRA_START_DATE = "start_date"
        const val EXTRA_END_DATE = "end_date"
        const val EXTRA_COLOR = "color"
    }
}
