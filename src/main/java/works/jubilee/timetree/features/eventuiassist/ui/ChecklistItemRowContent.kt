/*
 * Renders one checklist row by taking the item at the given index and handing it, with the shared
 * checked and enabled state and the focus requesters, to ChecklistItemLayout. Deleting a row calls
 * removeItem and may then move focus up, using listState to find where the row sat.
 */
package works.jubilee.timetree.features.eventuiassist.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.Dp
import works.jubilee.timetree.eventuiassist.domain.ChecklistItem

class ChecklistItemRowContent(
  private val items: List<ChecklistItem>,
  private val itemHeight: Dp,
  private val checkedFocusRefs: List<FocusRequester>,
  private val focusManager: FocusManager,
  private val updateItem: (newTitle: String, newChecked: Boolean, ChecklistItem) -> Unit,
  private val removeItem: (ChecklistItem) -> Unit,
  private val checkedItemsState: MutableState<List<ChecklistItem>>,
  private val inputEnabledState: MutableState<Boolean>,
  private val listState: MutableState<List<ChecklistItem>>,
) {

  @Composable
  fun LazyItemScope.invoke(index: Int) {
    val item = items[index]
    // Reading the two state values here makes the row recompose when they change, and the delete
    // lambda is keyed on item so it never holds an item from an earlier composition.
    ChecklistItemLayout(
      item = item,
      checkedItems = checkedItemsState.value,
      itemHeight = itemHeight,
      inputEnabled = inputEnabledState.value,
      checkedFocusRequesters = checkedFocusRefs,
      keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next),
      onMoveFocusDown = remember(focusManager) {
        { focusManager.moveFocus(FocusDirection.Down) }
      },
      onDelete = remember(item, focusManager) {
        { _: String ->
          // Focus moves to the previous row unless the removed row was the first one
          val position = listState.value.indexOf(item)
          // Position is read before removal. An item missing from listState gives -1 and, like
          // position 0, leaves focus alone, while position 2 moves focus up one row.
          removeItem(item)
          if (position > 0) {
            focusManager.moveFocus(FocusDirection.Up)
          }
        }
      },
      onTitleChanged = updateItem,
      onRemoveItem = removeItem
    )
  }
}
