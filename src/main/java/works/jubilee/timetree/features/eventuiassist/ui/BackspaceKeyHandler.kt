/*
 * Handles key events for one checklist row. Backspace on a row whose value is empty removes that
 * row, but only while the list holds more than one item. Any other key, or a backspace that
 * doesn't qualify, moves focus down instead.
 */
package works.jubilee.timetree.features.eventuiassist.ui

import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.key
import androidx.compose.runtime.MutableState
import works.jubilee.timetree.eventuiassist.domain.ChecklistItem

private class BackspaceKeyHandler(
    private val item: ChecklistItem,
    private val removeItem: (ChecklistItem) -> Unit,
    private val focusManager: FocusManager,
    private val list: MutableState<List<ChecklistItem>>,
) : (KeyEvent) -> Boolean {
    override fun invoke(it: KeyEvent): Boolean {
        if (it.key == Key.Backspace && list.value.size > 1 && item.value.isEmpty()) {
            removeItem(item)
        } else focusManager.moveFocus(FocusDirection.Down)
        // Both branches return true, so each event is reported as handled.
        return true
    }
}
