/*
 * CoroutineScope extension that asks the fragment's view model to log the album suggest dialog.
 */
package works.jubilee.timetree.ui.eventdetail

import kotlinx.coroutines.CoroutineScope

internal class LogAlbumSuggestCoroutine(private val fragment: OvenDetailEventFragment) {
    suspend fun CoroutineScope.invoke() {
        fragment.viewModel.logAlbumSuggestDialogOnMatchingShow()
    }
}
