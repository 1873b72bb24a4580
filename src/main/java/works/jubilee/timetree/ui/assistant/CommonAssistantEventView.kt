/*
 * A card view that shows one calendar event instance in an assistant list. It shows a colour
 * marker, the title, the date, reminder and recurrence icons, up to three attendee avatars with a
 * "+N" counter, and at most one attachment: a public event feed, a map or a link preview. A
 * suggested location can replace that attachment. Callers bind through setInstance or
 * setLocationSuggest. Both store the instance and its event, then call refreshViews, which runs
 * the date, attendee, attachment and deleted-state updaters in that order. Attendee rows are
 * loaded with blockingGet on the calling thread, and map clicks are posted to the default
 * EventBus.
 */
package works.jubilee.timetree.ui.assistant

import android.content.Context
import android.graphics.Paint
import android.graphics.PorterDuff
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import de.greenrobot.event.EventBus
import works.jubilee.timetree.R
import works.jubilee.timetree.constant.EventBusMessages
import works.jubilee.timetree.databinding.CommonAssistantEventBinding
import works.jubilee.timetree.db.CalendarEvent
import works.jubilee.timetree.db.OvenEvent
import works.jubilee.timetree.db.OvenInstance
import works.jubilee.timetree.model.IUser
import works.jubilee.timetree.model.Models
import works.jubilee.timetree.ui.publiceventdetail.PublicEventFeedView
import works.jubilee.timetree.util.CalendarDateUtils
import works.jubilee.timetree.util.DateFormatter
import works.jubilee.timetree.util.Strings
import works.jubilee.timetree.util.TrackingAction
import works.jubilee.timetree.util.TrackingEvent
import works.jubilee.timetree.util.TrackingPage

class CommonAssistantEventView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle : Int = 0) : FrameLayout(context, attrs, defStyle) {

    companion object {
        /**
         * Matches the three avatar views, feedEventAttendee1 to feedEventAttendee3.
         */
        private val MAX_VISIBLE_USER_IMAGE = 3
        private val ACTIVE_ALPHA = 1.0f
        /**
         * Alpha for the avatars of a deleted event, so they look dimmed.
         */
        private val NOT_ACTIVE_ALPHA = 0.3f
    }

    /**
     * Set only by setInstance or setLocationSuggest. Reading it earlier, including from the map
     * click listener, throws UninitializedPropertyAccessException.
     */
    private lateinit var event: OvenEvent
    private var instance: OvenInstance? = null
    private val binding: CommonAssistantEventBinding
    /**
     * When true, updateAttachments stops after the note, so no public event, map or link preview
     * is shown.
     */
    private var isStock: Boolean = false
    private var isOneVisibleUserImage: Boolean = false
    private val disableTextColor: Int
    private val enableTextColor: Int
    /**
     * Applied to the note only when an attachment is shown below it. Otherwise the padding is
     * reset to 0.
     */
    private var noteBottomPadding: Int = 0
    private var isLocationSuggest: Boolean = false
    private var suggestLocation: String? = null

    /**
     * Threshold for the "+N" counter: 3 normally, or 1 in single-avatar mode.
     */
    private var maxUserVisibleImageCount: Int = 0

    init {
        // attachToRoot is true, so the inflated layout becomes this FrameLayout's child.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.common_assistant_event, this, true)
        disableTextColor = ContextCompat.getColor(context, R.color.gray_xlight)
        enableTextColor = ContextCompat.getColor(context, R.color.solid_dark)
        noteBottomPadding = context.resources.getDimensionPixelSize(R.dimen.text_card_attachment_note_bottom_padding)
        maxUserVisibleImageCount = MAX_VISIBLE_USER_IMAGE
        // The event is read at click time, so it reflects the latest binding.
        binding.mapAttachment.setOnClickListener {
            EventBus.getDefault().post(EventBusMessages.MapAttachmentClickEvent(event, TrackingEvent(TrackingPage.CALENDAR_ASSISTANT_ITEM,
                TrackingAction.MAP).setReferer(TrackingPage.CALENDAR_ASSISTANT_ITEM)))
        }

        // A shared stateless listener that only logs a tracking event.
        binding.ogpAttachment.setOnClickListener(OgpClickListener)
    }

    /**
     * Fills the avatar slots and the overflow counter. Each view is hidden first because the card
     * may be rebound to a different instance.
     */
    private fun updateAttendees() {
        var attendees: List<IUser>
        var attendeeCount: Int

        binding.feedEventAttendee1.visibility = View.GONE
        binding.feedEventAttendee2.visibility = View.GONE
        binding.feedEventAttendee3.visibility = View.GONE
        binding.feedEventAttendeeCount.visibility = View.GONE

        // For shared events, the accepted users are loaded and the count is the full list size.
        // For other events, the count comes from the id list, and only the first three ids are
        // loaded. For example, 5 ids load ids 0 to 2, and the count stays 5.
        if (event.isSharedEvent) {
            attendees = Models.calendarUsers().loadAcceptedByEventId(event.id).blockingGet()
            attendeeCount = attendees.size
        } else {
            val attendeeIds = event.attendeesList
            attendeeCount = attendeeIds.size
            if (attendeeIds.isEmpty()) {
                attendees = arrayListOf()
            } else {
                val subAttendeeIds = attendeeIds.subList(0, Math.min(attendeeIds.size, MAX_VISIBLE_USER_IMAGE))
                attendees = Models.calendarUsers().loadByCalendarIdAndUserIds(event.calendarId, subAttendeeIds).blockingGet()
            }
        }

        // Single-avatar mode ignores the loaded attendees. It shows the current local user's
        // calendar profile in feedEventAttendee1.
        if(isOneVisibleUserImage) {
            binding.feedEventAttendee1.visibility = View.VISIBLE
            val currentUser = Models.calendarUsers().loadUser(event.calendarId, Models.localUsers().user.id).blockingGet()
            binding.feedEventAttendee1.setUser(currentUser)
        } else {
            // Slots fill in reverse: the first attendee goes to feedEventAttendee3, the second to
            // 2 and the third to 1. Any index above 2 is skipped, which matters for shared events
            // whose list can be longer.
            attendees.forEachIndexed { i, iUser ->
                when(i) {
                    0 -> {
                        binding.feedEventAttendee3.visibility = View.VISIBLE
                        binding.feedEventAttendee3.setUser(iUser)
                    }
                    1 -> {
                        binding.feedEventAttendee2.visibility = View.VISIBLE
                        binding.feedEventAttendee2.setUser(iUser)
                    }
                    2 -> {
                        binding.feedEventAttendee1.visibility = View.VISIBLE
                        binding.feedEventAttendee1.setUser(iUser)
                    }
                }
            }
        }

        // Examples: 5 attendees with the limit of 3 show "+2". In single-avatar mode, 4 attendees
        // show "+3".
        if(attendeeCount > maxUserVisibleImageCount) {
            binding.feedEventAttendeeCount.visibility = View.VISIBLE
            binding.feedEventAttendeeCount.text = Strings.format("+%d", attendeeCount - maxUserVisibleImageCount)
        }
    }

    /**
     * Kept events show no date. Lunar events are formatted from the display start, end and all-day
     * values, and all others through CalendarDateUtils. The instance must already be set.
     */
    private fun updateDate() {
        if (event.isKeep) {
            binding.feedEventDate.visibility = View.GONE
        } else {
            binding.feedEventDate.visibility = View.VISIBLE
            if(instance!!.ovenEvent.getLunar()) {
                binding.feedEventDate.text = DateFormatter.getInstance().getDateTime(context, instance!!.getDisplayStartAt(), instance!!.getDisplayEndAt(), instance!!.getAllDay());
            } else {
                binding.feedEventDate.text = CalendarDateUtils.formatDateTime(context, instance!!)
            }
        }
    }

    /**
     * Strike-through is added by OR-ing the paint flag and cleared by AND-ing with its inverse.
     * This lets a recycled card lose the strike when it is rebound to a live event.
     */
    private fun updateDeletedState() {
        if (event.isDeleted) {
            binding.feedEventTitle.setTextColor(disableTextColor)
            binding.feedEventTitle.paintFlags = binding.feedEventTitle.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            binding.feedEventDate.setTextColor(disableTextColor)
            binding.feedEventDate.paintFlags = binding.feedEventDate.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            binding.feedEventReminderIcon.paintFlags = binding.feedEventReminderIcon.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            binding.feedEventRecurrenceIcon.paintFlags = binding.feedEventRecurrenceIcon.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            binding.feedEventAttendee3.alpha = NOT_ACTIVE_ALPHA
            binding.feedEventAttendee2.alpha = NOT_ACTIVE_ALPHA
            binding.feedEventAttendee1.alpha = NOT_ACTIVE_ALPHA
        } else {
            binding.feedEventTitle.setTextColor(enableTextColor)
            binding.feedEventTitle.paintFlags = binding.feedEventTitle.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
            binding.feedEventDate.setTextColor(enableTextColor)
            binding.feedEventDate.paintFlags = binding.feedEventDate.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
            binding.feedEventReminderIcon.paintFlags = binding.feedEventReminderIcon.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
            binding.feedEventRecurrenceIcon.paintFlags = binding.feedEventRecurrenceIcon.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
            binding.feedEventAttendee3.alpha = ACTIVE_ALPHA
            binding.feedEventAttendee2.alpha = ACTIVE_ALPHA
            binding.feedEventAttendee1.alpha = ACTIVE_ALPHA
        }
    }

    /**
     * Resets the title, separator, note, padding and all three attachment containers before
     * choosing what to show.
     */
    private fun updateAttachments() {
        binding.feedEventTitle.visibility = View.VISIBLE
        binding.feedSeparator.visibility = View.GONE
        binding.feedPublicEvent.visibility = View.GONE
        binding.mapAttachmentContainer.visibility = View.GONE
        binding.feedEventNote.visibility = View.GONE
        binding.ogpAttachmentContainer.visibility = View.GONE
        setNotePaddingBottom(0)

        // A location suggestion skips isStock and the event's own attachments. It shows the note,
        // even when empty, plus a map of the suggested location, then returns.
        if (isLocationSuggest) {
            // 場所候補の場合
            binding.feedSeparator.visibility = View.VISIBLE
            binding.feedEventNote.visibility = View.VISIBLE
            binding.feedEventNote.text = event.note
            setNotePaddingBottom(noteBottomPadding)
            binding.mapAttachmentContainer.visibility = View.VISIBLE
            binding.mapAttachment.setLocation(suggestLocation)
            return
        }

        // Public events do not show their note here.
        if (!TextUtils.isEmpty(event.note) && !event.isPublicEvent) {
            binding.feedSeparator.visibility = View.VISIBLE
            binding.feedEventNote.visibility = View.VISIBLE
            binding.feedEventNote.text = event.note
        }

        if (isStock) {
            return
        }
        // At most one attachment is shown, in priority order: public event, then map, then link
        // preview.
        if (event.isPublicEvent) {
            setNotePaddingBottom(noteBottomPadding)
            binding.feedSeparator.visibility = View.VISIBLE
            binding.feedPublicEvent.initialize()
            binding.feedPublicEvent.setOnActionListener(object : PublicEventFeedView.OnActionListener {
                // After the public event loads, the title and separator are shown or hidden by
                // comparing the loaded title. The feed view becomes visible only at this point.
                override fun onLoaded(publicEvent: CalendarEvent) {
                    binding.feedEventTitle.visibility = if(shouldShowTitle(publicEvent.title)) View.VISIBLE else View.GONE
                    binding.feedSeparator.visibility = if(shouldShowTitle(publicEvent.title)) View.VISIBLE else View.GONE

                    binding.feedPublicEvent.visibility = View.VISIBLE
                }

                override fun onImageLoaded() {

                }
            })
            // Hands the public event id to the feed view, which reports back through the listener
            // set above.
            PublicEventFeedView.setId(binding.feedPublicEvent, event.publicEventId)

        } else if (event.showMapAttachment()) {
            setNotePaddingBottom(noteBottomPadding)
            binding.feedSeparator.visibility = View.VISIBLE
            binding.mapAttachmentContainer.visibility = View.VISIBLE
            binding.mapAttachment.setLocation(event.location)
        } else {
            val ogpObject = event.ogpObject
            if (ogpObject != null) {
                setNotePaddingBottom(noteBottomPadding)
                binding.feedSeparator.visibility = View.VISIBLE
                binding.ogpAttachmentContainer.visibility = View.VISIBLE
                binding.ogpAttachment.setOgp(ogpObject)
            }
        }
    }

    /**
     * Builds the whole card. A deleted event's marker is tinted with the disabled grey; otherwise
     * it uses the event colour. Both use SRC_ATOP on the marker background.
     */
    private fun refreshViews() {
        if (event.isDeleted) {
            binding.feedEventMarker.background.setColorFilter(disableTextColor, PorterDuff.Mode.SRC_ATOP)
        } else {
            binding.feedEventMarker.background.setColorFilter(event.displayColor, PorterDuff.Mode.SRC_ATOP)
        }
        binding.feedEventTitle.layoutParams = binding.feedEventTitle.layoutParams
        binding.feedEventTitle.text = event.displayTitle
        // Kept events get neither icon. Birthdays also never get the recurrence icon, even when
        // they have an RRule.
        binding.feedEventReminderIcon.visibility = if (!event.isKeep && event.remindersList.size > 0) View.VISIBLE else View.GONE
        binding.feedEventRecurrenceIcon.visibility = if (!event.isKeep && !event.isBirthday && event.getRRule() != null) View.VISIBLE else View.GONE
        val layoutParams = binding.feedEventTitle.layoutParams as LinearLayout.LayoutParams
        // Reserves a right margin for the title only when at least one icon is visible, so the
        // text does not run under the icons.
        if (binding.feedEventReminderIcon.visibility == View.VISIBLE ||
            binding.feedEventRecurrenceIcon.visibility == View.VISIBLE) {
            layoutParams.rightMargin = resources.getDimensionPixelSize(R.dimen.table_day_event_title_icon_padding_right)
        } else {
            layoutParams.rightMargin = 0
        }
        binding.feedEventTitle.layoutParams = layoutParams

        // updateAttendees runs before updateAttachments because shouldShowTitle, used in the
        // public event callback, reads feedEventAttendee3's visibility.
        updateDate()
        updateAttendees()
        updateAttachments()
        updateDeletedState()
    }

    private fun setNotePaddingBottom(paddingBottom: Int) {
        binding.feedEventNote.setPadding(binding.feedEventNote.paddingLeft, binding.feedEventNote.paddingTop, binding.feedEventNote.paddingRight, paddingBottom)
    }

    /**
     * Clears location-suggest mode, and sets the counter limit to match the avatar mode before
     * refreshing.
     */
    fun setInstance(instance: OvenInstance, isStock: Boolean, isOneVisibleUserImage: Boolean = false) {
        this.instance = instance
        this.event = instance!!.ovenEvent
        this.isStock = isStock
        this.isOneVisibleUserImage = isOneVisibleUserImage
        this.isLocationSuggest = false
        maxUserVisibleImageCount = if (isOneVisibleUserImage) 1 else MAX_VISIBLE_USER_IMAGE
        refreshViews()
    }

    /**
     * Leaves isOneVisibleUserImage and maxUserVisibleImageCount as the previous setInstance call
     * left them. A never-bound view keeps the defaults of false and 3.
     */
    fun setLocationSuggest(instance: OvenInstance, location: String) {
        this.instance = instance
        this.event = instance!!.ovenEvent
        this.isStock = false
        this.isLocationSuggest = true
        this.suggestLocation = location
        refreshViews()
    }

    /**
     * The title is hidden only when all four checks fail. That means a kept public event whose
     * loaded title equals its own title, with no avatar in feedEventAttendee3 and not deleted.
     * Single-avatar mode never fills feedEventAttendee3.
     */
    private fun shouldShowTitle(title: String) : Boolean {
        if (!event.isKeepPublicEvent)
            return true
        if (title != event.title)
            return true
        if (binding.feedEventAttendee3.visibility == View.VISIBLE)
            return true
        if (event.isDeleted)
            return true
        return false
    }

    /**
     * A single object shared by every card. It holds no state, so it cannot tell which event was
     * clicked.
     */
    private object OgpClickListener : View.OnClickListener {
        override fun onClick(view: View?) {
            TrackingEvent(TrackingPage.CALENDAR_ASSISTANT_ITEM, TrackingAction.OGP)
                .setReferer(TrackingPage.CALENDAR_ASSISTANT_ITEM)
                .log()
        }
    }
}
