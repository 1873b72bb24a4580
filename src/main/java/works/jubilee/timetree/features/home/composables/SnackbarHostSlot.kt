/*
 * Wraps a SnackbarHostState in a class that is itself a composable function, so it fills a slot by
 * rendering SnackbarHost.
 */
package works.jubilee.timetree.features.home.composables

import androidx.compose.runtime.Composable
import d0.SnackbarHost
import d0.SnackbarHostState

internal class SnackbarHostSlot(
    private val snackbarHostState: SnackbarHostState,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        SnackbarHost(snackbarHostState)
    }
}
