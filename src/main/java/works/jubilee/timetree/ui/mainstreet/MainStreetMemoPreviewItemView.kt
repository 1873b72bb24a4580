/*
 * Shows a horizontal preview list of memos for one calendar as a row inside a parent RecyclerView,
 * and lets the user reorder memos by drag and drop. Reload requests from EventBus events, initView
 * and refreshMemos all go through one debounced subject, so bursts of events collapse into a
 * single viewModel.reloadMemos call on the main thread. During a drag, this view's onDragEvent
 * moves items inside MemoListAdapter and saves the new position through the view model when the
 * drag ends. The view model reports back through SortCallback. EventBus registration and the
 * parent-list listeners are added in onAttachedToWindow and removed in onDetachedFromWindow, so
 * they exist only while attached.
 */
package works.jubilee.timetree.ui.mainstreet

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.os.Build
import android.util.AttributeSet
import android.view.DragEvent
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableList
import androidx.recyclerview.widget.RecyclerView
import eo.ActivityEvents
import eo.AnalyticsLogger
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import kotlin.math.max
import kotlin.math.min
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import com.facebook.internal.AnalyticsEvents
import rn.CalendarDeletedEvent
import rn.CalendarMovedEvent
import rn.CalendarSyncEvent
import works.jubilee.timetree.constant.eventbus.EBCalendarUpdate
import rn.EventsUpdatedEvent
import rn.GeneralUpdateEvent
import rn.MemoRefreshEvent
import rn.MemoSelectedEvent
import rn.MemoUpdatedEvent
import rn.OvenEventUpdatedEvent
import works.jubilee.timetree.application.AppManager
import app.res.ColorResources
import app.ui.dimen.Dimens
import works.jubilee.timetree.LayoutIds
import works.jubilee.timetree.databinding.ViewMainStreetMemoListItemBinding
import works.jubilee.timetree.databinding.ViewMainStreetMemoListItemGuideBinding
import works.jubilee.timetree.databinding.ViewMainStreetMemoListItemMoreBinding
import works.jubilee.timetree.databinding.ViewMainStreetMemoPreviewItemBinding
import works.jubilee.timetree.db.OvenEvent
import works.jubilee.timetree.net.CalendarUrlUtils
import works.jubilee.timetree.ui.common.BindingViewHolder
import works.jubilee.timetree.util.CustomTabsLauncher
import works.jubilee.timetree.util.ListChangedCallback
import works.jubilee.timetree.util.ScreenUtils
import works.jubilee.timetree.util.ToastUtils

class MainStreetMemoPreviewItemView @JvmOverloads constructor(calendarId: Long, isBackgroundImage: Boolean, context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : MainStreetItemView(context, attrs, defStyleAttr), MemoPreviewViewModel.SortCallback {

    /**
     * Nearest RecyclerView ancestor, found on attach and cleared on detach. The scroll and drag
     * listeners are added to it and removed from the same instance.
     */
    private var parentRecyclerView: RecyclerView? = null

    private val viewModel = MemoPreviewViewModel(context, calendarId, this)

    val binding = DataBindingUtil.inflate<ViewMainStreetMemoPreviewItemBinding>(
            LayoutInflater.from(context), LayoutIds.view_main_street_memo_preview_item, this, true)

    /**
     * Every reload request goes through this subject so that the debounce in subscribeReloadMemos
     * can merge them.
     */
    private val reloadMemosSubject = PublishSubject.create<Unit>()

    private val disposables = CompositeDisposable()
    private val itemDecoration = MemoItemDecoration()

    init {
        // The adapter shares the view model's observable list, so the view model's changes to
        // memoListItemViewModels show up directly in the adapter's items.
        binding.recyclerView.adapter = MemoListAdapter(context, calendarId, viewModel.memoListItemViewModels, viewModel.isMergedCalendar, isBackgroundImage)
        binding.recyclerView.clearFocus()

        subscribeReloadMemos()

        // Only insertions and removals are overridden here. Each one redraws the whole list,
        // because the guide and more rows at the end shift whenever the memo count changes.
        viewModel.memoListItemViewModels.addOnListChangedCallback(object : ListChangedCallback() {
            override fun onItemRangeInserted(sender: ObservableList<*>, positionStart: Int, itemCount: Int) {
                binding.recyclerView.adapter?.notifyDataSetChanged()
            }

            override fun onItemRangeRemoved(sender: ObservableList<*>, positionStart: Int, itemCount: Int) {
                binding.recyclerView.adapter?.notifyDataSetChanged()
            }
        })

        // On a background image both colours are white; otherwise the text uses the default colour
        // and icons use gray.
        viewModel.textColor = if (isBackgroundImage) {
            Color.WHITE
        } else {
            ContextCompat.getColor(context, ColorResources.text_default)
        }
        viewModel.textIconColor = if (!isBackgroundImage) {
            ContextCompat.getColor(context, ColorResources.text_gray)
        } else {
            Color.WHITE
        }
    }

    @Subscribe
    fun onEvent(e: EventsUpdatedEvent) {
        // A view whose calendar id is -20L reloads on any events update; otherwise it reloads only
        // when its own id is among the updated calendar ids.
        if (viewModel.calendarId == -20L
                || e.calendarIds.contains(viewModel.calendarId)) {
            reloadMemosSubject.onNext(Unit)
        }
    }

    @Subscribe
    fun onEvent(e: CalendarSyncEvent) {
        reloadMemosIfNeeded(e.calendarId)
    }

    @Subscribe
    fun onEvent(e: CalendarMovedEvent) {
        reloadMemosIfNeeded(e.calendarId)
    }

    @Subscribe
    fun onEvent(e: EBCalendarUpdate) {
        reloadMemosIfNeeded(e.calendarId)
    }

    @Subscribe
    fun onEvent(e: CalendarDeletedEvent) {
        reloadMemosIfNeeded(e.calendarId)
    }

    @Subscribe
    fun onEvent(e: GeneralUpdateEvent) {
        reloadMemosIfNeeded(e.calendarId)
    }

    @Subscribe
    fun onEvent(e: MemoUpdatedEvent) {
        reloadMemosIfNeeded(e.calendarId)
    }

    @Subscribe
    fun onEvent(e: MemoRefreshEvent) {
        reloadMemosIfNeeded(e.calendarId)
    }

    @Subscribe
    fun onEvent(e: OvenEventUpdatedEvent) {
        updateInstance(e.ovenEvent)
    }

    /**
     * Reloads when the event's calendar is this view's calendar, or when this view's id is -20L or
     * -10L, whatever calendar the event names.
     */
    private fun reloadMemosIfNeeded(calendarId: Long) {
        if (calendarId != viewModel.calendarId
                && viewModel.calendarId != -20L
                && viewModel.calendarId != -10L) return
        reloadMemosSubject.onNext(Unit)
    }

    /**
     * Call after construction. It attaches the view model to the binding and queues the first
     * load, which arrives only after the 800 ms debounce. executePendingBindings applies the
     * binding at once instead of on the next frame.
     */
    fun initView() {
        binding.viewModel = viewModel
        reloadMemosSubject.onNext(Unit)

        binding.executePendingBindings()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        EventBus.getDefault().register(this)

        // The decoration is added here and removed on detach, so repeated attach and detach cycles
        // never stack it.
        binding.recyclerView.addItemDecoration(itemDecoration)

        binding.add.setOnClickListener {
            postQuickAddSelected(it)
        }

        // Runs on attach because the parent chain exists only then.
        parentRecyclerView = findParentRecyclerView()
        parentRecyclerView?.addOnScrollListener(parentOnScrollListener)

        parentRecyclerView?.setOnDragListener { view, event ->
            onParentDrag(view, event)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        EventBus.getDefault().unregister(this)

        binding.recyclerView.removeItemDecoration(itemDecoration)

        parentRecyclerView?.removeOnScrollListener(parentOnScrollListener)
        parentRecyclerView?.setOnDragListener(null)
        parentRecyclerView = null
    }

    /**
     * Logs a memo preview impression once each time the row becomes more than half visible in the
     * parent list. It re-arms only after visibility drops below 10%, so small scrolls around the
     * threshold do not log again.
     */
    private val parentOnScrollListener: RecyclerView.OnScrollListener = object : RecyclerView.OnScrollListener() {
        private var isVisible = false

        // The location arrays are reused on every scroll callback to avoid allocating.
        private val listLocation = IntArray(2)
        private val itemLocation = IntArray(2)

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)

            val list = parentRecyclerView ?: return

            list.getLocationInWindow(listLocation)
            this@MainStreetMemoPreviewItemView.getLocationInWindow(itemLocation)

            // Visible height is the overlap of the list's and this view's vertical spans in window
            // coordinates. Example: list top 0, height 1000; item top 800, height 400 gives
            // min(1000, 1200) − max(0, 800) = 200. That is a ratio of 0.5, which is not above 0.5,
            // so nothing is logged.
            val visibleHeight = (min(listLocation[1] + list.height, itemLocation[1] + this@MainStreetMemoPreviewItemView.height) - max(listLocation[1], itemLocation[1])).toFloat()

            if (visibleHeight / this@MainStreetMemoPreviewItemView.height > 0.5f) {
                if (!isVisible) {
                    isVisible = true
                    AnalyticsLogger.log(ActivityEvents.MemoPreviewImpression(if (viewModel.isMergedCalendar) ActivityEvents.MemoPreviewImpression.CalendarType.All else ActivityEvents.MemoPreviewImpression.CalendarType.Timetree))
                }
            } else if (visibleHeight / this@MainStreetMemoPreviewItemView.height < 0.1f) {
                isVisible = false
            }
        }
    }

    /**
     * Walks up the parent chain recursively. It returns null at the first parent that is neither a
     * RecyclerView nor a ViewGroup, which includes a null parent when the view is detached.
     */
    private fun findParentRecyclerView(parent: ViewParent = this.parent): RecyclerView? {
        when (parent) {
            is RecyclerView -> {
                return parent
            }
            is ViewGroup -> {
                return findParentRecyclerView(parent.parent)
            }
            else -> {
                return null
            }
        }
    }


    // Consumes every drag event on the parent list
    private fun onParentDrag(view: View, event: DragEvent): Boolean {
        return true
    }

    private fun postQuickAddSelected(view: View) {
        EventBus.getDefault().post(AnalyticsEvents.MS_MENU_MEMO_QUICK_ADD_SELECTED)
    }

    /**
     * Adds 2dp of right spacing only to the last adapter position, which is always the "more" row.
     */
    class MemoItemDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val lp = view.layoutParams as RecyclerView.LayoutParams
            val position = lp.viewLayoutPosition

            if (position == parent.adapter!!.itemCount - 1) {
                val space = parent.resources.getDimensionPixelSize(Dimens.space_2dp)
                outRect.right = space
            }
        }
    }

    /**
     * Rows are the memo items, then an optional guide row, then a "more" row that is always
     * present. Only memo rows map to entries of items.
     */
    class MemoListAdapter(val context: Context, val calendarId: Long,
                          val items: MutableList<MemoPreviewViewModel.MemoListItemViewModel> = mutableListOf(),
                          val isMergedCalendar: Boolean,
                          val isBackgroundImage: Boolean) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        companion object {
            private const val TYPE_MEMO = 0
            private const val TYPE_MORE = 1
            private const val TYPE_GUIDE = 2
        }

        /**
         * Both positions are -1 when no drag is running. dragStartPosition keeps where the drag
         * began, and dragPosition follows the dragged item as it moves.
         */
        var dragStartPosition = -1
        var dragPosition = -1

        /**
         * The drag x from the previous location event. autoScrollDuringDrag uses it to follow the
         * finger when the point is away from the edges.
         */
        var lastDragPointX = -1

        private fun postMemoSelected(pos: Int, view: View) {
            val e = MemoSelectedEvent(items[pos].memoInstance.instance)
            EventBus.getDefault().post(e)
        }

        private fun postMemoMoreSelected(view: View) {
            EventBus.getDefault().post(AnalyticsEvents.MS_MENU_MEMO_SELECTED)
        }

        /**
         * Records the start position before the drag begins, so ACTION_DRAG_STARTED can hide that
         * row. The view is passed as local state. Returning true consumes the long click.
         */
        private fun startItemDrag(pos: Int, view: View): Boolean {
            dragStartPosition = pos
            dragPosition = pos

            val data = ClipData.newPlainText("position", pos.toString())
            val shadow = View.DragShadowBuilder(view)
            shadow.view.isPressed = true

            // startDragAndDrop exists from API 24 (N). Older devices use the deprecated startDrag
            // with the same arguments.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                view.startDragAndDrop(data, shadow, view, View.DRAG_FLAG_OPAQUE)
            } else {
                @Suppress("DEPRECATION")
                view.startDrag(data, shadow, view, 0)
            }

            return true
        }

        private fun onGuideClicked(view: View) {
            CustomTabsLauncher.launchChromeCustomTabs(context, CalendarUrlUtils.getMemoGuideURI())
            // Clearing this flag removes the guide row the next time getItemCount or
            // getItemViewType is read.
            AppManager.canShowMemoItemGuide = false

            AnalyticsLogger.log(ActivityEvents.MemoGuideClick(
                    ActivityEvents.MemoGuideClick.Source.MemoPreview, ActivityEvents.MemoGuideClick.Type.Memo))
        }

        /**
         * Moves one entry and updates dragPosition, so the next location event moves from the new
         * slot. Rebinding the two rows from the lower index refreshes their alpha and the position
         * captured by their click listeners.
         */
        fun moveDragItem(fromPosition: Int, toPosition: Int) {
            items.add(toPosition, items.removeAt(fromPosition))
            notifyItemMoved(fromPosition, toPosition)
            dragPosition = toPosition
            notifyItemRangeChanged(min(fromPosition, toPosition), 2)
        }

        override fun getItemCount(): Int {
            // The guide row appears only while the flag is set and there are fewer than 10 memos.
            // Example: 3 memos with the guide gives 5 rows (memos 0–2, guide 3, more 4); 10 memos
            // gives 11 rows (memos 0–9, more 10).
            return if (AppManager.canShowMemoItemGuide && items.size < 10) items.size + 2 else items.size + 1
        }

        override fun getItemViewType(position: Int): Int {
            // The type is chosen by distance from the end, so it stays consistent with
            // getItemCount.
            return if (AppManager.canShowMemoItemGuide && items.size < 10) {
                when (position) {
                    itemCount - 1 ->
                        TYPE_MORE
                    itemCount - 2 ->
                        TYPE_GUIDE
                    else ->
                        TYPE_MEMO
                }
            } else {
                when (position) {
                    itemCount - 1 ->
                        TYPE_MORE
                    else ->
                        TYPE_MEMO
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return when (viewType) {
                TYPE_MEMO -> {
                    BindingViewHolder(ViewMainStreetMemoListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
                }
                TYPE_MORE -> {
                    BindingViewHolder(ViewMainStreetMemoListItemMoreBinding.inflate(LayoutInflater.from(parent.context), parent, false))
                }
                TYPE_GUIDE -> {
                    val binding = ViewMainStreetMemoListItemGuideBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                    binding.isBackgroundImage = isBackgroundImage
                    BindingViewHolder(binding)
                }
                else -> {
                    throw IllegalArgumentException("unknown view type")
                }
            }
        }

        @SuppressLint("ClickableViewAccessibility")
        @Suppress("DEPRECATION")
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val binding = (holder as BindingViewHolder<*>).binding
            when (getItemViewType(position)) {
                TYPE_MEMO -> {
                    binding as ViewMainStreetMemoListItemBinding
                    binding.memo.init(items[position].memoInstance, isBackgroundImage)
                    binding.root.setOnClickListener {
                        postMemoSelected(position, it)
                    }
                    // In a merged calendar, rows can be neither dragged nor hidden. Otherwise the
                    // row at dragPosition is drawn transparent while only the drag shadow is
                    // visible.
                    if (!isMergedCalendar) {
                        if (position == dragPosition) {
                            binding.root.alpha = 0f
                        } else {
                            binding.root.alpha = 1f
                        }
                        binding.memo.setOnLongClickListener {
                            startItemDrag(position, it)
                        }
                    }
                }
                TYPE_MORE -> {
                    val textColor = if (isBackgroundImage) ColorResources.text_white else ColorResources.text_gray
                    val color = ContextCompat.getColor(context, textColor)
                    binding as ViewMainStreetMemoListItemMoreBinding
                    binding.text.setTextColor(color)
                    binding.icon.setTextColor(color)
                    binding.root.setOnClickListener {
                        postMemoMoreSelected(it)
                    }
                }
                TYPE_GUIDE -> {
                    binding.root.setOnClickListener {
                        onGuideClicked(it)
                    }
                }
            }
        }

        /**
         * Sorts by rowOrder ascending and breaks ties with the newest createdAt first, because
         * createdAt is negated.
         */
        fun sortByRowOrder() {
            items
                    .sortWith(compareBy({ it.memoInstance.instance.ovenEvent.rowOrder },
                                        { it.memoInstance.instance.ovenEvent.createdAt * -1 }))

            notifyDataSetChanged()
        }

        /**
         * Returns all three drag fields to the "no drag" value of -1.
         */
        fun resetDragPosition() {
            dragStartPosition = -1
            dragPosition = -1
            lastDragPointX = -1
        }

    }

    /**
     * Drives the drag reorder. STARTED hides the dragged row, and LOCATION moves the item under
     * the pointer and auto-scrolls. ENDED restores visibility, saves a changed position and resets
     * the state. Every action returns true so the drag keeps delivering events here.
     */
    override fun onDragEvent(dragEvent: DragEvent): Boolean {
        val adapter = binding.recyclerView.adapter as MemoListAdapter

        when (dragEvent.action) {
            DragEvent.ACTION_DRAG_STARTED -> {
                binding.recyclerView.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
                binding.recyclerView.findViewHolderForAdapterPosition(adapter.dragPosition)?.itemView?.alpha = 0f
                adapter.lastDragPointX = dragEvent.x.toInt()
                return true
            }
            DragEvent.ACTION_DRAG_LOCATION -> {
                val draggingPosition = findPositionAt(dragEvent.x.toInt(), dragEvent.y.toInt())

                // The size check stops the dragged memo from being placed on the guide or more
                // rows, whose positions are at or beyond items.size.
                if (adapter.dragPosition >= 0 && draggingPosition >= 0
                        && adapter.dragPosition != draggingPosition
                        && adapter.items.size > draggingPosition) {
                    binding.recyclerView.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
                    adapter.moveDragItem(adapter.dragPosition, draggingPosition)
                }

                autoScrollDuringDrag(dragEvent.x.toInt(), adapter.lastDragPointX)
                adapter.lastDragPointX = dragEvent.x.toInt()
                return true
            }
            DragEvent.ACTION_DRAG_ENDED -> {
                binding.recyclerView.findViewHolderForAdapterPosition(adapter.dragPosition)?.itemView?.alpha = 1f

                // A save is requested only when the item ended somewhere other than where it
                // started. The result comes back through onSortCompleted or onSortFailed.
                if (adapter.dragStartPosition != adapter.dragPosition) {
                    val ovenEvent = adapter.items[adapter.dragPosition].memoInstance.instance.ovenEvent
                    viewModel.updateEvent(ovenEvent, adapter.dragPosition)
                }

                // The reset must come after the save, because the save reads dragPosition.
                adapter.resetDragPosition()
                return true
            }
        }

        return true

    }

    override fun onSortCompleted(ovenEvent: OvenEvent) {
        updateInstance(ovenEvent)
    }

    /**
     * After a failed save, the list is re-sorted by the stored rowOrder values. This puts the
     * memos back in their saved order.
     */
    override fun onSortFailed(e: Throwable) {
        ToastUtils.showCommonError(e)

        val adapter = binding.recyclerView.adapter as MemoListAdapter
        adapter.sortByRowOrder()
    }

    fun refreshMemos() {
        reloadMemosSubject.onNext(Unit)
    }

    /**
     * Finds the first memo with the same event id, replaces its event and redraws only that row.
     * Nothing happens when no memo matches.
     */
    fun updateInstance(ovenEvent: OvenEvent) {
        val adapter = binding.recyclerView.adapter as MemoListAdapter

        val index = adapter.items.withIndex().firstOrNull {
            it.value.memoInstance.instance.ovenEvent.id == ovenEvent.id
        }?.index ?: -1

        if (index > -1) {
            adapter.items[index].memoInstance.instance.ovenEvent = ovenEvent
            adapter.notifyItemChanged(index)
        }
    }

    private fun subscribeReloadMemos() {
        // Requests arriving less than 800 ms apart merge into one reload, which runs 800 ms after
        // the last request. observeOn returns the reload to the main thread.
        reloadMemosSubject
                .debounce(800, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    viewModel.reloadMemos()
                }
                .addTo(disposables)
    }

    // Scrolls at a fixed speed while the drag point is near either screen edge
    private fun autoScrollDuringDrag(currentDragPointX: Int, lastDragPointX: Int) {
        // The edge zones are a quarter of the screen width each. Example: width 1080 gives a
        // margin of 270. A point below 270 scrolls by -50, a point above 810 scrolls by 50, and
        // any point in between scrolls by the finger's movement since the last event.
        val screenWidth = ScreenUtils.getScreenWidth(context)
        val margin = screenWidth / 4

        val dX = when {
            margin > currentDragPointX -> -50
            screenWidth - margin < currentDragPointX -> 50
            else -> currentDragPointX - lastDragPointX
        }
        binding.recyclerView.scrollBy(dX, 0)
    }

    /**
     * Returns the first child whose bounds contain the point, comparing against child coordinates
     * inside the RecyclerView. It returns null when no child contains the point.
     */
    private fun findChildViewUnder(x: Float, y: Float): View? {
        for (i in 0 until binding.recyclerView.childCount) {
            val child = binding.recyclerView.getChildAt(i)
            if (x >= child.left && x <= child.right && y >= child.top && y <= child.bottom) {
                return child
            }
        }
        return null
    }

    /**
     * Returns -1 when no child is under the point, which the drag handler treats as "no target".
     */
    private fun findPositionAt(x: Int, y: Int): Int {
        val view = findChildViewUnder(x.toFloat(), y.toFloat())
        return if (view != null) {
            return binding.recyclerView.getChildAdapterPosition(view)
        } else -1
    }

}
