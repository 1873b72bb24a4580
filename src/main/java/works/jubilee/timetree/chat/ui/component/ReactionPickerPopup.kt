/*
 * A popup that shows a grid of ten fixed reaction strings. Tapping one sends its text from the
 * adapter's click callback to onReactionPickedListener. Touches outside the popup close it. Each
 * dismiss records the time, so isShow can tell whether more than 300 ms have passed since the last
 * close.
 */
package works.jubilee.timetree.chat.ui.component

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.util.concurrent.TimeUnit
import popup.BasePopupWindow as PopupWindowBase
import app.res.DimenResources
import decoration.GridSpacingItemDecoration
import works.jubilee.timetree.features.chat.ChatLayouts
import works.jubilee.timetree.features.chat.ChatStyleIds
import works.jubilee.timetree.features.chat.databinding.ReactionPickerBinding
import works.jubilee.timetree.features.chat.databinding.ReactionPickerListItemBinding

class ReactionPickerPopup(
    val context: Context
) : PopupWindowBase(
    context = context,
    attrs = null,
    defStyleAttr = 0,
    defStyleRes = 0,
    themeResId = ChatStyleIds.ThemeOverlay_App_PopupWindow_Chat_Reaction
) {
    /**
     * Inflated with no parent and not attached; the root becomes the popup content in init.
     */
    private val binding: ReactionPickerBinding = DataBindingUtil.inflate(
        LayoutInflater.from(context),
        ChatLayouts.feature_chat_view_reaction_picker,
        null,
        false
    )

    /**
     * Starts at construction, so isShow is also false for the first 300 ms after the popup is
     * created.
     */
    private var dismissTime = System.currentTimeMillis()

    init {
        setContentView(binding.root)
        isOutsideTouchable = true

        val adapter = ReactionAdapter()
        // The listener is read at click time, so setting onReactionPickedListener after
        // construction still takes effect. While it is null, taps do nothing.
        adapter.onItemClickListener = { emojiText -> onReactionPickedListener?.invoke(emojiText) }
        binding.reactionList.adapter = adapter
        // The layout must give reactionList a GridLayoutManager. The cast fails for another type,
        // and the !! fails when there is none. The spacing uses its span count.
        binding.reactionList.addItemDecoration(
            GridSpacingItemDecoration(
                (binding.reactionList.layoutManager as GridLayoutManager?)!!.spanCount,
                context.resources.getDimensionPixelOffset(DimenResources.space_4dp),
                false
            )
        )
    }

    override fun dismiss() {
        // Remember the dismiss time so isShow can tell whether the popup was just closed
        dismissTime = System.currentTimeMillis()
        super.dismiss()
    }

    /**
     * With a dismiss at t=1000 ms, a read at t=1200 gives false and at t=1350 gives true.
     */
    val isShow: Boolean
        get() = System.currentTimeMillis() - dismissTime > TimeUnit.MILLISECONDS.toMillis(300)

    var onReactionPickedListener: ((emoji: CharSequence) -> Unit)? = null

    private class ReactionAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * The list order is the grid order, and the position passed to onBindViewHolder indexes
         * this list directly.
         */
        val items: ArrayList<String>
        var onItemClickListener: ((emoji: CharSequence) -> Unit)? = null

        init {
            items = ArrayList()
            items.add("\uD83D\uDC40")
            items.add("\uD83D\uDE4F")
            items.add("\uD83D\uDCAA")
            items.add("\uD83D\uDC4C")
            items.add("\uD83D\uDC4D")
            items.add("\uD83D\uDE20")
            items.add("\uD83D\uDE2B")
            items.add("\uD83D\uDE18")
            items.add("\uD83D\uDE06")
            items.add("\u2764\uFE0F")
        }

        private class ReactionViewHolder(val binding: ReactionPickerListItemBinding) :
            RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val binding =
                ReactionPickerListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)

            return ReactionViewHolder(binding)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val vh = holder as ReactionViewHolder

            vh.binding.reaction.text = items[position]
            // The listener is replaced on every bind, so a recycled holder reports the text it now
            // shows.
            vh.binding.reaction.setOnClickListener { v: View -> this.dispatchItemClick(v) }
        }

        override fun getItemCount(): Int {
            return items.size
        }

        /**
         * The text is read back from the tapped TextView rather than from items, so the callback
         * receives exactly what is displayed.
         */
        private fun dispatchItemClick(v: View) {
            if (onItemClickListener != null) {
                onItemClickListener!!.invoke((v as TextView).getText())
            }
        }

    }
}
