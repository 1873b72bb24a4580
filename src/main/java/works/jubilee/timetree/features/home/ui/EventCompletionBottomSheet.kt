/*
 * Shows the event-completion bottom sheet and turns the view model's one-shot view actions into UI
 * work: a toast, a single-photo picker, or navigation to event creation. A picked photo goes back
 * to the view model through onPhotoPicked. Once completionResult leaves Uninitialized, a dialog is
 * built and shown. It is rebuilt whenever the source image file changes and dismissed on dispose.
 * Its theme follows a flow that maps a Success result to Variant and any other state to Variant2.
 */
package works.jubilee.timetree.features.home.ui

import android.app.Dialog
import android.content.Intent
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.compose.collectAsState
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.map
import works.jubilee.timetree.core.composables.BottomSheetTheme
import works.jubilee.timetree.core.composables.view.createBottomSheetWithComposeContent
import works.jubilee.timetree.features.home.composables.EventCompletionContent
import works.jubilee.timetree.features.home.presentation.EventCompletionViewModel
import works.jubilee.timetree.features.home.presentation.HomeNavigator
import works.jubilee.timetree.photopicker.CompressImageOptions
import works.jubilee.timetree.photopicker.ui.PhotoPicker
import java.io.File

private const val REQUEST_KEY_EVENT_CREATION_PHOTO_PICKER_FOR_SCAN = "event_creation_photo_picker_for_scan"

@Composable
internal fun EventCompletionBottomSheet(
    createEventActivityLauncher: ActivityResultLauncher<Intent>,
    viewModel: EventCompletionViewModel,
    homeScreenHandler: HomeNavigator,
) {
    // Delegated state, so reads inside the effect below see the value current when each action
    // arrives, not the value from the first composition.
    val state by viewModel.collectAsState()
    val context = LocalContext.current

    // The picker's result is handed to onPhotoPicked, which forwards any picked file to the view
    // model.
    val photoPickerLauncher = rememberLauncherForActivityResult(
        contract = PhotoPicker(),
        onResult = { result -> onPhotoPicked(viewModel, result) },
    )

    // Keyed on viewModel, so collection starts once and restarts only for a different view model;
    // collectLatest cancels handling of an older action when a newer one arrives.
    LaunchedEffect(viewModel) {
        viewModel.viewAction.collectLatest { viewAction ->
            when (viewAction) {
                is EventCompletionViewModel.ViewAction.MessageAction -> {
                    works.jubilee.timetree.util.ToastUtils.show(context, viewAction.message)
                }
                is EventCompletionViewModel.ViewAction.ScanCreation -> {
                    // Asks for one image, compressed to at most 1920 px and 512 * 1024 = 524,288
                    // bytes at quality 60.
                    photoPickerLauncher.launch(
                        PhotoPicker.Args(
                            maxItemCount = 1,
                            showDeleteMenu = false,
                            compressImageOptions = CompressImageOptions(
                                maxSizeInPx = 1920,
                                maxSizeInByte = 512 * 1024L,
                                quality = 60,
                            ),
                        ),
                    )
                }
                is EventCompletionViewModel.ViewAction.EventSelection -> {
                    homeScreenHandler.newEventFromCompletion(
                        context = context,
                        launcher = createEventActivityLauncher,
                        event = viewAction.event,
                        refererValue = state.refererValue,
                        suppressConfirmDialog = viewAction.suppressConfirmDialog,
                    )
                }
                is EventCompletionViewModel.ViewAction.DirectCreation -> {
                    homeScreenHandler.newEvent(
                        context = context,
                        forSelectedDate = viewAction.selectedDate,
                        displayedDate = viewAction.displayDate,
                        refererValue = state.refererValue,
                    )
                }
                // The view action can be null; a null action does nothing.
                null -> {}
            }
        }
    }

    val completionResult = state.completionResult
    // Null while the Async holds no value, for example before the first completion succeeds.
    val sourceImageFile = completionResult()?.sourceImageFile
    // Holds the dialog that is currently shown, so onDispose can dismiss exactly that one.
    val dialog = remember { mutableStateOf<Dialog?>(null) }
    // Remembered so the dialog gets one stable theme flow; while loading or failed the sheet uses
    // Variant2, and on Success it uses Variant.
    val bottomSheetVariantFlow = remember {
        viewModel.stateFlow.map {
            if (it.completionResult is Success) {
                BottomSheetTheme.Variant
            } else {
                BottomSheetTheme.Variant2
            }
        }
    }

    // Once a completion has started, show the bottom sheet; it is recreated whenever the source image changes
    if (completionResult !is Uninitialized) {
        // A new source image disposes the old dialog and builds a fresh one; the same file keeps
        // the existing dialog.
        DisposableEffect(sourceImageFile) {
            val newDialog = createBottomSheetWithComposeContent(
                context = context,
                initialTheme = BottomSheetTheme.Variant,
                themeProvider = bottomSheetVariantFlow,
            ) {
                // The result is collected inside the sheet's own content, so it updates there
                // while the dialog stays open.
                EventCompletionContent(
                    completionResult = viewModel.collectAsState().value.completionResult,
                    createdEvents = state.createdEvents,
                    onEventSelected = viewModel::onEventSelected,
                    onCancelClick = {
                        viewModel.onDismissRequest()
                        dismiss()
                    },
                )
            }
            newDialog.show()
            dialog.value = newDialog
            // Runs when the image key changes, when this composable leaves, or when
            // completionResult returns to Uninitialized, so no shown dialog outlives its effect.
            onDispose {
                dialog.value?.dismiss()
                dialog.value = null
            }
        }
    }
}

private fun onPhotoPicked(
    viewModel: EventCompletionViewModel,
    result: PhotoPicker.Result,
) {
    // Only PickedFiles is acted on; every other result is ignored.
    when (result) {
        is PhotoPicker.Result.PickedFiles -> {
            // Only a single file can be picked, so use the first one
            val file = result.files.first()
            // Wraps the picked path in a File and passes it to the view model along with where the
            // media came from.
            viewModel.onImagePicked(File(file.filePath), result.mediaSource)
        }
        else -> {}
    }
}
