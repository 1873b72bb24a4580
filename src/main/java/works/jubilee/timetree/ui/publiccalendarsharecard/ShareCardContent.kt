/*
 * Lays out the share-card screen as a horizontal pager that fills the area inside the given
 * padding. It holds every value and callback the screen needs. Page 0 gets the display values, the
 * event list, the event splitter and the label loader, and reports save and share as a Bitmap.
 * Page 1 gets the current settings values and reports each change through its own callback. The
 * caller supplies the PagerState, so the caller owns the page count and the current page.
 */
package works.jubilee.timetree.ui.publiccalendarsharecard

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.ui.Alignment
import kotlinx.coroutines.flow.Flow
import org.threeten.bp.LocalDate
import org.threeten.bp.YearMonth
import androidx.collection.ArrayMap
import androidx.compose.ui.text.AnnotatedString
import works.jubilee.timetree.ui.calendar.CalendarDateRange
import works.jubilee.timetree.core.datetime.DateRange
import works.jubilee.timetree.gridcalendar.model.CalendarDisplayConfig
import works.jubilee.timetree.gridcalendar.model.CalendarEvent
import works.jubilee.timetree.gridcalendar.model.StackedEventCells
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import android.graphics.Bitmap
import android.net.Uri

/**
 * All fields are read-only, so a value reaches both pages only when the owner builds a new
 * instance. For example, after onToggleOwnerName(false) the preview keeps showing the owner name
 * until the owner builds an instance with isShowingOwnerName set to false.
 */
internal class ShareCardContent(
    private val pagerState: PagerState,
    private val calendarDisplayConfig: CalendarDisplayConfig,
    private val selectedDate: LocalDate,
    private val calendarName: String?,
    private val isShowingCalendarName: Boolean,
    private val ownerName: String?,
    private val isShowingOwnerName: Boolean,
    private val coverUri: Uri?,
    private val defaultCoverUri: Uri?,
    private val backgroundColor: Int?,
    private val textColor: Int?,
    private val calendarDateLabel: String,
    private val calendarItems: List<CalendarEvent>,
    private val isShowingLogo: Boolean,
    private val onSaveButtonClick: (Bitmap) -> Unit,
    private val onShareButtonClick: (Bitmap) -> Unit,
    private val eventsSplitter: suspend (List<CalendarEvent>, YearMonth, DateRange, Int) -> StackedEventCells,
    private val loadOptionLabels: (CalendarDateRange) -> Flow<ArrayMap<LocalDate, AnnotatedString?>>,
    private val onToggleCalendarName: (Boolean) -> Unit,
    private val onToggleOwnerName: (Boolean) -> Unit,
    private val onTextColorSectionClick: () -> Unit,
    private val onCoverImageClick: (Uri?) -> Unit,
    private val onBackgroundColorSectionClick: () -> Unit,
    private val onToggleTimeTreeLogo: (Boolean) -> Unit,
) {

    /**
     * As an operator, invoke lets an instance be called like a composable function, for example
     * content(padding).
     */
    @Composable
    operator fun invoke(padding: PaddingValues) {
        // The padding is applied before fillMaxSize, so the column fills only the space left
        // inside the padding, not the full parent.
        Column(
            modifier = Modifier
                .padding(padding)
                .fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The pager reads its page count and current page from the shared pagerState, so a
            // scroll started elsewhere with the same state changes the visible page here.
            HorizontalPager(
                state = pagerState,
                pageContent = { page ->
                    // Page 0 shows the card preview, page 1 its settings.
                    when (page) {
                        // The preview page is the only page given the event data and the two
                        // Bitmap callbacks. It gets no toggle callbacks and only displays what
                        // this instance holds.
                        0 -> {
                            PreviewContent(
                                calendarDisplayConfig = calendarDisplayConfig,
                                selectedDate = selectedDate,
                                calendarName = calendarName,
                                isShowingCalendarName = isShowingCalendarName,
                                ownerName = ownerName,
                                isShowingOwnerName = isShowingOwnerName,
                                coverUri = coverUri,
                                defaultCoverUri = defaultCoverUri,
                                backgroundColor = backgroundColor,
                                textColor = textColor,
                                calendarDateLabel = calendarDateLabel,
                                calendarItems = calendarItems,
                                isShowingLogo = isShowingLogo,
                                onSaveButtonClick = onSaveButtonClick,
                                onShareButtonClick = onShareButtonClick,
                                eventsSplitter = eventsSplitter,
                                loadOptionLabels = loadOptionLabels,
                            )
                        }

                        // The settings page gets the same flags, colors and cover that the preview
                        // uses, so both pages show one state. It changes nothing itself and only
                        // reports user choices upward. Any page index other than 0 or 1 draws
                        // nothing, because the when has no else branch.
                        1 -> {
                            SettingsContent(
                                isShowingCalendarName = isShowingCalendarName,
                                isShowingOwnerName = isShowingOwnerName,
                                textColor = textColor,
                                coverUri = coverUri,
                                backgroundColor = backgroundColor,
                                isShowingLogo = isShowingLogo,
                                onToggleCalendarName = onToggleCalendarName,
                                onToggleOwnerName = onToggleOwnerName,
                                onTextColorSectionClick = onTextColorSectionClick,
                                onCoverImageClick = onCoverImageClick,
                                onBackgroundColorSectionClick = onBackgroundColorSectionClick,
                                onToggleTimeTreeLogo = onToggleTimeTreeLogo,
                            )
                        }
                    }
                },
            )
        }
    }
}
