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
    // Plain remember, so the scroll position starts at the top again whenever this state is
    // recreated, such as after a configuration change.
    val scrollState = remember { ScrollState(0) }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(scrollState)
    ) {
        ImagesContent(Modifier, images, onImageClick, onImagesReordered)
        // Only the long press does anything on the title; the empty onClick is there because
        // combinedClickable requires one.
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
        // An empty description hides this section, but a whitespace-only one is still shown,
        // unlike the location check below.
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
        // Any non-null name shows this section, including an empty one.
        if (calendarName != null) {
            HorizontalDivider()
            renderCalendarContent(calendarName, calendarUri, color, onCalendarClick)
        }
        // A blank name hides the section; latitude and longitude are passed on even when null.
        if (!locationName.isNullOrBlank()) {
            HorizontalDivider()
            LocationContent(Modifier, locationName, latitude, longitude, color, onLocationClick)
        }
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
    // Example: a title placed at y = 300 with height 60 has its bottom edge at 360, so this
    // reports true once the scroll offset passes 360 and false again once it is back at 360 or
    // below.
    onBelowScrollChanged(coordinates.size.height + coordinates.positionInParent().y < scrollState.value)
}
