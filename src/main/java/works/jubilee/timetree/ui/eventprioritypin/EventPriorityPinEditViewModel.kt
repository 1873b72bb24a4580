/*
 * Backs a screen for editing priority pins on a calendar that pages either by week or by month.
 * The pager uses absolute adapter positions, and the class maps them to dates by subtracting the
 * movable offset modeChangeFixPosition. changeCalendarStyle shifts that offset so the page on
 * screen stays put when the style flips. modeChangePosition and modeChangeMonthlyDate remember the
 * monthly date across a quick weekly round trip. On creation the class starts a pin clear and a
 * pin load; save logs the pin count and then syncs pins for the calendar.
 */
package works.jubilee.timetree.ui.eventprioritypin

import app.analytics.AnalyticsEvent
import app.analytics.EventLogger
import android.os.Parcel
import android.os.Parcelable
import app.calendar4.CalendarPositions
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.withState
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import javax.inject.Provider
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import mavericks.HiltMavericksViewModelFactory as HiltViewModelFactory
import mavericks.ViewModelFactory as MavericksAssistedFactory
import org.joda.time.DateTimeZone
import org.joda.time.LocalDate
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers
import works.jubilee.timetree.data.usersetting.UserSettingRepository
import works.jubilee.timetree.domain.event.CountEventPriorityPins as CountEventPriorityPinsUseCase
import works.jubilee.timetree.domain.event.ClearEventPriorityPins as DeleteEventPriorityPinsUseCase
import works.jubilee.timetree.domain.event.EventPinSynchronizer
import works.jubilee.timetree.domain.event.EventPriorityPinLoader
import works.jubilee.timetree.ui.calendar.CalendarStyle
import works.jubilee.timetree.util.TimeTreeDateUtils

/**
 * Assisted injection supplies the initial State, and all other collaborators come from the graph.
 */
class EventPriorityPinEditViewModel @AssistedInject constructor(
    @Assisted state: State,
    private val applicationScope: CoroutineScope,
    private val userSettingManager: UserSettingRepository,
    private val dateTimeZoneProvider: Provider<DateTimeZone>,
    private val appCoroutineDispatchers: AppCoroutineDispatchers,
    private val syncPriorityPinCommand: EventPinSynchronizer,
    private val loadPriorityPinAllQuery: EventPriorityPinLoader,
    private val getPriorityPinCountQuery: CountEventPriorityPinsUseCase,
    private val deletePriorityPinAllCommand: DeleteEventPriorityPinsUseCase,
    private val eventLogger: EventLogger,
) : MavericksViewModel<EventPriorityPinEditViewModel.State>(state) {

    /**
     * Mavericks creates instances through this delegated Hilt factory.
     */
    companion object : MavericksViewModelFactory<EventPriorityPinEditViewModel, State> by HiltViewModelFactory(
        EventPriorityPinEditViewModel::class.java,
        { null },
    ) {
        // Size of the pager's position space; the offset starts at its middle so paging can go
        // both ways.
        const val MAX_ADAPTER_POSITION = 50_000
    }

    // mode change info
    private var modeChangePosition = -1
    /**
     * Adapter position that maps to relative position 0: position 25_003 becomes view position 3
     * under the default 25_000.
     */
    var modeChangeFixPosition = MAX_ADAPTER_POSITION / 2
    /**
     * Selected date recorded on a monthly-to-weekly switch; with modeChangePosition at -1 it means
     * no switch is remembered.
     */
    private var modeChangeMonthlyDate: LocalDate? = null

    /**
     * The clear runs on applicationScope while the load runs through execute, so the two calls do
     * not wait on each other.
     */
    init {
        clearPriorityPinAll()
        loadPriorityPinAll()
    }

    /**
     * Relative position of the current page, the value the date utilities expect.
     */
    fun getCurrentViewPosition(): Int {
        return toViewPosition(getCurrentPosition())
    }

    /**
     * Adds the week or month index of displayDate to the offset, depending on the current style.
     */
    fun getCurrentPosition(): Int {
        val currentDisplayDate = withState(this, State::displayDate)
        return withState(this, State::calendarStyle).isWeeklyStyle.run {
            // Weekly or Monthly
            if (this) modeChangeFixPosition + TimeTreeDateUtils.getWeekPosition(
                currentDisplayDate, userSettingManager.firstDayOfWeek
            ) else modeChangeFixPosition + TimeTreeDateUtils.getMonthPosition(
                currentDisplayDate
            )
        }
    }

    /**
     * Same mapping as getCurrentPosition, for an arbitrary date.
     */
    fun getPosition(date: LocalDate): Int {
        return withState(this, State::calendarStyle).isWeeklyStyle.run {
            // Weekly or Monthly
            if (this) modeChangeFixPosition + TimeTreeDateUtils.getWeekPosition(
                date, userSettingManager.firstDayOfWeek
            ) else modeChangeFixPosition + TimeTreeDateUtils.getMonthPosition(date)
        }
    }

    @Suppress("MemberVisibilityCanBePrivate")
    fun setDisplayDate(position: Int) {
        // Drops the remembered switch once paging moves more than one page away: recorded 25_000
        // survives 25_001 but is cleared at 25_002.
        if (modeChangePosition >= 0) {
            if (abs(position - modeChangePosition) > 1) {
                modeChangePosition = -1
                modeChangeMonthlyDate = null
            }
        }
        // Converts the adapter position to a relative one, then to the week's or month's date, and
        // stores it as displayDate.
        withState(this, State::calendarStyle).isWeeklyStyle.run {
            // Weekly or Monthly
            val displayDate = if (this) TimeTreeDateUtils.getLocalDateByWeekPosition(toViewPosition(position), userSettingManager.firstDayOfWeek)
            else TimeTreeDateUtils.getLocalDateByMonthPosition(toViewPosition(position))

            setState { copy(displayDate = displayDate) }
        }
    }

    /**
     * Same conversion as setDisplayDate(Int), including the reset of the switch memory, but leaves
     * state unchanged.
     */
    fun getDate(position: Int): LocalDate {
        if (modeChangePosition >= 0) {
            if (abs(position - modeChangePosition) > 1) {
                modeChangePosition = -1
                modeChangeMonthlyDate = null
            }
        }
        return withState(this, State::calendarStyle).isWeeklyStyle.run {
            // Weekly or Monthly
            if (this) TimeTreeDateUtils.getLocalDateByWeekPosition(toViewPosition(position), userSettingManager.firstDayOfWeek)
                    else TimeTreeDateUtils.getLocalDateByMonthPosition(toViewPosition(position))
        }
    }

    @Suppress("MemberVisibilityCanBePrivate")
    fun setDisplayDate(date: LocalDate) {
        setState { copy(displayDate = date) }
    }

    /**
     * The reset button shows only when the selection differs from today in the injected time zone.
     */
    fun setSelectedDate(selectedDate: LocalDate) = setState {
        copy(
            selectedDate = selectedDate, isResetButtonVisible = selectedDate != LocalDate.now(
                dateTimeZoneProvider.get()
            )
        )
    }

    /**
     * EmptyStyle plays the monthly role here; each call flips between it and a fresh Weekly.
     */
    fun changeCalendarStyle() = withState { state ->
        // Weekly -> Monthly or Monthly -> Weekly
        val weekly = state.calendarStyle is CalendarStyle.Weekly
        val calendarStyle = if (weekly) CalendarStyle.EmptyStyle else CalendarStyle.Weekly()

        if (calendarStyle is CalendarStyle.EmptyStyle) {
            // Weekly -> Monthly
            val isSameMode = modeChangePosition == getCurrentPosition()

            // calc new fix position
            val date =
                if (isSameMode) requireNotNull(modeChangeMonthlyDate) else state.displayDate
            // In a quick round trip the remembered monthly date decides the target month;
            // requireNotNull throws if it was never recorded.
            val monthPosition = TimeTreeDateUtils.getMonthPosition(date)
            // This branch runs only when the current style is Weekly, so the cast holds.
            val weekOffset = (state.calendarStyle as CalendarStyle.Weekly).getCurrentWeekOffset(
                dateTimeZoneProvider.get(), userSettingManager.firstDayOfWeek
            )
            val weeklyPosition = TimeTreeDateUtils.getWeekPosition(
                state.displayDate, userSettingManager.firstDayOfWeek
            ) - weekOffset
            // Shifts the offset so the adapter position now on screen maps to the month page.
            modeChangeFixPosition -= monthPosition - weeklyPosition

            // Same choice of date as above, now used for the page shown after the switch.
            val displayDate =
                if (isSameMode) requireNotNull(modeChangeMonthlyDate) else state.displayDate

            // The new displayDate is the first day of that date's month.
            val info = CalendarPositions.MonthlyInfo(
                displayDate.year, displayDate.monthOfYear, userSettingManager.firstDayOfWeek
            )
            setState {
                copy(
                    calendarStyle = calendarStyle,
                    displayDate = LocalDate(info.year, info.month, 1)
                )
            }
            // A completed return to monthly ends the remembered switch.
            modeChangePosition = -1
            modeChangeMonthlyDate = null
        } else if (calendarStyle is CalendarStyle.Weekly) {
            // Monthly -> Weekly

            modeChangePosition = getCurrentPosition()
            // Remembers where and on which date the switch happened, so a return within one page
            // restores this month.
            modeChangeMonthlyDate = state.selectedDate

            // calc new fix position
            val monthPosition = TimeTreeDateUtils.getMonthPosition(state.selectedDate)
            val weekOffset =
                calendarStyle.getCurrentWeekOffset(dateTimeZoneProvider.get(), userSettingManager.firstDayOfWeek)
            val weeklyPosition = TimeTreeDateUtils.getWeekPosition(
                state.selectedDate, userSettingManager.firstDayOfWeek
            ) - weekOffset
            // Example: fix 25_000, month index 3, shifted week index 10 gives 24_993, and 24_993 +
            // 10 = 25_003 equals the old 25_000 + 3.
            modeChangeFixPosition -= weeklyPosition - monthPosition

            // Moves displayDate to the selected date's week before the style changes.
            syncDisplayDateToSelected()
            setState { copy(calendarStyle = calendarStyle) }
        }
    }

    /**
     * A second tap while a save is Loading is ignored.
     */
    fun save() = withState { state ->
        if (state.saveAsync is Loading<*>) {
            return@withState
        }

        // The count is logged before the sync, so it reflects pins as they stand at save time.
        suspend {
            val priorityPinCount = getPriorityPinCountQuery()
            eventLogger.logEvent(AnalyticsEvent.EventPinEditSave(priorityPinCount.toLong()))
            syncPriorityPinCommand(state.calendarId)
        }.execute(appCoroutineDispatchers.computation) {
            copy(saveAsync = it)
        }
    }

    private fun syncDisplayDateToSelected() = withState { state ->
        val info = CalendarPositions.MonthlyInfo(state.displayDate.year, state.displayDate.monthOfYear, userSettingManager.firstDayOfWeek)
        // Acts only when the selected day lies inside the displayed month's position range;
        // otherwise displayDate is left as is.
        val weekCode = CalendarPositions.getDayPosition(state.selectedDate)
        info.takeIf { weekCode in info.startPosition..info.endPosition }?.let {
            // Rounds down to the week start within the grid: start 100, day 117 gives 100 + 17 / 7
            // * 7 = 114.
            val weekPos = it.startPosition + (weekCode - it.startPosition) / 7 * 7
            setState { copy(displayDate = CalendarPositions.CalendarDay(weekPos).date) }
        }
    }

    /**
     * Returns at once; the deletion runs in the injected application scope, not the view model's.
     */
    fun clearPriorityPinAll() {
        applicationScope.launch {
            deletePriorityPinAllCommand()
        }
    }

    /**
     * Suspends for the count query; any positive count counts as having pins.
     */
    suspend fun hasPinnedEvents(): Boolean {
        return getPriorityPinCountQuery() > 0
    }

    /**
     * Inverse of the offset added by getCurrentPosition and getPosition.
     */
    private fun toViewPosition(position: Int): Int {
        return position - modeChangeFixPosition
    }

    /**
     * Each emission of the loader becomes the current priorityPinAsync.
     */
    private fun loadPriorityPinAll() {
        loadPriorityPinAllQuery().execute {
            copy(priorityPinAsync = it)
        }
    }

    /**
     * Lets the Hilt factory build the view model with a runtime State.
     */
    @AssistedFactory
    interface Factory : MavericksAssistedFactory<EventPriorityPinEditViewModel, State> {
        override fun create(state: State): EventPriorityPinEditViewModel
    }

    /**
     * calendarId and selectedDate have no defaults and must be given at creation.
     */
    data class State(
        val calendarStyle: CalendarStyle = CalendarStyle.EmptyStyle,
        val calendarId: Long,
        val selectedDate: LocalDate,
        val displayDate: LocalDate,
        val saveAsync: Async<Unit> = Uninitialized,
        val isResetButtonVisible: Boolean = false,
        val enableSaveButton: Boolean = false,
        val priorityPinAsync: Async<List<*>> = Uninitialized,
    ) : MavericksState {
        /**
         * Opens on the selected date in the default style.
         */
        constructor(args: Args) : this(calendarId = args.calendarId, selectedDate = args.selectedDate, displayDate = args.selectedDate)
    }

    /**
     * Passed into the screen, with its fields written and read by hand.
     */
    data class Args(
        val calendarId: Long,
        val selectedDate: LocalDate,
    ) : Parcelable {
        companion object CREATOR : Parcelable.Creator<Args> {
            /**
             * Reads in the same order writeToParcel writes: the long first, then the serialized
             * LocalDate.
             */
            override fun createFromParcel(parcel: Parcel): Args {
                return Args(
                    calendarId = parcel.readLong(), selectedDate = parcel.readSerializable() as LocalDate
                )
            }

            override fun newArray(size: Int): Array<Args?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * The write order here must match createFromParcel.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeLong(calendarId)
            dest.writeSerializable(selectedDate)
        }
    }
}
