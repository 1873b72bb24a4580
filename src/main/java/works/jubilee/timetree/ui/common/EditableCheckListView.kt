/*
 * Hosts a RecyclerView of editable checklist items and wires a CheckListAdapter to swipe-to-delete
 * and handle-driven drag reordering through an ItemTouchHelper. Call initView once before anything
 * else: it loads the items, then attaches the touch helper, layout manager, adapter callbacks and
 * adapter. Adapter callbacks turn sort-handle touches into drags, forward item changes to
 * onCheckListChange, and move or clear keyboard focus. SwipeDragCallback keeps the start and end
 * positions of one drag gesture and reports a SORT change in clearView only when the row ended
 * somewhere new.
 */
package works.jubilee.timetree.ui.common

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.resource.DimensionRes
import app.resources3.DrawableIds
import app.config3.BuildConfigValues
import designsystem.obtainThemeColor
import app.res.DimenResources as DimenRes
import app.fonts.FontResources
import works.jubilee.timetree.R.string as StringResources
import works.jubilee.timetree.core.keyboard.platform.focusAndSelectTextForInput
import works.jubilee.timetree.core.keyboard.platform.hideKeyboard
import works.jubilee.timetree.databinding.CheckListBinding
import works.jubilee.timetree.databinding.CheckListItemBinding as ViewCheckListItemBinding
import works.jubilee.timetree.db.OvenCheckListItem
import javax.inject.Inject

class EditableCheckListView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : BaseEditableCheckListView(context, attrs, defStyleAttr) {
    /**
     * Injected and read when checkListAdapter is first created, so injection must happen before
     * initView, items or undo touch the adapter.
     */
    @Inject lateinit var buildConfigFields: BuildConfigValues

    /**
     * Inflated with attachToParent true, so the checklist layout becomes a child of this view
     * during construction.
     */
    private val binding: CheckListBinding = CheckListBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )

    internal val recyclerView get() = binding.list

    /**
     * Lazy so the adapter is built only on first use, after buildConfigFields has been injected.
     */
    private val checkListAdapter by lazy { CheckListAdapter(context, buildConfigFields) }

    /**
     * The callback keeps a reference to this view to reach recyclerView, hasDragged and
     * onCheckListChange.
     */
    private val itemTouchHelper: ItemTouchHelper by lazy { createTouchHelper(this, context) }

    val items: List<OvenCheckListItem> get() = checkListAdapter.checkListItems

    /**
     * Receives the full item list together with the action that changed it; while null, changes go
     * unreported.
     */
    var onCheckListChange: ((List<OvenCheckListItem>, CheckListAction) -> Unit)? = null

    enum class CheckListAction { ADD, SWIPE_DELETE, DEL_KEY_DELETE, SORT, CHECK }

    /**
     * Written by SwipeDragCallback.clearView after each drag: true only when the drop position
     * differs from the pickup position.
     */
    internal var hasDragged = false

    /**
     * The companion helpers take this view explicitly, so every callback forwards to this
     * instance.
     */
    private fun setupAdapterCallbacks(adapter: CheckListAdapter) {
        adapter.onSortTouch = { viewHolder, event -> handleSortTouch(adapter, this, viewHolder, event) }
        adapter.onViewItemsChange = { items, action -> notifyCheckListChange(this, items, action) }
        adapter.onRequestFocus = { focusItemAt(this, it) }
        adapter.onRequestClearFocus = { onClearFocusRequested(this) }
    }

    private fun setupRecyclerView(target: RecyclerView) {
        // Attaches to binding.list rather than target; both are the same list when called from
        // initView.
        itemTouchHelper.attachToRecyclerView(recyclerView)
        target.layoutManager = LinearLayoutManager(target.context)
        setupAdapterCallbacks(checkListAdapter)
        target.adapter = checkListAdapter
    }

    /**
     * With no focused descendant nothing happens; otherwise the keyboard is optionally hidden
     * before focus is cleared.
     */
    internal fun clearCurrentFocus(shouldHideKeyboard: Boolean = true) {
        recyclerView.findFocus()?.let {
            if (shouldHideKeyboard) {
                it.hideKeyboard()
            }
            it.clearFocus()
        }
    }

    /**
     * Focuses the row's text field and passes the text length for the selection. If no
     * checklist-item view holder exists at that layout position, the keyboard is hidden instead.
     */
    private fun focusEditTextAt(position: Int, delay: Boolean = true) {
        if (!checkListAdapter.hasCheckListItems) return

        // Clears old focus without hiding the keyboard, so it can stay open as focus moves to the
        // new field.
        clearCurrentFocus(false)

        if (delay) {
            // Focus once the next layout pass has placed the item
            recyclerView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    view: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // One-shot listener: removing it first keeps later layouts from refocusing the
                    // row.
                    view.removeOnLayoutChangeListener(this)
                    val itemBinding = (recyclerView.findViewHolderForLayoutPosition(position) as? BindingViewHolder<*>)?.binding as? ViewCheckListItemBinding
                    if (itemBinding != null) {
                        itemBinding.text.focusAndSelectTextForInput { itemBinding.text.text.length }
                    } else {
                        recyclerView.hideKeyboard()
                    }
                }
            })
        } else {
            val itemBinding = (recyclerView.findViewHolderForLayoutPosition(position) as? BindingViewHolder<*>)?.binding as? ViewCheckListItemBinding
            if (itemBinding != null) {
                itemBinding.text.focusAndSelectTextForInput { itemBinding.text.text.length }
            } else {
                recyclerView.hideKeyboard()
            }
        }
    }

    fun initListItems(items: List<OvenCheckListItem>) {
        checkListAdapter.initItems(items)
        if (checkListAdapter.todoItemCount == 1 && checkListAdapter.checkListItems[0].isEmpty) {
            focusEditTextAt(0, true)
        }
    }

    /**
     * Items load before the adapter is attached; the delayed focus from initListItems waits for a
     * layout, so it still finds the row afterwards.
     */
    fun initView(items: List<OvenCheckListItem>) {
        initListItems(items)
        setupRecyclerView(recyclerView)
    }

    /**
     * Restores what onSwiped stored in adapter.undo.
     */
    fun undo() {
        checkListAdapter.undo()
    }

    class DragItemTouchHelper internal constructor(callback: SwipeDragCallback) : ItemTouchHelper(callback) {
    }

    /**
     * Drag is allowed up and down; swipe is allowed only to the left.
     */
    class SwipeDragCallback internal constructor(
        private val listView: EditableCheckListView,
        private val context: Context
    ) : ItemTouchHelper.SimpleCallback(
        ItemTouchHelper.UP or ItemTouchHelper.DOWN,
        ItemTouchHelper.LEFT
    ) {
        /**
         * -1 means no drag is in progress; clearView resets both positions after every gesture.
         */
        private var dragStartPosition = -1
        private var dragEndPosition = -1
        /**
         * Keeps the last non-idle state from onSelectedChanged so clearView can tell a drag from a
         * swipe.
         */
        private var actionState = -1

        override fun onMove(
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder,
            target: RecyclerView.ViewHolder
        ): Boolean {
            val fromPosition = viewHolder.layoutPosition
            val toPosition = target.layoutPosition
            val adapter = recyclerView.adapter as CheckListAdapter
            // 上下のTodoアイテム占めインだけ、移動を許可
            if (!adapter.isInTodoListRange(toPosition)) return false

            // Holds the latest target, so dragging row 1 to row 3 and back to row 1 leaves start
            // equal to end and no SORT is reported.
            dragEndPosition = toPosition
            viewHolder.itemView.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
            // The adapter is moved at every step of the drag, not only on drop.
            adapter.moveItem(fromPosition, toPosition)
            return true
        }

        /**
         * The item is stored as adapter.undo before removal so undo() can bring it back; the
         * adapter reports the removal as SWIPE_DELETE.
         */
        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
            val adapter = listView.recyclerView.adapter as CheckListAdapter
            val item = adapter.itemByPosition(viewHolder.layoutPosition)
            // Undoのために記憶
            adapter.undo = item
            adapter.removeItem(
                viewItem = item,
                action = CheckListAction.SWIPE_DELETE
            )
        }

        override fun isItemViewSwipeEnabled(): Boolean {
            return true
        }

        override fun isLongPressDragEnabled(): Boolean {
            // Drags start only from handleSortTouch via startDrag, never by long press.
            return false
        }

        /**
         * Paints a delete background and a trash icon glyph behind the row while it is swiped.
         */
        override fun onChildDraw(
            c: Canvas,
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder,
            dX: Float,
            dY: Float,
            actionState: Int,
            isCurrentlyActive: Boolean
        ) {
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
            val diffX = dX.toInt()
            // Nothing is drawn without horizontal offset, as during a vertical drag.
            if (diffX == 0) return

            val itemView = viewHolder.itemView
            // The background's bottom edge is inset by this spacing.
            val spaceSize = context.resources.getDimensionPixelSize(DimenRes.space_4dp)

            // 性質上絶対ここのdrawableは取得成功しないと困るので、nullable押さえつけ
            (ContextCompat.getDrawable(context, DrawableIds.editable_check_list_swipe_background) as GradientDrawable)
                .also {
                    // なぜかマジックナンバー必要…
                    it.setBounds(
                        itemView.right + diffX - 100,
                        itemView.top,
                        itemView.right,
                        itemView.bottom - spaceSize
                    )
                    // The left edge follows the swipe: with right = 1000 and dX = -300 the
                    // background spans 600 to 1000.
                    it.draw(c)
                }

            // Draws the trash icon as a glyph from an icon font, in the theme's inverse primary
            // text color.
            Paint().also {
                it.textSize = context.resources.getDimensionPixelSize(DimensionRes.icon_text_24dp).toFloat()
                it.isAntiAlias = true
                it.color = context.obtainThemeColor(android.R.attr.textColorPrimaryInverse)
                it.typeface = listView.resources.getFont(FontResources.icons)
            }.let { paint ->
                val bottomMargin = context.resources.getDimensionPixelSize(DimenRes.space_10dp).toFloat()
                // The glyph sits at fixed offsets from the row's right and bottom edges, whatever
                // dX is.
                val rightMargin = context.resources.getDimensionPixelSize(DimenRes.space_36dp).toFloat()
                c.drawText(
                    context.getString(StringResources.ic_trash),
                    itemView.right - rightMargin,
                    itemView.bottom - bottomMargin,
                    paint
                )
            }
        }

        @SuppressLint("NotifyDataSetChanged")
        override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
            super.clearView(recyclerView, viewHolder)
            ((viewHolder as BindingViewHolder<*>).binding as ViewCheckListItemBinding).rootContainer.isSelected = false
            // Only a drag can report SORT here; swipe removals are reported through the adapter.
            if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
                listView.hasDragged = dragStartPosition != dragEndPosition
                // If a layout is being computed, SORT is skipped for this drag, not deferred.
                if (listView.hasDragged && !recyclerView.isComputingLayout) {
                    // isComputingLayout() == falseのときだけ実行する
                    (recyclerView.adapter as CheckListAdapter).let { adapter ->
                        listView.onCheckListChange?.invoke(adapter.checkListItems, CheckListAction.SORT)
                    }
                }
            }
            // Reset for the next gesture.
            dragStartPosition = -1
            dragEndPosition = -1
        }

        override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
            super.onSelectedChanged(viewHolder, actionState)
            // The idle callback on release is ignored, so actionState still holds the finished
            // gesture's type when clearView runs.
            if (viewHolder != null && actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                this.actionState = actionState
                ((viewHolder as BindingViewHolder<*>).binding as ViewCheckListItemBinding).let {
                    if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
                        // Start and end both begin at the pickup position, so a drop without
                        // moving compares equal.
                        dragStartPosition = viewHolder.layoutPosition
                        dragEndPosition = viewHolder.layoutPosition
                        it.rootContainer.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
                        it.rootContainer.isSelected = true
                        // Hides the keyboard and drops focus from any row before the drag begins.
                        listView.clearCurrentFocus(true)
                    }
                }
            }
        }

        /**
         * Rows without a checklist-item binding get no flags, so they can be neither dragged nor
         * swiped.
         */
        override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
            return if (
                (viewHolder as BindingViewHolder<*>).binding is ViewCheckListItemBinding
            ) super.getMovementFlags(recyclerView, viewHolder) else 0
        }
    }

    companion object {
        private fun createTouchHelper(view: EditableCheckListView, context: Context): DragItemTouchHelper {
            return DragItemTouchHelper(SwipeDragCallback(view, context))
        }

        private fun handleSortTouch(
            adapter: CheckListAdapter,
            view: EditableCheckListView,
            viewHolder: RecyclerView.ViewHolder,
            event: MotionEvent
        ) {
            // The sort handle starts a drag only when the adapter has more than two rows.
            if (adapter.itemCount > 2) {
                // 動作のイベントを受け取り、自動でドラッグモード開始
                if (event.actionMasked == MotionEvent.ACTION_DOWN) {
                    // Acting on ACTION_DOWN starts the drag at first touch, without a long press.
                    view.itemTouchHelper.startDrag(viewHolder)
                }
            }
        }

        private fun notifyCheckListChange(
            view: EditableCheckListView,
            items: List<OvenCheckListItem>,
            action: CheckListAction
        ) {
            view.onCheckListChange?.invoke(items, action)
        }

        /**
         * Always waits for the next layout before focusing.
         */
        private fun focusItemAt(view: EditableCheckListView, position: Int) {
            view.focusEditTextAt(position, true)
        }

        private fun onClearFocusRequested(view: EditableCheckListView) {
            view.clearCurrentFocus(true)
        }
    }
}
