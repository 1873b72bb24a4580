/*
 * Builds a month card: a logo on an accent background, above a rounded surface holding a localized
 * year-and-month header and the month grid. The month's selected dates come from the map entry for
 * yearMonth. The header text is formatted with the current composition's helpers and locale. The
 * grid receives the caller's date range and display config unchanged.
 */
package works.jubilee.timetree.features.shareschedule.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.resources3.DrawableIds
import app.resources5.Styles
import app.theme.AppTheme
import kotlinx.collections.immutable.ImmutableSet
import kotlinx.collections.immutable.toImmutableSet
import org.threeten.bp.LocalDate
import org.threeten.bp.YearMonth
import works.jubilee.timetree.core.compose.LocalComposeHelpers
import works.jubilee.timetree.core.compose.ThemedWith
import works.jubilee.timetree.ui.calendar.CalendarDateRange
import works.jubilee.timetree.core.datetime.DateSkeleton
import works.jubilee.timetree.core.datetime.atStartOfMonth
import works.jubilee.timetree.gridcalendar.model.CalendarDisplayConfig

/**
 * yearMonth chooses both the header label and which set of selected dates is shown.
 * calendarDateRange and calendarDisplayConfig go only to the grid.
 */
@Composable
internal fun ShareCalendarLogoContent(
    selectedDatesByYearMonths: Map<YearMonth, ImmutableSet<LocalDate>>,
    yearMonth: YearMonth,
    displayedDate: YearMonth,
    calendarDateRange: CalendarDateRange,
    calendarDisplayConfig: CalendarDisplayConfig,
) {
    // There is no top padding because the logo's own 16dp vertical padding spaces it from the
    // card's top edge.
    Column(
        modifier = Modifier
            .background(color = AppTheme.colors.accent)
            .padding(bottom = 8.dp)
            .padding(horizontal = 8.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The logo is drawn with a null content description and tinted with the inverse text color
        // so it contrasts with the accent background.
        Image(
            modifier = Modifier
                .padding(vertical = 16.dp)
                .align(Alignment.CenterHorizontally),
            painter = painterResource(id = DrawableIds.ic_logo_timetree),
            contentDescription = null,
            colorFilter = ColorFilter.tint(AppTheme.colors.textPrimaryInverse),
        )
        Column(
            modifier = Modifier
                .clip(RoundedCornerShape(16.dp))
                .background(AppTheme.colors.surface),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // getValue throws if the map has no key for yearMonth, so callers need an entry, even
            // an empty set, for every month they render.
            val selectedDatesForYearMonth = selectedDatesByYearMonths.getValue(yearMonth)
            val helpers = LocalComposeHelpers.current
            // The locale comes from the same composition-local helpers used for formatting.
            val locale = LocalComposeHelpers.current.currentLocale()
            // The label is yearMonth's first day shown as year and month name in the current
            // locale. It is recomputed only when displayedDate or yearMonth changes.
            val formattedDate = remember(displayedDate, yearMonth) {
                helpers.formatDate(
                    date = yearMonth.atStartOfMonth(),
                    skeleton = DateSkeleton.YEAR_MONTH_NAME_SKELETON,
                    forLocale = locale,
                )
            }
            // The header is rendered under the calendar theme overlay. DisplayedDateSurface
            // returns a composable that is invoked immediately inside that theme.
            ThemedWith(themeRes = Styles.ThemeOverlay_New_Calendar) {
                DisplayedDateSurface(formattedDate).invoke()
            }
            // Only this month's selected dates reach the grid, which fills the rounded surface.
            ShareScheduleShareTabMonthlyCalendar(
                calendarDateRange = calendarDateRange,
                calendarDisplayConfig = calendarDisplayConfig,
                modifier = Modifier.fillMaxSize(),
                selectedDates = selectedDatesForYearMonth.toImmutableSet(),
            )
        }
    }
}
