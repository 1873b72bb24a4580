/*
 * Holds the state and analytics for a daily calendar dialog, read from the SavedStateHandle the
 * dialog was opened with. The selected date lives only in that handle, so reads and writes go
 * through it and survive process recreation. A page view for the current cyraNixId is recorded
 * once, on creation. logCalendarDaily logs a CalendarDaily event with the merged-calendar scope
 * and the date, and adds a role event when the display state is a CyraNix one.
 */
package works.jubilee.timetree.ui.calendarmonthly

import android.annotation.SuppressLint
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import org.joda.time.LocalDate
import works.jubilee.timetree.domain.AttendEvent
import works.jubilee.timetree.domain.cyranix.usecase.GetCyraNixUseCase
import works.jubilee.timetree.domain.cyranix.usecase.tracking.PvCyraNixUseCase
import works.jubilee.timetree.data.state.CalendarDisplayState
import works.jubilee.timetree.eventlogger.EventLogEvents.CalendarDaily
import works.jubilee.timetree.eventlogger.EventLogEvents.CyraNixRoleLog
import works.jubilee.timetree.eventlogger.EventLogger
import works.jubilee.timetree.repository.ad.AdRepository
import works.jubilee.timetree.util.DateTimeUtils
import javax.inject.Inject

@SuppressLint("CheckResult")
class DailyCalendarDialogFragmentViewModel @Inject constructor(
    val attendEvent: AttendEvent,
    val adRepository: AdRepository,
    private val calendarDisplayState: CalendarDisplayState,
    private val savedStateHandle: SavedStateHandle,
    private val getCyraNixUseCase: GetCyraNixUseCase,
    private val pvCyraNixUseCase: PvCyraNixUseCase,
    private val eventLogger: EventLogger
) : ViewModel() {
    /**
     * Falls back to -1 when the argument is absent.
     */
    val calendarId: Long = savedStateHandle.get<Long>(EXTRA_CALENDAR_ID) ?: -1L
    val showSearchEvent: Boolean = savedStateHandle.get<Boolean>(EXTRA_SHOW_SEARCH_EVENT) ?: false
    val searchLogMethod: String = savedStateHandle[EXTRA_SEARCH_LOG_METHOD] ?: ""

    /**
     * Set during construction from the selectedDate getter, so the EXTRA_SELECTED_DATE entry must
     * already be in the handle or the !! throws while the ViewModel is being built.
     */
    var firstSelectedDatePosition: Int = DateTimeUtils.getDatePosition(selectedDate)

    init {
        // Runs once per ViewModel instance, so the view is tracked once per dialog, not on every
        // date change.
        pvCyraNixUseCase(calendarDisplayState.cyraNixId)
    }

    /**
     * Has no backing field, which is why the initializer above can read it before this
     * declaration.
     */
    var selectedDate: LocalDate
        get() = savedStateHandle.get<LocalDate>(EXTRA_SELECTED_DATE)!!
        set(value) = savedStateHandle.set(EXTRA_SELECTED_DATE, value)

    /**
     * True only for the exact id -20; the -1 default counts as not merged.
     */
    fun isMergedCalendar(): Boolean = calendarId == -20L

    /**
     * Yields null when the use case finds nothing, which skips the role log. Follower is checked
     * first, so a user who is both follower and manager logs as Follower.
     */
    private suspend fun getCyraNixRoleForLog(): CyraNixRoleLog.Role? {
        return getCyraNixUseCase.execute(calendarDisplayState.cyraNixId)?.run {
            when {
                isFollower -> CyraNixRoleLog.Role.Follower
                isManager -> CyraNixRoleLog.Role.Admin
                else -> CyraNixRoleLog.Role.None
            }
        }
    }

    fun logCalendarDaily(currentSelectedDate: LocalDate) {
        if (calendarDisplayState.isCyraNix) {
            // The role lookup suspends in viewModelScope, so its event may be logged after the
            // CalendarDaily event below and is dropped if the ViewModel is cleared first.
            viewModelScope.launch {
                getCyraNixRoleForLog()?.let { role ->
                    eventLogger.logEvent(CyraNixRoleLog(role))
                }
            }
        }

        val scope = if (isMergedCalendar()) CalendarDaily.Scope.All else CalendarDaily.Scope.Timetree
        // LocalDate.toString gives the ISO year-month-day form.
        val currentSelectedDateString = currentSelectedDate.toString()
        val event = CalendarDaily(scope, currentSelectedDateString)
        eventLogger.logEvent(event)
    }

    companion object {
        const val EXTRA_CALENDAR_ID: String = "calendar_id"
        const val EXTRA_SHOW_SEARCH_EVENT: String = "show_search_event"
        const val EXTRA_SEARCH_LOG_METHOD: String = "search_log_method"
        const val EXTRA_SELECTED_DATE: String = "selected_date"
    }
}
