/*
 * Serves calendar events and instances as Rx streams and coroutines by passing each read and write
 * to a CalendarEventRepository, reading the current time zone from its provider on every query
 * call rather than caching it. The import path starts at loadImportEvents, which defers
 * buildImportEvents until subscription. That method reads the device events of each selected
 * calendar, turns them into OvenEvents under the target calendar and label, ties exception
 * instances to their recurring parent, and splits the results into events to keep and events to
 * delete. The companion reads a device event's reminders from the calendar content provider,
 * sorted by minutes.
 */
package works.jubilee.timetree.repository.event

import android.annotation.SuppressLint
import android.content.Context
import android.database.Cursor
import android.provider.CalendarContract
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton
import kotlin.comparisons.compareValues
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.withContext
import org.joda.time.DateTimeZone
import works.jubilee.timetree.application.AppDependencies
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers
import works.jubilee.timetree.core.permissions.PermissionGroup
import works.jubilee.timetree.db.OvenEvent
import works.jubilee.timetree.db.OvenInstance
import works.jubilee.timetree.db.removeDate
import works.jubilee.timetree.db.setRemindersList
import works.jubilee.timetree.repository.localuser.LocalUserRepository
import works.jubilee.timetree.ui.importcalendarselect.ImportCalendarSelectViewModel

@Singleton
class EventRepository4 @Inject constructor(
    private val localDataSource: CalendarEventRepository,
    private val dateTimeZoneProvider: Provider<DateTimeZone>,
    private val localUserRepository: Provider<LocalUserRepository>,
    private val appCoroutineDispatchers: AppCoroutineDispatchers,
) {

    fun create(events: List<OvenEvent>): Completable {
        return localDataSource.insert(events)
    }

    fun delete(events: List<OvenEvent>): Completable {
        return localDataSource.delete(events)
    }

    fun deleteInstance(instances: List<OvenInstance>): Completable {
        return localDataSource.deleteInstance(instances)
    }

    fun getNextInstance(calendarIds: List<Long>, begin: Long): Maybe<OvenInstance> {
        return localDataSource.selectNextInstance(calendarIds, begin, dateTimeZoneProvider.get())
    }

    fun getPrevInstance(calendarIds: List<Long>, end: Long): Maybe<OvenInstance> {
        return localDataSource.selectPrevInstance(calendarIds, end, dateTimeZoneProvider.get())
    }

    fun loadByTerm(
        calendarIds: List<Long>,
        begin: Long,
        end: Long,
    ): Observable<OvenInstance> {
        // The stored list is flattened into one emission per instance, so an empty result
        // completes without emitting anything.
        return localDataSource
            .selectInstancesByTerm(calendarIds, begin, end, dateTimeZoneProvider.get())
            .toObservable()
            .flatMapIterable { it }
    }

    suspend fun loadByTermAsync(
        calendarIds: List<Long>,
        begin: Long,
        end: Long,
    ): List<OvenInstance> {
        // Runs on the database dispatcher; toList gathers the flattened emissions back into a
        // single list.
        return withContext(appCoroutineDispatchers.database) {
            loadByTerm(calendarIds, begin, end).toList().await()
        }
    }

    fun loadById(id: String): Maybe<OvenEvent> {
        return localDataSource.selectById(id)
    }

    fun loadInstanceByStartAt(
        calendarIds: List<Long>,
        eventId: String,
        startAt: Long,
    ): Maybe<OvenInstance> {
        return localDataSource.selectInstanceEqualStartAt(
            calendarIds,
            eventId,
            startAt,
            dateTimeZoneProvider.get(),
        )
    }

    fun loadAllForDebug(): Single<List<OvenInstance>> {
        return localDataSource.selectAllInstancesForDebug(dateTimeZoneProvider.get())
    }

    fun update(events: List<OvenEvent>): Completable {
        return localDataSource.update(events)
    }

    fun loadImportLocalEvents(calendarId: Long): Single<List<EventRecord>> {
        return localDataSource.selectImportEvents(calendarId)
    }

    fun loadImportEvents(
        calendarId: Long,
        importCalendarValues: List<ImportCalendarSelectViewModel.ResultCalendarValue>,
    ): Single<Pair<List<OvenEvent>, List<OvenEvent>>> {
        // fromCallable postpones the blocking reads until subscription, so they run on the
        // subscriber's scheduler, and any exception thrown becomes onError.
        return Single.fromCallable {
            buildImportEvents(importCalendarValues, calendarId)
        }
    }

    private fun buildImportEvents(
        importCalendarValues: List<ImportCalendarSelectViewModel.ResultCalendarValue>,
        calendarId: Long,
    ): Pair<List<OvenEvent>, List<OvenEvent>> {
        val events: MutableList<OvenEvent> = mutableListOf()
        val deleteEvents: MutableList<OvenEvent> = mutableListOf()

        // Start times of exception instances, keyed by the id of their recurring parent event
        val importExclusions: MutableMap<String, MutableList<Long>> = mutableMapOf()

        importCalendarValues.forEach { value ->
            val (originalCalendarId, labelId) = value
            // Blocks until the events arrive. associateBy keeps only the last record for a
            // repeated id.
            val localEvents = localDataSource.selectImportEvents(originalCalendarId).blockingGet().associateBy { it.id }
            localEvents.forEach { localEntry ->
                val local = localEntry.value
                // A null, non-numeric, zero or negative originalId gives null, and so does a
                // parent missing from this calendar's map; either way the record is treated as a
                // root event. For example, originalId "42" with record 42 present yields record
                // 42's oven id.
                val rootEventId = local.originalId?.toLongOrNull()?.takeIf { it > 0L }?.let {
                    localEvents[it]?.getOvenEventId(calendarId, localUserRepository.get().requireUser())
                }
                // Each exception's start time is recorded so that date can be removed from the
                // parent's recurrence later. A cancelled exception is also flagged as deleted,
                // which sends it to deleteEvents.
                if (rootEventId != null) {
                    val exclusions = importExclusions.getOrPut(rootEventId) { mutableListOf() }
                    exclusions.add(local.ovenStartAt)
                    if (local.status == CalendarContract.Events.STATUS_CANCELED) {
                        local.deleted = true
                    }
                }
                val event = local.toOvenEvent().apply {
                    id = local.getOvenEventId(calendarId, localUserRepository.get().requireUser())
                    this.calendarId = calendarId
                    this.labelId = labelId
                    parentId = rootEventId
                    // Only root events carry recurrence rules, because an exception stands for a
                    // single occurrence.
                    if (rootEventId == null) {
                        recurrences = local.ovenRecurrences
                    }
                    setRemindersList(local.ovenReminders)
                    imported = true
                }
                // The deleted flag may have been set just above for a cancelled exception.
                if (local.deleted) {
                    deleteEvents.add(event)
                } else {
                    events.add(event)
                }
            }
        }

        // Runs after every event is built, since map iteration can reach an exception before its
        // parent. Exclusions whose parent is not in events, for example because the parent was
        // deleted, are dropped.
        importExclusions.forEach { (eventId, exclusions) ->
            events.find { it.id == eventId }?.let { event ->
                exclusions.forEach { exclusion -> event.removeDate(exclusion) }
            }
        }

        // The first list holds events to write and the second holds events to remove.
        return events to deleteEvents
    }

    companion object {

        private fun queryReminders(context: Context, eventId: Long): List<EventRecord.Reminder> {
            // Without calendar permission, no query is made and an empty list is returned.
            return if (PermissionGroup.Calendar.isGranted(context)) {
                val contentResolver = context.contentResolver
                val projection = arrayOf(
                    CalendarContract.Reminders._ID,
                    CalendarContract.Reminders.EVENT_ID,
                    CalendarContract.Reminders.MINUTES,
                    CalendarContract.Reminders.METHOD,
                )

                val result = mutableListOf<EventRecord.Reminder>()
                // The query may return null, in which case the result stays empty; use closes the
                // cursor even if reading throws.
                val cursor = CalendarContract.Reminders.query(contentResolver, eventId, projection)
                cursor?.use {
                    if (cursor.moveToFirst()) {
                        do {
                            result.add(cursor.toReminder())
                        } while (cursor.moveToNext())
                    }
                }

                // Sorts ascending by minutes. sortedWith is stable, so reminders with equal
                // minutes keep their cursor order.
                result.sortedWith(ReminderMinutesComparator())
            } else {
                emptyList()
            }
        }

        /**
         * Each column is read as an Int, and the last constructor argument is always 0L.
         */
        private fun Cursor.toReminder(): EventRecord.Reminder {
            return EventRecord.Reminder(
                getInt(getColumnIndexOrThrow(CalendarContract.Reminders._ID)),
                getInt(getColumnIndexOrThrow(CalendarContract.Reminders.EVENT_ID)),
                getInt(getColumnIndexOrThrow(CalendarContract.Reminders.MINUTES)),
                getInt(getColumnIndexOrThrow(CalendarContract.Reminders.METHOD)),
                0L,
            )
        }

        @SuppressLint("DiscouragedApi")
        @JvmStatic
        fun loadRemindersByEventId(eventId: Long): Single<List<EventRecord.Reminder>> {
            // The context is taken when this method is called, but the query only runs when the
            // Single is subscribed.
            val context = AppDependencies.getApplicationContext()

            return Single.fromCallable {
                queryReminders(context, eventId)
            }
        }

        /**
         * Orders reminders by their minutes field alone.
         */
        class ReminderMinutesComparator : Comparator<EventRecord.Reminder> {
            override fun compare(r1: EventRecord.Reminder, r2: EventRecord.Reminder) =
                compareValues(r1.minutes, r2.minutes)
        }
    }
}
