/*
 * Renders a public calendar's share card and two colour-choosing dialogs used when styling it.
 * ShareCardPreviewContent stacks a cover section (cover image, a tinted gradient and optional name
 * lines) above a rounded panel holding a date label, an optional logo badge and a two-week
 * calendar grid. An optional background colour and an optional text colour each fall back to theme
 * colours when null. The background value tints both the card and the cover's gradient, so the
 * cover fades into the card. ColorPickerDialog picks from an HSV wheel, and DropperDialog loads an
 * image first and then picks a colour from its pixels.
 */
package works.jubilee.timetree.ui.publiccalendarsharecard

import android.graphics.Bitmap
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.zIndex
import app.resources3.DrawableIds
import coil3.SingletonImageLoader
import coil3.request.ImageRequest
import coil3.request.SuccessResult
import coil3.request.allowHardware
import coil3.toBitmap
import com.github.skydoves.colorpicker.compose.HsvColorPicker
import com.github.skydoves.colorpicker.compose.ImageColorPicker
import com.github.skydoves.colorpicker.compose.rememberColorPickerController
import app.theme.AppTextStyles
import app.theme.AppTheme
import androidx.compose.ui.text.AnnotatedString
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import org.threeten.bp.LocalDate
import org.threeten.bp.YearMonth
import androidx.collection.ArrayMap
import app.resources5.Styles
import works.jubilee.timetree.core.compose.Image
import works.jubilee.timetree.core.compose.ThemedWith
import works.jubilee.timetree.core.compose.imageDrawerFromResource
import works.jubilee.timetree.core.compose.imageDrawerFromUrl
import works.jubilee.timetree.ui.calendar.CalendarDateRange
import works.jubilee.timetree.core.datetime.DateRange
import works.jubilee.timetree.gridcalendar.model.CalendarDisplayConfig
import works.jubilee.timetree.gridcalendar.model.CalendarEvent
import works.jubilee.timetree.gridcalendar.model.StackedEventCells
import works.jubilee.timetree.monthlyevents.ui.BasicMonthlyEventsCalendar

/**
 * Lays out the whole card inside a theme overlay. Most parameters are passed straight through to
 * the cover and calendar sections. The caller's modifier applies only to the outer column, never
 * to the children. eventsSplitter and loadOptionLabels are not called here; they are handed down
 * to the calendar grid.
 */
@Composable
fun ShareCardPreviewContent(
    modifier: Modifier = Modifier,
    calendarDisplayConfig: CalendarDisplayConfig?,
    selectedDate: LocalDate,
    calendarName: String,
    isShowingCalendarName: Boolean,
    ownerName: String,
    isShowingOwnerName: Boolean,
    coverUri: Uri?,
    defaultCoverUri: Uri?,
    backgroundColor: Int?,
    textColor: Int?,
    calendarDateLabel: String,
    calendarItems: List<CalendarEvent>,
    isShowingLogo: Boolean,
    eventsSplitter: suspend (List<CalendarEvent>, YearMonth, DateRange, Int) -> StackedEventCells,
    loadOptionLabels: (CalendarDateRange) -> Flow<ArrayMap<LocalDate, AnnotatedString>> = { emptyFlow() },
) {
    ThemedWith(Styles.ThemeOverlay_New) {
        // A null backgroundColor falls back to the accent colour. CoverContent uses the same
        // fallback for its gradient tint, so both areas always end up the same colour.
        Column(
            modifier = modifier
                .background(backgroundColor?.let { Color(it) } ?: AppTheme.colors.accent),
        ) {
            // Gets a fresh Modifier rather than the caller's, so outer sizing or padding is not
            // applied a second time to the cover image.
            CoverContent(
                Modifier,
                calendarName = calendarName,
                isShowingCalendarName = isShowingCalendarName,
                ownerName = ownerName,
                isShowingOwnerName = isShowingOwnerName,
                coverUri = coverUri,
                defaultCoverUri = defaultCoverUri,
                backgroundColor = backgroundColor,
                textColor = textColor,
            )
            CalendarContent(
                calendarDisplayConfig = calendarDisplayConfig,
                calendarDateLabel = calendarDateLabel,
                calendarItems = calendarItems,
                selectedDate = selectedDate,
                isShowingLogo = isShowingLogo,
                eventsSplitter = eventsSplitter,
                loadOptionLabels = loadOptionLabels,
            )
        }
    }
}

/**
 * Draws in a Box, so children are stacked in order: the cover photo, then the gradient anchored to
 * the bottom, then the text column on top.
 */
@Composable
private fun CoverContent(
    modifier: Modifier = Modifier,
    calendarName: String,
    isShowingCalendarName: Boolean,
    ownerName: String,
    isShowingOwnerName: Boolean,
    coverUri: Uri?,
    defaultCoverUri: Uri?,
    backgroundColor: Int?,
    textColor: Int?,
) {
    Box {
        // Uses coverUri when set and defaultCoverUri otherwise. Hardware bitmaps are turned off
        // for this request, so the image decodes to a software bitmap. The photo is cropped to
        // fill a full-width 16:9 frame.
        Image(
            imageDrawerFromUrl(coverUri ?: defaultCoverUri, transform = { allowHardware(false) }),
            modifier
                .fillMaxWidth()
                .aspectRatio(16f / 9f),
            contentScale = ContentScale.Crop,
        )
        // The gradient drawable is tinted with the same colour as the card background, using the
        // same accent fallback when backgroundColor is null.
        Image(
            imageDrawerFromResource(DrawableIds.ic_sharecard_gradation),
            Modifier.align(Alignment.BottomCenter),
            colorFilter = ColorFilter.tint(backgroundColor?.let { Color(it) } ?: AppTheme.colors.accent),
        )
        // The raised zIndex keeps the name lines drawn above both images. Its bottom padding lifts
        // the text 20dp above the lower edge of the cover.
        Column(
            modifier = Modifier
                .padding(bottom = 20.dp)
                .align(Alignment.BottomCenter)
                .zIndex(10f),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Each line can be hidden on its own. When both are hidden, the column is empty and
            // only the images show.
            if (isShowingCalendarName) {
                Text(
                    text = calendarName,
                    modifier = Modifier.padding(horizontal = 12.dp),
                    fontWeight = FontWeight.W900,
                    style = AppTheme.typography.h6.merge(
                        color = textColor?.let { Color(it) } ?: AppTheme.colors.textPrimaryInverse,
                    ),
                )
            }
            if (isShowingOwnerName) {
                Text(
                    text = "by $ownerName",
                    modifier = Modifier.padding(horizontal = 12.dp),
                    fontWeight = FontWeight.W900,
                    style = AppTheme.typography.caption.merge(
                        color = textColor?.let { Color(it) } ?: AppTheme.colors.textPrimaryInverse,
                    ),
                )
            }
        }
    }
}

/**
 * Builds a 12dp-inset, rounded, theme-background panel. It has a header row and, when a display
 * config exists, the calendar grid below it.
 */
@Composable
private fun CalendarContent(
    modifier: Modifier = Modifier,
    calendarDisplayConfig: CalendarDisplayConfig?,
    calendarDateLabel: String,
    calendarItems: List<CalendarEvent>,
    selectedDate: LocalDate,
    isShowingLogo: Boolean,
    eventsSplitter: suspend (List<CalendarEvent>, YearMonth, DateRange, Int) -> StackedEventCells,
    loadOptionLabels: (CalendarDateRange) -> Flow<ArrayMap<LocalDate, AnnotatedString>> = { emptyFlow() },
) {
    Column(
        modifier = modifier
            .padding(12.dp)
            .fillMaxWidth()
            .wrapContentHeight()
            .clip(RoundedCornerShape(16.dp))
            .background(AppTheme.colors.background),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Box(modifier = Modifier.fillMaxWidth()) {
            // The logo sits at the start edge and the label is centred in the same full-width Box.
            // They are positioned independently of each other, and the label is cut to at most two
            // lines with an ellipsis.
            if (isShowingLogo) {
                TimeTreeLogo(modifier = Modifier.align(Alignment.CenterStart))
            }
            Text(
                text = calendarDateLabel,
                modifier = Modifier
                    .padding(16.dp)
                    .align(Alignment.Center),
                fontWeight = FontWeight.W900,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = with(AppTextStyles) { AppTheme.typography.body1.asPrimary() },
            )
        }
        // With a null config, only the header row is drawn and the events are ignored.
        if (calendarDisplayConfig != null) {
            // The plain list is copied into an ImmutableList because CalendarView takes that type.
            CalendarView(
                modifier = Modifier.padding(top = 8.dp),
                selectedDate = selectedDate,
                calendarDisplayConfig = calendarDisplayConfig,
                events = calendarItems.toImmutableList(),
                eventsSplitter = eventsSplitter,
                loadOptionLabels = loadOptionLabels,
            )
        }
    }
}

/**
 * Wraps the shared monthly events calendar in a fixed-height surface and supplies it with a date
 * range.
 */
@Composable
private fun CalendarView(
    modifier: Modifier = Modifier,
    selectedDate: LocalDate,
    calendarDisplayConfig: CalendarDisplayConfig,
    events: ImmutableList<CalendarEvent> = persistentListOf(),
    eventsSplitter: suspend (List<CalendarEvent>, YearMonth, DateRange, Int) -> StackedEventCells,
    loadOptionLabels: (CalendarDateRange) -> Flow<ArrayMap<LocalDate, AnnotatedString>> = { emptyFlow() },
) {
    // The range is built from the selected date, the count 2 and the config's first day of week,
    // so the grid follows the user's week start.
    val calendarDateRange = CalendarDateRange.WeeklyRange(selectedDate, 2, calendarDisplayConfig.firstDayOfWeek)
    // Fixed height, so the card shows a same-sized snapshot of the two weeks of the date label.
    Surface(modifier = modifier.height(300.dp)) {
        // loadOptionLabels is passed in as the calendar's eventsFlow; its default produces an
        // empty flow. eventsSplitter is passed through unchanged.
        BasicMonthlyEventsCalendar(
            calendarDisplayConfig = calendarDisplayConfig,
            events = events,
            calendarDateRange = calendarDateRange,
            eventsFlow = loadOptionLabels,
            eventsSplitter = eventsSplitter,
        )
    }
}

/**
 * A 16dp accent-filled square with only its end corners rounded (3dp), holding a 10dp logo tinted
 * white.
 */
@Composable
private fun TimeTreeLogo(
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = modifier
            .size(16.dp)
            .clip(
                shape = RoundedCornerShape(
                    topEnd = 3.dp,
                    bottomEnd = 3.dp,
                ),
            )
            .background(AppTheme.colors.accent),
    ) {
        Image(
            imageDrawerFromResource(DrawableIds.ic_logo),
            Modifier
                .size(10.dp)
                .align(Alignment.Center),
            colorFilter = ColorFilter.tint(Color.White),
        )
    }
}

/**
 * Shows an HSV wheel in a dialog. OK reports the chosen colour; Cancel or dismissing outside the
 * dialog calls onDismissRequest.
 */
@Composable
fun ColorPickerDialog(
    defaultColor: Int,
    onDismissRequest: () -> Unit,
    onConfirmation: (Color) -> Unit,
) {
    // Starts at defaultColor. It is remembered without a key, so a new defaultColor passed later
    // does not reset a colour the user has already picked.
    var color by remember {
        mutableStateOf(Color(defaultColor))
    }
    val controller = rememberColorPickerController()
    // Both dismiss paths clear the controller's wheelBitmap before calling onDismissRequest.
    Dialog(
        onDismissRequest = {
            controller.wheelBitmap = null
            onDismissRequest()
        },
    ) {
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
            shape = RoundedCornerShape(24.dp),
        ) {
            Column(modifier = Modifier.padding(16.dp)) {
                // Every change on the wheel overwrites the color state, which OK then reads.
                HsvColorPicker(
                    modifier = Modifier
                        .fillMaxWidth()
                        .aspectRatio(1f),
                    controller = controller,
                    initialColor = Color(defaultColor),
                    onColorChanged = { color = it.color },
                )
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.End,
                ) {
                    TextButton(
                        onClick = {
                            controller.wheelBitmap = null
                            onDismissRequest()
                        },
                    ) {
                        Text(text = stringResource(android.R.string.cancel))
                    }
                    // OK passes the current colour but neither clears wheelBitmap nor calls
                    // onDismissRequest. Closing the dialog afterwards is up to onConfirmation's
                    // caller.
                    TextButton(
                        onClick = { onConfirmation(color) },
                    ) {
                        Text(text = stringResource(android.R.string.ok))
                    }
                }
            }
        }
    }
}

/**
 * Loads the image at uri and, once it has decoded, shows a dialog where tapping the image picks a
 * colour from it. Nothing is drawn until the load succeeds.
 */
@Composable
fun DropperDialog(
    uri: Uri,
    onDismissRequest: () -> Unit,
    onConfirmation: (Color) -> Unit,
) {
    val context = LocalContext.current
    // Starts transparent, so pressing OK before touching the image reports Color.Transparent.
    var color by remember {
        mutableStateOf(Color.Transparent)
    }
    val controller = rememberColorPickerController()
    var bitmap by remember {
        mutableStateOf<Bitmap?>(null)
    }
    // Keyed on Unit, so the load runs once while this composable stays in the composition. A
    // different uri passed later is not loaded.
    LaunchedEffect(Unit) {
        // Decodes into a software bitmap so that its pixels can be read
        val request = ImageRequest.Builder(context)
            .data(uri)
            .allowHardware(false)
            .build()
        // execute suspends inside the effect until the request finishes or the effect is
        // cancelled.
        val result = SingletonImageLoader.get(request.context).execute(request)
        // Any result other than success leaves bitmap null. In that case the dialog never appears,
        // and onDismissRequest is not called.
        if (result is SuccessResult) {
            bitmap = result.image.toBitmap()
        }
    }
    // Setting bitmap in the effect triggers the recomposition that shows the dialog.
    if (bitmap != null) {
        Dialog(
            onDismissRequest = {
                controller.wheelBitmap = null
                onDismissRequest()
            },
        ) {
            Card(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight(),
                shape = RoundedCornerShape(24.dp),
            ) {
                Column(modifier = Modifier.padding(16.dp)) {
                    // bitmap is a delegated state property, so it cannot be smart-cast after the
                    // null check above. let reads it once into a non-null local instead.
                    bitmap?.let { currentBitmap ->
                        ImageColorPicker(
                            modifier = Modifier
                                .fillMaxWidth()
                                .aspectRatio(1f),
                            controller = controller,
                            paletteImageBitmap = currentBitmap.asImageBitmap(),
                            onColorChanged = { color = it.color },
                        )
                    }
                    // These buttons behave the same as in ColorPickerDialog: Cancel clears
                    // wheelBitmap and dismisses, while OK only reports the colour.
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.End,
                    ) {
                        TextButton(
                            onClick = {
                                controller.wheelBitmap = null
                                onDismissRequest()
                            },
                        ) {
                            Text(text = stringResource(android.R.string.cancel))
                        }
                        TextButton(
                            onClick = { onConfirmation(color) },
                        ) {
                            Text(text = stringResource(android.R.string.ok))
                        }
                    }
                }
            }
        }
    }
}
