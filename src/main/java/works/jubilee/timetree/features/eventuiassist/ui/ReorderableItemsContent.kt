/*
 * Renders one row of the reorderable checklist. It takes the item at index from items and wraps
 * CheckListItemRowContent in a ReorderableItem, so the row can be dragged. Every other parameter
 * is handed on unchanged and in the same order, so the row gets the focus requesters, states and
 * callbacks exactly as the caller supplied them.
 */
package works.jubilee.timetree.features.eventuiassist.ui

import android.view.View
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.unit.Dp
import sh.calvin.reorderable.ReorderableItem
import sh.calvin.reorderable.ReorderableLazyListState
import works.jubilee.timetree.eventuiassist.domain.ChecklistItem

@Composable
private fun LazyItemScope.ReorderableItemsContent(
    index: Int,
    items: List<ChecklistItem>,
    reorderableLazyListState: ReorderableLazyListState,
    itemHeight: Dp,
    uncheckedFocusRefs: List<FocusRequester>,
    focusManager: FocusManager,
    updateItem: (list: MutableState<List<ChecklistItem>>, newItem: MutableState<List<ChecklistItem>>, item: ChecklistItem) -> Unit,
    removeItem: (ChecklistItem) -> Unit,
    uncheckedItems: MutableState<List<ChecklistItem>>,
    inputEnabled: MutableState<Boolean>,
    list: MutableState<List<ChecklistItem>>,
    addItem: () -> Unit,
    view: View,
) {
    val item = items[index]
    // The reorderable library matches this key to the lazy list's key for the row, so item.id must
    // be the key the list uses here.
    ReorderableItem(reorderableLazyListState, key = item.id) { isDragging ->
        CheckListItemRowContent(
            item,
            itemHeight,
            uncheckedFocusRefs,
            focusManager,
            updateItem,
            removeItem,
            uncheckedItems,
            inputEnabled,
            list,
            addItem,
            view
        )
    }
}
