/*
 * Shows a list of memo items in a RecyclerView, each drawn by one holder that wraps a
 * HomeMemoItemView card. The list can be replaced whole, appended to, updated one event at a time
 * by event id, or reordered by row order, and each change is followed by the matching notify call.
 * The two callback properties are only read when a row is bound, so a new value reaches rows bound
 * after it is set. Only one view type exists, and any other type makes holder creation throw.
 */
package works.jubilee.timetree.ui.home

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.View.OnClickListener
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import works.jubilee.timetree.LayoutIds
import works.jubilee.timetree.db.MemoOvenInstance
import works.jubilee.timetree.db.OvenEvent
import works.jubilee.timetree.db.OvenInstance

class HomeMemoAdapter(private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val TYPE_MEMO = 0
    }

    /**
     * Backing list for every position; editing it directly needs a matching notify call before the
     * screen shows the change.
     */
    val items: MutableList<MemoOvenInstance> = mutableListOf()
    /**
     * Called with the clicked row's instance, but not when that instance's startAt is 0.
     */
    var eventSelected: ((event: OvenInstance) -> Unit)? = null
    var onCheckListClicked: ((checklistIds: String) -> Unit)? = null

    @SuppressLint("NotifyDataSetChanged")
    fun addInstances(memoOvenInstances: List<MemoOvenInstance>) {
        items.clear()
        items.addAll(memoOvenInstances)
        notifyDataSetChanged()
    }

    /**
     * Returns the first position whose instance eventId matches, or -1 when none does; with
     * duplicate ids only the first row is found.
     */
    private fun indexOfEventId(eventId: String): Int {
        return items.indexOfFirst { eventId == it.instance.eventId }
    }

    /**
     * Swaps the event into the matching row and redraws only that row; an id that is not in the
     * list is ignored.
     */
    fun updateInstance(event: OvenEvent) {
        val eventId = event.id
        val targetIndex = indexOfEventId(eventId)

        if (targetIndex != -1) {
            items[targetIndex].instance.ovenEvent = event
            notifyItemChanged(targetIndex)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun addInstancesAfter(memoOvenInstances: List<MemoOvenInstance>) {
        // Takes the old size before appending so it becomes the first inserted position, e.g. 10
        // items plus 5 new notifies positions 10 to 14.
        val s = itemCount
        items.addAll(memoOvenInstances)
        try {
            notifyItemRangeInserted(s, memoOvenInstances.size)
        } catch (e: IndexOutOfBoundsException ) {
            notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        return TYPE_MEMO
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Skips binding for a position past the end of the list.
        if (position >= itemCount) return
        if (getItemViewType(position) == TYPE_MEMO) {
            val memoOvenInstance = items[position]
            memoOvenInstance.instance.ovenEvent.title = memoOvenInstance.instance.ovenEvent.title
            (holder as MemoViewHolder).bindMemo(memoOvenInstance, eventSelected, onCheckListClicked)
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
        // Sorts by rowOrder ascending, and negating createdAt breaks ties newest first, e.g. equal
        // rowOrder with createdAt 200 and 100 puts 200 first.
        items.sortWith(
            compareBy<MemoOvenInstance>(
                { it.instance.ovenEvent.rowOrder },
                { it.instance.ovenEvent.createdAt * -1 }
            )
        )
        notifyDataSetChanged()
    }

    class MemoViewHolder(context: Context, parent: ViewGroup) : RecyclerView.ViewHolder(
        LayoutInflater.from(context).inflate(LayoutIds.view_home_memo_item_card, parent, false)
    ) {

        private val memoItemView: HomeMemoItemView

        init {
            // The inflated layout's root must be a HomeMemoItemView, or building the holder throws
            // ClassCastException.
            memoItemView = itemView as works.jubilee.timetree.ui.home.HomeMemoItemView
        }

        fun bindMemo(memoOvenInstance: MemoOvenInstance, eventSelected: ((event: OvenInstance) -> Unit)? = null, onCheckListClicked: ((checklistIds: String) -> Unit)? = null) {
            memoItemView.init(memoOvenInstance)
            // The listener is set again on each bind, so a recycled view acts on the memo it now
            // shows.
            memoItemView.setOnClickListener(OnClickListener { v: View ->
                MemoViewHolder.Companion.handleMemoClick(
                    memoOvenInstance,
                    eventSelected,
                    v
                )
            })
            memoItemView.setOnCheckListClicked(onCheckListClicked)
        }

        companion object {
            private fun handleMemoClick(memoOvenInstance: MemoOvenInstance, function: ((event: OvenInstance) -> Unit)?, view: View) {
                // startAtが0のときはクリックしても開かない
                if (memoOvenInstance.instance.startAt == 0L) return
                if (function != null) {
                    function.invoke(memoOvenInstance.instance)
                }
            }
        }
    }
}
