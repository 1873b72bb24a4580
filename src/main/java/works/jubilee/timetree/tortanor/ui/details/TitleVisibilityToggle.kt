/*
 * Stores the given flag in the shared title state that TitleText reads to show or hide itself.
 */
package works.jubilee.timetree.tortanor.ui.details

import androidx.compose.runtime.MutableState

internal class TitleVisibilityToggle(
    private val titleVisibility: MutableState<Boolean>,
) : (Boolean) -> Unit {

    override operator fun invoke(visible: Boolean) {
        titleVisibility.value = visible
    }
}
