/*
 * Frames one month's shareable calendar card in a padded, rounded box and reports a bitmap
 * provider for that card to the caller, keyed by yearMonth. The callback runs inside the box's
 * content lambda during composition, so the caller may receive it again for the same yearMonth on
 * each recomposition and should treat later calls as replacements.
 */
package works.jubilee.timetree.features.shareschedule.ui

import android.graphics.Bitmap
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import kotlinx.collections.immutable.ImmutableSet
import org.threeten.bp.LocalDate
import org.threeten.bp.YearMonth
import works.jubilee.timetree.app.composables.screenShotableComposable
import works.jubilee.timetree.ui.calendar.CalendarDateRange
import works.jubilee.timetree.gridcalendar.model.CalendarDisplayConfig

/**
 * Takes the same data as ShareCalendarLogoContent plus a callback that receives the month and its
 * screenshot provider.
 */
@Composable
internal fun ScreenshotableMonthlyCalendarContent(
    selectedDatesByYearMonths: Map<YearMonth, ImmutableSet<LocalDate>>,
    yearMonth: YearMonth,
    displayedDate: YearMonth,
    calendarDateRange: CalendarDateRange,
    calendarDisplayConfig: CalendarDisplayConfig,
    onScreenshotProvider: (yearMonth: YearMonth, provider: () -> Bitmap) -> Unit,
) {
    // Side padding and the 24dp clip shape the card as it appears on screen.
    Box(
        modifier = Modifier
            .padding(horizontal = 16.dp)
            .clip(RoundedCornerShape(24.dp))
            .wrapContentHeight(),
        contentAlignment = Alignment.TopStart,
    ) {
        // Hands out a provider that captures this month's calendar as a bitmap
        onScreenshotProvider(
            yearMonth,
            screenShotableComposable(
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(max = 520.dp)
                    .wrapContentHeight(),
            ) {
                // Arguments are passed by position, so their order must match
                // ShareCalendarLogoContent's parameters; yearMonth and displayedDate share a type,
                // so swapping them would still compile.
                ShareCalendarLogoContent(
                    selectedDatesByYearMonths,
                    yearMonth,
                    displayedDate,
                    calendarDateRange,
                    calendarDisplayConfig,
                )
            },
        )
    }
}
