/*
 * Draws the month grids for sharing a schedule: one composable lets the user pick dates over an
 * events calendar, and the other shows the picked dates again as marker icons on a plain grid.
 * Both count a date as active only when the display config shows out-of-month days or the date's
 * epoch month equals calendarDateRange.position. Selection state is owned by the caller: cells
 * report taps through onDateSelected, and the caller passes an updated selectedDates set back in.
 */
package works.jubilee.timetree.features.shareschedule.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.key
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.ImmutableSet
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.persistentSetOf
import org.threeten.bp.DayOfWeek
import org.threeten.bp.LocalDate
import org.threeten.bp.YearMonth
import resources.R
import app.theme.AppTheme as ThemeTokens
import works.jubilee.timetree.core.compose.pxToDp
import works.jubilee.timetree.core.compose.AppTheme
import works.jubilee.timetree.ui.calendar.CalendarDateRange
import works.jubilee.timetree.core.datetime.DateRange
import works.jubilee.timetree.core.datetime.toEpochMonth
import works.jubilee.timetree.gridcalendar.model.CalendarDisplayConfig
import works.jubilee.timetree.gridcalendar.model.CalendarEvent
import works.jubilee.timetree.gridcalendar.model.StackedEventCells
import works.jubilee.timetree.gridcalendar.ui.CalendarStyle
import works.jubilee.timetree.gridcalendar.ui.ThemedGridCalendar
import works.jubilee.timetree.monthlyevents.ui.BasicMonthlyEventsCalendar

/**
 * Select-dates tab: passes events, range, filter and splitter straight to
 * BasicMonthlyEventsCalendar and supplies a SelectableGridCell as each day's header; selectedDates
 * is only read here, never changed.
 */
@Composable
public fun MonthlyEventsCalendarForShareScheduleSelectDatesTab(
    modifier: Modifier = Modifier,
    calendarDisplayConfig: CalendarDisplayConfig,
    events: ImmutableList<CalendarEvent>,
    selectedDates: ImmutableSet<LocalDate> = persistentSetOf(),
    calendarDateRange: CalendarDateRange,
    dateFilter: ((LocalDate) -> Boolean)? = null,
    eventsSplitter: suspend (List<CalendarEvent>, YearMonth, DateRange, Int) -> StackedEventCells,
    onDateSelected: ((LocalDate, Boolean) -> Unit)? = null,
): Unit {
  // Folding enabled into selected keeps a hidden out-of-month date unhighlighted even if it is
  // still in selectedDates; for example, with showOutOfMonth false and position at January 2024's
  // epoch month, a 31 December 2023 cell is both disabled and unselected.
  BasicMonthlyEventsCalendar(
      modifier,
      { Modifier.padding(horizontal = 4.dp) },
      calendarDisplayConfig,
      events,
      calendarDateRange,
      dateFilter = dateFilter,
      verticalSpacing = 2.dp,
      eventsSplitter = eventsSplitter,
      dayHeader = { date, _, _ ->
        // Dates outside the displayed month can only be picked when the config shows them.
        val enabled = calendarDisplayConfig.showOutOfMonth ||
            calendarDateRange.position == date.toEpochMonth
        SelectableGridCell(
            modifier = Modifier.padding(horizontal = 2.dp),
            date = date,
            selected = enabled && selectedDates.contains(date),
            enabled = enabled,
            onDateSelected = onDateSelected,
        )
      },
  )
}

/**
 * Preview for January 2024 with weeks starting on Monday, out-of-month days hidden, no events and
 * a splitter that returns an empty StackedEventCells, so no data source is needed.
 */
@Preview
@Composable
public fun MonthlyEventsCalendarForShareScheduleSelectDatesTabPreview() {
  AppTheme(
      content = @Composable {
        // Inspection mode is forced on so composables that read LocalInspectionMode take their
        // preview path.
        CompositionLocalProvider(LocalInspectionMode provides true) {
          val date = LocalDate.of(2024, 1, 1)
          MonthlyEventsCalendarForShareScheduleSelectDatesTab(
              calendarDateRange = CalendarDateRange.fromNumMonths(date.toEpochMonth, DayOfWeek.MONDAY),
              calendarDisplayConfig = CalendarDisplayConfig(
                  showOutOfMonth = false,
              ),
              events = persistentListOf(),
              eventsSplitter = { _: List<CalendarEvent>, _: YearMonth, _: DateRange, _: Int ->
                StackedEventCells()
              },
          )
        }
      },
  )
}

/**
 * Share tab: a read-only grid with no events and no click handling, where each cell shows a marker
 * when its date is selected and lies in the active month by the same rule as the select-dates tab.
 */
@Composable
public fun MonthlyEventsCalendarForShareScheduleShareTab(
    modifier: Modifier = Modifier,
    calendarDisplayConfig: CalendarDisplayConfig,
    selectedDates: ImmutableSet<LocalDate> = persistentSetOf(),
    calendarDateRange: CalendarDateRange,
): Unit {
  // containerHeight arrives in pixels and is converted to dp for the top padding, which pushes the
  // cell content down by that height.
  ThemedGridCalendar(
      modifier = modifier,
      calendarDisplayConfig = calendarDisplayConfig,
      calendarDateRange = calendarDateRange,
      cellContent = { date, containerHeight, _ ->
        SelectedDatePreviewGridCell(
            modifier = Modifier.padding(
                top = containerHeight.pxToDp(),
            ),
            date = date,
            selected = (calendarDisplayConfig.showOutOfMonth ||
                calendarDateRange.position == date.toEpochMonth) &&
                selectedDates.contains(date),
        )
      },
  )
}

/**
 * Uses the same January 2024 Monday-start range as the other preview; selectedDates keeps its
 * empty default, so every cell's selected is false and no markers are drawn.
 */
@Preview
@Composable
public fun MonthlyEventsCalendarForShareScheduleShareTabPreview() {
  AppTheme(
      content = @Composable {
        CompositionLocalProvider(LocalInspectionMode provides true) {
          val date = LocalDate.of(2024, 1, 1)
          MonthlyEventsCalendarForShareScheduleShareTab(
              calendarDateRange = CalendarDateRange.fromNumMonths(date.toEpochMonth, DayOfWeek.MONDAY),
              calendarDisplayConfig = CalendarDisplayConfig(
                  showOutOfMonth = false,
              ),
          )
        }
      },
  )
}

/**
 * One day cell in a row; weight(1f) gives each cell of the row an equal share of its width. The
 * box has no content, so state shows only through its background and border.
 */
@Composable
private fun RowScope.SelectableGridCell(
    modifier: Modifier = Modifier,
    date: LocalDate,
    selected: Boolean = false,
    enabled: Boolean = true,
    onDateSelected: ((LocalDate, Boolean) -> Unit)? = null,
): Unit {
  // Keying on the date ties this cell's composition to its date when the row's dates change.
  key(date) {
    // Tap and long-press both pass the current selected value, so the callback receives the state
    // before the tap and decides the toggle itself; when enabled is false, neither fires.
    Box(
        modifier = modifier
            .weight(1f)
            .clip(RoundedCornerShape(8.dp))
            .run {
              // Only enabled, unselected cells get the filled background; disabled cells get none,
              // and selected cells show the border instead.
              when (enabled && !selected) {
                true -> background(color = ThemeTokens.colors.layer1)
                else -> this
              }
            }
            .run {
              when (selected) {
                true -> border(
                    width = 1.dp,
                    color = ThemeTokens.colors.textPrimary,
                    shape = RoundedCornerShape(8.dp),
                )
                else -> this
              }
            }
            .fillMaxHeight()
            .combinedClickable(
                enabled = enabled,
                role = Role.Tab,
                onLongClick = {
                  onDateSelected?.invoke(date, selected)
                },
                onClick = {
                  onDateSelected?.invoke(date, selected)
                },
            ),
    ) {
    }
  }
}

/**
 * Display-only cell for the share tab: a centred accent circle when selected, otherwise an empty
 * box taking its equal share of the row.
 */
@Composable
private fun RowScope.SelectedDatePreviewGridCell(
    modifier: Modifier = Modifier,
    date: LocalDate,
    selected: Boolean = false,
): Unit {
  key(date) {
    Box(
        modifier = modifier
            .weight(1f)
            .fillMaxHeight(),
        contentAlignment = Alignment.Center,
    ) {
      // The negative y offset of CalendarStyle.dayOfMonthTopMargin moves the circle up from the
      // centre by that margin.
      if (selected) {
        Icon(
            painter = painterResource(
                id = R.drawable.ic_selected_circle,
            ),
            contentDescription = null,
            modifier = Modifier
                .size(24.dp)
                .offset(
                    y = -CalendarStyle.dayOfMonthTopMargin,
                ),
            tint = ThemeTokens.colors.accent,
        )
      }
    }
  }
}
