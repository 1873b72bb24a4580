/*
 * Renders the activities screen from a Mavericks view model's state. The state supplies the
 * latest-activities request, the members of each calendar, the footprint users and a scroll-to-top
 * trigger. ActivitiesScreen picks loading, error, empty or list content from the request's Async
 * state. The list path runs LatestActivity to ActivityForEvent to ActivityItem, and each card
 * resolves names and profile icons through its own calendar's members map and shows at most the
 * last three activities. Deleted events get a disabled card and struck-through, secondary-styled
 * text through styleIfDeleted. The previews feed fixed inputs to the same composables under a dark
 * AppTheme.
 */
package works.jubilee.timetree.activities.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.draw.clip
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import androidx.lifecycle.compose.LifecycleStartEffect
import androidx.lifecycle.lifecycleScope
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.compose.collectAsState
import com.airbnb.mvrx.compose.mavericksViewModel
import kotlinx.coroutines.launch
import works.jubilee.timetree.activities.domain.model.LatestActivities
import works.jubilee.timetree.activities.domain.model.LatestActivity
import works.jubilee.timetree.app.composables.AttendeeProfileIconsRow
import works.jubilee.timetree.app.composables.DividerThickness
import works.jubilee.timetree.app.composables.HorizontalDivider
import works.jubilee.timetree.app.composables.NotificationPopupItem
import works.jubilee.timetree.app.composables.ProfileIcon
import works.jubilee.timetree.app.composables.profileIconData
import works.jubilee.timetree.app.composables.rememberProfileIcons
import works.jubilee.timetree.core.compose.AppTheme
import works.jubilee.timetree.core.compose.Image
import works.jubilee.timetree.core.compose.imageDrawerFromResource
import works.jubilee.timetree.core.composables.FlatCard
import works.jubilee.timetree.core.composables.FlatCardDefaults
import works.jubilee.timetree.core.composables.NetworkErrorContent
import works.jubilee.timetree.core.net.CommonError
import works.jubilee.timetree.data.app.calendar.ObveRoMap
import works.jubilee.timetree.data.app.calendar.MembersByCalendarId
import app.model.FootprintUser
import app.model.EventType
import strings.R
import drawables.R as DrawableR
import app.theme3.AppTextStyles
import app.theme3.LocalAppTextStyles
import app.activities.ActivityDimens
import flow.lifecycle.collectAsStateLifecycleAware

/**
 * Default number of activity rows per event card. ActivityForEvent keeps the tail of the list, so
 * an event with five activities shows its third, fourth and fifth entries.
 */
private const val DEFAULT_MAX_ACTIVITIES_COUNT = 3

/**
 * JSON fixture read only by ActivitiesListPreview through EventsActivities.events. It is a single
 * escaped string, so any edit must keep the escaped quotes and newlines valid JSON or the preview
 * fails to build its list.
 */
private const val previewJson = "{\"events\":[{\n  \"id\":\"b18fece7a6cd433b845a07e938f10714\",\n  \"calendar_id\":44711,\n  \"category\":1,\n  \"type\":0,\n  \"author_id\":27999,\n  \"author_type\":\"User\",\n  \"title\":\"Baboo Event\",\n  \"all_day\":false,\n  \"start_at\":1721217600000,\n  \"start_timezone\":\"Asia/Tokyo\",\n  \"end_at\":1721221200000,\n  \"end_timezone\":\"Asia/Tokyo\",\n  \"label_id\":3,\n  \"lunar\":false,\n  \"attendees\":[\n    27999,\n    28000\n  ],\n  \"attachment\":{\n    \"virtual_user_attendees\":[\n      2458066749130186436,\n      2458067257177841188\n    ]\n  },\n  \"deactivated_at\":null,\n  \"activities\":[\n    {\n      \"id\":2458066976444685994,\n      \"activity_id\":\"4bd280c9ae4c4b7b8857039664010b0f\",\n      \"user_id\":27999,\n      \"status\":[\n        1\n      ],\n      \"reactions\":[\n      ],\n      \"updated_at\":1718192417931\n    },\n    {\n      \"id\":2458067432306810349,\n      \"activity_id\":\"9d96b6079b7f4a2da86d2660f15e62d3\",\n      \"user_id\":28000,\n      \"status\":[\n        7\n      ],\n      \"reactions\":[\n      ],\n      \"updated_at\":1718192472273\n    }\n  ],\n  \"latest_activities_updated_at\":1718192472273\n},\n{\n  \"id\":\"cd6c84e6ede24ea4bf950215af15ab8f\",\n  \"calendar_id\":44711,\n  \"category\":1,\n  \"type\":2,\n  \"author_id\":2458065173397282629,\n  \"author_type\":\"CalendarVirtualUser\",\n  \"title\":\"\",\n  \"all_day\":true,\n  \"start_at\":1720742400000,\n  \"start_timezone\":\"UTC\",\n  \"end_at\":1720742400000,\n  \"end_timezone\":\"UTC\",\n  \"label_id\":1,\n  \"lunar\":false,\n  \"attendees\":[\n  ],\n  \"attachment\":{\n  },\n  \"deactivated_at\":1718192356971,\n  \"activities\":[\n    {\n      \"id\":2458066047062417371,\n      \"activity_id\":\"8792fa93bba6494491a15a79acd7f836\",\n      \"user_id\":27999,\n      \"status\":[\n        16\n      ],\n      \"reactions\":[\n      ],\n      \"updated_at\":1718192307140\n    },\n    {\n      \"id\":2458066465209359447,\n      \"activity_id\":\"d6dbd1bdee6b4a1d8cef186b3820e2da\",\n      \"user_id\":27999,\n      \"status\":[\n        15\n      ],\n      \"reactions\":[\n      ],\n      \"updated_at\":1718192356986\n    }\n  ],\n  \"latest_activities_updated_at\":1718192356986\n},\n{\n  \"id\":\"e53ac3b3d0384c6fa3771c270f45525f\",\n  \"calendar_id\":44711,\n  \"category\":1,\n  \"type\":2,\n  \"author_id\":2454314746172317218,\n  \"author_type\":\"User\",\n  \"title\":\"\",\n  \"all_day\":true,\n  \"start_at\":1721952000000,\n  \"start_timezone\":\"UTC\",\n  \"end_at\":1721952000000,\n  \"end_timezone\":\"UTC\",\n  \"label_id\":1,\n  \"lunar\":false,\n  \"attendees\":[\n  ],\n  \"attachment\":{\n  },\n  \"deactivated_at\":1718192225000,\n  \"activities\":[\n    {\n      \"id\":2454315037282180330,\n      \"activity_id\":\"1dde37de9f5045d1bce52b9890f88355\",\n      \"user_id\":27972,\n      \"status\":[\n        16\n      ],\n      \"reactions\":[\n      ],\n      \"updated_at\":1717745151928\n    },\n    {\n      \"id\":2454315155578330556,\n      \"activity_id\":\"5dcd08fe906f4f628de74f6b2f979b2a\",\n      \"user_id\":27972,\n      \"status\":[\n        0\n      ],\n      \"reactions\":[\n      ],\n      \"updated_at\":1717745166030\n    },\n    {\n      \"id\":2458065358181539071,\n      \"activity_id\":\"c906ee4ca69a48eda0de0ca69c88cc70\",\n      \"user_id\":28000,\n      \"status\":[\n        15\n      ],\n      \"reactions\":[\n      ],\n      \"updated_at\":1718192225018\n    }\n  ],\n  \"latest_activities_updated_at\":1718192225018\n},\n{\n  \"id\":\"cffe0539e5584a37aeb03ada17c14fb1\",\n  \"calendar_id\":44711,\n  \"category\":1,\n  \"type\":2,\n  \"author_id\":2456346546386149173,\n  \"author_type\":\"CalendarVirtualUser\",\n  \"title\":\"\",\n  \"all_day\":true,\n  \"start_at\":1719705600000,\n  \"start_timezone\":\"UTC\",\n  \"end_at\":1719705600000,\n  \"end_timezone\":\"UTC\",\n  \"label_id\":1,\n  \"lunar\":false,\n  \"attendees\":[\n    27972\n  ],\n  \"attachment\":{\n  },\n  \"deactivated_at\":1718192153058,\n  \"activities\":[\n    {\n      \"id\":2456346643425565733,\n      \"activity_id\":\"aaf9d8b7309d4acca562e1f2082d0f6f\",\n      \"user_id\":27972,\n      \"status\":[\n        16\n      ],\n      \"reactions\":[\n      ],\n      \"updated_at\":1717987338254\n    },\n    {\n      \"id\":2456346782106034100,\n      \"activity_id\":\"78a33194fa32417cb6bded41f44ab6f1\",\n      \"user_id\":27972,\n      \"status\":[\n        12\n      ],\n      \"reactions\":[\n      ],\n      \"updated_at\":1717987354786\n    },\n    {\n      \"id\":2458064754663137117,\n      \"activity_id\":\"f5d5918706bf42b6bd436499b236557d\",\n      \"user_id\":28000,\n      \"status\":[\n        15\n      ],\n      \"reactions\":[\n      ],\n      \"updated_at\":1718192153073\n    }\n  ],\n  \"latest_activities_updated_at\":1718192153073\n},\n{\n  \"id\":\"aa9f3dcb5d5c4e0994249478bab193ed\",\n  \"calendar_id\":44711,\n  \"category\":1,\n  \"type\":2,\n  \"author_id\":2457235079573445763,\n  \"author_type\":\"CalendarVirtualUser\",\n  \"title\":\"\",\n  \"all_day\":true,\n  \"start_at\":1718928000000,\n  \"start_timezone\":\"UTC\",\n  \"end_at\":1718928000000,\n  \"end_timezone\":\"UTC\",\n  \"label_id\":1,\n  \"lunar\":false,\n  \"attendees\":[\n  ],\n  \"attachment\":{\n  },\n  \"deactivated_at\":1718192147156,\n  \"activities\":[\n    {\n      \"id\":2457235683419004713,\n      \"activity_id\":\"821807aba86349bfb7456241e9897cf2\",\n      \"user_id\":27972,\n      \"status\":[\n        16\n      ],\n      \"reactions\":[\n      ],\n      \"updated_at\":1718093320080\n    },\n    {\n      \"id\":2458064705161960471,\n      \"activity_id\":\"523c2e92bbad48db9034d76631859611\",\n      \"user_id\":28000,\n      \"status\":[\n        15\n      ],\n      \"reactions\":[\n      ],\n      \"updated_at\":1718192147172\n    }\n  ],\n  \"latest_activities_updated_at\":1718192147172\n}]}"

/**
 * Each preview hard-codes isDarkTheme to true, so the light palette is never previewed here.
 */
@Preview(showBackground = true)
@Composable
fun ShowLoadingPreview() {
    val isDarkTheme = true
    AppTheme(isDarkTheme = isDarkTheme) {
        ShowLoading()
    }
}

@Preview(showBackground = true)
@Composable
fun ShowErrorPreview() {
    val isDarkTheme = true
    AppTheme(isDarkTheme = isDarkTheme) {
        ShowError()
    }
}

@Preview(showBackground = true)
@Composable
fun ActivitiesListPreview() {
    val isDarkTheme = true
    AppTheme(isDarkTheme = isDarkTheme) {
        // No members map or list state is passed, so the defaults are used: a fresh remembered
        // list state and an empty MembersByCalendarId. Birthday titles and activity icons then
        // come from the fallback paths in eventTitle and ActivityItem.
        LatestActivity(
            activities = EventsActivities.events(previewJson),
            footprintUsers = emptyList(),
            onFootprintUserClick = {},
        )
    }
}

@Preview(showBackground = true)
@Composable
fun NoActivityPreview() {
    val isDarkTheme = true
    AppTheme(isDarkTheme = isDarkTheme) {
        NoActivity()
    }
}

/**
 * Takes no parameters because it gets its view model itself; every callback below routes back into
 * that view model, with the current Context for navigation.
 */
@Composable
fun ActivitiesScreen() {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colors.background),
    ) {
        val context = LocalContext.current
        val activitiesViewModel = mavericksViewModel<LatestActivitiesViewModel>()
        val uiScope = rememberCoroutineScope()

        // Reloads on every ON_START, so coming back to the screen refetches. The retry button in
        // the Fail branch calls the same method.
        LifecycleEventEffect(Lifecycle.Event.ON_START) {
            activitiesViewModel.loadLatestActivities()
        }

        // The badge-clearing job runs in the lifecycle owner's coroutine scope and is cancelled in
        // onStopOrDispose, so a clear still running when the screen stops or leaves composition
        // does not outlive it. Keying on the view model restarts the effect if a different
        // instance is returned.
        LifecycleStartEffect(activitiesViewModel) {
            val job = lifecycleScope.launch {
                activitiesViewModel.clearUnreadBadge()
            }
            onStopOrDispose { job.cancel() }
        }

        // Hoisted above the when so the scroll effect below can drive it, and so the scroll
        // position survives a trip through the Loading branch and back to Success.
        val state = rememberLazyListState()

        // Read as a plain value instead of a delegate so the when below can smart-cast this local
        // val to Loading, Fail or Success.
        val latestActivities = activitiesViewModel.collectAsState { it.latestActivities }.value
        val membersByCalendarId: MembersByCalendarId by activitiesViewModel.collectAsState { it.membersByCalendarId }
        // The scrollTop field is read only as an effect key; its value itself is never used.
        val archivedEvent by activitiesViewModel.collectAsState { it.scrollTop }
        // Keeps the footprint users flow collected; the users themselves are read from the view model state.
        activitiesViewModel.loadFootprintUsers().collectAsStateLifecycleAware(Unit)

        // Runs once on first composition and again each time scrollTop changes. An equal value
        // does not relaunch it, so the state must emit a distinct value for every scroll-to-top
        // request. Index 0 is the footprint header item in LatestActivity.
        LaunchedEffect(archivedEvent) {
            state.animateScrollToItem(index = 0)
        }

        val footprintUsers by activitiesViewModel.collectAsState { it.footprintUsers }
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Uninitialized, the remaining Async case, lands in the else branch and draws nothing
            // until loading starts.
            when (latestActivities) {
                is Loading -> {
                    ShowLoading()
                }

                is Fail -> {
                    // A failure that is not a CommonError, or that has no error code, yields -1,
                    // the same value ShowError uses as its default.
                    val errorCode = (latestActivities.error as? CommonError)?.errorCode?.code ?: -1
                    ShowError(errorCode = errorCode) { activitiesViewModel.loadLatestActivities() }
                }

                is Success -> {
                    // Success's invoke returns the held value; the unchecked cast fixes its
                    // element type for the list composables.
                    val activities = (latestActivities as Success<List<LatestActivities>>)()
                    // On an empty result the footprint row still shows, above the empty-state
                    // message. In the non-empty case it becomes the first list item instead, so it
                    // scrolls with the cards.
                    if (activities.isEmpty()) {
                        // openProfile is launched in uiScope, which is tied to this composition,
                        // so a pending open is cancelled if ActivitiesScreen leaves. openEvent,
                        // below, is called directly without a coroutine.
                        FootprintUsersSection(
                            footprintUsers = footprintUsers,
                            onFootprintUserClick = { user ->
                                uiScope.launch { activitiesViewModel.openProfile(context, user) }
                            },
                        )
                        NoActivity()
                    } else {
                        LatestActivity(
                            state = state,
                            activities = activities,
                            footprintUsers = footprintUsers,
                            onFootprintUserClick = { user ->
                                uiScope.launch { activitiesViewModel.openProfile(context, user) }
                            },
                            membersByCalendarId = membersByCalendarId,
                            onActivityClick = { eventActivities ->
                                activitiesViewModel.openEvent(context, eventActivities)
                            },
                        )
                    }
                }

                else -> {
                    // No op
                }
            }
        }
    }
}

/**
 * The state parameter defaults to a freshly remembered state, which is what the preview relies on.
 * ActivitiesScreen passes its hoisted state so it can scroll the list to the top.
 */
@Composable
internal fun LatestActivity(
    state: LazyListState = rememberLazyListState(),
    activities: List<LatestActivities>,
    footprintUsers: List<FootprintUser>,
    onFootprintUserClick: (FootprintUser) -> Unit,
    membersByCalendarId: MembersByCalendarId = MembersByCalendarId(), onActivityClick: (LatestActivities) -> Unit = {},
) {
    LazyColumn(
        modifier = Modifier
            .fillMaxSize(),
        state = state,
        contentPadding = PaddingValues(top = 8.dp, bottom = 16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        // The footprint row is item 0, ahead of all event cards.
        item {
            FootprintUsersSection(
                footprintUsers = footprintUsers,
                onFootprintUserClick = onFootprintUserClick,
            )
        }

        // Keys use each event's id, so Compose keeps item state with the right event when the list
        // reorders. LazyColumn throws if two events share an id.
        items(
            count = activities.size,
            key = { index -> activities[index].id }
        ) { index ->
            ActivityForEvent(
                event = activities[index],
                membersByCalendarId = membersByCalendarId,
                onActivityClick = onActivityClick,
            )
        }
    }
}

/**
 * Builds one card per event: a label bar, a title block and attendee icons in the header, then a
 * divider and the event's latest activity rows. Setting isAttendeesVisible to false skips the
 * profile-icon lookup and passes an empty list to AttendeeProfileIconsRow.
 */
@Composable
internal fun ActivityForEvent(
    event: LatestActivities,
    membersByCalendarId: MembersByCalendarId = MembersByCalendarId(),
    maxActivitiesCount: Int = DEFAULT_MAX_ACTIVITIES_COUNT,
    isAttendeesVisible: Boolean = true,
    onActivityClick: (LatestActivities) -> Unit = {},
) {
    val attendees =
        if (isAttendeesVisible) rememberProfileIcons(
            membersByCalendarId,
            event.calendarId,
            event.attendees,
        ) else emptyList()

    // Because enabled is tied to !isDeleted, a deleted event's card cannot be clicked, so
    // onActivityClick never fires for it.
    FlatCard(
        onClick = { onActivityClick(event) },
        modifier = Modifier.padding(horizontal = 16.dp),
        enabled = !event.isDeleted,
        style = FlatCardDefaults.styleProperties(
            contentPadding = PaddingValues(
                top = 10.dp,
                bottom = 16.dp,
            ),
        ),
    ) {
        // A calendar missing from the map falls back to an empty ObveRoMap, so its birthday titles
        // use the unknown-user name and its activity rows use the placeholder icon.
        val members =
            membersByCalendarId.get(event.calendarId) ?: ObveRoMap()
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Row(
                modifier = Modifier
                    .height(IntrinsicSize.Min) // this height used as the base height and the height of the divider will match
                    .padding(horizontal = ActivityDimens.horizontalPadding),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // A 2 dp bar in the event's label colour. It fills the row height that the
                // IntrinsicSize.Min modifier fixes.
                Box(
                    modifier = Modifier
                        .fillMaxHeight()
                        .width(2.dp)
                        .clip(RoundedCornerShape(12.dp))
                        .background(Color(event.labelColor)),
                )

                // Weight 1 gives this column whatever width the label bar and attendee icons
                // leave, so long titles wrap instead of pushing the icons off the card.
                Column(
                    modifier = Modifier
                        .weight(1F)
                        .fillMaxHeight()
                        .padding(start = 8.dp),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.Start,
                ) {
                    val title = eventTitle(activities = event, membersByCalendarId = members)
                    // Memos show only the title; other events add the display time under it.
                    if (event.isMemo) {
                        MemoDescription(
                            eventTitle = title,
                            isDeleted = event.isDeleted
                        )
                    } else {
                        EventDescription(
                            eventTitle = title,
                            eventDisplayTime = event.eventDisplayTime,
                            isDeleted = event.isDeleted,
                        )
                    }
                }

                AttendeeProfileIconsRow(
                    icons = attendees,
                    modifier = Modifier
                        .padding(start = 12.dp)
                )
            }

            HorizontalDivider(thickness = DividerThickness.Thin, startIndent = 8.dp)

            // takeLast keeps the original order and returns the whole list when it is shorter than
            // the cap. With a cap of 0 no rows appear, and a negative cap throws
            // IllegalArgumentException.
            val visibleActivities = event.activities.takeLast(maxActivitiesCount)
            visibleActivities.forEach { activity ->
                ActivityItem(
                    activity = activity,
                    modifier = Modifier.padding(horizontal = ActivityDimens.horizontalPadding),
                    obveRoMap = members,
                )
            }
        }
    }
}

/**
 * The time caption passes the app's secondary style as the non-deleted style, so it always looks
 * secondary; being deleted only adds the strike-through. The title uses the primary style unless
 * deleted.
 */
@Composable
private fun EventDescription(
    eventTitle: String,
    eventDisplayTime: String,
    isDeleted: Boolean
) {
    Text(
        text = eventTitle,
        fontWeight = FontWeight.Black,
        style = MaterialTheme.typography.body2.styleIfDeleted(isDeleted = isDeleted),
    )

    Text(
        text = eventDisplayTime,
        style = MaterialTheme.typography.caption.styleIfDeleted(
            isDeleted = isDeleted,
            secondary = LocalAppTextStyles.current.secondary
        )
    )
}

@Composable
private fun MemoDescription(
    eventTitle: String,
    isDeleted: Boolean
) {
    Text(
        text = eventTitle,
        fontWeight = FontWeight.Black,
        style = MaterialTheme.typography.body2.styleIfDeleted(isDeleted = isDeleted),
    )
}

/**
 * The when has no else branch, so it compiles only while these four cases cover EventType, and a
 * new event type must be handled here. It is composable only because it reads string resources.
 */
@Composable
private fun eventTitle(
    activities: LatestActivities,
    membersByCalendarId: ObveRoMap = ObveRoMap(),
): String {
    return when (activities.type) {
        EventType.Normal,
        EventType.Public -> {
            activities.title
        }

        EventType.BirthdayMain,
        EventType.BirthdaySub -> {
            // The birthday author is looked up by authorId in this calendar's members. When no
            // member is found, the unknown-user string is used, then formatted into the birthday
            // title template.
            val authorName = membersByCalendarId(activities.authorId)?.name
                ?: stringResource(R.string.unknown_user_name)
            stringResource(R.string.event_title_birthday, authorName)
        }
    }
}

/**
 * One row per activity: the user's profile icon, the description filling the middle, and the
 * display time at the end.
 */
@Composable
private fun ActivityItem(
    activity: LatestActivity,
    modifier: Modifier = Modifier,
    obveRoMap: ObveRoMap = ObveRoMap(),
) {
    Row(
        modifier = modifier
            .padding(top = 16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // The elvis operator covers both a user missing from the map and profileIconData returning
        // null. Either case shows the ic_noimage resource icon for that user id.
        val notificationPopupItem = obveRoMap(activity.userId)?.profileIconData()
            ?: NotificationPopupItem.ResourceNotificationPopupItem(
                activity.userId,
                "",
                DrawableR.drawable.ic_noimage,
            )

        ProfileIcon(
            item = notificationPopupItem,
            size = 20.dp,
        )

        // Weight 1 lets the description take the remaining width and wrap, while the display time
        // keeps its natural width at the row's end.
        Text(
            text = activity.description,
            modifier = Modifier
                .padding(start = 8.dp)
                .weight(1F),
            style = with(AppTextStyles) { MaterialTheme.typography.caption.asPrimary() },
        )

        Text(
            text = activity.displayTime,
            modifier = Modifier
                .padding(start = 16.dp),
            style = with(AppTextStyles) { MaterialTheme.typography.caption.asSecondary() },
        )
    }
}

/**
 * Centred empty-state image and message. fillMaxSize places them in the middle of the space left
 * under the footprint row.
 */
@Composable
private fun NoActivity() {
    Column(
        modifier = Modifier
            .fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Image(
            imageDrawerFromResource(DrawableR.drawable.ic_no_activities),
            Modifier
                .size(60.dp)
        )

        Text(
            text = stringResource(R.string.activities_no_activity),
            modifier = Modifier
                .padding(top = 8.dp),
            style = with(AppTextStyles) { MaterialTheme.typography.subtitle2.asSecondary() },
            fontWeight = FontWeight.Bold
        )
    }
}

/**
 * Always shows the generic network error string, whatever the code. The error code and retry
 * callback are only forwarded to NetworkErrorContent. The default onRetry is a non-null no-op, so
 * the preview still gets a retry callback that does nothing.
 */
@Composable
private fun ShowError(
    errorCode: Int = -1,
    onRetry: (() -> Unit)? = {},
) {
    val errorStringId = R.string.error_network_generic
    NetworkErrorContent(
        title = "TimeTree.CommonError: ",
        errorCode = errorCode,
        errorStringId = errorStringId,
        onRetry = onRetry,
    )
}

@Composable
private fun ShowLoading() {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        CircularProgressIndicator()
    }
}

/**
 * Trace: when not deleted, the default merges the app's primary style onto the receiver. When
 * deleted, the app's secondary style is merged instead, whatever secondary was passed, and a
 * line-through is added. A fontWeight passed straight to Text still overrides the weight in the
 * returned style.
 */
@Composable
private fun TextStyle.styleIfDeleted(
    isDeleted: Boolean,
    secondary: TextStyle = LocalAppTextStyles.current.primary,
): TextStyle {
    var style = this
    // merge lets every field the app style sets, such as colour, override the Material typography
    // style it is applied to.
    style = style.merge(
        other = if (isDeleted) LocalAppTextStyles.current.secondary else secondary
    )
    if (isDeleted) {
        // Applied after the merge, so the strike-through cannot be cleared by the merged style.
        style = style.copy(textDecoration = TextDecoration.LineThrough)
    }
    return style
}
