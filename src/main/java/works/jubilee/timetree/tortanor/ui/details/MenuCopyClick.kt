/*
 * Clears the shared menu-expanded state first, then runs the copy callback, so the menu closes
 * before copying starts.
 */
package works.jubilee.timetree.tortanor.ui.details

import androidx.compose.runtime.MutableState

internal class MenuCopyClick(
    private val onCopyEventClick: () -> Unit,
    private val menuExpanded: MutableState<Boolean>,
) : () -> Unit {

    override operator fun invoke() {
        menuExpanded.value = false
        onCopyEventClick()
    }
}
