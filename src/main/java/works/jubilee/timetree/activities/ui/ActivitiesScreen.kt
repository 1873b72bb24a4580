/*
 * Shows the activities screen: a segmented tab row above a horizontal pager, where each page is a
 * pull-to-refresh list of recent event and album activities for one tab. ActivitiesScreen connects
 * a Mavericks view model to ActivitiesScreenImpl, a stateless layout that receives the state and
 * every callback as parameters. Each page goes through ActivitiesTab, which chooses error, empty
 * or list content from that tab's Async result. The pager's current page drives the selected tab
 * and is sent to the view model on each change. Album rows, event cards and activity rows all find
 * authors in the calendar's member map from membersByCalendarId, and fall back to a no-image icon
 * or the unknown-user name.
 */
package works.jubilee.timetree.activities.ui

import android.app.Activity
import android.os.Build
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.material3.pulltorefresh.PullToRefreshDefaults
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.LifecycleStartEffect
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.compose.collectAsState
import com.airbnb.mvrx.compose.mavericksViewModel
import app.resources3.DrawableIds
import kotlinx.coroutines.launch
import flow.lifecycle.collectAsStateLifecycleAware
import app.footprint.CalendarType
import app.footprint.FootprintUser
import org.threeten.bp.LocalDate as OpenCalendarWithDate
import app.resources4.StringResources
import app.theme.AppTextStyles
import app.theme.AppTheme
import app.activities.ReactionEmoji as ReactionContent
import works.jubilee.timetree.activities.domain.model.LatestActivities
import works.jubilee.timetree.activities.domain.model.LatestActivity
import works.jubilee.timetree.app.composables.ImageGridFromDrawers
import works.jubilee.timetree.app.composables.ProfileIcon
import works.jubilee.timetree.app.composables.NotificationPopupItem as ProfileIconData
import works.jubilee.timetree.app.composables.TabRowSegment
import works.jubilee.timetree.app.composables.TabSizeMode
import works.jubilee.timetree.app.composables.profileIconData
import works.jubilee.timetree.app.composables.rememberProfileIcons
import works.jubilee.timetree.core.composables.FlatCard
import works.jubilee.timetree.core.composables.FlatCardDefaults
import works.jubilee.timetree.core.composables.NetworkErrorContent
import works.jubilee.timetree.core.compose.AppTheme
import works.jubilee.timetree.core.compose.Image
import works.jubilee.timetree.core.compose.ThemeVariant
import works.jubilee.timetree.core.compose.asAnnotatedStringWithSpans
import works.jubilee.timetree.core.compose.imageDrawerFromResource
import works.jubilee.timetree.core.compose.imageDrawerFromUrl
import works.jubilee.timetree.util.SpannableTextUtils.parseIOSHighlightText
import works.jubilee.timetree.data.app.calendar.ObveRoMap
import works.jubilee.timetree.data.app.calendar.MembersByCalendarId

/**
 * Upper bound on the activity rows drawn per event card in ActivityForEvent.
 */
private const val DEFAULT_MAX_ACTIVITIES_COUNT = 3

/**
 * JSON text with one top-level events array, where each entry is an event object carrying its own
 * nested activities array.
 */
internal const val previewJson = """{"events":[{
  "id":"b18fece7a6cd433b845a07e938f10714",
  "calendar_id":44711,
  "category":1,
  "type":0,
  "author_id":27999,
  "author_type":"User",
  "title":"Baboo Event",
  "all_day":false,
  "start_at":1721217600000,
  "start_timezone":"Asia/Tokyo",
  "end_at":1721221200000,
  "end_timezone":"Asia/Tokyo",
  "label_id":3,
  "lunar":false,
  "attendees":[
    27999,
    28000
  ],
  "attachment":{
    "virtual_user_attendees":[
      2458066749130186436,
      2458067257177841188
    ]
  },
  "deactivated_at":null,
  "activities":[
    {
      "id":2458066976444685994,
      "activity_id":"4bd280c9ae4c4b7b8857039664010b0f",
      "user_id":27999,
      "status":[
        1
      ],
      "reactions":[
      ],
      "updated_at":1718192417931
    },
    {
      "id":2458067432306810349,
      "activity_id":"9d96b6079b7f4a2da86d2660f15e62d3",
      "user_id":28000,
      "status":[
        7
      ],
      "reactions":[
      ],
      "updated_at":1718192472273
    }
  ],
  "event_reactions": [],
  "latest_activities_updated_at":1718192472273
},
{
  "id":"cd6c84e6ede24ea4bf950215af15ab8f",
  "calendar_id":44711,
  "category":1,
  "type":2,
  "author_id":2458065173397282629,
  "author_type":"CalendarVirtualUser",
  "title":"",
  "all_day":true,
  "start_at":1720742400000,
  "start_timezone":"UTC",
  "end_at":1720742400000,
  "end_timezone":"UTC",
  "label_id":1,
  "lunar":false,
  "attendees":[
  ],
  "attachment":{
  },
  "deactivated_at":1718192356971,
  "activities":[
    {
      "id":2458066047062417371,
      "activity_id":"8792fa93bba6494491a15a79acd7f836",
      "user_id":27999,
      "status":[
        16
      ],
      "reactions":[
      ],
      "updated_at":1718192307140
    },
    {
      "id":2458066465209359447,
      "activity_id":"d6dbd1bdee6b4a1d8cef186b3820e2da",
      "user_id":27999,
      "status":[
        15
      ],
      "reactions":[
      ],
      "updated_at":1718192356986
    }
  ],
  "event_reactions": [],
  "latest_activities_updated_at":1718192356986
},
{
  "id":"e53ac3b3d0384c6fa3771c270f45525f",
  "calendar_id":44711,
  "category":1,
  "type":2,
  "author_id":2454314746172317218,
  "author_type":"User",
  "title":"",
  "all_day":true,
  "start_at":1721952000000,
  "start_timezone":"UTC",
  "end_at":1721952000000,
  "end_timezone":"UTC",
  "label_id":1,
  "lunar":false,
  "attendees":[
  ],
  "attachment":{
  },
  "deactivated_at":1718192225000,
  "activities":[
    {
      "id":2454315037282180330,
      "activity_id":"1dde37de9f5045d1bce52b9890f88355",
      "user_id":27972,
      "status":[
        16
      ],
      "reactions":[
      ],
      "updated_at":1717745151928
    },
    {
      "id":2454315155578330556,
      "activity_id":"5dcd08fe906f4f628de74f6b2f979b2a",
      "user_id":27972,
      "status":[
        0
      ],
      "reactions":[
      ],
      "updated_at":1717745166030
    },
    {
      "id":2458065358181539071,
      "activity_id":"c906ee4ca69a48eda0de0ca69c88cc70",
      "user_id":28000,
      "status":[
        15
      ],
      "reactions":[
      ],
      "updated_at":1718192225018
    }
  ],
  "event_reactions": [],
  "latest_activities_updated_at":1718192225018
},
{
  "id":"cffe0539e5584a37aeb03ada17c14fb1",
  "calendar_id":44711,
  "category":1,
  "type":2,
  "author_id":2456346546386149173,
  "author_type":"CalendarVirtualUser",
  "title":"",
  "all_day":true,
  "start_at":1719705600000,
  "start_timezone":"UTC",
  "end_at":1719705600000,
  "end_timezone":"UTC",
  "label_id":1,
  "lunar":false,
  "attendees":[
    27972
  ],
  "attachment":{
  },
  "deactivated_at":1718192153058,
  "activities":[
    {
      "id":2456346643425565733,
      "activity_id":"aaf9d8b7309d4acca562e1f2082d0f6f",
      "user_id":27972,
      "status":[
        16
      ],
      "reactions":[
      ],
      "updated_at":1717987338254
    },
    {
      "id":2456346782106034100,
      "activity_id":"78a33194fa32417cb6bded41f44ab6f1",
      "user_id":27972,
      "status":[
        12
      ],
      "reactions":[
      ],
      "updated_at":1717987354786
    },
    {
      "id":2458064754663137117,
      "activity_id":"f5d5918706bf42b6bd436499b236557d",
      "user_id":28000,
      "status":[
        15
      ],
      "reactions":[
      ],
      "updated_at":1718192153073
    }
  ],
  "event_reactions": [],
  "latest_activities_updated_at":1718192153073
},
{
  "id":"aa9f3dcb5d5c4e0994249478bab193ed",
  "calendar_id":44711,
  "category":1,
  "type":2,
  "author_id":2457235079573445763,
  "author_type":"CalendarVirtualUser",
  "title":"",
  "all_day":true,
  "start_at":1718928000000,
  "start_timezone":"UTC",
  "end_at":1718928000000,
  "end_timezone":"UTC",
  "label_id":1,
  "lunar":false,
  "attendees":[
  ],
  "attachment":{
  },
  "deactivated_at":1718192147156,
  "activities":[
    {
      "id":2457235683419004713,
      "activity_id":"821807aba86349bfb7456241e9897cf2",
      "user_id":27972,
      "status":[
        16
      ],
      "reactions":[
      ],
      "updated_at":1718093320080
    },
    {
      "id":2458064705161960471,
      "activity_id":"523c2e92bbad48db9034d76631859611",
      "user_id":28000,
      "status":[
        15
      ],
      "reactions":[
      ],
      "updated_at":1718192147172
    }
  ],
  "event_reactions": [],
  "latest_activities_updated_at":1718192147172
}]}"""

/**
 * Error view for a failed load, with errorCode -1 and the generic network message as defaults.
 * ActivitiesTab passes only onRetryClick, so both defaults apply there and retry reloads the list.
 */
@Composable
private fun ShowError(
    errorCode: Int = -1,
    networkErrorCode: Int = StringResources.error_network_generic,
    onRetryClick: () -> Unit = {},
) {
    NetworkErrorContent("TimeTree.CommonError: ", errorCode, networkErrorCode, onRetryClick)
}

/**
 * Stateful entry point. It obtains the view model, keeps footprint users loading while the screen
 * is started, keeps the pager and the view model's tab in step, and routes clicks to view model
 * actions. onOpenCalendarClick fires only when an album preview returns RESULT_OK with a date
 * extra.
 */
@Composable
fun ActivitiesScreen(
    onOpenCalendarClick: (OpenCalendarWithDate) -> Unit,
) {
    // mavericksViewModel returns the same view model instance across recompositions, so state and
    // loads are not restarted on each frame.
    val activitiesViewModel: ActivitiesViewModel = mavericksViewModel()
    // The returned state is never read; only the collection matters here. The LifecycleStartEffect
    // below collects the same flow again on each start.
    activitiesViewModel.loadFootprintUsers().collectAsStateLifecycleAware(Unit)
    // Delegated property: every new State emission recomposes the screen with the updated uiState.
    val uiState by activitiesViewModel.collectAsState()

    val context = LocalContext.current

    val scope = rememberCoroutineScope()

    // The page count equals the number of Tab entries and the first page is the current tab's
    // ordinal, so page index and Tab ordinal are used interchangeably in this file. Reordering Tab
    // entries changes which page shows which tab.
    val pagerState = rememberPagerState(initialPage = uiState.currentTab.ordinal, pageCount = {
        ActivitiesViewModel.Tab.entries.size
    })
    // Launcher passed to openPreview for album clicks. Its callback runs when the started activity
    // returns, and it drops the result without action on any code other than RESULT_OK, on a null
    // intent, or when the extra is missing or of another type.
    val launcher = rememberLauncherForActivityResult(contract = ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            val data = result.data
            if (data != null) {
                // Above TIRAMISU the typed getSerializableExtra overload is used. Otherwise the
                // untyped call plus a safe cast turns a value of another type into null instead of
                // throwing. OpenCalendarWithDate is the import alias for the threeten LocalDate,
                // which is Serializable.
                val openCalendarWithDate = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
                    data.getSerializableExtra("openCalendarWithDate", OpenCalendarWithDate::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    data.getSerializableExtra("openCalendarWithDate") as? OpenCalendarWithDate
                }
                if (openCalendarWithDate != null) {
                    onOpenCalendarClick(openCalendarWithDate)
                }
            }
        }
    }

    // Keyed on currentPage, so each page change, including a swipe, sends the matching Tab to the
    // view model. The screen passes no onTabClick, so selectTab is reached only from here.
    LaunchedEffect(pagerState.currentPage) {
        activitiesViewModel.selectTab(ActivitiesViewModel.Tab.entries[pagerState.currentPage])
    }
    UnreadReadMarkersCollector(activitiesViewModel)

    // Each time the lifecycle reaches STARTED, footprint users are collected in the composition
    // scope. onStopOrDispose cancels that job on stop or when the screen leaves composition, so
    // this collection runs only while the screen is started.
    LifecycleStartEffect(Unit) {
        val job = scope.launch {
            activitiesViewModel.loadFootprintUsers().collect {}
        }
        onStopOrDispose {
            job.cancel()
        }
    }

    // Event activities open directly. Album activities open a preview through the launcher so that
    // a chosen date can come back through the result callback above.
    ActivitiesScreenImpl(
        state = uiState,
        pagerState = pagerState,
        onActivityClick = { activity ->
            when (activity) {
                is LatestActivities.Event -> activitiesViewModel.openEvent(context, activity)
                is LatestActivities.Album -> activitiesViewModel.openPreview(context, activity, launcher)
            }
        },
        onFootprintUserClick = { user ->
            scope.launch {
                // Runs inside scope.launch, so the call is tied to the composition's coroutine
                // scope and is cancelled with it.
                activitiesViewModel.openProfile(context, user)
            }
        },
        reloadAction = activitiesViewModel::loadLatestActivities,
        onReactionPopupOpened = activitiesViewModel::onReactionPopupOpened,
        selectReactionAction = activitiesViewModel::reactionSelect
    )
}

/**
 * Layout driven only by its parameters, so it can be composed from a hand-built State. The default
 * pagerState starts on the state's current tab. ActivitiesScreen passes its own pagerState so it
 * can watch page changes, and it leaves onTabClick at its no-op default.
 */
@Composable
fun ActivitiesScreenImpl(
    state: ActivitiesViewModel.State,
    modifier: Modifier = Modifier,
    pagerState: PagerState = rememberPagerState(initialPage = state.currentTab.ordinal, pageCount = { ActivitiesViewModel.Tab.entries.size }),
    onTabClick: (ActivitiesViewModel.Tab) -> Unit = {},
    onActivityClick: (activity: LatestActivities) -> Unit = {},
    onFootprintUserClick: (user: FootprintUser) -> Unit = {},
    onReactionPopupOpened: () -> Unit = {},
    selectReactionAction: (reaction: ReactionContent, latestActivity: LatestActivity, isRemove: Boolean) -> Unit = { _, _, _ -> },
    reloadAction: () -> Unit = {},
) {
    // Colors and typography used below come from the Variant theme.
    AppTheme(themeVariant = ThemeVariant.Variant) {

        Box(
            modifier = modifier
                .fillMaxSize()
                .background(AppTheme.colors.background),
            contentAlignment = Alignment.TopStart
        ) {
            Column(
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // selectedTabIndex comes from view model state, while the pager position comes
                // from the shared pagerState. The two agree once the LaunchedEffect in
                // ActivitiesScreen has passed the page's Tab to selectTab.
                TabRowSegment(
                    selectedTabIndex = state.currentTab.ordinal,
                    tabs = ActivitiesViewModel.Tab.entries,
                    onClick = { _, tab ->
                        onTabClick(tab)
                    },
                    modifier = Modifier
                        .padding(horizontal = 16.dp)
                        .padding(vertical = 8.dp),
                    syncedPagerState = pagerState,
                ) { index, tab ->
                    TabItemContent(state, index, tab)
                }

                // One page per Tab entry, and a page index maps to a Tab by its position in
                // entries.
                HorizontalPager(
                    modifier = Modifier.fillMaxSize(),
                    state = pagerState,
                ) { page ->
                    val tab = ActivitiesViewModel.Tab.entries[page]
                    // A tab with no entry in latestActivities is treated as Uninitialized.
                    // ActivitiesTab shows that as the empty placeholder unless it is the Events
                    // tab with footprint users. Every page reads the same state.scrollTop, so a
                    // change scrolls each composed page back to the top.
                    ActivitiesTab(
                        tab = tab,
                        scrollToTopKey = state.scrollTop,
                        latestActivities = state.latestActivities[tab] ?: Uninitialized,
                        footprintUsers = state.footprintUsers,
                        membersByCalendarId = state.membersByCalendarId,
                        onActivityClick = onActivityClick,
                        onFootprintUserClick = onFootprintUserClick,
                        onReactionPopupOpened = onReactionPopupOpened,
                        reactionSelect = selectReactionAction,
                        loadLatestActivities = reloadAction,
                    )
                }
            }
        }
    }
}

/**
 * Album row: the author icon, a caption with author and media count, the display time, and then a
 * thumbnail grid. The whole column is the click target. When the calendar has no member map, an
 * empty ObveRoMap is used instead. A member that is not found gets the no-image icon and the
 * unknown-user name.
 */
@Composable
fun ActivityForAlbum(
    albumActivity: LatestActivities.Album,
    membersByCalendarId: MembersByCalendarId = MembersByCalendarId(),
    onAlbumClick: (LatestActivities.Album) -> Unit = {},
) {
    val obveRo = membersByCalendarId.get(albumActivity.calendarId) ?: ObveRoMap()
    Column(
        modifier = Modifier
            .clickable { onAlbumClick(albumActivity) }
            .padding(horizontal = 16.dp, vertical = 12.dp)
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(verticalAlignment = Alignment.Top) {
            val user = obveRo(albumActivity.userId)
            // The fallback icon is a ResourceItem keyed by the user id with an empty string and
            // the no-image drawable.
            ProfileIcon(profileIconData = obveRo(albumActivity.userId)?.profileIconData() ?: ProfileIconData.ResourceItem(albumActivity.userId, "", DrawableIds.ic_noimage))
            Column(
                modifier = Modifier
                    .padding(start = 12.dp)
                    .weight(1f),
                horizontalAlignment = Alignment.Start,
            ) {
                TextWithAuthor(user?.name ?: stringResource(id = StringResources.unknown_user_name), albumActivity.mediaContentCount)
                Text(text = albumActivity.activityDisplayTime, style = with(AppTextStyles) { AppTheme.typography.caption.asSecondary() })
            }
        }
        // Each thumbnail loader uses the media uuid as both its memory and disk cache key, so
        // cached images follow the media item rather than the URL string.
        val drawers = albumActivity.mediaContents.map {
            imageDrawerFromUrl(it.thumbnailUrl) {
                memoryCacheKey(it.uuid.toString())
                diskCacheKey(it.uuid.toString())
            }
        }

        // count comes from mediaContentCount, not from the size of drawers.
        ImageGridFromDrawers(
            imageDrawers = drawers,
            modifier = Modifier
                .padding(top = 8.dp)
                .fillMaxWidth(),
            count = albumActivity.mediaContentCount
        )
    }
}

/**
 * Album caption for an author and an item count. For example, count 4 selects the multiple format
 * with author and 4 as arguments, while count 1 passes only the author to the single format.
 */
@Composable
fun TextWithAuthor(author: String, count: Int) {
    // Only a count above 1 uses the plural format, so 0 and 1 share the singular message. The
    // author fills the {{...}} placeholder, which is then highlighted in textPrimary.
    val message = if (count > 1) {
        stringResource(id = StringResources.activities_album_activity_multiple_message_format, author, count)
    } else {
        stringResource(id = StringResources.activities_album_activity_message_format, author)
    }
    Text(
        text = parseIOSHighlightText(message, AppTheme.colors.textPrimary.toArgb(), true).asAnnotatedStringWithSpans(),
        style = with(AppTextStyles) { AppTheme.typography.caption.asSecondary() }
    )
}

/**
 * Event card with the title (plus the time when there is one), an optional row of attendee icons,
 * and up to maxActivitiesCount activity rows. A deleted event is passed as disabled to FlatCard,
 * and its texts use the struck-through secondary style.
 */
@Composable
fun ActivityForEvent(
    event: LatestActivities.Event,
    membersByCalendarId: MembersByCalendarId = MembersByCalendarId(),
    maxActivitiesCount: Int = DEFAULT_MAX_ACTIVITIES_COUNT,
    showAttendees: Boolean = true,
    onEventClick: (LatestActivities.Event) -> Unit = {},
) {

    // Attendee icons are resolved only when showAttendees is true. Otherwise the empty list skips
    // the icon row below.
    val profileIcons: List<ProfileIconData> = if (showAttendees) {
        rememberProfileIcons(membersByCalendarId, event.calendarId, event.attendees)
    } else {
        emptyList()
    }

    FlatCard(onClick = { onEventClick(event) }, style = FlatCardDefaults.styleProperties(
        contentPadding = PaddingValues(0.dp, 10.dp, 0.dp, 16.dp)
    ), enabled = !event.isDeleted,
        modifier = Modifier
            .padding(start = 16.dp, end = 16.dp)
            .padding(top = 12.dp, bottom = 0.dp)
    ) {
        val obveRo = membersByCalendarId.get(event.calendarId) ?: ObveRoMap()
        Column {
            val eventTitle = eventTitle(event = event, obveRo = obveRo)
            // An empty eventDisplayTime selects the title-only layout. Otherwise the time appears
            // as a caption under the title.
            if (event.eventDisplayTime.isEmpty()) {
                MemoDescription(description = eventTitle, isDeleted = event.isDeleted)
            } else {
                EventDescription(title = eventTitle, description = event.eventDisplayTime, isDeleted = event.isDeleted)
            }
            if (profileIcons.isNotEmpty()) {
                Row {
                    profileIcons.forEach { ProfileIcon(profileIconData = it, size = 20.dp) }
                }
            }
            // With the default limit of 3, an event holding five activities shows only the first
            // three, in the order of event.activities.
            event.activities.take(maxActivitiesCount).forEach {
                EventActivityItem(activity = it, obveRo = obveRo)
            }
        }
    }
}

/**
 * Chooses the card title by calendar type. Normal and public events use their own title. Birthday
 * types ignore event.title and fill the birthday format with the author's member name.
 */
@Composable
private fun eventTitle(
    event: LatestActivities.Event,
    obveRo: ObveRoMap = ObveRoMap(),
): String {
    // This is an exhaustive when over CalendarType. Adding a type fails compilation until it
    // is handled here.
    return when (event.type) {
        CalendarType.Normal,
        CalendarType.Public -> event.title

        CalendarType.BirthdayMain,
        CalendarType.BirthdaySub -> {
            // With no matching member, the unknown-user string goes into the birthday format, so a
            // title is still produced.
            val authorName = obveRo(event.authorId)?.name ?: stringResource(id = StringResources.unknown_user_name)
            stringResource(id = StringResources.event_title_birthday, authorName)
        }
    }
}

/**
 * Merges a second style onto the receiver: the secondary typography when deleted, otherwise the
 * given style, which defaults to primary. Deleted text also gets a line-through. For example,
 * EventDescription's caption passes secondary, so deleted and live captions share one look and
 * differ only by the strike-through.
 */
@Composable
private fun TextStyle.styleIfDeleted(
    deleted: Boolean,
    secondary: TextStyle = AppTheme.typography.primary,
): TextStyle {
    val s = this.merge(
        if (deleted) AppTheme.typography.secondary
        else secondary
    )

    return if (deleted) {
        s.copy(textDecoration = TextDecoration.LineThrough)
    } else {
        s
    }
}

/**
 * One pager page. The refresh indicator follows the Async Loading state, and a pull calls
 * loadLatestActivities. Fail shows the retry error view. Any other state shows the list from the
 * value held by the Async, with null read as an empty list, or the empty placeholder.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun ActivitiesTab(
    tab: ActivitiesViewModel.Tab,
    scrollToTopKey: Long = -1L,
    latestActivities: Async<List<LatestActivities>> = Success(emptyList()),
    footprintUsers: List<FootprintUser> = emptyList(),
    membersByCalendarId: MembersByCalendarId = MembersByCalendarId(),
    onActivityClick: (activity: LatestActivities) -> Unit = {},
    onFootprintUserClick: (user: FootprintUser) -> Unit = {},
    onReactionPopupOpened: () -> Unit = {},
    reactionSelect: (reaction: ReactionContent, latestActivity: LatestActivity, isRemove: Boolean) -> Unit = { _, _, _ -> },
    loadLatestActivities: () -> Unit = {},
) {
    val listState = rememberLazyListState()
    // Scroll back to the top whenever the key changes
    LaunchedEffect(scrollToTopKey) {
        // The effect also runs on first composition, so a newly composed page starts at item 0
        // even before the key changes.
        listState.animateScrollToItem(0)
    }
    val pullToRefreshState = rememberPullToRefreshState()
    // isRefreshing follows the Async state, so the indicator hides as soon as the state leaves
    // Loading, whether it ends in Success or Fail.
    PullToRefreshBox(
        isRefreshing = latestActivities is Loading,
        onRefresh = loadLatestActivities,
        modifier = Modifier.fillMaxSize(),
        state = pullToRefreshState,
        indicator = {
            PullToRefreshDefaults.Indicator(
                state = pullToRefreshState,
                isRefreshing = latestActivities is Loading,
                modifier = Modifier.align(Alignment.TopCenter),
                containerColor = AppTheme.colors.layer2,
                color = AppTheme.colors.primary,
            )
        },
    ) {
        // Fail is checked before any list data, so a failed reload replaces the list on screen
        // with the error view.
        if (latestActivities is Fail) {
            ShowError(onRetryClick = loadLatestActivities)
        } else {
            val activities = latestActivities() ?: emptyList()
            // The empty placeholder shows when there are no activities and no footprint row to
            // draw. On the Events tab, footprint users alone are enough to keep the list visible.
            if (activities.isEmpty() && (tab != ActivitiesViewModel.Tab.Events || footprintUsers.isEmpty())) {
                NoActivity()
            } else {
                // Fully qualified so the call reaches this file's LatestActivity composable and
                // not the imported LatestActivity model. Example: the Events tab with no
                // activities and two footprint users reaches this branch, and the list holds only
                // the footprint row.
                works.jubilee.timetree.activities.ui.LatestActivity(
                    tab = tab,
                    lazyListState = listState,
                    latestActivities = activities,
                    processingFootprintUsers = footprintUsers,
                    onFootprintUserClick = onFootprintUserClick,
                    onReactionPopupOpened = onReactionPopupOpened,
                    reactionSelect = reactionSelect,
                    membersByCalendarId = membersByCalendarId,
                    onActivityClick = onActivityClick,
                )
            }
        }
    }
}

/**
 * Lazy list for one tab. On the Events tab the first item is a row of footprint user names, each
 * clickable. Then each LatestActivities entry adds an empty sticky header and one item drawn by
 * LatestActivityItemContent.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun LatestActivity(
    tab: ActivitiesViewModel.Tab,
    lazyListState: LazyListState = rememberLazyListState(),
    latestActivities: List<LatestActivities>,
    processingFootprintUsers: List<FootprintUser>,
    onFootprintUserClick: (user: FootprintUser) -> Unit,
    onReactionPopupOpened: () -> Unit,
    reactionSelect: (reaction: ReactionContent, latestActivity: LatestActivity, isRemove: Boolean) -> Unit,
    membersByCalendarId: MembersByCalendarId = MembersByCalendarId(),
    onActivityClick: (activity: LatestActivities) -> Unit = {},
) {
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(bottom = 16.dp),
        state = lazyListState
    ) {
        if (tab == ActivitiesViewModel.Tab.Events) {
            item {
                Row {
                    processingFootprintUsers.forEach { user ->
                        Text(text = user.name, modifier = Modifier.clickable { onFootprintUserClick(user) })
                    }
                }
            }
        }
        // Items are added without keys and keep the order of latestActivities, so list positions
        // are tracked by index.
        for (activities in latestActivities) {
            stickyHeader {}
            item {
                // invoke() is called on the object returned by LatestActivityItemContent, which
                // receives the entry, the member map and all three callbacks.
                with(LatestActivityItemContent(activities, membersByCalendarId, onActivityClick, onReactionPopupOpened, reactionSelect)) { invoke() }
            }
        }
    }
}

/**
 * Title in Black weight on body2, with the time below it in caption. Both follow the deleted
 * styling, and the caption uses secondary whether or not the event is deleted.
 */
@Composable
private fun EventDescription(title: String, description: String, isDeleted: Boolean) {
    Text(
        text = title,
        fontWeight = FontWeight.Black,
        style = AppTheme.typography.body2.styleIfDeleted(isDeleted)
    )
    Text(text = description, style = AppTheme.typography.caption.styleIfDeleted(isDeleted, secondary = AppTheme.typography.secondary))
}

/**
 * One activity row: a 20dp author icon, the description taking the remaining width through
 * weight(1f), and the display time at the end.
 */
@Composable
internal fun EventActivityItem(
    activity: LatestActivity,
    modifier: Modifier = Modifier,
    obveRo: ObveRoMap = ObveRoMap(),
) {

    Row(
        modifier = modifier.padding(top = 16.dp, bottom = 0.dp),
        verticalAlignment = Alignment.Top
    ) {
        val user = obveRo(activity.userId)
        // Same fallback as the album row: an unknown member gets the no-image ResourceItem keyed
        // by the user id.
        ProfileIcon(profileIconData = user?.profileIconData() ?: ProfileIconData.ResourceItem(activity.userId, "", DrawableIds.ic_noimage), size = 20.dp)
        Text(
            text = activity.description,
            modifier = Modifier
                .padding(start = 8.dp)
                .weight(1f),
            style = with(AppTextStyles) { AppTheme.typography.caption.asPrimary() }
        )
        Text(text = activity.displayTime, style = with(AppTextStyles) { AppTheme.typography.caption.asSecondary() }, modifier = Modifier.padding(start = 16.dp))
    }
}

/**
 * Title-only block used when an event has no display time. It has the same weight and deleted
 * styling as the title in EventDescription.
 */
@Composable
private fun MemoDescription(description: String, isDeleted: Boolean) {
    Text(
        text = description,
        fontWeight = FontWeight.Black,
        style = AppTheme.typography.body2.styleIfDeleted(isDeleted)
    )
}

/**
 * Centered icon and message for an empty tab. verticalScroll makes the empty view scrollable, so a
 * pull on it can still reach the surrounding PullToRefreshBox through nested scrolling.
 */
@Composable
private fun NoActivity() {
    Column(modifier = Modifier
        .fillMaxSize()
        .verticalScroll(rememberScrollState()),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {
        Image(imageDrawerFromResource(DrawableIds.ic_no_activities), modifier = Modifier.size(60.dp))
        Text(text = stringResource(id = StringResources.activities_no_activity), modifier = Modifier.padding(top = 8.dp), fontWeight = FontWeight.Bold, style = with(AppTextStyles) { AppTheme.typography.subtitle2.asSecondary() })
    }
}
