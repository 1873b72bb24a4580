/*
 * Collects the view model's state, paging data and upload flows, and turns its one-off view
 * actions into dialogs, toasts and the photo picker launch. The effects keyed on the view model
 * start once for each view model: logging, album and signature syncing, the birthday lookup and
 * the read-marker flow. Opening the preview goes through state: a non-null previewData launches
 * the preview and is then cleared. The preview's result either opens a date or scrolls the grid.
 */
package works.jubilee.timetree.features.album.ui

import android.app.Activity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.core.content.IntentCompat
import androidx.paging.LoadState
import androidx.paging.compose.collectAsLazyPagingItems
import app.analytics.AnalyticsEvent.PostAlbumMedia.PostAlbumMediaReferer
import app.resources4.StringResources
import com.airbnb.mvrx.compose.collectAsState
import com.airbnb.mvrx.compose.mavericksViewModel
import java.io.File
import kotlinx.coroutines.launch
import org.threeten.bp.LocalDate
import works.jubilee.timetree.R
import works.jubilee.timetree.core.composables.view.createAlertDialogWithComposeContent
import works.jubilee.timetree.core.error.ErrorDialogs
import works.jubilee.timetree.features.album.domain.BirthdaySuggestionResult
import works.jubilee.timetree.photopicker.CompressImageOptions
import works.jubilee.timetree.photopicker.PhotoPickerLauncher
import works.jubilee.timetree.photopicker.ui.PhotoPicker
import works.jubilee.timetree.util.ToastUtils

/**
 * The album tab of a calendar: the upload bar over its photos (or the onboarding content while it
 * has none), the birthday photo suggestion, and the photo picker, location guide and preview that
 * the view model's actions open. A date chosen in the preview opens the calendar on that date.
 */
@Composable
fun AlbumScreen(
    state: LazyGridState,
    onDateClick: (LocalDate) -> Unit,
    viewModel: AlbumViewModel = mavericksViewModel(),
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val viewState by viewModel.collectAsState()
    // The paging items drive both the empty check and the grid below.
    val mediaContents = viewModel.mediaContentPagingData.collectAsLazyPagingItems()
    // The upload flows start from null, an empty list and zero until they first emit, so the
    // status bar has values on the first frame.
    val uploadError by viewModel.uploadError.collectAsState(initial = null)
    val uploadingMediaContents by viewModel.uploadingMediaContents.collectAsState(initial = emptyList())
    val uploadingCount by viewModel.uploadingCount.collectAsState(initial = 0)

    // Only a PickedFiles result is passed on, and any other result, such as a cancel, is ignored.
    val photoPickerLauncher = rememberLauncherForActivityResult(PhotoPicker()) { result ->
        if (result is PhotoPicker.Result.PickedFiles) {
            // The files and their original URIs are built as two lists from the same picked files,
            // so their positions match.
            viewModel.onImagePicked(result.files.map { File(it.filePath) }, result.files.map { it.originalUri })
        }
    }
    // The preview reports the page it was left on (the grid scrolls there) or a date to open.
    val previewLauncher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val data = result.data
        // A cancelled preview, or one without result data, changes nothing.
        if (result.resultCode != Activity.RESULT_OK || data == null) return@rememberLauncherForActivityResult
        val date = IntentCompat.getSerializableExtra(data, AlbumPreviewActivity.EXTRA_OPEN_CALENDAR_WITH_DATE, LocalDate::class.java)
        // A date takes precedence over the page: when both extras are set, the calendar opens and
        // the grid does not scroll.
        if (date != null) {
            onDateClick(date)
        } else if (data.hasExtra(AlbumPreviewActivity.EXTRA_CURRENT_PAGE)) {
            // The page number is passed unchanged as the grid item index to scroll to.
            val page = data.getIntExtra(AlbumPreviewActivity.EXTRA_CURRENT_PAGE, 0)
            // Scrolling suspends, so it runs in the composition's scope instead of in the result
            // callback.
            scope.launch { state.scrollToItem(page) }
        }
    }

    // This runs once for each view model, not on each recomposition, and the four calls are made
    // in this order when the album is entered.
    LaunchedEffect(viewModel) {
        viewModel.logAlbumShow()
        viewModel.syncAlbum()
        viewModel.refreshMediaContentsSignature()
        viewModel.loadPicSuggestBirthdayUsers()
    }
    // Opening the album marks its media activity read, for each calendar shown.
    LaunchedEffect(viewModel) {
        // The flow is collected only for its side effects, and collecting stops when the screen
        // leaves composition.
        viewModel.putMediaContentReadMarkerFlow.collect {}
    }
    LaunchedEffect(viewModel) {
        // Actions are handled in the order they are emitted, and a null or idle action does
        // nothing.
        viewModel.viewActionFlow.collect { action ->
            when (action) {
                // The location guide's OK closes it, and closing stores the attach-location
                // choice, which then opens the picker.
                is AlbumViewModel.AlbumViewAction.AttachLocationPending -> createAlertDialogWithComposeContent(
                    context = context,
                    isCancelable = false,
                    onDismiss = { viewModel.updateMediaContentAttachLocation(action.referer) },
                    dialogContent = AlbumScreenLambdas.`lambda-1180339038`,
                ).show()
                is AlbumViewModel.AlbumViewAction.AttachLocationSuccess -> photoPickerLauncher.launch(
                    PhotoPicker.Args(
                        maxItemCount = MAX_PICK_COUNT,
                        showDeleteMenu = false,
                        compressImageOptions = CompressImageOptions(
                            includeExifData = true,
                            includeLocationExifData = action.includeLocationExifData,
                        ),
                        customPhotoPickerOptions = PhotoPickerLauncher.CustomPhotoPickerOptions(
                            checkAlbumUploadedCalendarId = action.calendarId,
                        ),
                    ),
                )
                is AlbumViewModel.AlbumViewAction.ShowError -> ErrorDialogs.showErrorAsDialogOrToast(context, action.throwable)
                is AlbumViewModel.AlbumViewAction.ShowMessage -> ToastUtils.show(context, action.messageResId)
                is AlbumViewModel.AlbumViewAction.IdleViewAction, null -> Unit
            }
        }
    }
    // The effect is keyed on previewData, so each new value launches the preview once.
    val previewData = viewState.previewData
    LaunchedEffect(previewData) {
        if (previewData != null) {
            previewLauncher.launch(AlbumPreviewActivity.createIntent(context, previewData.calendarId, previewData.index))
            // Clearing previewData right after the launch keeps the same preview from opening
            // again; the effect then reruns with null and does nothing.
            viewModel.dismissPreviewMediaContent()
        }
    }

    Column(modifier = Modifier.fillMaxSize()) {
        AlbumUploadStatusBar(
            modifier = Modifier.fillMaxWidth(),
            onFailedStatusDismissRequest = viewModel::deleteFailedMediaContent,
            uploadError = uploadError,
            uploadingMediaContents = uploadingMediaContents,
            uploadingCount = uploadingCount,
        )
        // The onboarding content needs both an empty list and a finished refresh, so it is not
        // shown while the first page loads or after a refresh error, when the grid is shown
        // instead.
        if (mediaContents.itemCount == 0 && mediaContents.loadState.refresh is LoadState.NotLoading) {
            AlbumEmptyContent(
                message = stringResource(StringResources.album_onboarding_message),
                backgroundPainter = painterResource(R.drawable.album_onboarding_background),
            )
        } else {
            AlbumMediaContent(
                onItemClick = viewModel::previewMediaContent,
                mediaContents = mediaContents,
                gridState = state,
            )
        }
    }

    // The birthday suggestion is shown once per day: adding a photo or dismissing stores the date.
    val birthdayUsers = viewState.picSuggestBirthdayUsers as? BirthdaySuggestionResult.Found
    // Only a Found result with at least one user shows the sheet, and NotFound and
    // AlreadySuggested show nothing.
    if (birthdayUsers != null && birthdayUsers.birthdayUsers.isNotEmpty()) {
        // The show is logged once for each Found value, not on every recomposition.
        LaunchedEffect(birthdayUsers) {
            viewModel.logAlbumSuggestDialogOnMomentShow()
        }
        // The sheet names the first birthday user and passes the count, so three users show the
        // first user's name with a count of 3.
        PicSuggestBirthdayBottomSheet(
            onAddPhotoClick = {
                viewModel.setPicSuggestBirthdaySuggested(birthdayUsers)
                viewModel.dismissPicSuggestBirthday()
                viewModel.launchPhotoPicker(null, PostAlbumMediaReferer.SuggestOnMoment)
            },
            onDismissRequest = {
                viewModel.setPicSuggestBirthdaySuggested(birthdayUsers)
                viewModel.dismissPicSuggestBirthday()
            },
            birthdayUserName = birthdayUsers.birthdayUsers.first().name,
            birthdayUsersCount = birthdayUsers.birthdayUsers.size,
        )
    }
}

// Up to 10 photos a pick, as the photo suggestion picks for the album (PicSuggestPhotoPicker).
private const val MAX_PICK_COUNT = 10
