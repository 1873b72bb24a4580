/*
 * Drives a RecyclerView check list laid out as the unfinished items, then an add button, then a
 * header for finished items when any exist, then the finished items while that header is open.
 * Every position, view type and item lookup is computed on demand from the single viewItems list,
 * filtered on done, together with the isOpenedCheckedHeader flag. Edits made through the rows
 * (adding, deleting by backspace, checking, moving, undo) change viewItems first, then issue
 * matching fine-grained notify calls, then report through callbacks such as onViewItemsChange and
 * onRequestFocus. Bound text fields push typed text into per-row view models through a text
 * watcher that is detached when the row is recycled.
 */
package works.jubilee.timetree.ui.common

import android.annotation.SuppressLint
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.HapticFeedbackConstants
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding as LayoutBinding
import app.config3.BuildConfigValues
import app.resources3.DrawableIds
import app.resources4.StringResources
import timber.log.Timber
import java.util.UUID
import kotlin.math.max
import works.jubilee.timetree.databinding.CheckListAddItemBinding
import works.jubilee.timetree.databinding.CheckListCheckedHeaderItemBinding
import works.jubilee.timetree.databinding.CheckListItemBinding
import works.jubilee.timetree.databinding.executeBinding
import works.jubilee.timetree.databinding.viewModel
import works.jubilee.timetree.db.OvenCheckListItem
import works.jubilee.timetree.ui.common.EditableCheckListView.CheckListAction

class CheckListAdapter(
    private val context: Context,
    private val buildConfigFields: BuildConfigValues
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Backing store in user order, where done and not-done items are interleaved and only split
     * into sections when positions are computed; setItemDone mutates the item objects in place.
     */
    private val viewItems: MutableList<OvenCheckListItem> = mutableListOf()
    var undo: OvenCheckListItem? = null
        set(undo) {
            // The index is taken from viewItems at the moment of assignment, so the item must be
            // assigned before it is removed; assigned after removal the index is -1 and undo()
            // appends the item at the end instead.
            undoItem = undo?.let { indexOfItem(viewItems, it) to it }
            field = undo
        }
    /**
     * Index within viewItems (not an adapter position) paired with the item, consumed by undo().
     */
    private var undoItem: Pair<Int, OvenCheckListItem>? = null
    var onRequestClearFocus: (() -> Unit)? = null
    /**
     * Receives an adapter position, such as the row just inserted or the row above a deleted one.
     */
    var onRequestFocus: ((Int) -> Unit)? = null
    /**
     * Receives every touch event on a row's sort handle together with that row's holder.
     */
    var onSortTouch: ((RecyclerView.ViewHolder, MotionEvent) -> Unit)? = null
    /**
     * Called with the full current list and the kind of edit after adds, removals and check
     * changes.
     */
    var onViewItemsChange: ((List<OvenCheckListItem>, CheckListAction) -> Unit)? = null
    /**
     * Whether finished items are shown below their header; it starts open and only a tap on the
     * header toggles it.
     */
    private var isOpenedCheckedHeader = true
    /**
     * Exposes the live backing list rather than a copy, so later edits are visible through it.
     */
    val checkListItems: List<OvenCheckListItem>
        get() = viewItems

    init {
        // Stable ids let RecyclerView match rows across the move and range notifications issued
        // below; this must be set before an observer is attached.
        setHasStableIds(true)
    }

    val hasCheckListItems: Boolean
        get() = viewItems.any()

    fun initItems(items: List<OvenCheckListItem>) {
        val count = viewItems.size
        // Old rows are announced as removed from 0 before the new ones are inserted from 0, using
        // the item counts before and after; the header open state and any pending undo are kept.
        viewItems.clear()
        viewItems.addAll(items)
        if (count > 0) notifyItemRangeRemoved(0, count)
        notifyItemRangeInserted(0, items.size)
        logState()
    }

    private fun insertItem(
        atPosition: Int = -1,
        checkListItem: OvenCheckListItem = OvenCheckListItem(title = "")
    ) {
        // At the 99 item cap the insert is ignored silently: no notification, callback or focus
        // request follows.
        if (viewItems.size >= CHECK_LIST_ITEM_MAX_SIZE) {
            return
        }
        // A negative position appends; otherwise the index is into viewItems, not an adapter
        // position.
        if (atPosition < 0) {
            viewItems.add(checkListItem)
        } else {
            viewItems.add(atPosition, checkListItem)
        }
        val positionToAdd = positionOf(checkListItem)
        notifyItemInserted(positionToAdd)
        onViewItemsChange?.invoke(checkListItems, CheckListAction.ADD)
        onRequestFocus?.invoke(positionToAdd)
        logState()
    }

    fun removeItem(viewItem: OvenCheckListItem, action: CheckListAction) {
        // The row and the header visibility are read before removal because the notifications must
        // describe the old layout.
        var position = positionOf(viewItem)
        val isCheckHeaderVisible = hasCheckedItems()
        viewItems.remove(viewItem)
        val isCheckHeaderVisibleAfterRemove = hasCheckedItems()
        notifyItemRemoved(position)
        if (isCheckHeaderVisible != isCheckHeaderVisibleAfterRemove) {
            notifyItemRemoved(todoItemCount + 1)
        } else if (isCheckHeaderVisibleAfterRemove) {
            notifyItemChanged(todoItemCount + 1)
        }
        onRequestClearFocus?.invoke()
        // Focus moves to the row above the removed one, clamped at 0; with an empty list focus is
        // cleared instead.
        if (viewItems.any()) onRequestFocus?.invoke(max(0, --position)) else onRequestClearFocus?.invoke()
        onViewItemsChange?.invoke(checkListItems, action)
        logState()
    }

    fun undo() {
        // Reinserts the recorded item at its recorded viewItems index; nothing happens while no
        // undo item is set, and undoItem stays set afterwards.
        undoItem?.let {
            onRequestClearFocus?.invoke()
            insertItem(it.first, it.second)
        }
    }

    /**
     * True only for rows showing unfinished items, which come first in the layout.
     */
    fun isInTodoListRange(position: Int) =
        position in 0 until todoItemCount

    fun moveItem(layoutFromPosition: Int, layoutToPosition: Int) {
        val itemFrom = itemByPosition(layoutFromPosition)
        val itemTo = itemByPosition(layoutToPosition)
        // Both rows are resolved to viewItems indices by uuid, so a move reorders the shared list
        // and not just the displayed section.
        val indexItemFrom =
            viewItems.indexOfFirst { it.uuid == itemFrom.uuid }
        val indexItemTo = viewItems.indexOfFirst { it.uuid == itemTo.uuid }
        // Removing first and then inserting at the target's old index puts the item after the
        // target when moving down and before it when moving up: in [A, B, C] moving A onto C gives
        // [B, C, A], moving C onto A gives [C, A, B].
        viewItems.add(indexItemTo, viewItems.removeAt(indexItemFrom))
        notifyItemMoved(layoutFromPosition, layoutToPosition)
        logState()
    }

    // The add button and the checked header use fixed ids; items derive theirs from their uuid.
    override fun getItemId(position: Int): Long {
        // Item ids come from the uuid's most significant bits with the sign bit cleared, so uuid
        // must parse as a UUID or UUID.fromString throws.
        return when {
            position == todoItemCount -> 1
            position == todoItemCount + 1 && hasCheckedItems() -> 2
            else -> UUID.fromString(itemByPosition(position).uuid).mostSignificantBits and Long.MAX_VALUE
        }
    }

    /**
     * The enum ordinal is the view type int; onCreateViewHolder maps it back through ViewType.get.
     */
    override fun getItemViewType(position: Int) = viewType(position).ordinal

    /**
     * Recomputed by filtering on every read, as are the counts below, so each reflects the current
     * done flags.
     */
    val todoItemCount: Int
        get() = getTodoItems().size

    /**
     * One for the add button plus one for the checked header when it exists; the header counts
     * even while closed.
     */
    private val nonItemViewCount: Int
        get() = if (hasCheckedItems()) 2 else 1

    private fun getTodoItems() = viewItems.filter { !it.done }
    private fun getCheckedItems(): List<OvenCheckListItem> = viewItems.filter { it.done }
    private fun hasCheckedItems() = getCheckedItems().isNotEmpty()
    private fun getCheckedItemCount() = getCheckedItems().size

    fun viewType(position: Int) = when {
        !hasCheckedItems() -> when (position) {
            itemCount - 1 -> ViewType.ADD
            else -> ViewType.CHECK
        }
        else -> when (position) {
            getTodoItems().size -> ViewType.ADD
            getTodoItems().size + 1 -> ViewType.CHECKED_HEADER
            else -> ViewType.CHECK
        }
    }

    fun itemByPosition(position: Int): OvenCheckListItem =
        when {
            hasCheckedItems() -> when {
                position >= todoItemCount -> getCheckedItems()[position - todoItemCount - nonItemViewCount]
                else -> getTodoItems()[position]
            }
            else -> getTodoItems()[position]
        }

    /**
     * Matches by uuid rather than equality and returns the first match, or -1 when none matches.
     */
    private fun indexOfItem(list: List<OvenCheckListItem>, item: OvenCheckListItem): Int {
        list.forEachIndexed { index, event ->
            if (event.uuid == item.uuid) {
                return index
            }
        }
        return -1
    }

    // Adapter position: todo items first, then the add button and the checked header, then checked items.
    private fun positionOf(item: OvenCheckListItem): Int =
        when (val indexOfCheckedItems = indexOfItem(getCheckedItems(), item)) {
            -1 -> {
                // Also -1 when the item is in neither section; done items get a position even
                // while the header is closed and they are not displayed.
                indexOfItem(getTodoItems(), item)
            }
            else -> getTodoItems().size + nonItemViewCount + indexOfCheckedItems
        }

    @SuppressLint("ClickableViewAccessibility")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Every holder is a BindingViewHolder, and the binding's type tells which view type is
        // being bound.
        when (val binding = (holder as BindingViewHolder<*>).binding) {
            is CheckListItemBinding -> {
                // A fresh view model is built on each bind from the item currently at this
                // position.
                val viewModel =
                    CheckListItemViewModel(itemByPosition(position), context)
                binding.viewModel = viewModel
                binding.check.setOnClickListener { onCheckChanged(holder, binding, it) }
                binding.text.apply {
                    // Single line makes the keyboard's enter key raise the editor action instead
                    // of inserting a newline, while disabling horizontal scrolling and allowing
                    // three lines keeps long text wrapping.
                    setSingleLine()
                    setHorizontallyScrolling(false)
                    maxLines = 3
                    // IME_ACTION_NEXT is the action onEditorAction answers by inserting a new row
                    // below.
                    imeOptions = EditorInfo.IME_ACTION_NEXT
                    setOnEditorActionListener { view, actionId, event ->
                        onEditorAction(
                            holder,
                            binding,
                            view,
                            actionId,
                            event
                        )
                    }
                    setOnKeyListener { view, keyCode, event ->
                        onTextKeyDown(
                            binding,
                            holder,
                            view,
                            keyCode,
                            event
                        )
                    }
                }
                (holder as BindingViewHolder<*>).apply {
                    // The watcher is kept on the holder so onViewRecycled can remove exactly this
                    // instance from the reused text field.
                    CheckListTextWatcher(viewModel, binding).let {
                        binding.text.addTextChangedListener(it)
                        currentTextWatcher = it
                    }
                }
                binding.sort.setOnTouchListener { v, event -> onSortTouchEvent(holder, v, event) }
                binding.executeBinding()
            }
            is CheckListAddItemBinding ->
                binding.root.setOnClickListener { onAddClick(it) }
            is CheckListCheckedHeaderItemBinding -> {
                binding.root.setOnClickListener { onCheckedHeaderClick(it) }
                // The icon reflects the open state and the text shows the done count, which is why
                // the header is rebound whenever either changes.
                binding.icon.setImageResource(
                    if (isOpenedCheckedHeader)
                        DrawableIds.ic_expand_more else DrawableIds.ic_expand_less
                )
                binding.text.text =
                    context.getString(StringResources.event_check_list_text_completed, "" + getCheckedItemCount())
            }
        }
    }

    private fun onCheckedHeaderClick(v: View) {
        if (isOpenedCheckedHeader) {
            val indexOfAddButton = this@CheckListAdapter.todoItemCount
            notifyItemRangeRemoved(indexOfAddButton + nonItemViewCount, getCheckedItemCount())
            // Focus is cleared when collapsing, since the focused field may be among the rows
            // being hidden.
            onRequestClearFocus?.invoke()
        } else {
            val indexOfAddButton = this@CheckListAdapter.todoItemCount
            notifyItemRangeInserted(indexOfAddButton + nonItemViewCount, getCheckedItemCount())
        }
        isOpenedCheckedHeader = !isOpenedCheckedHeader
        notifyItemChanged(todoItemCount + 1)
    }

    private fun onAddClick(v: View) {
        insertItem()
    }

    private fun onSortTouchEvent(
        holder: RecyclerView.ViewHolder,
        v: View,
        event: MotionEvent?
    ): Boolean {
        // Haptic feedback fires on each touch event the handle receives, not only the first.
        v.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
        // A null event throws here.
        onSortTouch?.invoke(holder, event!!)
        // Returning false leaves the event unconsumed for the handle view itself.
        return false
    }

    private fun onTextKeyDown(
        binding: LayoutBinding,
        holder: RecyclerView.ViewHolder,
        view: View,
        keyCode: Int,
        event: KeyEvent
    ): Boolean {
        // Only key-down events are handled, so one press acts once.
        when (event.action) {
            KeyEvent.ACTION_DOWN -> {
                // Backspace in an empty field deletes the row and consumes the key; with text
                // present, or for any other key, the event passes on and normal editing proceeds.
                return if ((binding as CheckListItemBinding)
                    .text
                    .text
                    .isNullOrEmpty()
                ) {
                    when (keyCode) {
                        KeyEvent.KEYCODE_DEL ->
                            removeItem(
                                itemByPosition(holder.bindingAdapterPosition),
                                CheckListAction.DEL_KEY_DELETE
                            )
                        else -> return false
                    }
                    return true
                } else false
            }
            else -> return false
        }
    }

    private fun onEditorAction(
        holder: RecyclerView.ViewHolder,
        binding: LayoutBinding,
        view: TextView,
        actionId: Int,
        event: KeyEvent?
    ): Boolean {
        when (actionId) {
            EditorInfo.IME_ACTION_NEXT -> {
                // The new row goes right after the current item in viewItems, or at the end if it
                // is not found, and copies the current checkbox state so it lands in the same
                // section.
                val positionOfItem =
                    indexOfItem(viewItems, itemByPosition(holder.bindingAdapterPosition)).let {
                        if (it < 0) -1 else it + 1
                    }
                insertItem(
                    positionOfItem,
                    OvenCheckListItem(
                        title = "",
                        done = (binding as CheckListItemBinding)
                            .check
                            .isChecked
                    )
                )
            }
            else -> return false
        }
        // Returning true consumes the action, so the default next-field handling does not run.
        return true
    }

    private fun onCheckChanged(holder: RecyclerView.ViewHolder, binding: LayoutBinding, v: View) {
        // Reads the checkbox's state after the click and applies it to the item in this row.
        setItemDone(
            itemByPosition(holder.bindingAdapterPosition),
            (binding as CheckListItemBinding).check.isChecked
        )
    }

    private fun setItemDone(viewItem: OvenCheckListItem, markAsDone: Boolean) {
        // The add button position is read before the flag changes, so the header offsets below
        // refer to the old layout.
        val indexOfAddButton = todoItemCount
        val positionBeforeUpdate = positionOf(viewItem)
        val headerVisibilityBeforeMove = hasCheckedItems()
        // Changing the flag on the shared object moves the item between the filtered sections
        // without reordering viewItems.
        viewItem.done = markAsDone
        val positionAfterUpdate = positionOf(viewItem)
        // shift corrects the old position when the header above it is removed: checking A in [A,
        // B] (rows A0, B1, ADD2) inserts the header at 3 and moves 0 to 3; unchecking it (rows B0,
        // ADD1, header 2, A3) removes the header at 2, so A moves from 3 - 1 = 2 to 0.
        val shift = when {
            !headerVisibilityBeforeMove && hasCheckedItems() -> {
                notifyItemRangeInserted(indexOfAddButton + 1, 1)
                0
            }
            headerVisibilityBeforeMove && !hasCheckedItems() -> {
                notifyItemRangeRemoved(indexOfAddButton + 1, 1)
                1
            }
            else -> {
                // Otherwise the header stays and is rebound for its new count.
                notifyItemChanged(indexOfAddButton + 1)
                0
            }
        }
        // With the header closed the item leaves the visible rows instead of moving.
        if (isOpenedCheckedHeader) notifyItemMoved(
            positionBeforeUpdate - shift,
            positionAfterUpdate
        ) else notifyItemRemoved(positionBeforeUpdate - shift)
        this.onRequestClearFocus?.invoke()
        onViewItemsChange?.invoke(checkListItems, CheckListAction.CHECK)
        logState()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        // Listeners are cleared so a reused view no longer calls back with the holder or binding
        // it was last bound to, and the stored watcher is removed so watchers do not pile up on
        // the reused text field.
        when (val binding = (holder as BindingViewHolder<*>).binding) {
            is CheckListItemBinding -> {
                binding.check.setOnClickListener(null)
                binding.check.setOnCheckedChangeListener(null)
                binding.text.setOnEditorActionListener(null)
                binding.text.setOnKeyListener(null)
                binding.sort.setOnTouchListener(null)
                binding.text.removeTextChangedListener((holder as BindingViewHolder<*>).currentTextWatcher)
            }
            is CheckListAddItemBinding -> binding.root.setOnClickListener(null)
            is CheckListCheckedHeaderItemBinding -> binding.root.setOnClickListener(null)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // ViewType.get turns the int from getItemViewType back into the enum; each binding is
        // inflated unattached, since RecyclerView adds the view itself.
        return when (ViewType[viewType]) {
            ViewType.CHECK -> BindingViewHolder(
                CheckListItemBinding.inflate(
                    inflater,
                    parent,
                    false
                )
            )
            ViewType.ADD -> BindingViewHolder(
                CheckListAddItemBinding.inflate(
                    inflater,
                    parent,
                    false
                )
            )
            ViewType.CHECKED_HEADER -> BindingViewHolder(
                CheckListCheckedHeaderItemBinding.inflate(inflater, parent, false)
            )
        }
    }

    override fun getItemCount(): Int = getTodoItems().size + nonItemViewCount + if (isOpenedCheckedHeader) getCheckedItemCount() else 0

    class CheckListTextWatcher(
        private val viewModel: CheckListItemViewModel,
        private val binding: LayoutBinding
    ) : TextWatcher {
        override fun afterTextChanged(editable: Editable?) = Unit
        override fun beforeTextChanged(
            charSequence: CharSequence?,
            start: Int,
            count: Int,
            after: Int
        ) = Unit

        /**
         * Only this callback does work: it copies the current text into the view model, using an
         * empty string for null, and re-runs the row's binding.
         */
        override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
            viewModel.checkListText.value = charSequence?.toString().orEmpty()
            (binding as CheckListItemBinding).executeBinding()
        }
    }

    private fun logState() {
        // Only debug builds log; the dump lists both sections and the view type of every row in
        // the current layout.
        if (!buildConfigFields.isDebug) {
            return
        }
        val tasks =
            getTodoItems().joinToString(",", "[", "]")
        val checkedTasks =
            getCheckedItems().joinToString(",", "[", "]")
        val layout =
            (0 until itemCount).joinToString(",", "[", "]") { viewType(it).name }
        Timber.tag(CheckListAdapter::class.java.simpleName).d(
            """
        item count: $itemCount
        non item view count: $nonItemViewCount
        todo items: $tasks
        done items  : $checkedTasks
        adapter : $layout
        ------------------------------------
        """
        )
    }

    /**
     * Ordinals serve as the RecyclerView view type ints, so reordering entries changes those ints;
     * get throws for an ordinal outside the entries.
     */
    enum class ViewType {
        CHECK,
        ADD,
        CHECKED_HEADER;

        companion object {
            operator fun get(ordinal: Int): ViewType = ViewType.values()[ordinal]
        }
    }

    companion object {
        /**
         * Upper bound on viewItems, checked only when inserting; initItems does not apply it.
         */
        const val CHECK_LIST_ITEM_MAX_SIZE = 99
    }
}
