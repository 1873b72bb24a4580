/*
 * Holds the state for choosing the background and text colors of a share card image, and loads the
 * calendar events and date labels shown in its preview. The Mavericks State is built from Args,
 * which supplies the card, the starting colors and the target. After that, loadPublicEvents is
 * called with a Context. It starts two coroutines that keep calendarItems and
 * calendarDisplayConfig in step with their upstream flows. The update methods each replace one
 * field of State. loadOptionLabels and splitEvents compute values for the view on request and
 * never write to State.
 */
package works.jubilee.timetree.ui.publiccalendarsharecard

import android.content.Context
import android.os.Parcelable
import androidx.collection.ArrayMap
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.PersistState
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import androidx.compose.ui.text.AnnotatedString
import javax.inject.Provider
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.parcelize.Parcelize
import mavericks.HiltMavericksViewModelFactory
import mavericks.ViewModelFactory
import org.threeten.bp.YearMonth
import org.threeten.bp.LocalDate
import org.threeten.bp.ZoneId
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers
import works.jubilee.timetree.ui.calendar.CalendarDateRange
import works.jubilee.timetree.core.datetime.DateRange
import works.jubilee.timetree.core.datetime.DateTimeProvider
import works.jubilee.timetree.core.datetime.toEpochMonth
import works.jubilee.timetree.core.datetime.toLocalDate
import works.jubilee.timetree.core.datetime.toMonthlyRange
import works.jubilee.timetree.data.usersetting.UserSettingRepository
import works.jubilee.timetree.domain.cyranix.model.NorroTiaShareCardDomainModel
import works.jubilee.timetree.domain.tortanor.usecase.TortaNorUseCase
import works.jubilee.timetree.gridcalendar.model.CalendarDisplayConfig
import works.jubilee.timetree.gridcalendar.model.CalendarEvent
import works.jubilee.timetree.gridcalendar.model.StackedEventCells
import works.jubilee.timetree.monthlyevents.EventSplitter
import works.jubilee.timetree.repository.calendar.CalendarMonthlyEvent
import works.jubilee.timetree.ui.calendar.LunarDateFormatter
import works.jubilee.timetree.ui.home.toCalendarItem

/**
 * Hilt injects every dependency except initialState, which comes in through Factory.create.
 */
class ScheduleImageColorSelectViewModel @AssistedInject constructor(
    @Assisted initialState: ScheduleImageColorSelectViewModel.State,
    private val flowOfficialEventsUseCase: TortaNorUseCase,
    private val systemDefaultZoneId: Provider<ZoneId>,
    private val userSettingManager: UserSettingRepository,
    private val appCoroutineDispatchers: AppCoroutineDispatchers,
    private val optionLabelBuilder: LunarDateFormatter,
    private val currentTimeProvider: DateTimeProvider,
    private val eventCellSplitter: EventSplitter,
) : MavericksViewModel<ScheduleImageColorSelectViewModel.State>(initialState) {

    @AssistedFactory
    interface Factory : ViewModelFactory<ScheduleImageColorSelectViewModel, State> {
        override fun create(state: State): ScheduleImageColorSelectViewModel
    }

    companion object : MavericksViewModelFactory<ScheduleImageColorSelectViewModel, State> by (HiltMavericksViewModelFactory(
        ScheduleImageColorSelectViewModel::class.java,
    ) { null })

    @Parcelize
    data class Args(
        val norroTiaShareCard: NorroTiaShareCardDomainModel,
        val backgroundColor: Int? = null,
        val textColor: Int? = null,
        val target: ShareCardColorTarget,
    ) : Parcelable

    data class State(
        val norroTiaShareCard: NorroTiaShareCardDomainModel,
        val recommendedColors: List<Int> = emptyList(),
        val backgroundColor: Int? = null,
        val textColor: Int? = null,
        val calendarItems: List<CalendarEvent> = emptyList(),
        val target: ShareCardColorTarget,
        @PersistState val calendarDisplayConfig: CalendarDisplayConfig? = null,
    ) : MavericksState {

        /**
         * Mavericks uses this constructor to build the initial State from Args. The fields that
         * Args lacks keep their defaults.
         */
        constructor(
            args: Args,
        ) : this(
            norroTiaShareCard = args.norroTiaShareCard,
            backgroundColor = args.backgroundColor,
            textColor = args.textColor,
            target = args.target,
        )
    }

    /**
     * Returns a cold flow that emits one map when collected, with one label for each day in
     * daysRange, built on the computation dispatcher. The same dateLabels array and StringBuilder
     * are passed to every formatter call in the loop. An empty range emits an empty map.
     */
    fun loadOptionLabels(calendarDateRange: CalendarDateRange): Flow<ArrayMap<LocalDate, AnnotatedString>> =
        flow {
            emit(
                withContext(
                    appCoroutineDispatchers.computation,
                ) {
                    val dateLabels = IntArray(3)
                    val sb = StringBuilder(20)
                    val labels = ArrayMap<LocalDate, AnnotatedString>()

                    for (localDate in calendarDateRange.daysRange) {
                        labels.put(localDate, optionLabelBuilder.invoke(localDate, dateLabels, sb))
                    }

                    labels
                },
            )
        }

    fun loadPublicEvents(context: Context) {
        viewModelScope.launch {
            val zoneId = systemDefaultZoneId.get()
            val now = currentTimeProvider.get()
            // Takes the current instant in the system zone and turns it into an epoch month index.
            val month = now.toLocalDate(systemDefaultZoneId.get()).toEpochMonth
            // A day in the middle of the current month, used to resolve its displayed range
            val anchorDay = LocalDate.ofEpochDay(0).plusMonths(month.toLong()).plusDays(15)
            // The range is computed from the anchor day and the user's first day of the week. For
            // example, month 0 gives an anchor of 1970-01-16.
            val monthlyRange = anchorDay.toEpochDay().toMonthlyRange(
                systemDefaultZoneId.get(),
                userSettingManager.getFirstDayOfWeek()
            )
            // Reads the card id once. This collection keeps using it even if State changes later.
            val cyraNixId = awaitState().norroTiaShareCard.cyraNixId
            // Each emission of monthly events is flattened into calendar items bounded by
            // monthlyRange.first and monthlyRange.last, then sorted. Because collection uses
            // collectLatest, a new emission cancels any handling still in progress for the
            // previous one.
            flowOfficialEventsUseCase.executeMonthly(cyraNixId, month.toLong())
                .map { calendarLatestEvents ->
                    calendarLatestEvents.flatMap {
                        CalendarMonthlyEvent.createCalendarItems(
                            context,
                            cyraNixId,
                            it,
                            monthlyRange.first,
                            monthlyRange.last
                        ) { it.toCalendarItem(zoneId) }
                    }.sortedWith(CalendarEvent.comparator)
                }
                .collectLatest { calendarItems ->
                    setState { copy(calendarItems = calendarItems) }
                }
        }
        // Runs alongside the events coroutine. Each user setting emission is turned into a display
        // config and stored in State.
        viewModelScope.launch {
            userSettingManager.userSettingFlow.collectLatest {
                val calendarDisplayConfig = with(CalendarDisplayConfig) { it.toCalendarDisplayConfig() }
                setState { copy(calendarDisplayConfig = calendarDisplayConfig) }
            }
        }
    }

    /**
     * Delegates to the event splitter with null as its fourth argument. The result depends only on
     * the arguments given here, not on State.
     */
    suspend fun splitEvents(
        events: List<CalendarEvent>, position: YearMonth, dateRange: DateRange, maxStack: Int
    ): StackedEventCells {
        return eventCellSplitter(events, position, dateRange, null, maxStack)
    }

    /**
     * Replaces only the background color and leaves the other fields as they are.
     */
    fun updateBackgroundColor(color: Int) {
        setState { copy(backgroundColor = color) }
    }


    /**
     * Replaces the whole recommended list rather than merging it with the existing one.
     */
    fun updateRecommendedColorList(colors: List<Int>) {
        setState { copy(recommendedColors = colors) }
    }

    /**
     * Replaces only the text color, just as updateBackgroundColor does for the background.
     */
    fun updateTextColor(color: Int) {
        setState { copy(textColor = color) }
    }
}
