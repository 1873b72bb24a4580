/*
 * Binds one comment row of an event detail list and offers resend or delete actions for comments
 * whose sync failed. onBind looks up the adapter item at the position and passes it to
 * bindComment, together with the continuity flags and base color from the view model. bindComment
 * sets the long-click, background, text size, retry and link-preview state, resetting each in both
 * branches because the same views are rebound for other rows. On a failed comment, taps open
 * showPopupMenu, which hands the chosen action back to the view model.
 */
package works.jubilee.timetree.ui.eventdetail

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.PopupMenu
import androidx.annotation.ColorInt
import app.res.DimenResources
import app.res.DrawableResources
import emoji.isSingleEmoji
import app.resources3.DrawableIds
import works.jubilee.timetree.R
import works.jubilee.timetree.ViewIds
import works.jubilee.timetree.databinding.ViewEventCommentItemBinding
import works.jubilee.timetree.db.OvenEventActivity
import works.jubilee.timetree.db.getDisplayCreatedAt
import works.jubilee.timetree.util.ColorUtils
import works.jubilee.timetree.util.DateTimeUtils
import works.jubilee.timetree.util.IntentHelper
import works.jubilee.timetree.util.LinkTransformationMethod

class EventActivityCommentViewHolder2(
    context: Context,
    viewModel: OvenDetailEventFragmentViewModel,
    binding: ViewEventCommentItemBinding,
    private val linkTransformationMethod: LinkTransformationMethod
) : EventItemViewHolder<ViewEventCommentItemBinding>(
    context = context,
    viewModel = viewModel,
    binding = binding
) {

    private fun bindComment(
        ovenEventActivity: OvenEventActivity,
        isContinuousComment: Boolean,
        isDateEnabled: Boolean,
        @ColorInt color: Int
    ) {
        // Returning true consumes the long press even when nothing is reported, so no ordinary
        // click fires after it; rows with syncStatus 1 or 3 get no long-click action.
        binding.root.setOnLongClickListener {
            if (ovenEventActivity.syncStatus != 1 &&
                ovenEventActivity.syncStatus != 3
            ) {
                viewModel.onEventActivityLongClick(
                    binding.mainText,
                    ovenEventActivity,
                    EventDetailRowType.UserText
                )
            }
            true
        }
        // A comment being edited is highlighted with the base color at 10% alpha instead of the
        // selectable surface drawable.
        if (viewModel.isEditingComment(ovenEventActivity)) {
            binding.root.setBackgroundColor(ColorUtils.getAlphaColor(color, 0.10f))
        } else {
            binding.root.setBackgroundResource(DrawableResources.color_surface_selectable)
        }
        // The text view repeats the root's long-click handler, so a long press on the bubble
        // itself behaves the same as one on the row.
        binding.mainText.setOnLongClickListener {
            if (ovenEventActivity.syncStatus != 1 &&
                ovenEventActivity.syncStatus != 3
            ) {
                viewModel.onEventActivityLongClick(
                    binding.mainText,
                    ovenEventActivity,
                    EventDetailRowType.UserText
                )
            }
            true
        }
        // This background must be set before the tint further down, which applies the color filter
        // to whatever drawable mainText holds at that moment.
        binding.mainText.setBackgroundResource(
            if (isContinuousComment) {
                DrawableIds.main_street_local_user_comment_bg
            } else {
                DrawableIds.main_street_local_user_comment_top_bg
            }
        )
        val comment = ovenEventActivity.comment
        // A comment that is a single emoji is drawn large (92dp) with no font padding and a
        // transparent bubble, replacing the background chosen just above.
        if (comment.isSingleEmoji()) {
            binding.mainText.includeFontPadding = false
            binding.mainText.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                context.resources.getDimensionPixelSize(DimenResources.space_92dp).toFloat()
            )
            binding.mainText.setBackgroundResource(DrawableIds.transparent)
        } else {
            binding.mainText.includeFontPadding = true
            binding.mainText.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                context.resources.getDimensionPixelSize(DimenResources.text_14sp).toFloat()
            )
            binding.mainText.transformationMethod = linkTransformationMethod
            // Tints the bubble drawable with the base color, painting the color over the
            // drawable's own pixels.
            binding.mainText.background.colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP)
        }
        binding.mainText.text = ovenEventActivity.comment
        // Only syncStatus 3 counts as failed here: it shows the retry view and makes the row, the
        // retry view and the text each open the resend or delete popup.
        val isSyncStatusFailed = ovenEventActivity.syncStatus == 3
        binding.retry.visibility = if (isSyncStatusFailed) View.VISIBLE else View.GONE

        if (isSyncStatusFailed) {
            binding.root.setOnClickListener {
                showPopupMenu(binding.mainText, ovenEventActivity)
            }
            binding.retry.setOnClickListener {
                showPopupMenu(binding.mainText, ovenEventActivity)
            }
            binding.mainText.setOnClickListener {
                showPopupMenu(binding.mainText, ovenEventActivity)
            }
            binding.mainText.minimumWidth = context.resources.getDimensionPixelOffset(DimenResources.space_50dp)
            binding.mainText.setMinWidth(context.resources.getDimensionPixelOffset(DimenResources.space_50dp))
        } else {
            // Clearing the listeners and the minimum width keeps a rebound non-failed row from
            // keeping a failed row's popup or its 50dp width.
            binding.root.setOnClickListener(null)
            binding.mainText.setOnClickListener(null)
            binding.mainText.minimumWidth = 0
            binding.mainText.setMinWidth(0)
        }

        binding.mainDate.visibility = if (isDateEnabled) View.VISIBLE else View.GONE
        binding.mainDate.text = DateTimeUtils.formatTime(context, ovenEventActivity.getDisplayCreatedAt(context))
        binding.ogpAttachment.setOgp(ovenEventActivity.ogp)
        // The preview view itself is made non-clickable so taps reach the container, whose
        // listener opens the link.
        binding.ogpAttachment.isClickable = false
        binding.ogpAttachmentContainer.visibility = if (ovenEventActivity.ogp == null) {
            View.GONE
        } else {
            View.VISIBLE
        }
        binding.ogpAttachmentContainer.setOnClickListener {
            // The preview is read again when tapped; with no preview the tap does nothing.
            ovenEventActivity.ogp?.let {
                IntentHelper.launchChromeCustomTabs(context, it.url.toString())
            }
        }
    }

    @SuppressLint("RtlHardcoded")
    private fun showPopupMenu(button: View, act: OvenEventActivity) {
        // syncAction 4 selects the post-failure menu; every other value gets the update-failure
        // menu.
        val menuId = if (act.syncAction == 4) {
            R.menu.event_activity_post_faiure
        } else {
            R.menu.event_activity_update_faiure
        }
        val menu = PopupMenu(context, button, Gravity.END)
        menu.menuInflater.inflate(menuId, menu.menu)
        menu.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                ViewIds.resend -> viewModel.onClickResendComment(button.context, act)
                ViewIds.delete -> viewModel.onClickCommentDelete(button.context, act)
                else -> {}
            }
            // Returning false leaves the item click unconsumed after the view model has been told
            // about resend or delete.
            false
        }
        menu.show()
    }

    override fun onBind(position: Int) {
        // The cast throws if the item at this position is not an EventActivityItem.
        val o = viewModel.adapterItems[position] as EventActivityAdapterItem.EventActivityItem
        val eventActivity = o.eventActivity
        // A comment whose following row counts as continuous hides its time, and one whose
        // preceding row counts as continuous gets the plain bubble rather than the top bubble.
        bindComment(
            ovenEventActivity = eventActivity,
            isContinuousComment = viewModel.isBeforeContinuousComment(eventActivity),
            isDateEnabled = !viewModel.isNextContinuousComment(eventActivity),
            color = viewModel.baseColor
        )
    }
}
