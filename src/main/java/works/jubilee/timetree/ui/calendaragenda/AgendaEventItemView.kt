/*
 * Renders one agenda row for an event instance: a tinted marker, a title with reminder, recurrence
 * and attachment icons plus a status badge, a time range, a location-or-note line, and attendee
 * avatars. Callers hand an instance, a day and an unread flag to setEventInstance, which stores
 * them and runs bindContent. Every update step reads those stored fields, so none may run before
 * that call. Attendee users come from the injected GetCalendarUsers, and times are moved onto the
 * given day before they are formatted.
 */
package works.jubilee.timetree.ui.calendaragenda

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.LinearLayout
import androidx.core.view.isVisible
import app.res.DimenResources
import app.resources3.DrawableIds
import app.resources4.StringResources
import designsystem.compatDrawable
import designsystem.resolveAttribute
import java.util.concurrent.CancellationException
import javax.inject.Inject
import works.jubilee.timetree.model.EventAttendee
import works.jubilee.timetree.attendee.getAllAttendees
import works.jubilee.timetree.core.coroutines.runBlockingSafe
import works.jubilee.timetree.databinding.AgendaCalendarItemBinding
import works.jubilee.timetree.db.CalendarUser
import works.jubilee.timetree.db.OvenEvent
import works.jubilee.timetree.db.OvenInstance
import works.jubilee.timetree.db.getDisplayColor
import works.jubilee.timetree.db.getDisplayTitle
import works.jubilee.timetree.db.hasAttachmentFiles
import works.jubilee.timetree.db.getDisplayEndAt
import works.jubilee.timetree.db.getDisplayStartAt
import works.jubilee.timetree.db.hasExpireWarningFiles
import works.jubilee.timetree.db.hasReminders
import works.jubilee.timetree.domain.GetCalendarUsers
import works.jubilee.timetree.model.CalendarUserModel
import works.jubilee.timetree.ui.common.ProfileImageView
import works.jubilee.timetree.util.DateTimeUtils
import works.jubilee.timetree.util.LunarCalendar

class AgendaEventItemView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AgendaCalendarItemViewBase(context, attrs, defStyleAttr) {
    
    /**
     * Each value maps to one drawable in setTitleBadge; NONE maps to 0, which clears the badge.
     */
    private enum class BadgeType { NONE, NEW, ERROR, OFFLINE }
    
    private lateinit var mEvent: OvenEvent
    private lateinit var mInstance: OvenInstance
    /**
     * Inflating with this view as the parent attaches the row's children on first access, so the
     * first update call builds the layout.
     */
    private val binding: AgendaCalendarItemBinding by lazy { AgendaCalendarItemBinding.inflate(LayoutInflater.from(context), this@AgendaEventItemView)  }
    
    /**
     * -1 means no day was given, and adjustMillisToDay then returns times unchanged.
     */
    private var mDay: Long = -1
    private var existUnreadActivity = false
    @Inject
    internal lateinit var calendarUserModel: CalendarUserModel
    @Inject
    internal lateinit var getUsersFromEventAttendeeList: GetCalendarUsers
    
    private fun adjustMillisToDay(millis: Long): Long {
        return if (mDay != -1L) DateTimeUtils.adjustTimeOnDay(millis, mDay) else millis
    }
    
    private fun updateAttendeeImages() {
        // Skipped entirely when the avatar container is hidden, which leaves the child views in
        // their previous state.
        if (binding.attendeeProfileImages.visibility == VISIBLE) {
            val attendeeImageCount = binding.attendeeProfileImages.childCount
            
            val attendees: List<EventAttendee> = mEvent.getAllAttendees()
            val calendarUsers = if (attendees.isEmpty()) {
                emptyList()
            } else {
                runBlockingSafe {
                    try {
                        // Only as many attendees as there are avatar views are requested; for
                        // example, 5 attendees and 3 views ask for the first 3.
                        getUsersFromEventAttendeeList(
                            mEvent.calendarId,
                            attendees.subList(0, minOf(attendees.size, attendeeImageCount)),
                            false
                        )
                    } catch (e: CancellationException) {
                        // Cancellation is rethrown so the coroutine stops; any other failure falls
                        // through to an empty list and hides every avatar.
                        throw e
                    } catch (e: Exception) {
                        emptyList<CalendarUser>()
                    }
                }
            }
            
            // Returned users fill views in order and the rest are hidden; for example, 2 users for
            // 3 views leaves views 0 and 1 visible and view 2 gone.
            for (index in 0 until attendeeImageCount) {
                val imageView = binding.attendeeProfileImages.getChildAt(index) as ProfileImageView
                if (index < calendarUsers.size) {
                    imageView.visibility = VISIBLE
                    imageView.setCalendarUser(calendarUsers[index])
                } else {
                    imageView.visibility = GONE
                }
            }
        }
    }
    
    private fun updateTitleBadge() {
        // The first matching check wins, so sync status outranks activity status, and both outrank
        // unread activity; syncStatus 1 with unread activity still shows the OFFLINE badge.
        if (mEvent.syncStatus == 3) {
            setTitleBadge(BadgeType.ERROR)
        } else if (mEvent.syncStatus == 1) {
            setTitleBadge(BadgeType.OFFLINE)
        } else if (mEvent.activityStatus == 2) {
            setTitleBadge(BadgeType.ERROR)
        } else if (mEvent.activityStatus == 1) {
            setTitleBadge(BadgeType.OFFLINE)
        } else if (existUnreadActivity) {
            setTitleBadge(BadgeType.NEW)
        } else {
            setTitleBadge(BadgeType.NONE)
        }
    }
    
    private fun updateTimeRange() {
        // Both ends pass through adjustMillisToDay, so the equality test below compares times as
        // placed on this row's day.
        var startAt = adjustMillisToDay(mInstance.getDisplayStartAt(context))
        var endAt = adjustMillisToDay(mInstance.getDisplayEndAt(context))
        
        // Times are shown for zero-length instances or when the displayed start and end differ on this day
        val isAllDay = mEvent.allDay || mInstance.startAt != mInstance.endAt && startAt == endAt
        if (isAllDay) {
            binding.startAt.setText(StringResources.all_day)
            binding.endAt.visibility = GONE
        } else {
            binding.endAt.visibility = VISIBLE
            if (mInstance.ovenEvent.lunar) {
                binding.startAt.text = LunarCalendar.getInstance(context).getTime(context, startAt)
                binding.endAt.text = LunarCalendar.getInstance(context).getTime(context, endAt)
            } else {
                binding.startAt.text = DateTimeUtils.formatTime(context, startAt)
                binding.endAt.text = DateTimeUtils.formatTime(context, endAt)
            }
        }
    }
    
    private fun updateActivityText() {
        val latestEventActivity = getLatestEventActivityMessage()
        // An empty string counts like null here, so the line collapses rather than showing blank
        // space.
        binding.latestEventActivity.visibility = if (latestEventActivity.isNullOrEmpty()) GONE else VISIBLE
        binding.latestEventActivity.text = latestEventActivity
    }
    
    private fun getLatestEventActivityMessage(): String? {
        // Location takes priority; the note is shown only when the location is null or empty, and
        // null is returned when both are.
        return if (!mEvent.location.isNullOrEmpty()) {
            mEvent.location
        } else if (!mEvent.note.isNullOrEmpty()) {
            mEvent.note
        } else {
            null
        }
    }
    
    private fun updateMarkerColor() {
        val drawable = binding.marker.background
        // SRC_ATOP paints the event color only over the pixels the marker background already
        // draws, keeping its shape.
        drawable.colorFilter = PorterDuffColorFilter(mEvent.getDisplayColor(), PorterDuff.Mode.SRC_ATOP)
    }
    
    private fun updateTitleLayout() {
        binding.title.text = mEvent.getDisplayTitle(context)
        binding.reminderIcon.visibility = if (mEvent.hasReminders()) VISIBLE else GONE
        binding.recurrenceIcon.visibility = if (mEvent.hasRecurrences()) VISIBLE else GONE
        binding.attachmentFilesIcon.visibility = if (mEvent.hasAttachmentFiles) VISIBLE else GONE
        if (mEvent.hasAttachmentFiles) {
            if (mEvent.hasExpireWarningFiles()) {
                binding.attachmentFilesIcon.setImageResource(DrawableIds.ic_file_attachment_warning)
            } else {
                binding.attachmentFilesIcon.setImageResource(DrawableIds.ic_file_attachment)
            }
        }
        
        val params = binding.title.layoutParams as LinearLayout.LayoutParams
        // This reads the visibilities set just above, so the icon updates must come first; the 4dp
        // gap separates the title from whichever icons show.
        if (binding.reminderIcon.isVisible || binding.recurrenceIcon.isVisible || binding.attachmentFilesIcon.isVisible) {
            params.marginEnd = resources.getDimensionPixelSize(DimenResources.space_4dp)
        } else {
            params.marginEnd = 0
        }
        // Reassigning the params asks the view to apply the changed margin.
        binding.title.layoutParams = params
    }
    
    private fun bindContent() {
        // All six steps read mEvent; updateAttendeeImages is the only one that calls out to
        // GetCalendarUsers.
        updateMarkerColor()
        updateTitleLayout()
        updateTimeRange()
        updateActivityText()
        updateAttendeeImages()
        updateTitleBadge()
    }
    
    private fun setTitleBadge(badge: BadgeType) {
        val newBadge = when (badge) {
            BadgeType.NEW -> DrawableIds.new_badge_dot
            BadgeType.ERROR -> DrawableIds.error_badge
            BadgeType.OFFLINE -> DrawableIds.retry_badge
            BadgeType.NONE -> 0
        }
        
        binding.title.setCompoundDrawablesWithIntrinsicBounds(newBadge, 0, 0, 0)
        // Padding is added only when a badge drawable is set, so a row without a badge keeps its
        // title flush.
        binding.title.compoundDrawablePadding = if (newBadge != 0) {
            resources.getDimensionPixelOffset(DimenResources.space_4dp)
        } else 0
    }
    
    /**
     * This must run before any binding, because mEvent and mInstance are lateinit and reading them
     * earlier throws. Each call replaces all four fields and rebinds the whole row.
     */
    fun setEventInstance(instance: OvenInstance, day: Long, existUnreadActivity: Boolean) {
        this.mInstance = instance
        this.mEvent = instance.ovenEvent
        mDay = day
        this.existUnreadActivity = existUnreadActivity
        bindContent()
    }
    
    init {
        // List-style params let the row fill the width and wrap its height; the background is the
        // theme's selectable item drawable, resolved from the attribute.
        layoutParams = AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        background =
            context.compatDrawable(context.resolveAttribute(androidx.appcompat.R.attr.selectableItemBackground).resourceId)
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
    }
}
