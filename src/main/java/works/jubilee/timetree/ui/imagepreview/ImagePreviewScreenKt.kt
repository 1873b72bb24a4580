/*
 * Shows a full-screen image preview driven by the view model's state. It sets the window's
 * screenshot-blocking flag while the state is secure, passes view-model messages to the toast
 * callback, and reports page changes and load errors back to the view model.
 */
package works.jubilee.timetree.ui.imagepreview

import android.view.WindowManager
import androidx.activity.compose.LocalActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import com.airbnb.mvrx.compose.collectAsState
import com.airbnb.mvrx.compose.mavericksViewModel
import kotlinx.coroutines.flow.collectLatest
import works.jubilee.timetree.components.mediapreview.ui.MediaPreviewScreen
import works.jubilee.timetree.components.mediapreview.ui.rememberMediaPreviewState
import works.jubilee.timetree.core.compose.ScreenTheme
import works.jubilee.timetree.core.compose.ThemeVariant

@Composable
fun ImagePreviewScreen(
    viewModel: ImagePreviewViewModel = mavericksViewModel(),
    showToast: (Int) -> Unit,
    onCloseRequest: () -> Unit,
) {
    val state by viewModel.collectAsState()
    val window = LocalActivity.current?.window
    // Re-runs when the window or the secure value changes; the flag is cleared on dispose only if
    // the state reads secure at that moment.
    DisposableEffect(window, state.secure) {
        if (state.secure && window != null) {
            window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }

        onDispose {
            if (state.secure) {
                window?.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
            }
        }
    }
    // Keyed on Unit, so collection starts once per composition; null actions are ignored.
    LaunchedEffect(Unit) {
        viewModel.viewActionFlow.collectLatest {
            when (it) {
                is ImagePreviewViewModel.ViewAction.ShowMessage -> showToast(it.messageResId)
                null -> Unit
            }
        }
    }
    val mediaPreviewState = rememberMediaPreviewState()
    // Re-runs on each page change; a null current item means no page yet and is skipped.
    LaunchedEffect(mediaPreviewState.currentItem) {
        mediaPreviewState.currentItem?.let {
            viewModel.onImagePageChange(it)
        }
    }
    ScreenTheme(
        themeVariant = ThemeVariant.Normal,
    ) {
        MediaPreviewScreen(
            initialPage = state.initialImageIndex,
            state = mediaPreviewState,
            items = state.items,
            onCloseRequest = { onCloseRequest() },
            menuItems = state.defaultActionMenus,
            onError = {
                viewModel.onError(it)
            },
        )
    }
}
