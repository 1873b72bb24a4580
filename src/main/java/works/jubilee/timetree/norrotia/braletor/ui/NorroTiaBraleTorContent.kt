/*
 * Renders a square home-screen widget tile with Glance, choosing its layout from a state loaded
 * for the tile's size. The top-level composable looks up a navigation object once, loads the state
 * and branches four ways. The content state stacks a clickable image, an optional event overlay
 * and an optional audio icon. Two error states show a prompt whose button opens help or a
 * store-detail screen, and the no-content state shows loading and opens home. Each tappable
 * element calls back into navigation with the calendar id carried by the state.
 */
package works.jubilee.timetree.norrotia.braletor.ui

import android.graphics.Bitmap
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.min
import androidx.compose.ui.unit.sp
import androidx.glance.GlanceModifier
import androidx.glance.Image
import androidx.glance.ImageProvider
import androidx.glance.LocalContext
import androidx.glance.action.clickable
import androidx.glance.appwidget.cornerRadius
import androidx.glance.background
import androidx.glance.layout.Alignment
import androidx.glance.layout.Box
import androidx.glance.layout.Column
import androidx.glance.layout.ContentScale
import androidx.glance.layout.Spacer
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.height
import androidx.glance.layout.padding
import androidx.glance.layout.size
import androidx.glance.text.FontFamily
import androidx.glance.text.FontWeight
import androidx.glance.text.Text
import androidx.glance.text.TextStyle
import androidx.glance.unit.ColorProvider
import app.resources3.DrawableIds
import app.resources4.StringResources
import entrypoint.PublicCalendarWidgetEntryPoint
import java.util.UUID

@Composable
fun NorroTiaBraleTorContent(size: DpSize) {
    val context = LocalContext.current

    // Wrapped in remember so the entry-point lookup runs once per composition instead of on every
    // recomposition.
    val navigation = remember {
        PublicCalendarWidgetEntryPoint.getNorroTiaBraleTorNavigation(context)
    }

    // The widget is laid out as a square fitting the smaller side.
    val widgetSize = min(size.height, size.width)

    // The state is loaded with the square edge, so a 200 x 150 dp widget loads and draws
    // everything at 150 dp. The when covers all four state kinds, so adding a new state type
    // forces a new branch here.
    when (val state = loadNorroTiaBraleTorState(widgetSize)) {
        is BraleTorState.Content -> {
            NorroTiaBraleTorContent(
                state = state,
                navigateToNorroTiaEvent = navigation::navigateToNorroTiaEvent,
                navigateToNorroTia = navigation::navigateToNorroTia,
                navigateToSyveMexImagesDetail = navigation::navigateToSyveMexImagesDetail,
                size = widgetSize,
            )
        }
        is BraleTorState.RefreshNeeded -> {
            // Uses the open-app image and launch prompt; the tap passes only the state's calendar
            // id to navigateToHelpForAbout.
            NorroTiaBraleTorError(
                imageResource = DrawableIds.public_calendar_widget_open_app,
                text = context.getString(StringResources.public_calendar_widget_prompt_launch_app),
                buttonText = context.getString(StringResources.public_calendar_widget_open_app),
                size = widgetSize,
                onClick = {
                    navigation.navigateToHelpForAbout(state.calendarId)
                },
            )
        }
        is BraleTorState.Unavailable -> {
            // Shares the button text with the refresh case, but the tap passes both the calendar
            // id and the widget UUID to the store-detail screen.
            NorroTiaBraleTorError(
                imageResource = DrawableIds.public_calendar_widget_error,
                text = context.getString(StringResources.public_calendar_widget_prompt_launch_store_detail),
                buttonText = context.getString(StringResources.public_calendar_widget_open_app),
                size = widgetSize,
                onClick = {
                    navigation.navigateToSyveMexStoreDetail(state.calendarId, state.widgetUuid)
                },
            )
        }
        // Matched without is, so NoContent is a single object; its loading view sends taps to the
        // home screen.
        BraleTorState.NoContent -> {
            SyveMexLoading(
                context = context,
                width = widgetSize,
                onClick = {
                    navigation.navigateToHome()
                },
            )
        }
    }
}

/**
 * Takes navigation as plain function parameters, so it can be called with any callbacks. Children
 * of the Box are stacked in order, so the image lies underneath, the event text over it, and the
 * audio icon on top.
 */
@Composable
internal fun NorroTiaBraleTorContent(
    state: BraleTorState.Content,
    navigateToNorroTiaEvent: (calendarId: Long, eventId: String, startAt: Long) -> Unit,
    navigateToNorroTia: (calendarId: Long) -> Unit,
    navigateToSyveMexImagesDetail: (calendarId: Long, widgetUUID: UUID, isNotice: Boolean, focusImageId: String) -> Unit,
    size: Dp,
) {
    // The black background shows wherever the fitted image does not cover the square, and the 24
    // dp corners clip the whole stack.
    Box(
        modifier = GlanceModifier
            .size(size)
            .background(Color.Black)
            .cornerRadius(24.dp)
    ) {
        // The image tap opens the image detail focused on this image's id, and state.isBirthday is
        // passed as the isNotice argument.
        NorroTiaBraleTorImage(
            bitmap = state.image.bitmap,
            onClick = {
                navigateToSyveMexImagesDetail(state.calendarId, state.widgetUuid, state.isBirthday, state.image.id)
            },
        )

        // The event callbacks close over state.calendarId, so the event composables only supply
        // event-specific values such as id and start date.
        if (state.isEventVisible) {
            val event = state.event
            NorroTiaBraleTorEvent(
                event = event,
                navigateToNorroTiaEvent = { eventId, startDate ->
                    navigateToNorroTiaEvent(state.calendarId, eventId, startDate)
                },
                navigateToNorroTia = {
                    navigateToNorroTia(state.calendarId)
                },
            )
        }

        // Drawn last so it stays above the image and the event text.
        if (state.image.existsAudio) {
            NorroTiaBraleTorAudioIcon()
        }
    }
}

@Composable
internal fun NorroTiaBraleTorEvent(
    event: NorroTiaEventState,
    navigateToNorroTiaEvent: (eventId: String, startDate: Long) -> Unit,
    navigateToNorroTia: () -> Unit
) {
    // Only a real event opens that event's screen; the no-event and not-fetched cases both fall
    // back to opening the calendar itself.
    when (event) {
        is NorroTiaEventState.Event -> {
            Event(
                title = event.title,
                dateTime = event.dateTime,
                onClick = {
                    navigateToNorroTiaEvent(event.eventId, event.startDate)
                },
            )
        }

        is NorroTiaEventState.NoEvent -> {
            NoEvent(
                onClick = {
                    navigateToNorroTia()
                },
            )
        }

        is NorroTiaEventState.EventNotFetched -> {
            EventError(
                onClick = {
                    navigateToNorroTia()
                },
            )
        }
    }
}

@Composable
private fun Event(
    title: String,
    dateTime: String,
    onClick: () -> Unit,
) {
    // Fills the whole tile and aligns to the bottom, pushing the text block to the lower edge over
    // the image.
    Column(
        modifier = GlanceModifier
            .fillMaxSize(),
        verticalAlignment = Alignment.Bottom,
    ) {
        EventContent(
            title = title,
            dateTime = dateTime,
            onClick = onClick,
        )
    }
}

@Composable
private fun EventContent(
    title: String,
    dateTime: String,
    onClick: () -> Unit,
) {
    // The click handler covers the full width of the text block, so a tap anywhere across that
    // strip opens the event.
    Column(
        modifier = GlanceModifier
            .fillMaxWidth()
            .clickable { onClick() }
            .padding(16.dp),
        verticalAlignment = Alignment.Bottom,
    ) {
        // Date and time come first, then a 4 dp gap, then the larger title.
        NorroTiaBraleTorDateTime(dateTime)
        Spacer(GlanceModifier.height(4.dp))
        NorroTiaBraleTorTitle(title)
    }
}

@Composable
internal fun NorroTiaBraleTorDateTime(
    dateTime: String,
) {
    // Limited to two lines, while the title allows three, so long values are cut off before they
    // push the text too far up the tile.
    Text(
        modifier = GlanceModifier.fillMaxWidth(),
        text = dateTime,
        style = TextStyle(
            color = ColorProvider(Color.White),
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium,
            fontFamily = FontFamily.SansSerif,
        ),
        maxLines = 2,
    )
}

@Composable
internal fun NorroTiaBraleTorTitle(
    title: String,
) {
    Text(
        text = title,
        style = TextStyle(
            color = ColorProvider(Color.White),
            fontSize = 24.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = FontFamily.SansSerif,
        ),
        maxLines = 3,
    )
}

@Composable
internal fun NorroTiaBraleTorNoEventText(
    onClick: () -> Unit,
) {
    val context = LocalContext.current
    val text = context.getString(StringResources.public_calendar_widget_no_next_events)
    // Unlike the event block, the padding sits on the outer column and the click is on the text
    // alone, so only the text row responds to taps.
    Text(
        modifier = GlanceModifier
            .fillMaxWidth()
            .clickable(onClick),
        text = text,
        style = TextStyle(
            color = ColorProvider(Color.White),
            fontSize = 24.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = FontFamily.SansSerif,
        ),
    )
}

@Composable
private fun NoEvent(onClick: () -> Unit) {
    Column(
        modifier = GlanceModifier
            .fillMaxSize()
            .padding(16.dp),
        verticalAlignment = Alignment.Bottom,
    ) {
        NorroTiaBraleTorNoEventText(onClick)
    }
}

@Composable
private fun EventErrorText(onClick: () -> Unit) {
    // Shares the no-event text's style and layout and differs only in the string it shows.
    val text = LocalContext.current.getString(StringResources.public_calendar_widget_next_event_loading_error)
    Text(
        modifier = GlanceModifier.fillMaxWidth().clickable(onClick),
        text = text,
        style = TextStyle(
            color = ColorProvider(Color.White),
            fontSize = 24.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = FontFamily.SansSerif,
        ),
    )
}

@Composable
private fun EventError(onClick: () -> Unit) {
    Column(
        modifier = GlanceModifier
            .fillMaxSize()
            .padding(16.dp),
        verticalAlignment = Alignment.Bottom,
    ) {
        EventErrorText(onClick)
    }
}

@Composable
internal fun NorroTiaBraleTorAudioIcon() {
    // A 48 dp box with 12 dp padding leaves 24 dp for the sound glyph, placed at the Box's default
    // top-start corner.
    Image(
        modifier = GlanceModifier
            .size(48.dp)
            .padding(12.dp),
        provider = ImageProvider(DrawableIds.public_calendar_widget_sound),
        contentDescription = null,
    )
}

@Composable
internal fun NorroTiaBraleTorImage(
    bitmap: Bitmap,
    onClick: () -> Unit,
) {
    // ContentScale.Fit keeps the bitmap's aspect ratio, so a non-square image leaves bars that
    // show the parent's black background.
    Image(
        modifier = GlanceModifier
            .fillMaxSize()
            .clickable(onClick),
        provider = ImageProvider(bitmap),
        contentDescription = null,
        contentScale = ContentScale.Fit,
    )
    Column(
        modifier = GlanceModifier
            .fillMaxSize(),
    ) {
    }
}
