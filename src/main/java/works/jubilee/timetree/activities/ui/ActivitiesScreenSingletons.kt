/*
 * Holds Compose lambdas that render parts of the activities screen with sample data; each is built
 * once because it lives on an object. The main lambda decodes previewJson into a
 * LatestEventActivitiesResponse and maps it through LatestActivitiesMapper, using the current
 * context, the system time zone, a date formatter that returns raw values and a color function
 * that always gives red. It wraps the result in Success as the state of the Events tab, the only
 * tab in tabStates, and passes it to ActivitiesScreenImpl with callbacks that do nothing. The
 * other lambdas show a divider, two TextWithAuthor rows, the error view and the empty view.
 */
package works.jubilee.timetree.activities.ui

import activities.response.LatestEventActivitiesResponse
import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import app.theme.AppTheme
import dateformat.AppEventDateFormat
import mediapreview.mapping.LatestActivitiesMapper
import org.threeten.bp.Instant
import org.threeten.bp.ZoneId
import com.airbnb.mvrx.Success
import works.jubilee.timetree.app.composables.BorderWidth
import works.jubilee.timetree.app.composables.HorizontalDivider
import works.jubilee.timetree.core.net.JsonBodies
import works.jubilee.timetree.data.app.calendar.MembersByCalendarId

internal object ActivitiesScreenSingletons {
  /**
   * The Int argument is ignored, so every sticky header gets the same thin divider in the theme's
   * border color.
   */
  val stickyHeaderDividerLambda: @Composable (LazyItemScope.(Int) -> Unit) =
      { _ -> HorizontalDivider(thickness = BorderWidth.Thin, color = AppTheme.colors.borderOnBackground) }

  /**
   * Stacks two TextWithAuthor rows, both labeled "album", with 1 and 4, aligned to the top and
   * start.
   */
  val albumTextPreviewLambda: @Composable (() -> Unit) = {
    Column(
      verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
      TextWithAuthor("album", 1)
      TextWithAuthor("album", 4)
    }
  }

  /**
   * Calls ShowError with no arguments, so the lambda has no state of its own.
   */
  val blankPreviewLambda: @Composable (() -> Unit) = {
    ShowError()
  }

  /**
   * The JSON is decoded on every composition of this lambda, and decodeFromString throws if
   * previewJson does not match LatestEventActivitiesResponse.
   */
  val activitiesScreenPreviewLambda: @Composable (() -> Unit) = {
    val selectedTab = ActivitiesViewModel.Tab.Events
    ActivitiesScreenImpl(
        state =
            ActivitiesViewModel.State(
                selectedTab = selectedTab,
                tabStates =
                    mapOf(
                        selectedTab to
                            Success(
                                LatestActivitiesMapper.toLatestActivities(
                                    JsonBodies.json.decodeFromString(
                                        LatestEventActivitiesResponse.serializer(), previewJson),
                                    LocalContext.current,
                                    ZoneId.systemDefault(),
                                    // Preview-only formatter that returns the raw values
                                    object : AppEventDateFormat {
                                      // Returns Instant.toString(), an ISO-8601 string, so
                                      // relative times appear unformatted.
                                      override fun formatRelativeDateTime(
                                          context: Context,
                                          dateToFormat: Instant,
                                          zoneId: ZoneId
                                      ): String = dateToFormat.toString()

                                      // Returns only startAt as decimal text, ignoring endAt and
                                      // both flags.
                                      override fun getDateTimeFormatString(
                                          context: Context,
                                          startAt: Long,
                                          endAt: Long,
                                          isAllDay: Boolean,
                                          isLunar: Boolean
                                      ): String = startAt.toString()

                                      // Like the method above, this ignores endAt and isAllDay and
                                      // returns startAt as text.
                                      override fun getEventPeriodFormatString(
                                          context: Context,
                                          startAt: Long,
                                          endAt: Long,
                                          isAllDay: Boolean
                                      ): String = startAt.toString()
                                    },
                                    { _, _, _ -> Color.Red.toArgb() }))),
                showOptionTab = setOf(ActivitiesViewModel.Tab.Album),
                calendars = emptyList(),
                membersByCalendarId = MembersByCalendarId()),
        onLoadMore = {},
        onFootprintToggled = {},
        onBackEvent = {},
        onReactionClick = { _, _, _ -> },
        onAlbumClick = {})
  }
  /**
   * Calls NoActivity to show the screen when there are no activities.
   */
  val emptyPreviewLambda: @Composable (() -> Unit) = { NoActivity() }
}
