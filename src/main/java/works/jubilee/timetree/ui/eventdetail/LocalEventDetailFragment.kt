/*
 * Shows the details of a local calendar event, filling the title, time zone, location, note,
 * reminders, recurrence and calendar name from the event held by the base class. Views are bound
 * in onViewCreated, and updateViews binds them again and then refreshes the app bar's minimum
 * height. The app bar behavior is configured lazily once per view and cached in a field. That
 * cache is cleared in onDestroyView, so a recreated view configures it again against its new
 * binding. The calendar name arrives from a coroutine in the view lifecycle scope, after the other
 * fields are set.
 */
package works.jubilee.timetree.ui.eventdetail

import android.os.Bundle
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.wada811.viewbindingktx.viewBinding
import com.google.android.material.appbar.AppBarLayout
import kotlinx.coroutines.launch
import works.jubilee.timetree.LayoutIds
import app.resources4.StringResources
import works.jubilee.timetree.repository.oventimezone.OvenTimeZoneRepository
import works.jubilee.timetree.data.repository.importablecalendar.LocalImportableCalendarDataSource
import works.jubilee.timetree.db.OvenInstance
import works.jubilee.timetree.db.availableTimeZone
import works.jubilee.timetree.db.getDisplayColor
import works.jubilee.timetree.db.getDisplayTitle
import works.jubilee.timetree.db.getLunarRepeatType
import works.jubilee.timetree.db.remindersList
import works.jubilee.timetree.repository.setting.SettingRepository
import works.jubilee.timetree.util.RecurrenceUtils
import works.jubilee.timetree.util.ReminderFormatter
import works.jubilee.timetree.util.TimeTreeDateUtils
import works.jubilee.timetree.databinding.LocalEventDetailBinding
import javax.inject.Inject

class LocalEventDetailFragment :
    LocalDetailEventBase<LocalEventDetailBinding>(LayoutIds.fragment_local_event_detail) {

    companion object {
        @JvmStatic
        fun newInstance(calendarId: Long, instance: OvenInstance?): LocalEventDetailFragment {
            // initArguments is inherited from the base class; the instance may be null, and the
            // third argument is always passed as true.
            return LocalEventDetailFragment().also {
                it.initArguments(calendarId, instance, true)
            }
        }
    }

    override val binding by viewBinding(LocalEventDetailBinding::bind)

    @Inject
    lateinit var importableCalendarLocalDataSource: LocalImportableCalendarDataSource

    @Inject
    lateinit var ovenTimeZoneRepository: OvenTimeZoneRepository

    @Inject
    lateinit var settingRepository: SettingRepository

    /**
     * Per-view cache behind appBarBehavior; it must be reset when the view goes away so it never
     * points at a destroyed binding.
     */
    private var appBarBehaviorForView: EventDetailAppBarBehavior? = null

    /**
     * Built on first use for each view, so it must only be read once the view binding exists. The
     * cast fails unless the app bar's layout params carry an EventDetailAppBarBehavior.
     */
    private val appBarBehavior: EventDetailAppBarBehavior
        get() = appBarBehaviorForView ?: run {
        val layoutParams = binding.appbar.layoutParams as CoordinatorLayout.LayoutParams
        val behavior = requireNotNull(layoutParams.behavior) as EventDetailAppBarBehavior
        behavior.initView(binding.coordinatorLayout, binding.appbar)
        behavior.isScrollable = true
        // The callback refuses every drag that starts on the app bar itself.
        behavior.setDragCallback(NoDragBehaviorCallback())
        behavior
    }.also { appBarBehaviorForView = it }

    private fun initViews() {
        // The attendees section is always hidden on this screen, and the location row opens the
        // event location when tapped.
        binding.eventDetailsContainer.eventAttendeesContainer.visibility = View.GONE

        binding.eventLocation.setOnClickListener { showEventLocation() }
    }

    private fun bindEventDetails() {
        val color = event.getDisplayColor()

        binding.minimumEventTitle.text = event.getDisplayTitle()
        binding.minimumEventTitle.setTextColor(color)

        // Time Zone
        binding.eventTimezone.icon.setTextColor(color)
        val timeZoneEnabled = settingRepository.getAppearanceTimeZoneEnable()
        // The time zone row appears only when the appearance setting is on and the event is not
        // all-day; otherwise it is gone.
        if (timeZoneEnabled && !event.allDay) {
            binding.eventTimezone.container.isVisible = true
            val timeZone = ovenTimeZoneRepository.get(event.startTimezone)

            // A null lookup leaves the row visible with the initializing text, while a zone equal
            // to the device's current zone hides the row.
            if (timeZone != null) {
                val currentTimeZoneID = dateTimeZoneProvider.get().id
                if (currentTimeZoneID != timeZone.id) {
                    // The label reads as name then offset in parentheses, both taken at
                    // event.startAt, and the second line shows the event time formatted in that
                    // zone.
                    binding.eventTimezone.name.text = String.format(
                        "%s (%s)",
                        timeZone.getName(event.startAt),
                        timeZone.getOffset(event.startAt)
                    )
                    binding.eventTimezone.eventAtTz.text = TimeTreeDateUtils.formatDateTime(
                        requireContext(),
                        event,
                        timeZone.dateTimeZone
                    )
                } else {
                    binding.eventTimezone.container.isGone = true
                }
            } else {
                binding.eventTimezone.name.setText(StringResources.time_zone_initializing)
            }
        } else {
            binding.eventTimezone.container.isGone = true
        }
        // Location
        if (event.location.isNullOrEmpty()) {
            binding.eventLocationContainer.isGone = true
        } else {
            binding.eventLocationContainer.isVisible = true
            binding.eventLocation.text = event.location
            binding.iconEventLocation.setTextColor(color)
        }

        // Note
        binding.eventNote.text = event.note

        // Reminder
        binding.iconEventReminder.setTextColor(color)
        // An empty second list is passed, so only the event's own reminders are formatted, with
        // allDay forwarded to the formatter.
        binding.eventReminder.text =
            ReminderFormatter.createRemindersString(requireContext(), event.remindersList, emptyList(), event.allDay)

        // RRule
        val rrule = event.rRule
        // A recurrence rule takes priority over a lunar repeat, and its text is based on the
        // displayed instance's start rather than the event's.
        if (rrule != null) {
            binding.eventRruleContainer.isVisible = true
            binding.eventRrule.text = RecurrenceUtils.formatDisplayShortText(
                requireContext(),
                instance.startAt,
                event.availableTimeZone,
                rrule
            )
            binding.iconEventRrule.setTextColor(color)
        } else if (event.getLunarRepeatType() != 0) {
            binding.eventRruleContainer.isVisible = true
            binding.eventRrule.text =
                RecurrenceUtils.formatLunarDisplayText(
                    requireContext(),
                    event.getLunarRepeatType() == 1
                )
            binding.iconEventRrule.setTextColor(color)
        } else {
            binding.eventRruleContainer.isGone = true
        }

        // Calendar
        binding.iconEventCalendar.setTextColor(color)
        // Runs in the view lifecycle scope, so it is cancelled with the view and touches the
        // binding only while it exists; each bind starts a new load.
        viewLifecycleOwner.lifecycleScope.launch {
            val calendar = importableCalendarLocalDataSource.loadAsync(event.localCalendarId)
            val calendarDisplayName = calendar?.calendarDisplayName
            // A missing calendar or an empty display name hides the calendar row.
            if (calendarDisplayName.isNullOrEmpty()) {
                binding.eventCalendarContainer.visibility = View.GONE
            } else {
                binding.eventCalendar.text = calendarDisplayName
                binding.eventCalendarContainer.visibility = View.VISIBLE
            }
        }
    }

    private class NoDragBehaviorCallback : AppBarLayout.Behavior.DragCallback() {
        override fun canDrag(appBarLayout: AppBarLayout): Boolean {
            return false
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        bindEventDetails()
    }

    override fun onDestroyView() {
        // Cleared before super so that the next view builds and configures its behavior afresh.
        appBarBehaviorForView = null
        super.onDestroyView()
    }

    override fun updateViews() {
        // Every section is rebound first, then the min height is updated; this also builds and
        // caches the behavior if this view has not used it yet.
        super.updateViews()
        bindEventDetails()
        appBarBehavior.updateMinHeight()
    }
}
