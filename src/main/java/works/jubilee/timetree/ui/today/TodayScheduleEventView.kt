/*
 * Renders one event instance as a row in today's schedule, showing its title, start and end times,
 * a color marker, an optional note and an attendee area. Construction inflates the bound layout
 * into this frame and fixes the width of both time labels. setInstance fills every part from an
 * instance and the given day, and stores that instance for the attend button's click handler.
 * Clicks are reported through the nested listener interface.
 */
package works.jubilee.timetree.ui.today

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.databinding.DataBindingUtil
import app.ui.dimen.Dimens
import works.jubilee.timetree.LayoutIds
import app.resources4.StringResources
import works.jubilee.timetree.databinding.ViewTodayScheduleItemEventBinding
import works.jubilee.timetree.db.OvenEvent
import works.jubilee.timetree.db.OvenInstance
import works.jubilee.timetree.model.CalendarModels
import works.jubilee.timetree.util.DateFormatUtils
import works.jubilee.timetree.util.DateTimeFormatter

class TodayScheduleEventView(context: Context, listener: OnAttendeeButtonClickListener? = null) : FrameLayout(context) {

    /**
     * Set from the constructor argument in init and may be replaced later. The attend button's
     * handler reads this property when the click happens, so a replacement takes effect without
     * rebinding.
     */
    var listener: OnAttendeeButtonClickListener? = null
    private val binding: ViewTodayScheduleItemEventBinding = DataBindingUtil.inflate(
        LayoutInflater.from(context),
        LayoutIds.view_today_schedule_item_event, this, true)

    /**
     * Last instance passed to setInstance. It is null until then, and an attend click while it is
     * null does nothing.
     */
    private var instance: OvenInstance? = null

    init {
        this.listener = listener

        // Both time labels get the same fixed width, chosen once from the system 12/24-hour
        // setting, so the start and end columns line up across rows. A later change of the setting
        // does not reach an existing view.
        val timeLabelWidth: Int = if (DateFormatUtils.isSystem12Hour(context)) {
            resources.getDimensionPixelOffset(Dimens.today_event_time_label_width_12h)
        } else {
            resources.getDimensionPixelOffset(Dimens.today_event_time_label_width_24h)
        }

        // The params are read, changed and assigned back, because assigning them is what makes the
        // view request a new layout.
        val startAtLayoutParams = binding.startAt.layoutParams
        startAtLayoutParams.width = timeLabelWidth
        binding.startAt.layoutParams = startAtLayoutParams

        val endAtLayoutParams = binding.endAt.layoutParams
        endAtLayoutParams.width = timeLabelWidth
        binding.endAt.layoutParams = endAtLayoutParams

        layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

    }

    /**
     * Local and birthday events get no attendee area. Otherwise the view shows either the current
     * local user as attendee or the attend button. The button is wired to report the stored
     * instance.
     */
    private fun bindAttendee(event: OvenEvent) {
        if (event.isLocalEvent || event.isBirthday) {
            binding.attendeeContainer.visibility = View.GONE
        } else {
            binding.attendeeContainer.visibility = View.VISIBLE
            if (event.isAttended) {
                binding.attendButton.visibility = View.GONE
                binding.attendee.visibility = View.VISIBLE
                binding.attendee.setUser(
                        CalendarModels.calendarUsers()
                                .loadDefaultDummy(event.calendarId, CalendarModels.localUsers().user.id))
            } else {
                binding.attendButton.visibility = View.VISIBLE
                binding.attendee.visibility = View.GONE

                binding.attendButton.setOnClickListener {
                    val instance = this.instance ?: return@setOnClickListener
                    listener?.onAttendeeButtonClicked(instance)
                }
            }
        }
    }

    fun setInstance(day: Long, instance: OvenInstance) {
        this.instance = instance
        val event = instance.ovenEvent
        binding.title.text = event.displayTitle

        val startTime = DateFormatUtils.adjustTimeOnDay(instance.displayStartAt, day)
        val endTime = DateFormatUtils.adjustTimeOnDay(instance.displayEndAt, day)

        // Times are shown only for zero-length instances or when the adjusted start and end differ
        if (event.allDay || instance.startAt != instance.endAt && startTime == endTime) {
            binding.startAt.setText(StringResources.all_day)
            binding.endAt.visibility = View.GONE
        } else {
            binding.endAt.visibility = View.VISIBLE
            // Lunar events format their times through DateTimeFormatter, and all others through
            // DateFormatUtils.
            if (instance.ovenEvent.lunar) {
                binding.startAt.text = DateTimeFormatter.getInstance().getTime(context, startTime)
                binding.endAt.text = DateTimeFormatter.getInstance().getTime(context, endTime)
            } else {
                binding.startAt.text = DateFormatUtils.formatTime(context, startTime)
                binding.endAt.text = DateFormatUtils.formatTime(context, endTime)
            }
        }

        // SRC_ATOP tints only the marker background's drawn pixels with the event color, so the
        // drawable keeps its shape.
        binding.marker.background.colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(event.displayColor, BlendModeCompat.SRC_ATOP)

        val note = event.note
        if (note.isNullOrEmpty()) {
            binding.note.visibility = View.GONE
        } else {
            binding.note.visibility = View.VISIBLE
            binding.note.text = event.note
        }

        // Runs after instance is stored, so a click on the attend button reports this instance.
        bindAttendee(event)
    }

    interface OnAttendeeButtonClickListener {
        fun onAttendeeButtonClicked(instance: OvenInstance)
    }

}
