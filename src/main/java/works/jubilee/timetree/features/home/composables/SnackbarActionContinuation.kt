/*
 * Shows a short snackbar with an action label and runs the feedback callback only when the user
 * taps that action.
 */
package works.jubilee.timetree.features.home.composables

import android.content.Context
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult

internal class SnackbarActionContinuation(
    private val snackbarHostState: SnackbarHostState,
    private val snackBarMessage: String,
    private val snackBarActionLabel: String,
    private val onHeadlineAdsFeedBackConfirmClick: (Context) -> Unit,
    private val context: Context,
) {
    suspend operator fun invoke() {
        // Suspends until the snackbar leaves and returns ActionPerformed on a tap or Dismissed on
        // timeout or swipe; if the coroutine is cancelled, this call throws instead.
        val result = snackbarHostState.showSnackbar(
            message = snackBarMessage,
            actionLabel = snackBarActionLabel,
            duration = SnackbarDuration.Short
        )
        if (result == SnackbarResult.ActionPerformed) {
            onHeadlineAdsFeedBackConfirmClick(context)
        }
    }
}
