/*
 * Binds one of the current user's image comments: it reads the row's activity, shows the progress
 * or retry view from syncStatus, and wires clicks. In the failed state the clicks open a popup
 * menu whose items call the view model's resend or delete; otherwise clicks go to
 * onEventActivityClick. It then shows the first image and the creation time, hiding the time when
 * the next comment is continuous.
 */
package works.jubilee.timetree.ui.eventdetail

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.widget.PopupMenu
import works.jubilee.timetree.R
import works.jubilee.timetree.ViewIds
import works.jubilee.timetree.databinding.EventActivityListUserImageItemBinding
import works.jubilee.timetree.db.OvenEventActivity
import works.jubilee.timetree.db.getDisplayCreatedAt
import works.jubilee.timetree.util.TimeTreeDateUtils

class EventImageViewHolder(
    context: Context,
    viewModel: OvenDetailEventFragmentViewModel,
    binding: EventActivityListUserImageItemBinding
) : EventItemViewHolder<EventActivityListUserImageItemBinding>(context, viewModel, binding) {

    override fun onBind(position: Int) {
        // The adapter creates this holder only for UserImage rows, which getItemViewType assigns
        // only to OwnImageActivity items, so the cast relies on that subtype implementing
        // EventActivityHolder.
        val item = viewModel.adapterItems[position] as EventDetailItem.EventActivityHolder
        val eventActivity = item.eventActivity

        val onRootClickWhenFailed: (View) -> Unit = {
            showFailureMenu(binding.image, eventActivity)
        }

        val onImageClickWhenFailed: (View) -> Unit = {
            showFailureMenu(binding.image, eventActivity)
        }

        val onRetryClick: (View) -> Unit = {
            showFailureMenu(binding.image, eventActivity)
        }

        val onRootClick: (View) -> Unit = {
            viewModel.onEventActivityClick(eventActivity, EventDetailRowType.UserImage)
        }
        val onImageClick: (View) -> Unit = {
            viewModel.onEventActivityClick(eventActivity, EventDetailRowType.UserImage)
        }
        // Long presses are not forwarded while syncing or failed, yet always return true, so the
        // press is consumed either way.
        val onImageLongClick: (View) -> Boolean = {
            if (eventActivity.syncStatus != 1 &&
                eventActivity.syncStatus != 3) {

                viewModel.onEventActivityLongClick(binding.image, eventActivity, EventDetailRowType.UserImage)
            }
            true
        }

        // syncStatus 1 shows the progress indicator, 3 shows the retry button
        val isSyncing = eventActivity.syncStatus == 1
        val isFailed = eventActivity.syncStatus == 3

        binding.retry.visibility = if (isFailed) View.VISIBLE else View.GONE
        binding.progress.visibility = if (isSyncing) View.VISIBLE else View.GONE

        if (isFailed) {
            binding.root.setOnClickListener(onRootClickWhenFailed)
            binding.image.setOnClickListener(onImageClickWhenFailed)
            // The retry listener is set only in this branch, where the retry button is visible.
            binding.retry.setOnClickListener(onRetryClick)
        } else {
            binding.root.setOnClickListener(onRootClick)
            binding.image.setOnClickListener(onImageClick)
        }
        // Root and image listeners are replaced on every bind, so they never fire for an activity
        // bound earlier.
        binding.root.setOnLongClickListener { onImageLongClick(it) }
        binding.image.setOnLongClickListener { onImageLongClick(it) }
        // Expects at least one image; index 0 on an empty collection throws.
        binding.image.setActivityImage(eventActivity.images[0])

        val continuous = viewModel.isNextContinuousComment(eventActivity)
        binding.mainDate.visibility = if (continuous) View.GONE else View.VISIBLE
        // The time text is set even when the view is hidden.
        binding.mainDate.text = TimeTreeDateUtils.formatTime(context, eventActivity.getDisplayCreatedAt(context))
    }

    @SuppressLint("RtlHardcoded")
    private fun showFailureMenu(button: View, act: OvenEventActivity) {
        // A syncAction of 4 picks the post-failure menu; any other value picks the update-failure
        // menu.
        val menuResId = if (act.syncAction == 4) {
            R.menu.event_activity_post_faiure
        } else {
            R.menu.event_activity_update_faiure
        }
        val menu = PopupMenu(context, button, Gravity.END)
        menu.menuInflater.inflate(menuResId, menu.menu)
        menu.setOnMenuItemClickListener { onFailureMenuItemClick(button, act, it) }
        menu.show()
    }

    private fun onFailureMenuItemClick(view: View, activity: OvenEventActivity, item: MenuItem): Boolean {
        // Ids other than resend and delete do nothing, and false is returned in every case.
        when (item.itemId) {
            ViewIds.resend -> {
                viewModel.onClickResendAttachment(view.context, activity)
            }
            ViewIds.delete -> {
                viewModel.onClickCommentDelete(view.context, activity)
            }
        }
        return false
    }
}
