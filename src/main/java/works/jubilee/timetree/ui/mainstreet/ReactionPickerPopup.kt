/*
 * A popup that lists a fixed set of emoji reactions. A tap on an item passes its text from the
 * adapter through notifyReactionPicked to onReactionPickedListener. The popup records when it was
 * last dismissed, so callers can use isShow to ignore a request to reopen it right after a
 * dismiss.
 */
package works.jubilee.timetree.ui.mainstreet

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import java.util.concurrent.TimeUnit
import works.jubilee.timetree.R
import works.jubilee.timetree.databinding.ReactionPickerBinding
import works.jubilee.timetree.databinding.ReactionPickerListItemBinding
import works.jubilee.timetree.ui.common.BindingViewHolder

class ReactionPickerPopup(
        val context: Context
) : PopupWindow(context) {

    private val binding = ReactionPickerBinding.inflate(LayoutInflater.from(context), null, false)
    /**
     * This starts at construction time, so isShow also returns false for the first 300 ms after
     * the popup is created.
     */
    private var dismissTime = System.currentTimeMillis()

    var onReactionPickedListener: ((String) -> Unit)? = null

    init {
        // A background drawable together with isOutsideTouchable lets a touch outside the popup
        // dismiss it.
        setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.transparent))
        contentView = binding.root
        isOutsideTouchable = true
        with(binding.reactionList) {
            adapter = ReactionAdapter().apply {
                onItemClickListener = { notifyReactionPicked(it) }
            }
        }
    }

    private fun notifyReactionPicked(emojiText: String) {
        onReactionPickedListener?.invoke(emojiText)
    }

    /**
     * The time is recorded before dismissing, so isShow measures from this moment.
     */
    override fun dismiss() {
        dismissTime = System.currentTimeMillis()
        super.dismiss()
    }

    // True once more than 300 ms have passed since the last dismiss.
    fun isShow() = System.currentTimeMillis() - dismissTime > TimeUnit.MILLISECONDS.toMillis(300)

    class ReactionAdapter : RecyclerView.Adapter<BindingViewHolder<ReactionPickerListItemBinding>>() {

        var onItemClickListener: ((String) -> Unit)? = null
        val items = arrayListOf("👀", "🙏", "💪", "👌", "👍", "😠", "😫", "😘", "😆", "❤️")

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<ReactionPickerListItemBinding> {
            return BindingViewHolder(ReactionPickerListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }

        override fun onBindViewHolder(holder: BindingViewHolder<ReactionPickerListItemBinding>, position: Int) {
            holder.binding.reaction.text = items[position]
            holder.binding.reaction.setOnClickListener {
                // Reads the emoji from the tapped TextView, which holds items[position] as bound
                // above. Nothing happens when no listener is set.
                onItemClickListener?.invoke((it as TextView).text.toString())
            }
        }

        override fun getItemCount() = items.size
    }
}
