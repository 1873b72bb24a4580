/*
 * Binds one member text comment from the view model's adapter items into a list row. onBind casts
 * the item at the given position to an event activity item and asks the view model whether the
 * neighbouring entries continue the same comment run. It then passes those flags and the base
 * color to registration. registration sets the avatar, name, bubble background, text style and
 * time, and sends long clicks to the view model.
 */
package works.jubilee.timetree.ui.eventdetail

import android.content.Context
import android.text.method.TransformationMethod
import android.util.TypedValue
import android.view.View
import app.resources3.DrawableIds
import emoji.isSingleEmoji
import app.res.DimenResources
import works.jubilee.timetree.databinding.MemberCommentItemBinding
import works.jubilee.timetree.db.OvenEventActivity
import works.jubilee.timetree.db.author
import works.jubilee.timetree.db.getDisplayCreatedAt
import works.jubilee.timetree.util.DateTimeUtils
import app.calendaruser.getDisplayName

/**
 * A view holder for displaying a member's text comment in an event's activity list.
 *
 * Manages:
 * - Binds item data to view components.
 * - Determines display logic for continuous comments.
 * - Long click handling on the item and its text.
 */
class EventActivityCommentViewHolder(
	context: Context,
	viewModel: OvenDetailEventFragmentViewModel,
	binding: MemberCommentItemBinding,
	private val linkTransformationMethod: TransformationMethod,
) : EventItemViewHolder<MemberCommentItemBinding>(context, viewModel, binding) {

	/**
	 * Binds event activity data to the comment item.
	 */
	private fun registration(
		ovenEventActivity: OvenEventActivity,
		isContinuousComment: Boolean,
		isDateEnabled: Boolean,
		color: Int,
	) {
		// One lambda serves both listeners, so a long press on the row or on the text reports the
		// text view as anchor; returning true consumes the event.
		val onLongClickListener = {
			val anchor = binding.mainText
			viewModel.onEventActivityLongClick(anchor, ovenEventActivity, EventDetailRowType.MemberText)
			true
		}
		binding.root.setOnLongClickListener {
			onLongClickListener()
		}

		val author = ovenEventActivity.author
		binding.userProfileIcon.apply {
			// INVISIBLE keeps the icon's space so continued bubbles stay aligned, while the name
			// below uses GONE and collapses.
			visibility = if (isContinuousComment) View.INVISIBLE else View.VISIBLE
			setCalendarUser(author)
		}

		binding.userName.apply {
			visibility = if (isContinuousComment) View.GONE else View.VISIBLE
			text = author.getDisplayName(binding.userName.context)
		}

		binding.mainText.apply {
			setOnLongClickListener {
				onLongClickListener()
			}
			setBackgroundResource(
					if (isContinuousComment) {
						DrawableIds.main_street_comment_bg
					} else {
						DrawableIds.main_street_comment_top_bg
					}
			)
			// Configure text display based on whether it's a single emoji comment
			if (ovenEventActivity.comment.isSingleEmoji()) {
				includeFontPadding = false
				setTextSize(
						TypedValue.COMPLEX_UNIT_PX,
						this@EventActivityCommentViewHolder.context.resources.getDimensionPixelSize(DimenResources.space_92dp).toFloat()
				)
				// Replaces the bubble background set above, so a lone emoji shows without a
				// bubble.
				setBackgroundResource(DrawableIds.transparent)
			} else {
				// Holders are reused, so this branch restores padding and size that the emoji
				// branch may have changed.
				includeFontPadding = true
				setTextSize(
						TypedValue.COMPLEX_UNIT_PX,
						this@EventActivityCommentViewHolder.context.resources.getDimensionPixelSize(DimenResources.text_14sp).toFloat()
				)
				transformationMethod = linkTransformationMethod
				setLinkTextColor(color)
			}
			text = ovenEventActivity.comment
		}

		binding.mainDate.apply {
			// onBind passes the negation of isNextContinuousComment, so only the last comment of a
			// run shows its time.
			visibility = if (isDateEnabled) View.VISIBLE else View.GONE
			text = DateTimeUtils.formatTime(
					this@EventActivityCommentViewHolder.context,
					ovenEventActivity.getDisplayCreatedAt(this@EventActivityCommentViewHolder.context)
			)
		}
	}

	/**
	 * Responsible for binding a text comment.
	 */
	override fun onBind(position: Int) {
		// The item at position must be an EventActivityItem, or the cast throws
		// ClassCastException.
		val eventActivity = (viewModel.adapterItems[position] as EventActivityAdapterItem.EventActivityItem).eventActivity
		registration(
				eventActivity,
				viewModel.isBeforeContinuousComment(eventActivity),
				!viewModel.isNextContinuousComment(eventActivity),
				viewModel.baseColor
		)
	}
}
