/*
 * Keeps a dialog's visibility and title in Compose state, so composables that read title or isShow
 * recompose when show or dismiss changes them.
 */
package works.jubilee.timetree.tortanor.ui.edit

import androidx.compose.runtime.mutableStateOf

internal class TitledDialogState {
    private val isShowState = mutableStateOf(false)
    private val titleState = mutableStateOf("")

    val title
        get() = titleState.value
    val isShow
        get() = isShowState.value

    private fun setShow(show: Boolean) {
        isShowState.value = show
    }

    private fun setTitle(title: String) {
        titleState.value = title
    }

    fun show(title: String) {
        setTitle(title)
        setShow(true)
    }

    fun dismiss() {
        // Only visibility changes; the last title stays until the next show call.
        setShow(false)
    }
}
