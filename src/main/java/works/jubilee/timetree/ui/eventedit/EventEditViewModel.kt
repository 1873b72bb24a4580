// combineInternal is internal to kotlinx.coroutines, so its visibility check is suppressed here.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")
@file:OptIn(FlowPreview::class, ExperimentalCoroutinesApi::class)

package works.jubilee.timetree.ui.eventedit

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.analytics.AnalyticsEvent
import app.analytics.EventLogger
import app.analytics.logEventCreateOk
import app.analytics.logEventEditOk
import app.calendar.domain.CalendarId
import app.calendaruser.asEventAttendee
import app.milestone.CountReminder
import app.milestone.DayCountKind
import app.milestone.EventDayCount
import app.resources4.StringResources
import com.google.ical.values.Frequency
import io.reactivex.schedulers.Schedulers
import java.text.ParseException
import javax.inject.Provider
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.internal.combineInternal
import kotlinx.coroutines.flow.map as mapFlow
import kotlinx.coroutines.flow.transform
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.asFlow
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.withContext
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.LocalDate
import org.joda.time.LocalTime
import org.json.JSONException
import timber.log.Timber
import timezone.TimeZoneEntry
import timezone.TimeZoneRepository
import works.jubilee.timetree.attendee.getAllAttendees
import works.jubilee.timetree.attendee.setAttendees
import works.jubilee.timetree.components.recurrencespicker.DisplayTextFormatter
import works.jubilee.timetree.core.coroutines.combineStates
import works.jubilee.timetree.core.coroutines.map
import works.jubilee.timetree.core.coroutines.stateFlow
import works.jubilee.timetree.core.core.isNotNullAndNotEmpty
import works.jubilee.timetree.data.repository.locationprediction.LocationPredictionDomainModel
import works.jubilee.timetree.data.repository.locationprediction.LocationPredictionRepository
import works.jubilee.timetree.data.state.UserFlagsState
import works.jubilee.timetree.data.usersetting.UserSettingRepository
import works.jubilee.timetree.db.CalendarUser
import works.jubilee.timetree.db.EventHistory
import works.jubilee.timetree.db.Label
import works.jubilee.timetree.db.Ogp
import works.jubilee.timetree.db.OvenCheckListItem
import works.jubilee.timetree.db.OvenEvent
import works.jubilee.timetree.db.availableTimeZone
import works.jubilee.timetree.db.displayColor
import works.jubilee.timetree.db.displayUrl
import works.jubilee.timetree.db.getAttachmentFiles
import works.jubilee.timetree.db.getEventDayCount
import works.jubilee.timetree.db.getLunarRepeatType
import works.jubilee.timetree.db.isLocalEvent
import works.jubilee.timetree.db.remindersList
import works.jubilee.timetree.db.setAttachmentFiles
import works.jubilee.timetree.db.setDisplayUrl
import works.jubilee.timetree.db.setEventDayCount
import works.jubilee.timetree.domain.EventAttendeeCalendarUsers
import works.jubilee.timetree.features.fileattachment.FileAttachment
import works.jubilee.timetree.features.fileattachment.FileAttachmentType
import works.jubilee.timetree.model.EventActivityRepository
import works.jubilee.timetree.model.EventAttendee
import works.jubilee.timetree.model.EventHistoryRepository
import works.jubilee.timetree.model.ImportableCalendarModel
import works.jubilee.timetree.model.LocalCalendarModel
import works.jubilee.timetree.model.OvenCalendarRepository
import works.jubilee.timetree.repository.event.EventRepository2
import works.jubilee.timetree.repository.label.LabelRepository
import works.jubilee.timetree.repository.localuser.LocalUserRepositoryImpl
import works.jubilee.timetree.repository.ogp.OgpRepositoryImpl
import works.jubilee.timetree.repository.setting.SettingRepository
import works.jubilee.timetree.type.LatLngCoordinates
import works.jubilee.timetree.type.LocationWithCoordinates
import works.jubilee.timetree.util.ColorHelper
import works.jubilee.timetree.util.RecurrenceUtils
import works.jubilee.timetree.util.ReminderFormatter
import works.jubilee.timetree.util.TimeTreeDateUtils

/**
 * State of the shared create and edit screen. Each form field is a flow the bindings read; a
 * change made through a flow or a change method is written to [event] at once, so the fragment's
 * saveEvent finds the form in the event.
 */
class EventEditViewModel internal constructor(
    val context: Context,
    private val owner: LifecycleOwner,
    ovenEvent: OvenEvent,
    private val isEventEditMode: Boolean,
    private val isTimeTreeEvent: Boolean,
    private val settingRepository: UserSettingRepository,
    val dateTimeZoneProvider: Provider<DateTimeZone>,
    private val locationPredictionRepository: LocationPredictionRepository,
    private val timeZoneRepository: TimeZoneRepository,
    private val localCalendarRepository: LocalCalendarModel,
    private val eventHistoryRepository: EventHistoryRepository,
    private val eventActivityRepository: EventActivityRepository,
    private val calendarRepository: OvenCalendarRepository,
    private val importableCalendarRepository: ImportableCalendarModel,
    private val localUserRepository: LocalUserRepositoryImpl,
    private val settingRepositoryDeprecated: SettingRepository,
    private val ogpRepository: OgpRepositoryImpl,
    private val eventRepository: EventRepository2,
    private val labelRepository: LabelRepository,
    private val eventLogger: EventLogger,
    private val eventAttachmentFileStore: EventAttachmentFileStore,
    private val eventCreatedHow: AnalyticsEvent.EventCreateOk.EventReferer,
    private val editedHow: AnalyticsEvent.EventEditOk.EventEditReferer,
    private val userFlagsState: UserFlagsState,
    private val getCalendarUsers: EventAttendeeCalendarUsers,
    private val recurrenceFormatter: DisplayTextFormatter,
) {

    /**
     * Chosen once, when tutorialMode is initialised; later flag changes do not move it.
     */
    enum class TutorialMode { None, CreateEventTutorial, LabelTutorial }

    /**
     * The same object the caller passed in, mutated in place by every setter below, so the
     * caller's reference sees each edit as it happens.
     */
    val event: OvenEvent = ovenEvent

    // The event as it was opened; the edit log compares against it.
    private val originalEvent: OvenEvent = OvenEvent.obtain(ovenEvent)

    // A new event has no id until it is saved.
    private val isCreate = ovenEvent.id == null

    /**
     * Exposed so the nested classes TimeZoneLabelSupplier and ZoneLabelFlow can look up the device
     * zone's entry through the view model.
     */
    val ovenTimeZoneRepository: TimeZoneRepository get() = timeZoneRepository

    val userSettingManager: UserSettingRepository get() = settingRepository

    /**
     * Exposed so AttendeeUsersFlow can call the lookup through the view model.
     */
    val flowUsersFromEventAttendeeList: EventAttendeeCalendarUsers get() = getCalendarUsers

    /** All-day events are kept in UTC midnights. */
    val eventDateTimeZoneAllDay: DateTimeZone = DateTimeZone.UTC

    /**
     * Read from the event on each access, not cached, so it follows calendar switches.
     */
    val isOvenEvent: Boolean get() = !event.isLocalEvent()

    /** Child events (one changed occurrence) keep the parent's recurrence. */
    val isRecurrenceEditable: Boolean get() = !event.isChild()

    /**
     * Reads the event directly, so it reflects applyAllDay at once, before any flow has emitted.
     */
    val isAllDay: Boolean get() = event.allDay

    /**
     * Asks the attachment store each time it is read.
     */
    val isAttachmentFilesUploading: Boolean get() = eventAttachmentFileStore.isAttachmentFilesUploading()

    /**
     * Set to false when loadOgp starts and to true when it ends, on success and on failure alike.
     * It stays false until the first url change after opening has been loaded.
     */
    var isOpgLoaded = false

    var labelTutorialShowed = false

    private var logVenueSuggest: String? = null

    /**
     * Backing value for createTutorialShowed; only setCreateTutorialShowed changes it.
     */
    private var createTutorialShowedValue = false
    val createTutorialShowed: Boolean get() = createTutorialShowedValue
    fun setCreateTutorialShowed(showed: Boolean) {
        createTutorialShowedValue = showed
    }

    /**
     * Backing value for labelPickerShowed; only setLabelPickerShowed changes it.
     */
    private var labelPickerShowedValue = false
    val labelPickerShowed: Boolean get() = labelPickerShowedValue
    fun setLabelPickerShowed(showed: Boolean) {
        labelPickerShowedValue = showed
    }

    /**
     * A flag reading false means that tutorial is still pending. An existing or local event never
     * gets a tutorial. A new event first gets the create tutorial, and gets the label tutorial
     * only after the create flag reads true.
     */
    val tutorialMode: TutorialMode = when {
        !isCreate || event.isLocalEvent() -> TutorialMode.None
        !userFlagsState.isShowEventCreateTutorial() -> TutorialMode.CreateEventTutorial
        !userFlagsState.isShowEventLabelTutorial() -> TutorialMode.LabelTutorial
        else -> TutorialMode.None
    }

    // Bumped on every change; the derived flows below recompute from the event on each bump.
    private val changes = MutableStateFlow(0L)

    /**
     * Latches to true on the first real edit; nothing here sets it back to false.
     */
    private val isEditedState = MutableStateFlow(false)
    val isEditedFlow: StateFlow<Boolean> = isEditedState

    /**
     * The counter is incremented rather than reassigned, because a MutableStateFlow ignores a
     * write equal to its current value. The edited flag is set first, so it is already true when
     * the derived flows react to the bump.
     */
    private fun notifyChanged(edited: Boolean = true) {
        if (edited) isEditedState.value = true
        changes.value = changes.value + 1
    }

    /**
     * compute runs once for the starting value and again on every bump. distinctUntilChanged drops
     * equal results: a title edit bumps the counter, but eventStartAtFlow gets the same Long and
     * emits nothing. Reads of other flows' .value inside compute refresh only on a bump.
     */
    private fun <T> derived(compute: () -> T): StateFlow<T> =
        stateFlow(compute, changes.mapFlow { compute() }.distinctUntilChanged())

    /**
     * A form field: setting a new value writes it to the event through [apply] and refreshes the
     * derived flows. Setting the current value again does nothing.
     */
    private inner class EventField<T> private constructor(
        private val state: MutableStateFlow<T>,
        private val apply: (T) -> Unit,
    ) : MutableStateFlow<T> by state {
        // Wraps the initial value in a fresh MutableStateFlow that only this field owns.
        constructor(initial: T, apply: (T) -> Unit) : this(MutableStateFlow(initial), apply)

        // Only the value setter is overridden. Other MutableStateFlow members reached through
        // delegation, such as emit, tryEmit or compareAndSet, write to state directly and skip
        // apply and notifyChanged.
        override var value: T
            get() = state.value
            set(value) {
                // A binding echoing the current value (for example the same title text) writes
                // nothing to the event, causes no bump and leaves isEditedFlow false.
                if (state.value == value) return
                // The state is updated first, so an apply lambda that reads this field or others
                // sees the new value. notifyChanged comes last, so derived flows recompute after
                // the event already holds the change.
                state.value = value
                apply(value)
                notifyChanged()
            }

        // Follows a change already made to the event.
        fun sync(value: T) {
            // No apply, no bump and no edited mark. This is used by changeEventAt and the
            // day-count kind field after they have written the event themselves, which avoids a
            // second write and a second bump.
            state.value = value
        }
    }

    // Timed and all-day start and end are kept apart, so switching all-day back and forth
    // restores the times the user had.
    private val startOfNotAllDay: MutableStateFlow<DateTime>
    /**
     * Timed end, shifted together with the start when the zone changes.
     */
    private val endOfNotAllDay: MutableStateFlow<DateTime>
    /**
     * All-day start, always kept at a UTC midnight.
     */
    private val startOfAllDay: MutableStateFlow<DateTime>
    /**
     * All-day end, always kept at a UTC midnight.
     */
    private val endOfAllDay: MutableStateFlow<DateTime>

    /**
     * Initialises the four kept start/end values. It has to sit after their declarations and
     * before the read-only views below, because Kotlin runs property initialisers and init blocks
     * in source order.
     */
    init {
        // Timed values use the device zone when the event is all-day, since its stored times are
        // UTC midnights with no useful zone of their own. Otherwise they use the event's own zone.
        val zone = if (event.allDay) dateTimeZoneProvider.get() else event.availableTimeZone
        if (event.allDay) {
            // All-day: the stored millis are already UTC midnights. The timed pair keeps the same
            // wall-clock fields in the chosen zone, so UTC 00:00 of day D becomes 00:00 of day D
            // in the device zone.
            startOfAllDay = MutableStateFlow(DateTime(event.startAt, DateTimeZone.UTC))
            endOfAllDay = MutableStateFlow(DateTime(event.endAt, DateTimeZone.UTC))
            startOfNotAllDay = MutableStateFlow(startOfAllDay.value.withZoneRetainFields(zone))
            endOfNotAllDay = MutableStateFlow(endOfAllDay.value.withZoneRetainFields(zone))
        } else {
            // Timed: the event's instants are read in its zone. The all-day pair takes their local
            // dates through toAllDay.
            startOfNotAllDay = MutableStateFlow(DateTime(event.startAt, zone))
            endOfNotAllDay = MutableStateFlow(DateTime(event.endAt, zone))
            startOfAllDay = MutableStateFlow(toAllDay(startOfNotAllDay.value))
            // An end at 00:00 of the next day is the same all-day day as the start.
            val end = endOfNotAllDay.value
            // Example: 10:00 on day D to 00:00 on D+1 gives an all-day end of D, the same as the
            // start. An end at 18:00 on D+2 gives UTC midnight of D+2.
            endOfAllDay = MutableStateFlow(
                if (end.millisOfDay == 0 && end.toLocalDate() == startOfNotAllDay.value.toLocalDate().plusDays(1)) {
                    startOfAllDay.value
                } else {
                    toAllDay(end)
                }
            )
        }
    }

    /**
     * Read-only views of the four kept values; writes go through changeEventAt or the zone field.
     */
    val eventStartAtOfNotAllDayFlow: StateFlow<DateTime> = startOfNotAllDay
    val eventEndAtOfNotAllDayFlow: StateFlow<DateTime> = endOfNotAllDay
    val eventStartAtOfAllDayFlow: StateFlow<DateTime> = startOfAllDay
    val eventEndAtOfAllDayFlow: StateFlow<DateTime> = endOfAllDay

    /**
     * Reminders are kept per mode so a later all-day toggle can restore them. The list for the
     * mode the event is not in starts from the last-used reminders of that mode.
     */
    private var remindersOfAllDay: List<Int> =
        if (event.allDay) event.remindersList else userFlagsState.getLastUsedReminders(true)
    private var remindersOfNotAllDay: List<Int> =
        if (event.allDay) userFlagsState.getLastUsedReminders(false) else event.remindersList

    /**
     * A null title starts as an empty string, so the binding's first report of "" is not an edit.
     */
    val setEventTitleFlow: MutableStateFlow<String> = EventField(event.title ?: "") { event.title = it }

    /**
     * applyAllDay does not touch reminders. setReminderListByAllDay has to be called after this
     * field changes, because it chooses its list by event.allDay.
     */
    val setEventIsAllDayFlow: MutableStateFlow<Boolean> = EventField(event.allDay) { applyAllDay(it) }

    val setEventIsLunarStyleFlow: MutableStateFlow<Boolean> = EventField(event.lunar) { isLunar ->
        event.lunar = isLunar
        // Lunar dates and rules exclude each other.
        try {
            // Turning lunar on clears the rule text; turning it off clears the lunar dates. A
            // parse failure is only logged, and the lunar flag stays set.
            if (isLunar) event.putRRuleText(null) else event.putRDateText(null)
        } catch (e: JSONException) {
            Timber.e(e)
        } catch (e: ParseException) {
            Timber.e(e)
        }
    }

    /**
     * History is reloaded because loadEventHistory filters by the category set on the line before
     * it.
     */
    val setEventIsKeepFlow: MutableStateFlow<Boolean> = EventField(event.isKeep) { isKeep ->
        event.category = if (isKeep) OvenEvent.CATEGORY_KEEP else OvenEvent.CATEGORY_SCHEDULE
        loadEventHistory()
    }

    /**
     * Starts at "" even when the event's note is null, so an empty field is not counted as an
     * edit.
     */
    val setEventNoteFlow: MutableStateFlow<String?> = EventField(event.note ?: "") { event.note = it }

    // Starts from the text the url field shows, so the field's first report is no edit.
    val setEventUrlFlow: MutableStateFlow<String?> = EventField(event.displayUrl ?: "") { event.setDisplayUrl(it) }

    /**
     * Writes to the event only when it already has a day count. Without one, the field holds the
     * list but the event is left as it was.
     */
    val setEventCountRemindersFlow: MutableStateFlow<List<CountReminder>> =
        EventField(event.getEventDayCount()?.countReminders ?: emptyList()) { countReminders ->
            event.getEventDayCount()?.let { event.setEventDayCount(EventDayCount(it.kind, countReminders)) }
        }

    /**
     * Example: moving from kind A to kind B stores B with B.getCountReminders(). Setting the kind
     * to null removes the day count and empties the reminder field through sync, without running
     * that field's own apply.
     */
    val setEventDayCountKindFlow: MutableStateFlow<DayCountKind?> =
        EventField(event.getEventDayCount()?.kind) { kind ->
            // A new kind starts from its own default reminders.
            val dayCount = kind?.let {
                EventDayCount(it, if (event.getEventDayCount()?.kind != it) it.getCountReminders() else setEventCountRemindersFlow.value)
            }
            event.setEventDayCount(dayCount)
            (setEventCountRemindersFlow as EventField<List<CountReminder>>).sync(dayCount?.countReminders ?: emptyList())
        }

    /**
     * withZone keeps each instant and changes only its zone, so 10:00 at +09:00 becomes 01:00 UTC
     * and startAt stays the same. While the event is all-day, only the kept timed pair moves, and
     * applyAllDay writes it to the event later.
     */
    val setEventDateTimeZoneNotAllDayFlow: MutableStateFlow<DateTimeZone> =
        EventField(if (event.allDay) dateTimeZoneProvider.get() else event.availableTimeZone) { zone ->
            startOfNotAllDay.value = startOfNotAllDay.value.withZone(zone)
            endOfNotAllDay.value = endOfNotAllDay.value.withZone(zone)
            if (!event.allDay) {
                event.setStartTimezone(zone)
                event.setEndTimezone(zone)
            }
        }

    /**
     * The show flags are plain state: changing them neither bumps changes nor marks the event
     * edited. clearUrl resets the url one.
     */
    val setShowUrlFlow = MutableStateFlow(false)
    val setShowAttachmentFilesFlow = MutableStateFlow(false)
    val setShowHistoryFlow = MutableStateFlow(false)
    val setShowNoHistoryFlow = MutableStateFlow(false)

    val eventDateTimeZoneFlow: StateFlow<DateTimeZone> = stateFlow(
        { EventTimeZoneCombiner(arrayOf<StateFlow<*>>(setEventIsAllDayFlow, setEventDateTimeZoneNotAllDayFlow), this)() as DateTimeZone },
        AllDayTimeZoneFlow(setEventIsAllDayFlow, setEventDateTimeZoneNotAllDayFlow, viewModel = this),
    )

    /**
     * Changes only when applyAllDay writes new millis and a bump follows.
     */
    val eventStartAtFlow: StateFlow<Long> = derived { event.startAt }
    val eventEndAtFlow: StateFlow<Long> = derived { event.endAt }

    /**
     * Re-reads event.displayColor on each bump, so a calendar switch followed by notifyChanged can
     * change it.
     */
    private val baseColorFlow: StateFlow<Int> = derived { event.displayColor }
    /**
     * The same flow instance as the base color, not a copy.
     */
    val accentColorFlow: StateFlow<Int> = baseColorFlow

    /**
     * Snapshot of the current color, without subscribing.
     */
    fun baseColor(): Int = baseColorFlow.value

    /**
     * A fixed hint string that never changes after construction.
     */
    val eventTitleHintFlow: StateFlow<String> =
        MutableStateFlow(context.getString(StringResources.create_event_hint_for_title))

    val isHistoryVisibleFlow: StateFlow<Boolean> = setShowHistoryFlow
    val isNoHistoryVisibleFlow: StateFlow<Boolean> = setShowNoHistoryFlow

    /**
     * Rebuilt whenever the base color changes. It pairs a transparent drawable with the base color
     * at 0.1 alpha.
     */
    val stateListBackGroundColorFlow: StateFlow<Drawable> = baseColorFlow.map { color ->
        ColorHelper.getSelectStateListDrawable(
            ColorDrawable(Color.TRANSPARENT),
            ColorDrawable(ColorHelper.getAlphaColor(color, 0.1f)),
        )
    }

    /**
     * A new oval in the base color for each color change.
     */
    val noHistoryMarkerDrawableFlow: StateFlow<Drawable> = baseColorFlow.map { color ->
        GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(color)
        }
    }

    /**
     * Follows the keep field directly, with no bump needed.
     */
    val isScheduleFlow: StateFlow<Boolean> = setEventIsKeepFlow.map { !it }

    /**
     * Re-evaluated on each bump, so switching the event to a local calendar turns it false even
     * when isTimeTreeEvent was true.
     */
    val isTimeTreeEventFlow: StateFlow<Boolean> = derived { isTimeTreeEvent && !event.isLocalEvent() }

    /**
     * Hidden for all-day and keep events. Otherwise it shows when the appearance setting is on or
     * the event zone id differs from the device zone id: an America/New_York event on an
     * Asia/Tokyo device shows it even with the setting off.
     */
    val isTimeZoneVisibleFlow: StateFlow<Boolean> = derived {
        !event.allDay && !event.isKeep &&
            (settingRepositoryDeprecated.getAppearanceTimeZoneEnable() || event.availableTimeZone.id != dateTimeZoneProvider.get().id)
    }

    /**
     * On each bump, the zone entry and start are wrapped in throwaway MutableStateFlows only to
     * feed ZoneNameSupplier. A missing entry gives the device-default text.
     */
    val eventTimeZoneTextFlow: StateFlow<String> = derived {
        ZoneNameSupplier(
            arrayOf<StateFlow<*>>(MutableStateFlow(timeZoneRepository.get(eventDateTimeZoneFlow.value.id)), MutableStateFlow(event.startAt)),
            this,
        )()
    }

    /**
     * Both nested classes build the same label: TimeZoneLabelSupplier from current values, and
     * ZoneLabelFlow on each combined emission.
     */
    val eventTimeZoneDefaultTimeFlow: StateFlow<String> = stateFlow(
        TimeZoneLabelSupplier(arrayOf<StateFlow<*>>(eventDateTimeZoneFlow, eventStartAtFlow, eventEndAtFlow), this),
        ZoneLabelFlow(arrayOf<Flow<Any?>>(eventDateTimeZoneFlow, eventStartAtFlow, eventEndAtFlow), this),
    )

    /**
     * True only when the zone row is shown and the label is non-empty, which requires the event
     * zone to differ from the device zone.
     */
    val isTimeZoneDefaultTimeVisibleFlow: StateFlow<Boolean> = combineStates(isTimeZoneVisibleFlow, eventTimeZoneDefaultTimeFlow) { visible, text ->
        visible && text.isNotEmpty()
    }

    val isLunarVisibleFlow: StateFlow<Boolean> = derived {
        settingRepository.isLunarCalendarEnabled && !event.isLocalEvent() && !event.isKeep
    }

    /**
     * An existing TimeTree event keeps its calendar; a new event or a local event can switch
     * calendars.
     */
    val setIsCalendarSelectableFlow: StateFlow<Boolean> = derived { isCreate || event.isLocalEvent() }

    /**
     * Loads the calendar again on every bump. An empty string stands in when the load returns
     * null.
     */
    val eventCalendarTextFlow: StateFlow<String> = derived {
        if (event.isLocalEvent()) {
            importableCalendarRepository.load(event.localCalendarId)?.calendarDisplayName ?: ""
        } else {
            calendarRepository.load(event.calendarId)?.name ?: ""
        }
    }

    /**
     * Null while the event has no local label id; otherwise filled later by the coroutine that
     * refreshLabel launches.
     */
    private val eventLabelText = MutableStateFlow<String?>(null)
    val eventLabelTextFlow: StateFlow<String?> = eventLabelText

    /**
     * The label row and the attendee row share one visibility flow.
     */
    val isLabelVisibleFlow: StateFlow<Boolean> = isTimeTreeEventFlow

    val isAttendeeVisibleFlow: StateFlow<Boolean> = isTimeTreeEventFlow

    private val eventReminders: StateFlow<List<Int>> = derived { event.remindersList }

    /**
     * Reads the count-reminder field's current value on each bump; that field's setter provides
     * the bump.
     */
    val reminderTextFlow: StateFlow<String> = derived {
        ReminderFormatter.createRemindersString(context, event.remindersList, setEventCountRemindersFlow.value, event.allDay)
    }

    /**
     * True when either ordinary reminders or day-count reminders exist.
     */
    val eventHasRemindersFlow: StateFlow<Boolean> = derived {
        event.remindersList.isNotEmpty() || setEventCountRemindersFlow.value.isNotEmpty()
    }

    /**
     * Recomputed on each bump from the event's recurrence data.
     */
    val hasRecurrenceFlow: StateFlow<Boolean> = derived { event.hasRecurrences() }

    /**
     * With a rule, the short text uses the start and the event zone. With lunar recurrences, the
     * lunar text gets true when the lunar repeat type is 1. Otherwise the text is empty.
     */
    val rruleTextFlow: StateFlow<String> = derived {
        val rrule = event.rRule
        when {
            rrule != null -> RecurrenceUtils.formatDisplayShortText(context, event.startAt, event.availableTimeZone, rrule)
            event.lunar && event.hasRecurrences() -> RecurrenceUtils.formatLunarDisplayText(context, event.getLunarRepeatType() == 1)
            else -> ""
        }
    }

    /**
     * For a non-keep, editable event, exactly one of this row and the add-rule row is shown. Keep
     * events and child events show neither.
     */
    val isRruleVisibleFlow: StateFlow<Boolean> = derived { !event.isKeep && isRecurrenceEditable && event.hasRecurrences() }

    val isAddRruleVisibleFlow: StateFlow<Boolean> = derived { !event.isKeep && isRecurrenceEditable && !event.hasRecurrences() }

    /**
     * Follows the kind field directly: a non-null kind means a day count exists.
     */
    val eventHasDayCountFlow: StateFlow<Boolean> = setEventDayCountKindFlow.map { it != null }

    /**
     * Reads the TimeTree flag and the kind field at bump time. It is the complement of
     * isAddDayCountVisibleFlow only for TimeTree events that are not keep events.
     */
    val isDayCountVisibleFlow: StateFlow<Boolean> = derived {
        isTimeTreeEventFlow.value && !event.isKeep && setEventDayCountKindFlow.value != null
    }

    val isAddDayCountVisibleFlow: StateFlow<Boolean> = derived {
        isTimeTreeEventFlow.value && !event.isKeep && setEventDayCountKindFlow.value == null
    }

    /**
     * Empty when no kind is set; otherwise the title resource of that kind.
     */
    val eventDayCountTextFlow: StateFlow<String> = setEventDayCountKindFlow.map { kind ->
        kind?.let { context.getString(it.titleResId) } ?: ""
    }

    /**
     * Coordinates come from the event's lat/lon through LatLngCoordinates.from, read together with
     * the name on each bump.
     */
    val setEventLocationFlow: StateFlow<LocationWithCoordinates> = derived {
        LocationWithCoordinates(event.location, LatLngCoordinates.from(event.locationLat, event.locationLon))
    }

    /**
     * Depends on the name only, so changeLocation(null) hides the row even though the coordinates
     * stay.
     */
    val isLocationVisibleFlow: StateFlow<Boolean> = derived { !event.location.isNullOrEmpty() }

    val isAddLocationVisibleFlow: StateFlow<Boolean> = isLocationVisibleFlow.map { !it }

    val isShowMapAttachmentFlow: StateFlow<Boolean> = derived { event.showMapAttachment() }

    val eventHasUrlFlow: StateFlow<Boolean> = setEventUrlFlow.map { !it.isNullOrEmpty() }

    /**
     * Shown when a url exists or the user asked for the field; clearUrl resets both.
     */
    val isUrlVisibleFlow: StateFlow<Boolean> = combineStates(eventHasUrlFlow, setShowUrlFlow) { hasUrl, show -> hasUrl || show }

    val isAddUrlVisibleFlow: StateFlow<Boolean> = isUrlVisibleFlow.map { !it }

    /**
     * Starts from the preview stored on the event; later values come only from loadOgp.
     */
    private val eventOgp = MutableStateFlow<Ogp?>(event.getOgpObject())
    val eventOgpFlow: StateFlow<Ogp?> = eventOgp

    val isOgpVisibleFlow: StateFlow<Boolean> = eventOgp.map { it != null }

    val eventHasNoteFlow: StateFlow<Boolean> = setEventNoteFlow.map { !it.isNullOrEmpty() }

    val isNoteVisibleFlow: StateFlow<Boolean> = eventHasNoteFlow

    val isAddNoteVisibleFlow: StateFlow<Boolean> = eventHasNoteFlow.map { !it }

    /**
     * A null list on the event is treated as empty.
     */
    val setEventCheckListItemsFlow: StateFlow<List<OvenCheckListItem>> = derived { event.checkListItems ?: emptyList() }

    val eventHasCheckListFlow: StateFlow<Boolean> = setEventCheckListItemsFlow.map { it.isNotEmpty() }

    val isCheckListVisibleFlow: StateFlow<Boolean> = eventHasCheckListFlow

    val isAddCheckListVisibleFlow: StateFlow<Boolean> = eventHasCheckListFlow.map { !it }

    /**
     * Example: three items with one checked pass "1" and "3" to the string resource.
     */
    val eventCheckListTextFlow: StateFlow<String> = setEventCheckListItemsFlow.map { items ->
        context.getString(
            StringResources.event_check_list_text,
            items.count { it.checked }.toString(),
            items.size.toString(),
        )
    }

    /**
     * Mirrors the attachment store; the collector in init keeps it and the event in step.
     */
    val eventAttachmentFilesFlow = MutableStateFlow(event.getAttachmentFiles())

    /**
     * Attachments show only for TimeTree events, and then when a viewable file exists or the user
     * opened the section.
     */
    val isFileAttachmentVisibleFlow: StateFlow<Boolean> = combineStates(isTimeTreeEventFlow, eventAttachmentFilesFlow, setShowAttachmentFilesFlow) { timeTree, files, show ->
        timeTree && (files.hasViewableFiles() || show)
    }

    val isAddFileAttachmentVisibleFlow: StateFlow<Boolean> = stateFlow(
        AttachmentHiddenPredicate(arrayOf<StateFlow<*>>(isTimeTreeEventFlow, setShowAttachmentFilesFlow), this),
        AttachmentVisibilityFlow(arrayOf<Flow<*>>(isTimeTreeEventFlow, setShowAttachmentFilesFlow, eventAttachmentFilesFlow), this),
    )

    /**
     * The add-option entry shows when at least one of the seven add buttons would show; when all
     * seven are false it hides.
     */
    val isAddOptionVisibleFlow: StateFlow<Boolean> = combineStates(
        isAddRruleVisibleFlow,
        isAddDayCountVisibleFlow,
        isAddLocationVisibleFlow,
        isAddUrlVisibleFlow,
        isAddNoteVisibleFlow,
        isAddCheckListVisibleFlow,
        isAddFileAttachmentVisibleFlow,
    ) { visibles -> visibles.any { it } }

    /**
     * Replaced by changeAttendee and by both calendar switches, each re-reading the event's
     * attendees.
     */
    private val eventAttendees = MutableStateFlow(event.getAllAttendees())

    /**
     * flatMapLatest cancels the previous lookup when a new list arrives. event.calendarId is read
     * at emission time, which is why the calendar switches set the id before publishing attendees.
     */
    val eventAttendeeUsersFlow: Flow<List<CalendarUser>> =
        eventAttendees.flatMapLatest { getCalendarUsers(event.calendarId, it) }

    /**
     * Replaced by each changeDoubleBookingUsers result; it stays as it was when a lookup fails.
     */
    private val doubleBookingAttendeesState = MutableStateFlow<List<EventAttendee>>(emptyList())
    val doubleBookingAttendees: StateFlow<List<EventAttendee>> = doubleBookingAttendeesState

    /**
     * Starts empty; existHistory reports false until a load finishes.
     */
    private val eventHistory = MutableStateFlow<List<EventHistory>>(emptyList())
    val eventHistoryFlow: StateFlow<List<EventHistory>> = eventHistory

    /**
     * Has to follow the field declarations, since it reads the url field and the attachment flow,
     * which Kotlin initialises in source order.
     */
    init {
        refreshLabel()
        loadEventHistory()
        // Seeds the store with the event's files before subscribing to its subject.
        eventAttachmentFileStore.setEventAttachmentFiles(event.getAttachmentFiles())
        owner.lifecycleScope.launch {
            // Every emission is written to the event, but only a list that differs from the
            // current one bumps and marks the event edited.
            eventAttachmentFileStore.eventAttachmentFilesSubject.asFlow().collect { files ->
                event.setAttachmentFiles(files)
                if (eventAttachmentFilesFlow.value != files) {
                    eventAttachmentFilesFlow.value = files
                    notifyChanged()
                }
            }
        }
        // The preview follows the url once typing pauses.
        owner.lifecycleScope.launch {
            // drop(1) skips the value delivered when collection starts, so the opened url is not
            // fetched again. Typing "a" then "ab" within 500 ms loads only "ab", and collectLatest
            // cancels a load still running when a newer url arrives.
            setEventUrlFlow.drop(1).debounce(500L).collectLatest { loadOgp(it) }
        }
    }

    /**
     * Keeps the wall-clock fields, moves them to UTC, then truncates to midnight: 23:30 on day D
     * at +09:00 becomes 23:30 UTC on D and then 00:00 UTC on D.
     */
    private fun toAllDay(dateTime: DateTime): DateTime =
        dateTime.withZoneRetainFields(DateTimeZone.UTC).withTimeAtStartOfDay()

    /**
     * Copies the kept pair for the chosen mode into the event, zones first and then millis. Both
     * pairs remain, so toggling back restores the earlier times. The last-used all-day choice is
     * saved only for new events.
     */
    private fun applyAllDay(allDay: Boolean) {
        event.allDay = allDay
        if (allDay) {
            event.setStartTimezone(DateTimeZone.UTC)
            event.setEndTimezone(DateTimeZone.UTC)
            event.startAt = startOfAllDay.value.millis
            event.endAt = endOfAllDay.value.millis
        } else {
            val zone = setEventDateTimeZoneNotAllDayFlow.value
            event.setStartTimezone(zone)
            event.setEndTimezone(zone)
            event.startAt = startOfNotAllDay.value.millis
            event.endAt = endOfNotAllDay.value.millis
        }
        if (isCreate) userFlagsState.setLastUsedAllDay(allDay)
    }

    /** Takes the reminders kept for the current all-day state. */
    fun setReminderListByAllDay() {
        // The early return avoids a bump, and with it an edited mark, when the kept list already
        // matches.
        val reminders = if (event.allDay) remindersOfAllDay else remindersOfNotAllDay
        if (event.remindersList == reminders) return
        event.remindersList = reminders
        notifyChanged()
    }

    /**
     * Updates only the kept pair of the given mode. startDateChanged is taken before applyAllDay
     * overwrites event.startAt.
     */
    fun changeEventAt(startAt: Long, endAt: Long, allDay: Boolean, isLunar: Boolean) {
        val startDateChanged = event.startAt != startAt
        if (allDay) {
            startOfAllDay.value = DateTime(startAt, DateTimeZone.UTC)
            endOfAllDay.value = DateTime(endAt, DateTimeZone.UTC)
        } else {
            val zone = setEventDateTimeZoneNotAllDayFlow.value
            startOfNotAllDay.value = DateTime(startAt, zone)
            endOfNotAllDay.value = DateTime(endAt, zone)
        }
        (setEventIsAllDayFlow as EventField<Boolean>).sync(allDay)
        applyAllDay(allDay)
        // Goes through the field, so its apply clears the conflicting recurrence and bumps.
        if (event.lunar != isLunar) setEventIsLunarStyleFlow.value = isLunar
        // A monthly rule pinned to a day of month follows the new start.
        val rrule = event.rRule
        // Compares millis, so a time-only change also re-pins the rule. Example: a monthly rule on
        // day 15 with a new start on the 20th becomes byMonthDay [20], taken in the event's zone.
        if (startDateChanged && rrule != null && rrule.freq == Frequency.MONTHLY && rrule.byMonthDay.isNotEmpty()) {
            rrule.byMonthDay = intArrayOf(DateTime(startAt, event.availableTimeZone).dayOfMonth)
            try {
                event.putRRuleText(rrule.toIcal())
            } catch (e: JSONException) {
                Timber.e(e)
            } catch (e: ParseException) {
                Timber.e(e)
            }
        }
        // The bump comes before the double-booking lookup, and the lookup reads the new times from
        // the event.
        notifyChanged()
        changeDoubleBookingUsers()
    }

    /** True when the start day differs from the one the event was opened with. */
    val isStartDateChanged: Boolean
        get() = DateTime(event.startAt, event.availableTimeZone).toLocalDate() !=
            DateTime(originalEvent.startAt, originalEvent.availableTimeZone).toLocalDate()

    fun changeTimeZone(tzid: String) {
        // Joda's forID throws IllegalArgumentException for an unknown id, before the field is
        // touched.
        setEventDateTimeZoneNotAllDayFlow.value = DateTimeZone.forID(tzid)
    }

    fun updateRecurrence(recurrence: String) {
        try {
            // An empty text clears the recurrence.
            val text = recurrence.ifEmpty { null }
            // Lunar events store the text as lunar dates, others as a rule. The bump below happens
            // even when parsing failed.
            if (event.lunar) event.putRDateText(text) else event.putRRuleText(text)
        } catch (e: JSONException) {
            Timber.e(e)
        } catch (e: ParseException) {
            Timber.e(e)
        }
        notifyChanged()
    }

    fun clearRecurrences() {
        // Removes all recurrence data in one step, whatever its kind.
        event.recurrences = null
        notifyChanged()
    }

    fun changeReminderList(reminders: List<Int>) {
        // Stored under the current mode so an all-day toggle can bring it back. It is also saved
        // as the last-used list for that mode.
        if (event.allDay) remindersOfAllDay = reminders else remindersOfNotAllDay = reminders
        event.remindersList = reminders
        userFlagsState.setLastUsedReminders(reminders, event.allDay)
        notifyChanged()
    }

    fun clearReminderList() {
        // Ordinary reminders are cleared first. The count reminders then go through their field,
        // which writes the event only when a day count exists.
        changeReminderList(emptyList())
        setEventCountRemindersFlow.value = emptyList()
    }

    fun changeLabel(labelId: Long) {
        // Also saved as the calendar's last-used label; the label text refreshes asynchronously.
        event.setLabelId(labelId)
        userFlagsState.setLastUsedLabelId(event.calendarId, labelId)
        refreshLabel()
        notifyChanged()
    }

    /** Label names may have changed in the label editor. */
    fun changeLabelName() {
        // Only the text is refreshed; edited=false bumps without marking the event edited.
        refreshLabel()
        notifyChanged(edited = false)
    }

    private fun refreshLabel() {
        // A missing id is treated as empty and clears the text at once, without launching
        // anything.
        val localLabelId = event.localLabelId ?: ""
        if (localLabelId.isEmpty()) {
            eventLabelText.value = null
            return
        }
        // Each call launches its own coroutine in the owner's lifecycle scope, which writes
        // whatever label the repository returns.
        owner.lifecycleScope.launch {
            flowOf(localLabelId).transform(LabelsForNonEmptyIdLambda()).collect { label ->
                eventLabelText.value = label?.name
            }
        }
    }

    fun changeChecklist(checkListItems: List<OvenCheckListItem>) {
        event.setCheckListItems(checkListItems)
        notifyChanged()
    }

    fun clearChecklist() {
        changeChecklist(emptyList())
    }

    fun changeAttendee(calendarUsers: List<CalendarUser>) {
        // Attendees are re-read from the event after setting, so the flow carries the event's
        // stored form.
        event.setAttendees(calendarUsers.map { it.asEventAttendee() })
        eventAttendees.value = event.getAllAttendees()
        notifyChanged()
        changeDoubleBookingUsers()
    }

    /** Looks up the attendees who already have an event at this time. */
    fun changeDoubleBookingUsers() {
        // Local events never look up double bookings; the list is emptied.
        if (event.isLocalEvent()) {
            doubleBookingAttendeesState.value = emptyList()
            return
        }
        // The Rx call runs on the io scheduler. CancellationException is rethrown so lifecycle
        // cancellation is not swallowed, and other failures are logged with the previous list
        // kept.
        owner.lifecycleScope.launch {
            try {
                doubleBookingAttendeesState.value = eventRepository
                    .getDoubleBookingUserIds(event.calendarId, event.id, event.startAt, event.endAt, event.allDay)
                    .subscribeOn(Schedulers.io())
                    .await()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Timber.e(e)
            }
        }
    }

    fun isLocalEvent(): Boolean = event.isLocalEvent()

    fun changeLocalCalendar(localCalendarId: Long, color: Int) {
        // Switching to a local calendar clears the label (id 0), records the calendar as last used
        // and reloads attendees, label and history.
        event.calendarId = -10L
        event.localCalendarId = localCalendarId
        // -1 means the picker gave no color; the calendar's own color is used then.
        event.localCalendarColor = if (color != -1) color else importableCalendarRepository.load(localCalendarId)?.color ?: 0
        event.setLabelId(0L)
        localCalendarRepository.setLastUsedCalendarId(localCalendarId)
        eventAttendees.value = event.getAllAttendees()
        refreshLabel()
        loadEventHistory()
        notifyChanged()
    }

    fun changeOvenCalendar(calendarId: Long) {
        // Set before attendees are published, because eventAttendeeUsersFlow reads the calendar id
        // at emission time.
        event.calendarId = calendarId
        calendarRepository.setLastUsedCalendarId(calendarId)
        eventAttendees.value = event.getAllAttendees()
        loadEventHistory()
        notifyChanged()
    }

    fun changeLocation(prediction: LocationPredictionDomainModel?) {
        if (prediction == null) {
            // Only the name is cleared; the coordinates stay.
            event.location = null
        } else {
            event.location = prediction.name
            // With a lookup, the name is set and bumped at once, and the coordinates arrive later
            // with a second bump. A null lookup result leaves the previous coordinates in place.
            if (prediction.shouldGetLatLon()) {
                owner.lifecycleScope.launch {
                    // requireNotNull throws IllegalArgumentException inside the launched coroutine
                    // when placeId is null.
                    locationPredictionRepository.loadLatLngByPlaceId(requireNotNull(prediction.placeId))?.let {
                        event.locationLat = it.lat
                        event.locationLon = it.lon
                        notifyChanged()
                    }
                }
            } else {
                event.locationLat = prediction.lat
                event.locationLon = prediction.lon
            }
        }
        notifyChanged()
    }

    fun setLogVenueSuggest(logVenueSuggest: String?) {
        this.logVenueSuggest = logVenueSuggest
    }

    fun clearLocation() {
        // Unlike changeLocation(null), this clears the coordinates too.
        event.location = null
        event.locationLat = null
        event.locationLon = null
        notifyChanged()
    }

    fun clearUrl() {
        // Goes through the url field, so its apply and a bump run. The url collector then loads
        // null after the debounce, which clears the preview.
        setEventUrlFlow.value = null
        setShowUrlFlow.value = false
    }

    /**
     * An empty or null url clears the preview at once and leaves isOpgLoaded unchanged.
     */
    private suspend fun loadOgp(url: String?) {
        if (url.isNullOrEmpty()) {
            event.ogp = null
            eventOgp.value = null
            return
        }
        isOpgLoaded = false
        try {
            val ogp = ogpRepository.getOgp(url)
            event.ogp = ogp.ogp
            eventOgp.value = ogp
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // A failure still counts as loaded; the preview is cleared.
            Timber.e(e)
            event.ogp = null
            eventOgp.value = null
        }
        isOpgLoaded = true
    }

    /**
     * Store failures go to onError, while cancellation is rethrown. The upload runs on the io
     * scheduler.
     */
    fun addAttachmentFile(
        file: FileAttachment.SelectedAttachment,
        mediaType: List<FileAttachmentType>,
        onError: (Throwable) -> Unit,
    ) {
        owner.lifecycleScope.launch {
            try {
                eventAttachmentFileStore.addEventAttachmentFile(context, file, mediaType)
                    .subscribeOn(Schedulers.io())
                    .await()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                onError(e)
            }
        }
    }

    fun addAttachmentFile(file: FileAttachment, index: Int) {
        // Synchronous insert at the given index.
        eventAttachmentFileStore.addEventAttachmentFile(file, index)
    }

    /** Returns the index the file had, or -1 when it was not attached. */
    fun removeAttachmentFile(file: FileAttachment): Int = eventAttachmentFileStore.removeEventAttachmentFile(file)

    fun retryUploadAttachmentFile(file: FileAttachment.UploadFailedAttachment, index: Int) {
        // Re-uploads file.retry() at the same index; failures are only logged.
        owner.lifecycleScope.launch {
            try {
                eventAttachmentFileStore.uploadEventAttachmentFile(file.retry(), index)
                    .subscribeOn(Schedulers.io())
                    .await()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Timber.e(e)
            }
        }
    }

    private fun loadEventHistory() {
        // Does nothing while history is disabled, so eventHistory keeps its last list.
        if (!userFlagsState.isEventHistoryEnabled()) return
        // Id and category are captured before launching, so later changes do not affect this load.
        // With overlapping loads, whichever finishes last sets the list.
        val calendarId = event.calendarId
        val category = event.category
        owner.lifecycleScope.launch {
            eventHistory.value = withContext(Dispatchers.IO) {
                eventHistoryRepository.loadByCalendarIdAndCategory(calendarId, category)
            }
        }
    }

    fun existHistory(): Boolean = eventHistory.value.isNotEmpty()

    /**
     * Takes title, time of day, duration, all-day flag and any label from a history entry and
     * keeps the current start date: editing on the 3rd with a 10:00-11:30 entry gives 10:00-11:30
     * on the 3rd.
     */
    fun applyEventHistory(eventHistory: EventHistory) {
        // Goes through the title field, so it counts as an edit.
        setEventTitleFlow.value = eventHistory.title
        val zone = setEventDateTimeZoneNotAllDayFlow.value
        // All-day events keep their date in UTC; timed events take it in the current zone.
        val editDate = LocalDate(event.startAt, if (event.allDay) DateTimeZone.UTC else zone)
        val start = if (eventHistory.allDay) {
            editDate.toDateTimeAtStartOfDay(DateTimeZone.UTC)
        } else {
            // Only the history entry's time of day is used, read in the current zone and placed on
            // the edit date.
            editDate.toDateTimeAtStartOfDay(zone).withTime(LocalTime(eventHistory.startAt, zone))
        }
        // The duration is preserved: a 90-minute entry gives an end 90 minutes after the new
        // start.
        val end = start.plus(eventHistory.endAt - eventHistory.startAt)
        // An empty or missing label id leaves the current label untouched.
        eventHistory.localLabelId?.takeIf { it.isNotEmpty() }?.let {
            event.localLabelId = it
            refreshLabel()
        }
        // The current lunar setting is passed through unchanged; changeEventAt then bumps and
        // checks double booking.
        changeEventAt(start.millis, end.millis, eventHistory.allDay, event.lunar)
    }

    /** Logs the save: a create when the creation method is given, an edit otherwise. */
    fun trackingSaveEvent(eventCreateMethod: AnalyticsEvent.EventCreateOk.EventCreateMethod? = null) {
        // The create log also receives the day count and the event as it was opened; the edit log
        // compares the event with that opened copy.
        if (eventCreateMethod != null) {
            eventLogger.logEventCreateOk(
                event,
                eventCreatedHow,
                eventCreateMethod,
                AnalyticsEvent.EventCreateOk.EventHistory2.Direct,
                event.getEventDayCount(),
                originalEvent,
            )
        } else {
            eventLogger.logEventEditOk(event, originalEvent, editedHow)
        }
    }

    /**
     * Used with transform in refreshLabel: it emits the repository's label once for a non-empty id
     * and nothing for an empty one.
     */
    private inner class LabelsForNonEmptyIdLambda : suspend (FlowCollector<Label?>, String) -> Unit {
        override suspend operator fun invoke(
            collector: FlowCollector<Label?>,
            localId: String
        ) {
            val result = if (localId.isNotNullAndNotEmpty()) {
                flow { emit(labelRepository.loadByLocalLabelIdAsync(localId)) }
            } else {
                emptyFlow()
            }
            collector.emitAll(result)
        }
    }

    /**
     * Emits the first value as a String. The second is only cast, so a value that is not a Long
     * fails the emission.
     */
    private class CombinedStringFlow(private val flows: Array<Flow<*>>) : Flow<String?> {
        override suspend fun collect(collector: FlowCollector<String?>) {
            collector.emitAll(
                combine(*flows) { args ->
                    val id = args[0] as String?
                    args[1] as Long
                    id
                }
            )
        }
    }

    // Every element after the first counts as true.
    private class IndexedBooleanFlow(private val flow: Flow<IndexedValue<Boolean>>) : Flow<Boolean> {
        /**
         * Example: (0, false) gives false, and (1, false) gives true.
         */
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            flow.collect {
                collector.emit(it.value || it.index != 0)
            }
        }
    }

    /**
     * Converts the CalendarId to a long with asLong, then emits every list from the attendee user
     * lookup.
     */
    private inner class AttendeeUsersFlow : suspend (FlowCollector<Any>, Pair<CalendarId, List<EventAttendee>>) -> Unit {
        override suspend operator fun invoke(
            collector: FlowCollector<Any>,
            pair: Pair<CalendarId, List<EventAttendee>>
        ) {
            val (calendarId, attendees) = pair
            val attendeeUserFlow = flowUsersFromEventAttendeeList(with(CalendarId) { calendarId.asLong() }, attendees)
            collector.emitAll(attendeeUserFlow)
        }
    }

    /**
     * Reads a StateFlow's value, or else the last replayed item; an empty replay cache makes
     * last() throw NoSuchElementException.
     */
    private class StringFromStateFlows(private val sharedFlows: Array<SharedFlow<*>>) : Function0<String?> {
        override operator fun invoke(): String? {
            val flowValues = sharedFlows.map {
                if (it is StateFlow<*>) {
                    it.value
                } else {
                    it.replayCache.last()
                }
            }
            val id = flowValues[0] as String?
            flowValues[1] as Long
            return id
        }
    }

    /**
     * Same reading rule, returning all values in flow order.
     */
    private class FlowValuesArrayFactory(private val sharedFlows: Array<SharedFlow<*>>) : Function0<Array<out Any?>> {
        override operator fun invoke(): Array<out Any?> {
            val flowValues = sharedFlows.map {
                if (it is StateFlow<*>) {
                    it.value
                } else {
                    it.replayCache.last()
                }
            }
            return flowValues.toTypedArray()
        }
    }

    /**
     * Returns a fresh array of nulls, one slot per flow.
     */
    private class DateTimeFlowsArrayFactory(private val flows: Array<Flow<*>>) : Function0<Array<out Any?>> {
        override operator fun invoke(): Array<out Any?> = arrayOfNulls<Any>(flows.size)
    }

    /**
     * Returns a fresh array of nulls, one slot per flow.
     */
    private class StringFlowsArrayFactory(private val flows: Array<Flow<*>>) : Function0<Array<out Any?>> {
        override operator fun invoke(): Array<out Any?> = arrayOfNulls<Any>(flows.size)
    }

    // Builds the end from date, time and zone, moving it to the next day when it falls before the start.
    private class CombinedDateTimeFlow(val flows: Array<Flow<*>>) : Flow<DateTime> {
        /**
         * Example: a start at 22:00 with an end time of 01:00 on the same date lies before the
         * start, so the end moves to 01:00 the next day.
         */
        override suspend fun collect(collector: FlowCollector<DateTime>) {
            collector.emitAll(
                combine(*flows) { args ->
                    val startDate = args[0] as LocalDate
                    val startTime = args[1] as LocalTime
                    val timeZone = args[2] as DateTimeZone
                    val originStart = args[3] as DateTime
                    var endDay = DateTime(timeZone).withDate(startDate).withTime(startTime)
                    if (endDay.isBefore(originStart)) {
                        endDay = endDay.plusDays(1)
                    }
                    endDay
                }
            )
        }
    }

    /**
     * Maps every element to true, whatever it holds.
     */
    private class TransformedBooleanFlow(val flow: Flow<*>) : Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            flow.collect {
                collector.emit(true)
            }
        }
    }

    /**
     * Returns the start millis while startEditing is true, and the end millis otherwise.
     */
    private class SelectStartOrEndMillis(private val stateFlows: Array<StateFlow<*>>) : Function0<Long> {
        override operator fun invoke(): Long {
            val flowValues = stateFlows.map { it.value }
            val startEditing = flowValues[0] as Boolean
            val start = flowValues[1] as DateTime
            val end = flowValues[2] as DateTime
            return if (startEditing) start.millis else end.millis
        }
    }

    /**
     * A fresh null array per call, sized to the number of flows, for combineInternal to fill.
     */
    private class ZoneNameArrayFactory(private val flows: Array<out Flow<*>>) : () -> Array<Any?> {
        override fun invoke(): Array<Any?> {
            val size = flows.size
            return arrayOfNulls(size)
        }
    }

    /**
     * Emits the start millis when the first value is true and the end millis otherwise. As with
     * combine, nothing is emitted until each flow has produced a value.
     */
    private class EventTimeMillisFlow(private val flows: Array<Flow<Any?>>) : Flow<Long> {
        override suspend fun collect(collector: FlowCollector<Long>) {
            collector.combineInternal(flows, ZoneNameArrayFactory(flows)) { array ->
                val isAllDay = array[0] as Boolean
                val startTime = array[1] as DateTime
                val endTime = array[2] as DateTime
                emit(if (isAllDay) startTime.millis else endTime.millis)
            }
        }
    }

    /**
     * The same selection as EventTimeMillisFlow, taken once from current StateFlow values.
     */
    private class EventTimeMillisSupplier(private val stateFlows: Array<StateFlow<*>>) :
        () -> Any? {
        override fun invoke(): Any? {
            val mapped = stateFlows.map { it.value }.toTypedArray()
            val isAllDay = mapped[0] as Boolean
            val startTime = mapped[1] as DateTime
            val endTime = mapped[2] as DateTime
            return if (isAllDay) startTime.millis else endTime.millis
        }
    }

    /**
     * Same rule as EventTimeMillisFlow, recomputed on each combined emission.
     */
    private class EventTimeSelectionFlow(private val flows: Array<Flow<Any?>>) : Flow<Long> {
        override suspend fun collect(collector: FlowCollector<Long>) {
            collector.combineInternal(
                flows,
                ZoneNameArrayFactory(flows),
            ) { array ->
                val isAllDay = array[0] as Boolean
                val startTime = array[1] as DateTime
                val endTime = array[2] as DateTime
                emit(if (isAllDay) startTime.millis else endTime.millis)
            }
        }
    }

    /**
     * Passes the filled value array through as it is.
     */
    private class CombinedValuesFlow(private val flows: Array<Flow<Any?>>) : Flow<Array<Any?>> {
        override suspend fun collect(collector: FlowCollector<Array<Any?>>) {
            collector.combineInternal(
                flows,
                ZoneNameArrayFactory(flows),
            ) { array ->
                emit(array)
            }
        }
    }

    private class ZoneNameSupplier(
        private val stateFlows: Array<StateFlow<*>>,
        private val viewModel: EventEditViewModel,
    ) : () -> String {
        /**
         * Values are read in order as zone entry, then start millis. Example output: the entry's
         * name and, in parentheses, its offset at the start.
         */
        override fun invoke(): String {
            val mapped = stateFlows.map { it.value }.toTypedArray()
            val zoneEntry = mapped[0] as TimeZoneEntry?
            val startTime = mapped[1] as Long
            if (zoneEntry == null) {
                return viewModel.context.getString(StringResources.time_zone_device_default)
            }
            return "${zoneEntry.getName(startTime)} (${zoneEntry.getOffset(startTime)})"
        }
    }

    /**
     * Returns an empty string when the event zone id equals the device zone id. Otherwise it names
     * the device zone, not the event zone, and appends the formatted range.
     */
    private class TimeZoneLabelSupplier(
        private val stateFlows: Array<StateFlow<*>>,
        private val viewModel: EventEditViewModel,
    ) : () -> String {
        override fun invoke(): String {
            val mapped = stateFlows.map { it.value }.toTypedArray()
            val zone = mapped[0] as org.joda.time.DateTimeZone
            val startMillis = mapped[1] as Long
            val endMillis = mapped[2] as Long
            if (zone.id == viewModel.dateTimeZoneProvider.get().id) {
                return ""
            }
            // Adds the device zone's offset in effect at each time, so a start of 0 in a +09:00
            // zone becomes 32,400,000.
            val deviceStart = startMillis + viewModel.dateTimeZoneProvider.get().getOffset(startMillis)
            val deviceEnd = endMillis + viewModel.dateTimeZoneProvider.get().getOffset(endMillis)
            val zoneEntry = viewModel.ovenTimeZoneRepository.get(viewModel.dateTimeZoneProvider.get().id)
            val zoneName = zoneEntry?.getName(startMillis)
                ?: viewModel.context.getString(StringResources.time_zone_device_default)
            return "%s : %s".format(
                zoneName,
                TimeTreeDateUtils.formatDateTime(
                    viewModel.context,
                    deviceStart,
                    deviceEnd,
                    false,
                ),
            )
        }
    }

    private class ZoneLabelFlow(
        private val flows: Array<Flow<Any?>>,
        private val viewModel: EventEditViewModel,
    ) : Flow<String> {
        /**
         * Builds the same label as TimeZoneLabelSupplier on every combined emission.
         */
        override suspend fun collect(collector: FlowCollector<String>) {
            collector.combineInternal(flows, ZoneNameArrayFactory(flows)) { array ->
                val zone = array[0] as org.joda.time.DateTimeZone
                val startMillis = array[1] as Long
                val endMillis = array[2] as Long
                val label = if (zone.id == viewModel.dateTimeZoneProvider.get().id) {
                    ""
                } else {
                    val deviceStart = startMillis + viewModel.dateTimeZoneProvider.get().getOffset(startMillis)
                    val deviceEnd = endMillis + viewModel.dateTimeZoneProvider.get().getOffset(endMillis)
                    val zoneEntry = viewModel.ovenTimeZoneRepository.get(viewModel.dateTimeZoneProvider.get().id)
                    val zoneName = zoneEntry?.getName(startMillis)
                        ?: viewModel.context.getString(StringResources.time_zone_device_default)
                    "%s : %s".format(
                        zoneName,
                        TimeTreeDateUtils.formatDateTime(
                            viewModel.context,
                            deviceStart,
                            deviceEnd,
                            false,
                        ),
                    )
                }
                emit(label)
            }
        }
    }

    /**
     * A null kind gives null; otherwise an EventDayCount, read against the event at call time.
     */
    inner class ReminderMenuCombiner(val stateFlows: Array<StateFlow<*>>): Function0<Any?> {
        override fun invoke(): Any? {
            val r = stateFlows.map { it.value }
            val m = r[0] as List<CountReminder>
            val k = r[1] as DayCountKind?
            // A kind other than the event's saved one starts from its default reminders.
            return if (k != null) EventDayCount(k, if (event.getEventDayCount()?.kind != k) k.getCountReminders() else m) else null
        }
    }
    inner class EventDayCountFlowCombiner(val flows: Array<Flow<*>>): Flow<EventDayCount?> {
        override suspend fun collect(collector: FlowCollector<EventDayCount?>) {
            // Same rule as ReminderMenuCombiner, emitted for each combination of reminders and
            // kind.
            collector.combineInternal(flows, { arrayOfNulls<Any?>(flows.size) }) {
                val m = it[0] as List<CountReminder>
                val k = it[1] as DayCountKind?
                emit(if (k != null) EventDayCount(k, if (event.getEventDayCount()?.kind != k) k.getCountReminders() else m) else null)
            }
        }
    }
    /**
     * Pairs the calendar id with the attendee list on each combined emission.
     */
    class CalendarAttendeePairFlow(val flows: Array<Flow<*>>): Flow<Pair<CalendarId, List<EventAttendee>>> {
        override suspend fun collect(collector: FlowCollector<Pair<CalendarId, List<EventAttendee>>>) {
            collector.combineInternal(flows, { arrayOfNulls<Any?>(flows.size) }) {
                val calendarId = it[0] as CalendarId
                val attendees = it[1] as List<EventAttendee>
                emit(Pair(calendarId, attendees))
            }
        }
    }
    /**
     * Starts from epoch 0 in the zone, then replaces date and time: date D with 09:30 gives 09:30
     * on D in that zone.
     */
    class DateTimeCombiner(val stateFlows: Array<StateFlow<*>>): Function0<Any?> {
        override fun invoke(): Any? {
            val r = stateFlows.map { it.value }
            val d = r[0] as LocalDate
            val t = r[1] as LocalTime
            val zone = r[2] as DateTimeZone
            return DateTime(0L, zone).withDate(d).withTime(t)
        }
    }
    /**
     * Same construction as DateTimeCombiner, once per combined emission.
     */
    class DateTimeFlowCombiner(val flows: Array<Flow<*>>): Flow<DateTime> {
        override suspend fun collect(collector: FlowCollector<DateTime>) {
            collector.combineInternal(flows, { arrayOfNulls<Any?>(flows.size) }) {
                val d = it[0] as LocalDate
                val t = it[1] as LocalTime
                val zone = it[2] as DateTimeZone
                emit(DateTime(0L, zone).withDate(d).withTime(t))
            }
        }
    }
    /**
     * Same next-day rule as CombinedDateTimeFlow, taken from current StateFlow values.
     */
    class EndDateTimeCombiner(val stateFlows: Array<StateFlow<*>>): Function0<Any?> {
        override fun invoke(): Any? {
            val r = stateFlows.map { it.value }
            val d = r[0] as LocalDate
            val t = r[1] as LocalTime
            val zone = r[2] as DateTimeZone
            val startDateTime = r[3] as DateTime
            val endDateTime = DateTime(zone).withDate(d).withTime(t)
            return if (endDateTime.isBefore(startDateTime)) endDateTime.plusDays(1) else endDateTime
        }
    }
    /**
     * Pairs the current calendar id and attendee list.
     */
    class AttendeeSelectionCombiner(val stateFlows: Array<StateFlow<*>>): Function0<Any?> {
        override fun invoke(): Any? {
            val r = stateFlows.map { it.value }
            val calendarId = r[0] as CalendarId
            val attendees = r[1] as List<EventAttendee>
            return Pair(calendarId, attendees)
        }
    }
}
