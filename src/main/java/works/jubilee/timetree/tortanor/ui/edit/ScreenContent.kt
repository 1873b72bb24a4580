/*
 * Wraps the edit screen body so that outer padding passed in by the caller is applied once, as a
 * modifier. Every other value and callback passes through unchanged to Content, so the caller owns
 * the state and changes come back only through the lambdas.
 */
package works.jubilee.timetree.tortanor.ui.edit

import android.net.Uri
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import works.jubilee.timetree.data.repository.locationprediction.LocationPredictionDomainModel
import works.jubilee.timetree.db.Ogp

/**
 * The parameters are display state (texts, flags, colour, location and a link preview that may be
 * null) plus callbacks. Content supplies the index given to onImageDeleteClick and the strings
 * given to the other typed callbacks, not this function.
 */
@Composable
private fun ScreenContent(
    paddingValues: PaddingValues,
    imageUrls: List<Uri>,
    eventName: String,
    note: String,
    color: Color,
    colorName: String,
    location: LocationPredictionDomainModel,
    url: String,
    ogp: Ogp?,
    isAllDay: Boolean,
    startDate: String,
    endDate: String,
    startTime: String,
    endTime: String,
    isEndBeforeStartAt: Boolean,
    isWithoutEndAt: Boolean,
    onImageClick: () -> Unit,
    onImageDeleteClick: (Int) -> Unit,
    onAddImageClick: () -> Unit,
    onEventNameChange: (String) -> Unit,
    onLabelClick: () -> Unit,
    onAllDayClick: (Boolean) -> Unit,
    onStartDateClick: () -> Unit,
    onEndDateClick: () -> Unit,
    onStartTimeClick: () -> Unit,
    onEndTimeClick: () -> Unit,
    onWithoutEndAtClick: (Boolean) -> Unit,
    onNoteClick: (String) -> Unit,
    onLocationSectionClick: (String) -> Unit,
    onLocationClearClick: () -> Unit,
    onUrlChange: (String) -> Unit,
    onUrlClearClick: () -> Unit
) {
    // paddingValues is the only argument that is changed: it becomes Modifier.padding, so Content
    // does not need to know where the padding came from. A new parameter has to be added both in
    // the signature and in this call.
    Content(
        modifier = Modifier.padding(paddingValues),
        imageUrls = imageUrls,
        eventName = eventName,
        note = note,
        color = color,
        colorName = colorName,
        location = location,
        url = url,
        ogp = ogp,
        isAllDay = isAllDay,
        startDate = startDate,
        endDate = endDate,
        startTime = startTime,
        endTime = endTime,
        isEndBeforeStartAt = isEndBeforeStartAt,
        isWithoutEndAt = isWithoutEndAt,
        onImageClick = onImageClick,
        onImageDeleteClick = onImageDeleteClick,
        onAddImageClick = onAddImageClick,
        onEventNameChange = onEventNameChange,
        onLabelClick = onLabelClick,
        onAllDayClick = onAllDayClick,
        onStartDateClick = onStartDateClick,
        onEndDateClick = onEndDateClick,
        onStartTimeClick = onStartTimeClick,
        onEndTimeClick = onEndTimeClick,
        onWithoutEndAtClick = onWithoutEndAtClick,
        onNoteClick = onNoteClick,
        onLocationSectionClick = onLocationSectionClick,
        onLocationClearClick = onLocationClearClick,
        onUrlChange = onUrlChange,
        onUrlClearClick = onUrlClearClick
    )
}
