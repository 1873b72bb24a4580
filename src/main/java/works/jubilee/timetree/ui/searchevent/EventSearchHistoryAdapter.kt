/*
 * Shows event search history keywords in a RecyclerView, one per row, and passes a tapped row's
 * keyword to the registered listener. Rows come only through add, which appends without removing
 * duplicates, and clear; both redraw the whole list.
 */
package works.jubilee.timetree.ui.searchevent

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import works.jubilee.timetree.db.EventSearchHistory
import works.jubilee.timetree.databinding.SearchEventHistoryItemBinding

class EventSearchHistoryAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    fun interface OnHistoryClickListener {
        fun onClick(keyword: String)
    }

    private val items = mutableListOf<EventSearchHistory>()
    /**
     * Stays null until set, so row clicks do nothing before setOnHistoryClickListener is called.
     */
    private var onHistoryClickListener: OnHistoryClickListener? = null

    @SuppressLint("NotifyDataSetChanged")
    fun add(eventSearchHistories: List<EventSearchHistory>) {
        items.addAll(eventSearchHistories)
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun clear() {
        items.clear()
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        (holder as HistoryViewHolder).binding.apply {
            keyword.text = item.keyword
            // The listener and the keyword are read when the click happens.
            root.setOnClickListener {
                onHistoryClickListener?.run {
                    onClick(items[position].keyword)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Passing false leaves attaching the row to the RecyclerView, which adds it itself.
        val binding = SearchEventHistoryItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return HistoryViewHolder(binding)
    }

    fun setOnHistoryClickListener(listener: OnHistoryClickListener) {
        // Replaces any earlier listener; only one is kept at a time.
        onHistoryClickListener = listener
    }

    private class HistoryViewHolder(val binding: SearchEventHistoryItemBinding) : RecyclerView.ViewHolder(binding.root)
}
