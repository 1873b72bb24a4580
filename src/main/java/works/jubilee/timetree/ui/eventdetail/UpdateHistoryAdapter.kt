/*
 * Lists event activity entries, each showing its author icon, a title and a date. Tapping a row
 * switches its title between the author name and the feed message, and the choice is stored on the
 * item so rebinding keeps it. Rows whose activity id is in the shared eventActivityIds list start
 * tinted with baseColor at 10% alpha, then animate toward the surface color. When that animation
 * ends while the lifecycle is at least STARTED, the id is removed from the list, so later binds
 * show the plain surface. Each holder owns one animator, which is cancelled when the holder is
 * recycled.
 */
package works.jubilee.timetree.ui.eventdetail

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.R.attr as ThemeAttrs
import designsystem.obtainThemeColor
import works.jubilee.timetree.databinding.UpdateHistoryItemBinding
import works.jubilee.timetree.db.getDisplayCreatedAt
import works.jubilee.timetree.ui.mainstreet.FeedItem
import works.jubilee.timetree.ui.common.BindingViewHolder
import works.jubilee.timetree.util.ColorUtils
import works.jubilee.timetree.util.DateTimeUtils

class UpdateHistoryAdapter(
    private val context: Context,
    private val lifecycle: Lifecycle,
    private val items: List<EventActivityItem>,
    private val eventActivityIds: MutableList<String>,
    private val baseColor: Int
) : RecyclerView.Adapter<UpdateHistoryAdapter.UpdateHistoryViewHolder>() {
    class UpdateHistoryViewHolder(
        binding: UpdateHistoryItemBinding, context: Context, baseColor: Int
    ) : BindingViewHolder<UpdateHistoryItemBinding>(
        binding
    ) {
        /**
         * Runs from baseColor at 10% alpha to the surface color at 10% alpha, waiting 1500 ms and
         * then taking 1000 ms, so a highlight stays visible for about 2.5 seconds.
         */
        val animator =
            ValueAnimator.ofArgb(
                ColorUtils.getAlphaColor(baseColor, 0.1f),
                ColorUtils.getAlphaColor(
                    context.obtainThemeColor(ThemeAttrs.colorSurface), 0.1f
                )
            )
                .apply {
                    startDelay = 1500
                    duration = 1000
                }
    }

    private val inflater = LayoutInflater.from(context)

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): UpdateHistoryViewHolder {
        val binding = UpdateHistoryItemBinding.inflate(inflater, parent, false)
        return UpdateHistoryViewHolder(binding, context, baseColor)
    }

    // Toggles the title between the author's name and the activity message
    private fun onUpdateHistoryItemClick(
        item: EventActivityItem,
        holder: UpdateHistoryViewHolder,
        message: FeedItem,
        it: View
    ) {
        // The flag lives on the model item rather than the view, so a scrolled-away row shows the
        // same text when it is bound again.
        item.isShowName = !item.isShowName
        if (item.isShowName) {
            holder.binding.updateHistoryItemTitle.setText(item.author.name)
        } else {
            holder.binding.updateHistoryItemTitle.setText(message.message)
        }
    }

    override fun onBindViewHolder(holder: UpdateHistoryViewHolder, position: Int) {
        val item = items[position]

        // The feed message is rebuilt on every bind, and the click listener below captures this
        // bind's item and message.
        val message = FeedItem.create(context, item.eventActivity, item.author)
        holder.binding.root.setOnClickListener {
            onUpdateHistoryItemClick(item, holder, message, it)
        }
        holder.binding.updateHistoryItemIcon.setAuthor(item.author)
        if (item.isShowName) {
            holder.binding.updateHistoryItemTitle.text = item.author.name
        } else {
            holder.binding.updateHistoryItemTitle.text = message.message
        }
        holder.binding.updateHistoryItemDate.text =
            DateTimeUtils.formatDateTimeForActivity(
                context, item.eventActivity.getDisplayCreatedAt(holder.itemView.context)
            )
        // Listeners from an earlier bind of this holder are dropped before new ones are added
        holder.animator.removeAllUpdateListeners()
        holder.animator.removeAllListeners()
        // Highlighted activities fade back to the surface color
        if (eventActivityIds.contains(item.eventActivity.id)) {
            holder.binding.root.setBackgroundColor(ColorUtils.getAlphaColor(baseColor, 0.1f))
            // Update ticks that arrive while the lifecycle is below STARTED are skipped, so the
            // background keeps the last color that was applied.
            holder.animator.addUpdateListener { animation ->
                if (!lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                    return@addUpdateListener
                }
                holder.binding.root.setBackgroundColor(animation.animatedValue as Int)
            }
            holder.animator.addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animator: Animator) {
                }

                override fun onAnimationEnd(animator: Animator) {
                    if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                        // Removing the id stops later binds from highlighting this row again. If
                        // the lifecycle is below STARTED at the end, the id stays, and the next
                        // bind replays the fade.
                        eventActivityIds.remove(item.eventActivity.id)
                    }
                }

                override fun onAnimationCancel(animator: Animator) {
                }

                override fun onAnimationStart(animator: Animator) {
                }
            })
            // The animator's start delay means the tint set above holds for 1.5 seconds before the
            // fade begins.
            holder.animator.start()
        } else {
            holder.binding.root.setBackgroundColor(
                context.obtainThemeColor(
                    ThemeAttrs.colorSurface
                )
            )
        }
    }

    override fun onViewRecycled(holder: UpdateHistoryViewHolder) {
        super.onViewRecycled(holder)
        // On Android, cancel also calls onAnimationEnd. Recycling a row mid-fade while STARTED
        // therefore removes its id, and stops the old row's color from being painted onto the
        // reused view.
        holder.animator.cancel()
    }

    override fun getItemCount(): Int = items.size
}
