/*
 * Backs a RecyclerView of memo cards from an in-memory list of MemoOvenInstance that uses a single
 * view type. Callers replace the list with addInstances, append with addInstancesAfter, reorder
 * with sortByRowOrder, or patch one row in place with updateInstance, which locates the row by
 * event id. The two callback properties are read at bind time and handed to each holder, so
 * changing them later only affects rows bound afterwards.
 */
package works.jubilee.timetree.ui.home

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import works.jubilee.timetree.LayoutIds
import works.jubilee.timetree.db.MemoOvenInstance
import works.jubilee.timetree.db.OvenEvent
import works.jubilee.timetree.db.OvenInstance

class MemoListAdapter(private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * List order is adapter position; every method below indexes this list directly.
     */
    val items = mutableListOf<MemoOvenInstance>()
    var eventSelected: ((instance: OvenInstance, isPast: Boolean) -> Unit)? = null
    var onCheckListClicked: ((ovenEvent: OvenEvent) -> Unit)? = null

    @SuppressLint("NotifyDataSetChanged")
    fun addInstances(memoOvenInstances: List<MemoOvenInstance>) {
        items.clear()
        items.addAll(memoOvenInstances)
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun addInstancesAfter(memoOvenInstances: List<MemoOvenInstance>) {
        // The old size is the first new position: with 5 existing items and 3 appended, positions
        // 5 through 7 are announced.
        val lastIndex = itemCount
        items.addAll(memoOvenInstances)
        try {
            notifyItemRangeInserted(lastIndex, memoOvenInstances.size)
        } catch (e: IndexOutOfBoundsException) {
            // If the range notification throws, a full refresh is used as the fallback.
            notifyDataSetChanged()
        }
    }

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int): Int = TYPE_MEMO

    @SuppressLint("ClickableViewAccessibility")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Positions past the current list size are ignored instead of indexing out of range.
        if (position < itemCount) {
            when (getItemViewType(position)) {
                TYPE_MEMO -> {
                    val ovenInstance = items[position]
                    ovenInstance.instance.ovenEvent.title = ovenInstance.instance.ovenEvent.title
                    (holder as MemoViewHolder).bindMemo(ovenInstance, eventSelected, onCheckListClicked)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (viewType) {
            TYPE_MEMO -> {
                return MemoViewHolder(context, parent)
            }
            else -> {
                throw IllegalArgumentException("unknown view type")
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun sortByRowOrder() {
        // Sorts by rowOrder ascending; ties are broken by createdAt descending through the
        // negation, so createdAt 200 comes before 100 because -200 < -100.
        items.sortWith(compareBy({ (it).instance.ovenEvent.rowOrder }, { (it).instance.ovenEvent.createdAt * -1 }))
        notifyDataSetChanged()
    }

    fun updateInstance(event: OvenEvent) {
        // Compares the event's id with each instance's eventId; when nothing matches, the method
        // returns without changes.
        val index = findPositionByEventId(event.id)
        if (index == -1) {
            return
        }
        // The event is replaced on the existing instance object, so only that row is rebound.
        items[index].instance.ovenEvent = event
        notifyItemChanged(index)
    }

    private fun findPositionByEventId(eventId: String): Int {
        return items.indexOfFirst {
            eventId == it.instance.eventId
        }
    }

    class MemoViewHolder constructor(
        context: Context,
        parent: ViewGroup
    ) : RecyclerView.ViewHolder(
        LayoutInflater.from(context)
            .inflate(LayoutIds.view_home_memo_item_card, parent, false)
    ) {
        /**
         * Assumes the inflated card's root view is a HomeMemoItemView.
         */
        private val memoItemView = itemView as HomeMemoItemView

        private fun notifyMemoSelected(
            item: MemoOvenInstance,
            eventSelected: ((instance: OvenInstance, isPast: Boolean) -> Unit)?,
            it: View
        ) {
            // Only memos that have a start time are passed on
            if (item.instance.startAt != 0L && eventSelected != null) {
                // Memos are always reported with isPast set to false.
                eventSelected.invoke(item.instance, false)
            }
        }

        fun bindMemo(
            ovenInstance: MemoOvenInstance,
            eventSelected: ((instance: OvenInstance, isPast: Boolean) -> Unit)? = null,
            onCheckListClicked: ((ovenEvent: OvenEvent) -> Unit)? = null
        ) {
            memoItemView.init(ovenInstance)
            // Each bind installs a new listener that captures the current item, so a recycled
            // holder never reports a stale memo.
            memoItemView.setOnClickListener {
                notifyMemoSelected(ovenInstance, eventSelected, it)
            }
            memoItemView.onCheckListClicked = onCheckListClicked
        }
    }

    companion object {

        /**
         * The only view type, so onCreateViewHolder rejects any other value.
         */
        private const val TYPE_MEMO = 0
    }

}
