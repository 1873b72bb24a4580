/*
 * Shows a bottom-sheet dialog with related info items and lets the user edit a checklist in it:
 * rows can be ticked, retyped, reordered by dragging and swiped away. showEventRelatedInfoDialog
 * hosts EventRelatedInfoDialogContent, which passes each item to EventRelatedInfoContent; that
 * picks a composable by item type, and only checklists draw anything.
 * EventRelatedInfoCheckListContent keeps its own working copy of the items and splits it into
 * unchecked and checked sections. It reports each new version of that list upward, and the dialog
 * keeps the latest one to hand to onSave. Focus changes after an add or delete are stored in a
 * pending state and applied by an effect once the rows have focus requesters. toOvenList turns a
 * checklist into OvenCheckListItem values.
 */
package works.jubilee.timetree.features.eventuiassist.ui

import android.content.Context
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Checkbox
import androidx.compose.material.DismissDirection
import androidx.compose.material.DismissValue
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.FractionalThreshold
import androidx.compose.material.Icon
import androidx.compose.material.SwipeToDismiss
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material.rememberDismissState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.core.view.ViewCompat
import com.google.android.material.bottomsheet.BottomSheetBehavior
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import resources.R
import sh.calvin.reorderable.ReorderableItem
import sh.calvin.reorderable.rememberReorderableLazyListState
import app.theme.AppTheme
import works.jubilee.timetree.app.composables.ButtonEmphasis
import works.jubilee.timetree.app.composables.CallToActionBox
import works.jubilee.timetree.core.composables.BottomSheetTheme
import works.jubilee.timetree.core.composables.CenteredTitleToolbar
import works.jubilee.timetree.core.composables.view.BottomSheetDialogContent
import works.jubilee.timetree.core.composables.view.createBottomSheetWithComposeContent
import works.jubilee.timetree.core.compose.loadingOverlay
import works.jubilee.timetree.core.core.update
import works.jubilee.timetree.db.OvenCheckListItem
import works.jubilee.timetree.eventuiassist.domain.ChecklistItem
import works.jubilee.timetree.eventuiassist.domain.RelatedInfoItem

/**
 * Draws one checklist row as a swipe-to-delete wrapper around a checkbox, a single-line text field
 * and a trailing content slot. Every edit goes out through onTextChanged with the full (checked,
 * text) pair, so the caller never has to merge half-updates.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ChecklistItemLayout(
    item: ChecklistItem,
    shownItems: List<ChecklistItem>,
    height: Dp,
    enabled: Boolean = true,
    startPadding: Dp = 0.dp,
    focusRefs: List<FocusRequester> = emptyList(),
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    onImeAction: () -> Unit = {},
    onPreviewKeyEvent: (KeyEvent) -> Boolean = { false },
    onKeyEvent: (KeyEvent) -> Boolean = { false },
    onTextChanged: (item: ChecklistItem, isChecked: Boolean, text: CharSequence) -> Unit = { _, _, _ -> },
    onRemove: (item: ChecklistItem) -> Unit = {},
    content: @Composable () -> Unit = {},
) {
    // Only a full end-to-start swipe is accepted, and onRemove runs inside the confirm callback.
    // Returning false for any other target makes the row snap back instead of staying dismissed.
    val dismissState = rememberDismissState(
        confirmStateChange = {
            if (it == DismissValue.DismissedToStart) {
                onRemove(item)
                true
            } else {
                false
            }
        }
    )
    val cornerShape = RoundedCornerShape(8.dp)

    // The row counts as dismissed once it has been dragged past 40% of its width, and only
    // right-to-left swipes are allowed.
    SwipeToDismiss(
        state = dismissState,
        directions = setOf(DismissDirection.EndToStart),
        dismissThresholds = { FractionalThreshold(0.4f) },
        background = {
            Box(
                modifier = Modifier
                    .padding(1.dp)
                    .fillMaxSize()
                    .clip(cornerShape)
                    .background(AppTheme.colors.error),
            ) {
                // The delete icon sits at the end of the red background, so it shows as the row
                // slides toward the start.
                Icon(
                    imageVector = Icons.Filled.Delete,
                    contentDescription = "Delete",
                    modifier = Modifier
                        .align(Alignment.CenterEnd)
                        .padding(horizontal = 16.dp),
                    tint = AppTheme.colors.textPrimaryInverse,
                )
            }
        },
        dismissContent = {
            val focusRequester = focusRefs.getOrNull(shownItems.indexOf(item))
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(height)
                    .clip(cornerShape)
                    .background(AppTheme.colors.background)
                    .padding(start = startPadding),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The checkbox sends the new checked state together with the current text, so a
                // toggle never drops typed text.
                Checkbox(
                    checked = item.isChecked,
                    onCheckedChange = { isChecked -> onTextChanged(item, isChecked, item.value) },
                    enabled = enabled,
                )
                // The focus requester is found by this item's position in shownItems; if indexOf
                // gives -1, getOrNull returns null and no focusRequester modifier is attached.
                // KeyboardActions.onAny sends every IME action to onImeAction.
                BasicTextField(
                    value = item.value,
                    onValueChange = { text -> onTextChanged(item, item.isChecked, text) },
                    modifier = Modifier
                        .weight(1f)
                        .then(if (focusRequester != null) Modifier.focusRequester(focusRequester) else Modifier)
                        .onPreviewKeyEvent(onPreviewKeyEvent)
                        .onKeyEvent(onKeyEvent),
                    enabled = enabled,
                    textStyle = TextStyle(color = AppTheme.colors.textPrimary),
                    keyboardOptions = keyboardOptions,
                    keyboardActions = KeyboardActions(onAny = { onImeAction() }),
                    singleLine = true,
                )
                // The caller-supplied trailing content, such as the drag handle for unchecked
                // rows, sits after the text field.
                content()
            }
        },
    )
}

/**
 * Edits a checklist in local state and sends each new list to onChecklistUpdated along with
 * whether the user has changed anything yet.
 */
@Composable
fun EventRelatedInfoCheckListContent(
    checkList: RelatedInfoItem.Checklist,
    onChecklistUpdated: (isEdited: Boolean, checklist: RelatedInfoItem.Checklist) -> Unit = { _, _ -> },
) {
    val lazyListState = rememberLazyListState()
    // The list is seeded from checkList.items only once, since remember has no key here. A new
    // checkList passed in later does not reset it.
    var list: List<ChecklistItem> by remember { mutableStateOf(checkList.items) }
    // Both sections are recomputed whenever list is replaced. Ticking an item therefore moves it
    // from this section to the checked one on the next recomposition.
    val uncheckedItems: List<ChecklistItem> by remember(list) {
        mutableStateOf(list.filter { !it.isChecked }.sortedWith(ChecklistItem.comparator))
    }
    val checkedItems: List<ChecklistItem> by remember(list) {
        mutableStateOf(list.filter { it.isChecked }.sortedWith(ChecklistItem.comparator))
    }
    // edited turns true on the first user action and never goes back to false, so later reports
    // stay marked as edited.
    var edited: Boolean by remember { mutableStateOf(false) }
    val view = LocalView.current

    // The keys are item ids, and the indexes are positions in the full list. Example: [A(order 0),
    // B(1), C(2)] with A dragged onto C sets index 2 to C(order 0), removes A to get [B(1), C(0)],
    // and inserts A(order 2) at index 2. The result is [B(1), C(0), A(2)], with A and C having
    // swapped orders.
    val reorderableLazyListState = rememberReorderableLazyListState(lazyListState) { from, to ->
        val fromIndex = list.indexOfFirst { it.id == from.key }
        val toIndex = list.indexOfFirst { it.id == to.key }
        val fromItem = list[fromIndex]
        val toItem = list[toIndex]
        // The moved items swap their orders.
        list = list.update {
            it.set(toIndex, toItem.copy(order = fromItem.order))
            it.add(toIndex, it.removeAt(fromIndex).copy(order = toItem.order))
        }
        ViewCompat.performHapticFeedback(view, 27)
        edited = true
    }

    // Set to false while a drag is in progress. This disables the checkboxes, the text fields and
    // both clickable header rows until the drag stops.
    var isEditable: Boolean by remember { mutableStateOf(true) }
    val focusManager = LocalFocusManager.current
    // Holds the item that should receive focus once the matching requester exists; the
    // LaunchedEffect below reads it and then clears it.
    var moveFocus: ChecklistItem? by remember { mutableStateOf(null) }

    // The requester lists are rebuilt whenever a section changes, so index i always pairs with the
    // i-th item of that section.
    val uncheckedFocusRefs = remember(uncheckedItems) { List(uncheckedItems.size) { FocusRequester() } }
    val checkedFocusRefs = remember(checkedItems) { List(checkedItems.size) { FocusRequester() } }

    // After removal, focus moves to the nearest earlier item on the same side (checked or
    // unchecked). If there is no such item, focus falls back to the last item for a checked
    // deletion or the first item otherwise.
    val onDelete: (ChecklistItem) -> Unit = { item ->
        val index = list.indexOfFirst { item.id == it.id }
        list = list.update { items ->
            items.removeIf { it.id == item.id }
            // If the removed item was the last one, no later items are left to renumber. Example:
            // orders [0,1,2,3] with order 1 deleted become [0,2,3], and the renumbering then gives
            // [0,1,2].
            if (index >= items.size) return@update
            // Keeps the orders of the following items in line with their positions.
            (index until items.size).forEach { i ->
                items.set(i, items.get(i).copy(order = i))
            }
        }
        val previousIndex = list.indexOfLast { it.order < item.order && it.isChecked == item.isChecked }
        moveFocus = previousIndex.takeIf { it >= 0 }?.let { list[it] }
            ?: if (item.isChecked) list.lastOrNull() else list.firstOrNull()
        edited = true
    }

    // Appends an empty item after the highest existing order and puts the pending focus on it. The
    // list is marked edited even if the user leaves the new item blank.
    val onAdd: () -> Unit = {
        list = list.update {
            // The new order is computed from the current list before the append. Example: orders 0
            // to 4 give 5, and an empty list gives -1 + 1 = 0.
            it.add(ChecklistItem(order = (list.maxOfOrNull { it.order } ?: -1) + 1))
        }
        moveFocus = list.last()
        edited = true
    }

    // Replaces the item with the same id, updating both text and checked state. If no id matches,
    // the items stay as they were, but list is still reassigned and edited is set.
    val onItemChanged: (ChecklistItem, Boolean, CharSequence) -> Unit = { item, isChecked, text ->
        list = list.update { items ->
            items.indexOfFirst { item.id == it.id }.takeIf { it != -1 }?.let { index ->
                items.set(index, item.copy(value = text.toString(), isChecked = isChecked))
            }
        }
        edited = true
    }

    // The section lists and requester lists are keys, so the effect reads the rebuilt requesters.
    // An id not found in the section gives -1, getOrNull returns null and nothing is focused;
    // moveFocus is cleared in both cases.
    LaunchedEffect(moveFocus, uncheckedFocusRefs, checkedFocusRefs, checkedItems, uncheckedItems) {
        val item = moveFocus ?: return@LaunchedEffect
        if (item.isChecked) {
            checkedFocusRefs.getOrNull(checkedItems.indexOfFirst { item.id == it.id })?.requestFocus()
        } else {
            uncheckedFocusRefs.getOrNull(uncheckedItems.indexOfFirst { item.id == it.id })?.requestFocus()
        }
        moveFocus = null
    }

    // This also runs on first composition with edited still false. That first run gives the dialog
    // a non-null checklist before any edit, so Save works right away.
    LaunchedEffect(list) {
        onChecklistUpdated(edited, checkList.copy(items = list))
    }

    // Controls whether the checked section is expanded; its header shows the number of checked
    // items either way.
    var showChecked: Boolean by remember { mutableStateOf(true) }
    val itemHeight = 40.dp

    LazyColumn(
        state = lazyListState,
        verticalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        // Unchecked rows are keyed by id and wrapped in ReorderableItem, so only this section can
        // be reordered by dragging.
        items(uncheckedItems, key = { it.id }) { item ->
            ReorderableItem(reorderableLazyListState, key = item.id) {
                ChecklistItemLayout(
                    item = item,
                    shownItems = uncheckedItems,
                    height = itemHeight,
                    enabled = isEditable,
                    focusRefs = uncheckedFocusRefs,
                    keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next),
                    onImeAction = {
                        if (item.id == uncheckedItems.lastOrNull()?.id) {
                            // Pressing Next on the last unchecked row adds a fresh item, which
                            // then receives focus through moveFocus.
                            onAdd()
                        } else {
                            // On any other unchecked row, Next moves focus to the row below.
                            focusManager.moveFocus(FocusDirection.Down)
                        }
                    },
                    onTextChanged = onItemChanged,
                    onRemove = onDelete,
                    content = {
                        Icon(
                            imageVector = Icons.Filled.Menu,
                            contentDescription = null,
                            modifier = Modifier.draggableHandle(
                                onDragStarted = { isEditable = false },
                                onDragStopped = { isEditable = true },
                            ),
                            tint = AppTheme.colors.textPrimary,
                        )
                    },
                )
            }
        }
        // This row adds an item when tapped and is disabled during a drag.
        item {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(itemHeight)
                    .clickable(enabled = isEditable, onClick = onAdd),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Icon(
                    imageVector = Icons.Filled.Add,
                    contentDescription = null,
                    tint = AppTheme.colors.textPrimary,
                )
            }
        }
        // The divider and the collapsible header appear only when at least one item is checked.
        if (checkedItems.isNotEmpty()) {
            item {
                Divider()
            }
            item {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(itemHeight)
                        .clickable(enabled = isEditable) { showChecked = !showChecked },
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Icon(
                        imageVector = if (showChecked) Icons.Filled.KeyboardArrowUp else Icons.Filled.KeyboardArrowDown,
                        contentDescription = null,
                        tint = AppTheme.colors.textPrimary,
                    )
                    Text(
                        text = checkedItems.size.toString(),
                        color = AppTheme.colors.textPrimary,
                    )
                }
            }
            // While collapsed, checked rows are not composed at all.
            if (showChecked) {
                // Checked rows are not reorderable and have no drag handle. The IME action clears
                // focus instead of moving on or adding a row.
                items(checkedItems, key = { it.id }) { item ->
                    ChecklistItemLayout(
                        item = item,
                        shownItems = checkedItems,
                        height = itemHeight,
                        enabled = isEditable,
                        focusRefs = checkedFocusRefs,
                        onImeAction = { focusManager.clearFocus() },
                        onTextChanged = onItemChanged,
                        onRemove = onDelete,
                    )
                }
            }
        }
    }
}

/**
 * Renders each related info item in order by type. Text and image items produce no UI, and every
 * checklist shares the same update callback.
 */
@Composable
fun EventRelatedInfoContent(
    relatedInfos: List<RelatedInfoItem>,
    onChecklistUpdated: (isEdited: Boolean, checklist: RelatedInfoItem.Checklist) -> Unit = { _, _ -> },
) {
    relatedInfos.forEach { relatedInfoItem ->
        when (relatedInfoItem) {
            is RelatedInfoItem.TextInfo -> {
                EventRelatedInfoTextContent(relatedInfoItem)
            }
            is RelatedInfoItem.Checklist -> {
                EventRelatedInfoCheckListContent(checkList = relatedInfoItem, onChecklistUpdated = onChecklistUpdated)
            }
            is RelatedInfoItem.Image -> EventRelatedInfoImageContent(image = relatedInfoItem)
        }
    }
}

@Composable
fun EventRelatedInfoDialogContent(
    title: String,
    relatedInfoItems: List<RelatedInfoItem>,
    onCancel: () -> Unit = { },
    onSave: (isEdited: Boolean, checklist: RelatedInfoItem.Checklist) -> Unit = { _, _ -> },
) {
    Column(
        modifier = Modifier.padding(top = 8.dp),
    ) {
        // Holds the last list reported by the checklist content, and stays null until the first
        // report arrives.
        var checklist: RelatedInfoItem.Checklist? by remember { mutableStateOf(null) }
        var edited: Boolean by remember { mutableStateOf(false) }

        // The toolbar's back action calls onCancel directly, without saving.
        CenteredTitleToolbar(title = title, onBack = onCancel)

        // weight(1f) lets the content take the space left between the toolbar and the action
        // button.
        Box(
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .padding(top = 8.dp)
                .weight(1f),
        ) {
            EventRelatedInfoContent(
                relatedInfos = relatedInfoItems,
                onChecklistUpdated = { isEdited, c ->
                    edited = isEdited
                    checklist = c
                },
            )
        }

        // A tap does nothing while no checklist has been reported; otherwise it saves the latest
        // list with its edited flag.
        CallToActionBox(
            onClick = { checklist?.let { onSave(edited, it) } },
            text = stringResource(R.string.event_related_info_ai_assist_checklist_create_button),
            emphasis = ButtonEmphasis.StrongEmphasis,
            modifier = Modifier.navigationBarsPadding(),
            minHeight = 44.dp,
        )
    }
}

@Preview(showBackground = true)
@Composable
fun EventRelatedInfoDialogContentPreview() {
    // Sample checklist entries used only by the preview.
    val list = listOf(
        "賃貸住宅の解約",
        "転校届",
        "新居の下調べ",
        "転居はがきの作成",
        "箱詰め開始",
        "旧居の駐車場の解約手続き",
        "新居の駐車場の契約手続き",
        "インターネットの移設手続き",
        "電話の移設手続き",
        "郵便物の転送手続き",
        "新聞・牛乳・食材宅配サービス等の住所変更届",
        "新居家財配置図の作成",
        "不要品（粗大ゴミ）の処分",
        "家電製品・パソコンの処分",
        "子どもの転園・転校に伴う手続き",
    )

    val mockList = RelatedInfoItem.Checklist.createFrom(list)
    BottomSheetDialogContent(theme = BottomSheetTheme.Variant2) {
        EventRelatedInfoDialogContent(
            title = "引越しの準備",
            relatedInfoItems = listOf(
                RelatedInfoItem.TextInfo(text = "Useful info"),
                mockList,
                RelatedInfoItem.Image(url = Uri.EMPTY)
            ),
        )
    }
}

// Images are not rendered.
@Composable
fun EventRelatedInfoImageContent(image: RelatedInfoItem.Image) {
}

// Text infos are not rendered.
@Composable
fun EventRelatedInfoTextContent(textInfo: RelatedInfoItem.TextInfo) {
}

/**
 * Opens the dialog as a bottom sheet that is fully expanded and cannot be dragged. isLoadingFlow
 * drives a loading overlay over the content.
 */
fun showEventRelatedInfoDialog(
    context: Context,
    title: String,
    isLoadingFlow: Flow<Boolean> = emptyFlow(),
    relatedInfoItems: List<RelatedInfoItem>,
    onCancel: () -> Unit = { },
    onSave: (isEdited: Boolean, checklist: RelatedInfoItem.Checklist) -> Unit = { _, _ -> },
) {
    // Turning off dragging and skipping the collapsed state keeps the sheet open at full height
    // until it is dismissed in code or cancelled.
    createBottomSheetWithComposeContent(
        context,
        Modifier.loadingOverlay(isLoadingFlow),
        initialTheme = BottomSheetTheme.Variant2,
        builder = {
            isFitToContents = false
            isDraggable = false
            skipCollapsed = true
            state = BottomSheetBehavior.STATE_EXPANDED
        },
    ) {
        // Both buttons dismiss the sheet before calling the caller's callback. Back or outside
        // cancellation reaches onCancel through the cancel listener, and Dialog.dismiss() does not
        // fire that listener, so onCancel runs once.
        EventRelatedInfoDialogContent(
            title = title,
            relatedInfoItems = relatedInfoItems,
            onCancel = {
                dismiss()
                onCancel()
            },
            onSave = { isEdited, checklist ->
                dismiss()
                onSave(isEdited, checklist)
            },
        )
    }.apply { setOnCancelListener { onCancel() } }.show()
}

/**
 * Maps each item's text to title, its checked state to done and its id, as a string, to uuid.
 * Order values are not carried over, so the result follows the items' list order.
 */
fun RelatedInfoItem.Checklist.toOvenList(): List<OvenCheckListItem> =
    items.map { OvenCheckListItem(title = it.value, done = it.isChecked, uuid = it.id.toString()) }
