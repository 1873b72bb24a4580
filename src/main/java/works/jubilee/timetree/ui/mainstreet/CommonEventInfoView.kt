/*
 * Renders one event row: a color marker, title, reminder and recurrence icons, a date line, and up
 * to three attendee avatars with a "+N" overflow count. setInstance is the entry point and must
 * run before any binding, since the event and instance fields are assigned only there. It calls
 * bindEvent, which then binds date, deleted styling and attendees in that order. Avatars come
 * either from fixed sample users while a tutorial is showing or from an asynchronous user lookup
 * held in disposable. Every rebind and every release disposes that lookup, so a result started for
 * an earlier event cannot write into the reused view.
 */
package works.jubilee.timetree.ui.mainstreet

import android.content.Context
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import io.reactivex.disposables.Disposable
import app.res.ThemeColorResources as AttrIds
import works.jubilee.timetree.ColorIds
import app.res.DimenResources as DimenIds
import works.jubilee.timetree.LayoutIds
import works.jubilee.timetree.application.AppManager
import works.jubilee.timetree.constant.UserConstants
import designsystem.obtainThemeColor
import works.jubilee.timetree.databinding.ViewCommonMainstreetEventBinding
import works.jubilee.timetree.db.CalendarUser
import works.jubilee.timetree.db.OvenEvent
import works.jubilee.timetree.db.OvenInstance
import works.jubilee.timetree.model.CalendarModels
import works.jubilee.timetree.util.DisposableUtils
import works.jubilee.timetree.util.RxSchedulers
import works.jubilee.timetree.util.DateTimeUtils
import works.jubilee.timetree.util.format
import works.jubilee.timetree.util.formatDateTime

class CommonEventInfoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {
    private val binding: ViewCommonMainstreetEventBinding

    private lateinit var event: OvenEvent
    private lateinit var instance: OvenInstance
    private var disposable: Disposable? = null

    /**
     * Theme gray used for a deleted event's text and marker. enableTextColor restores normal text
     * when the view is reused for a live event.
     */
    private val disableTextColor = context.obtainThemeColor(AttrIds.neutralColor)
    private val enableTextColor = ContextCompat.getColor(context, ColorIds.text_primary)

    init {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), LayoutIds.view_common_mainstreet_event, this, true)
    }

    private fun bindAttendees() {
        // All avatars and the count start hidden because showAttendees only ever makes views
        // visible, so avatars from a previous event would otherwise remain.
        binding.feedEventAttendee1.visibility = View.GONE
        binding.feedEventAttendee2.visibility = View.GONE
        binding.feedEventAttendee3.visibility = View.GONE
        binding.feedEventAttendeeCount.visibility = View.GONE

        // Dropping the previous lookup keeps its late result from overwriting this event's
        // avatars.
        DisposableUtils.safeDispose(disposable)
        disposable = null

        if (AppManager.canShowMainStreetTutorial || AppManager.memoTutorialStatus.isShowTutorial) {
            // Tutorial events show fixed sample attendees
            val users = when (event.id) {
                "businesstripeventid" -> {
                    listOf(UserConstants.userDaddy)
                }
                "travelprepeventid" -> {
                    listOf(UserConstants.userDaddy, UserConstants.userMam)
                }
                else -> {
                    emptyList<CalendarUser>()
                }
            }
            showAttendees(users, users.size)
        } else {
            val attendees = event.attendeesList
            if (attendees.isEmpty()) {
                showAttendees(emptyList(), 0)
            } else {
                // Only the first MAX_VISIBLE_USER_IMAGE ids are fetched, but the full attendee
                // count is passed on so the overflow badge counts everyone.
                disposable = CalendarModels.calendarUsers()
                        .loadByCalendarIdAndUserIds(event.calendarId, attendees.take(MAX_VISIBLE_USER_IMAGE))
                        .compose(RxSchedulers.applySingleSchedulers())
                        .subscribe({ users ->
                            showAttendees(users, attendees.size)
                        }, {
                            // No avatars are shown when the lookup fails.
                        })
            }
        }
    }

    private fun showAttendees(users: List<CalendarUser>, attendeeCount: Int) {
        var index = 0
        // Slots fill from attendee3 toward attendee1. With two users, attendee3 shows the first
        // user, attendee2 shows the second, and attendee1 stays hidden.
        for (image in arrayOf(binding.feedEventAttendee3, binding.feedEventAttendee2, binding.feedEventAttendee1)) {
            if (index < users.size) {
                image.visibility = View.VISIBLE
                image.setUser(users[index])
            }
            index++
        }
        // For example, 5 attendees show three avatars and "+2", while exactly 3 attendees show no
        // badge.
        if (attendeeCount > MAX_VISIBLE_USER_IMAGE) {
            binding.feedEventAttendeeCount.visibility = View.VISIBLE
            binding.feedEventAttendeeCount.text = format("+%d", attendeeCount - MAX_VISIBLE_USER_IMAGE)
        }
    }

    private fun bindDate() {
        // Kept events have no date line.
        if (event.isKeep) {
            binding.feedEventDate.visibility = View.GONE
        } else {
            binding.feedEventDate.visibility = View.VISIBLE
            // Lunar events format their display start, display end and all-day flag through
            // DateTimeUtils. Other events pass the whole instance to formatDateTime.
            if (instance.ovenEvent.lunar) {
                binding.feedEventDate.text = DateTimeUtils.getInstance().getDateTime(context, instance.displayStartAt, instance.displayEndAt, instance.allDay);
            } else {
                binding.feedEventDate.text = formatDateTime(context, instance)
            }
        }
    }

    private fun applyDeletedStyle() {
        // Both branches set every property, so a reused view switching between deleted and live
        // events never keeps the previous look. The strike-through bit is OR-ed in or masked out
        // without touching other paint flags.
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

    private fun bindEvent() {
        if (event.isDeleted) {
            // SRC_ATOP tints only the marker background's drawn pixels, keeping its shape.
            binding.feedEventMarker.background.colorFilter = PorterDuffColorFilter(disableTextColor, PorterDuff.Mode.SRC_ATOP)
        } else {
            binding.feedEventMarker.background.colorFilter = PorterDuffColorFilter(event.displayColor, PorterDuff.Mode.SRC_ATOP)
        }

        binding.feedEventTitle.layoutParams = binding.feedEventTitle.layoutParams
        binding.feedEventTitle.text = event.displayTitle
        binding.feedEventReminderIcon.visibility =
            if (event.hasReminders()) View.VISIBLE else View.GONE
        binding.feedEventRecurrenceIcon.visibility =
            if (event.hasRecurrences()) View.VISIBLE else View.GONE

        // The title gets an end margin only when at least one icon follows it. Otherwise it runs
        // flush to the end.
        val layoutParams = binding.feedEventTitle.layoutParams as LinearLayout.LayoutParams
        if (binding.feedEventReminderIcon.visibility == View.VISIBLE || binding.feedEventRecurrenceIcon.visibility == View.VISIBLE) {
            layoutParams.marginEnd = resources.getDimensionPixelSize(DimenIds.space_4dp)
        } else {
            layoutParams.marginEnd = 0
        }
        binding.feedEventTitle.layoutParams = layoutParams

        bindDate()
        applyDeletedStyle()
        bindAttendees()
    }

    /**
     * For the owner to call once the row is no longer shown, cancelling any pending attendee
     * lookup.
     */
    fun release() {
        DisposableUtils.safeDispose(disposable)
        disposable = null
    }

    fun setInstance(instance: OvenInstance) {
        this.instance = instance
        // The event is taken from the instance, so both fields always describe the same
        // occurrence.
        this.event = instance.ovenEvent
        bindEvent()
    }

    companion object {
        private const val MAX_VISIBLE_USER_IMAGE = 3
        private const val NOT_ACTIVE_ALPHA = 0.3f
        private const val ACTIVE_ALPHA = 1.0f
    }
}
