/*
 * Shows the given event instances as one TextView row each, with the event's title, and holds the
 * list as passed in, so the row count is its size. A tap reports that row's instance to the
 * listener from setOnEventClickListener, if one is set.
 */
package works.jubilee.timetree.ui.assistantupdate

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import works.jubilee.timetree.R
import works.jubilee.timetree.db.OvenInstance

/**
 * The update assistant's list: one row a recently updated event, showing its title; a tap goes to
 * the click listener.
 */
class AssistantAdapter(val items: List<OvenInstance> = emptyList()) : RecyclerView.Adapter<AssistantAdapter.ViewHolder>() {

    interface OnEventClickListener {
        fun onEventInstanceClick(ovenInstance: OvenInstance)
    }

    class ViewHolder(val title: TextView) : RecyclerView.ViewHolder(title)

    /**
     * Null until set; taps before then do nothing.
     */
    private var onEventClickListener: OnEventClickListener? = null

    fun setOnEventClickListener(listener: OnEventClickListener) {
        onEventClickListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.list_item_update_assistant, parent, false) as TextView)

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val instance = items[position]
        holder.title.text = instance.ovenEvent.title
        // The click lambda captures the instance bound at that moment, and the listener is read at
        // tap time, so a listener set after binding still gets taps.
        holder.itemView.setOnClickListener { onEventClickListener?.onEventInstanceClick(instance) }
    }

    override fun getItemCount(): Int = items.size
}
