/*
 * Shows event activities with their authors in RecyclerView rows of icon, title and date. Tapping
 * a row flips the title between the author's name and the activity message and stores the choice
 * on the item, so a rebind keeps it. Rows whose id is in the shared eventActivityIds list start
 * tinted with baseColor and fade to a tinted surface color through the holder's animator. Once the
 * fade ends while the lifecycle is at least STARTED, the id leaves the list, and later binds show
 * the plain surface.
 */
package works.jubilee.timetree.ui.eventdetail

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.R.attr as ThemeColors
import designsystem.obtainThemeColor
import works.jubilee.timetree.databinding.EventUpdateHistoryBinding
import works.jubilee.timetree.db.getDisplayCreatedAt
import works.jubilee.timetree.ui.mainstreet.FeedItem
import works.jubilee.timetree.ui.common.BindingViewHolder
import works.jubilee.timetree.util.ColorHelper
import works.jubilee.timetree.util.TimeTreeDateUtils

class ActivityListAdapter(
  private val context: Context,
  private val lifecycle: Lifecycle,
  private val items: List<EventActivityAuthorItem>,
  private val eventActivityIds: MutableList<String>,
  private val baseColor: Int,
) : RecyclerView.Adapter<ActivityListAdapter.ActivityViewHolder>() {

  private val inflater: LayoutInflater = LayoutInflater.from(context)

  override fun getItemCount(): Int = items.size

  override fun onBindViewHolder(holder: ActivityViewHolder, position: Int) {
    val item = items[position]

    // Built once per bind, so the click listener and the initial title show the same message.
    val feedItem = FeedItem.create(context, item.eventActivity, item.author)

    holder.binding.root.setOnClickListener {
      item.isShowName = !item.isShowName
      if (item.isShowName) {
        holder.binding.updateHistoryItemTitle.text = item.author.name
      } else {
        holder.binding.updateHistoryItemTitle.text = feedItem.message
      }
    }
    holder.binding.updateHistoryItemIcon.setAuthor(item.author)
    if (item.isShowName) {
      holder.binding.updateHistoryItemTitle.text = item.author.name
    } else {
      holder.binding.updateHistoryItemTitle.text = feedItem.message
    }
    holder.binding.updateHistoryItemDate.text =
      TimeTreeDateUtils.formatDateTimeForActivity(context, item.eventActivity.getDisplayCreatedAt(holder.itemView.context))

    if (eventActivityIds.contains(item.eventActivity.id)) {
      holder.binding.root.setBackgroundColor(ColorHelper.getAlphaColor(baseColor, 0.1f))

      // Holders are reused, so listeners from an earlier bind are cleared first; otherwise an old
      // item's callbacks could repaint this row or remove another item's id.
      holder.animator.removeAllUpdateListeners()
      holder.animator.removeAllListeners()
      holder.animator.addUpdateListener { animator ->
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
          holder.binding.root.setBackgroundColor(animator.animatedValue as Int)
        }
      }
      holder.animator.addListener(object : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {}

        override fun onAnimationEnd(animation: Animator) {
          if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            eventActivityIds.remove(item.eventActivity.id)
          }
        }

        override fun onAnimationCancel(animation: Animator) {}

        override fun onAnimationRepeat(animation: Animator) {}
      })
      holder.animator.start()
    } else {
      holder.binding.root.setBackgroundColor(context.obtainThemeColor(ThemeColors.colorSurface))
    }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ActivityViewHolder {
    val binding = EventUpdateHistoryBinding.inflate(inflater, parent, false)
    return ActivityViewHolder(binding, context, baseColor)
  }

  override fun onViewRecycled(holder: ActivityViewHolder) {
    super.onViewRecycled(holder)
    // Cancelling a started animator also delivers onAnimationEnd, so a row recycled mid-fade drops
    // its id just as a finished one would.
    holder.animator.cancel()
  }

  class ActivityViewHolder(
    binding: EventUpdateHistoryBinding,
    context: Context,
    baseColor: Int,
  ) : BindingViewHolder<EventUpdateHistoryBinding>(binding) {
    /**
     * One animator per holder, reused across binds: it runs from baseColor to the surface color,
     * both at 10% alpha, starting after 1500 ms and lasting 1000 ms.
     */
    val animator: ValueAnimator = ValueAnimator.ofArgb(
      ColorHelper.getAlphaColor(baseColor, 0.1f),
      ColorHelper.getAlphaColor(context.obtainThemeColor(ThemeColors.colorSurface), 0.1f),
    ).apply {
      startDelay = 1500
      duration = 1000
    }
  }
}
