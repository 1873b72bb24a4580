/*
 * Turns values from saved state into view events for a month view of calendar events. The init
 * block picks the month position of the stored date and posts setDate to the main thread. Each
 * setDate call first sends a load-started event, then collects the monthly use case flow and sends
 * one data event per item, tagged with that month position. Screens must subscribe to callbacks
 * before events are sent, since the subject does not replay them.
 */
package works.jubilee.timetree.ui.publiceventcreate

import android.app.Application
import androidx.core.content.ContextCompat
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.calendar4.CalendarPositions
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.joda.time.LocalDate
import resources.R
import works.jubilee.timetree.data.usersetting.UserSettingRepository
import works.jubilee.timetree.domain.tortanor.model.TortaNorDomainModel
import works.jubilee.timetree.domain.tortanor.usecase.TortaNorUseCase
import works.jubilee.timetree.util.TimeTreeDateUtils

class PublicEventCreateViewModel @Inject constructor(
    application: Application,
    private val flowOfficialEventsUseCase: TortaNorUseCase,
    private val userSettingManager: UserSettingRepository,
    savedStateHandle: SavedStateHandle,
) : AndroidViewModel(application) {

    val callbacks = PublishSubject.create<ViewEvent>()
    /**
     * Falls back to 0 when the key is absent, and 0 is then passed to the use case unchanged.
     */
    private val norroTiaId =
        savedStateHandle.get<Long>(EXTRA_PUBLIC_CALENDAR_ID) ?: 0L
    val color =
        savedStateHandle.get<Int>(EXTRA_COLOR)
            ?: ContextCompat.getColor(application, R.color.green)
    private val dateMillis = savedStateHandle.get<Long>(EXTRA_DATE) ?: 0L

    init {
        // A stored date of 0 or below counts as missing, so today's date is used instead.
        val date = if (dateMillis > 0L) {
            LocalDate(dateMillis)
        } else {
            LocalDate()
        }
        val position = TimeTreeDateUtils.getMonthPosition(date)
        // This is posted to the main thread rather than run during construction, so the screen can
        // subscribe before the first OnDotsLoadStarted is sent; PublishSubject does not replay it.
        viewModelScope.launch(Dispatchers.Main) { setDate(position) }
    }

    /**
     * Each call starts its own collection, and earlier calls' collections are not cancelled here.
     */
    fun setDate(monthPosition: Int) {
        callbacks.onNext(
            ViewEvent.OnDotsLoadStarted(monthPosition)
        )
        // Built with the user's first day of week, but only its position reaches the use case.
        val monthlyInfo =
            CalendarPositions.MonthlyInfo(monthPosition, userSettingManager.getFirstDayOfWeek())

        viewModelScope.launch {
            flowOfficialEventsUseCase.executeMonthly(
                norroTiaId, monthlyInfo.position.toLong()
            ).collectLatest { eventList ->
                eventList.forEach {
                    callbacks.onNext(ViewEvent.OnDataLoaded(monthPosition, it))
                }
            }
        }
    }

    sealed class ViewEvent {
        data class OnDotsLoadStarted(val monthPosition: Int) : ViewEvent()
        data class OnDataLoaded(
            val monthPosition: Int,
            val tortaNorDomainModel: TortaNorDomainModel
        ) : ViewEvent()
    }

    companion object {
        const val EXTRA_PUBLIC_CALENDAR_ID = "public_calendar_id"
        const val EXTRA_COLOR = "color"
        const val EXTRA_DATE = "date"
    }
}
