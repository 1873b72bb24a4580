/*
 * Builds a row of image attachments for one event activity, adding the author's avatar and name
 * for other users' posts. Each image gets its own MainStreetEventActivityImageView inside the
 * container, and a tap on any of them reports the whole activity to the listener, while avatar
 * taps go out over EventBus.
 */
package works.jubilee.timetree.ui.mainstreet

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import events.UserProfileClickEvent
import org.greenrobot.eventbus.EventBus
import app.ui.dimen.Dimens
import works.jubilee.timetree.LayoutIds
import works.jubilee.timetree.databinding.MainStreetImageCommentBinding
import works.jubilee.timetree.db.OvenEventActivity

class MainStreetEventActivityImageCommentView @JvmOverloads constructor(
    context: Context,
    eventActivity: OvenEventActivity,
    isLocalUser: Boolean,
    isContinuation: Boolean,
    val listener: OnImageClickListener,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding: MainStreetImageCommentBinding

    init {
        binding = DataBindingUtil.inflate<MainStreetImageCommentBinding>(
            LayoutInflater.from(context),
            LayoutIds.view_main_street_event_activity_image_comment,
            this, true
        )

        // Avatar and name are made VISIBLE only here, so local-user rows keep the layout's own
        // visibility for them.
        if (!isLocalUser) {
            val author = eventActivity.author
            binding.userProfileIcon.setUser(author)
            binding.userProfileIcon.visibility = View.VISIBLE
            binding.userName.text = author.getDisplayName()
            binding.userName.visibility = View.VISIBLE
            binding.userProfileIcon.setOnClickListener { v -> postProfileClick(eventActivity, v) }
        }

        val params = binding.rootContainer.layoutParams as LinearLayout.LayoutParams
        // Only the first post in another user's run gets the 12dp gap; continuations and local
        // posts sit flush.
        params.topMargin = when {
            isContinuation || isLocalUser -> 0
            else -> resources.getDimensionPixelSize(Dimens.space_12dp)
        }

        // Views are added in list order, and an activity with no images leaves the container
        // empty.
        for (image in eventActivity.images) {
            val imageView = MainStreetEventActivityImageView(
                context,
                eventActivity,
                image,
                eventActivity.displayCreatedAt,
                isLocalUser
            )
            imageView.imageView.setOnClickListener { v -> onImageContainerClick(eventActivity, v) }
            binding.imageContainer.addView(imageView)
        }
    }

    private fun postProfileClick(eventActivity: OvenEventActivity, view: View) {
        EventBus.getDefault().post(UserProfileClickEvent(eventActivity.author))
    }

    private fun onImageContainerClick(eventActivity: OvenEventActivity, view: View) {
        // The container is passed instead of the tapped image view, so the listener cannot tell
        // which image was touched.
        listener.onImageClick(binding.imageContainer, eventActivity)
    }

    interface OnImageClickListener {
        fun onImageClick(binding: View, activity: OvenEventActivity)
    }
}
