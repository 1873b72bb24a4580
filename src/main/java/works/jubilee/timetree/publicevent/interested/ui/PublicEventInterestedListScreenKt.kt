/*
 * Renders a list of public events the user has marked as interested, with an empty-state
 * placeholder when there are none. PublicEventInterestedListScreen reloads the list from the view
 * model on every lifecycle start and watches the view model's mark and unmark results, showing a
 * snackbar on success or an error toast on failure. Each row built by Content and Item sends its
 * event's TortaNorDomainModel back through callbacks for opening, sharing, copying and toggling
 * interest. An activity-result launcher created on the screen handles the result of a copy flow
 * and offers a snackbar action that opens the new event's detail.
 */
package works.jubilee.timetree.publicevent.interested.ui

import app.analytics.AnalyticsEvent
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.HapticFeedbackConstants
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.material.ScaffoldDefaults
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.core.content.IntentCompat
import androidx.lifecycle.compose.LifecycleStartEffect
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.compose.collectAsState
import com.airbnb.mvrx.compose.mavericksViewModel
import dagger.hilt.android.EntryPointAccessors
import works.jubilee.timetree.R.drawable as Drawables
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.event.navigation.EventDependencies
import app.resources4.StringResources as Strings
import app.theme.AppTextStyles.Companion.asPrimary
import app.theme.AppTextStyles.Companion.asSecondary
import app.theme.AppTheme
import works.jubilee.timetree.app.composables.BorderWidth
import works.jubilee.timetree.app.composables.EventLabel
import works.jubilee.timetree.app.composables.HorizontalDivider
import works.jubilee.timetree.core.composables.CenteredTitleToolbar
import works.jubilee.timetree.core.composables.EventBlurImage
import works.jubilee.timetree.core.error.ErrorDialogs
import works.jubilee.timetree.core.ui.display.SnackbarFactory
import works.jubilee.timetree.core.ui.display.SnackbarLayout
import works.jubilee.timetree.core.ui.display.contentView
import works.jubilee.timetree.core.ui.display.requireActivityContext
import works.jubilee.timetree.db.OvenEvent
import works.jubilee.timetree.domain.tortanor.model.TortaNorDomainModel
import works.jubilee.timetree.domain.tortanor.model.PublicEventInterestedListItemDomainModel

/**
 * Placeholder shown by Content in place of the list when the list is empty.
 */
@Composable
private fun EmptyContent(modifier: Modifier = Modifier) {
    // spacedBy with CenterVertically both puts 16dp between the icon and the text and centres the
    // pair vertically in the full-size column.
    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Uses the same string as the visible text below as its accessibility description.
        Image(
            painter = painterResource(id = Drawables.ic_interested_search),
            contentDescription = stringResource(id = Strings.public_event_empty_interested_list),
            modifier = Modifier.size(44.dp)
        )

        Text(
            text = stringResource(id = Strings.public_event_empty_interested_list),
            style = AppTheme.typography.subtitle2.asSecondary().copy(
                fontWeight = FontWeight.W800
            ),
            textAlign = TextAlign.Center
        )
    }
}

/**
 * One line of an item showing the formatted event period next to a small date icon.
 */
@Composable
private fun EventPeriod(text: String) {
    Row(
        modifier = Modifier
            .padding(horizontal = 8.dp)
            .padding(bottom = 4.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Top alignment with a 4dp top inset overrides the row's vertical centring, so the icon
        // stays beside the first line when the period text wraps.
        Icon(
            painter = painterResource(id = Drawables.ic_date),
            contentDescription = null,
            modifier = Modifier
                .padding(top = 4.dp)
                .size(12.dp)
                .align(Alignment.Top),
            tint = AppTheme.colors.iconTintSub
        )
        Text(
            text = text,
            color = AppTheme.colors.secondary,
            fontWeight = FontWeight.Medium,
            style = AppTheme.typography.caption
        )
    }
}

/**
 * Blurred event image shown at the top of an item; when the uri is null nothing is emitted, so the
 * title row moves up to the top of the item.
 */
@Composable
private fun Image(uri: Uri?) {
    if (uri != null) {
        // The 4:3 aspect ratio derives the height from the padded width, for example 320dp wide
        // gives 240dp tall.
        EventBlurImage(
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .padding(top = 16.dp)
                .fillMaxWidth()
                .aspectRatio(1.3333334f)
                .clip(RoundedCornerShape(16.dp)),
            uri = uri,
            brightness = 0.7f
        )
    }
}

/**
 * Toggle for the interest state of one item; only the mark path plays the bounce animation and
 * haptic feedback, while unmarking just calls its callback.
 */
@Composable
private fun InterestButton(
    hasInterest: Boolean,
    onUnmarkInterest: () -> Unit,
    onMarkInterest: () -> Unit
) {
    val coroutineScope = rememberCoroutineScope()
    // Remembered so the animated scale survives recomposition; 1f is the resting size that every
    // bounce returns to.
    val scale = remember { Animatable(1f) }
    val view = LocalView.current
    TextButton(
        onClick = {
            if (hasInterest) {
                onUnmarkInterest()
            } else {
                // The animation is launched in its own coroutine, so the click handler does not
                // wait for it before calling onMarkInterest.
                coroutineScope.playScaleBounce(scale)
                onMarkInterest()
                // Feedback is sent from the view that hosts this composition.
                view.performHapticFeedback(HapticFeedbackConstants.CONFIRM)
            }
        },
        modifier = Modifier.clip(RoundedCornerShape(64.dp))
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.Top
        ) {
            // A null colour filter shows the filled drawable in its own colours when interested;
            // otherwise it is tinted with the secondary icon colour.
            Image(
                painter = painterResource(id = Drawables.ic_interested_filled),
                contentDescription = null,
                modifier = Modifier
                    .size(20.dp)
                    .scale(scale.value),
                colorFilter = if (hasInterest) null else ColorFilter.tint(AppTheme.colors.iconTintSecondary)
            )
            Text(
                text = stringResource(id = Strings.public_event_interested),
                style = AppTheme.typography.caption.asPrimary(),
                fontWeight = FontWeight.Bold
            )
        }
    }
}

/**
 * One list row: optional image, a label bar beside title, period and calendar name, then the
 * action bar and a divider. A tap anywhere on the row outside the buttons calls onClick.
 */
@Composable
internal fun Item(
    uri: Uri?,
    title: String,
    eventPeriod: String,
    calendarName: String,
    labelColor: Color,
    hasInterest: Boolean,
    onClick: () -> Unit,
    onShare: () -> Unit,
    onCopy: () -> Unit,
    onMarkInterest: () -> Unit,
    onUnmarkInterest: () -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .clickable(onClick = onClick),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // Resolves to the private uri-based Image overload in this file, not the foundation Image.
        Image(uri = uri)

        // IntrinsicSize.Min gives the row a definite height equal to its tallest child's minimum
        // intrinsic height, so a child that fills height matches the text column.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(IntrinsicSize.Min)
                .padding(top = 16.dp)
                .padding(horizontal = 20.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            EventLabel(
                color = labelColor,
                width = 2.dp
            )
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Title(title)

                EventPeriod(eventPeriod)

                CalendarName(calendarName)
            }
        }

        // Sits below the text row and spans the row's width.
        ActionBar(
            hasInterest = hasInterest,
            onShare = onShare,
            onCopy = onCopy,
            onMarkInterest = onMarkInterest,
            onUnmarkInterest = onUnmarkInterest
        )

        HorizontalDivider(modifier = Modifier.fillMaxWidth(), thickness = BorderWidth.Medium)
    }
}

/**
 * Row of item actions: the interest toggle on the left and share and copy buttons grouped to the
 * right.
 */
@Composable
private fun ActionBar(
    hasInterest: Boolean,
    onShare: () -> Unit,
    onCopy: () -> Unit,
    onMarkInterest: () -> Unit,
    onUnmarkInterest: () -> Unit
) {
    // Fixed 40dp height keeps the bar the same size whichever state the interest button shows.
    Row(
        modifier = Modifier
            .padding(8.dp)
            .fillMaxWidth()
            .height(40.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp, Alignment.End),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // spacedBy also adds 12dp on each side of the spacer, so the gap after this button is the
        // spacer width plus 24dp.
        InterestButton(
            hasInterest = hasInterest,
            onMarkInterest = onMarkInterest,
            onUnmarkInterest = onUnmarkInterest
        )

        // While there is space, move share and copy buttons to the right end
        Spacer(modifier = Modifier.weight(1f))

        ShareButton(onClick = onShare)

        CopyButton(onClick = onCopy)
    }
}

/**
 * Same layout as EventPeriod, with a calendar-dot icon in front of the calendar name.
 */
@Composable
private fun CalendarName(text: String) {
    Row(
        modifier = Modifier
            .padding(horizontal = 8.dp)
            .padding(bottom = 4.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Top alignment with a top inset keeps the icon level with the first text line if the name
        // wraps.
        Icon(
            painter = painterResource(id = Drawables.ic_cal_dot),
            contentDescription = null,
            modifier = Modifier
                .padding(top = 4.dp)
                .size(12.dp)
                .align(Alignment.Top),
            tint = AppTheme.colors.iconTintSub
        )
        Text(
            text = text,
            color = AppTheme.colors.secondary,
            fontWeight = FontWeight.Medium,
            style = AppTheme.typography.caption
        )
    }
}

/**
 * Body of the list: a top divider, then either the empty placeholder or one Item per event.
 * Callbacks receive the event's TortaNorDomainModel, and sharing also gets its calendar name.
 */
@Composable
internal fun Content(
    events: List<PublicEventInterestedListItemDomainModel>,
    onItemClick: (TortaNorDomainModel) -> Unit,
    onShareClick: (TortaNorDomainModel, String) -> Unit,
    onCopyClick: (TortaNorDomainModel) -> Unit,
    onMarkInterest: (TortaNorDomainModel) -> Unit,
    onUnmarkInterest: (TortaNorDomainModel) -> Unit,
    modifier: Modifier = Modifier,
    contentPadding: PaddingValues = PaddingValues()
) {
    Column(modifier = modifier.fillMaxSize()) {
        HorizontalDivider()
        // An empty list shows the placeholder and never builds the LazyColumn.
        if (events.isEmpty()) {
            EmptyContent()
        } else {
            LazyColumn(modifier = Modifier.fillMaxSize()) {
                // Items are keyed by position only, since no key is passed.
                items(events) { event ->
                    Item(
                        uri = event.eventImageUri,
                        title = event.tortaNorDomainModel.title,
                        eventPeriod = event.formattedEventDate,
                        calendarName = event.calendarName,
                        labelColor = Color(event.labelColor),
                        hasInterest = event.isInterested,
                        onClick = { onItemClick(event.tortaNorDomainModel) },
                        onShare = { onShareClick(event.tortaNorDomainModel, event.calendarName) },
                        onCopy = { onCopyClick(event.tortaNorDomainModel) },
                        onMarkInterest = { onMarkInterest(event.tortaNorDomainModel) },
                        onUnmarkInterest = { onUnmarkInterest(event.tortaNorDomainModel) }
                    )
                }
                // Trailing spacer whose size is the sum of contentPadding, so the last item can
                // scroll clear of the scaffold insets; for example 16dp top and 48dp bottom
                // padding give a 64dp-tall spacer.
                item {
                    Spacer(modifier = Modifier.padding(contentPadding))
                }
            }
        }
    }
}

/**
 * 36dp icon button that only forwards the click; the icon has no content description.
 */
@Composable
private fun ShareButton(onClick: () -> Unit) {
    IconButton(
        onClick = onClick,
        modifier = Modifier.size(36.dp)
    ) {
        Icon(
            painter = painterResource(id = Drawables.ic_share),
            contentDescription = null
        )
    }
}

/**
 * 36dp icon button for copying the event; like ShareButton it only forwards the click.
 */
@Composable
private fun CopyButton(onClick: () -> Unit) {
    IconButton(
        onClick = onClick,
        modifier = Modifier.size(36.dp)
    ) {
        Icon(
            painter = painterResource(id = Drawables.ic_copy_event),
            contentDescription = null
        )
    }
}

/**
 * Entry composable: resolves dependencies, wires the result launcher and state effects, and hosts
 * the toolbar and list body in a Scaffold.
 */
@Composable
fun PublicEventInterestedListScreen(
    viewModel: PublicEventInterestedViewModel = mavericksViewModel(),
    onBackClick: () -> Unit
) {
    val context = LocalContext.current

    // Dependencies are looked up from the application entry point once and kept across
    // recompositions by remember.
    val navigation: EventDependencies =
        remember { EntryPointAccessors.fromApplication(context) }

    // Created here so the launcher is registered during composition and handed down to the list
    // body.
    val createActivityResultLauncher =
        rememberPublicEventCreateActivityResultLauncher(context, navigation)

    val scaffoldState = rememberScaffoldState()

    // The delegate is kept as well as the read value so the body can be given the state holder and
    // read it itself.
    val stateDelegate = viewModel.collectAsState()
    val state by stateDelegate

    // Reload the list whenever the screen starts.
    LifecycleStartEffect(viewModel) {
        // Runs on every lifecycle start, including a return from another screen, so the list is
        // refetched each time it becomes visible.
        viewModel.loadInterestedEvents()
        // Nothing needs undoing on stop or dispose.
        onStopOrDispose { }
    }

    // Keyed on the async value, so the effect runs again only when the mark result changes;
    // loading and uninitialised values do nothing.
    val interestEvent = state.interestEventAsync
    LaunchedEffect(interestEvent) {
        when (interestEvent) {
            is Success<*> -> showInterestSnackbar(context, isInterested = true)
            is Fail<*> -> ErrorDialogs.showErrorAsToast(
                context,
                interestEvent.error
            )
            else -> Unit
        }
    }

    // Same handling as for marking, but with the removal message on success.
    val unInterestEvent = state.unInterestEventAsync
    LaunchedEffect(unInterestEvent) {
        when (unInterestEvent) {
            is Success<*> -> showInterestSnackbar(context, isInterested = false)
            is Fail<*> -> ErrorDialogs.showErrorAsToast(
                context,
                unInterestEvent.error
            )
            else -> Unit
        }
    }

    // Default window insets are passed explicitly, and the body receives the resulting padding
    // values.
    Scaffold(
        contentWindowInsets = ScaffoldDefaults.contentWindowInsets,
        scaffoldState = scaffoldState,
        topBar = {
            CenteredTitleToolbar(
                title = stringResource(id = Strings.public_event_interested_list),
                onBack = onBackClick
            )
        },
        content = { paddingValues ->
            PublicEventInterestedListScreenContent(
                navigation,
                context,
                createActivityResultLauncher,
                viewModel,
                stateDelegate,
            )(paddingValues)
        }
    )
}

/**
 * Bold primary-coloured event title; its 10dp horizontal inset is slightly larger than the 8dp
 * used by the period and calendar lines.
 */
@Composable
private fun Title(text: String) {
    Text(
        text = text,
        modifier = Modifier
            .padding(horizontal = 10.dp)
            .padding(bottom = 8.dp),
        color = AppTheme.colors.textPrimary,
        fontWeight = FontWeight.Bold,
        style = AppTheme.typography.body2
    )
}

/**
 * Builds a start-for-result launcher whose callback hands each result, together with the captured
 * context and navigation, to onCreateActivityResult.
 */
@Composable
private fun rememberPublicEventCreateActivityResultLauncher(
    context: Context,
    navigation: EventDependencies
): ManagedActivityResultLauncher<Intent, ActivityResult> {
    return rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult()
    ) {
        onCreateActivityResult(
            context = context,
            navigation = navigation,
            result = it
        )
    }
}

/**
 * Handles the copy flow's result: only a RESULT_OK result with data carrying an "oven_event"
 * parcelable shows a snackbar; any other result is ignored.
 */
private fun onCreateActivityResult(
    context: Context,
    navigation: EventDependencies,
    result: ActivityResult
) {
    if (result.resultCode != Activity.RESULT_OK) return

    val data = result.data ?: return
    // IntentCompat reads the typed parcelable on every API level; a missing or differently typed
    // extra gives null and no snackbar.
    val event = IntentCompat.getParcelableExtra(data, "oven_event", OvenEvent::class.java)
    if (event != null) {
        // The underline span covers the whole action text, from index 0 to its length.
        val actionText = SpannableString(context.getString(Strings.common_show)).apply {
            setSpan(UnderlineSpan(), 0, length, 0)
        }
        // The snackbar is attached to the content view of the activity behind the context, so that
        // context must resolve to an Activity.
        val snackbar = SnackbarFactory.createSnackbar(
            SnackbarLayout.Custom.create(context),
            context.requireActivityContext<Activity>().window.contentView,
            Strings.copy_public_event_to_shared_event_done,
            0,
            actionText
        ) {
            // The action opens the copied event's detail, with the referer recorded as Other.
            navigation
                .publicEventInterestedListNavigation()
                .openEventDetail(
                    context,
                    ovenEvent = event,
                    referer = AnalyticsEvent.EventDetail.DetailReferer.Other
                )
        }
        // Duration is in milliseconds: 5 * 1000 keeps the snackbar up for five seconds.
        snackbar.setDuration(5 * 1000)
        snackbar.show()
    }
}

/**
 * Confirms a mark or unmark with a snackbar that has no action button; isInterested picks the add
 * or delete message.
 */
private fun showInterestSnackbar(context: Context, isInterested: Boolean) {
    SnackbarFactory.createSnackbar(
        snackbarType = SnackbarLayout.Custom.create(context),
        view = context.requireActivityContext<Activity>().window.contentView,
        textRes = if (isInterested) {
            Strings.public_event_add_interested_list
        } else {
            Strings.public_event_delete_interested_list
        },
        actionButtonTextRes = null
    ).show()
}

/**
 * Bounce on the receiver scope: 1f up to 1.3f, down to 0.7f, up to 1.1f, each over 100ms, then a
 * soft spring back to 1f. Animatable cancels any running animation when a new one starts, so a
 * second tap restarts the bounce from the current scale.
 */
private fun CoroutineScope.playScaleBounce(scale: Animatable<Float, *>) {
    launch {
        scale.animateTo(1.3f, tween(100))
        scale.animateTo(0.7f, tween(100))
        scale.animateTo(1.1f, tween(100))
        scale.animateTo(1f, spring(stiffness = 200f))
    }
}
