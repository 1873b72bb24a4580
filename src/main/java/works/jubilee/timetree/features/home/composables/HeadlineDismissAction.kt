/*
 * Handles a headline dismiss by starting a coroutine that shows a snackbar through
 * SnackbarActionContinuation, then hides the headline without waiting for that snackbar.
 */
package works.jubilee.timetree.features.home.composables

import android.content.Context
import androidx.compose.material3.SnackbarHostState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private class HeadlineDismissAction(
    private val coroutineScope: CoroutineScope,
    private val onHeadlineHideClick: () -> Unit,
    private val snackbarHostState: SnackbarHostState,
    private val snackBarMessage: String,
    private val snackBarActionLabel: String,
    private val onHeadlineAdsFeedBackConfirmClick: (Context) -> Unit,
    private val context: Context,
) : () -> Unit {

    override fun invoke() {
        coroutineScope.launch {
            // The continuation suspends inside the launched coroutine, so the feedback callback
            // can fire after invoke has already returned.
            SnackbarActionContinuation(
                snackbarHostState,
                snackBarMessage,
                snackBarActionLabel,
                onHeadlineAdsFeedBackConfirmClick,
                context
            ).invoke()
        }
        onHeadlineHideClick()
    }

}
