/*
 * Shows a swipeable, paged preview of album media through the shared MediaPreviewScreen, adding a
 * delete action for uploaded items, a button that opens the calendar at the current item's date,
 * and analytics logging. Screen state comes from AlbumPreviewViewModel via collectAsState, and the
 * items come from its paging flow via collectAsLazyPagingItems. LaunchedEffects react to the
 * paging load state, to page changes and to the delete request's async result. A delete goes from
 * the menu click through a confirm dialog to viewModel.deleteMediaContent, and its result either
 * closes the screen with the current page or shows an error.
 */
package works.jubilee.timetree.features.album.ui

import android.content.Context
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DateRange
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.paging.compose.collectAsLazyPagingItems
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.compose.collectAsState
import app.resources3.Id
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filterNotNull
import org.threeten.bp.LocalDate
import app.resources4.StringResources
import app.calendar4.UploadStatus
import works.jubilee.timetree.app.composables.ExtendedFloatingActionButton
import works.jubilee.timetree.app.composables.LoadingOverlay
import works.jubilee.timetree.components.mediapreview.domain.MediaPreviewItemData
import works.jubilee.timetree.components.mediapreview.ui.MediaPreviewMenuItem
import works.jubilee.timetree.components.mediapreview.ui.MediaPreviewScreen
import works.jubilee.timetree.components.mediapreview.ui.rememberMediaPreviewState
import works.jubilee.timetree.core.compose.LocalComposeHelpers
import works.jubilee.timetree.core.compose.ScreenTheme
import works.jubilee.timetree.core.compose.ThemeVariant
import works.jubilee.timetree.core.compose.asAnnotatedString
import works.jubilee.timetree.core.datetime.DateSkeleton
import works.jubilee.timetree.core.error.ErrorDialogs
import works.jubilee.timetree.core.error.showConfirmDialog
import works.jubilee.timetree.features.album.domain.takenAtLocalDateTime
import works.jubilee.timetree.features.album.domain.uploadStatus

@Composable
fun AlbumPreviewScreen(
    viewModel: AlbumPreviewViewModel,
    onOpenCalendarClick: (date: LocalDate) -> Unit,
    onCloseRequest: (index: Int) -> Unit
) {
    val state by viewModel.collectAsState()
    val mediaPreviewState = rememberMediaPreviewState()

    val context = LocalContext.current

    val deletePreviewItemDataAsync = state.deletePreviewItemDataAsync

    val previewItemPagingData = viewModel.previewItemPagingData.collectAsLazyPagingItems()

    // Close the preview when the initial page is no longer available
    LaunchedEffect(previewItemPagingData.loadState) {
        // The check runs only once paging is idle, so a partly loaded list does not close the
        // screen; e.g. with initialPage 5 and 5 items, 4 < 5 closes the preview, while 6 items
        // keep it open.
        if (previewItemPagingData.loadState.isIdle && previewItemPagingData.itemCount - 1 < state.initialPage) {
            onCloseRequest(state.initialPage)
        }
    }

    // The first emitted item is the initially shown one, so only later items count as swipes
    LaunchedEffect(mediaPreviewState) {
        // snapshotFlow emits again whenever currentItem changes; nulls are filtered, so a page
        // whose data is not loaded yet is neither logged nor counted as the first item.
        snapshotFlow { mediaPreviewState.currentItem }
            .filterNotNull()
            .drop(1)
            .collectLatest {
                // collectLatest cancels a pending log call if the user swipes again before it
                // finishes.
                viewModel.logAlbumMediaDetailSwipe()
            }
    }

    // Keyed on the async value, so this reruns on each change of the delete request; states other
    // than Success and Fail do nothing here, and Loading is covered by the overlay below.
    LaunchedEffect(deletePreviewItemDataAsync) {
        val res = deletePreviewItemDataAsync
        if (res is Success<*>) {
            // Reports the page that was showing when the delete succeeded, so the caller knows
            // which item was removed.
            onCloseRequest(mediaPreviewState.currentPage)
        } else if (res is Fail<*>) {
            ErrorDialogs.showErrorAsDialogOrToast(context, res.error)
        }
    }

    ScreenTheme(themeVariant = ThemeVariant.Normal) {
        Box(
            modifier = Modifier,
            contentAlignment = Alignment.TopStart
        ) {
            MediaPreviewScreen(
                initialPage = state.initialPage,
                mediaPreviewState = mediaPreviewState,
                previewItemPagingData = previewItemPagingData,
                onCloseRequest = onCloseRequest,
                onActionButtonClick = viewModel::onDefaultActionMenuClick,
                actionMenuList = mediaPreviewState.currentItem
                    ?.takeIf { it.uploadStatus == UploadStatus.UPLOADED }
                    ?.let { albumActionMenu },
                onActionMenuClick = { mediaPreviewItemData, actionMenu ->
                    handleActionMenuClick(
                        context,
                        viewModel,
                        mediaPreviewItemData,
                        actionMenu
                    )
                },
                cleanImageUrl = { url ->
                    url.buildUpon().clearQuery().build().toString()
                }
            )

            val currentItem = mediaPreviewState.currentItem
            if (currentItem != null) {
                // Keyed on the item, so each newly shown item is logged once per change rather
                // than on every recomposition.
                LaunchedEffect(currentItem) {
                    viewModel.logAlbumMediaDetailShow(currentItem)
                }
                // The button label and the calendar target both use this date, so they always
                // match.
                val date = currentItem.takenAtLocalDateTime.toLocalDate()
                OpenCalendarButton(
                    date = date,
                    modifier = Modifier
                        .navigationBarsPadding()
                        .padding(bottom = 16.dp)
                        .align(Alignment.BottomCenter),
                    visible = mediaPreviewState.toolbarVisible,
                    onClick = {
                        moveAlbumToCalendar(onOpenCalendarClick, date, viewModel)
                    }
                )
            }

            LoadingOverlay(state.deletePreviewItemDataAsync is Loading<*>)
        }
    }
}

@Composable
private fun OpenCalendarButton(
    modifier: Modifier,
    visible: Boolean,
    date: LocalDate,
    onClick: () -> Unit,
) {
    // The date text is formatted for the current locale and fed into the localized button label.
    val locale = LocalComposeHelpers.current.currentLocale()
    val dateText = LocalComposeHelpers.current.formatDate(
        date,
        DateSkeleton.YEAR_MONTH_NAME_SKELETON,
        forLocale = locale
    )
    AnimatedVisibility(
        visible = visible,
        modifier = modifier,
        enter = fadeIn(),
        exit = fadeOut(),
    ) {
        ExtendedFloatingActionButton(
            onClick = onClick,
            text = stringResource(
                StringResources.album_open_calendar_format,
                dateText
            ).asAnnotatedString(),
            icon = {
                Icon(
                    imageVector = Icons.Filled.DateRange,
                    contentDescription = null
                )
            }
        )
    }
}

/**
 * A single menu entry built once at file level and shared by every screen instance; its id is the
 * one matched in handleActionMenuClick.
 */
private val albumActionMenu = listOf(
    MediaPreviewMenuItem(
        Id.album_menu_delete,
        StringResources.common_delete,
        true
    )
)

private fun handleActionMenuClick(
    context: Context,
    viewModel: AlbumPreviewViewModel,
    mediaPreviewItemData: MediaPreviewItemData,
    actionMenu: MediaPreviewMenuItem
) {
    // Only the delete id is handled; any other menu id is ignored.
    when (actionMenu.id) {
        Id.album_menu_delete -> {
            // Deletion starts only from the dialog's positive callback, so a menu tap alone never
            // deletes anything.
            context.showConfirmDialog(
                messageResId = StringResources.album_menu_delete_photo_confirm_message,
                positiveButtonResId = StringResources.common_delete,
                positiveCallback = {
                    confirmDeleteMediaContent(
                        viewModel = viewModel,
                        data = mediaPreviewItemData
                    )
                }
            )
        }
    }
}

private fun confirmDeleteMediaContent(
    viewModel: AlbumPreviewViewModel,
    data: MediaPreviewItemData
) {
    // The outcome is not returned here; it arrives through state.deletePreviewItemDataAsync and is
    // handled by the delete effect in AlbumPreviewScreen.
    viewModel.deleteMediaContent(data)
}

private fun moveAlbumToCalendar(
    onOpenCalendarClick: (date: LocalDate) -> Unit,
    date: LocalDate,
    viewModel: AlbumPreviewViewModel
) {
    // The navigation callback runs before the tap is logged.
    onOpenCalendarClick(date)
    viewModel.logMoveAlbumToCalendarTap()
}
