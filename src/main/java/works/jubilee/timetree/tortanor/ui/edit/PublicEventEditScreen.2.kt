package works.jubilee.timetree.tortanor.ui.edit

import android.net.Uri
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.resources4.StringResources
import works.jubilee.timetree.data.repository.locationprediction.LocationPredictionDomainModel
import works.jubilee.timetree.db.Ogp

@Composable
public fun PublicEventEditScreen(
  imageUrls: List<Uri> = emptyList(),
  eventName: String,
  note: String,
  time: Long,
  colorName: String,
  location: LocationPredictionDomainModel? = null,
  locationName: String?,
  importedSelection: Ogp? = null,
  allDay: Boolean,
  startDate: String,
  endDate: String,
  startTime: String,
  endTime: String,
  withoutEnd: Boolean,
  enablePublish: Boolean,
  onBackClick: () -> Unit,
  onPublishClick: () -> Unit,
  onImageClick: () -> Unit,
  onImageDeleteClick: (Int) -> Unit,
  onAddImageClick: () -> Unit,
  onEventNameChange: (String) -> Unit,
  onAllDayClick: (Boolean) -> Unit,
  onStartDateClick: () -> Unit,
  onEndDateClick: () -> Unit,
  onStartTimeClick: () -> Unit,
  onEndTimeClick: () -> Unit,
  onWithoutEndAtClick: (Boolean) -> Unit,
  onLabelClick: () -> Unit,
  onNoteClick: (String) -> Unit,
  onLocationSectionClick: (String) -> Unit,
  onLocationClearClick: () -> Unit,
  onUrlChange: (String) -> Unit,
  onUrlClearClick: () -> Unit,
) {
  // One state object is shared by the top bar and the dialog below, so whatever the top bar sets
  // there decides whether the dialog shows.
  val confirmDialogState = rememberPublishConfirmDialogState()
  // stringResource only works during composition, so both messages are resolved here and handed to
  // the top bar rather than looked up in its click handlers.
  val titleEmptyMessage = stringResource(StringResources.public_event_edit_title_empty)
  val invalidDateMessage = stringResource(StringResources.event_invalid_date)

  // The padding the Scaffold supplies goes to the content so it is not drawn under the top bar.
  Scaffold(
    topBar = {
      TopAppBarContent(
        eventTitle = eventName,
        confirmDialogState = confirmDialogState,
        onPublish = onPublishClick,
        onBackPress = onBackClick,
        time = time,
        enableWithoutEnd = withoutEnd,
        titleEmptyMessage = titleEmptyMessage,
        invalidDateMessage = invalidDateMessage,
      )
    },
    content = {
      EventEditScreenContent(
        modifier = Modifier.padding(it),
        imageUrls = imageUrls,
        eventName = eventName,
        note = note,
        time = time,
        color = colorName,
        location = location,
        currentLocationName = locationName,
        importedSelection = importedSelection,
        allDay = allDay,
        startDate = startDate,
        endDate = endDate,
        startTime = startTime,
        endTime = endTime,
        withoutEnd = withoutEnd,
        enablePublish = enablePublish,
        onImageClick = onImageClick,
        onImageDeleteClick = onImageDeleteClick,
        onNewImageClick = onAddImageClick,
        onChangeTitle = onEventNameChange,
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
        onUrlClearClick = onUrlClearClick,
      )
    },
  )

  // NOTE: 確認ダイアログ
  if (confirmDialogState.isShow) {
    // Drawn outside the Scaffold only while isShow is true; dismissing goes through the same state
    // object, so the dialog leaves composition on the next recomposition.
    showPublishConfirmDialog(
      title = confirmDialogState.title,
      onDismissRequest = {
        dismissDialog(confirmDialogState)
      },
    )
  }
}

private fun getItemCount(imageUrls: List<Uri>): Int =
  imageUrls.size.skipNewlineOffset()

private fun reportCurrentPage(
  onPageChanged: (Int) -> Unit,
  pagerState: PagerState,
) {
  // Reads the page once at call time.
  onPageChanged(pagerState.currentPage)
}
