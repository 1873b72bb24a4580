/*
 * Lays out the public event detail screen as a full-size Box, padded by the given insets, holding
 * the Content composable. Every event field and callback is handed to Content unchanged, except
 * for title visibility: rather than the MutableState itself, Content gets a callback that writes
 * into it. Content can therefore report whether the title should show, while the caller keeps
 * ownership of that state and decides what reads it.
 */
package works.jubilee.timetree.tortanor.ui.details

import android.net.Uri
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.calendar4.PublicEventAction
import works.jubilee.timetree.db.Ogp

@Composable
internal fun PublicEventDetailContent(
    paddingValues: PaddingValues,
    imageUrls: List<Uri>,
    eventName: String,
    note: String,
    color: Color,
    eventMainText: String,
    startMainText: String,
    startSubText: String,
    endMainText: String,
    endSubText: String,
    interestCount: Int,
    isInterested: Boolean,
    isTooltipVisible: Boolean,
    interestedThanksTooltip: PublicEventAction,
    url: String,
    ogp: Ogp?,
    calendarName: String,
    calendarImageUrl: Uri,
    locationName: String,
    locationLat: Double?,
    locationLon: Double?,
    onTitleLongClick: () -> Unit,
    onImagePageChange: (Int, Uri?) -> Unit,
    onImageClick: (List<Uri>, Int) -> Unit,
    onInterestedClick: () -> Unit,
    onTooltipDismissRequest: () -> Unit,
    onInterestedThanksTooltipDismissRequest: () -> Unit,
    onShareClick: () -> Unit,
    onCopyClick: () -> Unit,
    onMapClick: (String, Double, Double) -> Unit,
    onOgpClick: (String) -> Unit,
    onCalendarClick: () -> Unit,
    titleVisibility: MutableState<Boolean>
) {
    // fillMaxSize comes before padding, so the Box takes all available space and its child is
    // inset by whatever paddingValues the caller provides.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(paddingValues),
        contentAlignment = Alignment.TopStart
    ) {
        Content(
            imageUrls = imageUrls,
            eventName = eventName,
            note = note,
            color = color,
            eventMainText = eventMainText,
            startMainText = startMainText,
            startSubText = startSubText,
            endMainText = endMainText,
            endSubText = endSubText,
            interestCount = interestCount,
            isInterested = isInterested,
            isTooltipVisible = isTooltipVisible,
            interestedThanksTooltip = interestedThanksTooltip,
            url = url,
            ogp = ogp,
            calendarName = calendarName,
            calendarImageUrl = calendarImageUrl,
            locationName = locationName,
            locationLat = locationLat,
            locationLon = locationLon,
            onTitleLongClick = onTitleLongClick,
            // Remembered so the callback instance stays stable across recompositions
            onTitleVisibilityChanged = remember { { visible: Boolean -> titleVisibility.value = visible } },
            onImagePageChange = onImagePageChange,
            onImageClick = onImageClick,
            onInterestedClick = onInterestedClick,
            onTooltipDismissRequest = onTooltipDismissRequest,
            onInterestedThanksTooltipDismissRequest = onInterestedThanksTooltipDismissRequest,
            onShareClick = onShareClick,
            onCopyClick = onCopyClick,
            onMapClick = onMapClick,
            onOgpClick = onOgpClick,
            onCalendarClick = onCalendarClick
        )
    }
}
