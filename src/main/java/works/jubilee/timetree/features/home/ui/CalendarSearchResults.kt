/*
 * Shows a calendar search results screen: a toolbar with a back button, a bold heading and the
 * displayed date, above a full-size monthly calendar tab. The public screen reads the home view
 * model's state and formats its displayed date with the caller's formatter. It passes that string,
 * the view provider and the back callback to a private content composable. The preview calls the
 * same content with an empty date and no provider. The content adapts the caller's provider, which
 * needs a calendar type, to the tab view's provider, which takes a nullable one.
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
import androidx.compose.material.MaterialTheme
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
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.airbnb.mvrx.compose.collectAsState
import org.threeten.bp.LocalDate
import app.resources4.StringResources
import app.theme3.AppTextStyles
import app.theme3.LocalAppColors
import app.theme3.LocalAppTextStyles
import works.jubilee.timetree.core.compose.AppTheme
import works.jubilee.timetree.core.compose.ThemeVariant
import works.jubilee.timetree.core.composables.ContentWithToolbar
import works.jubilee.timetree.data.state.CalendarType
import works.jubilee.timetree.features.home.composables.TabView
import works.jubilee.timetree.features.home.presentation.HomeScreenViewModel

/**
 * Entry point for the search results screen, always drawn in the normal theme variant. The caller
 * supplies the view model and the date formatter.
 */
@Composable
fun CalendarSearchResultsScreen(
    viewProvider: ((Context, HomeTab, CalendarType) -> View)? = null,
    viewModel: HomeScreenViewModel,
    onBackClick: () -> Unit = { },
    displayDateFormatter: (LocalDate) -> String
) {
    // Reading displayedDate through this delegated state makes the screen recompose, and run the
    // formatter again, each time the view model emits a new state.
    val homeState by viewModel.collectAsState()

    AppTheme(themeVariant = ThemeVariant.Normal) {
        CalendarSearchResultsContent(
            viewProvider,
            onBackClick,
            displayDateFormatter(homeState.displayedDate),
        )
    }
}

/**
 * Renders the content in the dark theme with an empty date, so the title row shows only the
 * heading.
 */
@Preview
@Composable
fun CalendarSearchResultsScreenPreview() {
    AppTheme(darkTheme = true, themeVariant = ThemeVariant.Normal) {
        // No provider is passed here, so the tab view gets a null provider and the back button
        // does nothing.
        CalendarSearchResultsContent(
            displayedDate = "",
        )
    }
}

/**
 * Lays out the toolbar title and the calendar tab. It holds no state of its own apart from the
 * remembered provider adapter.
 */
@Composable
private fun CalendarSearchResultsContent(
    viewProvider: ((Context, HomeTab, CalendarType) -> View)? = null,
    onBackClick: () -> Unit = { },
    displayedDate: String,
) {
    ContentWithToolbar(
        navigationIcon = {
            IconButton(onClick = onBackClick) {
                Icon(
                    imageVector = Icons.Default.ArrowBack,
                    contentDescription = stringResource(id = StringResources.common_back_button_label)
                )
            }
        },
        title = {
            Row(modifier = Modifier.weight(1f).fillMaxHeight(), horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically) {
                // Shifts the title block 24dp to the left while it fills the row's width and
                // centres its own width, with the heading and date each centred inside it.
                Column(
                    modifier = Modifier
                        .offset(x = -24.dp)
                        .fillMaxWidth()
                        .wrapContentWidth(Alignment.CenterHorizontally),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // High content alpha is provided only around the heading, so the date text
                    // below keeps the surrounding alpha.
                    CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.high) {
                        Text(
                            modifier = Modifier.align(Alignment.CenterHorizontally).wrapContentSize(),
                            text = stringResource(id = StringResources.search_event_calendar_sub_message),
                            style = with(AppTextStyles) { MaterialTheme.typography.h6.asPrimary() }.copy(fontWeight = FontWeight.Bold),
                        )
                    }

                    Text(
                        modifier = Modifier.align(Alignment.CenterHorizontally).wrapContentSize(),
                        text = displayedDate,
                        style = with(AppTextStyles) { LocalAppTextStyles.current.materialTypography.caption.asPrimary() },
                        textAlign = TextAlign.Center
                    )
                }
            }
        },
    ) {
        // Fills the toolbar's content area with the theme background colour and pins the tab view
        // to the top start.
        Box (modifier = Modifier.fillMaxSize().background(LocalAppColors.current.materialColors.background), contentAlignment = Alignment.TopStart) {
            // Whenever viewProvider is null, the tab view gets a null provider. Otherwise remember
            // keyed on the provider keeps the same adapter lambda across recompositions until the
            // provider changes. If the tab view passes a null calendar type, requireNotNull throws
            // IllegalArgumentException instead of calling the provider.
            TabView(
                tab = HomeTab.Calendar,
                calendarType = CalendarType.MONTHLY,
                // The tab view may hand over no calendar type; the given provider needs one.
                provider = viewProvider?.let { provider ->
                    remember(provider) {
                        { context: Context, homeTab: HomeTab, calendarType: CalendarType? ->
                            provider(context, homeTab, requireNotNull(calendarType))
                        }
                    }
                },
                modifier = Modifier.fillMaxSize(),
            )
        }
    }
}
