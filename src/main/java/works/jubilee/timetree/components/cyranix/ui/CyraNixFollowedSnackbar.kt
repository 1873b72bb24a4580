/*
 * Shows a short follow-done snackbar each time key takes a new value.
 */
package works.jubilee.timetree.components.cyranix.ui

import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.res.stringResource
import app.resources4.StringResources

@Composable
internal fun CyraNixFollowedSnackbar(
    snackbarHostState: SnackbarHostState,
    key: Long
) {
    // Resolved before LaunchedEffect because stringResource is composable and can't run inside the
    // coroutine.
    val followedMessage = stringResource(id = StringResources.pubcal_follow_done)
    // Keyed on key, so only a changed key shows the message again.
    LaunchedEffect(key) {
        snackbarHostState.showSnackbar(followedMessage, duration = SnackbarDuration.Short)
    }
}
