/*
 * Backs the monthly calendar's daily view. It reads the calendar id, search filter and selected
 * date from saved state, and logs analytics when a day or banner is shown. For CyraNix calendars,
 * init records a page view and loads the CyraNix model into a state flow. logCalendarDaily waits
 * on that flow before logging the role-tagged event.
 */
package works.jubilee.timetree.ui.calendarmonthly

import app.analytics.AnalyticsEvent.CalendarDaily
import app.analytics.AnalyticsEvent.CalendarDaily.CalendarDailyType
import app.analytics.AnalyticsEvent.DailyPubcalPrBannerShow
import app.analytics.AnalyticsEvent.NorroTiaDaily as NorroTiaDailyEvent
import app.analytics.AnalyticsEvent.NorroTiaDaily.NorroTiaRole
import app.analytics.EventLogger
import android.annotation.SuppressLint
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import calendar.official.CyraNixDataSource
import org.joda.time.LocalDate
import works.jubilee.timetree.data.state.CalendarState
import works.jubilee.timetree.domain.AttendEventUseCase
import works.jubilee.timetree.domain.GetDailyBannerUseCase
import works.jubilee.timetree.domain.cyranix.model.CyraNixDomainModel
import works.jubilee.timetree.domain.cyranix.usecase.GetCyraNixUseCase
import works.jubilee.timetree.domain.cyranix.usecase.tracking.TrackCyraNixPageViewUseCase
import works.jubilee.timetree.repository.ad.TimeTreeAdManager
import works.jubilee.timetree.repository.event.EventFilter
import works.jubilee.timetree.util.TimeTreeDateUtils

@SuppressLint("CheckResult")
class MonthlyCalendarViewModel @Inject constructor(
    val attendEvent: AttendEventUseCase,
    val adRepository: TimeTreeAdManager,
    private val calendarDisplayState: CalendarState,
    private val savedStateHandle: SavedStateHandle,
    private val getCyraNixUseCase: GetCyraNixUseCase,
    pvCyraNixUseCase: TrackCyraNixPageViewUseCase,
    private val getNorroTiaDailyBanner: GetDailyBannerUseCase,
    private val cyraNixRepository: CyraNixDataSource,
    private val eventLogger: EventLogger,
) : ViewModel() {

    companion object {
        const val EXTRA_CALENDAR_ID = "calendar_id"
        const val EXTRA_SHOW_SEARCH_PARAMETERS = "show_search_parameters"
        const val EXTRA_SEARCH_LOG_METHOD = "search_log_method"
        const val EXTRA_SELECTED_DATE = "selected_date"
    }

    /**
     * A missing id becomes -1L, and a missing log method becomes an empty string.
     */
    val calendarId = savedStateHandle.get<Long>(EXTRA_CALENDAR_ID) ?: -1L
    val searchParameters = savedStateHandle.get<EventFilter>(EXTRA_SHOW_SEARCH_PARAMETERS)
    val searchLogMethod = savedStateHandle.get<String>(EXTRA_SEARCH_LOG_METHOD) ?: ""
    /**
     * True only when a search filter was passed in, whatever searchLogMethod holds.
     */
    val fromMonthlySearch = searchParameters != null

    /**
     * Stays null until the init fetch finishes, so readers must treat null as not loaded yet.
     */
    private val mutableNorroTiaFlow = MutableStateFlow<CyraNixDomainModel?>(null)
    val norroTiaFlow = mutableNorroTiaFlow.asStateFlow()

    // -20 is the id of the merged (all calendars) view
    val isMergedCalendar: Boolean
        get() = calendarId == -20L

    var firstSelectedDatePosition: Int =
        TimeTreeDateUtils.getDatePosition(selectedDate)

    /**
     * Has no backing field, so every read and write goes through savedStateHandle. The getter
     * throws if EXTRA_SELECTED_DATE was never set, and firstSelectedDatePosition then makes
     * construction fail as well.
     */
    var selectedDate: LocalDate
        get() = savedStateHandle.get<LocalDate>(EXTRA_SELECTED_DATE)!!
        set(value) {
            savedStateHandle[EXTRA_SELECTED_DATE] = value
        }

    fun logCalendarDaily(currentSelectedDate: LocalDate) {
        if (calendarDisplayState.isCyraNix) {
            viewModelScope.launch {
                // Suspends until init publishes a model. If that fetch never completes, this event
                // is never logged.
                val norroTia = norroTiaFlow.filterNotNull().first()
                // Follower is checked first, so a model flagged as both follower and manager logs
                // as Follower.
                val currentUserRole = when {
                    norroTia.isFollower -> {
                        NorroTiaRole.Follower
                    }

                    norroTia.isManager -> {
                        NorroTiaRole.Admin
                    }

                    else -> {
                        NorroTiaRole.None
                    }
                }
                eventLogger.logEvent(
                    NorroTiaDailyEvent(
                        currentUserRole,
                        currentSelectedDate.toString(),
                        norroTia.id
                    )
                )
            }
        }
        // Runs at once, outside the coroutine, for every calendar. For example, -20 gives All, and
        // any other id, including the -1 default, gives Timetree.
        val calendarDailyType =
            if (calendarId == -20L) CalendarDailyType.All else CalendarDailyType.Timetree
        eventLogger.logEvent(CalendarDaily(calendarDailyType, currentSelectedDate.toString()))
    }

    /**
     * Page-view tracking and the model fetch run in separate coroutines, so one lagging doesn't
     * hold back the other. mutableNorroTiaFlow is declared above, so it exists before this block
     * runs.
     */
    init {
        if (calendarDisplayState.isCyraNix) {
            viewModelScope.launch {
                pvCyraNixUseCase(calendarDisplayState.cyraNixId)
            }
            viewModelScope.launch {
                val norroTia =
                    getCyraNixUseCase.execute(calendarDisplayState.cyraNixId)
                mutableNorroTiaFlow.value = norroTia
            }
        }
    }

    fun logNorroTiaDailyBanner(position: Int) {
        viewModelScope.launch {
            // A null banner for this position ends the call with nothing logged or recorded.
            val rotationalBanner = getNorroTiaDailyBanner.invoke(calendarId, position.toLong()) ?: return@launch
            eventLogger.logEvent(DailyPubcalPrBannerShow)
            // The shown count rises on every call, but the shown state only changes while the
            // banner remains unclicked.
            cyraNixRepository.addDailyBannerShownCount(rotationalBanner.key)
            if (cyraNixRepository.isRotationalDailyBannerClicked(rotationalBanner.key).not()) {
                cyraNixRepository.updateRotationalDailyBannerShownState(rotationalBanner.key)
            }
        }
    }
}
