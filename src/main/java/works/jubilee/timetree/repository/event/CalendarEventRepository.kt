/*
 * Reads and writes events, single occurrences and reminders in the Android calendar provider
 * through a ContentResolver, and returns the results as RxJava types. Each operation first calls
 * resolverIfPermitted; without a calendar permission, reads give empty results and writes complete
 * without touching the provider. Event rows are read with PROJECTION by readLocalEvent, and
 * occurrence rows with INSTANCE_PROJECTION by readInstance, which also trims all-day bounds and
 * drops rows outside the asked term. Every write ends in notifyUpdate, which pushes a new
 * timestamp into updateFlow so collectors know the provider data changed.
 */
package works.jubilee.timetree.repository.event

import android.content.ContentProviderOperation
import android.content.ContentResolver
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.provider.CalendarContract
import android.text.format.DateUtils
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import org.threeten.bp.Instant
import org.joda.time.DateTimeZone
import org.joda.time.LocalDate
import works.jubilee.timetree.core.datetime.DateTimeProvider
import works.jubilee.timetree.core.permissions.PermissionGroup
import works.jubilee.timetree.db.OvenEvent
import works.jubilee.timetree.db.OvenInstance
import works.jubilee.timetree.db.toLocalEvent
import works.jubilee.timetree.util.TimeTreeDateUtils
import works.jubilee.timetree.util.TimeZoneUtils
import javax.inject.Inject
import javax.inject.Singleton

/**
 * A single shared instance, so every caller observes the same updateFlow.
 */
@Singleton
class CalendarEventRepository @Inject constructor(
    private val context: Context,
    private val currentTimeProvider: DateTimeProvider
) {

    /**
     * Starts at the creation time, and each write replaces it with the time of that write. A
     * StateFlow skips a value equal to the current one, so two writes stamped with the same
     * Instant reach collectors as one change.
     */
    private val mutableUpdateFlow = MutableStateFlow(currentTimeProvider.get())
    val updateFlow: StateFlow<Instant> = mutableUpdateFlow.asStateFlow()

    /**
     * Emits every non-deleted event row of one calendar, attaches reminders to rows flagged
     * hasAlarm, and collects them into a list. Permission is checked when this method is called,
     * not on subscription, so a grant that comes later is not seen by an already built Single.
     */
    fun selectImportEvents(calendarId: Long): Single<List<LocalEvent>> {
        val resolver = resolverIfPermitted() ?: return Single.just(emptyList())
        return Observable.create<LocalEvent> {
            // Rows with DELETED = 1 are skipped, so events marked for removal are not imported.
            val selection = "${CalendarContract.Events.CALENDAR_ID} = ? AND ${CalendarContract.Events.DELETED} != 1"
            val selectionArgs = arrayOf(calendarId.toString())
            val cursor = resolver.query(CalendarContract.Events.CONTENT_URI, PROJECTION, selection, selectionArgs, null)
            // A null cursor emits nothing and the stream still completes with an empty list; use
            // closes the cursor before onComplete.
            cursor?.use { cursor ->
                if (cursor.moveToFirst()) {
                    do {
                        it.onNext(readLocalEvent(cursor))
                    } while (cursor.moveToNext())
                }
            }
            it.onComplete()
        }.flatMapSingle {
            // Only events flagged with an alarm pay for a second reminders query; the others pass
            // through as they are.
            if (it.hasAlarm) {
                queryReminders(it.id).map { reminders ->
                    it.reminders = reminders
                    it
                }
            } else {
                Single.just(it)
            }
        }.toList()
    }

    /**
     * Looks for the occurrence of eventId in any of calendarIds whose start, after readInstance
     * has adjusted it, equals startAt exactly. The provider is asked for a window of one day
     * before and after startAt, and the match is made in memory.
     */
    fun selectInstanceEqualStartAt(
        calendarIds: List<Long>,
        eventId: String,
        startAt: Long,
        localDateTimeZone: DateTimeZone
    ): Maybe<OvenInstance> {
        return Maybe.fromCallable {
            val resolver = resolverIfPermitted() ?: return@fromCallable null
            // An empty list would make ",?".repeat(-1) throw IllegalArgumentException, so an empty
            // result is returned before the selection is built.
            if (calendarIds.isEmpty()) {
                return@fromCallable null
            }
            val instances = mutableListOf<OvenInstance>()
            val dayInMillis = DateUtils.DAY_IN_MILLIS

            // With startAt = 10·DAY_IN_MILLIS, the window is 9·DAY_IN_MILLIS to 11·DAY_IN_MILLIS.
            val periodStartAt = startAt - dayInMillis
            val periodAfterAt = startAt + dayInMillis
            val builder = CalendarContract.Instances.CONTENT_URI.buildUpon()
            // The Instances URI takes the range start and end in milliseconds as two path
            // segments, in that order, and the provider expands recurring events into occurrences
            // within it.
            ContentUris.appendId(builder, periodStartAt)
            ContentUris.appendId(builder, periodAfterAt)
            // One placeholder per calendar, for example three ids give "IN (?,?,?)"; the last
            // placeholder is for the event id.
            val selection = "${CalendarContract.Instances.CALENDAR_ID} IN (?" +
                ",?".repeat(calendarIds.size - 1) +
                ") AND ${CalendarContract.Instances.EVENT_ID} = ?"
            // Arguments follow placeholder order: the calendar ids first, then eventId.
            val selectionArgs = calendarIds.map { it.toString() }.toTypedArray() + eventId
            val cursor = resolver.query(
                builder.build(),
                INSTANCE_PROJECTION,
                selection,
                selectionArgs, null
            )
            cursor?.use { cursor ->
                if (cursor.moveToFirst()) {
                    do {
                        readInstance(
                            cursor,
                            periodStartAt,
                            periodAfterAt,
                            localDateTimeZone
                        )?.let { instances.add(it) }
                    } while (cursor.moveToNext())
                }
            }
            // For all-day occurrences readInstance has moved the start to the start of its UTC
            // day, so startAt has to be given in that same form to match.
            instances.firstOrNull { it.startAt == startAt }
        }
    }

    /**
     * Returns every occurrence in the given calendars that the provider reports for [begin, end],
     * after readInstance has adjusted each one and dropped those outside the term.
     */
    fun selectInstancesByTerm(
        calendarIds: List<Long>,
        begin: Long,
        end: Long,
        localDateTimeZone: DateTimeZone
    ): Single<List<OvenInstance>> {
        return Single.fromCallable {
            val resolver = resolverIfPermitted() ?: return@fromCallable emptyList<OvenInstance>()
            // The same guard as above: an empty list would make repeat(-1) throw.
            if (calendarIds.isEmpty()) {
                return@fromCallable emptyList<OvenInstance>()
            }
            val instances = mutableListOf<OvenInstance>()
            val builder = CalendarContract.Instances.CONTENT_URI.buildUpon()
            ContentUris.appendId(builder, begin)
            ContentUris.appendId(builder, end)
            val selection = "${CalendarContract.Instances.CALENDAR_ID} IN (?" +
                ",?".repeat(calendarIds.size - 1) +
                ")"
            val selectionArgs = calendarIds.map { it.toString() }.toTypedArray()
            val cursor = resolver.query(
                builder.build(),
                INSTANCE_PROJECTION,
                selection,
                selectionArgs, null
            )
            cursor?.use { cursor ->
                if (cursor.moveToFirst()) {
                    do {
                        readInstance(cursor, begin, end, localDateTimeZone)?.let { instances.add(it) }
                    } while (cursor.moveToNext())
                }
            }
            instances
        }
    }

    /**
     * Returns the occurrence with the earliest BEGIN that the provider reports from begin onward.
     * Only that one row is read, so if readInstance drops it, the Maybe completes empty.
     */
    fun selectNextInstance(calendarIds: List<Long>, begin: Long, localDateTimeZone: DateTimeZone): Maybe<OvenInstance> {
        return Maybe.fromCallable {
            val resolver = resolverIfPermitted() ?: return@fromCallable null
            if (calendarIds.isEmpty()) {
                return@fromCallable null
            }
            // Long.MAX_VALUE serves as an open end for the range.
            val end = Long.MAX_VALUE
            val builder = CalendarContract.Instances.CONTENT_URI.buildUpon()
            ContentUris.appendId(builder, begin)
            ContentUris.appendId(builder, end)
            val selection = "${CalendarContract.Instances.CALENDAR_ID} IN (?" +
                ",?".repeat(calendarIds.size - 1) +
                ")"
            val selectionArgs = calendarIds.map { it.toString() }.toTypedArray()
            // LIMIT 1 is placed in the sort clause so that the provider returns only the first
            // row.
            val sortOrder = "${CalendarContract.Instances.BEGIN} ASC LIMIT 1"
            val cursor = resolver.query(
                builder.build(),
                INSTANCE_PROJECTION,
                selection,
                selectionArgs,
                sortOrder
            )

            cursor?.use {
                if (it.moveToFirst()) {
                    readInstance(it, begin, end, localDateTimeZone)
                } else {
                    null
                }
            }
        }
    }

    /**
     * The mirror of selectNextInstance: it returns the occurrence with the latest END within [0,
     * end]. Occurrences before the epoch fall outside the range.
     */
    fun selectPrevInstance(calendarIds: List<Long>, end: Long, localDateTimeZone: DateTimeZone): Maybe<OvenInstance> {
        return Maybe.fromCallable {
            val resolver = resolverIfPermitted() ?: return@fromCallable null
            if (calendarIds.isEmpty()) {
                return@fromCallable null
            }
            val begin = 0L
            val builder = CalendarContract.Instances.CONTENT_URI.buildUpon()
            ContentUris.appendId(builder, begin)
            ContentUris.appendId(builder, end)
            val selection = "${CalendarContract.Instances.CALENDAR_ID} IN (?" +
                ",?".repeat(calendarIds.size - 1) +
                ")"
            val selectionArgs = calendarIds.map { it.toString() }.toTypedArray()
            // Sorting on END descending with LIMIT 1 keeps the occurrence that finishes last.
            val sortOrder = "${CalendarContract.Instances.END} DESC LIMIT 1"
            val cursor = resolver.query(
                builder.build(),
                INSTANCE_PROJECTION,
                selection,
                selectionArgs,
                sortOrder
            )

            cursor?.use {
                if (it.moveToFirst()) {
                    readInstance(it, begin, end, localDateTimeZone)
                } else {
                    null
                }
            }
        }
    }

    /**
     * An unknown id, a missing permission or a missing cursor all make findLocalEvent return null,
     * which Maybe.fromCallable turns into an empty completion, so map is not called.
     */
    fun selectById(id: String): Maybe<OvenEvent> {
        return Maybe.fromCallable {
            findLocalEvent(id)
        }.map { it.toOvenEvent() }
    }

    /**
     * Reads every occurrence in every calendar, with no selection, over the fixed range given in
     * the comment below.
     */
    fun selectAllInstancesForDebug(localDateTimeZone: DateTimeZone): Single<List<OvenInstance>> {
        return Single.fromCallable {
            val resolver = resolverIfPermitted() ?: return@fromCallable emptyList<OvenInstance>()
            val instances = mutableListOf<OvenInstance>()
            // 1900-01-01T00:00:00.000Z .. 2100-01-01T23:59:59.999Z
            val start = -2208988800000L
            val end = 4102531199999L
            val builder = CalendarContract.Instances.CONTENT_URI.buildUpon()
            ContentUris.appendId(builder, start)
            ContentUris.appendId(builder, end)
            val cursor = resolver.query(
                builder.build(),
                INSTANCE_PROJECTION,
                null,
                null, null
            )
            cursor?.use { cursor ->
                if (cursor.moveToFirst()) {
                    do {
                        readInstance(cursor, start, end, localDateTimeZone)?.let { instances.add(it) }
                    } while (cursor.moveToNext())
                }
            }
            instances
        }
    }

    /**
     * Inserts each event, writes the provider's new row id back into event.id, and then replaces
     * that event's reminders. Permission is checked when the method is called. If a step throws
     * partway through, the events already inserted stay in the provider and the Completable ends
     * with an error.
     */
    fun insert(events: List<OvenEvent>): Completable {
        val resolver = resolverIfPermitted() ?: return Completable.complete()
        return Completable.fromAction {
            for (event in events) {
                val localEvent = event.toLocalEvent(context)
                // The returned URI ends with the new row id; a null URI means nothing was
                // inserted, and the loop moves on without touching reminders.
                val uri = resolver.insert(CalendarContract.Events.CONTENT_URI, localEvent.createContentValues())
                if (uri != null) {
                    event.id = uri.lastPathSegment
                    // requireNotNull throws if toLocalEvent produced no reminder list, which fails
                    // the whole Completable.
                    replaceReminders(requireNotNull(uri.lastPathSegment).toLong(), requireNotNull(localEvent.reminders))
                }
            }
            // Called once after the loop, on top of the calls that replaceReminders makes for each
            // event.
            notifyUpdate()
        }
    }

    /**
     * Overwrites each event row addressed by localEvent.id and then replaces its reminder set. The
     * row count returned by update is ignored, so a missing row still goes on to the reminder
     * step.
     */
    fun update(events: List<OvenEvent>): Completable {
        val resolver = resolverIfPermitted() ?: return Completable.complete()
        return Completable.fromAction {
            for (event in events) {
                val localEvent = event.toLocalEvent(context)
                val uri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, localEvent.id)
                resolver.update(uri, localEvent.createContentValues(), null, null)
                replaceReminders(localEvent.id, requireNotNull(localEvent.reminders))
            }
            notifyUpdate()
        }
    }

    /**
     * Removes each event row and its reminders. event.id must parse as a Long; otherwise toLong
     * throws and the events left in the list are not processed.
     */
    fun delete(events: List<OvenEvent>): Completable {
        val resolver = resolverIfPermitted() ?: return Completable.complete()
        return Completable.fromAction {
            for (event in events) {
                val id = event.id.toLong()
                val uri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, id)
                resolver.delete(uri, null, null)
                deleteReminders(id)
            }
            notifyUpdate()
        }
    }

    /**
     * Cancels single occurrences without touching the series. For each occurrence it inserts an
     * exception event that points at the parent through ORIGINAL_ID, ORIGINAL_SYNC_ID and
     * ORIGINAL_INSTANCE_TIME and has STATUS_CANCELED. Occurrences whose parent event cannot be
     * found are skipped.
     */
    fun deleteInstance(instances: List<OvenInstance>): Completable {
        val resolver = resolverIfPermitted() ?: return Completable.complete()
        return Completable.fromAction {
            for (instance in instances) {
                val event = findLocalEvent(instance.eventId) ?: continue
                val contentValues = ContentValues().apply {
                    put(CalendarContract.Events.TITLE, event.title)
                    put(CalendarContract.Events.CALENDAR_ID, event.calendarId)
                    put(CalendarContract.Events.ALL_DAY, if (event.allDay) 1 else 0)
                    put(CalendarContract.Events.DTSTART, instance.startAt)
                    // readInstance moves an all-day end to the start of its last day, so one day
                    // is added back to make the end exclusive again. For example, a one-day
                    // occurrence with startAt = endAt = 3·DAY_IN_MILLIS is written with DTEND =
                    // 4·DAY_IN_MILLIS.
                    put(
                        CalendarContract.Events.DTEND,
                        instance.endAt + (if (event.allDay) DateUtils.DAY_IN_MILLIS else 0L)
                    )
                    // The !! throws if the parent has no start zone, which fails the Completable.
                    // readLocalEvent sets UTC for all-day events.
                    put(CalendarContract.Events.EVENT_TIMEZONE, event.startTimeZone!!.id)
                    put(CalendarContract.Events.ORIGINAL_ID, event.id)
                    put(CalendarContract.Events.ORIGINAL_ALL_DAY, if (event.allDay) 1 else 0)
                    put(CalendarContract.Events.ORIGINAL_SYNC_ID, event.syncId)
                    // The provider identifies the cancelled occurrence by its original start time,
                    // so this must be the instance's start and not the parent's DTSTART.
                    put(CalendarContract.Events.ORIGINAL_INSTANCE_TIME, instance.startAt)
                    put(CalendarContract.Events.STATUS, CalendarContract.Events.STATUS_CANCELED)
                }
                resolver.insert(CalendarContract.Events.CONTENT_URI, contentValues)
            }
            notifyUpdate()
        }
    }

    /**
     * Maps one PROJECTION row to a LocalEvent by fixed index, so each constant must match its
     * column's position in PROJECTION. All-day events are given UTC as both zones, whatever zone
     * the row stores.
     */
    private fun readLocalEvent(cursor: Cursor): LocalEvent {
        val isAllDay = cursor.getInt(PROJECTION_ALL_DAY_INDEX) == 1
        val startTimeZone = if (isAllDay) {
            DateTimeZone.UTC
        } else {
            TimeZoneUtils.getAvailableTimeZone(cursor.getString(PROJECTION_EVENT_TIMEZONE_INDEX))
        }
        val endTimeZone = if (isAllDay) {
            DateTimeZone.UTC
        } else {
            TimeZoneUtils.getAvailableTimeZone(cursor.getString(PROJECTION_EVENT_END_TIMEZONE_INDEX))
        }
        return LocalEvent(
            context, cursor.getLong(PROJECTION_ID_INDEX),
            cursor.getString(PROJECTION_SYNC_ID_INDEX),
            isAllDay,
            cursor.getLong(PROJECTION_CALENDAR_ID_INDEX),
            cursor.getLong(PROJECTION_DTSTART_INDEX),
            cursor.getLong(PROJECTION_DTEND_INDEX),
            startTimeZone,
            endTimeZone,
            cursor.getString(PROJECTION_DURATION_INDEX),
            cursor.getString(PROJECTION_EVENT_LOCATION_INDEX),
            cursor.getString(PROJECTION_EXDATE_INDEX),
            cursor.getString(PROJECTION_EXRULE_INDEX),
            cursor.getString(PROJECTION_RRULE_INDEX),
            cursor.getString(PROJECTION_RDATE_INDEX),
            cursor.getInt(PROJECTION_HAS_ALARM_INDEX) == 1,
            cursor.getInt(PROJECTION_HAS_ATTENDEE_DATA_INDEX) == 1,
            cursor.getString(PROJECTION_TITLE_INDEX),
            cursor.getString(PROJECTION_DESCRIPTION_INDEX),
            cursor.getString(PROJECTION_ORIGINAL_ID_INDEX),
            cursor.getInt(PROJECTION_CALENDAR_COLOR_INDEX),
            cursor.getInt(PROJECTION_DELETED_INDEX) == 1,
            cursor.getInt(PROJECTION_STATUS_INDEX),
            null
        )
    }

    /**
     * Looks up one event row by _ID, with the id passed as a bound argument. Returns null when
     * permission, cursor or row is missing.
     */
    private fun findLocalEvent(id: String): LocalEvent? {
        val resolver = resolverIfPermitted() ?: return null
        val cursor = resolver.query(
            CalendarContract.Events.CONTENT_URI,
            PROJECTION, CalendarContract.Events._ID + " = ?", arrayOf(id),
            null
        )

        return cursor?.use { cursor ->
            if (cursor.moveToFirst()) {
                readLocalEvent(cursor)
            } else {
                null
            }
        }
    }

    /**
     * @param begin from a time on which we want the events to be started
     * @param end to a time on which we want the events to be started
     * @param localDateTimeZone a time zone to be a base of LocalDate
     * @return Instance object with the overridden begin-end date/datetime, or null if it falls outside the term.
     */
    private fun readInstance(cursor: Cursor, begin: Long, end: Long, localDateTimeZone: DateTimeZone): OvenInstance? {
        val isAllDay = cursor.getInt(INSTANCE_PROJECTION_ALL_DAY_INDEX) == 1
        var instanceStartAt = cursor.getLong(INSTANCE_PROJECTION_BEGIN_INDEX)
        var instanceEndAt = cursor.getLong(INSTANCE_PROJECTION_END_INDEX)
        // Moves all-day bounds to whole days, where D is MILLIS_OF_DAY. BEGIN = 3D + 5 and END =
        // 4D become start 3D and end 4D. Since the end is then a full day or more past the start,
        // it is pulled back to 3D, the start of the last day the occurrence covers, which makes
        // the end inclusive.
        if (isAllDay) {
            // Snap all-day bounds to the start of their days
            instanceStartAt -= instanceStartAt.rem(TimeTreeDateUtils.MILLIS_OF_DAY)
            instanceEndAt -= instanceEndAt.rem(TimeTreeDateUtils.MILLIS_OF_DAY)
            if (instanceEndAt >= instanceStartAt + TimeTreeDateUtils.MILLIS_OF_DAY) {
                instanceEndAt -= TimeTreeDateUtils.MILLIS_OF_DAY
            }
            // The term's bounds become their calendar dates in localDateTimeZone, expressed as UTC
            // midnights, so they can be compared directly with the UTC-midnight bounds of the
            // occurrence.
            val start = LocalDate(begin, localDateTimeZone).toDateTimeAtStartOfDay(DateTimeZone.UTC).millis
            val end = LocalDate(end, localDateTimeZone).toDateTimeAtStartOfDay(DateTimeZone.UTC).millis
            // Kept when the inclusive day ranges overlap. An occurrence that ends on the day begin
            // falls in is still kept.
            if (instanceStartAt > end || instanceEndAt < start) {
                return null
            }
        } else {
            // A timed occurrence that ends exactly at begin only touches the term and is dropped.
            // A zero-length occurrence at begin is kept, for example a 10:00–10:00 entry with
            // begin = 10:00.
            if (instanceEndAt == begin && instanceStartAt != instanceEndAt) {
                return null
            }
        }
        // Builds the event part from the occurrence row. DURATION is not read (null), and attendee
        // data and deleted are fixed to false. When the row has no end zone, the start zone is
        // used. The calendar color stays null when the column is null.
        val instance = LocalEvent(
            context, cursor.getLong(INSTANCE_PROJECTION_EVENT_ID_INDEX),
            cursor.getString(INSTANCE_PROJECTION_SYNC_ID_INDEX),
            isAllDay,
            cursor.getLong(INSTANCE_PROJECTION_CALENDAR_ID_INDEX),
            cursor.getLong(INSTANCE_PROJECTION_DTSTART_INDEX),
            cursor.getLong(INSTANCE_PROJECTION_DTEND_INDEX),
            TimeZoneUtils.getAvailableTimeZone(cursor.getString(INSTANCE_PROJECTION_EVENT_TIMEZONE_INDEX)),
            cursor.getString(INSTANCE_PROJECTION_EVENT_END_TIMEZONE_INDEX)?.let {
                TimeZoneUtils.getAvailableTimeZone(cursor.getString(INSTANCE_PROJECTION_EVENT_END_TIMEZONE_INDEX))
            } ?: TimeZoneUtils.getAvailableTimeZone(cursor.getString(INSTANCE_PROJECTION_EVENT_TIMEZONE_INDEX)),
            null,
            cursor.getString(INSTANCE_PROJECTION_EVENT_LOCATION_INDEX),
            cursor.getString(INSTANCE_PROJECTION_EXDATE_INDEX),
            cursor.getString(INSTANCE_PROJECTION_EXRULE_INDEX),
            cursor.getString(INSTANCE_PROJECTION_RRULE_INDEX),
            cursor.getString(INSTANCE_PROJECTION_RDATE_INDEX),
            cursor.getInt(INSTANCE_PROJECTION_HAS_ALARM_INDEX) == 1,
            false,
            cursor.getString(INSTANCE_PROJECTION_TITLE_INDEX),
            cursor.getString(INSTANCE_PROJECTION_DESCRIPTION_INDEX),
            cursor.getString(INSTANCE_PROJECTION_ORIGINAL_ID_INDEX),
            if (!cursor.isNull(INSTANCE_PROJECTION_CALENDAR_COLOR_INDEX)) {
                cursor.getInt(INSTANCE_PROJECTION_CALENDAR_COLOR_INDEX)
            } else null,
            false,
            cursor.getInt(INSTANCE_PROJECTION_STATUS_INDEX),
            null
        )
        // A DTEND of 0 means the row has no end value. The end is then rebuilt from dtStart plus
        // this occurrence's length after trimming, for example dtStart = 1000 with an occurrence
        // of 3600000 ms gives dtEnd = 3601000.
        if (instance.dtEnd == 0L) {
            instance.dtEnd = instance.dtStart + (instanceEndAt - instanceStartAt)
        }
        // The returned bounds are the trimmed ones above, not the raw BEGIN and END.
        return OvenInstance(
            -1,
            instanceStartAt,
            instanceEndAt,
            instance.toOvenEvent()
        )
    }

    /**
     * Wraps the synchronous query so that selectImportEvents can use it in flatMapSingle.
     */
    private fun queryReminders(eventId: Long): Single<List<LocalEvent.Reminder>> {
        return Single.fromCallable {
            queryRemindersSorted(eventId)
        }
    }

    /**
     * Reads every reminder of one event and returns them sorted by ascending minutes; returns an
     * empty list without permission or without a cursor.
     */
    private fun queryRemindersSorted(eventId: Long): List<LocalEvent.Reminder> {
        val resolver = resolverIfPermitted() ?: return emptyList()
        val reminders = mutableListOf<LocalEvent.Reminder>()
        val cursor = CalendarContract.Reminders.query(resolver, eventId, REMINDER_PROJECTION)
        cursor?.use {
            if (it.moveToFirst()) {
                do {
                    reminders.add(readReminder(it))
                } while (it.moveToNext())
            }
        }
        return reminders.sortedWith(ReminderMinutesComparator())
    }

    /**
     * Maps one REMINDER_PROJECTION row by index. The two ids are read as Int and widened to Long.
     */
    private fun readReminder(cursor: Cursor): LocalEvent.Reminder {
        return LocalEvent.Reminder(
            cursor.getInt(REMINDER_PROJECTION_ID_INDEX).toLong(),
            cursor.getInt(REMINDER_PROJECTION_EVENT_ID_INDEX).toLong(),
            cursor.getInt(REMINDER_PROJECTION_MINUTES_INDEX),
            cursor.getInt(REMINDER_PROJECTION_METHOD_INDEX),
            0
        )
    }

    /**
     * Deletes every reminder row whose EVENT_ID matches, then notifies.
     */
    private fun deleteReminders(eventId: Long) {
        val resolver = resolverIfPermitted() ?: return
        resolver.delete(CalendarContract.Reminders.CONTENT_URI, CalendarContract.Reminders.EVENT_ID + " = ?", arrayOf(eventId.toString()))
        notifyUpdate()
    }

    /**
     * Runs one batch: first delete every reminder of the event, then insert one row per given
     * reminder. The result is a full replacement, and an empty list leaves the event with no
     * reminders. Each insert uses the eventId parameter rather than the reminder's own eventId, so
     * the sort only sets the insert order. An exception from applyBatch propagates to the calling
     * Completable.
     */
    private fun replaceReminders(eventId: Long, reminders: List<LocalEvent.Reminder>) {
        val resolver = resolverIfPermitted() ?: return
        val operations = arrayListOf(
            ContentProviderOperation.newDelete(CalendarContract.Reminders.CONTENT_URI)
                .withSelection("${CalendarContract.Reminders.EVENT_ID} = ?", arrayOf(eventId.toString()))
                .build()
        )
        reminders.sortedWith(ReminderEventIdComparator()).forEach {
            operations.add(
                ContentProviderOperation.newInsert(CalendarContract.Reminders.CONTENT_URI)
                    .withValue(CalendarContract.Reminders.EVENT_ID, eventId)
                    .withValue(CalendarContract.Reminders.METHOD, it.method)
                    .withValue(CalendarContract.Reminders.MINUTES, it.minutes)
                    .build()
            )
        }
        // The batch goes to the authority of the Events URI.
        resolver.applyBatch(CalendarContract.Events.CONTENT_URI.authority!!, operations)
        notifyUpdate()
    }

    /**
     * Returns the app's resolver only when PermissionGroup.CalendarGroup.isAnyGranted reports
     * true, and null otherwise. Each provider access in this class goes through here first.
     */
    private fun resolverIfPermitted(): ContentResolver? {
        if (PermissionGroup.CalendarGroup.isAnyGranted(context)) {
            return context.contentResolver
        }
        return null
    }

    /**
     * Stamps updateFlow with the current time from the injected provider.
     */
    private fun notifyUpdate() {
        mutableUpdateFlow.value = currentTimeProvider.get()
    }

    /**
     * Orders reminders by ascending minutes.
     */
    private class ReminderMinutesComparator : Comparator<LocalEvent.Reminder> {

        override fun compare(o1: LocalEvent.Reminder, o2: LocalEvent.Reminder): Int {
            return o1.minutes compareTo o2.minutes
        }
    }

    /**
     * Orders reminders by event id. A null argument fails the !! and throws.
     */
    private class ReminderEventIdComparator : Comparator<LocalEvent.Reminder> {
        override fun compare(o1: LocalEvent.Reminder?, o2: LocalEvent.Reminder?): Int {
            return o1!!.eventId compareTo o2!!.eventId
        }
    }

    companion object {
        /**
         * Column order here defines the PROJECTION_*_INDEX constants below. Adding, removing or
         * moving a column requires renumbering them together.
         */
        private val PROJECTION = arrayOf(
            CalendarContract.Events._ID,
            CalendarContract.Events._SYNC_ID,
            CalendarContract.Events.ALL_DAY,
            CalendarContract.Events.CALENDAR_ID,
            CalendarContract.Events.DTSTART,
            CalendarContract.Events.DTEND,
            CalendarContract.Events.EVENT_TIMEZONE,
            CalendarContract.Events.EVENT_END_TIMEZONE,
            CalendarContract.Events.DURATION,
            CalendarContract.Events.EVENT_LOCATION,
            CalendarContract.Events.EXDATE,
            CalendarContract.Events.EXRULE,
            CalendarContract.Events.RRULE,
            CalendarContract.Events.RDATE,
            CalendarContract.Events.HAS_ALARM,
            CalendarContract.Events.HAS_ATTENDEE_DATA,
            CalendarContract.Events.TITLE,
            CalendarContract.Events.DESCRIPTION,
            CalendarContract.Events.ORIGINAL_ID,
            CalendarContract.Events.CALENDAR_COLOR,
            CalendarContract.Events.DELETED,
            CalendarContract.Events.STATUS
        )

        /**
         * Positions in PROJECTION, read by readLocalEvent.
         */
        private const val PROJECTION_ID_INDEX = 0
        private const val PROJECTION_SYNC_ID_INDEX = 1
        private const val PROJECTION_ALL_DAY_INDEX = 2
        private const val PROJECTION_CALENDAR_ID_INDEX = 3
        private const val PROJECTION_DTSTART_INDEX = 4
        private const val PROJECTION_DTEND_INDEX = 5
        private const val PROJECTION_EVENT_TIMEZONE_INDEX = 6
        private const val PROJECTION_EVENT_END_TIMEZONE_INDEX = 7
        private const val PROJECTION_DURATION_INDEX = 8
        private const val PROJECTION_EVENT_LOCATION_INDEX = 9
        private const val PROJECTION_EXDATE_INDEX = 10
        private const val PROJECTION_EXRULE_INDEX = 11
        private const val PROJECTION_RRULE_INDEX = 12
        private const val PROJECTION_RDATE_INDEX = 13
        private const val PROJECTION_HAS_ALARM_INDEX = 14
        private const val PROJECTION_HAS_ATTENDEE_DATA_INDEX = 15
        private const val PROJECTION_TITLE_INDEX = 16
        private const val PROJECTION_DESCRIPTION_INDEX = 17
        private const val PROJECTION_ORIGINAL_ID_INDEX = 18
        private const val PROJECTION_CALENDAR_COLOR_INDEX = 19
        private const val PROJECTION_DELETED_INDEX = 20
        private const val PROJECTION_STATUS_INDEX = 21

        /**
         * HAS_ALARM and _SYNC_ID are named through the Events constants but are read from the same
         * instances query. The order must match the INSTANCE_PROJECTION_*_INDEX constants.
         */
        private val INSTANCE_PROJECTION = arrayOf(
            CalendarContract.Instances.EVENT_ID,
            CalendarContract.Instances.BEGIN,
            CalendarContract.Instances.END,
            CalendarContract.Instances.ALL_DAY,
            CalendarContract.Instances.TITLE,
            CalendarContract.Instances.CALENDAR_COLOR,
            CalendarContract.Instances.CALENDAR_ID,
            CalendarContract.Instances.DTSTART,
            CalendarContract.Instances.DTEND,
            CalendarContract.Instances.EVENT_TIMEZONE,
            CalendarContract.Instances.EVENT_END_TIMEZONE,
            CalendarContract.Instances.EVENT_LOCATION,
            CalendarContract.Instances.EXDATE,
            CalendarContract.Instances.EXRULE,
            CalendarContract.Instances.RRULE,
            CalendarContract.Instances.RDATE,
            CalendarContract.Instances.DESCRIPTION,
            CalendarContract.Instances.ORIGINAL_ID,
            CalendarContract.Events.HAS_ALARM,
            CalendarContract.Events._SYNC_ID,
            CalendarContract.Instances.STATUS
        )
        /**
         * Positions in INSTANCE_PROJECTION, read by readInstance.
         */
        private const val INSTANCE_PROJECTION_EVENT_ID_INDEX = 0
        private const val INSTANCE_PROJECTION_BEGIN_INDEX = 1
        private const val INSTANCE_PROJECTION_END_INDEX = 2
        private const val INSTANCE_PROJECTION_ALL_DAY_INDEX = 3
        private const val INSTANCE_PROJECTION_TITLE_INDEX = 4
        private const val INSTANCE_PROJECTION_CALENDAR_COLOR_INDEX = 5
        private const val INSTANCE_PROJECTION_CALENDAR_ID_INDEX = 6
        private const val INSTANCE_PROJECTION_DTSTART_INDEX = 7
        private const val INSTANCE_PROJECTION_DTEND_INDEX = 8
        private const val INSTANCE_PROJECTION_EVENT_TIMEZONE_INDEX = 9
        private const val INSTANCE_PROJECTION_EVENT_END_TIMEZONE_INDEX = 10
        private const val INSTANCE_PROJECTION_EVENT_LOCATION_INDEX = 11
        private const val INSTANCE_PROJECTION_EXDATE_INDEX = 12
        private const val INSTANCE_PROJECTION_EXRULE_INDEX = 13
        private const val INSTANCE_PROJECTION_RRULE_INDEX = 14
        private const val INSTANCE_PROJECTION_RDATE_INDEX = 15
        private const val INSTANCE_PROJECTION_DESCRIPTION_INDEX = 16
        private const val INSTANCE_PROJECTION_ORIGINAL_ID_INDEX = 17
        private const val INSTANCE_PROJECTION_HAS_ALARM_INDEX = 18
        private const val INSTANCE_PROJECTION_SYNC_ID_INDEX = 19
        private const val INSTANCE_PROJECTION_STATUS_INDEX = 20

        /**
         * The columns read by readReminder; the order must match the REMINDER_PROJECTION_*_INDEX
         * constants.
         */
        private val REMINDER_PROJECTION = arrayOf(
            CalendarContract.Reminders._ID,
            CalendarContract.Reminders.EVENT_ID,
            CalendarContract.Reminders.MINUTES,
            CalendarContract.Reminders.METHOD
        )
        private const val REMINDER_PROJECTION_ID_INDEX = 0
        private const val REMINDER_PROJECTION_EVENT_ID_INDEX = 1
        private const val REMINDER_PROJECTION_MINUTES_INDEX = 2
        private const val REMINDER_PROJECTION_METHOD_INDEX = 3
    }
}
