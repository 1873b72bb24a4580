/*
 * Shows a calendar search-results screen: a toolbar with a back button and a centred two-line
 * title, above a tab view pinned to the calendar tab in monthly mode. The public screen reads the
 * view model's state, formats its displayed date and hands only plain values to the private
 * content composable, so the preview can render the content without a view model. An optional view
 * provider is wrapped so that the tab view's nullable view type must be non-null before it reaches
 * the provider.
 */
package works.jubilee.timetree.features.home.ui

import android.content.Context
import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.ContentAlpha
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.airbnb.mvrx.compose.collectAsState
import app.resources4.StringResources
import app.theme.AppTextStyles.Companion.asPrimary
import app.theme.AppTheme as ThemeTokens
import works.jubilee.timetree.core.compose.AppTheme
import works.jubilee.timetree.core.compose.ScreenTheme
import works.jubilee.timetree.core.compose.ThemeVariant
import works.jubilee.timetree.core.composables.ContentWithToolbar
import works.jubilee.timetree.data.state.CalendarViewType
import works.jubilee.timetree.features.home.composables.TabView
import works.jubilee.timetree.features.home.presentation.HomeScreenViewModel

@Composable
public fun CalendarSearchResultsScreen(
  viewProvider: ((Context, HomeTab, CalendarViewType) -> View)? = null,
  viewModel: HomeScreenViewModel,
  onBackClick: () -> Unit = {},
  displayDateFormatter: (org.threeten.bp.LocalDate) -> String,
): Unit {
  // Subscribes to the view model's state; each new state recomposes this function and re-runs the
  // formatter on the displayed date.
  val state by viewModel.collectAsState()
  ScreenTheme(themeVariant = ThemeVariant.Normal) {
    // Formatting happens here, so the content composable only ever sees a finished string.
    CalendarSearchResultsContent(viewProvider, onBackClick, displayDateFormatter(state.displayedDate))
  }
}

@Composable
private fun CalendarSearchResultsContent(
  viewProvider: ((Context, HomeTab, CalendarViewType) -> View)? = null,
  onBackClick: () -> Unit = {},
  displayedDate: String,
): Unit {
  ContentWithToolbar(
    navigationContent = {
      IconButton(onClick = onBackClick) {
        Icon(imageVector = Icons.Default.ArrowBack, contentDescription = null)
      }
    },
    mainContent = {
      Row(
        modifier = Modifier.weight(1f).fillMaxHeight(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
      ) {
        // fillMaxWidth with wrapContentWidth centres the column in the row's space, and the offset
        // then moves it 24dp to the left of that centre.
        Column(
          modifier = Modifier
            .offset(x = (-24).dp)
            .fillMaxWidth()
            .wrapContentWidth(Alignment.CenterHorizontally),
        ) {
          // Only the sub-message gets high content alpha; the date text below keeps whatever alpha
          // is already in effect.
          CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.high) {
            Text(
              text = stringResource(StringResources.search_event_calendar_sub_message),
              modifier = Modifier.align(Alignment.CenterHorizontally).wrapContentSize(),
              style = ThemeTokens.typography.h6.asPrimary().copy(fontWeight = FontWeight.Bold),
            )
          }
          Text(
            text = displayedDate,
            modifier = Modifier.align(Alignment.CenterHorizontally).wrapContentSize(),
            textAlign = TextAlign.Center,
            style = ThemeTokens.typography.caption.asPrimary(),
          )
        }
      }
    },
  ) {
    Box(
      modifier = Modifier.fillMaxSize().background(ThemeTokens.colors.background),
    ) {
      val tabViewProvider = if (viewProvider != null) {
        // Keyed on the provider, so the same adapter lambda is reused across recompositions until
        // a different provider instance arrives. If the tab view passes a null view type,
        // requireNotNull throws IllegalArgumentException instead of calling the provider.
        remember(viewProvider) {
          // The tab view may hand over a missing view type; the provider needs one.
          { context: Context, homeTab: HomeTab, viewType: CalendarViewType? ->
            viewProvider(context, homeTab, requireNotNull(viewType))
          }
        }
      } else {
        // With no provider, as in the preview, the tab view receives null.
        null
      }
      // The tab and view type are fixed to Calendar and MONTHLY and do not depend on the view
      // model's state.
      TabView(
        HomeTab.Calendar,
        CalendarViewType.MONTHLY,
        tabViewProvider,
        Modifier.fillMaxSize(),
      )
    }
  }
}

@Composable
public fun CalendarSearchResultsScreenPreview(): Unit {
  AppTheme(themeVariant = ThemeVariant.Normal) {
    // Uses a fixed date string and no provider, so nothing here needs a view model or real data.
    CalendarSearchResultsContent(displayedDate = "2024/01/01")
  }
}
