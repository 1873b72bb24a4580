/*
 * Backs the daily calendar screen: it reads the calendar id, selected date, optional search filter
 * and search log method from the SavedStateHandle, and sends analytics for the day view and its
 * banner. At construction, when the display state is in CyraNix mode, it launches the page-view
 * use case with the state's CyraNix id. logCalendarDaily logs a CalendarDaily event at once and,
 * in CyraNix mode, later logs the role-based NorroTiaDaily event from a coroutine. A selected date
 * must already be saved before construction, because firstSelectedDatePosition reads it through a
 * non-null assertion.
 */
package works.jubilee.timetree.ui.calendarmonthly

import android.annotation.SuppressLint
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.launch
import org.joda.time.LocalDate
import works.jubilee.timetree.data.state.CalendarStateManager
import works.jubilee.timetree.domain.AttendInstance
import works.jubilee.timetree.domain.PubcalDailyBannerProvider
import works.jubilee.timetree.domain.cyranix.model.CyraNixDomainModel
import works.jubilee.timetree.domain.cyranix.usecase.GetCyraNixUseCase
import works.jubilee.timetree.domain.cyranix.usecase.tracking.PageViewCyraNixUseCase
import works.jubilee.timetree.eventlogger.AnalyticsEvent
import works.jubilee.timetree.eventlogger.EventLogger
import works.jubilee.timetree.repository.ad.AdRepository
import works.jubilee.timetree.repository.event.EventFilter
import works.jubilee.timetree.util.DateTimeUtils
import app.elvidex.CyraNixRepository

@SuppressLint("CheckResult")
class DailyCalendarViewModel @Inject constructor(
    val attendEvent: AttendInstance,
    val adRepository: AdRepository,
    private val calendarDisplayState: CalendarStateManager,
    private val savedStateHandle: SavedStateHandle,
    private val getCyraNixUseCase: GetCyraNixUseCase,
    pvCyraNixUseCase: PageViewCyraNixUseCase,
    private val getNorroTiaDailyBanner: PubcalDailyBannerProvider,
    private val cyraNixRepository: CyraNixRepository,
    private val eventLogger: EventLogger,
) : ViewModel() {
    /**
     * Calendar Id.
     */
    private val calendarId: Long = savedStateHandle[EXTRA_CALENDAR_ID] ?: -1L

    /**
     * Null when no filter was passed; fromMonthlySearch depends on that null check.
     */
    val searchParameters = savedStateHandle.get<EventFilter?>(EXTRA_SHOW_SEARCH_PARAMETERS)

    val searchLogMethod = savedStateHandle.get<String>(EXTRA_SEARCH_LOG_METHOD) ?: ""

    val fromMonthlySearch = searchParameters != null

    /**
     * Computed once from the saved date; later calls to setSelectedDate do not update it.
     */
    var firstSelectedDatePosition
        = DateTimeUtils.getDatePosition(getSelectedDate())

    fun getCalendarId(): Long {
        return calendarId
    }

    /**
     * Throws NullPointerException if no date has been stored under EXTRA_SELECTED_DATE.
     */
    fun getSelectedDate(): LocalDate {
        return savedStateHandle[EXTRA_SELECTED_DATE]!!
    }

    fun setSelectedDate(value: LocalDate) {
        savedStateHandle[EXTRA_SELECTED_DATE] = value
    }

    // -20 is the id of the merged (all calendars) view
    fun isMergedCalendar(): Boolean = calendarId == -20L

    private suspend fun fetchCyraNixRole(): AnalyticsEvent.NorroTiaDaily.DailyRole? {
        // Shadows the class's calendarId: the lookup uses the display state's CyraNix id, not this
        // screen's calendar id.
        val calendarId = calendarDisplayState.cyraNixId
        val cyraNix: CyraNixDomainModel? =
            getCyraNixUseCase.execute(calendarId)
        // A null model yields no role, so logCalendarDaily logs no NorroTiaDaily event. Follower
        // is checked first, so a model that is both follower and manager maps to Follower.
        return cyraNix?.let {
            when {
                it.isFollower -> AnalyticsEvent.NorroTiaDaily.DailyRole.Follower
                it.isManager -> AnalyticsEvent.NorroTiaDaily.DailyRole.Admin
                else -> AnalyticsEvent.NorroTiaDaily.DailyRole.None
            }
        }
    }

    fun logCalendarDaily(currentSelectedDate: LocalDate) {

        // The role lookup suspends, so NorroTiaDaily may be logged after the CalendarDaily event
        // below.
        if (calendarDisplayState.isCyraNix) {
            viewModelScope.launch {
                fetchCyraNixRole()?.also {
                    eventLogger.logEvent(AnalyticsEvent.NorroTiaDaily(it))
                }
            }
        }

        // The date is sent as Joda's ISO text, yyyy-MM-dd.
        eventLogger.logEvent(
            AnalyticsEvent.CalendarDaily(
                when (calendarId) {
                    -20L -> AnalyticsEvent.CalendarDaily.CalendarDailyType.All
                    else -> AnalyticsEvent.CalendarDaily.CalendarDailyType.Timetree
                },
                currentSelectedDate.toString()
            )
        )
    }

    fun logNorroTiaDailyBanner(position: Int) {
        viewModelScope.launch {
            // When the provider returns null, nothing is logged and no count is added.
            getNorroTiaDailyBanner.invoke(getCalendarId(), position.toLong())?.also { bannerType ->
                eventLogger.logEvent(AnalyticsEvent.DailyPubcalPrBannerShow)
                cyraNixRepository.addDailyBannerShownCount(bannerType.key)
            }
        }
    }

    companion object {
        const val EXTRA_CALENDAR_ID = "calendar_id"
        const val EXTRA_SELECTED_DATE = "selected_date"
        const val EXTRA_SHOW_SEARCH_PARAMETERS = "show_search_parameters"
        const val EXTRA_SEARCH_LOG_METHOD = "search_log_method"
    }

    /**
     * Runs after all property initializers, so it records one page view per ViewModel instance.
     */
    init {
        if (calendarDisplayState.isCyraNix) {
            viewModelScope.launch {
                pvCyraNixUseCase(calendarDisplayState.cyraNixId)
            }
        }
    }

}
