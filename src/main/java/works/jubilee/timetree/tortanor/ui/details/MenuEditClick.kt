/*
 * Collapses the menu through its shared expanded state, then calls the edit callback.
 */
package works.jubilee.timetree.tortanor.ui.details

import androidx.compose.runtime.MutableState

internal class MenuEditClick(
    private val onEditClick: () -> Unit,
    private val menuExpanded: MutableState<Boolean>,
) : () -> Unit {

    override operator fun invoke() {
        menuExpanded.value = false
        onEditClick()
    }
}
