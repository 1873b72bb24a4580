/*
 * A list view whose rows come from pluggable ItemDelegate objects over a shared
 * MonthlyListViewModel. Delegates join through add, which hands them the view model's current
 * bounds and its add and delete callbacks. range re-initialises the view model and asks each
 * delegate to refill with adapter notifications suspended, then notifies once and sends the item
 * count to ItemCountListeners. ItemAdapter reads items from the view model and routes view type,
 * creation, binding and recycling to the first delegate that claims each. Detaching drops the
 * adapter and releases and clears all delegates, so they must be added again after reattaching.
 */
package works.jubilee.timetree.ui.publiccalendardetail

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.joda.time.DateTimeZone
import works.jubilee.timetree.databinding.ViewMonthlyListBinding
import works.jubilee.timetree.repository.ListenerRegistry
import works.jubilee.timetree.repository.NotifyController

class MonthlyListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {
    /**
     * Receives viewModel.itemCount each time ItemAdapter runs postItemCount, including after every
     * enableNotify(true).
     */
    interface ItemCountListener {
        fun onItemCount(count: Int)
    }

    /**
     * As ItemAdapter uses it, type returns a non-null view type only for items this delegate owns.
     * Each find returns non-null only for a view type or holder this delegate handles.
     */
    interface ItemDelegate {
        fun initialize(
            startAt: Long,
            endAt: Long,
            addItem: (Long, Int, Long, Any) -> Unit,
            delItem: (Long, Int) -> Unit
        )

        fun range(
            startAt: Long,
            endAt: Long,
            addItem: (Long, Int, Long, Any) -> Unit,
            delItem: (Long, Int) -> Unit,
            getItem: (Long, Int) -> Any?
        )

        fun release()

        fun type(item: Any): Int?
        fun find(type: Int): ItemDelegate?
        fun find(holder: RecyclerView.ViewHolder): ItemDelegate?
        fun create(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder
        fun bind(holder: RecyclerView.ViewHolder, item: Any)
        fun unbind(holder: RecyclerView.ViewHolder)
    }

    private val viewModel: MonthlyListViewModel = MonthlyListViewModel()
    private val adapters: MutableList<ItemDelegate> = mutableListOf()
    private var binding: ViewMonthlyListBinding
    val actionListener = ListenerRegistry<ItemCountListener>()
    /**
     * Built before the init block runs; its own init registers its NotifyController with
     * viewModel.
     */
    private val itemAdapter = ItemAdapter(viewModel, adapters, actionListener)

    init {
        binding = ViewMonthlyListBinding.inflate(LayoutInflater.from(context), this, true)
        binding.viewModel = viewModel
        binding.list.adapter = itemAdapter
        // The shadow is hidden only while item 0 is completely visible. When no item is fully
        // visible the position is -1, which shows the shadow, as does a layout manager that is not
        // linear.
        binding.list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val lm = recyclerView.layoutManager as? LinearLayoutManager
                if (lm != null) {
                    val pos = lm.findFirstCompletelyVisibleItemPosition()
                    if (pos == 0) {
                        viewModel.visibleShadow.set(View.GONE)
                    } else {
                        viewModel.visibleShadow.set(View.VISIBLE)
                    }
                } else {
                    viewModel.visibleShadow.set(View.VISIBLE)
                }
            }
        })
    }

    /**
     * The contains check makes adding the same delegate twice a no-op, so initialize runs once per
     * delegate while it stays in the list.
     */
    fun add(item: ItemDelegate) {
        if (!adapters.contains(item)) {
            adapters.add(item)
            item.initialize(
                viewModel.startAt,
                viewModel.endAt,
                viewModel.addItem,
                viewModel.delItem
            )
        }
    }

    /**
     * release is called even when the item was never added.
     */
    fun del(item: ItemDelegate) {
        adapters.remove(item)
        item.release()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Restores the adapter removed on detach. Delegates cleared then are not restored here.
        if (binding.list.adapter == null) {
            binding.list.adapter = itemAdapter
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        binding.list.adapter = null
        for (adapter in adapters) {
            adapter.release()
        }
        adapters.clear()
    }

    /**
     * When detached, the adapter is null and the cast gives null, so both enableNotify calls are
     * skipped. The delegates then update the view model with notifications in whatever state they
     * were left.
     */
    fun range(startPosition: Int, endPosition: Int, dateTimeZone: DateTimeZone) {
        viewModel.init(startPosition, endPosition, dateTimeZone)
        (binding.list.adapter as? ItemAdapter)?.enableNotify(false)
        for (adapter in adapters) {
            adapter.range(
                viewModel.startAt,
                viewModel.endAt,
                viewModel.addItem,
                viewModel.delItem,
                viewModel.getItem
            )
        }
        (binding.list.adapter as? ItemAdapter)?.enableNotify(true)
    }

    /**
     * Only re-initialises the view model; delegates are not asked to refill and no notification is
     * sent.
     */
    fun setInit(startPosition: Int, endPosition: Int, dateTimeZone: DateTimeZone) {
        viewModel.init(startPosition, endPosition, dateTimeZone)
    }

    private class ItemAdapter(
        private val viewModel: MonthlyListViewModel,
        private val adapters: List<ItemDelegate>,
        private val actionListener: ListenerRegistry<ItemCountListener>
    ) : androidx.recyclerview.widget.RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        val postItemCount: () -> Unit = {
            actionListener.tasks.forEach { c ->
                c.onItemCount(viewModel.itemCount)
            }
        }
        val notifyAdapter: NotifyController = object : NotifyController(this, postItemCount) {}

        private fun getItem(position: Int): Any {
            return viewModel.getItem(position)
        }

        init {
            viewModel.addNotifyAdapter(notifyAdapter)
        }

        /**
         * Disabling only switches the controller off. Enabling also broadcasts the count and
         * forces a full rebind, which covers every change made while notifications were off.
         */
        fun enableNotify(enable: Boolean) {
            notifyAdapter.setEnable(enable)
            if (enable) {
                postItemCount()
                notifyDataSetChanged()
            }
        }

        override fun getItemCount(): Int {
            return viewModel.itemCount
        }

        override fun getItemViewType(position: Int): Int {
            val item = getItem(position)
            // The first delegate with a non-null type wins, and its type is computed twice. Items
            // no delegate claims get view type 0.
            return adapters.firstOrNull { null != it.type(item) }?.type(item) ?: 0
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // first throws NoSuchElementException when no delegate's find accepts the view type,
            // for instance after del removed its owner.
            val adapter = adapters.first { null != it.find(getItemViewType(position)) }
            adapter.bind(holder, getItem(position))
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val adapter = adapters.first { null != it.find(viewType) }
            return adapter.create(parent, viewType)
        }

        override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
            super.onViewRecycled(holder)
            // Skipped if no delegate recognises the holder, for example after del removed its
            // owner.
            val adapter = adapters.firstOrNull { null != it.find(holder) }
            adapter?.unbind(holder)
        }
    }
}
