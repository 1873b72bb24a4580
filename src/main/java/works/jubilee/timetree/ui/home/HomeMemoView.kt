/*
 * Shows the home tab's memos in a two-column staggered grid driven by a Mavericks HomeViewModel,
 * and lets the user page, open, reorder and edit the check lists of memos. When the view is
 * attached, or is already attached at construction, it records the lifecycle owner and calls
 * observeViewModel. That call registers the check-list result listener, subscribes to memo loads
 * and updates, and builds the list. It then collects the calendar id flow to rebind click
 * callbacks and the order banner. A drag reorders adapter items in place and, on release, sends
 * the new index to the view model, and a failed update re-sorts the list by row order.
 */
package works.jubilee.timetree.ui.home

import app.analytics.EventLogger
import android.content.Context
import android.util.AttributeSet
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.core.os.BundleCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentResultListener
import androidx.fragment.app.findFragment
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.airbnb.mvrx.ActivityViewModelContext
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.MavericksViewModelProvider
import com.airbnb.mvrx.RealMavericksStateFactory
import com.airbnb.mvrx.withState
import javax.inject.Inject
import app.resources4.StringResources
import timber.log.Timber
import works.jubilee.timetree.core.coroutines.collectLatestWhen
import works.jubilee.timetree.core.error.ErrorDialogs
import works.jubilee.timetree.core.ui.lifecycle.getLifecycleOwner
import works.jubilee.timetree.core.ui.display.requireActivityContext
import works.jubilee.timetree.data.state.CalendarState
import works.jubilee.timetree.databinding.HomeTabMemosBinding
import works.jubilee.timetree.db.MemoOvenInstance
import works.jubilee.timetree.db.OvenCheckListItem
import works.jubilee.timetree.db.OvenEvent
import works.jubilee.timetree.db.OvenInstance
import works.jubilee.timetree.features.home.domain.MemoOrderBannerPreferences
import works.jubilee.timetree.mavericks.MavericksViewModelDelegate
import works.jubilee.timetree.model.OvenEventRepository
import works.jubilee.timetree.ui.common.CheckListDialogFragment
import works.jubilee.timetree.ui.eventdetail.DetailEventActivity

/**
 * attachToFragment chooses whether the view model is scoped to the enclosing fragment or to the
 * hosting activity; the attach paths read the lateinit injected fields, so injection must happen
 * before the view is attached.
 */
class HomeMemoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    attachToFragment: Boolean = true
) : AbstractHomeMemosView(context, attrs, defStyleAttr) {

    /**
     * Only asks the view model to reload; results come back through the memos subscription into
     * showMemos.
     */
    override fun reload() {
        viewModel.reloadMemos()
    }

    override fun scrollTop() {
        binding.memoList.smoothScrollToPosition(0)
    }

    /**
     * Adds the given amount to the current bottom padding of the memo list.
     */
    internal var navigationBarPadding: Int = 0
        set(value) {
            binding.memoList.setPadding(
                binding.memoList.paddingLeft,
                binding.memoList.paddingTop,
                binding.memoList.paddingRight,
                binding.memoList.paddingBottom + value
            )
        }

    /**
     * Supplies both the calendar id flow collected on attach and the current calendarId read
     * synchronously by observeViewModel and the drag callback.
     */
    @Inject
    internal lateinit var calendarDisplayState: CalendarState

    @Inject
    internal lateinit var eventLogger: EventLogger

    /**
     * Answers, per calendar id, whether the order banner should show, and records its dismissal
     * through the two-argument call.
     */
    @Inject
    internal lateinit var memoManager: MemoOrderBannerPreferences

    @Inject
    internal lateinit var ovenEventModel: OvenEventRepository

    /**
     * Resolved on first access, so that access must happen while the view is inside a fragment's
     * hierarchy (when attachToFragment) and has an activity context; the fixed key of the class
     * name lets views in the same scope get one shared instance.
     */
    private val viewModel: HomeViewModel by MavericksViewModelDelegate(this) {
        val viewModelContext = if (attachToFragment) {
            FragmentViewModelContext(
                requireActivityContext() as ComponentActivity,
                null,
                findFragment<Fragment>()
            )
        } else {
            ActivityViewModelContext(requireActivityContext() as ComponentActivity, null)
        }
        MavericksViewModelProvider.get(
            HomeViewModel::class.java,
            HomeViewModel.HomeState::class.java,
            viewModelContext,
            HomeViewModel::class.java.name,
            initialStateFactory = RealMavericksStateFactory()
        )
    }

    /**
     * Inflates into this view on first access and forces MATCH_PARENT layout params, either at
     * once if already attached or on the first attach; the listener removes itself so it applies
     * only once.
     */
    private val binding: HomeTabMemosBinding by lazy {
        HomeTabMemosBinding.inflate(LayoutInflater.from(context), this, true).also {
            if (isAttachedToWindow) {
                updateLayoutParams<ViewGroup.LayoutParams> {
                    width = ViewGroup.LayoutParams.MATCH_PARENT
                    height = ViewGroup.LayoutParams.MATCH_PARENT
                }
            } else {
                addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                    override fun onViewAttachedToWindow(v: View) {
                        removeOnAttachStateChangeListener(this)
                        updateLayoutParams<ViewGroup.LayoutParams> {
                            width = ViewGroup.LayoutParams.MATCH_PARENT
                            height = ViewGroup.LayoutParams.MATCH_PARENT
                        }
                    }

                    override fun onViewDetachedFromWindow(v: View) {}
                })
            }
        }
    }

    /**
     * This throws until setupMemoList has installed a MemoListAdapter.
     */
    private val memoAdapter: MemoListAdapter
        get() = (binding.memoList.adapter as MemoListAdapter)

    /**
     * Created once and reused, so each setupMemoList call attaches the same helper instead of
     * stacking new ones.
     */
    private val itemTouchHelper: ItemTouchHelper by lazy {
        createItemTouchHelper()
    }

    /**
     * Compared by identity with the current lifecycle owner, so re-attaching under the same owner
     * does not start a second set of observers, while a new owner does.
     */
    private var observedOwner: Any? = null

    init {
        // The first attach for each lifecycle owner starts the observers. The listener does not
        // fire for an attach that already happened, so the isAttachedToWindow branch below covers
        // that case.
        addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                val owner = getLifecycleOwner()
                if (owner === observedOwner) return
                observedOwner = owner
                observeViewModel()
                // Runs for each calendar id while STARTED; for example an id of -20 sets
                // isMergedCalendars to true and picks the all-calendars banner text, and any other
                // id picks the single-calendar text.
                calendarDisplayState.calendarIdFlow.collectLatestWhen(
                    getLifecycleOwner(),
                    Lifecycle.State.STARTED
                ) { calendarId ->
                    val isMergedCalendars = calendarId == -20L
                    bindMemoCallbacks(isMergedCalendars)
                    // The one-argument call reads the flag; the click handler's two-argument call
                    // with false hides the banner for that calendar from then on.
                    if (memoManager.showMemoOrderBanner(calendarId)) {
                        binding.orderInfo.isVisible = true
                        binding.orderInfo.setOnClickListener {
                            memoManager.showMemoOrderBanner(calendarId, false)
                            binding.orderInfo.isGone = true
                        }
                        binding.orderInfoDescription.text = if (isMergedCalendars) {
                            context.getString(StringResources.home_memos_help_description_all_calendars)
                        } else {
                            context.getString(StringResources.home_memos_help_description_single_calendar)
                        }
                    } else {
                        binding.orderInfo.isGone = true
                    }
                }
            }

            override fun onViewDetachedFromWindow(v: View) {}
        })
        // Setting observedOwner here makes a later attach under the same owner return early
        // instead of observing twice.
        if (isAttachedToWindow) {
            observedOwner = getLifecycleOwner()
            observeViewModel()
            // Setup calendar specific observers
            calendarDisplayState.calendarIdFlow.collectLatestWhen(
                getLifecycleOwner(),
                Lifecycle.State.STARTED
            ) { calendarId ->
                val isMergedCalendars = calendarId == -20L
                bindMemoCallbacks(isMergedCalendars)
                if (memoManager.showMemoOrderBanner(calendarId)) {
                    binding.orderInfo.isVisible = true
                    binding.orderInfo.setOnClickListener {
                        memoManager.showMemoOrderBanner(calendarId, false)
                        binding.orderInfo.isGone = true
                    }
                    binding.orderInfoDescription.text = if (isMergedCalendars) {
                        context.getString(StringResources.home_memos_help_description_all_calendars)
                    } else {
                        context.getString(StringResources.home_memos_help_description_single_calendar)
                    }
                } else {
                    binding.orderInfo.isGone = true
                }
            }
        }
    }

    /**
     * Allows dragging in all four directions with no swipe directions, and swiping is also
     * switched off below.
     */
    private fun createItemTouchHelper(): ItemTouchHelper {
        return ItemTouchHelper(object : ItemTouchHelper.SimpleCallback(
            ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT,
            0
        ) {

            // Holds -1 until a drag begins, then the adapter position where the dragged item
            // started.
            private var dragStartPosition = -1
            private var actionState = -1

            override fun isItemViewSwipeEnabled(): Boolean = false

            // Drag is off only when the id is -20: takeIf keeps -20, so the result is non-null and
            // false; an id of 5 or a null id gives null and true.
            override fun isLongPressDragEnabled(): Boolean =
                calendarDisplayState.calendarId?.takeIf { it == -20L } == null

            override fun onMove(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder,
                target: RecyclerView.ViewHolder
            ): Boolean {
                viewHolder.itemView.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
                val adapter = recyclerView.adapter as MemoListAdapter
                val fromPosition = viewHolder.bindingAdapterPosition
                // A negative target position, such as NO_POSITION, is clamped to 0.
                val toIndex = if (target.bindingAdapterPosition > 0) target.bindingAdapterPosition else 0
                // Removing then inserting shifts the items between; with [A,B,C,D] and a move from
                // 3 to 1 the list becomes [A,D,B,C].
                val model = adapter.items.removeAt(fromPosition)
                adapter.items.add(toIndex, model)
                adapter.notifyItemMoved(fromPosition, toIndex)
                return true
            }

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}

            // setupMemoList leaves the list with no animator, so one is installed only while
            // dragging, and clearView removes it again.
            override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
                super.onSelectedChanged(viewHolder, actionState)
                if (viewHolder != null && actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                    this.actionState = actionState
                    if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
                        // Drag state needs animator
                        binding.memoList.itemAnimator = DefaultItemAnimator()
                        dragStartPosition = viewHolder.bindingAdapterPosition
                        viewHolder.itemView.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
                    }
                }
            }

            override fun clearView(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder
            ) {
                super.clearView(recyclerView, viewHolder)
                // Save the new position only when the item was actually moved
                if (dragStartPosition != viewHolder.bindingAdapterPosition &&
                    viewHolder.bindingAdapterPosition != RecyclerView.NO_POSITION
                ) {
                    val adapter = memoAdapter
                    val moved = adapter.items[viewHolder.bindingAdapterPosition] as MemoOvenInstance
                    viewModel.updateEvent(moved.instance.ovenEvent, viewHolder.bindingAdapterPosition)
                }
                viewHolder.itemView.isPressed = false
                // Returns to no animator so later bulk inserts from paging are not animated.
                binding.memoList.itemAnimator = null
            }
        })
    }

    /**
     * Runs with the view model as receiver, so onAsync subscribes to its state; it ends by
     * building the list and throws if calendarId is still null.
     */
    private fun observeViewModel() = with(viewModel) {
        // Throws if the result bundle lacks either key or holds null for it; otherwise it passes
        // the event and its items to onEventCheckListUpdate.
        val checkListResultListener = FragmentResultListener { _, data ->
            require(data.containsKey("check_list_items")) { "Bundle has no key check_list_items" }
            val items = requireNotNull(
                BundleCompat.getParcelableArrayList(data, "check_list_items", OvenCheckListItem::class.java)
            )
            require(data.containsKey("event")) { "Bundle has no key event" }
            val parcelable = requireNotNull(BundleCompat.getParcelable(data, "event", OvenEvent::class.java))
            val event = parcelable as? OvenEvent ?: throw IllegalStateException("Wrong type key event")
            viewModel.onEventCheckListUpdate(event, items)
        }
        // Registers with the current lifecycle owner on each attach; this listener removes itself
        // on the first detach, so later registrations come only from a fresh observeViewModel call
        // for a new owner.
        addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                FragmentManager.findFragmentManager(this@HomeMemoView)
                    .setFragmentResultListener("check_list", getLifecycleOwner(), checkListResultListener)
            }

            override fun onViewDetachedFromWindow(v: View) {
                removeOnAttachStateChangeListener(this)
            }
        })
        if (isAttachedToWindow) {
            FragmentManager.findFragmentManager(this@HomeMemoView)
                .setFragmentResultListener("check_list", getLifecycleOwner(), checkListResultListener)
        }

        // Memo load failures are only logged, update failures show a toast and restore order, and
        // check-list results refresh the matching memo.
        onAsync(HomeViewModel.HomeState::memos, onFail = ::logError, onSuccess = ::showMemos)
        onAsync(HomeViewModel.HomeState::updateEvent, onFail = ::showUpdateError) {
            updateMemoForEvent(it)
        }
        onAsync(HomeViewModel.HomeState::checkListUpdate, onSuccess = this@HomeMemoView::updateMemoForCheckList)
        // This reads the id once; later changes reach the callbacks through the calendar id
        // collector instead.
        val isMergedCalendars = requireNotNull(calendarDisplayState.calendarId) == -20L
        setupMemoList(isMergedCalendars)
    }

    /**
     * Each call installs a new, empty MemoListAdapter, so earlier items are dropped until the next
     * memos result arrives.
     */
    private fun setupMemoList(isMergedCalendars: Boolean) {
        itemTouchHelper.attachToRecyclerView(binding.memoList)
        binding.memoList.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        // Clearing first keeps repeated setups from stacking scroll listeners that would each
        // trigger loading.
        binding.memoList.clearOnScrollListeners()
        binding.memoList.itemAnimator = null
        binding.memoList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                loadMoreIfAtEnd()
            }
        })
        binding.memoList.adapter = MemoListAdapter(context)
        bindMemoCallbacks(isMergedCalendars)
    }

    /**
     * Uses the first span's first visible position; with 6 children, a first visible position of
     * 14 and 20 items, 6 + 14 >= 20, so the next page is requested.
     */
    private fun loadMoreIfAtEnd() {
        val layoutManager = binding.memoList.layoutManager as StaggeredGridLayoutManager
        val visibleItemCount = layoutManager.childCount
        val totalItemCount = layoutManager.itemCount
        val firstVisibleItemPositions = layoutManager.findFirstVisibleItemPositions(
            IntArray(layoutManager.spanCount)
        )
        // An empty array falls back to position 0.
        val firstVisibleItemPosition = if (firstVisibleItemPositions.isEmpty()) 0 else firstVisibleItemPositions[0]

        if (visibleItemCount + firstVisibleItemPosition >= totalItemCount) {
            viewModel.nextLoadMemos()
        }
    }

    private fun updateMemoForCheckList(event: OvenEvent) {
        memoAdapter.updateInstance(event)
    }

    private fun showMemos(memos: List<MemoOvenInstance>) {
        // Offset 0 marks the first page: items go in through addInstances and an empty page shows
        // the no-events view and hides the list; later pages are appended.
        if (withState(viewModel, HomeViewModel.HomeState::offset) == 0) {
            memoAdapter.addInstances(memos)
            val finishedLoadingAll = memos.isEmpty()
            binding.noEvents.isVisible = finishedLoadingAll
            binding.memoList.isGone = finishedLoadingAll
        } else {
            memoAdapter.addInstancesAfter(memos)
        }
    }

    private fun logError(error: Throwable) {
        Timber.d(error)
    }

    private fun updateMemoForEvent(event: OvenEvent) {
        memoAdapter.updateInstance(event)
    }

    /**
     * Re-sorting by row order puts back the order that the failed drag had changed locally.
     */
    private fun showUpdateError(error: Throwable) {
        ErrorDialogs.showErrorAsToast(context, error)
        memoAdapter.sortByRowOrder()
    }

    /**
     * The selection callback captures isMergedCalendars, which is why it is rebound from both
     * setupMemoList and the calendar id collector.
     */
    private fun bindMemoCallbacks(isMergedCalendars: Boolean) {
        memoAdapter.eventSelected = { instance, _ ->
            openEventDetail(isMergedCalendars, instance)
        }
        memoAdapter.onCheckListClicked = this::showCheckListSheet
    }

    /**
     * The request key "check_list" matches the result listener registered in observeViewModel, so
     * the dialog's result returns to onEventCheckListUpdate.
     */
    private fun showCheckListSheet(event: OvenEvent) {
        CheckListDialogFragment.newInstance("check_list", event)
            .show(FragmentManager.findFragmentManager(this), null)
    }

    private fun openEventDetail(isMergedCalendars: Boolean, instance: OvenInstance) {
        // Passes the merged flag through so the detail screen opens with the same calendar mode
        // the list was bound with.
        context.startActivity(DetailEventActivity.createIntent(context, instance, isMergedCalendars))
    }
}
