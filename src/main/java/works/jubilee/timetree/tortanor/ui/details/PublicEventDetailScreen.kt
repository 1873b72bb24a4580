/*
 * Builds the scrollable body of a public event detail screen: one vertically scrolling column
 * stacks the event images, the title, the date block and the action row, then optional
 * description, calendar, location and link sections, each optional one preceded by a divider. All
 * data arrives as parameters and every user action leaves through a callback, so the only state
 * held here is the scroll position and the pager state. The title passes its measured position and
 * the shared scroll state to a helper that tells the caller whether the title has scrolled out
 * above the visible area. A separate pager shows event images with a dot indicator.
 */
package works.jubilee.timetree.tortanor.ui.details

import actions.ActionState
import android.net.Uri
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInParent
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.theme.AppTextStyles
import app.theme.AppTheme
import works.jubilee.timetree.app.composables.HorizontalDivider
import works.jubilee.timetree.core.composables.LinkifyText
import works.jubilee.timetree.db.Ogp
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.Text as MaterialText
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.unit.sp
import app.resources3.DrawableIds
import works.jubilee.timetree.core.compose.Image
import works.jubilee.timetree.core.compose.imageDrawerFromResource
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshotFlow
import works.jubilee.timetree.core.composables.EventBlurImage

/**
 * Nullable parameters with null defaults let callers leave sections out; the date fields pass
 * straight through to DateContent, while description, calendarName, locationName and url decide
 * whether their sections appear at all.
 */
@Composable
internal fun Content(
    images: List<Uri> = emptyList(),
    title: String,
    description: String?,
    color: Color,
    date: String? = null,
    startTime: String? = null,
    endTime: String? = null,
    timezoneId: String? = null,
    rrule: String? = null,
    reactionCount: Int,
    isInterested: Boolean,
    isLiked: Boolean,
    actionState: ActionState,
    url: String? = null,
    ogp: Ogp? = null,
    calendarName: String?,
    calendarUri: Uri? = null,
    locationName: String? = null,
    latitude: Double? = null,
    longitude: Double? = null,
    onTitleLongClick: () -> Unit,
    onBelowScrollChanged: (Boolean) -> Unit,
    onImageClick: (Int, Uri) -> Unit,
    onImagesReordered: (List<Uri>, Int) -> Unit,
    onShareClick: () -> Unit,
    onInterestedClick: () -> Unit,
    onLikeClick: () -> Unit,
    onCommentClick: () -> Unit,
    onSaveClick: () -> Unit,
    onLocationClick: (String, Double, Double) -> Unit,
    onUrlClick: (String) -> Unit,
    onCalendarClick: () -> Unit,
) {
    // Created once here and shared by the column's verticalScroll and the title's position check,
    // so both read the same offset; it survives recomposition but restarts at 0 if Content leaves
    // composition.
    val scrollState = remember { ScrollState(0) }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(scrollState)
    ) {
        ImagesContent(Modifier, images, onImageClick, onImagesReordered)
        // The positioning lambda is remembered per onBelowScrollChanged so the modifier keeps the
        // same instance across recompositions. combinedClickable gets an empty onClick because
        // only the long press is handled. Horizontal padding comes after the click modifier, so
        // the padded margin is still part of the long-press area.
        Text(
            text = title,
            modifier = Modifier
                .padding(top = 21.dp)
                .fillMaxWidth()
                .wrapContentHeight()
                .onGloballyPositioned(remember(onBelowScrollChanged) {
                    { coordinates: LayoutCoordinates ->
                        invokeIfBelowScroll(onBelowScrollChanged, scrollState, coordinates)
                    }
                })
                .combinedClickable(onLongClick = onTitleLongClick, onClick = {})
                .padding(horizontal = 16.dp),
            style = with(AppTextStyles) { AppTheme.typography.h6.asPrimary() }.merge(
                color = color,
                fontWeight = FontWeight.W900,
                textAlign = TextAlign.Center,
            ),
        )
        Spacer(Modifier.height(14.dp))
        DateContent(
            date = date,
            startTime = startTime,
            endTime = endTime,
            timezoneId = timezoneId,
            rrule = rrule,
            color = color,
        )
        Spacer(Modifier.height(16.dp))
        HorizontalDivider()
        ActionsContent(
            reactionCount,
            isInterested,
            isLiked,
            actionState,
            onInterestedClick,
            onLikeClick,
            onShareClick,
            onCommentClick,
            onSaveClick,
        )
        // Skipped when the description is null or empty.
        if (!description.isNullOrEmpty()) {
            HorizontalDivider()
            LinkifyText(
                description,
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(16.dp),
                style = with(AppTextStyles) { AppTheme.typography.body1.asPrimary() },
            )
        }
        // Only a null name hides this section, so an empty name still shows it.
        if (calendarName != null) {
            HorizontalDivider()
            renderCalendarContent(calendarName, calendarUri, color, onCalendarClick)
        }
        // Unlike the other checks, a name made only of whitespace also hides the location section.
        if (!locationName.isNullOrBlank()) {
            HorizontalDivider()
            LocationContent(Modifier, locationName, latitude, longitude, color, onLocationClick)
        }
        // The link section appears only for a non-empty url; ogp may still be null here.
        if (!url.isNullOrEmpty()) {
            HorizontalDivider()
            urlContent(Modifier, url, ogp, color, onUrlClick)
        }
        Spacer(Modifier.height(30.dp))
    }
}

// Reports whether the element has been scrolled completely above the current scroll offset.
private fun invokeIfBelowScroll(
        onBelowScrollChanged: (Boolean) -> Unit,
        scrollState: ScrollState,
        coordinates: LayoutCoordinates
) {
    // The position is relative to the scrolling column, so it is in content coordinates and is
    // compared directly with the scroll offset. With y = 600 and height 80 the bottom edge is 680:
    // an offset of 700 reports true and 650 reports false. The callback fires on every positioning
    // pass, not only when the result flips.
    onBelowScrollChanged(coordinates.size.height + coordinates.positionInParent().y < scrollState.value)
}

// Image carousel of the public event detail screen: a pager over the event images
// with a page indicator when there is more than one image.
@Composable
private fun ImagesPager(
    modifier: Modifier = Modifier,
    imageUrls: List<Uri>,
    onImagePageChange: (Int, Uri) -> Unit,
    onImageClick: (images: List<Uri>, index: Int) -> Unit
) {
    // An empty list renders nothing and creates no pager, so nothing below indexes into an empty
    // list.
    if (imageUrls.isNotEmpty()) {
        // The remembered pager state is the receiver, so currentPage and this@with below refer to
        // it; the page count lambda reads the list size each time it is asked.
        with(rememberPagerState(pageCount = { imageUrls.size })) {
            // Report the current page and its image whenever the current page changes.
            LaunchedEffect(this) {
                // snapshotFlow emits the starting page first, then each distinct new page, so
                // onImagePageChange also runs once with page 0 on first composition. The effect is
                // keyed to the pager state and restarts only if that object changes.
                snapshotFlow { currentPage }.collect { page ->
                    onImagePageChange(page, imageUrls[page])
                }
            }
            Column(
                modifier = modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Each page shows a 4:3 image; a click reports the whole list with the tapped
                // index rather than a single Uri.
                HorizontalPager(
                    state = this@with,
                    modifier = Modifier
                        .fillMaxSize()
                ) { index ->
                    EventBlurImage(
                        modifier = Modifier.aspectRatio(4f / 3f),
                        imageUri = imageUrls[index],
                        blurRadius = 0.7f,
                        onClick = { onImageClick(imageUrls, index) }
                    )
                }

                // Dots appear only for two or more images; the indicator reads the same pager
                // state to highlight the current page.
                if (imageUrls.size > 1) {
                    PagerIndicator(
                        modifier = Modifier
                            .padding(top = 13.dp)
                            .wrapContentHeight()
                            .fillMaxWidth(),
                        pagerState = this@with,
                        pageCount = imageUrls.size,
                        dotSize = 6.dp,
                        spacing = 6.dp,
                        strokeWidth = 2.dp
                    )
                }
            }
        }
    }
}
