/*
 * Builds the Compose UI for a shareable calendar card: a cover image with the calendar and owner
 * names, a header with an optional logo and a date label, and a two-week calendar grid, all drawn
 * on one background colour. ShareCardPreviewContent stacks CoverContent above CalendarContent.
 * CalendarContent passes the events, the splitter and the label loader down to CalendarView, which
 * passes them on to SurfaceCalendar. Two dialogs let the user pick a colour, either from an HSV
 * wheel or by sampling a loaded image, and report it through onConfirmation.
 * screenShotableComposable hosts content in an Android ComposeView and returns a function that
 * captures that view as a Bitmap.
 */
package works.jubilee.timetree.ui.publiccalendarsharecard

import android.graphics.Bitmap
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.zIndex
import androidx.core.graphics.drawable.toBitmap
import androidx.core.view.drawToBitmap
import coil.imageLoader
import coil.request.ImageRequest
import coil.request.SuccessResult
import com.github.skydoves.colorpicker.compose.AlphaTile
import com.github.skydoves.colorpicker.compose.HsvColorPicker
import com.github.skydoves.colorpicker.compose.ImageColorPicker
import com.github.skydoves.colorpicker.compose.rememberColorPickerController
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import app.resources5.Styles
import app.resources3.DrawableIds
import app.theme3.AppTextStyles
import app.theme3.LocalAppColors
import works.jubilee.timetree.core.compose.AppTheme
import works.jubilee.timetree.core.compose.Image
import works.jubilee.timetree.core.compose.ThemeVariant
import works.jubilee.timetree.core.compose.ThemedWith
import works.jubilee.timetree.core.compose.imageDrawerFromResource
import works.jubilee.timetree.core.compose.imageDrawerFromUrl
import works.jubilee.timetree.ui.calendar.CalendarDateRange
import works.jubilee.timetree.ui.calendar.CalendarDisplayConfig
import works.jubilee.timetree.ui.calendar.CalendarItem
import works.jubilee.timetree.ui.calendar.EventCell
import works.jubilee.timetree.ui.calendar.EventsByDateRange
import works.jubilee.timetree.ui.calendar.GridCalendarDrawConfig
import works.jubilee.timetree.ui.calendar.LocalGridCalendarDrawConfig
import works.jubilee.timetree.ui.calendar.SurfaceCalendar
import works.jubilee.timetree.ui.calendar.asDayLayoutType

/**
 * Shows an HSV wheel in a rounded dialog and reports the chosen colour when OK is pressed.
 * defaultColor is an ARGB Int, so 0xFFFF0000.toInt() starts the wheel at opaque red; it sets both
 * the state below and the wheel's initial colour.
 */
@Composable
fun ColorPickerDialog(
    defaultColor: Int,
    onDismissRequest: () -> Unit,
    onConfirmation: (Color) -> Unit
) {
    // Holds the latest colour from the wheel. It starts as defaultColor, so OK passes that value
    // if the wheel has reported nothing else.
    var color by remember { mutableStateOf(Color(defaultColor)) }
    val controller = rememberColorPickerController()
    // Wraps onDismissRequest so the controller's wheel bitmap is cleared before the caller is
    // told. It is keyed on the callback and the controller, so a new value of either yields a
    // fresh lambda.
    val onDismissRequestStore = remember(onDismissRequest, controller) {
        {
            controller.setWheelBitmap(null)
            onDismissRequest()
        }
    }

    // A back press or an outside tap goes through the wrapper above rather than the raw callback.
    Dialog(onDismissRequest = onDismissRequestStore) {
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
            shape = RoundedCornerShape(24.dp),
        ) {
            Column {
                // fillMaxSize followed by aspectRatio(1f) keeps the wheel square, and the 20dp
                // padding then insets it inside the card.
                HsvColorPicker(
                    modifier = Modifier
                        .fillMaxSize()
                        .aspectRatio(1f)
                        .padding(20.dp),
                    controller = controller,
                    initialColor = Color(defaultColor),
                    onColorChanged = {
                        color = it.color
                    },
                )

                Row(
                    modifier = Modifier
                        .padding(16.dp)
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.Center,
                ) {
                    // The weighted spacer takes all free width and pushes both buttons to the end,
                    // despite the centred arrangement.
                    Spacer(modifier = Modifier.weight(1f))
                    Button(onClick = onDismissRequest) {
                        Text(text = "キャンセル")
                    }
                    Spacer(modifier = Modifier.width(16.dp))
                    // color is read at click time, so the value passed is whatever the wheel
                    // reported last.
                    Button(onClick = { onConfirmation(color) }) {
                        Text(text = "OK")
                    }
                }
            }
        }
    }
}

/**
 * Loads the image at uri and lets the user sample a colour from it. The dialog is composed only
 * after the image has been decoded into a bitmap.
 */
@Composable
fun DropperDialog(
    uri: Uri,
    onDismissRequest: () -> Unit,
    onConfirmation: (Color) -> Unit
) {
    val context = LocalContext.current
    // Starts as Transparent, and that is what OK passes if the picker has not reported a colour
    // yet.
    var color by remember { mutableStateOf(Color.Transparent) }
    val controller = rememberColorPickerController()

    // Stays null until the load below succeeds, and the whole dialog depends on it being set.
    var bitmap: Bitmap? by remember { mutableStateOf(null) }

    // Keyed on Unit, so the load runs once when this composable enters composition and is
    // cancelled if it leaves first.
    LaunchedEffect(Unit) {
        // allowHardware(false) asks Coil for a software bitmap, because hardware bitmaps do not
        // allow pixel reads and the picker samples colours from pixels.
        val request = ImageRequest.Builder(context)
            .data(uri)
            .allowHardware(false)
            .build()
        // Takes Coil's image loader from the request's context. execute suspends until the load
        // finishes or fails.
        val imageLoader = request.context.imageLoader
        val imageResult = imageLoader.execute(request)
        // Only a SuccessResult sets the bitmap. Any other result leaves it null, so no dialog
        // appears.
        when (imageResult) {
            is SuccessResult -> {
                bitmap = imageResult.drawable.toBitmap()
            }
            else -> {}
        }
    }

    if (bitmap != null) {
        // Because this remember sits inside the branch, the wrapper is first created once the
        // bitmap exists. Like the wheel dialog, it clears the controller's wheel bitmap before
        // calling onDismissRequest.
        val onDismissRequestStore = remember(controller, onDismissRequest) {
            {
                controller.setWheelBitmap(null)
                onDismissRequest()
            }
        }
        Dialog(onDismissRequest = onDismissRequestStore) {
            Card(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight(),
                shape = RoundedCornerShape(24.dp),
            ) {
                Column {
                    // bitmap is a delegated var, so it cannot be smart-cast after the check above.
                    // let reads it once and works with the non-null value.
                    bitmap?.let { imageBitmap ->
                        ImageColorPicker(
                            modifier = Modifier
                                .fillMaxWidth()
                                .aspectRatio(1f)
                                .padding(20.dp),
                            paletteImageBitmap = imageBitmap.asImageBitmap(),
                            controller = controller,
                            onColorChanged = { color = it.color },
                        )
                    }

                    Row(
                        modifier = Modifier
                            .padding(16.dp)
                            .fillMaxWidth(),
                        horizontalArrangement = Arrangement.Center,
                    ) {
                        // Shows the controller's current colour as a 42dp rounded swatch next to
                        // the buttons.
                        AlphaTile(
                            modifier = Modifier
                                .size(42.dp)
                                .clip(RoundedCornerShape(8.dp)),
                            controller = controller,
                        )
                        // The fixed 16dp gap keeps the buttons clear of the swatch, and the
                        // weighted spacer pushes them to the end.
                        Spacer(modifier = Modifier.width(16.dp))
                        Spacer(modifier = Modifier.weight(1f))
                        Button(onClick = onDismissRequest) {
                            Text(text = "キャンセル")
                        }
                        Spacer(modifier = Modifier.width(16.dp))
                        Button(
                            onClick = {
                                onConfirmation(color)
                            }
                        ) {
                            Text(text = "OK")
                        }
                    }
                }
            }
        }
    }
}

/**
 * Composes the whole card. backgroundColor, when given, fills the area behind both parts; when it
 * is null, the theme accent is used. eventsSplitter and loadOptionLabels are handed through
 * unchanged to the calendar part.
 */
@Composable
fun ShareCardPreviewContent(
    modifier: Modifier = Modifier,

    calendarDisplayConfig: CalendarDisplayConfig?,
    selectedDate: org.threeten.bp.LocalDate,
    calendarName: String,
    isShowingCalendarName: Boolean,
    ownerName: String,
    isShowingOwnerName: Boolean,
    coverUri: Uri?,
    defaultCoverUri: Uri?,
    backgroundColor: Int?,
    textColor: Int?,
    calendarDateLabel: String,

    calendarItems: List<CalendarItem>,
    isShowingLogo: Boolean,

    eventsSplitter: suspend (List<CalendarItem>, Set<org.threeten.bp.DayOfWeek>, Int) -> EventCell,
    loadOptionLabels: (CalendarDateRange) -> Flow<androidx.collection.ArrayMap<org.threeten.bp.LocalDate, n2.d_2>> = { emptyFlow() },
) {
    Column(
        modifier = modifier
            .background(color = backgroundColor?.let { Color(it) } ?: LocalAppColors.current.accent),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The cover comes first and the calendar panel follows directly below, because the Column
        // arranges its children from the top.
        CoverContent(
            modifier = Modifier,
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
            modifier = Modifier,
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

/**
 * Draws a rounded panel in the theme's onPrimary colour, with a header row holding the logo and
 * the label. The calendar grid is added below only when a display config is present.
 */
@Composable
private fun CalendarContent(
    modifier: Modifier = Modifier,

    calendarDisplayConfig: CalendarDisplayConfig?,
    calendarDateLabel: String,

    calendarItems: List<CalendarItem>,
    selectedDate: org.threeten.bp.LocalDate,
    isShowingLogo: Boolean,

    eventsSplitter: suspend (List<CalendarItem>, Set<org.threeten.bp.DayOfWeek>, Int) -> EventCell,
    loadOptionLabels: (CalendarDateRange) -> Flow<androidx.collection.ArrayMap<org.threeten.bp.LocalDate, n2.d_2>> = { emptyFlow() },
) {
    // Padding is applied before clip and background, so the 12dp margin stays outside the rounded
    // panel and shows the card background around it.
    Column(
        modifier = modifier
            .padding(12.dp)
            .fillMaxWidth()
            .wrapContentHeight()
            .clip(RoundedCornerShape(16.dp))
            .background(LocalAppColors.current.materialColors.onPrimary),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.TopStart,
        ) {
            // The logo is pinned to the start edge and the label is centred within the same Box,
            // so the label stays centred whether or not the logo is shown.
            if (isShowingLogo) {
                TimeTreeLogo(
                    modifier = Modifier
                        .align(Alignment.CenterStart),
                )
            }

            // A long label wraps to at most two lines and then ends with an ellipsis.
            Text(
                modifier = Modifier
                    .padding(16.dp)
                    .align(Alignment.Center),
                text = calendarDateLabel,
                fontWeight = FontWeight.W900,
                style = with(AppTextStyles) { MaterialTheme.typography.body1.asPrimary() },
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
            )
        }

        // When the config is null, no grid is drawn; the preview below relies on this by passing
        // null.
        calendarDisplayConfig?.let { notNullConfig ->
            CalendarView(
                modifier = Modifier
                    .padding(top = 8.dp),
                selectedDate = selectedDate,
                calendarDisplayConfig = notNullConfig,

                events = calendarItems,
                eventsSplitter = eventsSplitter,
                loadOptionLabels = loadOptionLabels,
            )
        }
    }
}

/**
 * Draws the logo as a 16dp accent tile with only its right-hand corners rounded by 3dp. This
 * leaves a flat left edge where it sits at the start of the header.
 */
@Composable
private fun TimeTreeLogo(
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = modifier
            .size(16.dp)
            .clip(
                RoundedCornerShape(
                    topStart = 0.dp,
                    topEnd = 3.dp,
                    bottomEnd = 3.dp,
                    bottomStart = 0.dp,
                )
            )
            .background(LocalAppColors.current.accent),
        contentAlignment = Alignment.TopStart,
    ) {
        // The 10dp icon is centred and tinted white, leaving a 3dp margin of accent on each side.
        Image(
            imageDrawerFromResource(DrawableIds.ic_logo),
            modifier = Modifier
                .size(10.dp)
                .align(Alignment.Center),
            colorFilter = ColorFilter.tint(
                color = Color.White,
            )
        )
    }
}

/**
 * Overlays the calendar and owner names on a cover image. A tinted gradient image fades the bottom
 * of the cover into the card's background colour.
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
    Box(
        modifier = Modifier,
        contentAlignment = Alignment.TopStart,
    ) {
        // coverUri is used when set, and defaultCoverUri otherwise. 16 / 9f is float division
        // (about 1.778), so a 360dp-wide image is 202.5dp tall, and Crop fills that box.
        Image(
            imageDrawerFromUrl(coverUri ?: defaultCoverUri),
            modifier = modifier
                .fillMaxWidth()
                .aspectRatio(16 / 9f),
            contentScale = ContentScale.Crop,
        )

        val gradationIcon = imageDrawerFromResource(DrawableIds.ic_sharecard_gradation)

        // Tinted with the same expression as the card background in ShareCardPreviewContent, so
        // the bottom of the cover blends into the calendar area below.
        Image(
            gradationIcon,
            modifier = Modifier
                .align(Alignment.BottomCenter),
            colorFilter = ColorFilter.tint(
                color = backgroundColor?.let { Color(it) } ?: LocalAppColors.current.accent,
            )
        )

        // zIndex(10f) keeps the names drawn above the cover and the gradient, and the 20dp bottom
        // padding lifts them off the lower edge.
        Column(
            modifier = Modifier
                .padding(bottom = 20.dp)
                .align(Alignment.BottomCenter)
                .zIndex(10f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Each name shows on its own flag. When textColor is null, the text falls back to the
            // theme's inverse primary text colour.
            if (isShowingCalendarName) {
                Text(
                    modifier = Modifier
                        .padding(horizontal = 12.dp),
                    text = calendarName,
                    style = MaterialTheme.typography.h6
                        .merge(color = textColor?.let { Color(it) } ?: LocalAppColors.current.textPrimaryInverse),
                    fontWeight = FontWeight.W900
                )
            }
            if (isShowingOwnerName) {
                Text(
                    modifier = Modifier
                        .padding(horizontal = 12.dp),
                    text = "by $ownerName",
                    style = MaterialTheme.typography.caption
                        .merge(color = textColor?.let { Color(it) } ?: LocalAppColors.current.textPrimaryInverse),
                    fontWeight = FontWeight.W900
                )
            }
        }
    }
}

/**
 * Previews the cover with empty URIs and null colours, so the theme fallbacks for the gradient and
 * the text are used.
 */
@Preview
@Composable
private fun CoverContentPreview() {
    AppTheme(isPreview = true, themeVariant = ThemeVariant.Variant) {
        CoverContent(
            calendarName = "自宅の地震用備蓄",
            isShowingCalendarName = true,
            ownerName = "サンプルユーザー",
            isShowingOwnerName = true,
            coverUri = Uri.EMPTY,
            defaultCoverUri = Uri.EMPTY,
            backgroundColor = null,
            textColor = null,
        )
    }
}

/**
 * Passes a null display config, so only the cover and the header render. eventsSplitter returns an
 * empty EventCell and never runs against real data.
 */
@Preview
@Composable
private fun ShareCardPreviewContentPreview() {
    AppTheme(isPreview = true, themeVariant = ThemeVariant.Variant) {
        ShareCardPreviewContent(
            calendarDisplayConfig = null,
            selectedDate = org.threeten.bp.LocalDate.now(),
            calendarName = "自宅の地震用備蓄",
            isShowingCalendarName = true,
            ownerName = "サンプルユーザー",
            isShowingOwnerName = true,
            backgroundColor = null,
            textColor = null,
            coverUri = Uri.EMPTY,
            defaultCoverUri = Uri.EMPTY,
            isShowingLogo = true,
            calendarDateLabel = "2023年9月",
            calendarItems = emptyList(),
            eventsSplitter = { _, _, _ -> EventCell(emptyList()) },
        )
    }
}

/**
 * Renders a two-week grid through SurfaceCalendar, using the given display config and the optional
 * date labels.
 */
@Composable
fun CalendarView(
    modifier: Modifier = Modifier,
    selectedDate: org.threeten.bp.LocalDate,
    calendarDisplayConfig: CalendarDisplayConfig,

    events: List<CalendarItem> = emptyList(),
    eventsSplitter: suspend (List<CalendarItem>, Set<org.threeten.bp.DayOfWeek>, Int) -> EventCell,
    loadOptionLabels: (CalendarDateRange) -> Flow<androidx.collection.ArrayMap<org.threeten.bp.LocalDate, n2.d_2>> = { emptyFlow() },
) {
    // The draw config carries the config's monthly event font size and is provided to
    // SurfaceCalendar through LocalGridCalendarDrawConfig below.
    GridCalendarDrawConfig.rememberGridCalendarDrawConfig(
        config = GridCalendarDrawConfig(
            monthlyEventFontSize = calendarDisplayConfig.monthlyEventFontSize,
        ),
    ).let { drawConfig ->
        val calendarDateRange = CalendarDateRange.WeeklyRange(
            selectedDate = selectedDate,
            numWeeks = 2,
            startOfWeek = calendarDisplayConfig.firstDayOfWeek,
        )

        // The events are split again only when the event list, the day range or the shown weekdays
        // change.
        val eventsByDateRanges = remember(events, calendarDateRange.daysRange, calendarDisplayConfig.shownDaysOfWeek) {
            EventsByDateRange.splitByDateRange(events, calendarDateRange.daysRange, calendarDisplayConfig.shownDaysOfWeek)
        }

        // Starts as null and collects the flow returned by loadOptionLabels. Collection restarts
        // whenever the range or the config changes. Each emission is kept only while lunar or
        // rokuyo display is enabled; otherwise the value is set to null.
        val optionLabels by produceState<androidx.collection.ArrayMap<org.threeten.bp.LocalDate, n2.d_2>?>(
            initialValue = null,
            calendarDateRange,
            calendarDisplayConfig,
        ) {
            loadOptionLabels(calendarDateRange).collect { labels ->
                value = if (
                    calendarDisplayConfig.run { showLunarCalendar || showRokuyo }
                    ) {
                    labels
                } else {
                    null
                }
            }
        }

        // Produces a per-date lookup, or null when neither lunar nor rokuyo display is on. Keying
        // on optionLabels swaps in a new lambda when labels arrive. Until then, the lookup returns
        // null for every date.
        val getOptionLabel by remember(optionLabels, calendarDisplayConfig) {
            derivedStateOf {
                if (
                    calendarDisplayConfig.run { showLunarCalendar || showRokuyo }
                ) {
                    { date: org.threeten.bp.LocalDate -> optionLabels?.get(date) }
                } else {
                    null
                }
            }
        }

        // The theme overlay and the composition local wrap SurfaceCalendar, so it draws with the
        // calendar overlay and the font size chosen above.
        ThemedWith(Styles.ThemeOverlay_New_Calendar) {
            CompositionLocalProvider(
                LocalGridCalendarDrawConfig provides drawConfig,
            ) {
                // The day layout comes from the set of shown weekdays, and the same set was used
                // to split the events above.
                SurfaceCalendar(
                    modifier = modifier,
                    dateRange = calendarDateRange,
                    dayLayoutType = calendarDisplayConfig.shownDaysOfWeek.asDayLayoutType(),
                    displayConfig = calendarDisplayConfig,
                    eventsByDateRange = eventsByDateRanges,
                    eventsSplitter = eventsSplitter,
                    getOptionLabel = getOptionLabel,
                )
            }
        }
    }
}

/**
 * Call the returned function only after the hosted view has been laid out, for example from a
 * click handler rather than during composition, because androidx.core's drawToBitmap throws for a
 * view that has not been laid out.
 */
@Composable
fun screenShotableComposable(
    content: @Composable () -> Unit
): () -> Bitmap {
    val context = LocalContext.current
    // remember keeps one ComposeView across recompositions, so the view that AndroidView hosts is
    // the same one the returned lambda captures.
    val composeView = remember { ComposeView(context) }
    // content を ComposeView 上に描画し、その内容をビットマップとして取得する関数を返す
    AndroidView(
        factory = {
            composeView.apply {
                setContent { content() }
            }
        },
        modifier = Modifier
            .wrapContentSize(),
    )
    // Draws the view's current contents into a new Bitmap of the view's measured size each time it
    // is called.
    return { composeView.drawToBitmap() }
}
