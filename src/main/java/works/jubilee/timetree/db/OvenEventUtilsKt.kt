/*
 * Manages sync flags on an OvenEvent, derives values shown in the UI, serializes attachment
 * metadata, and edits the recurrence and reminder JSON that the event stores as strings. Most
 * recurrence edits read recurrencesJSONArray and write the result back to the recurrences string,
 * so a change is kept only after that write. toInstances expands a recurring event into
 * OvenInstance objects with the RecurrenceUtils iterator, in the zone from availableTimeZone, and
 * keeps occurrences that overlap an epoch-millis range. Events without recurrences go through
 * singleInstanceIn instead. The child-event builders copy the parent with OvenEvent.obtain and
 * then rewrite its ids, recurrences and times. updateQueryData derives queryStartAt and queryEndAt
 * from the start, the end and the rule's until date.
 */
@file:JvmName("OvenEventExtensionsKt")

package works.jubilee.timetree.db

import android.annotation.SuppressLint
import android.content.Context
import androidx.core.app.ComponentActivity
import androidx.fragment.app.Fragment
import works.jubilee.timetree.constant.eventbus.EBInstancesUpdate
import works.jubilee.timetree.constant.EventKind
import app.calendaruser.getDisplayName
import app.json.toJSONArray
import app.milestone.EventDayCount
import app.milestone.toJsonString
import works.jubilee.timetree.attendee.getAllAttendees
import works.jubilee.timetree.attendee.virtualAttendees
import app.resources4.StringResources
import com.google.ical.values.DateValue
import org.greenrobot.eventbus.EventBus
import org.threeten.bp.Period
import org.threeten.bp.Instant as Instant2
import org.threeten.bp.LocalDate as LocalDate2
import org.threeten.bp.ZoneId as ZoneId2
import com.google.ical.iter.RecurrenceIterator
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.Days
import org.joda.time.IllegalInstantException
import org.joda.time.LocalDate
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import rrule.RRuleFactory
import timber.log.Timber
import java.net.MalformedURLException
import java.net.URISyntaxException
import java.util.UUID
import works.jubilee.timetree.application.AppServices
import works.jubilee.timetree.core.core.Hashes
import works.jubilee.timetree.core.core.isNotNullAndNotEmpty
import works.jubilee.timetree.core.datetime.toJoda
import works.jubilee.timetree.eventsuggestion.domain.EventSuggestion
import works.jubilee.timetree.features.fileattachment.EventAttachmentFiles
import works.jubilee.timetree.model.EventAttendee
import works.jubilee.timetree.model.LocalUser
import works.jubilee.timetree.repository.event.LocalEvent
import works.jubilee.timetree.repository.event.EventRepository
import works.jubilee.timetree.util.ColorHelper
import works.jubilee.timetree.util.EventUrlHelper
import works.jubilee.timetree.util.ReminderFormatter
import works.jubilee.timetree.util.RecurrenceUtils
import works.jubilee.timetree.util.TimeTreeDateUtils
import works.jubilee.timetree.util.TimeZoneUtils
import works.jubilee.timetree.util.postMain

/**
 * Half-width of the window used by toInstancesForSearch: a recurring event is expanded over 1095
 * days before and 1095 days after the current time.
 */
private val SEARCH_RECURRENCE_EVENTS_TERM: Period = Period.ofDays(1095)
/**
 * Query end that updateQueryData stores for a recurring event whose rule has no until date, so an
 * open-ended series still falls inside range queries.
 */
private val MAX_QUERY_END_AT: Long = Instant2.parse("2100-12-31T00:00:00Z").toEpochMilli()

fun OvenEvent.setSyncFail() {
    // Of the values these setters write (0, 1, 2, 3), only 3 passes the two-bit mask in
    // isSyncFail.
    syncStatus = 3
}

fun OvenEvent.isSyncFail(): Boolean {
    // Both low bits must be set: 3 gives true, while 1 (from markForSync) or 2 (from
    // setSyncComplete) gives false.
    return (syncStatus and 3) == 3
}

fun OvenEvent.setSyncComplete() {
    syncStatus = 2
}

fun OvenEvent.setSyncIgnore() {
    syncStatus = 0
}

/**
 * Create, update and delete are stored as 4, 8 and 12 in the single syncAction field, so a later
 * call replaces the earlier action.
 */
fun OvenEvent.setSyncCreate(silent: Boolean) {
    markForSync(4, silent)
}

fun OvenEvent.isSyncCreate(): Boolean {
    return isSyncAction(4)
}

fun OvenEvent.setSyncUpdate(silent: Boolean) {
    markForSync(8, silent)
}

fun OvenEvent.isSyncUpdate(): Boolean {
    return isSyncAction(8)
}

fun OvenEvent.setSyncDelete(silent: Boolean) {
    markForSync(12, silent)
}

fun OvenEvent.isSyncDelete(): Boolean {
    return isSyncAction(12)
}

private fun OvenEvent.markForSync(syncAction: Int, silent: Boolean) {
    // Birthday parent events are never marked, and syncStatus, syncAction and the silent flag stay
    // as they were.
    if (isBirthdayParent) {
        return
    }
    // The isSync* checks read only syncAction, so they do not look at this status value.
    syncStatus = 1
    this.syncAction = syncAction
    setSyncSilent(silent)
}

private fun OvenEvent.isSyncAction(syncAction: Int): Boolean {
    // This is plain equality, not a bit test, so 12 counts as neither 4 nor 8.
    return this.syncAction == syncAction
}

fun OvenEvent.hasReminders(): Boolean {
    // Local events answer from the local-alarm flag; other events need a non-empty remindersList
    // and must not be keep events.
    return if (isLocalEvent()) {
        hasLocalAlarm()
    } else {
        !isKeep && remindersList.isNotEmpty()
    }
}

fun OvenEvent.isShowDayCountInDetail(): Boolean {
    return !isLocalEvent() && !isKeep
}

fun OvenEvent.isInstancesChanged(): Boolean {
    // Returns true after any change to the start, end, zones, allDay, deactivatedAt or recurrences
    // since instancesHash was stored.
    return instancesHash != getCurrentInstancesHash()
}

fun OvenEvent.getCurrentInstancesHash(): String? {
    val sb = StringBuilder()
    sb.append(startAt).append(startTimezone)
    sb.append(endAt).append(endTimezone)
    sb.append(allDay)
    // A null deactivatedAt writes the literal "null", so a cleared deactivation still changes the
    // hash.
    if (deactivatedAt == null) {
        sb.append("null")
    } else {
        sb.append(deactivatedAt.toLong())
    }
    sb.append(recurrences)
    return Hashes.md5(sb.toString())
}

fun OvenEvent.getAttachmentFiles(): EventAttachmentFiles {
    // Each attachment accessor parses the files JSON again; changes to the returned object are
    // kept only once setAttachmentFiles writes it back.
    return EventAttachmentFiles.fromJsonString(files)
}

fun OvenEvent.getAddAttachmentFileUuidsJSONArray(isCopy: Boolean): JSONArray {
    return getAttachmentFiles().toAddUuidsJSONArray(isCopy)
}

fun OvenEvent.getDeleteAttachmentFileUuidsJSONArray(): JSONArray {
    return getAttachmentFiles().toDeleteUuidsJSONArray()
}

fun OvenEvent.getHasAttachmentFiles(): Boolean {
    return getAttachmentFiles().hasViewableFiles()
}

fun OvenEvent.hasExpireWarningFiles(): Boolean {
    return getAttachmentFiles().hasExpireWarningFiles()
}

fun OvenEvent.setAttachmentFiles(attachmentFiles: EventAttachmentFiles) {
    files = attachmentFiles.toJsonString()
}

fun OvenEvent.getDisplayStartAt(context: Context): Long {
    // The allDay flag is passed so that TimeTreeDateUtils can convert all-day and timed values
    // differently; getDisplayEndAt does the same for endAt.
    return TimeTreeDateUtils.convertToUTCTime(context, startAt, allDay)
}

fun OvenEvent.getDisplayEndAt(context: Context): Long {
    return TimeTreeDateUtils.convertToUTCTime(context, endAt, allDay)
}

context(ComponentActivity)
fun OvenEvent.getDisplayTitle(): String {
    // The Activity form uses applicationContext; the Fragment form uses requireContext, which
    // throws when the fragment is not attached.
    return getDisplayTitle(applicationContext)
}

context(Fragment)
fun OvenEvent.getDisplayTitle(): String {
    return getDisplayTitle(requireContext())
}

@SuppressLint("DiscouragedApi")
fun OvenEvent.getDisplayTitle(context: Context): String {
    val ret: String
    when (type) {
        // Birthday events ignore the title and format the birthday string with the author's
        // display name, or with the unknown-user string when author is null.
        EventKind.BIRTHDAY_PARENT, EventKind.BIRTHDAY_CHILD -> {
            val format = StringResources.event_title_birthday
            val name = author?.getDisplayName(context) ?: context.getString(StringResources.unknown_user_name)
            ret = context.getString(format, name)
        }
        else -> {
            // A null or empty title shows the unspecified string.
            if (title.isNullOrEmpty()) {
                ret = context.getString(StringResources.unspecified)
            } else {
                ret = title
            }
        }
    }
    return ret
}

fun OvenEvent.getDisplayUrl(): String? {
    var url: String? = null
    // Any decode failure returns the stored url unchanged, so the caller always gets usable text.
    try {
        url = EventUrlHelper.decodeURL(this.url)
    } catch (e: URISyntaxException) {
        url = this.url
    } catch (e: MalformedURLException) {
        url = this.url
    } catch (e: IllegalArgumentException) {
        url = this.url
    }

    return url
}

fun OvenEvent.setDisplayUrl(displayUrl: String?) {
    // Encoding failures store the display text as given and log at info level.
    try {
        url = EventUrlHelper.encodeURL(displayUrl)
    } catch (e: MalformedURLException) {
        url = displayUrl
        Timber.i(e)
    } catch (e: URISyntaxException) {
        url = displayUrl
        Timber.i(e)
    } catch (e1: IllegalArgumentException) {
        url = displayUrl
        Timber.i(e1)
    }
}


fun OvenEvent.getDisplayColor(): Int {
    // Local events take their color from localCalendarColor; all other events take it from the
    // calendar id, the birthday flag and the label.
    return if (calendarId == -10L) {
        ColorHelper.transformColor(localCalendarColor)
    } else {
        ColorHelper.getEventLabelColor(calendarId, isBirthday, labelId.toLong())
    }
}

// The property forms that the Kotlin callers read; Java reaches the functions above and below.
var OvenEvent.displayUrl: String?
    @JvmName("displayUrl") get() = getDisplayUrl()
    @JvmName("displayUrl") set(value) = setDisplayUrl(value)

var OvenEvent.attachmentFiles: EventAttachmentFiles
    @JvmName("attachmentFiles") get() = getAttachmentFiles()
    @JvmName("attachmentFiles") set(value) = setAttachmentFiles(value)

val OvenEvent.hasAttachmentFiles: Boolean
    @JvmName("hasAttachmentFiles") get() = getHasAttachmentFiles()

var OvenEvent.eventDayCount: EventDayCount?
    @JvmName("eventDayCount") get() = getEventDayCount()
    @JvmName("eventDayCount") set(value) = setEventDayCount(value)

val OvenEvent.lunarRepeatType: Int
    @JvmName("lunarRepeatType") get() = getLunarRepeatType()

val OvenEvent.displayColor: Int
    @JvmName("displayColor") get() = getDisplayColor()

fun OvenEvent.getHasMapAttachment(): Boolean {
    // A map attachment needs non-empty location text and both coordinates.
    return location.isNotNullAndNotEmpty() && locationLat != null && locationLon != null
}

fun OvenEvent.getAttachmentJSONObject(): JSONObject {
    val json = JSONObject()
    // Each key is added in its own try block, so one bad value is logged and left out while the
    // others are still added. For example, an ogp string of "{" fails to parse and the result has
    // no "ogp" key but keeps url and lunar.
    try {
        json.put("url", url)
    } catch (e: JSONException) {
        Timber.e(e)
    }

    try {
        json.put("lunar", lunar)
    } catch (e: JSONException) {
        Timber.e(e)
    }

    // ogp, dayCount and checkList are stored as JSON text and are parsed here, so they nest as
    // objects or arrays rather than as quoted strings.
    if (ogp.isNotNullAndNotEmpty()) {
        try {
            json.put("ogp", JSONObject(ogp))
        } catch (e: JSONException) {
            Timber.e(e)
        }

    }

    if (dayCount.isNotNullAndNotEmpty()) {
        try {
            json.put("day_count", JSONObject(dayCount))
        } catch (e: JSONException) {
            Timber.e(e)
        }

    }
    if (checkList.isNotNullAndNotEmpty()) {
        try {
            json.put("checklist", JSONArray(checkList))
        } catch (e: JSONException) {
            Timber.e(e)
        }

    }

    // virtual_user_attendees is always written; with no virtual attendees it is an empty array,
    // and ids are written as strings.
    val virtualUserIds: MutableList<String> = ArrayList()
    for (eventAttendee in virtualAttendees()) {
        virtualUserIds.add(eventAttendee.id.toString())
    }
    val array = virtualUserIds.toJSONArray()
    try {
        json.put("virtual_user_attendees", array)
    } catch (e: JSONException) {
        Timber.e(e)
    }

    return json
}

fun OvenEvent.setRecurrencesUntilBefore(at: Long) {
    val jsonArray = recurrencesJSONArray
    // Sets the rule's until to the DateValue that getPrevDateValue returns for at. Nothing changes
    // when that value or rRule is null.
    val dateValue = RecurrenceUtils.getPrevDateValue(jsonArray, startAt, availableTimeZone, at)
    if (dateValue != null) {
        val rrule = rRule
        if (rrule != null) {
            rrule.until = dateValue
            try {
                setRRules(rrule)
            } catch (e: JSONException) {
                Timber.e(e)
            }

        }
    }
}

fun OvenEvent.applySuggestion(eventSuggestion: EventSuggestion): OvenEvent {
    // Overwrites the title, the all-day flag and the times, and sets both zones to the
    // suggestion's single zone. localLabelId changes only when the suggestion has one, and the
    // same event is returned for chaining.
    title = eventSuggestion.title.toString()
    allDay = eventSuggestion.isAllDay
    startAt = eventSuggestion.startAt.toEpochMilli()
    endAt = eventSuggestion.endAt.toEpochMilli()
    startTimezone = eventSuggestion.zoneId.id
    endTimezone = eventSuggestion.zoneId.id
    if (eventSuggestion.localLabelId.isNotNullAndNotEmpty()) {
        localLabelId = eventSuggestion.localLabelId
    }
    return this
}

fun OvenEvent.isValidCalendar(): Boolean {
    // A local event is valid by its localCalendarId, any other event by its calendarId; -1 is
    // invalid in both cases.
    return if (calendarId == -10L) {
        localCalendarId != -1L
    } else {
        calendarId != -1L
    }
}

fun OvenEvent.isLocalEvent(): Boolean {
    return calendarId == -10L
}

fun OvenEvent.isAttended(): Boolean {
    // With no current user the result is false; otherwise it depends on a real-user attendee with
    // that user's id being in getAllAttendees.
    val user: LocalUser? = AppServices.localUserRepository.user
    return if (user != null) {
        getAllAttendees().contains(EventAttendee.realUser(user.id))
    } else false

}

// The function forms that the Kotlin callers use; Java reaches the property accessors.
@JvmName("availableTimeZoneOf")
fun OvenEvent.getAvailableTimeZone(): DateTimeZone = availableTimeZone

@JvmName("remindersListOf")
fun OvenEvent.getRemindersList(): List<Int> = remindersList

@JvmName("putRemindersList")
fun OvenEvent.setRemindersList(reminders: List<Int>) {
    remindersList = reminders
}

val OvenEvent.availableTimeZone: DateTimeZone
    get() {
        // All-day events are handled in UTC; timed events use the zone that TimeZoneUtils resolves
        // from startTimezone.
        return if (allDay) {
            DateTimeZone.UTC
        } else TimeZoneUtils.getAvailableTimeZone(startTimezone)

    }

fun OvenEvent.toInstances(fromDate: LocalDate, toDate: LocalDate, localTimeZone: DateTimeZone, ignoreEXDate: Boolean = false): List<OvenInstance> {
    // For all-day events the range runs from UTC midnight of fromDate to UTC midnight of toDate.
    // For timed events it runs from local midnight of fromDate to the last millisecond of toDate,
    // so day D ends at 23:59:59.999 local time.
    val timeZone = if (allDay) {
        DateTimeZone.UTC
    } else localTimeZone
    return toInstances(
        fromDate.toDateTimeAtStartOfDay(timeZone).millis,
        if (allDay) toDate.toDateTimeAtStartOfDay(timeZone).millis else toDate.toDateTimeAtStartOfDay(timeZone).plusDays(1).minusMillis(1).millis,
        ignoreEXDate
    )
}

fun OvenEvent.toInstances(fromDate: LocalDate2, toDate: LocalDate2, localZoneId: ZoneId2): List<OvenInstance> {
    // Converts the threeten dates and zone to their Joda forms, matching the zone by its id.
    return toInstances(fromDate.toJoda(), toDate.toJoda(), DateTimeZone.forID(localZoneId.id))
}

/**
 * @param from epoch millis
 * @param to epoch millis
 * @return List of OvenInstance (may be empty).
 */
@JvmOverloads
fun OvenEvent.toInstances(from: Long, to: Long, ignoreEXDate: Boolean = false): List<OvenInstance> {
    if (!hasRecurrences()) {
        return singleInstanceIn(from, to)
    }

    val availableTimeZone = if (allDay) DateTimeZone.UTC else TimeZoneUtils.getAvailableTimeZone(startTimezone)
    val startAtTime = DateTime(startAt, availableTimeZone)
    val endAtTime = DateTime(endAt, availableTimeZone)

    // Counts the calendar days the event spans in its zone. For example, 22:00 on one day to 02:00
    // the next gives 1, while 09:00 to 10:30 on the same day gives 0.
    val daysBetween = Days.daysBetween(startAtTime.withTimeAtStartOfDay(), endAtTime.withTimeAtStartOfDay()).days
    val it: RecurrenceIterator = RecurrenceUtils.getRDateIterator(recurrencesJSONArray, startAtTime.millis, availableTimeZone, ignoreEXDate) ?: return singleInstanceIn(from, to)

    val instances: MutableList<OvenInstance> = ArrayList()

    // start earlier by the event's span so instances overlapping `from` are included
    val fromHeader = DateTime(from, availableTimeZone).minusDays(daysBetween)
    // Turns fromHeader into a date value that can be compared with the iterator's values. Earlier
    // occurrences are skipped and are not counted by loop.
    val fromLong = RRuleFactory.dateValue(fromHeader.year, fromHeader.monthOfYear, fromHeader.dayOfMonth)
    var loop = 0
    while (it.hasNext()) {
        val next = it.next()
        if (fromLong > next) {
            continue
        }
        try {
            // Each occurrence keeps the original start wall-clock time in the event zone; a time
            // that falls in a DST gap is moved by the gap.
            val instanceStartAt = DateTime(next.year(), next.month(), next.day(), startAtTime.hourOfDay, startAtTime.minuteOfHour, startAtTime.secondOfMinute, startAtTime.millisOfSecond, DateTimeZone.UTC)
                .let { DateTime(availableTimeZone.convertLocalToUTC(it.millis, false), availableTimeZone) }
            // The end is the instance's start plus the span in days, set to the original end's
            // wall-clock time. A 09:00–10:30 event therefore ends at 10:30 on each occurrence
            // date.
            var instanceEndAt = instanceStartAt.plusDays(daysBetween)
            instanceEndAt = instanceEndAt.withZoneRetainFields(DateTimeZone.UTC).withTime(endAtTime.hourOfDay, endAtTime.minuteOfHour, endAtTime.secondOfMinute, endAtTime.millisOfSecond)
                .let { DateTime(availableTimeZone.convertLocalToUTC(it.millis, false), availableTimeZone) }

            // timed instances with a duration end exclusively
            val diff: Long = if (!allDay && instanceStartAt.millis != instanceEndAt.millis) -1 else 0

            // skip if out of range(inclusive)
            if (!(instanceStartAt.millis > to || instanceEndAt.millis + diff < from)) {
                // Every expanded instance gets id 0.
                instances.add(OvenInstance(0, instanceStartAt.millis, instanceEndAt.millis, this))
            }
            if (instanceStartAt.millis > to) {
                break
            }
            // Only occurrences at or after fromHeader are counted; after 10001 of them the
            // instances found so far are returned.
            loop++
            if (loop > 10000) {
                // 異常値
                return instances
            }
        } catch (e: IllegalInstantException) {
            // An occurrence whose time Joda rejects is logged and skipped, and it is not counted
            // by loop.
            Timber.e(e)
            continue
        }

    }
    return instances
}

fun OvenEvent.toInstancesForSearch(currentTime: Instant2): List<OvenInstance> {
    // A non-recurring event is tested against the single point startAt. startAt > startAt is
    // false, so the event is kept whenever endAt is not before startAt.
    return if (hasRecurrences()) {
        val minus = currentTime.minus(SEARCH_RECURRENCE_EVENTS_TERM)
        val plus = currentTime.plus(SEARCH_RECURRENCE_EVENTS_TERM)
        toInstances(minus.toEpochMilli(), plus.toEpochMilli())
    } else {
        singleInstanceIn(startAt, startAt)
    }
}

/** @return List of OvenInstance (may be empty). */
private fun OvenEvent.singleInstanceIn(from: Long, to: Long): List<OvenInstance> {
    // skip if out of range(inclusive)
    if (startAt > to || endAt < from) {
        return emptyList()
    }
    val instance = OvenInstance(0, startAt, endAt, this)
    return listOf(instance)
}

fun OvenEvent.hasInstances(localTimeZone: DateTimeZone): Boolean {
    // Events without recurrences, or with no iterator, count as having instances. Otherwise the
    // result is whether the iterator yields any date at all, with the zone resolved using
    // localTimeZone as a second argument.
    if (!hasRecurrences()) {
        return true
    }
    val availableTimeZone = if (allDay) DateTimeZone.UTC else TimeZoneUtils.getAvailableTimeZone(startTimezone, localTimeZone)
    val jsonArray = recurrencesJSONArray
    val it: RecurrenceIterator = RecurrenceUtils.getRDateIterator(jsonArray, startAt, availableTimeZone) ?: return true

    return it.hasNext()
}

fun OvenEvent.postInstancesUpdate() {
    // Listeners receive the calendar id, the event id and whether the event recurs; postMain is
    // used for the delivery.
    val type = if (hasRecurrences())
        EBInstancesUpdate.Type.RECUR
    else
        EBInstancesUpdate.Type.NO_RECUR
    EventBus.getDefault().postMain(
        EBInstancesUpdate(
            calendarId,
            id,
            type
        )
    )
}

var OvenEvent.remindersList: List<Int>
    get() {
        // get reminders from local database
        if (isLocalEvent() && hasLocalAlarm()) {
            // For a local event with an alarm but no stored reminders, reminders are loaded from
            // EventRepository, blocking the caller's thread, and each one is passed through
            // filterReminder. They are then cached through the setter, so the next read skips the
            // load. A null id returns an empty list and caches nothing.
            if (reminders.isNullOrEmpty()) {
                if (id == null) {
                    return emptyList()
                }
                val reminders = EventRepository.loadRemindersByEventId(id.toLong()).blockingGet()
                val list: MutableList<Int> = ArrayList()
                for (reminder in reminders) {
                    list.add(ReminderFormatter.filterReminder(reminder.minutes, allDay))
                }
                remindersList = list
            }
        }
        // parse the stored reminders, empty on failure
        return runCatching {
            val jsonArray = remindersJSONArray
            (0 until jsonArray.length()).map { jsonArray.getInt(it) }
        }.getOrDefault(emptyList())
    }
    set(reminderList) {
        // For local events the alarm flag follows whether the list is empty. The list is stored as
        // JSON text, so [10, 60] becomes "[10,60]".
        if (isLocalEvent()) {
            setHasLocalAlarm(reminderList.isNotEmpty())
        }
        reminders = reminderList.toJSONArray().toString()
    }

fun OvenEvent.getEventDayCount(): EventDayCount? {
    // Parses the stored dayCount text each time; setEventDayCount writes the nullable value back
    // as JSON text.
    return EventDayCount.fromJsonString(dayCount)
}

fun OvenEvent.setEventDayCount(eventDayCount: EventDayCount?) {
    this.dayCount = eventDayCount.toJsonString()
}

fun OvenEvent.removeDate(removeStartDate: Long) {
    // For a lunar series (repeat type not 0), removing an occurrence other than the start first
    // tries delRDate and adds an EXDATE only when that returns false. Otherwise an EXDATE is
    // always added.
    val removeEXDateTime = RecurrenceUtils.getEXDate(removeStartDate, DateTimeZone.UTC)
    if (getLunarRepeatType() != 0) {
        if (startAt != removeStartDate) {
            if (!delRDate(removeEXDateTime)) addEXDate(removeStartDate)
        } else {
            addEXDate(removeStartDate)
        }
    } else {
        addEXDate(removeStartDate)
    }
}

fun OvenEvent.getLunarRepeatType(): Int {
    // Non-lunar events return 0. Otherwise the first recurrence entry that starts with a
    // PREFIX_RDATE prefix is used: the six digits ending two characters before the end of its
    // first comma-separated part are read as a number. The result is 1 when that number minus
    // getYearMonthFormat(startAt) is at most 6, and 2 otherwise.
    if (!lunar) {
        return 0
    }
    val jsonArray = recurrencesJSONArray

    // Entries that fail to read or parse are logged and skipped; if no entry qualifies, the result
    // is 0.
    for (i in 0 until jsonArray.length()) {
        try {
            val rrule = jsonArray.getString(i)
            for (prefix in OvenEvent.PREFIX_RDATE) {
                if (rrule.startsWith(prefix)) {
                    val array = rrule.split(",".toRegex(), 2).toTypedArray()
                    if (array[0].length >= 8) {
                        val ym = TimeTreeDateUtils.getYearMonthFormat(startAt)
                        val month = rrule.substring(array[0].length - 8, array[0].length - 2).toInt()
                        return if (month - ym <= 6) {
                            1
                        } else {
                            2
                        }
                    }
                }
            }
        } catch (e: JSONException) {
            Timber.e(e)
        } catch (e: NumberFormatException) {
            Timber.e(e)
        }
    }
    return 0
}

fun OvenEvent.existEXDate(exDateTime: Long): Boolean {
    val jsonArray = recurrencesJSONArray
    try {
        // Matches only an entry equal to the formatted EXDATE string, with no parsing of other
        // entries.
        val exDateStr = RecurrenceUtils.formatEXDateStringToISO8601(exDateTime)
        for (i in 0 until jsonArray.length()) {
            if (jsonArray.getString(i) == exDateStr) {
                return true
            }
        }
        jsonArray.put(jsonArray.length(), exDateStr)
    } catch (ignore: JSONException) {

    }

    return false
}

fun OvenEvent.addEXDate(exDateTime: Long) {
    val jsonArray = recurrencesJSONArray
    try {
        // Duplicates are not checked, so a date that is already present is appended again.
        jsonArray.put(jsonArray.length(), RecurrenceUtils.formatEXDateStringToISO8601(exDateTime))
    } catch (e: JSONException) {
        Timber.e(e)
    }

    recurrences = jsonArray.toString()
}

fun OvenEvent.setRecurrencesEXDateRecreate() {
    val until: DateValue? = rRule?.until
    try {
        // Keeps only the EXDATEs that getEffectiveEXDates returns for the start, zone and until
        // date. If that call throws, the existing EXDATEs stay, because clearEXDate has not run
        // yet.
        val exDate = RecurrenceUtils.getEffectiveEXDates(exDateCompat, startAt, availableTimeZone, until)

        clearEXDate()
        if (exDate != null) addEXDate(exDate)
    } catch (e: JSONException) {
        Timber.e(e)
    }

}

fun OvenEvent.createId() {
    // Local events get a null id; other events get a random UUID with its hyphens removed, which
    // is 32 hex characters.
    id = if (isLocalEvent()) null else UUID.randomUUID().toString().replace("-".toRegex(), "")
}

fun OvenEvent.createChildEvent(removeAt: Long, startAt: Long? = null): OvenEvent {
    // Splits one occurrence off a series: the copy gets a new id, links to the parent, drops the
    // recurrences and records parentRemoveAt. The start defaults to removeAt, and the end keeps
    // the parent's duration, so a 90-minute parent gives a 90-minute child.
    if (!hasRecurrences()) {
        throw RuntimeException("not recurrences event: calendarId: " + calendarId + ", eventId: " + id)
    }

    val event = OvenEvent.obtain(this)
    event.createId()
    event.parentId = id
    event.recurrences = null
    event.parentRemoveAt = removeAt
    event.startAt = startAt ?: removeAt
    event.endAt = event.startAt + (endAt - this.startAt)
    if (type == EventKind.BIRTHDAY_PARENT) {
        event.type = EventKind.BIRTHDAY_CHILD
    }
    return event
}


fun OvenEvent.createChildEventAfterAt(afterAt: Long, startAt: Long? = null): OvenEvent {
    if (!hasRecurrences()) {
        throw RuntimeException("not recurrences event")
    }

    val event = OvenEvent.obtain(this)
    event.createId()
    event.parentId = id
    event.recurrences = recurrences
    event.parentAfterAt = afterAt
    // Runs while event.startAt still holds the parent's start, so the EXDATE filter uses that
    // start and not afterAt.
    event.setRecurrencesEXDateRecreate()
    event.startAt = startAt ?: afterAt
    event.endAt = event.startAt + (endAt - this.startAt)
    return event
}

fun OvenEvent.deleteChildEvent(removeAt: Long): OvenEvent {
    if (!hasRecurrences()) {
        throw RuntimeException("not recurrences event")
    }
    val event = OvenEvent.obtain(this)
    // Unlike createChildEvent, the id is cleared instead of newly created, and the type is left
    // unchanged.
    event.id = null
    event.parentId = id
    event.recurrences = null
    event.parentRemoveAt = removeAt
    event.startAt = removeAt
    event.endAt = event.startAt + (endAt - this.startAt)

    return event
}

fun OvenEvent.toBaseInstance(): OvenInstance? {
    // Local events have no base instance. Otherwise the start's UTC date is looked up in the
    // EXDATE set, and an excluded start returns null.
    if (isLocalEvent()) {
        return null
    }
    if (hasEXDate()) {
        val startAtIs = DateTime(startAt, DateTimeZone.UTC)
        val key = RecurrenceUtils.getIntegerValue(startAtIs.year, startAtIs.monthOfYear, startAtIs.dayOfMonth)
        if (RecurrenceUtils.getEXDate(exDateCompat).get(key)) {
            return null
        }
    }

    return OvenInstance(0L, startAt, endAt, this)
}

fun OvenEvent.toLocalEvent(context: Context): LocalEvent {
    // A non-empty id is parsed as a number; each reminder is linked to that id and its minute
    // value.
    val eventId = if (id.isNotNullAndNotEmpty()) id.toLong() else 0L
    val reminderList = remindersList.map { LocalEvent.Reminder(0L, eventId, it, 1, 0L) }

    val this_ = LocalEvent(
        context,
        eventId,
        null,
        allDay,
        localCalendarId,
        0L,
        0L,
        TimeTreeDateUtils.getDateTimeZone(startTimezone),
        TimeTreeDateUtils.getDateTimeZone(endTimezone),
        null,
        location,
        exDateCompat,
        exRuleCompat,
        rRuleCompat,
        rDateCompat,
        reminderList.isNotEmpty(),
        false,
        title,
        note,
        parentId,
        null,
        false,
        0,
        reminderList
    )
    // Times are set after construction; setOvenEndAt also receives the allDay flag of the new
    // object.
    this_.setOvenStartAt(startAt)
    this_.setOvenEndAt(endAt, this_.allDay)
    return this_
}

fun OvenEvent.updateQueryData() {
    // Starts from the event's own range; for a recurring event with an until date, the end moves
    // to the until date.
    queryStartAt = startAt
    queryEndAt = endAt

    if (hasRecurrences()) {
        val timezone = dateTimeZone
        val until = rRule?.until
        if (until != null) {
            val endAtDateTime = DateTime(endAt, timezone)
            val startAtDateTime = DateTime(startAt, timezone)
            var days = Days.daysBetween(startAtDateTime, endAtDateTime).days
            // An event from 22:00 to 00:00 the next day spans 0 whole days, but ending on midnight
            // adds one, so the query end lands at midnight after the until date. An end earlier in
            // the day than the start also adds one, so it lands on the day the last occurrence ends.
            if (startAt != endAt && (endAtDateTime.millisOfDay == 0 || endAtDateTime.millisOfDay < startAtDateTime.millisOfDay)) {
                days++
            }
            // Keeps the end's time of day on the until date and adds the span. For example, a
            // daily 10:00–11:00 series with until date U gets U at 11:00.
            val datetime = endAtDateTime.withDate(until.year(), until.month(), until.day()).plusDays(days)
            queryEndAt = datetime.millis
        } else {
            queryEndAt = MAX_QUERY_END_AT
        }
    }

    // min <= * < max
    if (allDay) {
        // All-day ranges gain one day in milliseconds, so the end is exclusive under "min <= * <
        // max".
        queryEndAt += 86400000
    } else {
        // 開始日時と終了日時が同じ場合1加算
        if (queryEndAt == queryStartAt) {
            queryEndAt++
        }
    }
}
