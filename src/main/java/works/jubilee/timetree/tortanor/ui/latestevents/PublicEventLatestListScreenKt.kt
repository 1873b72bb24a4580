/*
 * Renders the latest public events as date-grouped lists with Jetpack Compose.
 * PublicEventLatestListScreen puts a toolbar and a scaffold around the stateful
 * PublicEventLatestListContent. That overload gets a Mavericks view model scoped to the host
 * Fragment or Activity, collects its state, and runs callbacks on each ON_START. It then passes
 * the groups to the stateless overload. The stateless overload shows either an empty placeholder
 * or a lazy list of date sections, each holding clickable event rows, and lastUpdateTimestamp is
 * the key that scrolls the list back to the top.
 */
package works.jubilee.timetree.tortanor.ui.latestevents

import androidx.activity.ComponentActivity
import androidx.compose.foundation.background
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
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.compose.LifecycleEventEffect
import androidx.savedstate.SavedStateRegistryOwner
import com.airbnb.mvrx.ActivityViewModelContext
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.MavericksViewModelProvider
import com.airbnb.mvrx.compose.collectAsState
import com.airbnb.mvrx.compose.extractActivityFromContext
import com.airbnb.mvrx.compose.findFragmentFromView
import app.resources3.DrawableIds
import model.OfficialEventGroup
import model.OfficialEventItem
import strings.R
import theme.AppThemeTokens
import theme.TextColorStyle.Companion.asPrimary
import theme.TextColorStyle.Companion.asSecondary
import works.jubilee.timetree.app.composables.section.SectionWithTitle
import works.jubilee.timetree.core.compose.AppTheme
import works.jubilee.timetree.core.compose.Image
import works.jubilee.timetree.core.compose.ScreenTheme
import works.jubilee.timetree.core.compose.ThemeVariant
import works.jubilee.timetree.core.compose.imageDrawerFromResource
import works.jubilee.timetree.core.compose.imageDrawerFromUrl
import works.jubilee.timetree.core.composables.ContentWithCenteredTitleToolbar

/**
 * Entry screen that applies the variant theme and a scaffold. The back click goes to the toolbar,
 * and the other callbacks go to the stateful content. No lastUpdateTimestamp is passed here, so
 * the default 0L is used and the scroll-to-top effect only runs when the list first enters
 * composition.
 */
@Composable
fun PublicEventLatestListScreen(
    onStarted: () -> Unit,
    onItemClick: (OfficialEventItem) -> Unit,
    onBackClick: () -> Unit,
) {
    ScreenTheme(
        themeVariant = ThemeVariant.Variant,
    ) {
        Scaffold(
            topBar = {
                ContentWithCenteredTitleToolbar(
                    title = stringResource(R.string.public_event_latest_list_title),
                    onBackClick = onBackClick,
                ) {}
            },
            content = {
                Column(
                    modifier = Modifier
                        .padding(it),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // Sits inside a Column padded with the scaffold's inner padding, so the list
                    // begins below the top bar.
                    PublicEventLatestListContent(
                        onStarted = onStarted, onItemClick = onItemClick,
                    )
                }
            },
        )
    }
}

@Composable
@Preview
fun PublicEventLatestListContentPreview() {
    AppTheme(
        themeVariant = ThemeVariant.Variant,
    ) {
        // One group holding one item whose coverUri is null, so the row preview shows text only,
        // with no cover image.
        PublicEventLatestListContent(
            publicEvents = listOf(
                OfficialEventGroup(
                    date = "Date",
                    latestTortaNor = listOf(
                        OfficialEventItem(
                            title = "Title",
                            displayDate = "Date",
                            location = "Location",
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
fun PublicEventLatestEmptyListContentPreview() {
    AppTheme(
        themeVariant = ThemeVariant.Variant,
    ) {
        // An empty list takes the EmptyContent branch of the stateless overload.
        PublicEventLatestListContent(publicEvents = emptyList(), onItemClick = {})
    }
}

@Composable
@Preview
fun ListItemPreview() {
    AppTheme(
        themeVariant = ThemeVariant.Variant,
    ) {
        ListItem(
            item = OfficialEventItem(
                title = "Title",
                displayDate = "Date",
                location = "Location",
                coverUri = null,
            ),
            onItemClick = {},
        )
    }
}

/**
 * Stateless overload that takes its data from the caller. Changing lastUpdateTimestamp, for
 * example from 0L to 1700L, restarts the effect and animates the list to index 0.
 */
@Composable
fun PublicEventLatestListContent(
    publicEvents: List<OfficialEventGroup>,
    onItemClick: (OfficialEventItem) -> Unit,
    lastUpdateTimestamp: Long = 0L,
) {
    Column(
        modifier = Modifier.background(color = AppThemeTokens.colors.background),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // For an empty list the placeholder is shown, and no list state or scroll effect is
        // created.
        if (publicEvents.isEmpty()) {
            EmptyContent()
        } else {
            // This state is remembered only inside this branch, so going from non-empty to empty
            // and back gives a fresh state at the top.
            val scrollState = rememberLazyListState()
            // lastUpdateTimestamp が変わったタイミングでスクロール位置を最上部に移動する
            LaunchedEffect(lastUpdateTimestamp) {
                scrollState.animateScrollToItem(index = 0)
            }

            LazyColumn(
                state = scrollState,
                contentPadding = PaddingValues(horizontal = 16.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp),
            ) {
                // Emits one lazy item per date group, with no explicit keys, so items are
                // identified by position.
                items(publicEvents) { section ->
                    PublicEventsSection(latestPublicEvents = section, onItemClick = onItemClick)
                }

                item {
                    // The content padding is horizontal only, so this trailing 16dp spacer is the
                    // only gap below the last section.
                    Spacer(modifier = Modifier.size(16.dp))
                }
            }
        }
    }
}

/**
 * Stateful overload. It builds the Mavericks view-model context by hand from the composition
 * locals, reads the state, and hands the groups to the stateless overload.
 */
@Composable
fun PublicEventLatestListContent(
    onStarted: () -> Unit,
    onItemClick: (OfficialEventItem) -> Unit,
    lastUpdateTimestamp: Long = 0L,
) {
    // Mavericks の ViewModel をホストの Fragment または Activity から取得する
    val owner = LocalLifecycleOwner.current
    val activity = extractActivityFromContext(LocalContext.current)
        ?: throw IllegalStateException("Composable is not hosted in a ComponentActivity!")
    val mavericksViewModel = owner as? ViewModelStoreOwner
        ?: throw IllegalStateException("LifecycleOwner must be a ViewModelStoreOwner!")
    val savedStateRegistryOwner = owner as? SavedStateRegistryOwner
        ?: throw IllegalStateException("LifecycleOwner must be a SavedStateRegistryOwner!")
    val savedStateRegistry = savedStateRegistryOwner.savedStateRegistry
    val targetClass = LatestOfficialEventsViewModel::class
    val view = LocalView.current

    // Rebuilt only when one of these four keys changes. A Fragment owner is used directly, and a
    // ComponentActivity owner picks the activity context. Any other owner makes it look up a
    // Fragment from the view, and if none is found it falls back to the activity context.
    val mavericksViewModelContext = remember(owner, activity, mavericksViewModel, savedStateRegistry) {
        val viewModelToUse =
            when (owner) {
                is Fragment -> {
                    owner
                }

                is ComponentActivity -> {
                    null
                }

                else -> {
                    findFragmentFromView(view)
                }
            }
        if (viewModelToUse != null) {
            // Fragment scope: the Mavericks arguments are read from the fragment's arguments under
            // the "mavericks:arg" key, and may be null.
            FragmentViewModelContext(
                activity,
                viewModelToUse.arguments?.get("mavericks:arg"),
                viewModelToUse,
                mavericksViewModel,
                savedStateRegistry,
            )
        } else {
            // Activity scope: the arguments come from the launching intent's extras under the same
            // key.
            ActivityViewModelContext(
                activity,
                activity.intent.extras?.get("mavericks:arg"),
                mavericksViewModel,
                savedStateRegistry,
            )
        }
    }

    // Remembered against the class and the context. The view model's fully qualified class name is
    // passed as the key, so inside one scope it resolves to the same instance each time.
    val viewModel = remember(targetClass, mavericksViewModelContext) {
        MavericksViewModelProvider.get(
            targetClass.java,
            LatestOfficialEventsViewModel.State::class.java,
            mavericksViewModelContext,
            targetClass.java.name,
        )
    }

    // Collecting the state as Compose state recomposes this function whenever the view model emits
    // a new state.
    val viewState by viewModel.collectAsState()

    val publicEvents = viewState.latestPublicEvents

    // Runs on each ON_START, including returns from the background, not only the first start.
    LifecycleEventEffect(Lifecycle.Event.ON_START) {
        onStarted()
    }
    // A separate ON_START effect. The impression is posted with norroTiaId from the state
    // current when the event fires, on every start.
    LifecycleEventEffect(Lifecycle.Event.ON_START) {
        viewModel.postPublicCalendarsImpressions(viewState.norroTiaId)
    }
    // Only the event groups and the forwarded inputs reach the stateless overload; norroTiaId
    // stays here.
    PublicEventLatestListContent(
        publicEvents = publicEvents,
        onItemClick = onItemClick,
        lastUpdateTimestamp = lastUpdateTimestamp,
    )
}

/**
 * Uses the group's date as the section title, and calls item once for each event in latestTortaNor
 * inside the section's content scope. An empty latestTortaNor gives a titled section with no rows.
 */
@Composable
private fun PublicEventsSection(
    latestPublicEvents: OfficialEventGroup,
    onItemClick: (OfficialEventItem) -> Unit,
) {
    val date = latestPublicEvents.date
    SectionWithTitle(date) {
        latestPublicEvents.latestTortaNor.forEach {
            item {
                ListItem(item = it, onItemClick = onItemClick)
            }
        }
    }
}

/**
 * The whole row is clickable and reports the same item it draws. The padding is applied after
 * clickable, so the touch area includes the padding.
 */
@Composable
private fun ListItem(
    modifier: Modifier = Modifier,
    item: OfficialEventItem,
    onItemClick: (OfficialEventItem) -> Unit,
) {
    Row(
        modifier = modifier
            .fillMaxSize()
            .clickable { onItemClick(item) }
            .padding(horizontal = 16.dp, vertical = 18.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top,
    ) {
        // The 84dp height matches the cover image height. With weight(1f) the column takes the
        // width left over after the spacer and image, or the full width when there is no cover.
        Column(
            modifier = Modifier
                .height(84.dp)
                .weight(1f),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = item.title,
                style = AppThemeTokens.typography.body1.asPrimary(),
                fontWeight = FontWeight.W800,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
            )
            // The weighted spacer pushes the date and location to the bottom of the fixed-height
            // column, while the title stays at the top.
            Spacer(modifier = Modifier.weight(1f))
            Text(
                text = item.displayDate,
                modifier = Modifier,
                style = AppThemeTokens.typography.caption.asSecondary(),
                fontWeight = FontWeight.W400,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
            )
            // The location line is added only when location is neither null nor empty.
            if (item.location.isNullOrEmpty().not()) {
                Text(
                    text = item.location ?: throw IllegalArgumentException("Required value was null."),
                    modifier = Modifier,
                    style = AppThemeTokens.typography.caption.asSecondary(),
                    fontWeight = FontWeight.W400,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                )
            }
        }
        Spacer(modifier = Modifier.width(12.dp))
        // The cover is drawn only when the URI's string form is non-empty. A null coverUri gives a
        // null string, so no image and no empty box appear; the 12dp spacer before it is still
        // drawn.
        if (item.coverUri?.toString().isNullOrEmpty().not()) {
            Image(
                imageDrawerFromUrl(item.coverUri),
                Modifier
                    .width(112.dp)
                    .height(84.dp)
                    .clip(RoundedCornerShape(12.dp)),
                contentScale = ContentScale.Crop,
            )
        }
    }
}

/**
 * Placeholder that fills the available space and centres an icon above the empty-list message.
 */
@Composable
private fun EmptyContent() {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Image(
            imageDrawerFromResource(DrawableIds.ic_no_activities),
            Modifier.size(60.dp),
        )
        Text(
            modifier = Modifier.padding(top = 8.dp),
            text = stringResource(id = R.string.latest_public_calendar_empty_text),
            style = AppThemeTokens.typography.subtitle2.asSecondary(),
            fontWeight = FontWeight.Bold,
        )
    }
}
