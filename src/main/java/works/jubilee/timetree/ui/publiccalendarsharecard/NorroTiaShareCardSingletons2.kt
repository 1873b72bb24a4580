/*
 * Keeps composable lambdas as properties of one object, so each lambda is built once when the
 * object initializes and then shared by every caller. The last one renders the share card screen
 * with fixed sample data and empty callbacks.
 */
package works.jubilee.timetree.ui.publiccalendarsharecard

import android.net.Uri
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import org.threeten.bp.LocalDate
import works.jubilee.timetree.app.composables.TabRowSegmentItem
import works.jubilee.timetree.gridcalendar.model.StackedEventCells

public object NorroTiaShareCardSingletons2 {
  /**
   * The content description gives screen readers a label for the arrow, and the auto-mirrored
   * vector flips in right-to-left layouts.
   */
  internal val backIcon: @Composable () -> Unit = {
    Icon(
      imageVector = Icons.AutoMirrored.Filled.ArrowBack,
      contentDescription = "Back",
    )
  }

  // The toolbar shows no actions.
  internal val toolbarActions: @Composable RowScope.() -> Unit = {
  }

  /**
   * The Int argument is ignored, so every segment gets the same 28dp horizontal padding and
   * differs only by its title.
   */
  internal val tabRowItem: @Composable (Int, String) -> Unit = { _, title ->
    TabRowSegmentItem(
      title = title,
      contentPadding = PaddingValues(horizontal = 28.dp),
    )
  }

  /**
   * The calendar and cycle chart are null, the owner icon is an empty Uri and the event list is
   * empty. layoutEvents ignores its four arguments and returns an empty StackedEventCells, so the
   * screen draws without loaded data.
   */
  internal val screenPreview: @Composable () -> Unit = {
    NorroTiaShareCardScreen(
      calendar = null,
      currentMonth = LocalDate.now(),
      calendarName = "Calendar Name",
      isPaymentRequired = true,
      ownerName = "Owner Name",
      isOwnerPremium = true,
      ownerIconFile = Uri.EMPTY,
      chartEventsOnCycle = null,
      chartEventsOnDayOfWeek = 0,
      isSharing = true,
      periodText = "1月1日~1月14日",
      events = emptyList(),
      onClickBack = {
      },
      onClickPrev = {
      },
      onClickNext = {
      },
      onClickToday = {
      },
      onClickDate = {
      },
      onClickEvent = {
      },
      onClickEventPrevious = {
      },
      onClickEventNext = {
      },
      onLayoutCalendarYearMonth = {
      },
      onLayoutEventsDateRange = {
      },
      layoutEvents = { _, _, _, _ ->
        StackedEventCells()
      },
    )
  }
}
