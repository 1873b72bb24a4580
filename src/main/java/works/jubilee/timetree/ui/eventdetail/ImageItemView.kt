/*
 * Binds an image comment row: the first attached image, a click that reports the activity to the
 * view model, and a time that is hidden when the next comment continues the run. The author's name
 * and icon arrive asynchronously from loadAuthor. Each bind disposes the previous subscription
 * before starting a new one, so an earlier item's author cannot overwrite a reused row.
 */
package works.jubilee.timetree.ui.eventdetail

import android.content.Context
import android.view.View
import androidx.lifecycle.LifecycleOwner
import works.jubilee.timetree.databinding.EventActivityMemberImageItemBinding
import works.jubilee.timetree.db.getDisplayCreatedAt
import works.jubilee.timetree.util.TimeTreeDateUtils
import works.jubilee.timetree.util.disposeOnLifecycle

class ImageItemView(
  context: Context,
  viewModel: OvenDetailEventFragmentViewModel,
  private val lifecycleOwner: LifecycleOwner,
  binding: EventActivityMemberImageItemBinding,
) : EventDetailViewHolder<EventActivityMemberImageItemBinding>(context, viewModel, binding) {

  /**
   * Disposes the subscription from the most recent bind; it is null before the first bind.
   */
  private var disposeAuthor: (() -> Unit)? = null

  override fun onBind(position: Int) {
    val item = viewModel.adapterItems[position] as EventActivityAdapterItem.EventActivityItem
    val eventActivity = item.eventActivity

    binding.root.setOnClickListener {
      viewModel.onEventActivityClick(eventActivity, EventDetailRowType.MemberImage)
    }

    // Name and icon fill in once the author arrives; the subscription lasts until the row
    // is bound again or lifecycleOwner ends.
    disposeAuthor?.invoke()
    val authorSubscription = viewModel.loadAuthor(eventActivity)
      .subscribe { author ->
        binding.userName.text = author.name

        binding.icon.setAuthor(author)
        binding.icon.setOnClickListener {
          viewModel.onUserImageClick(author)
        }
      }
    authorSubscription.disposeOnLifecycle(lifecycleOwner)
    disposeAuthor = { authorSubscription.dispose() }

    // Index 0 is read without a check, so the activity must carry at least one image.
    binding.image.setActivityImage(eventActivity.images[0])

    val isLastContinuousComment = viewModel.isNextContinuousComment(eventActivity)
    binding.time.visibility = if (isLastContinuousComment) View.GONE else View.VISIBLE
    binding.time.text = TimeTreeDateUtils.formatTime(context, eventActivity.getDisplayCreatedAt(context))
  }
}
