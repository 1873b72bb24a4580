/*
 * Runs the photo picker's media permission flow in Compose. On each lifecycle start it classifies
 * media access as granted, partially granted or denied and reports that to the view model. The
 * view model's state then keys a LaunchedEffect that may show a bottom sheet first or launch the
 * system request directly. Request results go back through onPermissionResult, so the view model's
 * state links checking, explaining and requesting.
 */
package works.jubilee.timetree.photopicker.ui

import androidx.activity.compose.LocalActivity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.LifecycleStartEffect
import app.resources4.StringResources
import works.jubilee.timetree.app.composables.AlbumSampleImagesContent
import works.jubilee.timetree.core.compose.asAnnotatedStringWithSpans
import works.jubilee.timetree.core.composables.view.createBottomSheetWithComposeContent
import works.jubilee.timetree.core.core.parseIOSHighlightText
import works.jubilee.timetree.core.permissions.PermissionGroup
import works.jubilee.timetree.photopicker.ui.PermissionState as MediaPermissionResult

@Composable
internal fun PermissionRequestLauncher(
    viewModel: CustomPhotoPickerViewModel,
    state: CustomPhotoPickerViewModel.PermissionState,
) {
    val context = LocalContext.current
    // Throws if the composable is not hosted in an activity; the activity is needed for the
    // rationale check.
    val activity = requireNotNull(LocalActivity.current)

    // Check permission when lifecycle starts
    LifecycleStartEffect(Unit) {
        viewModel.onPermissionChecked(
            when {
                // Full access is tested first, so partial access is reported only when the full
                // check fails but some permission is still held.
                PermissionGroup.Media.isGranted(context) -> {
                    MediaPermissionResult.GRANTED
                }
                PermissionGroup.Media.isAnyGranted(context) -> {
                    MediaPermissionResult.PARTIALLY_GRANTED
                }
                else -> {
                    MediaPermissionResult.DENIED
                }
            }
        )
        // Nothing needs undoing on stop; the check simply runs again at every start.
        onStopOrDispose { }
    }

    // Permission launcher
    val requestPermissionsLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { isGranted ->
        viewModel.onPermissionResult(isGranted)
    }

    // Handle permission request when state changes
    LaunchedEffect(state.mediaPermissionResult) {
        // Waits until the first lifecycle check has produced a real result.
        if (state.mediaPermissionResult == MediaPermissionResult.UNINITIALIZED) return@LaunchedEffect

        // After a request has been made, later result changes do not prompt again.
        if (state.mediaPermissionRequested) return@LaunchedEffect

        when {
            state.mediaPermissionResult == MediaPermissionResult.PARTIALLY_GRANTED -> {
                // With partial access, the sheet appears only when a rationale should be shown.
                // Otherwise nothing happens. Dismissing the sheet launches the request.
                if (PermissionGroup.Media.shouldShowRequestPermissionRationale(activity)) {
                    createBottomSheetWithComposeContent(
                        context,
                        onDismiss = { launchMediaPermissions(requestPermissionsLauncher) },
                        content = PermissionRequestComposableSingletons.partiallyGrantedContent,
                    ).show()
                }
            }
            // Denied access gets the explanatory sheet only once, before any system dialog. Its
            // button dismisses the sheet, which then requests permissions.
            !state.prePermissionShown && state.mediaPermissionResult == MediaPermissionResult.DENIED -> {
                // Show the pre-permission dialog before the system permission request
                createBottomSheetWithComposeContent(
                    context,
                    onDismiss = { launchMediaPermissionsAgain(requestPermissionsLauncher) },
                ) {
                    // Logs once each time the sheet's content enters composition.
                    LaunchedEffect(Unit) {
                        viewModel.logPhotoPermissionDialogOnAlbumShow()
                    }
                    AlbumSampleImagesContent(
                        onCTAClick = { dismiss() },
                        title = stringResource(StringResources.album_pre_permission_post_title),
                        message = stringResource(
                            StringResources.album_pre_permission_post_description
                        ).parseIOSHighlightText(inBold = true).asAnnotatedStringWithSpans(),
                        ctaText = stringResource(StringResources.common_confirm)
                    )
                }.show()
            }
            else -> {
                // Reached for any other result, such as DENIED after the pre-permission sheet was
                // already shown.
                requestPermissionsLauncher.launch(
                    PermissionGroup.Media.permissions.toTypedArray()
                )
            }
        }
    }
}

/**
 * Asks for every permission in the media group at once.
 */
private fun launchMediaPermissions(
    launcher: ActivityResultLauncher<Array<String>>
) {
    launcher.launch(PermissionGroup.Media.permissions.toTypedArray())
}

/**
 * Same request as launchMediaPermissions, used after the pre-permission sheet.
 */
private fun launchMediaPermissionsAgain(launcher: ActivityResultLauncher<Array<String>>) {
    launcher.launch(PermissionGroup.Media.permissions.toTypedArray())
}
