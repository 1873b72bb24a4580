/*
 * Sets the shared menu-expanded state to false, then calls the delete callback, closing the menu
 * before deletion is handled.
 */
package works.jubilee.timetree.tortanor.ui.details

import androidx.compose.runtime.MutableState

internal class MenuDeleteClick(
    private val onDeleteClick: () -> Unit,
    private val menuExpanded: MutableState<Boolean>,
) : () -> Unit {

    override operator fun invoke() {
        menuExpanded.value = false
        onDeleteClick()
    }
}
