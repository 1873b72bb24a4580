/*
 * Fills an event detail header item from the view model's event: repeat rule, reminders, calendar,
 * label, location, day count, URL, note, check list, time zone, likes, and the OGP, map and file
 * attachment sections. onBind runs bindEventDetails first, then bindLikeCount, then the attachment
 * sections. Each section sets its own container to VISIBLE or GONE on the bind, based on the
 * current event. Clicks go to view-model handlers such as onLocationClick, onUrlClick and
 * downloadEventAttachmentFile. onUnbind releases the file attachment adapter that onBind created.
 */
package works.jubilee.timetree.ui.eventdetail

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.res.ColorResources
import app.resources4.StringResources
import works.jubilee.timetree.constant.LabelColor
import works.jubilee.timetree.core.core.isNotNullAndNotEmpty
import works.jubilee.timetree.core.ui.util.imageTintColor
import works.jubilee.timetree.util.ToastUtils
import works.jubilee.timetree.core.ui.view.setDebouncedClickListener
import works.jubilee.timetree.databinding.EventActivityListHeaderItemBinding
import works.jubilee.timetree.db.getAttachmentFiles
import works.jubilee.timetree.db.availableTimeZone
import works.jubilee.timetree.db.getDisplayColor
import works.jubilee.timetree.db.getDisplayName
import works.jubilee.timetree.db.getDisplayUrl
import works.jubilee.timetree.db.getEventDayCount
import works.jubilee.timetree.db.getLunarRepeatType
import works.jubilee.timetree.db.remindersList
import works.jubilee.timetree.db.isLocalEvent
import works.jubilee.timetree.db.isShowDayCountInDetail
import works.jubilee.timetree.features.fileattachment.FileAttachment
import works.jubilee.timetree.ui.eventedit.EventFileAttachmentAdapter
import works.jubilee.timetree.ui.eventedit.ListDividerDecoration
import works.jubilee.timetree.util.DateTimeUtils
import works.jubilee.timetree.util.ReminderFormatter
import works.jubilee.timetree.util.RecurrenceUtils
import works.jubilee.timetree.util.IntentHelper.launchChromeCustomTabs
import java.time.LocalDateTime
import javax.inject.Provider
import kotlin.math.abs
import org.joda.time.DateTimeZone
import org.joda.time.Days
import org.joda.time.LocalDate

/**
 * dateTimeZoneProvider gives the zone used for non-all-day day counts and for the time zone
 * comparison. showEventCalendar decides whether the calendar row is shown and whether its name is
 * looked up.
 */
class EventDetailView(
    context: Context,
    viewModel: OvenDetailEventFragmentViewModel,
    binding: EventActivityListHeaderItemBinding,
    private val dateTimeZoneProvider: Provider<DateTimeZone>,
    private val showEventCalendar: Boolean,
) : EventItemViewHolder<EventActivityListHeaderItemBinding>(context, viewModel, binding) {

    /**
     * Sorts expirable attachments by attachedAt, earliest first; compareValues uses the natural
     * order of the attachedAt values.
     */
    private class AttachedAtComparator : Comparator<FileAttachment.ExpirableAttachment> {
        override fun compare(o1: FileAttachment.ExpirableAttachment, o2: FileAttachment.ExpirableAttachment): Int {
            return compareValues(
                o1.attachedAt,
                o2.attachedAt,
            )
        }
    }

    /**
     * Kept in a field so onUnbind can drop it; a new adapter replaces it on each bind that has
     * viewable files.
     */
    private var eventFileAttachmentAdapter: EventFileAttachmentAdapter? = null

    override fun onBind(position: Int) {
        bindEventDetails(context, viewModel)
        bindLikeCount(context, viewModel)

        val event = viewModel.event
        // The preview appears only when the ogp string is non-blank; a click opens event.url in a
        // custom tab and does nothing when url is null.
        if (!event.ogp.isNullOrBlank()) {
            binding.eventOgpAttachment.setOgp(event.getOgpObject())
            binding.eventOgpAttachment.setOnClickListener {
                event.url?.let {
                    launchChromeCustomTabs(context, it)
                }
            }
            binding.eventOgpAttachmentContainer.visibility = VISIBLE
        } else {
            // Clearing the OGP stops a preview set on an earlier bind from staying in the view.
            binding.eventOgpAttachment.setOgp(null)
            binding.eventOgpAttachmentContainer.visibility = GONE
        }

        if (event.showMapAttachment()) {
            binding.eventMapAttachment.setLocation(event.location, event.locationLat, event.locationLon)
            binding.eventMapAttachment.setOnClickListener { viewModel.onLocationClick() }
            binding.eventMapAttachmentContainer.visibility = VISIBLE
        } else {
            binding.eventMapAttachmentContainer.visibility = GONE
        }

        // Hidden first so that the section shows only when hasViewableFiles is true for this
        // event.
        binding.eventFileAttachmentContainer.visibility = GONE
        if (event.getAttachmentFiles().hasViewableFiles()) {
            binding.eventFileAttachmentContainer.visibility = VISIBLE
            // The count in the title includes only NamedAttachment entries.
            binding.eventFileAttachmentTitle.text = context.getString(
                StringResources.event_file_attachment_attached_files,
                event.getAttachmentFiles().count { it is FileAttachment.NamedAttachment }
                    .toString(),
            )
            binding.eventFileAttachmentIcon.imageTintColor(viewModel.baseColor)
            // The detail callback passes the clicked file and its expiry to the view model, which
            // handles the download with this context.
            eventFileAttachmentAdapter = EventFileAttachmentAdapter(
                binding.root.context,
                viewModel.materialThemer,
                object : EventFileAttachmentAdapter.Callback.DetailCallback {
                    override fun onClick(file: FileAttachment.ExpirableAttachment, expireAt: LocalDateTime?) {
                        viewModel.downloadEventAttachmentFile(context, file, expireAt)
                    }
                },
            )
            binding.eventFileAttachmentList.adapter = eventFileAttachmentAdapter
            // The guard keeps repeated binds from adding another divider decoration each time.
            if (binding.eventFileAttachmentList.itemDecorationCount == 0) {
                binding.eventFileAttachmentList.addItemDecoration(ListDividerDecoration(context))
            }
            // Only ExpirableAttachment entries are listed, sorted by attachedAt, and each carries
            // the expireAt of the whole attachment collection; for example, attachedAt values
            // 10:00 and 09:00 are listed as 09:00, then 10:00.
            eventFileAttachmentAdapter?.submitList(
                viewModel.event.getAttachmentFiles()
                    .filterIsInstance<FileAttachment.ExpirableAttachment>()
                    .sortedWith(AttachedAtComparator())
                    .map {
                        EventFileAttachmentAdapter.Item.FileInDetailItem(
                            it,
                            viewModel.event.getAttachmentFiles().expireAt,
                        )
                    },
            )
        }
    }

    /**
     * Detaching the adapter from the RecyclerView and nulling the field means the list no longer
     * holds the adapter once the item is unbound.
     */
    override fun onUnbind() {
        super.onUnbind()
        eventFileAttachmentAdapter = null
        binding.eventFileAttachmentList.adapter = null
    }

    private fun bindLikeCount(context: Context, viewModel: OvenDetailEventFragmentViewModel) {
        val baseColor = viewModel.baseColor

        binding.iconEventLike.setTextColor(baseColor)

        val event = viewModel.event
        val likedCount = event.likeCount

        // likedCount includes the user's own like when isLiked is true. For example, liked with 3
        // likes shows the user plus "2" members, liked with 1 shows the user-only text, not liked
        // with 2 shows "2" members, and 0 hides the row.
        if (viewModel.isLiked() && likedCount > 1) {
            binding.eventLikeContainer.setVisibility(VISIBLE)
            binding.eventLike.text = context.getString(
                StringResources.event_detail_liked_by_user_and_members_format,
                (likedCount - 1).toString(),
            )
        } else if (viewModel.isLiked()) {
            binding.eventLikeContainer.setVisibility(VISIBLE)
            binding.eventLike.setText(StringResources.event_detail_liked_by_user)
        } else if (likedCount > 0) {
            binding.eventLikeContainer.setVisibility(VISIBLE)
            binding.eventLike.text = context.getString(
                StringResources.event_detail_liked_by_members_format,
                likedCount.toString(),
            )
        } else {
            binding.eventLikeContainer.setVisibility(GONE)
        }
    }

    /**
     * A container is shown only when its TextView holds non-empty text; null or empty text hides
     * it.
     */
    private fun toggleContainerVisibility(tv: TextView, container: View) {
        if (tv.text != null && !TextUtils.isEmpty(tv.text.toString())) {
            container.visibility = VISIBLE
        } else {
            container.visibility = GONE
        }
    }

    /**
     * bind event
     */
    @Suppress("LongMethod")
    private fun bindEventDetails(context: Context, viewModel: OvenDetailEventFragmentViewModel) {
        val baseColor = viewModel.baseColor
        val event = viewModel.event

        binding.publicEventContainer.setVisibility(if (event.isSchedulePublicEvent) VISIBLE else GONE)
        val textPrimaryColor = ContextCompat.getColor(context, ColorResources.text_primary)
        binding.iconEventRrule.setTextColor(baseColor)
        binding.iconEventReminder.setTextColor(baseColor)
        binding.iconEventCalendar.setTextColor(baseColor)
        binding.iconEventLabel.setTextColor(baseColor)
        // For repeat event
        val rrule = event.rRule
        val instance = viewModel.instance

        // Local events, or when the event calendar is shown, display the calendar name.
        val isCalendarNullOrSecret = event.isLocalEvent() || showEventCalendar
        // Reminders
        val eventDayCount = event.getEventDayCount()
        // Count reminders come from the event's day-count settings; without them, the formatter
        // gets an empty list.
        val countReminders = eventDayCount?.countReminders ?: emptyList()
        binding.eventReminder.text = ReminderFormatter.createRemindersString(
            context,
            event.remindersList,
            countReminders,
            event.allDay,
        )

        // show repeat
        if (rrule != null) {
            // An rrule takes priority over a lunar repeat. The short text is built from this
            // instance's startAt in the event's available time zone, and only this branch enables
            // the repeat icon.
            binding.eventRruleContainer.setVisibility(VISIBLE)
            binding.eventRrule.text =
                RecurrenceUtils.formatDisplayShortText(context, instance.startAt, event.availableTimeZone, rrule)
            binding.iconEventRrule.isEnabled = true
        } else if (event.getLunarRepeatType() != 0) {
            // Any non-zero lunar repeat type shows the row, and the formatter's flag is true only
            // for type 1.
            binding.eventRruleContainer.setVisibility(VISIBLE)
            binding.eventRrule.text = RecurrenceUtils.formatLunarDisplayText(context, event.getLunarRepeatType() == 1)
        } else {
            binding.eventRruleContainer.setVisibility(GONE)
        }

        // show reminder
        binding.eventReminderContainer.setVisibility(if (!event.isKeep) VISIBLE else GONE)

        // show calendar
        if (showEventCalendar) {
            binding.eventCalendarContainer.setVisibility(VISIBLE)
        } else {
            binding.eventCalendarContainer.setVisibility(GONE)
        }
        if (isCalendarNullOrSecret) {
            // Local events take their name from the importable calendar account and enable the
            // icon; other events use the calendar's display name. If the lookup returns null, the
            // text is left as it was.
            if (event.isLocalEvent()) {
                val ovenCalendarAccount = viewModel.loadImportableCalendar(event.localCalendarId)
                if (ovenCalendarAccount != null) {
                    binding.eventCalendar.text = ovenCalendarAccount.calendarDisplayName
                    binding.iconEventCalendar.isEnabled = true
                }
            } else {
                val ovenCalendar = viewModel.loadOvenCalendar(event.calendarId)
                if (ovenCalendar != null) {
                    binding.eventCalendar.text = ovenCalendar.getDisplayName(context)
                }
            }
        }

        // show label
        if (event.calendarId != -10L && !event.isBirthday) {
            val ovenLabel = viewModel.localLabelColor
            if (ovenLabel != null && ovenLabel.name.isNotNullAndNotEmpty()) {
                binding.eventLabel.text = ovenLabel.name
            } else {
                binding.eventLabel.setText(LabelColor.getHintResourceId(ovenLabel))
            }
            binding.eventLabelContainer.visibility = VISIBLE
        } else {
            binding.eventLabelContainer.visibility = GONE
        }

        binding.eventLocation.text = event.location
        binding.eventLocation.setTextColor(textPrimaryColor)
        // The location text is clickable only when a location is set.
        binding.eventLocation.isEnabled = !TextUtils.isEmpty(event.location)
        binding.iconEventLocation.setTextColor(baseColor)
        toggleContainerVisibility(binding.eventLocation, binding.eventLocationContainer)

        // Show day count detail.
        if (event.isShowDayCountInDetail() == true && event.getEventDayCount() != null) {
            binding.eventDayCountContainer.setVisibility(VISIBLE)
            binding.eventDayCountContainer.setOnClickListener { viewModel.onDayCountClick() }
            binding.iconEventDayCount.setTextColor(baseColor)
            val dayCountText = binding.eventDayCount
            // Counting starts from the parent event loaded by parentId, so a repeat instance
            // counts from the series' first start; if no parent loads, the event itself is used.
            val originalEvent = viewModel.ovenEventModel.load(event.parentId) ?: event
            // All-day starts are turned into a date in UTC, and other events in the provider's
            // zone; today is taken in the same zone so the two dates match.
            val timeZone = if (event.allDay) DateTimeZone.UTC else dateTimeZoneProvider.get()
            val startAt = LocalDate(originalEvent.startAt, timeZone)
            val today = LocalDate(timeZone)
            // The difference is absolute; for example, a start three days before or after today
            // both give "3", and the branch below picks the wording.
            val days = abs(Days.daysBetween(startAt, today).days).toString()
            // Checked first, so a child instance whose start date is after today gets the repeat
            // count-up text instead of a countdown. A start date equal to today shows the event
            // title.
            val text: String = if (event.isChild && startAt > today) {
                context.getString(StringResources.day_count_detail_count_up_for_repeat, days)
            } else if (startAt < today) {
                context.getString(StringResources.day_count_detail_count_up, days)
            } else if (startAt > today) {
                context.getString(StringResources.day_count_detail_count_down, days)
            } else {
                context.getString(StringResources.day_count_detail_today, event.title)
            }
            dayCountText.text = text
        } else {
            binding.eventDayCountContainer.setVisibility(GONE)
        }

        binding.eventUrl.text = event.getDisplayUrl()
        binding.eventUrl.setTextColor(textPrimaryColor)
        binding.eventUrl.isEnabled = !TextUtils.isEmpty(event.getDisplayUrl())
        binding.iconEventUrl.setTextColor(baseColor)
        toggleContainerVisibility(binding.eventUrl, binding.eventUrlContainer)

        // The URL icon and text are enabled only when the display URL is non-empty.
        if (TextUtils.isEmpty(event.getDisplayUrl())) {
            binding.iconEventUrl.isEnabled = false
            binding.eventUrl.isEnabled = false
        } else {
            binding.iconEventUrl.isEnabled = true
            binding.eventUrl.isEnabled = true
        }

        binding.eventNote.text = event.note
        // LinkMovementMethod makes links in the note clickable, and they take the event's display
        // color.
        binding.eventNote.setMovementMethod(LinkMovementMethod.getInstance())
        binding.eventNote.setLinkTextColor(event.getDisplayColor())
        toggleContainerVisibility(binding.eventNote, binding.eventNoteContainer)

        // The row is shown when checkList is non-empty. Its title shows checked over total items;
        // for example, 2 of 5 checked passes "2" and "5".
        if (event.checkList.isNullOrEmpty()) {
            binding.eventCheckListContainer.setVisibility(GONE)
        } else {
            binding.eventCheckListContainer.setVisibility(VISIBLE)
            binding.iconEventCheckList.setTextColor(baseColor)
            binding.eventCheckListTitle.setTextColor(textPrimaryColor)

            val checkItems = viewModel.event.checkListItems
            binding.eventCheckListTitle.text = context.getString(
                StringResources.event_check_list_text,
                checkItems.filter { it.checked }.size.toString(),
                checkItems.size.toString(),
            )
            binding.eventCheckList.setCheckListItems(checkItems)
        }

        // Time zone
        binding.eventTimezone.icon.setTextColor(baseColor)
        binding.eventTimezone.name.setTextColor(textPrimaryColor)
        // Shown only when isShowTimeZone is true. If the event's zone matches the provider's zone,
        // the row is hidden. A different zone shows "name (GMToffset)" with the event time in that
        // zone. While the zone is still null, the row stays visible with the initializing text.
        if (viewModel.isShowTimeZone) {
            binding.eventTimezone.container.setVisibility(VISIBLE)
            val timeZone = viewModel.ovenTimeZone
            if (timeZone != null) {
                if (dateTimeZoneProvider.get().id != timeZone.id) {
                    binding.eventTimezone.name.text = String.format(
                        "%s (GMT%s)",
                        timeZone.getName(viewModel.event.startAt),
                        timeZone.getOffset(viewModel.event.startAt),
                    )
                    binding.eventTimezone.eventAtTz.text =
                        DateTimeUtils.formatDateTime(context, event, timeZone.dateTimeZone)
                } else {
                    // Same time zone, so hide container.
                    binding.eventTimezone.container.visibility = GONE
                }
            } else {
                // Not loaded yet.
                binding.eventTimezone.name.setText(StringResources.time_zone_initializing)
            }
        } else {
            binding.eventTimezone.container.visibility = GONE
        }

        // set event listener
        binding.eventLike.setOnClickListener { viewModel.onLikedCountClick() }
        binding.eventLocation.setOnClickListener { viewModel.onLocationClick() }
        binding.eventLocationContainer.setOnClickListener { viewModel.onLocationClick() }
        binding.eventMapAttachment.setOnClickListener { viewModel.onLocationClick() }
        binding.eventDayCountContainer.setOnClickListener { viewModel.onDayCountClick() }
        binding.eventUrl.setOnClickListener { viewModel.onUrlClick() }
        // A long press copies event.url, not the display URL, to the clipboard and shows a toast.
        // An empty url copies nothing, and returning true still consumes the long press.
        binding.eventUrl.setOnLongClickListener {
            val url = event.url!!
            if (url.isNotEmpty()) {
                val clipboard =
                    binding.root.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val clip = ClipData.newPlainText("url", url)
                clipboard.setPrimaryClip(clip)
                ToastUtils.show(
                    binding.root.context,
                    StringResources.invite_url_copy_button_copied,
                )
            }
            true
        }
        binding.eventUrlContainer.setOnClickListener { viewModel.onUrlClick() }
        // Taps on the check list are debounced for 1000 ms before onCheckListClick runs.
        binding.eventCheckListContainer.setDebouncedClickListener(1000L) {
            viewModel.onCheckListClick()
        }
    }
}
