/*
 * Compose UI for editing a public event, built as a Scaffold whose top bar is TopAppBarContent and
 * whose body is the scrolling Content form. All event data arrives as parameters, and every user
 * action leaves through a callback, so the caller owns the event state and recomposes the screen
 * with new values. The screen keeps only two local states. One is a publish confirm dialog state
 * shared between the top bar and this screen. The other is the pager state inside ImagesPager,
 * whose page count getItemCount derives from the image list.
 */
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
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import works.jubilee.timetree.core.composables.EventBlurImage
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
    eventName: String,
    notes: String,
    docTypeColor: Color,
    label: String,
    location: LocationPredictionDomainModel? = null,
    url: String? = null,
    ogp: Ogp? = null,
    isAllDay: Boolean,
    startDate: String,
    endDate: String,
    startTime: String,
    endTime: String,
    isEndBeforeStartAt: Boolean,
    withoutEndAt: Boolean,
    onPhotoAddClicked: () -> Unit,
    onRemoteImageRemoved: (Int) -> Unit,
    onImageAddRequested: () -> Unit,
    onEventNameChanged: (String) -> Unit,
    onAllDayChanged: (Boolean) -> Unit,
    onStartDateClicked: () -> Unit,
    onEndDateClicked: () -> Unit,
    onStartTimeClicked: () -> Unit,
    onEndTimeClicked: () -> Unit,
    onWithoutEndAtChanged: (Boolean) -> Unit,
    onLabelClicked: () -> Unit,
    onNoteClicked: (String) -> Unit,
    onLocationClicked: (String) -> Unit,
    onLocationCleared: () -> Unit,
    onUrlChanged: (String) -> Unit,
    onUrlCleared: () -> Unit,
) {
    // Theme colors are read once here, so every divider below uses the same border color.
    val colors = AppTheme.colors
    // The ScrollState is remembered, so the scroll position survives recomposition but starts at
    // the top whenever Content newly enters composition.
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
            onImageRemoved = onRemoteImageRemoved,
            onAddImageClick = onImageAddRequested,
        )
        // Add Image Button
        if (imageUrls.size < 10) {
            // The add-image button is shown only while fewer than 10 images are attached. At 10 it
            // disappears, so onPhotoAddClicked cannot fire from here once that count is reached.
            ActionButton(
                modifier = Modifier
                    .padding(16.dp)
                    .fillMaxWidth()
                    .heightIn(min = 44.dp),
                text = stringResource(id = StringResources.public_event_image_add),
                fontSize = 14.sp,
                fontWeight = FontWeight.W600,
                shape = RoundedCornerShape(8.dp),
                onClick = onPhotoAddClicked,
            )
        }
        // Title
        drawTitleSection(modifier = Modifier, title = eventName, onChange = onEventNameChanged)
        // Every divider is one physical pixel tall through pxToDp(1), so it looks equally thin at
        // any screen density. Only this one and the one after the date section add top padding,
        // here 12dp below the title.
        Divider(
            modifier = Modifier
                .padding(top = 12.dp)
                .fillMaxWidth()
                .height(pxToDp(1)),
            color = colors.border
        )
        // Date Time Section
        DateSection(
            modifier = Modifier,
            isAllDay = isAllDay,
            startDate = startDate,
            endDate = endDate,
            startTime = startTime,
            endTime = endTime,
            isEndBeforeStartAt = isEndBeforeStartAt,
            isWithoutEndAt = withoutEndAt,
            color = docTypeColor,
            onAllDayClicked = onAllDayChanged,
            onStartDateClicked = onStartDateClicked,
            onEndDateClick = onEndDateClicked,
            onStartTimeClick = onStartTimeClicked,
            onEndTimeClick = onEndTimeClicked,
            onWithoutEndAtClick = onWithoutEndAtChanged,
        )
        // This divider gets 8dp of top padding to separate it from the date rows. The dividers
        // further down have none.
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
            text = label,
            color = docTypeColor,
            onClick = onLabelClicked
        )
        // This divider separates the label row from the note section.
        Divider(
            modifier = Modifier
                .fillMaxWidth()
                .height(pxToDp(1)),
            color = colors.border
        )
        // Note Section
        NoteSection(
            text = notes,
            color = docTypeColor,
            modifier = Modifier,
            onTextChange = onNoteClicked
        )
        // This divider separates the note from the location section.
        Divider(
            modifier = Modifier
                .fillMaxWidth()
                .height(pxToDp(1)),
            color = colors.border
        )
        // Location Section
        LocationSection(
            modifier = Modifier,
            model = location,
            color = docTypeColor,
            onNameSelected = onLocationClicked,
            onClear = onLocationCleared,
        )
        // This divider separates location from the URL section.
        Divider(
            modifier = Modifier
                .fillMaxWidth()
                .height(pxToDp(1)),
            color = colors.border
        )
        // URL Section
        UrlSection(modifier = Modifier, url = url, ogp = ogp, tint = docTypeColor, onUrlChange = onUrlChanged, onClear = onUrlCleared)
        // This closing divider marks the end of the URL section.
        Divider(
            modifier = Modifier
                .fillMaxWidth()
                .height(pxToDp(1)),
            color = colors.border
        )
        // The 60dp spacer adds empty space after the last divider, so the form can scroll a little
        // past its final section.
        Spacer(modifier = Modifier.height(60.dp))
    }
}

/**
 * Public entry point of the screen. onBackClicked and onPublishClicked go only to the top bar.
 * Every other parameter is passed unchanged to Content, which forwards each callback to the
 * section that fires it.
 */
@Composable
public fun PublicEventEditScreen(
    imageUrls: List<Uri> = emptyList(),
    eventName: String,
    notes: String,
    docTypeColor: Color,
    label: String,
    location: LocationPredictionDomainModel? = null,
    url: String? = null,
    ogp: Ogp? = null,
    isAllDay: Boolean,
    startDate: String,
    endDate: String,
    startTime: String,
    endTime: String,
    isEndBeforeStartAt: Boolean,
    withoutEndAt: Boolean,
    onBackClicked: () -> Unit,
    onPublishClicked: () -> Unit,
    onPhotoAddClicked: () -> Unit,
    onRemoteImageRemoved: (Int) -> Unit,
    onImageAddRequested: () -> Unit,
    onEventNameChanged: (String) -> Unit,
    onAllDayChanged: (Boolean) -> Unit,
    onStartDateClicked: () -> Unit,
    onEndDateClicked: () -> Unit,
    onStartTimeClicked: () -> Unit,
    onEndTimeClicked: () -> Unit,
    onWithoutEndAtChanged: (Boolean) -> Unit,
    onLabelClicked: () -> Unit,
    onNoteClicked: (String) -> Unit,
    onLocationClicked: (String) -> Unit,
    onLocationCleared: () -> Unit,
    onUrlChanged: (String) -> Unit,
    onUrlCleared: () -> Unit,
) {
    // The dialog state is created here rather than in the top bar because two readers need it. It
    // is handed to TopAppBarContent, and the same instance is read after the Scaffold to decide
    // whether the dialog is drawn.
    val confirmDialogState = rememberPublishConfirmDialogState()
    // stringResource is composable, so both messages are resolved here during composition. The top
    // bar receives them as plain text, together with eventName and isEndBeforeStartAt.
    val titleEmptyMessage = stringResource(StringResources.public_event_edit_title_empty)
    val invalidDateMessage = stringResource(StringResources.event_invalid_date)

    // The content lambda's padding value goes to Content as its modifier, which keeps the form
    // below the top bar.
    Scaffold(
        topBar = {
            TopAppBarContent(
                onBackClick = onBackClicked,
                color = docTypeColor,
                eventName = eventName,
                publishConfirmDialogState = confirmDialogState,
                publicEventEditTitleEmptyText = titleEmptyMessage,
                isEndBeforeStartAt = isEndBeforeStartAt,
                publicEventInvalidDateText = invalidDateMessage,
                onPublishClick = onPublishClicked,
            )
        },
        content = {
            Content(
                modifier = Modifier.padding(it),
                imageUrls = imageUrls,
                eventName = eventName,
                notes = notes,
                docTypeColor = docTypeColor,
                label = label,
                location = location,
                url = url,
                ogp = ogp,
                isAllDay = isAllDay,
                startDate = startDate,
                endDate = endDate,
                startTime = startTime,
                endTime = endTime,
                isEndBeforeStartAt = isEndBeforeStartAt,
                withoutEndAt = withoutEndAt,
                onPhotoAddClicked = onPhotoAddClicked,
                onRemoteImageRemoved = onRemoteImageRemoved,
                onImageAddRequested = onImageAddRequested,
                onEventNameChanged = onEventNameChanged,
                onAllDayChanged = onAllDayChanged,
                onStartDateClicked = onStartDateClicked,
                onEndDateClicked = onEndDateClicked,
                onStartTimeClicked = onStartTimeClicked,
                onEndTimeClicked = onEndTimeClicked,
                onWithoutEndAtChanged = onWithoutEndAtChanged,
                onLabelClicked = onLabelClicked,
                onNoteClicked = onNoteClicked,
                onLocationClicked = onLocationClicked,
                onLocationCleared = onLocationCleared,
                onUrlChanged = onUrlChanged,
                onUrlCleared = onUrlCleared,
            )
        },
    )

    // NOTE: 確認ダイアログ
    if (confirmDialogState.isShow) {
        // The dialog is drawn outside the Scaffold, after it, so it is composed only while isShow
        // is true. It receives just the title from the shared state and a dismiss handler that
        // calls dismiss() on that same state.
        showPublishConfirmDialog(
            title = confirmDialogState.title,
            onDismissRequest = {
                confirmDialogState.dismiss()
            },
        )
    }
}

// Image pages of the edit form, then one "add image" page while fewer than 10 images are attached.
@Composable
private fun ImagesPager(
    modifier: Modifier = Modifier,
    imageUrls: List<Uri>,
    onImageRemoved: (Int) -> Unit,
    onAddImageClick: () -> Unit,
) {
    // The page count is computed from the current list on every composition. The same value feeds
    // both the pager and the dot indicator.
    val pageCount = getItemCount(imageUrls)
    // The lambda returns the count from this composition, so the pager sees the new number of
    // pages when the caller recomposes with a changed image list.
    val pagerState = rememberPagerState(pageCount = { pageCount })
    Column(modifier = modifier.padding(16.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        // Pages are mapped by index. Indices below imageUrls.size show that image, and any higher
        // index shows the NoImage page. With 3 images, pages 0 to 2 are images and page 3, if the
        // count includes it, is NoImage.
        HorizontalPager(state = pagerState, modifier = Modifier.fillMaxWidth()) { index ->
            if (index < imageUrls.size) {
                // Each image page fills the width at a 4:3 ratio, so a 320dp-wide page is 240dp
                // tall.
                Box(modifier = Modifier.fillMaxWidth().aspectRatio(4f / 3f)) {
                    // EventBlurImage is given brightness 1f for these edit previews.
                    EventBlurImage(modifier = Modifier.fillMaxSize(), uri = imageUrls[index], brightness = 1f)
                    // The removal callback receives the page index. Because image pages come
                    // first, that index is also the image's position in imageUrls, and the caller
                    // decides how the list changes.
                    IconButton(modifier = Modifier.align(Alignment.TopEnd), onClick = { onImageRemoved(index) }) {
                        Icon(imageVector = Icons.Default.Clear, contentDescription = null, tint = Color.White)
                    }
                }
            } else {
                // Tapping the NoImage page calls onAddImageClick, which Content wires to
                // onImageAddRequested. This is separate from the add-image button, which uses
                // onPhotoAddClicked.
                NoImage(onClick = onAddImageClick)
            }
        }
        // The indicator is skipped when there is only one page, for example a single NoImage page
        // with no images. Otherwise it draws pageCount dots of 6 by 6dp with 3dp spacing, tracking
        // pagerState.
        if (pageCount > 1) {
            drawPagerIndicator(
                modifier = Modifier.padding(top = 12.dp),
                pagerState = pagerState,
                pageCount = pageCount,
                dotWidth = 6.dp,
                dotHeight = 6.dp,
                spacing = 3.dp,
            )
        }
    }
}

/**
 * The image count is passed through incrementUnlessTen, and the result becomes the pager's page
 * count. Indices at or beyond imageUrls.size in that range render NoImage.
 */
private fun getItemCount(imageUrls: List<Uri>): Int =
    imageUrls.size.incrementUnlessTen()
