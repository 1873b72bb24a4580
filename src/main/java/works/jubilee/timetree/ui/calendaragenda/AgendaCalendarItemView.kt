/*
 * Shows one event occurrence as an agenda row: a colored marker, the title with reminder and
 * recurrence icons and a status badge, start and end times or an all-day label, a line from
 * location or note, and attendee avatars. The layout is inflated once in init. setEventInstance
 * stores the instance, its event, the target day and the unread flag, then bindViews runs every
 * bind step, and each step reads those fields. No bind step may run before setEventInstance has
 * set the lateinit fields. Each step sets both the shown and the hidden state, so a reused row
 * never keeps values from an earlier event.
 */
package works.jubilee.timetree.ui.calendaragenda

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.AbsListView
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import works.jubilee.timetree.DrawableResources
import app.ui.dimen.Dimens
import works.jubilee.timetree.LayoutIds
import app.resources4.StringResources
import works.jubilee.timetree.databinding.AgendaCalendarItemBinding
import works.jubilee.timetree.db.OvenEvent
import works.jubilee.timetree.db.OvenInstance
import works.jubilee.timetree.model.CalendarModels
import works.jubilee.timetree.model.IUser
import works.jubilee.timetree.ui.common.ProfileImageView
import works.jubilee.timetree.util.DateFormatUtils
import works.jubilee.timetree.util.DateTimeFormatter
import java.util.ArrayList

class AgendaCalendarItemView(context: Context) : LinearLayout(context) {

    private lateinit var binding: AgendaCalendarItemBinding

    /**
     * Set only in setEventInstance; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mInstance: OvenInstance
    private lateinit var mEvent: OvenEvent
    /**
     * Read only by bindTitleBadge, where any syncStatus or activityStatus match outranks it.
     */
    private var existUnreadActivity: Boolean = false

    // if mDay != -1, the displayed start and end times are adjusted onto that day
    private var mDay = -1L

    /**
     * NONE clears the title's start drawable; each other value maps to one drawable in
     * setTitleBadge.
     */
    private enum class TitleBadge {
        NONE, NEW, ERROR, OFFLINE
    }

    init {
        // With attachToRoot true, the inflated children go straight into this LinearLayout.
        binding =
            DataBindingUtil.inflate<AgendaCalendarItemBinding>(LayoutInflater.from(context), LayoutIds.view_agenda_calendar_item, this, true)
        // AbsListView params give the row full width and a height that follows its content.
        layoutParams = AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT)

        setBackgroundResource(DrawableResources.button_background_fill_white)
        orientation = LinearLayout.HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        mDay = -1
    }

    // utils ----------------------------------------------------

    private fun toDisplayTime(time: Long) = if (mDay != -1L) DateFormatUtils.adjustTimeOnDay(time, mDay) else time

    /**
     * Fills avatars only while the image container is visible. At most one attendee id is looked
     * up per image slot; for example, 5 attendees and 3 slots loads the first 3 ids. blockingGet
     * blocks the calling thread until the lookup finishes. Slots past the number of loaded users
     * are set GONE, which also covers ids that return no user.
     */
    private fun bindAttendees() {
        if (binding.attendeeProfileImages.visibility == View.VISIBLE) {
            val attendeeImages = binding.attendeeProfileImages
            val imagesCount = attendeeImages.childCount
            val attendees = mEvent.attendeesList
            val users = when {
                // An empty attendee list skips the lookup entirely.
                attendees.isEmpty() -> ArrayList<IUser>()
                else -> {
                    val attendeeIds =
                        attendees.subList(0, attendees.size.coerceAtMost(imagesCount))
                    CalendarModels.calendarUsers()
                        .loadByCalendarIdAndUserIds(mEvent.calendarId, attendeeIds).blockingGet()
                }
            }
            var i = 0
            while (i < imagesCount) {
                val profileImage = attendeeImages.getChildAt(i) as ProfileImageView

                if (i < users.size) {
                    profileImage.visibility = View.VISIBLE
                    profileImage.setUser(users[i] as IUser)
                } else {
                    profileImage.visibility = View.GONE
                }
                i++
            }
        }
    }

    /**
     * The first matching branch wins, so syncStatus outranks activityStatus and the unread flag
     * applies only when neither matches; for example, syncStatus 1 with unread activity shows
     * OFFLINE, not NEW.
     */
    private fun bindTitleBadge() {
        when {
            mEvent.syncStatus == 3 -> {
                setTitleBadge(TitleBadge.ERROR)
            }
            mEvent.syncStatus == 1 -> {
                setTitleBadge(TitleBadge.OFFLINE)
            }
            mEvent.activityStatus == 2 -> {
                setTitleBadge(TitleBadge.ERROR)
            }
            mEvent.activityStatus == 1 -> {
                setTitleBadge(TitleBadge.OFFLINE)
            }
            existUnreadActivity -> {
                setTitleBadge(TitleBadge.NEW)
            }
            else -> {
                setTitleBadge(TitleBadge.NONE)
            }
        }
    }

    /**
     * Times show when the event is not all day and either the raw instance has zero length or the
     * day-adjusted start and end differ. If the adjustment makes a non-zero span equal, the
     * all-day label shows instead.
     */
    private fun bindTime() {
        val startAt = toDisplayTime(mInstance.displayStartAt)
        val endAt = toDisplayTime(mInstance.displayEndAt)

        if (!mEvent.allDay && (mInstance.startAt == mInstance.endAt || startAt != endAt)) {
            binding.endAt.visibility = VISIBLE
            // Lunar events use DateTimeFormatter and all others use DateFormatUtils, so both times
            // always share one formatter.
            when (mInstance.ovenEvent.lunar) {
                true -> {
                    binding.startAt.text = DateTimeFormatter.getInstance().getTime(context, startAt)
                    binding.endAt.text = DateTimeFormatter.getInstance().getTime(context, endAt)
                }
                else -> {
                    binding.startAt.text = DateFormatUtils.formatTime(context, startAt)
                    binding.endAt.text = DateFormatUtils.formatTime(context, endAt)
                }
            }
        } else {
            binding.startAt.setText(StringResources.all_day)
            binding.endAt.visibility = GONE
        }
    }

    /**
     * Location wins over note; null when both are empty, which hides the line in
     * bindLatestActivity.
     */
    private val latestEventActivityMessage: String?
        get() {
            return if (!TextUtils.isEmpty(mEvent.location)) {
                mEvent.location
            } else if (!TextUtils.isEmpty(mEvent.note)) {
                mEvent.note
            } else {
                null
            }
        }

    private fun bindLatestActivity() {
        val message = latestEventActivityMessage
        binding.latestEventActivity.visibility = if (TextUtils.isEmpty(message)) GONE else VISIBLE
        binding.latestEventActivity.text = message
    }

    /**
     * SRC_ATOP tints only the marker background's existing pixels with the event color.
     */
    private fun bindMarkerColor() {
        binding.marker.background.colorFilter =
            PorterDuffColorFilter(mEvent.displayColor, PorterDuff.Mode.SRC_ATOP)
    }

    private fun bindTitle() {
        binding.title.text = mEvent.displayTitle
        binding.reminderIcon.visibility = if (mEvent.hasReminders()) VISIBLE else GONE
        binding.recurrenceIcon.visibility = if (mEvent.hasRecurrences()) VISIBLE else GONE

        // The 4dp end margin applies only when at least one icon follows the title. Writing the
        // params back makes the change take effect.
        val layoutParams = binding.title.layoutParams as LinearLayout.LayoutParams
        if (binding.reminderIcon.visibility != VISIBLE && binding.recurrenceIcon.visibility != VISIBLE) {
            layoutParams.marginEnd = 0
        } else {
            layoutParams.marginEnd = resources.getDimensionPixelSize(Dimens.space_4dp)
        }
        binding.title.layoutParams = layoutParams
    }

    /**
     * Runs after every setEventInstance; each step relies on mEvent and mInstance already being
     * set.
     */
    private fun bindViews() {
        bindMarkerColor()
        bindTitle()
        bindTime()
        bindLatestActivity()
        bindAttendees()
        bindTitleBadge()
    }

    /**
     * Id 0 removes the start drawable, and the padding goes to 0 with it, so the text is not
     * shifted.
     */
    private fun setTitleBadge(badge: TitleBadge) {
        val drawableId = when (badge) {
            TitleBadge.NONE -> 0
            TitleBadge.NEW -> DrawableResources.new_badge_dot
            TitleBadge.ERROR -> DrawableResources.error_badge
            TitleBadge.OFFLINE -> DrawableResources.retry_badge
        }
        binding.title.setCompoundDrawablesWithIntrinsicBounds(drawableId, 0, 0, 0)
        binding.title.compoundDrawablePadding =
            if (drawableId != 0) resources.getDimensionPixelOffset(Dimens.space_4dp) else 0
    }

    // Public API --------------------------------------------

    fun setEventInstance(instance: OvenInstance, mDay: Long, existUnreadActivity: Boolean) {
        // The event comes from the instance, so the two fields always match; all four fields are
        // set before bindViews reads them.
        mInstance = instance
        mEvent = mInstance.ovenEvent
        this.mDay = mDay
        this.existUnreadActivity = existUnreadActivity
        bindViews()
    }
}
