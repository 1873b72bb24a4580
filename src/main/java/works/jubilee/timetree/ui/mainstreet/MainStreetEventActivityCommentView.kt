/*
 * Builds one chat-style comment row for an event activity, inflating either a local-user or an
 * other-user layout once in init and filling it from the activity. Both binders share the same
 * steps: a continuation flag picks the plainer bubble and an 8dp top margin, a single emoji
 * becomes large unboxed text, other text gets link handling, and showDate reveals the time. Avatar
 * taps go out over EventBus, while taps on a local comment awaiting retry go to the listener
 * passed in.
 */
package works.jubilee.timetree.ui.mainstreet

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import events.UserProfileClickEvent
import org.greenrobot.eventbus.EventBus
import app.ui.dimen.Dimens
import works.jubilee.timetree.DrawableResources
import works.jubilee.timetree.LayoutIds
import works.jubilee.timetree.databinding.MainStreetCommentItemBinding
import works.jubilee.timetree.databinding.MainStreetLocalUserCommentItemBinding
import works.jubilee.timetree.db.OvenEventActivity
import works.jubilee.timetree.util.DateFormatUtils
import works.jubilee.timetree.util.EmojiUtils
import works.jubilee.timetree.util.LinkTransformationMethod
import works.jubilee.timetree.util.ViewUtils

/**
 * All content is fixed at construction and nothing here rebinds a different activity later, so
 * showing another comment needs a new view.
 */
class MainStreetEventActivityCommentView @JvmOverloads constructor(
    context: Context,
    eventActivity: OvenEventActivity,
    isLocalUser: Boolean,
    isContinuation: Boolean,
    showDate: Boolean,
    isBackgroundImage: Boolean,
    color: Int,
    val listener: OnCommentClickListener,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    var isBackgroundImage: Boolean = false

    /**
     * isLocalUser alone picks the layout; the other arguments feed the chosen binder.
     */
    init {
        this.isBackgroundImage = isBackgroundImage

        if (isLocalUser) {
            bindLocalComment(eventActivity, isContinuation, showDate, color)
        } else {
            bindRemoteComment(eventActivity, isContinuation, showDate, color)
        }
    }

    private fun bindRemoteComment(
        eventActivity: OvenEventActivity,
        isContinuation: Boolean,
        showDate: Boolean,
        color: Int
    ) {
        // attachToRoot is true, so the inflated row becomes this LinearLayout's child immediately.
        val binding = DataBindingUtil.inflate<MainStreetCommentItemBinding>(
            LayoutInflater.from(context),
            LayoutIds.view_main_street_activity_comment_item,
            this, true
        )
        val author = eventActivity.author

        if (isContinuation) {
            binding.mainText.setBackgroundResource(DrawableResources.main_street_comment_bg)
            // INVISIBLE keeps the avatar's space so follow-up bubbles keep the same indent, while
            // the name is removed from layout entirely.
            binding.userProfileIcon.visibility = View.INVISIBLE
            binding.userName.visibility = View.GONE
            // The cast assumes the container's parent is a LinearLayout, and the margin is written
            // into the existing params object.
            val params = binding.rootContainer.layoutParams as LinearLayout.LayoutParams
            params.topMargin = resources.getDimensionPixelOffset(Dimens.space_8dp)
        } else {
            binding.userProfileIcon.setUser(author)
            binding.userName.text = author.getDisplayName()
            binding.mainText.setBackgroundResource(DrawableResources.main_street_comment_top_bg)
            binding.userProfileIcon.setOnClickListener { v -> postProfileClick(eventActivity, v) }
        }

        binding.mainText.text = eventActivity.comment
        // This runs after the background was chosen above and replaces it with transparent, so the
        // emoji shows at 92dp without a bubble.
        if (EmojiUtils.isSingleEmoji(eventActivity.comment)) {
            binding.mainText.setIncludeFontPadding(false)
            binding.mainText.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                resources.getDimensionPixelSize(Dimens.space_92dp).toFloat()
            )
            binding.mainText.setBackgroundResource(DrawableResources.transparent)
        } else {
            binding.mainText.transformationMethod = LinkTransformationMethod()
            binding.mainText.setLinkTextColor(color)
        }

        // When false, the date view keeps whatever visibility the layout gives it.
        if (showDate) {
            binding.mainDate.text = DateFormatUtils.formatTime(context, eventActivity.displayCreatedAt)
            binding.mainDate.visibility = View.VISIBLE
        }
    }

    private fun postProfileClick(eventActivity: OvenEventActivity, view: View) {
        EventBus.getDefault().post(UserProfileClickEvent(eventActivity.author))
    }

    private fun bindLocalComment(
        eventActivity: OvenEventActivity,
        isContinuation: Boolean,
        showDate: Boolean,
        color: Int
    ) {
        val binding = DataBindingUtil.inflate<MainStreetLocalUserCommentItemBinding>(
            LayoutInflater.from(context),
            LayoutIds.view_mainstreet_local_user_comment_item,
            this, true
        )

        // Local rows have no avatar or name, so only the bubble shape and the margin change.
        if (isContinuation) {
            binding.mainText.setBackgroundResource(DrawableResources.main_street_local_user_comment_bg)
            val params = binding.rootContainer.layoutParams as LinearLayout.LayoutParams
            params.topMargin = resources.getDimensionPixelOffset(Dimens.space_8dp)
        } else {
            binding.mainText.setBackgroundResource(DrawableResources.main_street_local_user_comment_top_bg)
        }

        binding.mainText.text = eventActivity.comment
        if (EmojiUtils.isSingleEmoji(eventActivity.comment)) {
            binding.mainText.setIncludeFontPadding(false)
            binding.mainText.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                resources.getDimensionPixelSize(Dimens.space_92dp).toFloat()
            )
            binding.mainText.setBackgroundResource(DrawableResources.transparent)
        } else {
            binding.mainText.transformationMethod = LinkTransformationMethod()
            // Tints the bubble drawable set just above with color; an emoji comment skips this
            // because its background is transparent.
            binding.mainText.background.setColorFilter(
                PorterDuffColorFilter(
                    color,
                    PorterDuff.Mode.SRC_ATOP
                )
            )
        }

        // Only syncStatus 3 shows the retry marker, makes the whole row tappable and gives the
        // bubble a 50dp minimum width.
        val showRetry = eventActivity.syncStatus == 3
        ViewUtils.visibleOrGone(binding.retry, showRetry)

        if (showRetry) {
            binding.root.setOnClickListener { v ->
                onLocalCommentClick(
                    binding,
                    eventActivity,
                    v
                )
            }
            binding.mainText.minimumWidth = context.resources.getDimensionPixelOffset(Dimens.space_50dp)
            // Both setters are called: minimumWidth is the View-level minimum and minWidth the
            // TextView one.
            binding.mainText.minWidth = context.resources.getDimensionPixelOffset(Dimens.space_50dp)
        } else {
            binding.mainText.minimumWidth = 0
            binding.mainText.minWidth = 0
        }

        if (showDate) {
            binding.mainDate.text = DateFormatUtils.formatTime(context, eventActivity.displayCreatedAt)
            binding.mainDate.visibility = View.VISIBLE
        }
    }

    private fun onLocalCommentClick(
        binding: MainStreetLocalUserCommentItemBinding,
        eventActivity: OvenEventActivity,
        v: View
    ) {
        // The listener receives the bubble text view, not the row that was tapped.
        listener.onCommentClick(binding.mainText, eventActivity)
    }

    /**
     * Implemented by the host to react to taps on local comments that show the retry marker.
     */
    interface OnCommentClickListener {
        fun onCommentClick(mainText: View, eventActivity: OvenEventActivity)
    }
}
