/*
 * Renders a system message row of the event activity feed: up to three author icons, the message
 * text and, for messages backed by event activities, a tap target that opens an update history
 * dialog. setSystemMessage can be called again on a reused view, because every branch resets icon
 * visibility, the text and the click listener, so nothing from an earlier message is left behind.
 * The dialog is shown through the fragment manager of the FragmentActivity found from this view's
 * context.
 */
package works.jubilee.timetree.ui.mainstreet

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity

import dagger.hilt.android.internal.managers.FragmentComponentManager

import works.jubilee.timetree.LayoutIds
import works.jubilee.timetree.constant.ActivityType
import works.jubilee.timetree.databinding.MainStreetEventActivitySystemMessageBinding
import works.jubilee.timetree.db.OvenEventActivity
import works.jubilee.timetree.ui.eventdetail.EventUpdateHistoryDialogFragment

class MainStreetEventActivitySystemMessageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding: MainStreetEventActivitySystemMessageBinding =
        DataBindingUtil.inflate(
            LayoutInflater.from(context),
            LayoutIds.view_mainstreet_event_activity_system_message,
            this,
            true
        )

    @SuppressLint("SetTextI18n")
    fun setSystemMessage(systemMessage: ActivityMessageModel) {
        val views = arrayOf(
            binding.icon1,
            binding.icon2,
            binding.icon3
        )
        // Authors beyond the third are not shown; a slot without an author is GONE, so it takes no
        // space.
        views.forEachIndexed { index, iconView ->
            val author = systemMessage.authors.getOrNull(index)
            if (author == null) {
                iconView.visibility = View.GONE
            } else {
                iconView.visibility = View.VISIBLE
                iconView.setAuthor(author)
            }
        }

        // The local helpers capture systemMessage. A count suffix is added only for more than one
        // activity, so three activities give the message followed by " (3)", while one gives the
        // bare message.
        fun showEventActivities(eventActivities: List<OvenEventActivity>) {
            binding.message.text = systemMessage.message +
                if (eventActivities.size > 1) {
                    // 件数付き
                    " (${eventActivities.size})"
                } else ""
            binding.contents.setOnClickListener {
                showEventUpdateHistory(eventActivities)
            }
        }

        // Removing the listener keeps a reused view from opening the history of a message it
        // showed before.
        fun clearMessage() {
            binding.message.text = systemMessage.message
            binding.contents.setOnClickListener(null)
        }

        // DELETE activity-type messages and any message type other than the two listed get plain
        // text with no tap target.
        when (systemMessage) {
            is ActivityMessageModel.EventActivitiesSystemMessage -> {
                showEventActivities(systemMessage.eventActivities)
            }
            is ActivityMessageModel.ActivityTypeSystemMessage -> {
                when (systemMessage.activityType) {
                    ActivityType.DELETE -> clearMessage()
                    else -> showEventActivities(systemMessage.eventActivities)
                }
            }
            else -> {
                clearMessage()
            }
        }
    }

    /**
     * Precondition: eventActivities must not be empty, since first() throws on an empty list; the
     * first activity's eventId is used for the whole dialog. The cast throws if the activity found
     * from the context is not a FragmentActivity.
     */
    private fun showEventUpdateHistory(
        eventActivities: List<OvenEventActivity>
    ) {
        val eventId = eventActivities.first().eventId
        val fragment = EventUpdateHistoryDialogFragment.newInstance(eventId, eventActivities)
        fragment.show(
            (FragmentComponentManager.findActivity(context) as FragmentActivity).supportFragmentManager,
            "EventUpdateHistoryDialogFragment"
        )
    }
}
