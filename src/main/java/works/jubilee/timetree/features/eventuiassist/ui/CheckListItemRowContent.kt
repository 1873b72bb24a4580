/*
 * Renders one unchecked checklist row inside a reorderable list and connects its keyboard, IME and
 * drag behaviour to ChecklistItemLayout. Enter or the IME action on the last row calls addItem,
 * while on any other row they move focus down. Backspace on an empty row removes it only while
 * more than one item exists. The drag handle, passed as trailing content, turns off input through
 * the shared inputEnabled state during a drag and plays start and end haptics, while the row's
 * elevation animates up. Reading the list, uncheckedItems and inputEnabled states during
 * composition makes the row recompose when they change.
 */
package works.jubilee.timetree.features.eventuiassist.ui

import android.view.View
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.core.view.HapticFeedbackConstantsCompat
import androidx.core.view.ViewCompat
import th.ReorderableItemScope
import works.jubilee.timetree.eventuiassist.domain.ChecklistItem

@Composable
internal fun ReorderableItemScope.CheckListItemRowContent(
    isDragging: Boolean,
    item: ChecklistItem,
    itemHeight: Dp,
    uncheckedFocusRefs: List<FocusRequester>,
    focusManager: FocusManager,
    updateItem: (ChecklistItem, Boolean, CharSequence) -> Unit,
    removeItem: (ChecklistItem) -> Unit,
    uncheckedItems: MutableState<List<ChecklistItem>>,
    inputEnabled: MutableState<Boolean>,
    list: MutableState<List<ChecklistItem>>,
    addItem: () -> Unit,
    view: View,
) {
    // Animates between 0dp and 4dp whenever isDragging flips, and is passed below as the row's
    // elevation.
    val value by animateDpAsState(targetValue = if (isDragging) 4.dp else 0.dp)
    // Kept in remembered state because the keyboard-action lambda is created once per
    // focusManager, so it must read the current action instead of the one captured when it was
    // first built.
    val imeAction = remember { mutableStateOf(ImeAction.Next) }
    val firstUncheckedItems = uncheckedItems.value
    val firstInputEnabled = inputEnabled.value
    val secondValue = value
    // The last item's IME action appends a new item; the others move focus down.
    val thirdImeAction = if (item.id == list.value.last().id) ImeAction.Go else ImeAction.Next
    // Reassigned on every composition, so when an item is appended, the former last row switches
    // from Go to Next.
    imeAction.value = thirdImeAction
    val fourthKeyboardOptions = KeyboardOptions(imeAction = thirdImeAction)
    val sixthOnKeyboardAction: () -> Unit = remember(focusManager) {
        {
            if (imeAction.value == ImeAction.Go) {
                addItem()
            } else {
                focusManager.moveFocus(FocusDirection.Down)
            }
        }
    }
    // Consumes only the KeyDown of Enter and returns true, so the field never gets that key. The
    // last-row check reads list.value when the event arrives, so it stays current even though the
    // lambda is remembered.
    val fifthOnPreviewKeyEvent = remember(item, focusManager) {
        { keyEvent: KeyEvent ->
            if (keyEvent.key == Key.Enter && keyEvent.type == KeyEventType.KeyDown) {
                if (item.id == list.value.last().id) {
                    addItem()
                } else {
                    focusManager.moveFocus(FocusDirection.Down)
                }
                true
            } else {
                false
            }
        }
    }
    val sixthOnKeyEvent = remember(item) {
        { keyEvent: KeyEvent ->
            if (keyEvent.key == Key.Backspace) {
                // Example: with a single item, size is 1 and this returns false, so the only
                // remaining row can't be deleted with Backspace.
                if (list.value.size > 1 && item.value.isEmpty()) {
                    removeItem(item)
                    true
                } else {
                    false
                }
            } else {
                false
            }
        }
    }

    ChecklistItemLayout(
        item = item,
        shownItems = firstUncheckedItems,
        itemHeight = itemHeight,
        inputEnabled = firstInputEnabled,
        elevation = secondValue,
        focusRequesters = uncheckedFocusRefs,
        keyboardOptions = fourthKeyboardOptions,
        onKeyboardAction = sixthOnKeyboardAction,
        onPreviewKeyEvent = fifthOnPreviewKeyEvent,
        onKeyEvent = sixthOnKeyEvent,
        onUpdateItem = updateItem,
        removeItem = removeItem,
    ) {
        // The handle is shifted 6dp to the end and held at 24dp whatever constraints the slot
        // gives it.
        val dragHandleModifier = Modifier
            .offset(x = 6.dp)
            .requiredSize(24.dp)
        // Turns input off for every row sharing inputEnabled while a drag is active; it is turned
        // back on in the stop callback below.
        val sixthOnDragStart: (Offset) -> Unit = remember(view) {
            { _: Offset ->
                inputEnabled.value = false
                ViewCompat.performHapticFeedback(view, HapticFeedbackConstantsCompat.GESTURE_START)
            }
        }
        val sixthOnDragStop: () -> Unit = remember(view) {
            {
                inputEnabled.value = true
                ViewCompat.performHapticFeedback(view, HapticFeedbackConstantsCompat.GESTURE_END)
            }
        }
        // The receiver ReorderableItemScope supplies draggableHandle, which attaches the drag
        // gesture and its callbacks to this icon.
        val secondModifier = dragHandleModifier.draggableHandle(
            onDragStarted = sixthOnDragStart,
            onDragStopped = sixthOnDragStop,
        )
        // The click handler is a remembered no-op, so the button acts only as a drag target.
        IconButton(
            onClick = remember { {} },
            modifier = secondModifier,
        ) {
            EventAiAssistComposables.dragHandleIcon()
        }
    }
}
