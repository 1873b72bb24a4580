/*
 * Renders a Glance home-screen widget for a calendar picture. The widget edge is the smaller of
 * the given width and height, and the state loaded for that edge decides what is drawn. The
 * Content case stacks four layers in a square black box with rounded corners: the image, a dark
 * overlay, an optional event section and an optional audio icon. The NoContent, RefreshNeeded and
 * Unavailable cases each show a loading or error view with its own tap target. All taps go through
 * one remembered navigation object, and the calendar id from the state is bound into the lambdas
 * passed to the inner composables.
 */
package works.jubilee.timetree.smallwidget.ui

import android.graphics.Bitmap
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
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
import java.util.UUID
import entrypoints.WidgetEntryPoints.Companion.getSyveMexNavigation as getPublicCalendarWidgetNavigation

/**
 * The icon box is 48dp with 12dp padding on each side, so the drawn glyph is 24dp. It is emitted
 * last inside the content Box, so it sits above the image and the event text.
 */
@Composable
fun NorroTiaSmallWidgetAudioIcon() {
    Image(
        modifier = GlanceModifier
            .size(48.dp)
            .padding(12.dp),
        provider = ImageProvider(DrawableIds.public_calendar_widget_sound),
        contentDescription = null,
    )
}

@Composable
fun NorroTiaSmallWidgetContent(size: DpSize) {
    val context = LocalContext.current
    // remember keeps the same navigation object across recompositions instead of fetching it again
    // from the entry point each time.
    val norroTiaNavigation = remember { getPublicCalendarWidgetNavigation(context) }
    // Using the smaller side keeps the widget square. For example, a 110 by 180 dp cell gives
    // 110dp, which is passed both to the state loader and to every branch below.
    val appWidgetSize = minOf(size.height.value, size.width.value).dp
    when (val result = loadNorroTiaSmallWidgetState(appWidgetSize)) {
        is WidgetContent.Content -> showWidgetContent(
            state = result,
            navigateToNorroTiaEvent = norroTiaNavigation::navigateToNorroTiaEvent,
            navigateToNorroTia = norroTiaNavigation::navigateToNorroTia,
            navigateToSyveMexImagesDetail = norroTiaNavigation::navigateToSyveMexImagesDetail,
            size = appWidgetSize
        )
        // With no content yet, a loading view is shown, and tapping it opens the app's home.
        WidgetContent.NoContent -> SyveMexLoading(
            context,
            appWidgetSize
        ) { norroTiaNavigation.navigateToHome() }
        is WidgetContent.RefreshNeeded -> {
            // 「アプリを開く」ボタンを表示し、ヘルプページに遷移
            NorroTiaSmallWidgetError(
                imageResource = DrawableIds.public_calendar_widget_open_app,
                text = LocalContext.current.getString(StringResources.public_calendar_widget_prompt_launch_app),
                onClick = { norroTiaNavigation.navigateToHelpForAbout(result.calendarId) },
                size = appWidgetSize
            )
        }
        is WidgetContent.Unavailable -> {
            // ウィジェットのストア詳細ページに遷移
            NorroTiaSmallWidgetError(
                imageResource = DrawableIds.public_calendar_widget_error,
                text = LocalContext.current.getString(StringResources.public_calendar_widget_prompt_launch_store_detail),
                onClick = {
                    norroTiaNavigation.navigateToSyveMexStoreDetail(
                        result.calendarId,
                        result.widgetUuid
                    )
                },
                size = appWidgetSize
            )
        }
    }
}

/**
 * The date is white at 60% alpha, so it reads as secondary text under the bold title. Long values
 * wrap to at most two lines.
 */
@Composable
fun NorroTiaSmallWidgetDateTime(date: String) {
    Text(
        text = date,
        style = TextStyle(
            color = ColorProvider(Color(1f, 1f, 1f, 0.6f)),
            fontSize = 12.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = FontFamily.SansSerif
        ),
        maxLines = 2
    )
}

/**
 * Turns the event state into one of three bottom-aligned sections. Only the Event case uses the
 * event-level navigation; the NoEvent and EventNotFetched cases open the calendar instead.
 */
@Composable
fun NorroTiaSmallWidgetEvent(
    event: WidgetEvent,
    navigateToNorroTiaEvent: (eventId: String, startDate: Long) -> Unit,
    navigateToNorroTia: () -> Unit
) {
    when (event) {
        is WidgetEvent.Event -> showEventSection(
            title = event.title,
            dateTimeString = event.dateTime
        ) {
            // Sends the id and start date of the tapped event, which the caller combines with the
            // calendar id.
            navigateToNorroTiaEvent(
                event.eventId,
                event.startDate,
            )
        }
        is WidgetEvent.NoEvent -> {
            NorroTiaSmallWidgetNoEventText {
                navigateToNorroTia()
            }
        }
        is WidgetEvent.EventNotFetched -> showEventError {
            navigateToNorroTia()
        }
    }
}

/**
 * ContentScale.Fit keeps the whole bitmap visible, so any letterbox bars show the parent's black
 * background. The image fills the box and carries the tap that opens image detail.
 */
@Composable
fun NorroTiaSmallWidgetImage(bitmap: Bitmap, onClick: () -> Unit) {
    // 背景画像
    Image(
        provider = ImageProvider(bitmap),
        contentDescription = null,
        modifier = GlanceModifier.fillMaxSize().clickable(onClick),
        contentScale = ContentScale.Fit
    )
    // 黒透ける
    Box(
        modifier = GlanceModifier.fillMaxSize().background(Color(0f, 0f, 0f, 0.3f))
    ) {}
}

@Composable
fun NorroTiaSmallWidgetNoEventText(onClick: () -> Unit) {
    // Bottom alignment pins the message to the lower edge, over the dimmed image.
    Column(modifier = GlanceModifier.fillMaxSize(), verticalAlignment = Alignment.Bottom) {
        Text(
            text = LocalContext.current.getString(StringResources.public_calendar_widget_no_next_events),
            modifier = GlanceModifier
                .fillMaxWidth()
                .padding(16.dp)
                .clickable(onClick),
            style = TextStyle(
                color = ColorProvider(Color.White),
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = FontFamily.SansSerif
            )
        )
    }
}

@Composable
fun NorroTiaSmallWidgetTitle(title: String) {
    Text(
        text = title,
        style = TextStyle(
            color = ColorProvider(Color.White),
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = FontFamily.SansSerif
        ),
        maxLines = 2
    )
}

/**
 * Fills the box and bottom-aligns the title and date, the same layout used by the no-event and
 * error texts.
 */
@Composable
private fun showEventSection(
    title: String,
    dateTimeString: String,
    onClick: () -> Unit
) {
    Column(modifier = GlanceModifier.fillMaxSize(), verticalAlignment = Alignment.Bottom) {
        showEventContent(
            title = title,
            dateTimeString = dateTimeString,
            onClick = onClick
        )
    }
}

@Composable
private fun showEventContent(title: String, dateTimeString: String, onClick: () -> Unit) {
    // The click is set on the whole column, so tapping the padding, the title or the date all fire
    // onClick.
    Column(
        modifier = GlanceModifier
            .fillMaxWidth()
            .clickable(onClick)
            .padding(16.dp),
    ) {
        NorroTiaSmallWidgetTitle(title)
        // A 4dp gap separates the bold title from the dimmer date line.
        Spacer(GlanceModifier.height(4.dp))
        NorroTiaSmallWidgetDateTime(dateTimeString)
    }
}

/**
 * Shown when the next event could not be loaded. It uses the same style and position as the
 * no-event text, and a tap opens the calendar.
 */
@Composable
private fun showEventError(onClick: () -> Unit) {
    Column(modifier = GlanceModifier.fillMaxSize(), verticalAlignment = Alignment.Bottom) {
        Text(
            text = LocalContext.current.getString(StringResources.public_calendar_widget_next_event_loading_error),
            modifier = GlanceModifier
                .fillMaxWidth()
                .padding(16.dp)
                .clickable(onClick),
            style = TextStyle(
                color = ColorProvider(Color.White),
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = FontFamily.SansSerif
            )
        )
    }
}

/**
 * Takes navigation functions that need a calendar id and binds state.calendarId into them, so the
 * event composables never handle the id themselves.
 */
@Composable
private fun showWidgetContent(
    state: WidgetContent.Content,
    navigateToNorroTiaEvent: (calendarId: Long, eventId: String, startDate: Long) -> Unit,
    navigateToNorroTia: (calendarId: Long) -> Unit,
    navigateToSyveMexImagesDetail: (calendarId: Long, widgetUuid: UUID, isBirthday: Boolean, initialImageId: String) -> Unit,
    size: Dp
) {
    // 図形に切り取り
    Box(
        modifier = GlanceModifier
            .size(size)
            .background(Color.Black)
            .cornerRadius(24.dp),
    ) {
        // A tap on the image opens image detail, passing the calendar, the widget UUID, the
        // birthday flag and the id of the image shown, so the detail view can start at that image.
        NorroTiaSmallWidgetImage(state.image.bitmap) {
            navigateToSyveMexImagesDetail(
                state.calendarId,
                state.widgetUuid,
                state.isBirthday,
                state.image.id
            )
        }
        // イベント
        if (state.isEventVisible) {
            // When isEventVisible is false, no event section is drawn and the image alone covers
            // the box.
            NorroTiaSmallWidgetEvent(
                state.event,
                navigateToNorroTiaEvent = { eventId: String, startDate: Long ->
                    navigateToNorroTiaEvent(
                        state.calendarId,
                        eventId,
                        startDate
                    )
                },
                navigateToNorroTia = {
                    navigateToNorroTia(state.calendarId)
                }
            )
        }
        // The icon is drawn only for images that have audio attached.
        if (state.image.existsAudio) {
            NorroTiaSmallWidgetAudioIcon()
        }
    }
}
