package works.jubilee.timetree.tortanor.ui.edit

import android.net.Uri
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import works.jubilee.timetree.core.compose.pxToDp
import resources.R
import app.theme.AppTheme
import works.jubilee.timetree.data.repository.locationprediction.LocationPredictionDomainModel
import works.jubilee.timetree.db.Ogp
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material.Scaffold
import app.resources4.StringResources

// Scrollable form that stacks the editable sections of a public event.
@Composable
internal fun Content(
    modifier: Modifier = Modifier,
    imageUrls: List<Uri> = emptyList(),
    title: String,
    note: String,
    textColor: Color,
    label: String,
    locationModel: LocationPredictionDomainModel? = null,
    url: String? = null,
    ogp: Ogp? = null,
    allDay: Boolean,
    startDate: String,
    endDate: String,
    startTime: String,
    endTime: String,
    hasEndTime: Boolean,
    hasReminder: Boolean,
    onImageClick: () -> Unit,
    onImageSelected: (Int) -> Unit,
    onAddImageClick: () -> Unit,
    onTitleChange: (String) -> Unit,
    onLabelClick: () -> Unit,
    onAllDayChange: (Boolean) -> Unit,
    onStartDateClick: () -> Unit,
    onEndDateClick: () -> Unit,
    onStartTimeClick: () -> Unit,
    onEndTimeClick: () -> Unit,
    onReminderChange: (Boolean) -> Unit,
    onNoteChange: (String) -> Unit,
    onLocationQueryChange: (String) -> Unit,
    onLocationClick: () -> Unit,
    onUrlChange: (String) -> Unit,
    onUrlClick: () -> Unit,
) {
    // The theme colors are read once here, so every divider below uses the same border color.
    val colors = AppTheme.colors
    // The scroll state starts at offset 0 and is kept across recompositions by remember. It is not
    // rememberSaveable, so the scroll position is not restored after the activity is recreated.
    Column(
        modifier = modifier
            .fillMaxSize()
            .verticalScroll(remember { ScrollState(0) }),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Image Pager
        ImagesPager(
            modifier = Modifier,
            imageUrls = imageUrls,
            onImageClick = onImageClick,
            onImageSelected = onImageSelected
        )
        // Add Image Button
        if (imageUrls.size < 10) {
            // The add-image button is shown only while fewer than 10 images are attached. At 10 it
            // disappears, so onAddImageClick cannot fire from here once that count is reached.
            actionButton(
                modifier = Modifier
                    .padding(16.dp)
                    .fillMaxWidth()
                    .heightIn(min = 44.dp),
                text = stringResource(id = R.string.public_event_image_add),
                fontSize = 14.sp,
                fontWeight = FontWeight.W600,
                shape = RoundedCornerShape(8.dp),
                onClick = onAddImageClick,
            )
        }
        // Title
        drawTitleSection(modifier = Modifier, title = title, onTitleChange = onTitleChange)
        // Only this divider and the one after the date section have top padding, 12dp and 8dp. The
        // later dividers sit flush against the section above them.
        Divider(
            modifier = Modifier
                .padding(top = 12.dp)
                .fillMaxWidth()
                .height(pxToDp(1)),
            color = colors.border
        )
        // Date Time Section
        dateSection(
            modifier = Modifier,
            allDay = allDay,
            startDate = startDate,
            endDate = endDate,
            startTime = startTime,
            endTime = endTime,
            hasEndTime = hasEndTime,
            hasReminder = hasReminder,
            onAllDayChange = onAllDayChange,
            onStartDateClick = onStartDateClick,
            onEndDateClick = onEndDateClick,
            onStartTimeClick = onStartTimeClick,
            onEndTimeClick = onEndTimeClick,
            color = textColor,
            onReminderChange = onReminderChange
        )
        // The 8dp top padding separates the date section from the label section. It is smaller
        // than the 12dp used under the title.
        Divider(
            modifier = Modifier
                .padding(top = 8.dp)
                .fillMaxWidth()
                .height(pxToDp(1)),
            color = colors.border
        )
        // Label Section
        LabelSection(
            modifier = Modifier,
            label = label,
            color = textColor,
            onClick = onLabelClick
        )
        Divider(
            modifier = Modifier
                .fillMaxWidth()
                .height(pxToDp(1)),
            color = colors.border
        )
        // Note Section
        NoteSection(
            note = note,
            color = textColor,
            modifier = Modifier,
            onNoteChange = onNoteChange
        )
        Divider(
            modifier = Modifier
                .fillMaxWidth()
                .height(pxToDp(1)),
            color = colors.border
        )
        // Location Section
        LocationSection(
            modifier = Modifier,
            model = locationModel,
            color = textColor,
            onQueryChange = onLocationQueryChange,
            onClick = onLocationClick,
        )
        Divider(
            modifier = Modifier
                .fillMaxWidth()
                .height(pxToDp(1)),
            color = colors.border
        )
        // URL Section
        urlSection(modifier = Modifier, url = url, ogp = ogp, color = textColor, onUrlChange = onUrlChange, onUrlClick = onUrlClick)
        Divider(
            modifier = Modifier
                .fillMaxWidth()
                .height(pxToDp(1)),
            color = colors.border
        )
        // This gives 60dp of blank space after the last divider, so the URL section can be
        // scrolled up away from the bottom edge.
        Spacer(modifier = Modifier.height(60.dp))
    }
}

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
