/*
 * Holds the editable settings of a share card for one item, identified by cyraNixId, and exposes
 * them to the UI as Mavericks state. On creation it loads the domain model, then lays any saved
 * card settings over it, then keeps calendarDisplayConfig in step with the user settings flow. It
 * also stamps the selected date from the injected clock and derives a date label from it. Each
 * editing method changes one visual field plus the matching logParam field, and a logParam
 * subscription logs an analytics event for each new value. getShareCard snapshots the state that
 * save persists, and the remaining methods feed the calendar grid.
 */
package works.jubilee.timetree.ui.publiccalendarsharecard

import app.analytics.AnalyticsEvent
import app.analytics.EventLogger
import android.content.Context
import android.net.Uri
import android.os.Parcelable
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.PersistState
import com.airbnb.mvrx.withState
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import androidx.compose.ui.text.AnnotatedString
import javax.inject.Provider
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.parcelize.Parcelize
import mavericks.ViewModelFactory as MavericksAssistedViewModelFactory
import mavericks.hiltMavericksViewModelFactory
import org.threeten.bp.YearMonth
import org.threeten.bp.DayOfWeek
import org.threeten.bp.Instant
import org.threeten.bp.LocalDate
import org.threeten.bp.ZoneId
import org.threeten.bp.ZoneOffset
import androidx.collection.ArrayMap
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers
import works.jubilee.timetree.ui.calendar.CalendarDateRange
import works.jubilee.timetree.core.datetime.DateRange
import works.jubilee.timetree.core.datetime.DateSkeleton
import works.jubilee.timetree.core.datetime.EventDateFormatter
import works.jubilee.timetree.core.datetime.DateTimeProvider
import works.jubilee.timetree.core.datetime.millisInUTC
import works.jubilee.timetree.core.datetime.toEpochMonth
import works.jubilee.timetree.core.datetime.toLocalDate
import works.jubilee.timetree.core.datetime.toMonthlyRange
import works.jubilee.timetree.core.locale.LocaleManager
import works.jubilee.timetree.data.usersetting.UserSettingRepository
import works.jubilee.timetree.domain.cyranix.model.CyraNixDomainModel
import works.jubilee.timetree.domain.cyranix.model.NorroTiaShareCardDomainModel
import works.jubilee.timetree.domain.cyranix.usecase.GetCyraNixUseCase
import works.jubilee.timetree.domain.cyranix.usecase.ShareCardUseCase
import works.jubilee.timetree.domain.tortanor.usecase.TortaNorUseCase
import works.jubilee.timetree.gridcalendar.model.CalendarDisplayConfig
import works.jubilee.timetree.gridcalendar.model.CalendarEvent
import works.jubilee.timetree.gridcalendar.model.StackedEventCells
import works.jubilee.timetree.model.LocalUser
import works.jubilee.timetree.monthlyevents.EventSplitter
import works.jubilee.timetree.repository.localuser.LocalUserRepositoryImpl
import works.jubilee.timetree.ui.calendar.LunarDateFormatter
import works.jubilee.timetree.util.TimeTreeDateUtils

/**
 * Built only through the assisted Factory, so the initial State comes from Mavericks while every
 * other dependency is injected; localUserRepository is not kept as a field because it is read once
 * in init.
 */
class NorroTiaShareCardViewModel @AssistedInject constructor(
    @Assisted initialState: NorroTiaShareCardViewModel.State,
    private val getCyraNixUseCase: GetCyraNixUseCase,
    private val flowOfficialEventsUseCase: TortaNorUseCase,
    private val userSettingManager: UserSettingRepository,
    private val systemDefaultZoneId: Provider<ZoneId>,
    private val currentTimeProvider: DateTimeProvider,
    private val dateTimeFormatter: EventDateFormatter,
    private val localeManager: LocaleManager,
    localUserRepository: LocalUserRepositoryImpl,
    private val manageShareCardSettings: ShareCardUseCase,
    private val appCoroutineDispatchers: AppCoroutineDispatchers,
    private val eventCellSplitter: EventSplitter,
    internal val optionLabelBuilder: LunarDateFormatter,
    private val eventLogger: EventLogger,
) : MavericksViewModel<NorroTiaShareCardViewModel.State>(initialState) {

    /**
     * Screen argument; Mavericks builds the initial State from it through the State secondary
     * constructor.
     */
    @Parcelize
    data class Args(
        val cyraNixId: Long,
    ) : Parcelable

    /**
     * Hilt assisted factory that the companion's hiltMavericksViewModelFactory uses to pass the
     * initial state into the constructor.
     */
    @AssistedFactory
    interface Factory : MavericksAssistedViewModelFactory<NorroTiaShareCardViewModel, State> {
        override fun create(state: State): NorroTiaShareCardViewModel
    }

    companion object : MavericksViewModelFactory<NorroTiaShareCardViewModel, State> by hiltMavericksViewModelFactory()

    /**
     * selectedDate and firstDayOfWeek have placeholder defaults that init overwrites, and only
     * calendarDisplayConfig is marked for saving across process restoration.
     */
    data class State(
        val cyraNixId: Long,
        val cyraNixDomainModel: CyraNixDomainModel? = null,
        val calendarItems: List<CalendarEvent> = emptyList(),
        val coverUri: Uri? = null,
        val backgroundColor: Int? = null,
        val textColor: Int? = null,
        val showCalendarName: Boolean = true,
        val calendarName: String = "",
        val showOwnerName: Boolean = false,
        val ownerName: String = "",
        val calendarDateLabel: String = "",
        val color: Int = 0,
        val showTimeTreeLogo: Boolean = true,
        val shareMessage: String? = null,
        val selectedDate: LocalDate = LocalDate.now(),
        val firstDayOfWeek: DayOfWeek = DayOfWeek.values().first(),
        val logParam: LogParam? = null,
        @PersistState val calendarDisplayConfig: CalendarDisplayConfig? = null,
    ) : MavericksState {
        constructor(args: Args) : this(cyraNixId = args.cyraNixId)
    }

    /**
     * Mirrors the visible settings for analytics; colors are six-digit uppercase hex strings as
     * produced by convertToHexColor.
     */
    data class LogParam(
        val calendarName: Boolean = true,
        val adminName: Boolean = false,
        val textColor: String = "FFFFFF",
        val headerImage: Boolean = false,
        val backgroundColor: String = "2ECC87",
        val calendarStyle: AnalyticsEvent.ShareImageSettingUpdateOk.ShareImageSettingUpdateOkCalendarStyle =
            AnalyticsEvent.ShareImageSettingUpdateOk.ShareImageSettingUpdateOkCalendarStyle.Light,
        val timetreeLogo: Boolean = true,
    )

    init {
        /**
         * Reads cyraNixId synchronously, since the coroutine below needs it before any state
         * update.
         */
        val cyraNixId = withState(this) { it.cyraNixId }

        /**
         * The three loading steps run in order in one coroutine, so saved settings always land
         * after the base model and can override its coverUri.
         */
        viewModelScope.launch {
            val cyraNixModel = getCyraNixUseCase.execute(cyraNixId)
            // coverUri stays null when the model has no cover URL.
            setState {
                copy(
                    cyraNixDomainModel = cyraNixModel,
                    coverUri = cyraNixModel?.coverUrl?.let { Uri.parse(it) },
                    shareMessage = "${cyraNixModel?.url}\n\n",
                )
            }
            // A null result means nothing was saved for this id, so the defaults and the cover
            // from the model remain.
            val shareCardDomainModel = manageShareCardSettings.getShareCardDomainModel(cyraNixId)
            if (shareCardDomainModel != null) {
                setState {
                    copy(
                        coverUri = shareCardDomainModel.coverUri,
                        backgroundColor = shareCardDomainModel.backgroundColor,
                        textColor = shareCardDomainModel.textColor,
                        showCalendarName = shareCardDomainModel.isShowingCalendarName,
                        showOwnerName = shareCardDomainModel.isShowingOwnerName,
                        showTimeTreeLogo = shareCardDomainModel.isShowingLogo,
                    )
                }
            }
            // collectLatest suspends for as long as the settings flow is active, so it must stay
            // the last step in this coroutine or later steps would never run.
            userSettingManager.userSettingFlow.collectLatest { userSetting ->
                setState {
                    copy(
                        calendarDisplayConfig = with(CalendarDisplayConfig) { userSetting.toCalendarDisplayConfig() },
                    )
                }
            }
        }
        /**
         * Replaces the LocalDate.now() default with the date from the injected clock in the system
         * zone.
         */
        setState { withSelectedDate() }
        /**
         * Fires for the current value and each later change, so calendarDateLabel always matches
         * selectedDate.
         */
        onEach(State::selectedDate) { selectedDate ->
            setState {
                copy(
                    calendarDateLabel = formatDateRangeLabel(selectedDate),
                )
            }
        }
        /**
         * logParam starts null, so nothing is logged until the first edit through one of the
         * update methods.
         */
        onEach(State::logParam) { logParam ->
            if (logParam != null) {
                logShareCardEvent(logParam)
            }
        }
        /**
         * The owner name is read once here; later changes to the local user do not reach the
         * state.
         */
        localUserRepository.user?.let {
            setState { withUserName(it) }
        }
    }

    /**
     * Masking drops the alpha byte, so the result is always six digits even for negative ints,
     * e.g. 0xFF112233 becomes "112233".
     */
    private fun convertToHexColor(value: Int): String {
        return "%06X".format(0xFFFFFF and value)
    }

    /**
     * Turns the selected date into UTC millis, then into a week position and back into millis
     * using the user's first day of week, and reads that instant as a UTC date to get the start of
     * the label.
     */
    private fun formatDateRangeLabel(selectedDate: LocalDate): String {
        val firstDayOfWeek = userSettingManager.firstDayOfWeek
        val startDate = Instant.ofEpochMilli(
            TimeTreeDateUtils.getTimeInMillisByWeekPosition(
                TimeTreeDateUtils.getWeekPosition(selectedDate.millisInUTC, firstDayOfWeek), firstDayOfWeek,
            ),
        ).toLocalDate(ZoneOffset.UTC)

        val startDateString = dateTimeFormatter.format(
            startDate,
            localeManager.currentLocale,
            DateSkeleton.DATE_WITHOUT_YEAR_SHORT_SKELETON,
        )
        // Adding 14 days makes the label span 15 calendar days inclusive, e.g. a start of the 3rd
        // gives an end of the 17th.
        val endDate = startDate.plusDays(14)
        val endDateString = dateTimeFormatter.format(
            endDate,
            localeManager.currentLocale,
            DateSkeleton.DATE_WITHOUT_YEAR_SHORT_SKELETON,
        )

        // Both ends use the same short format without a year in the current locale, joined by " ~
        // ".
        return "$startDateString ~ $endDateString"
    }

    /**
     * Copies each LogParam field one-to-one into the analytics event.
     */
    private fun logShareCardEvent(logParam: LogParam) {
        eventLogger.logEvent(
            AnalyticsEvent.ShareImageSettingUpdateOk(
                calendarName = logParam.calendarName,
                adminName = logParam.adminName,
                textColor = logParam.textColor,
                headerImage = logParam.headerImage,
                backgroundColor = logParam.backgroundColor,
                calendarStyle = logParam.calendarStyle,
                timetreeLogo = logParam.timetreeLogo,
            ),
        )
    }

    /**
     * An empty string clears the cover instead of parsing an empty Uri.
     */
    fun updateCoverUrl(url: String) {
        val coverUri = if (url.isNotEmpty()) {
            Uri.parse(url)
        } else {
            null
        }
        // When logParam is still null, a fresh LogParam with defaults is built, so earlier edits
        // stay in an existing one but a first edit starts from the defaults.
        withState { state ->
            setState {
                copy(
                    coverUri = coverUri,
                    logParam = state.logParam?.copy(headerImage = coverUri != null) ?: LogParam(headerImage = coverUri != null),
                )
            }
        }
    }

    /**
     * The state keeps the full Int including alpha, while the log gets only the masked six-digit
     * hex.
     */
    fun updateTextColor(color: Int) {
        withState { state ->
            setState {
                copy(
                    textColor = color,
                    logParam = state.logParam?.copy(textColor = convertToHexColor(color))
                        ?: LogParam(textColor = convertToHexColor(color)),
                )
            }
        }
    }

    /**
     * Same merge pattern as updateTextColor, applied to the background color.
     */
    fun updateBackgroundColor(color: Int) {
        withState { state ->
            setState {
                copy(
                    backgroundColor = color,
                    logParam = state.logParam?.copy(backgroundColor = convertToHexColor(color))
                        ?: LogParam(backgroundColor = convertToHexColor(color)),
                )
            }
        }
    }

    /**
     * Each toggle method updates one display flag and the matching LogParam field, which triggers
     * a log event through the subscription in init.
     */
    fun showCalendarName(showCalendarName: Boolean) {
        withState { state ->
            setState {
                copy(
                    showCalendarName = showCalendarName,
                    logParam = state.logParam?.copy(calendarName = showCalendarName)
                        ?: LogParam(calendarName = showCalendarName),
                )
            }
        }
    }

    fun showOwnerName(showOwnerName: Boolean) {
        withState { state ->
            setState {
                copy(
                    showOwnerName = showOwnerName,
                    logParam = state.logParam?.copy(adminName = showOwnerName)
                        ?: LogParam(adminName = showOwnerName),
                )
            }
        }
    }

    fun showTimeTreeLogo(showTimeTreeLogo: Boolean) {
        withState { state ->
            setState {
                copy(
                    showTimeTreeLogo = showTimeTreeLogo,
                    logParam = state.logParam?.copy(timetreeLogo = showTimeTreeLogo)
                        ?: LogParam(timetreeLogo = showTimeTreeLogo),
                )
            }
        }
    }

    /**
     * Copies only the display name of the local user into ownerName.
     */
    private fun State.withUserName(localUser: LocalUser): State {
        return copy(
            ownerName = localUser.name,
        )
    }

    /**
     * Reads the clock and zone at call time, and takes firstDayOfWeek from the current user
     * setting.
     */
    private fun State.withSelectedDate(): State = copy(
        selectedDate = currentTimeProvider.get()
            .toLocalDate(systemDefaultZoneId.get()),
        firstDayOfWeek = userSettingManager.firstDayOfWeek,
    )

    /**
     * awaitState waits for queued state updates, so the snapshot includes edits made just before
     * the call.
     */
    suspend fun getShareCard(): NorroTiaShareCardDomainModel {
        val state = awaitState()
        return NorroTiaShareCardDomainModel(
            cyraNixId = state.cyraNixId,
            calendarName = state.cyraNixDomainModel?.name ?: "",
            isShowingCalendarName = state.showCalendarName,
            ownerName = state.ownerName,
            isShowingOwnerName = state.showOwnerName,
            coverUri = state.coverUri,
            backgroundColor = state.backgroundColor,
            textColor = state.textColor,
            calendarDateLabel = state.calendarDateLabel,
            firstDayOfWeek = state.firstDayOfWeek,
            isShowingLogo = state.showTimeTreeLogo,
        )
    }

    /**
     * Suspends until the events flow completes or the caller is cancelled, replacing calendarItems
     * on each emission.
     */
    suspend fun loadOfficialEvents(context: Context) {
        val state = awaitState()
        val zone = systemDefaultZoneId.get()
        // The zone is read once and reused for the current month and the item flow, but the
        // monthly range reads it again.
        val currentMonth =
            currentTimeProvider.get().toLocalDate(zone).toEpochMonth
        // Middle of the current month, used to build the monthly range around it
        val currentMonthTime =
            LocalDate.ofEpochDay(0).plusMonths(currentMonth.toLong()).plusDays(15).toEpochDay()
        // For currentMonth = 2 the line above yields 1970-03-16, epoch day 74, which is passed on
        // with the zone and first day of week to get the grid range.
        val monthlyRange =
            currentMonthTime.toMonthlyRange(systemDefaultZoneId.get(), userSettingManager.firstDayOfWeek)

        // flowOn moves the mapping of event models onto the computation dispatcher, while setState
        // runs where collection happens, and collectLatest drops a mapping still in progress when
        // newer events arrive.
        flowOfficialEventsUseCase.executeMonthly(state.cyraNixId, currentMonth.toLong())
            .let { eventModels ->
                CalendarItemFlow(eventModels, context, state, monthlyRange, zone).flowOn(appCoroutineDispatchers.computation)
            }.collectLatest { eventTypeModel ->
                setState { copy(calendarItems = eventTypeModel) }
            }
    }

    /**
     * Delegates to the injected splitter with null as its fourth argument, limiting stacked rows
     * to maxStack.
     */
    suspend fun splitEvents(
        events: List<CalendarEvent>,
        position: YearMonth,
        dateRange: DateRange,
        maxStack: Int,
    ): StackedEventCells {
        return eventCellSplitter.invoke(events, position, dateRange, null, maxStack)
    }

    /**
     * Cold flow: each collection builds the map again on the computation dispatcher and emits it
     * once.
     */
    fun loadOptionLabels(calendarDateRange: CalendarDateRange): Flow<ArrayMap<LocalDate, AnnotatedString>> {
        return flow {
            emit(
                withContext(appCoroutineDispatchers.computation) {
                    DayLabelMapBuilder(calendarDateRange, this@NorroTiaShareCardViewModel).build()
                },
            )
        }
    }

    /**
     * Runs in viewModelScope, so it is cancelled if the view model is cleared before the write
     * finishes.
     */
    fun save() {
        viewModelScope.launch {
            manageShareCardSettings.setShareCardDomainModel(getShareCard())
        }
    }
}
