/*
 * Renders one event instance as an agenda list row: a tinted color marker, a title with reminder,
 * recurrence and attachment icons plus a status badge, start and end times, a location or note
 * line, and attendee profile images. setEventInstance stores the instance, its event, the day and
 * the unread flag, then refreshViews runs every update step, and each step reads those lateinit
 * fields. init sets this LinearLayout up as a full-width, wrap-content, horizontal, vertically
 * centered row with a selectable background. The item layout is inflated lazily on first access to
 * binding. Attendee users are loaded by blocking on a use case inside the refresh.
 */
package works.jubilee.timetree.ui.calendaragenda

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.AbsListView
import android.widget.LinearLayout
import java.util.concurrent.CancellationException
import javax.inject.Inject
import icons.R
import app.res.DimenResources as DimenRes
import app.resources4.StringResources
import works.jubilee.timetree.attendee.getAllAttendees
import designsystem.compatDrawable
import designsystem.resolveAttribute
import works.jubilee.timetree.core.coroutines.runBlockingSafe
import works.jubilee.timetree.databinding.AgendaCalendarItemBinding
import works.jubilee.timetree.db.CalendarUser
import works.jubilee.timetree.db.OvenEvent
import works.jubilee.timetree.db.OvenInstance
import works.jubilee.timetree.db.getDisplayColor
import works.jubilee.timetree.db.getDisplayTitle
import works.jubilee.timetree.db.getDisplayStartAt
import works.jubilee.timetree.db.getDisplayEndAt
import works.jubilee.timetree.db.hasReminders
import works.jubilee.timetree.db.hasAttachmentFiles
import works.jubilee.timetree.db.hasExpireWarningFiles
import works.jubilee.timetree.domain.GetUsersFromEventAttendeeList
import works.jubilee.timetree.model.CalendarUserRepository
import works.jubilee.timetree.ui.common.ProfileImageView
import works.jubilee.timetree.util.LunarUtils
import works.jubilee.timetree.util.TimeTreeDateUtils

internal class CalendarAgendaEventView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : AgendaCalendarItemViewBase(context, attrs, defStyleAttr) {

  /**
   * Assigned only in setEventInstance, together with mInstance, so reading either before the first
   * call throws.
   */
  private lateinit var mEvent: OvenEvent
  private lateinit var mInstance: OvenInstance
  /**
   * Inflated on first access with this view as parent, which happens during the first refreshViews
   * rather than in init.
   */
  private val binding by lazy { createBinding(context, this) }
  /**
   * Stays at -1 until setEventInstance supplies a day.
   */
  private var mDay = -1L
  private var existUnreadActivity = false

  @Inject
  internal lateinit var calendarUserModel: CalendarUserRepository

  @Inject
  internal lateinit var getUsersFromEventAttendeeList: GetUsersFromEventAttendeeList

  private enum class TitleBadge {
    NONE, NEW, ERROR, OFFLINE
  }

  /**
   * Fields are assigned before refreshViews because every update step reads them.
   */
  fun setEventInstance(instance: OvenInstance, day: Long, existUnreadActivity: Boolean) {
    mInstance = instance
    mEvent = instance.ovenEvent
    mDay = day
    this.existUnreadActivity = existUnreadActivity
    refreshViews()
  }

  private fun createBinding(context: Context, parent: CalendarAgendaEventView): AgendaCalendarItemBinding {
    val inflater = LayoutInflater.from(context)
    return AgendaCalendarItemBinding.inflate(inflater, parent)
  }

  init {
    layoutParams = AbsListView.LayoutParams(
      AbsListView.LayoutParams.MATCH_PARENT,
      AbsListView.LayoutParams.WRAP_CONTENT
    )

    background = context.compatDrawable(
      context.resolveAttribute(androidx.appcompat.R.attr.selectableItemBackground).resourceId
    )

    orientation = HORIZONTAL
    gravity = Gravity.CENTER_VERTICAL
  }

  // A day of -1 means no day is set, so the time is used as is
  private fun adjustTimeToDay(timeMillis: Long): Long {
    val day = mDay
    return if (day == -1L) {
      timeMillis
    } else TimeTreeDateUtils.adjustTimeOnDay(timeMillis, day)
  }

  private fun updateProfileImages() {
    // Nothing is loaded or changed while the attendee container is not visible.
    if (binding.attendeeProfileImages.visibility == View.VISIBLE) {
      // The number of child image views caps how many attendees are looked up: with 5 attendees
      // and 3 children, only the first 3 are requested.
      val columnCount = binding.attendeeProfileImages.childCount
      val attendees = mEvent.getAllAttendees()
      val attendeeUsers: List<CalendarUser> = if (attendees.isEmpty()) {
        emptyList()
      } else {
        // Blocks the calling thread until the lookup finishes.
        runBlockingSafe {
          // A failed lookup leaves the attendee images hidden
          try {
            getUsersFromEventAttendeeList.invoke(
              mEvent.calendarId,
              attendees.subList(0, attendees.size.coerceAtMost(columnCount)),
              false)
          } catch (e: CancellationException) {
            throw e
          } catch (e: Exception) {
            emptyList()
          }
        }
      }
      // Slots beyond the returned users are hidden: 2 users for 3 slots leaves the third GONE, and
      // an empty result hides them all.
      for (i in 0 until columnCount) {
        val imageView = binding.attendeeProfileImages.getChildAt(i) as ProfileImageView
        if (i < attendeeUsers.size) {
          imageView.visibility = View.VISIBLE
          imageView.setCalendarUser(attendeeUsers[i])
        } else {
          imageView.visibility = View.GONE
        }
      }
    }
  }

  /**
   * Checks run in priority order, syncStatus first, then activityStatus, then the unread flag, so
   * a syncStatus of 3 shows the error badge even when unread activity exists.
   */
  private fun updateTitleBadge() {
    if (mEvent.syncStatus == 3) {
      setTitleBadge(TitleBadge.ERROR)
    } else if (mEvent.syncStatus == 1) {
      setTitleBadge(TitleBadge.OFFLINE)
    } else if (mEvent.activityStatus == 2) {
      setTitleBadge(TitleBadge.ERROR)
    } else if (mEvent.activityStatus == 1) {
      setTitleBadge(TitleBadge.OFFLINE)
    } else if (existUnreadActivity) {
      setTitleBadge(TitleBadge.NEW)
    } else {
      setTitleBadge(TitleBadge.NONE)
    }
  }

  /**
   * A location takes precedence over the note, and null is returned when both are empty.
   */
  private val latestEventActivityMessage: String?
    get() = when {
      !TextUtils.isEmpty(mEvent.location) -> mEvent.location
      !TextUtils.isEmpty(mEvent.note) -> mEvent.note
      else -> null
    }

  private fun updateTimeText() {
    val startAt = adjustTimeToDay(mInstance.getDisplayStartAt(context))
    val endAt = adjustTimeToDay(mInstance.getDisplayEndAt(context))
    // Times are shown only for a non-all-day event whose raw start equals its raw end, or whose
    // day-adjusted start and end differ. An instance whose raw times differ but become equal after
    // adjustTimeToDay falls through to the all-day label.
    if (!mEvent.allDay && (mInstance.startAt == mInstance.endAt || startAt != endAt)) {
      binding.endAt.visibility = View.VISIBLE
      // Lunar events format both times through LunarUtils instead of TimeTreeDateUtils.
      if (mInstance.ovenEvent.lunar) {
        binding.startAt.setText(LunarUtils.getInstance(context).getTime(context, startAt))
        binding.endAt.setText(LunarUtils.getInstance(context).getTime(context, endAt))
      } else {
        binding.startAt.setText(TimeTreeDateUtils.formatTime(context, startAt))
        binding.endAt.setText(TimeTreeDateUtils.formatTime(context, endAt))
      }
    } else {
      binding.startAt.setText(StringResources.all_day)
      binding.endAt.visibility = View.GONE
    }
  }

  private fun updateLatestActivity() {
    var latestActivity = latestEventActivityMessage
    // An empty or null message hides the line instead of leaving a blank gap.
    binding.latestEventActivity.visibility =
      if (TextUtils.isEmpty(latestActivity)) View.GONE else View.VISIBLE
    binding.latestEventActivity.text = latestActivity
  }

  private fun updateMarkerColor() {
    // SRC_ATOP tints only the drawn pixels of the marker background, so its shape is kept.
    binding.marker.background.setColorFilter(PorterDuffColorFilter(mEvent.getDisplayColor(), PorterDuff.Mode.SRC_ATOP))
  }

  private fun updateTitleLayout() {
    binding.title.text = mEvent.getDisplayTitle(context)
    binding.reminderIcon.visibility =
      if (mEvent.hasReminders()) View.VISIBLE else View.GONE
    binding.recurrenceIcon.visibility =
      if (mEvent.hasRecurrences()) View.VISIBLE else View.GONE
    binding.attachmentFilesIcon.visibility =
      if (mEvent.hasAttachmentFiles) View.VISIBLE else View.GONE

    // The warning variant of the icon is chosen only when the icon is shown at all.
    if (mEvent.hasAttachmentFiles) {
      if (mEvent.hasExpireWarningFiles()) {
        binding.attachmentFilesIcon.setImageResource(R.drawable.ic_file_attachment_warning)
      } else {
        binding.attachmentFilesIcon.setImageResource(R.drawable.ic_file_attachment)
      }
    }

    val params = binding.title.layoutParams as LinearLayout.LayoutParams
    val titleMargin = resources.getDimensionPixelSize(DimenRes.space_4dp)
    // The end margin separates the title from the icons only when at least one icon is visible.
    if (binding.reminderIcon.visibility == View.VISIBLE ||
      binding.recurrenceIcon.visibility == View.VISIBLE ||
      binding.attachmentFilesIcon.visibility == View.VISIBLE
    ) {
      params.marginEnd = titleMargin
    } else {
      params.marginEnd = 0
    }
    // Reassigning layoutParams is what makes the changed margin take effect.
    binding.title.layoutParams = params
  }

  /**
   * Each step rewrites all of the state it owns, so a recycled row shows nothing left over from
   * the previous event.
   */
  private fun refreshViews() {
    updateMarkerColor()
    updateTitleLayout()
    updateTimeText()
    updateLatestActivity()
    updateProfileImages()
    updateTitleBadge()
  }

  private fun setTitleBadge(badge: TitleBadge) {
    val badgeDrawableId: Int
    when(badge) {
      // Id 0 passed as the left drawable clears any badge from a previous binding.
      TitleBadge.NONE -> badgeDrawableId = 0
      TitleBadge.NEW -> badgeDrawableId = R.drawable.new_badge_dot
      TitleBadge.ERROR -> badgeDrawableId = R.drawable.error_badge
      TitleBadge.OFFLINE -> badgeDrawableId = R.drawable.retry_badge
    }
    binding.title.setCompoundDrawablesWithIntrinsicBounds(badgeDrawableId, 0, 0, 0)
    // Padding is dropped with the badge so the title text is not indented when nothing is drawn.
    val badgePadding = if (badgeDrawableId == 0) {
      0
    } else resources.getDimensionPixelOffset(DimenRes.space_4dp)
    binding.title.compoundDrawablePadding = badgePadding
  }
}
