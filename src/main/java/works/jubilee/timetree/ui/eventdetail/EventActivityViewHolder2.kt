/*
 * Binds a row showing an image comment. It reads the activity record at the given position, wires
 * click handlers to the view model, fills the author name and icon once the author stream emits,
 * and shows the first attached image with a time label. The author subscription is kept in
 * disposeAuthor so that a rebind cancels the previous one before starting its own.
 */
package works.jubilee.timetree.ui.eventdetail

import android.content.Context
import android.view.View
import androidx.lifecycle.LifecycleOwner
import works.jubilee.timetree.databinding.EventActivityMemberImageItemBinding
import works.jubilee.timetree.db.getDisplayCreatedAt
import works.jubilee.timetree.util.DateTimeUtils
import works.jubilee.timetree.util.disposeOnLifecycle

class EventActivityViewHolder2(
        context: Context, viewModel: OvenDetailEventFragmentViewModel,
        private val lifecycleOwner: LifecycleOwner,
        binding: EventActivityMemberImageItemBinding
) : EventItemViewHolder<EventActivityMemberImageItemBinding>(context, viewModel, binding) {

    private var disposeAuthor: (() -> Unit)? = null

    override fun onBind(position: Int) {
        // Throws if the row at this position is not an activity item; the adapter only creates
        // this holder for MemberImage rows.
        val eventActivity = viewModel.adapterItems[position]!!.let { (it as EventActivityAdapterItem.EventActivityItem).eventActivity }

        binding.root.setOnClickListener {
            viewModel.onEventActivityClick(eventActivity, EventDetailRowType.MemberImage)
        }

        // The author loads asynchronously. The subscription ends with lifecycleOwner, or when
        // this holder is bound again.
        disposeAuthor?.invoke()
        val authorDisposable = viewModel.loadAuthor(eventActivity).subscribe { author ->
            binding.userName.text = author.name
            binding.icon.setAuthor(author)
            binding.icon.setOnClickListener {
                viewModel.onUserImageClick(author)
            }
        }
        disposeAuthor = { authorDisposable.dispose() }
        authorDisposable.disposeOnLifecycle(lifecycleOwner)

        // Needs at least one image; the factory picks image items only when the record has
        // attachment images.
        binding.image.setActivityImage(eventActivity.images[0])
        val isNextContinuousComment = viewModel.isNextContinuousComment(eventActivity)
        binding.time.visibility = if (isNextContinuousComment) View.GONE else View.VISIBLE
        binding.time.text = DateTimeUtils.formatTime(context, eventActivity.getDisplayCreatedAt(context))
    }
}
