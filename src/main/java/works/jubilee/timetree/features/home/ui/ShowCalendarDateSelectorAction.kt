/*
 * Writes true into the caller-owned MutableState flag; composables reading that state recompose on
 * the change.
 */
package works.jubilee.timetree.features.home.ui

import androidx.compose.runtime.MutableState

private class ShowCalendarDateSelectorAction(
    private val showCalendarDateSelector: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        showCalendarDateSelector.value = true
    }
}
