/*
 * Binds one comment from the view model's adapter items into a chat-style row. Consecutive
 * comments are grouped: a comment that continues the previous one hides the profile icon and name
 * and uses the plain bubble background, and only the last comment of a run shows its time. A
 * comment that is a single emoji is drawn large with no bubble, while other text gets the link
 * transformation and the view model's base color for links. Long-pressing either the row or the
 * text reports the same activity to the view model.
 */
package works.jubilee.timetree.ui.eventdetail

import android.content.Context
import android.text.method.TransformationMethod
import android.util.TypedValue
import android.view.View
import app.calendaruser.getDisplayName
import app.resources3.DrawableIds
import app.res.DimenResources as DimenRes
import emoji.isSingleEmoji
import works.jubilee.timetree.databinding.EventActivityMemberCommentItemBinding
import works.jubilee.timetree.db.OvenEventActivity
import works.jubilee.timetree.db.author
import works.jubilee.timetree.db.getDisplayCreatedAt
import works.jubilee.timetree.util.TimeTreeDateUtils

class CommentItemView(
  context: Context,
  viewModel: OvenDetailEventFragmentViewModel,
  binding: EventActivityMemberCommentItemBinding,
  private val linkTransformationMethod: TransformationMethod,
) : EventDetailViewHolder<EventActivityMemberCommentItemBinding>(context, viewModel, binding) {

  override fun onBind(position: Int) {
    with(viewModel) {
      val item = adapterItems[position] as EventActivityAdapterItem.EventActivityItem
      val eventActivity = item.eventActivity
      // The third argument is the inverse of isNextContinuousComment, so the date shows only when
      // no continuing comment follows.
      bindComment(eventActivity, isBeforeContinuousComment(eventActivity), !isNextContinuousComment(eventActivity), baseColor)
    }
  }

  private fun bindComment(
    activity: OvenEventActivity,
    isContinuousComment: Boolean,
    isDateEnabled: Boolean,
    color: Int,
  ) {
    val author = activity.author
    val handleLongClick = { v: View ->
      viewModel.onEventActivityLongClick(binding.mainText, activity, EventDetailRowType.MemberText)
      true
    }
    binding.root.setOnLongClickListener { handleLongClick(it) }

    // INVISIBLE keeps the icon's space in the layout, unlike the name below, which GONE removes
    // entirely.
    binding.userProfileIcon.visibility = if (isContinuousComment) View.INVISIBLE else View.VISIBLE
    binding.userProfileIcon.setCalendarUser(author)

    binding.userName.visibility = if (isContinuousComment) View.GONE else View.VISIBLE
    binding.userName.text = author.getDisplayName(binding.userName.context)

    binding.mainText.setOnLongClickListener { handleLongClick(it) }

    val comment = activity.comment
    // Set before the emoji check so that the emoji branch can replace it with a transparent
    // background.
    binding.mainText.setBackgroundResource(if (isContinuousComment) DrawableIds.main_street_comment_bg else DrawableIds.main_street_comment_top_bg)
    if (comment.isSingleEmoji()) {
      // Large and transparent emoji.
      binding.mainText.includeFontPadding = false // remove extra padding
      binding.mainText.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimensionPixelSize(DimenRes.space_92dp).toFloat())
      binding.mainText.setBackgroundResource(DrawableIds.transparent)
    } else {
      binding.mainText.includeFontPadding = true
      binding.mainText.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimensionPixelSize(DimenRes.text_14sp).toFloat())
      binding.mainText.transformationMethod = linkTransformationMethod
      binding.mainText.setLinkTextColor(color)
    }
    binding.mainText.text = activity.comment

    binding.mainDate.visibility = if (isDateEnabled) View.VISIBLE else View.GONE
    binding.mainDate.text = TimeTreeDateUtils.formatTime(context, activity.getDisplayCreatedAt(context))
  }
}
