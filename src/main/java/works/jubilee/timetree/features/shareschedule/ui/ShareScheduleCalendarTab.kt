/*
 * Renders the monthly calendars for the share-schedule tabs. The select-dates variant loads
 * holidays and events for the shown date range into Compose state through the two emitters. It
 * drops any event that a filter built from the selection config and local user rejects. It then
 * hands the remaining events to the monthly calendar, together with a holiday lookup used as its
 * date filter. Changing the date range restarts both loads, while the share variant only forwards
 * its arguments.
 */
package works.jubilee.timetree.features.shareschedule.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.ImmutableSet
import kotlinx.collections.immutable.persistentSetOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.collections.immutable.toImmutableSet
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import org.threeten.bp.LocalDate
import org.threeten.bp.YearMonth
import works.jubilee.timetree.ui.calendar.CalendarDateRange
import works.jubilee.timetree.core.datetime.DateRange
import works.jubilee.timetree.domain.localuser.LocalUserDomainModel
import works.jubilee.timetree.gridcalendar.model.CalendarDisplayConfig
import works.jubilee.timetree.gridcalendar.model.CalendarEvent
import works.jubilee.timetree.gridcalendar.model.StackedEventCells

@Composable
internal fun ShareScheduleSelectDatesTabMonthlyCalendar(
    calendarDateRange: CalendarDateRange,
    calendarDisplayConfig: CalendarDisplayConfig,
    shareScheduleSelectionConfig: ShareScheduleSelectionConfig,
    modifier: Modifier = Modifier,
    model: LocalUserDomainModel? = null,
    selectedDates: ImmutableSet<LocalDate> = persistentSetOf(),
    selectedEvents: ImmutableList<CalendarEvent> = emptyList<CalendarEvent>().toImmutableList(),
    eventsSplitter: suspend (List<CalendarEvent>, YearMonth, DateRange, Int) -> StackedEventCells,
    loadEvents: (CalendarDateRange) -> Flow<ImmutableList<CalendarEvent>> = { emptyFlow() },
    loadHolidays: (CalendarDateRange) -> Flow<ImmutableSet<LocalDate>> = { emptyFlow() },
    onDateToggled: ((LocalDate, Boolean) -> Unit)? = null,
) {
    // This is always an empty set and serves only as the initial holidays value, used until the
    // first emission arrives.
    val latestHolidays by rememberUpdatedState(emptySet<LocalDate>().toImmutableSet())
    val latestSelectedEvents by rememberUpdatedState(selectedEvents)
    // Collection restarts whenever calendarDateRange changes, and the previous set stays in state
    // until the new flow emits; the default loader never emits.
    val holidays by produceState(latestHolidays, key1 = calendarDateRange) {
        loadHolidays(calendarDateRange)
            .collect(HolidaysEmitter(this))
    }
    // An event is shown only when every active filter accepts it.
    val filters = remember(shareScheduleSelectionConfig, model) {
        mutableStateListOf(
            *buildList<(CalendarEvent) -> Boolean> {
                if (shareScheduleSelectionConfig.filterLabels.isNotEmpty()) add {
                    shareScheduleSelectionConfig.filterLabels.contains(it.label)
                }
                if (shareScheduleSelectionConfig.showOwnEventsOnly) add {
                    // With no local user this predicate rejects every event, so the calendar shows
                    // none.
                    model != null && it.authorId == model.id
                }
                if (shareScheduleSelectionConfig.filterAuthors.isNotEmpty()) add {
                    shareScheduleSelectionConfig.filterAuthors.contains(it.authorId)
                }
            }.toTypedArray()
        )
    }
    // The state starts from the caller's selectedEvents and switches to each list the loader emits
    // for the current range.
    val allEvents by produceState(latestSelectedEvents, key1 = calendarDateRange) {
        loadEvents(calendarDateRange).collect(EventsEmitter(this))
    }
    // Keyed on holidays, so the calendar receives a new lambda instance only when the holiday set
    // changes.
    val isSelectedHolidays = remember(holidays) {
        { date: LocalDate -> holidays.contains(date) }
    }
    // Example: with label filter {A} and own-events-only on, an event labelled A but written by
    // another author fails the second predicate and is dropped.
    val filteredEvent = remember(allEvents, shareScheduleSelectionConfig, filters) {
        allEvents.filter { event ->
            filters.all { it.invoke(event) }
        }.toImmutableList()
    }
    MonthlyEventsCalendarForShareScheduleSelectDatesTab(
        modifier = modifier,
        calendarDisplayConfig = calendarDisplayConfig,
        events = filteredEvent,
        selectedDates = selectedDates,
        calendarDateRange = calendarDateRange,
        dateFilter = isSelectedHolidays,
        eventsSplitter = eventsSplitter,
        onDateSelected = onDateToggled,
    )
}

@Composable
internal fun ShareScheduleShareTabMonthlyCalendar(
    calendarDateRange: CalendarDateRange,
    calendarDisplayConfig: CalendarDisplayConfig,
    modifier: Modifier = Modifier,
    selectedDates: ImmutableSet<LocalDate> = persistentSetOf(),
) {
    MonthlyEventsCalendarForShareScheduleShareTab(
        modifier = modifier,
        calendarDisplayConfig = calendarDisplayConfig,
        selectedDates = selectedDates,
        calendarDateRange = calendarDateRange,
    )
}
