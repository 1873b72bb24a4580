/*
 * Shows a scrollable preview of a share card above a row of color choices, with every displayed
 * value and every color decision held by the caller. ScheduleImageColorScreen passes the card
 * fields unchanged to ShareCardPreviewContent. ColorContainer keeps only local flags for which
 * dialog is open. A color picked from a recommended circle, the picker dialog or the dropper
 * dialog reaches onColorClick as an ARGB int, so the preview changes only when the caller passes
 * new values back in.
 */
package works.jubilee.timetree.ui.publiccalendarsharecard

import android.net.Uri
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.resources3.DrawableIds
import app.resources4.StringResources
import app.theme.AppTheme
import androidx.collection.ArrayMap
import org.threeten.bp.LocalDate
import org.threeten.bp.YearMonth
import works.jubilee.timetree.app.composables.BorderWidth
import works.jubilee.timetree.app.composables.HorizontalDivider
import works.jubilee.timetree.core.compose.Image
import works.jubilee.timetree.core.compose.imageDrawerFromResource
import works.jubilee.timetree.core.composables.ContentWithCenteredTitleToolbar
import works.jubilee.timetree.ui.calendar.CalendarDateRange
import works.jubilee.timetree.core.datetime.DateRange
import works.jubilee.timetree.gridcalendar.model.CalendarDisplayConfig
import works.jubilee.timetree.gridcalendar.model.CalendarEvent
import works.jubilee.timetree.gridcalendar.model.StackedEventCells
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

/**
 * Top-level screen that holds no state of its own. eventsSplitter and loadOptionLabels are
 * forwarded to the preview untouched. loadOptionLabels defaults to a lambda returning an empty
 * flow, so callers that omit it give the preview no labels to emit.
 */
@Composable
fun ScheduleImageColorScreen(
    calendarDisplayConfig: CalendarDisplayConfig?,
    titleResId: Int,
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
    recommendedColors: List<Int>,
    selectedColor: Int?,
    onBackClick: () -> Unit,
    onColorClick: (Int) -> Unit,
    eventsSplitter: suspend (
        events: List<CalendarEvent>,
        targetMonth: YearMonth,
        dateRange: DateRange,
        visibleWeekNum: Int
    ) -> StackedEventCells,
    loadOptionLabels: ((dateRange: CalendarDateRange) -> Flow<ArrayMap<LocalDate, androidx.compose.ui.text.AnnotatedString>>) = { emptyFlow() }
) {
    // The toolbar's trailing content lambda is empty, so it shows only the title from titleResId
    // and the back action.
    Scaffold(
        topBar = {
            ContentWithCenteredTitleToolbar(
                title = stringResource(titleResId),
                onBack = onBackClick
            ) { }
        }
    ) { innerPadding ->
        Column(
            modifier = Modifier
                .padding(innerPadding)
                .fillMaxSize()
        ) {
            // weight(1f, fill = false) measures the divider and color row first and gives this
            // column at most the remaining height. A tall preview then scrolls here instead of
            // pushing the color row off screen, and a short one shrinks to its content.
            Column(
                modifier = Modifier
                    .weight(1f, fill = false)
                    .fillMaxHeight()
                    .verticalScroll(rememberScrollState())
            ) {
                // Padding comes before clip and border, so the 16dp margin sits outside the
                // rounded outline. Clip and border use the same 24dp shape so the outline follows
                // the clipped corners.
                ShareCardPreviewContent(
                    modifier = Modifier
                        .padding(16.dp)
                        .clip(RoundedCornerShape(24.dp))
                        .border(1.dp, AppTheme.colors.border, RoundedCornerShape(24.dp)),
                    calendarDisplayConfig = calendarDisplayConfig,
                    selectedDate = selectedDate,
                    calendarName = calendarName,
                    isShowingCalendarName = isShowingCalendarName,
                    ownerName = ownerName,
                    isShowingOwnerName = isShowingOwnerName,
                    coverUri = coverUri,
                    defaultCoverUri = defaultCoverUri,
                    backgroundColor = backgroundColor,
                    textColor = textColor,
                    calendarDateLabel = calendarDateLabel,
                    calendarItems = calendarItems,
                    isShowingLogo = isShowingLogo,
                    eventsSplitter = eventsSplitter,
                    loadOptionLabels = loadOptionLabels
                )
            }

            // This thick divider with 20dp above and below separates the scrolling preview from
            // the fixed color controls.
            HorizontalDivider(
                thickness = BorderWidth.Thick,
                top = 20.dp,
                bottom = 20.dp
            )

            // coverUri is passed down only to decide whether the dropper is offered and which
            // image it samples.
            ColorContainer(
                modifier = Modifier
                    .padding(bottom = 20.dp)
                    .wrapContentHeight(),
                selectedColor = selectedColor,
                recommendedColors = recommendedColors,
                coverUri = coverUri,
                onColorClick = onColorClick
            )
        }
    }
}

/**
 * Lays out the recommended colors, a button that opens the color picker and an optional dropper
 * button, and shows whichever dialog its local flags mark as open.
 */
@Composable
private fun ColorContainer(
    modifier: Modifier = Modifier,
    selectedColor: Int?,
    recommendedColors: List<Int>,
    coverUri: Uri?,
    onColorClick: (Int) -> Unit
) {
    // The dialog flags live in remember, so they are kept across recompositions but reset to false
    // when this composable leaves composition.
    var showDropperDialog by remember { mutableStateOf(false) }
    var showColorPickerDialog by remember { mutableStateOf(false) }

    Column(
        modifier = modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(StringResources.sharecard_select_color),
            modifier = Modifier
                .align(Alignment.CenterHorizontally),
            style = AppTheme.typography.caption.merge(
                fontWeight = FontWeight.W700
            )
        )

        Spacer(Modifier.height(22.dp))

        LazyRow(
            modifier = Modifier.padding(horizontal = 12.dp),
            horizontalArrangement = Arrangement.Center,
        ) {
            // Color.Transparent.toArgb() is 0, so an entry of 0 draws no circle, though the list
            // still has a slot for it.
            items(recommendedColors) { color ->
                if (color != Color.Transparent.toArgb()) {
                    ColorCircle(modifier = Modifier, color = color, onColorClick = onColorClick)
                }
            }

            item {
                // The more-colors button always follows the recommended colors, even when that
                // list is empty.
                MoreColorButton(onClick = { showColorPickerDialog = true })
            }

            // The dropper picks colors from the cover image, so it is only offered when there is one
            if (coverUri?.toString()?.isNotEmpty() == true) {
                // The check above needs coverUri to be non-null and its string to be non-empty.
                // For example, an empty Uri hides the button even though it is non-null.
                item {
                    DropperButton(onClick = { showDropperDialog = true })
                }
            }
        }
    }

    // When no color is selected, the picker starts from transparent (0). On confirm, the Color is
    // turned into an ARGB int for onColorClick and the dialog is closed in the same callback.
    if (showColorPickerDialog) {
        ColorPickerDialog(
            defaultColor = selectedColor ?: Color.Transparent.toArgb(),
            onDismissRequest = { showColorPickerDialog = false },
            onConfirmation = {
                onColorClick(it.toArgb())
                showColorPickerDialog = false
            }
        )
    }

    // The null check lets DropperDialog take coverUri as a non-null Uri. If coverUri turns null
    // while the flag is true, the dialog is hidden but the flag stays set, so it shows again once
    // a cover returns.
    if (coverUri != null) {
        if (showDropperDialog) {
            DropperDialog(
                uri = coverUri,
                onDismissRequest = { showDropperDialog = false },
                onConfirmation = {
                    onColorClick(it.toArgb())
                    showDropperDialog = false
                }
            )
        }
    }
}

/**
 * Tints a drawable resource with the given ARGB color to draw one selectable swatch. The 40dp
 * circle plus 8dp padding on each side takes a 56dp slot in the row.
 */
@Composable
private fun ColorCircle(
    modifier: Modifier = Modifier,
    color: Int,
    onColorClick: (Int) -> Unit
) {
    // clickable comes after clip, so the touch ripple is bounded by the circle, and the click
    // reports the same int this circle was built with.
    Image(
        imageDrawerFromResource(DrawableIds.color_selector_circle),
        modifier
            .padding(horizontal = 8.dp)
            .size(40.dp)
            .clip(CircleShape)
            .clickable { onColorClick(color) },
        colorFilter = ColorFilter.tint(Color(color))
    )
}

/**
 * Opens the full color picker. At 42dp it is slightly larger than a 40dp swatch, and its 1dp
 * border marks it as a control rather than a color.
 */
@Composable
private fun MoreColorButton(modifier: Modifier = Modifier, onClick: () -> Unit) {
    Box(
        contentAlignment = Alignment.Center,
        modifier = modifier
            .padding(horizontal = 8.dp)
            .size(42.dp)
            .clip(CircleShape)
            .border(
                width = 1.dp,
                color = AppTheme.colors.border,
                shape = CircleShape
            )
            .clickable { onClick() }
    ) {
        Image(
            imageDrawerFromResource(DrawableIds.ic_more_horizontal),
            Modifier.padding(8.dp),
            colorFilter = ColorFilter.tint(AppTheme.colors.secondary)
        )
    }
}

/**
 * Uses the same size, border and click geometry as MoreColorButton and differs only in its icon,
 * so both controls line up in the row.
 */
@Composable
private fun DropperButton(modifier: Modifier = Modifier, onClick: () -> Unit) {
    Box(
        contentAlignment = Alignment.Center,
        modifier = modifier
            .padding(horizontal = 8.dp)
            .size(42.dp)
            .clip(CircleShape)
            .border(
                width = 1.dp,
                color = AppTheme.colors.border,
                shape = CircleShape
            )
            .clickable { onClick() }
    ) {
        // The icon is tinted with the theme's secondary color, matching the more-colors icon,
        // rather than with any picked color.
        Image(imageDrawerFromResource(DrawableIds.ic_pipette), Modifier.padding(8.dp), colorFilter = ColorFilter.tint(AppTheme.colors.secondary))
    }
}
