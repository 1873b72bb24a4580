/*
 * Connects an EventEditViewModel to the event edit fragment's generated binding without using data
 * binding variables. The view model and a reusable bind runnable are kept in a map stored as the
 * root view's tag. Assigning the view model posts that runnable. When it runs, it finds the view
 * tree's lifecycle owner and subscribes each view to a view model flow through collectLatestWhen
 * with Lifecycle.State.STARTED. Editable fields and check boxes write user input back into the
 * same mutable flows they display, and they skip re-applying a value the view already shows.
 */
package works.jubilee.timetree.databinding

import android.content.res.ColorStateList
import androidx.core.view.children
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner
import com.google.android.material.chip.Chip
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import org.joda.time.DateTimeZone
import works.jubilee.timetree.core.coroutines.collectLatestWhen
import works.jubilee.timetree.core.coroutines.stateFlow
import works.jubilee.timetree.core.ui.view.onTextChange
import works.jubilee.timetree.core.ui.display.setTint
import works.jubilee.timetree.core.ui.display.tintColor
import works.jubilee.timetree.ui.eventedit.EventEditViewModel

/**
 * The getter uses a safe cast, so a missing entry or a value of another type reads as null. The
 * setter schedules a bind on every assignment, including null; bindVariables then returns early.
 */
var FragmentBaseEventEditBinding.viewModel: EventEditViewModel?
    get() = getVariablesMap(this)["viewModel"] as? EventEditViewModel
    set(value) {
        getVariablesMap(this)["viewModel"] = value
        executeBinding()
    }

/**
 * Removing the pending runnable before posting it again makes several calls made before the queue
 * runs collapse into one bindVariables call. This works only because getBindRunnable returns the
 * same instance each time, and removeCallbacks matches by identity.
 */
fun FragmentBaseEventEditBinding.executeBinding() {
    val runnable = getBindRunnable(this)
    root.removeCallbacks(runnable)
    root.post(runnable)
}

/**
 * The runnable is cached under "bindRunnable" in the same tag map as "viewModel", so it lives as
 * long as that tag does.
 */
private fun getBindRunnable(binding: FragmentBaseEventEditBinding): Runnable {
    val variables = getVariablesMap(binding)

    return variables.getOrPut("bindRunnable") {
        Runnable { bindVariables(binding) }
    } as Runnable
}

// Binding variables are kept in a map stored as the root view's tag.
private fun getVariablesMap(binding: FragmentBaseEventEditBinding): MutableMap<String, Any?> =
    binding.root.tag as? MutableMap<String, Any?> ?: mutableMapOf<String, Any?>().also { binding.root.tag = it }

/**
 * Fixes the lifecycle state to STARTED so every subscription in bindVariables uses the same
 * threshold.
 */
private fun <T> SharedFlow<T>.collectLatestWhenStarted(
    lifecycleOwner: LifecycleOwner,
    action: suspend (T) -> Unit
) {
    collectLatestWhen(lifecycleOwner, Lifecycle.State.STARTED, action)
}

/**
 * Returns without binding if no view model is set or no lifecycle owner is attached to the view
 * tree yet. Only a later executeBinding call would try again.
 */
private fun bindVariables(binding: FragmentBaseEventEditBinding) {
    val viewModel = binding.viewModel ?: return
    val lifecycleOwner = binding.root.findViewTreeLifecycleOwner() ?: return

    // The included actions layout gets the view model directly, not through this tag map.
    binding.actions.setViewModel(viewModel)

    with(viewModel) {
        // One accent color is applied to the toolbar, every row icon, the check boxes and the
        // optional action chips. Only children that are Chip get tinted. A chip added after an
        // emission stays untinted until the next color arrives.
        accentColorFlow.collectLatestWhenStarted(lifecycleOwner) { color ->
            binding.toolbar.setTint(color)
            binding.iconEventAllDay.setTextColor(color)
            binding.eventAllDayCheck.setBaseColor(color)
            binding.eventLunarCheck.setBaseColor(color)
            binding.eventKeepCheck.setBaseColor(color)
            binding.eventDayCountCheck.setBaseColor(color)
            binding.iconEventStartAt.setTextColor(color)
            binding.iconEventEndAt.setTextColor(color)
            binding.iconEventLunar.setTextColor(color)
            binding.iconEventKeep.setTextColor(color)
            binding.iconEventCalendar.setTextColor(color)
            binding.iconEventLabel.setTextColor(color)
            binding.iconEventAttendee.setTextColor(color)
            binding.iconEventReminder.setTextColor(color)
            binding.iconEventRrule.setTextColor(color)
            binding.iconEventDayCount.setTextColor(color)
            binding.iconEventLocation.setTextColor(color)
            binding.iconEventUrl.setTextColor(color)
            binding.iconEventNote.setTextColor(color)
            binding.iconEventCheckList.setTextColor(color)
            binding.eventFileAttachmentIcon.tintColor(color)
            binding.iconEventAddOption.setTextColor(color)
            binding.eventTimezone.icon.setTextColor(color)
            binding.actions.optionalActionsGroup.children.forEach { view ->
                (view as? Chip)?.chipIconTint = ColorStateList.valueOf(color)
            }
        }
        eventTitleHintFlow.collectLatestWhenStarted(lifecycleOwner) { title ->
            binding.eventTitleLayout.placeholderText = title
        }
        // The current title is written before the text listener is attached, so this initial fill
        // does not flow back into setEventTitleFlow.
        binding.eventTitle.setText(setEventTitleFlow.value)
        // onTextChange is called with lifecycleOwner as its receiver.
        with(lifecycleOwner) {
            binding.eventTitle.onTextChange { title ->
                setEventTitleFlow.value = title.toString()
            }
        }
        // The comparison breaks the loop between typing and the flow. A keystroke writes the flow,
        // and the flow then emits the same text, so setText is skipped. That keeps the cursor in
        // place and stops the listener from firing again.
        setEventTitleFlow.collectLatestWhenStarted(lifecycleOwner) { title ->
            if (title != binding.eventTitle.text.toString()) {
                binding.eventTitle.setText(title)
            }
        }
        isHistoryVisibleFlow.collectLatestWhenStarted(lifecycleOwner) { visible ->
            binding.historyList.isVisible = visible
            binding.historyContainer.isVisible = visible
        }
        stateListBackGroundColorFlow.collectLatestWhenStarted(lifecycleOwner) { drawable ->
            binding.noHistory.background = drawable
        }
        isNoHistoryVisibleFlow.collectLatestWhenStarted(lifecycleOwner) { visible ->
            binding.noHistory.isVisible = visible
        }
        noHistoryMarkerDrawableFlow.collectLatestWhenStarted(lifecycleOwner) { drawable ->
            binding.noHistoryMarker.background = drawable
        }
        // A single flag shows or hides the all-day, date/time and reminder rows together.
        isScheduleFlow.collectLatestWhenStarted(lifecycleOwner) { visible ->
            binding.eventAllDayContainer.isVisible = visible
            binding.eventAtContainer.isVisible = visible
            binding.eventReminderContainer.isVisible = visible
        }
        setEventIsAllDayFlow.collectLatestWhenStarted(lifecycleOwner) { allDay ->
            binding.iconEventAllDay.isEnabled = allDay
            binding.eventAllDayText.isSelected = allDay
            binding.eventAllDayCheck.isChecked = allDay
        }
        // A CompoundButton calls this listener whenever its checked state actually changes,
        // including when the collector above sets isChecked. So a new all-day value arriving from
        // the flow also triggers setReminderListByAllDay. The reminder call runs after the flow
        // has been updated.
        binding.eventAllDayCheck.setOnCheckedChangeListener { _, checked ->
            viewModel.setEventIsAllDayFlow.value = checked
            viewModel.setReminderListByAllDay()
        }
        isTimeZoneVisibleFlow.collectLatestWhenStarted(lifecycleOwner) { show ->
            binding.eventTimezone.root.isVisible = show
        }
        eventTimeZoneTextFlow.collectLatestWhenStarted(lifecycleOwner) { name ->
            binding.eventTimezone.name.text = name
        }
        isTimeZoneDefaultTimeVisibleFlow.collectLatestWhenStarted(lifecycleOwner) { show ->
            binding.eventTimezone.eventAtTz.isVisible = show
        }
        eventTimeZoneDefaultTimeFlow.collectLatestWhenStarted(lifecycleOwner) { eventAt ->
            binding.eventTimezone.eventAtTz.text = eventAt
        }
        // The array order fixes the casts below. Index 0 must hold a Long, 1 and 2 a Boolean, and
        // 3 a DateTimeZone. Reordering the array, or a null in eventStartAtFlow, makes a cast
        // throw.
        val startAtFlows = arrayOf<StateFlow<Any?>>(
            eventStartAtFlow,
            setEventIsAllDayFlow,
            setEventIsLunarStyleFlow,
            eventDateTimeZoneFlow
        )
        // stateFlow receives both a reader of the current values and a combine of the four flows.
        // For example, changing only the time zone re-emits Quadruple(sameStart, sameAllDay,
        // sameLunar, newZone), so the start view always redraws from one consistent set of values.
        stateFlow(
            {
                val values = startAtFlows.map { it.value }.toTypedArray()
                Quadruple(values[0] as Long, values[1] as Boolean, values[2] as Boolean, values[3] as DateTimeZone)
            },
            combine(*startAtFlows) { values ->
                Quadruple(values[0] as Long, values[1] as Boolean, values[2] as Boolean, values[3] as DateTimeZone)
            }
        )
            .collectLatestWhenStarted(lifecycleOwner) { eventAt ->
                binding.eventStartAt.setEventAt(eventAt.first, eventAt.second, eventAt.third, eventAt.fourth)
            }
        // Mirrors the start-time block for eventEndAtFlow, sharing the all-day, lunar and time
        // zone flows. Both date views therefore change together when one of those shared flags
        // changes.
        val endAtFlows = arrayOf<StateFlow<Any?>>(
            eventEndAtFlow,
            setEventIsAllDayFlow,
            setEventIsLunarStyleFlow,
            eventDateTimeZoneFlow
        )
        stateFlow(
            {
                val values = endAtFlows.map { it.value }.toTypedArray()
                Quadruple(values[0] as Long, values[1] as Boolean, values[2] as Boolean, values[3] as DateTimeZone)
            },
            combine(*endAtFlows) { values ->
                Quadruple(values[0] as Long, values[1] as Boolean, values[2] as Boolean, values[3] as DateTimeZone)
            }
        )
            .collectLatestWhenStarted(lifecycleOwner) { eventAt ->
                binding.eventEndAt.setEventAt(eventAt.first, eventAt.second, eventAt.third, eventAt.fourth)
            }
        isLunarVisibleFlow.collectLatestWhenStarted(lifecycleOwner) { visible ->
            binding.eventLunarContainer.isVisible = visible
        }
        // The lunar text is both enabled and selected with the flag, while the all-day and keep
        // texts change only their selected state.
        setEventIsLunarStyleFlow.collectLatestWhenStarted(lifecycleOwner) { lunar ->
            binding.iconEventLunar.isEnabled = lunar
            binding.eventLunarText.isEnabled = lunar
            binding.eventLunarText.isSelected = lunar
            binding.eventLunarCheck.isChecked = lunar
        }
        // Because of CompoundButton semantics, this also fires when the collector above changes
        // isChecked. Writing back a value equal to the flow's current one produces no new
        // StateFlow emission.
        binding.eventLunarCheck.setOnCheckedChangeListener { _, checked ->
            viewModel.setEventIsLunarStyleFlow.value = checked
        }
        // The keep and label rows are shown only for this kind of event and are toggled together.
        isTimeTreeEventFlow.collectLatestWhenStarted(lifecycleOwner) { isTimetreeEvent ->
            binding.eventKeepContainer.isVisible = isTimetreeEvent
            binding.eventLabelContainer.isVisible = isTimetreeEvent
        }
        setEventIsKeepFlow.collectLatestWhenStarted(lifecycleOwner) { keep ->
            binding.iconEventKeep.isEnabled = keep
            binding.eventKeepText.isSelected = keep
            binding.eventKeepCheck.isChecked = keep
        }
        binding.eventKeepCheck.setOnCheckedChangeListener { _, checked ->
            viewModel.setEventIsKeepFlow.value = checked
        }
        setIsCalendarSelectableFlow.collectLatestWhenStarted(lifecycleOwner) { show ->
            binding.eventCalendarContainer.isVisible = show
        }
        eventCalendarTextFlow.collectLatestWhenStarted(lifecycleOwner) { text ->
            binding.eventCalendarText.text = text
        }
        // A null label name is shown as an empty string.
        eventLabelTextFlow.collectLatestWhenStarted(lifecycleOwner) { labelName ->
            binding.eventLabelText.text = labelName ?: ""
        }
        isAttendeeVisibleFlow.collectLatestWhenStarted(lifecycleOwner) { visible ->
            binding.eventAttendeeContainer.isVisible = visible
        }
        reminderTextFlow.collectLatestWhenStarted(lifecycleOwner) { reminderText ->
            binding.eventReminderText.text = reminderText
        }
        eventHasRemindersFlow.collectLatestWhenStarted(lifecycleOwner) { has ->
            binding.eventReminderClear.isVisible = has
        }
        rruleTextFlow.collectLatestWhenStarted(lifecycleOwner) { recurrence ->
            binding.eventRruleText.text = recurrence
        }
        isRruleVisibleFlow.collectLatestWhenStarted(lifecycleOwner) { visible ->
            binding.eventRruleContainer.isVisible = visible
        }
        hasRecurrenceFlow.collectLatestWhenStarted(lifecycleOwner) { has ->
            binding.eventRruleClear.isVisible = has
        }
        isDayCountVisibleFlow.collectLatestWhenStarted(lifecycleOwner) { visible ->
            binding.eventDayCountContainer.isVisible = visible
        }
        eventDayCountTextFlow.collectLatestWhenStarted(lifecycleOwner) { dayCountText ->
            binding.eventDayCountText.setText(dayCountText)
        }
        eventHasDayCountFlow.collectLatestWhenStarted(lifecycleOwner) { hasDayCount ->
            binding.eventDayCountCheck.isChecked = hasDayCount
        }
        // Clears the day count kind; when checked, the previous kind is set again.
        var lastDayCountKind = viewModel.setEventDayCountKindFlow.value
        // Trace: the flow holds kind K. Unchecking sets lastDayCountKind to K and the flow to
        // null. Checking again finds the flow null, falls back to K, sets null, then sets K again.
        // When the box changes through the collector above, this listener also runs.
        binding.eventDayCountCheck.setOnCheckedChangeListener { _, checked ->
            val kind = viewModel.setEventDayCountKindFlow.value ?: lastDayCountKind
            lastDayCountKind = kind
            viewModel.setEventDayCountKindFlow.value = null
            if (checked) viewModel.setEventDayCountKindFlow.value = kind
        }
        // The clear button follows the location row's visibility, not whether a location is set.
        isLocationVisibleFlow.collectLatestWhenStarted(lifecycleOwner) { visible ->
            binding.eventLocationContainer.isVisible = visible
            binding.eventLocationClear.isVisible = visible
        }
        // When coordinates are null, both latitude and longitude passed to the map attachment are
        // null.
        setEventLocationFlow.collectLatestWhenStarted(lifecycleOwner) { locationWithCoordinates ->
            binding.eventLocationText.text = locationWithCoordinates.location
            binding.eventMapAttachment.setLocation(
                locationWithCoordinates.location,
                locationWithCoordinates.coordinates?.latitude,
                locationWithCoordinates.coordinates?.longitude
            )
        }
        isShowMapAttachmentFlow.collectLatestWhenStarted(lifecycleOwner) { showMapAttachment ->
            binding.eventMapAttachmentContainer.isVisible = showMapAttachment
        }
        isUrlVisibleFlow.collectLatestWhenStarted(lifecycleOwner) { visible ->
            binding.eventUrlContainer.isVisible = visible
        }
        // Same pattern as the title: fill the field first, then attach the listener, then only
        // echo flow values that differ from the field.
        binding.eventUrlEditText.setText(setEventUrlFlow.value)
        with(lifecycleOwner) {
            binding.eventUrlEditText.onTextChange { url ->
                setEventUrlFlow.value = url.toString()
            }
        }
        setEventUrlFlow.collectLatestWhenStarted(lifecycleOwner) { url ->
            if (url != binding.eventUrlEditText.text.toString()) {
                binding.eventUrlEditText.setText(url)
            }
        }
        eventHasUrlFlow.collectLatestWhenStarted(lifecycleOwner) { show ->
            binding.eventUrlClear.isVisible = show
        }
        isOgpVisibleFlow.collectLatestWhenStarted(lifecycleOwner) { visible ->
            binding.eventOgpAttachmentContainer.isVisible = visible
        }
        eventOgpFlow.collectLatestWhenStarted(lifecycleOwner) { ogp ->
            binding.eventOgpAttachment.setOgp(ogp)
        }
        isNoteVisibleFlow.collectLatestWhenStarted(lifecycleOwner) { visible ->
            binding.eventNoteContainer.isVisible = visible
        }
        // When a note exists, the clear button and note text are shown and the arrow is hidden.
        // With no note, only the arrow shows.
        eventHasNoteFlow.collectLatestWhenStarted(lifecycleOwner) { isVisible ->
            binding.eventNoteClear.isVisible = isVisible
            binding.eventNoteArrow.isGone = isVisible
            binding.eventNoteText.isVisible = isVisible
        }
        setEventNoteFlow.collectLatestWhenStarted(lifecycleOwner) { text ->
            binding.eventNoteText.text = text
        }
        isCheckListVisibleFlow.collectLatestWhenStarted(lifecycleOwner) { visible ->
            binding.eventCheckListContainer.isVisible = visible
        }
        eventCheckListTextFlow.collectLatestWhenStarted(lifecycleOwner) { text ->
            binding.eventCheckListText.text = text
        }
        // The clear button and the inline check list appear only when the event has check list
        // items.
        eventHasCheckListFlow.collectLatestWhenStarted(lifecycleOwner) { hasCheckList ->
            binding.eventCheckListClear.isVisible = hasCheckList
            binding.eventCheckList.isVisible = hasCheckList
        }
        setEventCheckListItemsFlow.collectLatestWhenStarted(lifecycleOwner) { checkListItems ->
            binding.eventCheckList.setCheckListItems(checkListItems)
        }
        isFileAttachmentVisibleFlow.collectLatestWhenStarted(lifecycleOwner) { visible ->
            binding.eventFileAttachmentContainer.isVisible = visible
        }
        // Hides the whole optional section container, independent of each row's own visibility
        // flag.
        isAddOptionVisibleFlow.collectLatestWhenStarted(lifecycleOwner) { visible ->
            binding.optionalContainer.isVisible = visible
        }
    }
}
