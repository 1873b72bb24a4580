/*
 * Builds the pager's page-content lambda, which picks what to render from the page index. The
 * preview call gets the card's display data, the save and share bitmap callbacks, the events
 * splitter and the option-label loader. The settings call gets the visibility flags, colors, cover
 * URI and the toggle and section callbacks. Values used by both calls, such as
 * isShowingCalendarName, textColor, coverUri and isShowingLogo, come from the same parameters, so
 * both pages render from one state. No callback is invoked here; each one is only passed on.
 */
package works.jubilee.timetree.ui.publiccalendarsharecard

import android.graphics.Bitmap
import android.net.Uri
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import kotlinx.coroutines.flow.Flow
import org.threeten.bp.DayOfWeek
import org.threeten.bp.LocalDate
import androidx.compose.ui.text.AnnotatedString
import works.jubilee.timetree.ui.calendar.CalendarDateRange
import works.jubilee.timetree.ui.calendar.CalendarDisplayConfig
import works.jubilee.timetree.ui.calendar.CalendarItem
import works.jubilee.timetree.ui.calendar.EventCell

/**
 * All arguments are captured when the lambda is built, so changed state reaches the pages only
 * through a newly built lambda. defaultCoverUri, calendarDateLabel and eventsSplitter are used
 * only by page 0.
 */
internal fun HorizontalPagerContent(
  calendarDisplayConfig: CalendarDisplayConfig,
  selectedDate: LocalDate,
  calendarName: String,
  isShowingCalendarName: Boolean,
  ownerName: String,
  isShowingOwnerName: Boolean,
  coverUri: Uri?,
  defaultCoverUri: Uri,
  backgroundColor: Int?,
  textColor: Int?,
  calendarDateLabel: String,
  calendarItems: List<CalendarItem>,
  isShowingLogo: Boolean,
  onSaveButtonClick: (Bitmap) -> Unit,
  onShareButtonClick: (Bitmap) -> Unit,
  eventsSplitter: suspend (List<CalendarItem>, Set<DayOfWeek>, Int) -> EventCell,
  loadOptionLabels: (CalendarDateRange) -> Flow<Map<LocalDate, AnnotatedString>>,
  onToggleCalendarName: (Boolean) -> Unit,
  onToggleOwnerName: (Boolean) -> Unit,
  onTextColorSectionClick: () -> Unit,
  onCoverImageClick: (Uri?) -> Unit,
  onBackgroundColorSectionClick: () -> Unit,
  onToggleTimeTreeLogo: (Boolean) -> Unit,
): @Composable PagerScope.(Int) -> Unit = { page ->
  // Page 0 shows the card preview, page 1 its settings; other pages stay empty.
  when(page) {
    // calendarName, ownerName and calendarItems go only to this page.
    0 -> previewContent(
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
      loadOptionLabels = loadOptionLabels
    )
    // This page gets no names, dates or items, only flags, colors and callbacks.
    1 -> SettingsContent(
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
      onToggleTimeTreeLogo = onToggleTimeTreeLogo
    )
    else -> {
    }
  }
}
