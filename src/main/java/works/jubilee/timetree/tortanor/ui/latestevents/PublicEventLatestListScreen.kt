/*
 * Renders a list of recent public events grouped under date headings, with an empty-state message
 * when there are none. PublicEventLatestListScreen wraps the content in a themed scaffold with a
 * back toolbar. The stateful PublicEventLatestListContent overload reads the grouped events from a
 * Mavericks view model, runs onLaunch once, and passes the list to the stateless overload. That
 * overload either shows EmptyContent or a LazyColumn of PublicEventsSection, each of which renders
 * one ListItem per event. The preview functions feed fixed sample data into the same composables.
 */
package works.jubilee.timetree.tortanor.ui.latestevents

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.airbnb.mvrx.compose.collectAsState
import com.airbnb.mvrx.compose.mavericksViewModel
import designsystem.R as DesignSystemR
import app.event.LatestTortaNor
import app.event.LatestPublicEvents
import tortanor.R as TortaNorR
import app.theme.AppTextStyles as TextColor
import works.jubilee.timetree.app.composables.section.SectionWithTitle
import works.jubilee.timetree.core.compose.AppTheme
import works.jubilee.timetree.core.compose.Image
import works.jubilee.timetree.core.compose.ThemeVariant
import works.jubilee.timetree.core.compose.imageDrawerFromResource
import works.jubilee.timetree.core.compose.imageDrawerFromUrl
import works.jubilee.timetree.core.composables.ContentWithCenteredTitleToolbar

@Composable
public fun ListItemPreview() {
  // Previews one row with a null coverUri, so the cover image branch is skipped and only the
  // title, date and location are drawn.
  AppTheme(Modifier, false, true, ThemeVariant.Variant) {
    ListItem(
      latestTortaNor = LatestTortaNor(
        id = "1",
        cyraNixId = 1L,
        title = "Sample event",
        displayDate = "Sat, Jan 1",
        location = "Sample venue",
        coverUri = null,
      ),
      onClick = {},
    )
  }
}

@Composable
public fun PublicEventLatestEmptyListContentPreview() {
  // An empty list sends the stateless overload straight to EmptyContent, so this preview shows the
  // empty state.
  AppTheme(Modifier, false, true, ThemeVariant.Variant) {
    PublicEventLatestListContent(
      publicEvents = emptyList(),
      onItemClick = {},
    )
  }
}

@Composable
public fun PublicEventLatestListContentPreview() {
  AppTheme(Modifier, false, true, ThemeVariant.Variant) {
    PublicEventLatestListContent(
      publicEvents = listOf(
        LatestPublicEvents(
          date = "Jan 1",
          latestTortaNor = listOf(
            LatestTortaNor(
              id = "1",
              cyraNixId = 1L,
              title = "Sample event",
              displayDate = "Sat, Jan 1",
              location = "Sample venue",
              coverUri = null,
            ),
          ),
        ),
      ),
      onItemClick = {},
    )
  }
}

@Composable
public fun PublicEventLatestListContent(
  onLaunch: Function0<Unit>,
  onItemClick: Function1<LatestTortaNor, Unit>,
  scrollTop: Long = 0L,
) {
  // The view model is taken from the Mavericks scope of the caller, and the state is collected so
  // any change to latestPublicEvents recomposes the list below.
  val viewModel: LatestEventsViewModel = mavericksViewModel()
  val state by viewModel.collectAsState()
  val latestPublicEvents = state.latestPublicEvents
  // Keyed on Unit, this effect runs onLaunch once when the composable enters composition, not on
  // each recomposition.
  LaunchedEffect(Unit) {
    onLaunch()
  }
  // Forwards to the list overload; with the default scrollTop of 0 the list only performs its
  // initial scroll-to-top.
  PublicEventLatestListContent(latestPublicEvents, onItemClick, scrollTop)
}

@Composable
public fun PublicEventLatestListScreen(
  onLaunch: Function0<Unit>,
  onItemClick: Function1<LatestTortaNor, Unit>,
  onBackClick: Function0<Unit>,
) {
  AppTheme(Modifier, false, false, ThemeVariant.Variant) {
    Scaffold(
      topBar = {
        ContentWithCenteredTitleToolbar(
          title = stringResource(TortaNorR.string.public_event_latest_list_title),
          onBack = onBackClick,
        ) {}
      },
    ) {
      // The scaffold's inner padding is applied here so the list starts below the top bar.
      Column(modifier = Modifier.padding(it)) {
        // scrollTop is not passed, so from this screen it stays at its default of 0.
        PublicEventLatestListContent(onLaunch, onItemClick)
      }
    }
  }
}

@Composable
private fun EmptyContent() {
  Column(
    modifier = Modifier.fillMaxSize(),
    verticalArrangement = Arrangement.Center,
    horizontalAlignment = Alignment.CenterHorizontally,
  ) {
    Image(imageDrawerFromResource(DesignSystemR.drawable.ic_no_activities), Modifier.size(60.dp))
    Text(
      text = stringResource(TortaNorR.string.latest_public_calendar_empty_text),
      modifier = Modifier.padding(top = 8.dp),
      fontWeight = FontWeight.Bold,
      style = with(TextColor) { MaterialTheme.typography.subtitle2.asSecondary() },
    )
  }
}

@Composable
private fun ListItem(
  modifier: Modifier = Modifier,
  latestTortaNor: LatestTortaNor,
  onClick: Function1<LatestTortaNor, Unit>,
) {
  // The whole row is clickable and the padding comes after clickable, so the padded area is part
  // of the touch target.
  Row(
    modifier = modifier
      .fillMaxSize()
      .clickable { onClick(latestTortaNor) }
      .padding(horizontal = 16.dp, vertical = 18.dp),
    horizontalArrangement = Arrangement.SpaceBetween,
  ) {
    // The 84dp height matches the cover image height, so text and image line up; weight(1f) lets
    // the text take the width the image leaves.
    Column(
      modifier = Modifier.height(84.dp).weight(1f),
      verticalArrangement = Arrangement.SpaceBetween,
    ) {
      Text(
        text = latestTortaNor.title,
        fontWeight = FontWeight.W800,
        overflow = TextOverflow.Ellipsis,
        maxLines = 2,
        style = with(TextColor) { MaterialTheme.typography.body1.asPrimary() },
      )
      // This weighted spacer pushes the date and location to the bottom of the 84dp column,
      // leaving the title at the top.
      Spacer(modifier = Modifier.weight(1f))
      Text(
        text = latestTortaNor.displayDate,
        modifier = Modifier,
        fontWeight = FontWeight.W400,
        overflow = TextOverflow.Ellipsis,
        maxLines = 2,
        style = with(TextColor) { MaterialTheme.typography.caption.asSecondary() },
      )
      // The location line is dropped for null or empty values; the check has already ruled out
      // null when requireNotNull runs.
      if (!latestTortaNor.location.isNullOrEmpty()) {
        Text(
          text = requireNotNull(latestTortaNor.location),
          modifier = Modifier,
          fontWeight = FontWeight.W400,
          overflow = TextOverflow.Ellipsis,
          maxLines = 2,
          style = with(TextColor) { MaterialTheme.typography.caption.asSecondary() },
        )
      }
    }
    Spacer(modifier = Modifier.width(12.dp))
    // The cover image is only shown when the event has a non-empty cover URI.
    if (!latestTortaNor.coverUri?.toString().isNullOrEmpty()) {
      Image(
        imageDrawerFromUrl(latestTortaNor.coverUri),
        Modifier.width(112.dp).height(84.dp).clip(RoundedCornerShape(12.dp)),
        contentScale = ContentScale.Crop,
      )
    }
  }
}

@Composable
private fun PublicEventsSection(
  latestPublicEvents: LatestPublicEvents,
  onItemClick: Function1<LatestTortaNor, Unit>,
) {
  // Each group's date becomes the section title, and each event in the group is added through the
  // section's item builder in list order.
  SectionWithTitle(latestPublicEvents.date) {
    latestPublicEvents.latestTortaNor.forEach {
      item {
        ListItem(latestTortaNor = it, onClick = onItemClick)
      }
    }
  }
}

@Composable
public fun PublicEventLatestListContent(
  publicEvents: List<LatestPublicEvents>,
  onItemClick: Function1<LatestTortaNor, Unit>,
  scrollTop: Long = 0L,
) {
  if (publicEvents.isEmpty()) {
    EmptyContent()
  } else {
    // The list state is remembered only in the non-empty branch, so it is recreated if the list
    // goes empty and then fills again.
    val state = rememberLazyListState()
    // Scrolls back to the first item whenever scrollTop changes.
    LaunchedEffect(scrollTop) {
      state.animateScrollToItem(0)
    }
    LazyColumn(
      state = state,
      contentPadding = PaddingValues(horizontal = 16.dp),
      verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
      // One item per date group, so a group's events scroll as a single lazy item.
      items(publicEvents) {
        PublicEventsSection(it, onItemClick)
      }
      item {
        // Combined with the 16dp spacedBy gap, this trailing spacer leaves extra room below the
        // last section.
        Spacer(modifier = Modifier.height(16.dp))
      }
    }
  }
}
