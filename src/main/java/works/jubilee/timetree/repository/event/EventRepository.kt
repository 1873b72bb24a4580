/*
 * Wraps CalendarEventRepository with Rx reads and writes of events and instances. Each instance
 * query asks the provider for the DateTimeZone at call time, so the zone is not fixed when the
 * singleton is built. loadImportEvents turns the LocalEvent rows of the chosen groups into
 * OvenEvent objects, splits deleted from kept ones, and removes exception dates from recurring
 * parents. A companion helper queries the reminders of one event through CalendarContract and
 * sorts them by minutes.
 */
package works.jubilee.timetree.repository.event

import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.withContext

import android.annotation.SuppressLint
import android.content.ContentResolver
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

import org.joda.time.DateTimeZone

import works.jubilee.timetree.application.AppServices
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers
import works.jubilee.timetree.core.permissions.PermissionGroup
import works.jubilee.timetree.db.OvenEvent
import works.jubilee.timetree.db.OvenInstance
import works.jubilee.timetree.db.removeDate
import works.jubilee.timetree.db.remindersList
import works.jubilee.timetree.repository.localuser.LocalUserRepositoryImpl
import works.jubilee.timetree.ui.importcalendarselect.ImportCalendarSelectViewModel

@Singleton
class EventRepository @Inject constructor(
    private val localDataSource: CalendarEventRepository,
    private val dateTimeZoneProvider: Provider<DateTimeZone>,
    private val localUserRepository: Provider<LocalUserRepositoryImpl>,
    private val appCoroutineDispatchers: AppCoroutineDispatchers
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

    fun loadAllForDebug(): Single<List<OvenInstance>> {
        return localDataSource.selectAllInstancesForDebug(dateTimeZoneProvider.get())
    }

    fun loadById(id: String): Maybe<OvenEvent> {
        return localDataSource.selectById(id)
    }

    /**
     * Flattens the single list returned for the term into one emission per instance, in list
     * order.
     */
    fun loadByTerm(calendarIds: List<Long>, begin: Long, end: Long): Observable<OvenInstance> {
        return localDataSource.selectInstancesByTerm(calendarIds, begin, end, dateTimeZoneProvider.get())
            .toObservable()
            .flatMapIterable { it }
    }

    /**
     * Runs on the database dispatcher and collects the flattened stream back into a list. The
     * await suspends until the Rx query completes and rethrows its error.
     */
    suspend fun loadByTermAsync(calendarIds: List<Long>, begin: Long, end: Long): List<OvenInstance> {
        return withContext(appCoroutineDispatchers.database) {
            loadByTerm(calendarIds, begin, end).toList().await()
        }
    }

    fun loadImportEvents(
        calendarId: Long,
        importCalendarValues: List<ImportCalendarSelectViewModel.ResultCalendarValue>
    ): Single<Pair<List<OvenEvent>, List<OvenEvent>>> {
        // All work happens inside the callable, so nothing runs until subscription, and each
        // blockingGet blocks whatever thread the subscriber uses.
        return Single.fromCallable {
            val events = ArrayList<OvenEvent>()
            val deletedEvents = ArrayList<OvenEvent>()

            // Maps a parent's Oven id to the start times of its exception events. After the loop,
            // these starts are removed from the matching parent in events.
            val removeDateGroup = mutableMapOf<String, MutableList<Long>>()

            importCalendarValues.forEach { (rawGroupId, labelId) ->
                val localEventsById = localDataSource.selectImportEvents(rawGroupId).blockingGet().associateBy { it.id }
                // An event counts as an exception only when originalId parses to a positive number
                // that is the id of another event in the same group. For example, originalId "42"
                // with event 42 present gives event 42's Oven id as parent. "0", a non-number, or
                // an id from another group leaves ovenEventId null.
                localEventsById.values.forEach { event ->
                    val ovenEventId = event.originalId?.toLongOrNull()
                        ?.takeIf { it > 0L }
                        ?.let { localEventsById[it] }
                        ?.getOvenEventId(calendarId, localUserRepository.get().requireUser())
                    if (ovenEventId != null) {
                        if (removeDateGroup[ovenEventId] == null) {
                            removeDateGroup[ovenEventId] = mutableListOf()
                        }
                        removeDateGroup[ovenEventId]!!.add(event.getOvenStartAt())
                        // Status 2 sets deleted only for events that have a parent. Other events
                        // keep the deleted value they already had.
                        if (event.status == 2) {
                            event.deleted = true
                        }
                    }

                    // Exceptions get the parent id but no recurrences; only events without a
                    // parent carry recurrence rules.
                    event.toOvenEvent().apply {
                        id = event.getOvenEventId(calendarId, localUserRepository.get().requireUser())
                        this.calendarId = calendarId
                        this.labelId = labelId
                        parentId = ovenEventId
                        if (ovenEventId == null) {
                            recurrences = event.getOvenRecurrences()
                        }
                        remindersList = event.getOvenReminders()
                        imported = true
                    }.also {
                        // Deleted events go into the second list of the returned pair, and all
                        // others go into the first.
                        if (event.deleted) {
                            deletedEvents.add(it)
                        } else {
                            events.add(it)
                        }
                    }
                }
            }

            //Reccuring event exceptions
            //Remove the date for the original event if original event id is not null
            removeDateGroup.entries.forEach { entry ->
                val originalEventId = entry.key
                val removeDateList = entry.value
                // Parents are searched only among kept events, so a parent that went to
                // deletedEvents gets no dates removed.
                val originalEvent = events.find { it.id == originalEventId }
                originalEvent?.let { oEvent ->
                    removeDateList.forEach {
                        oEvent.removeDate(it)
                    }
                }
            }
            Pair(events, deletedEvents)
        }
    }

    fun loadImportLocalEvents(calendarId: Long): Single<List<LocalEvent>> {
        return localDataSource.selectImportEvents(calendarId)
    }

    fun loadInstanceByStartAt(calendarIds: List<Long>, eventId: String, startAt: Long): Maybe<OvenInstance> {
        return localDataSource.selectInstanceEqualStartAt(calendarIds, eventId, startAt, dateTimeZoneProvider.get())
    }

    fun update(events: List<OvenEvent>): Completable {
        return localDataSource.update(events)
    }

    /**
     * Adds the diffs, which may be negative, to the stored comment and image counts of the event.
     * Blocks the calling thread for the read and the write.
     */
    fun updateCommentAndImageCount(eventKey: String, diffCommentCount: Int, diffImageCount: Int) {
        // A missing event makes this return without writing anything.
        val event = loadById(eventKey).blockingGet() ?: return
        event.commentCount = event.commentCount + diffCommentCount
        event.imageCount = event.imageCount + diffImageCount
        update(listOf(event)).blockingAwait()
    }

    companion object {

        /**
         * Sorts reminders by ascending minutes, so the smallest value comes first.
         */
        private class ReminderMinutesComparator : Comparator<LocalEvent.Reminder> {
            override fun compare(o1: LocalEvent.Reminder, o2: LocalEvent.Reminder): Int {
                return compareValues(o1.minutes, o2.minutes)
            }
        }

        @SuppressLint("DiscouragedApi")
        @JvmStatic
        fun loadRemindersByEventId(eventId: Long): Single<List<LocalEvent.Reminder>> {
            // The context is taken when the Single is built, while the query runs at subscription
            // time on the subscriber's thread.
            val applicationContext = AppServices.applicationContext
            return Single.fromCallable { queryReminders(applicationContext, eventId) }
        }

        private fun queryReminders(context: Context, eventId: Long): List<LocalEvent.Reminder> {
            // Without calendar permission this returns an empty list, so callers cannot tell no
            // reminders apart from no access.
            if (!PermissionGroup.CalendarGroup.isGranted(context)) {
                return emptyList()
            }

            val contentResolver: ContentResolver = context.contentResolver
            val eventProjection = arrayOf(
                CalendarContract.Reminders._ID,
                CalendarContract.Reminders.EVENT_ID,
                CalendarContract.Reminders.MINUTES,
                CalendarContract.Reminders.METHOD
            )
            val result = mutableListOf<LocalEvent.Reminder>()

            // A null cursor yields an empty list. use closes the cursor even if reading a row
            // throws.
            CalendarContract.Reminders.query(contentResolver, eventId, eventProjection)?.use { cursor ->
                if (cursor.moveToFirst()) {
                    do {
                        result.add(cursor.readReminder())
                    } while (cursor.moveToNext())
                }
            }

            return result.sortedWith(ReminderMinutesComparator())
        }

        /**
         * Columns are looked up by name, so the projection order does not matter, and a missing
         * column throws. The last argument is always 0L.
         */
        private fun Cursor.readReminder(): LocalEvent.Reminder {
            return LocalEvent.Reminder(
                getLong(getColumnIndexOrThrow(CalendarContract.Reminders._ID)),
                getLong(getColumnIndexOrThrow(CalendarContract.Reminders.EVENT_ID)),
                getInt(getColumnIndexOrThrow(CalendarContract.Reminders.MINUTES)),
                getInt(getColumnIndexOrThrow(CalendarContract.Reminders.METHOD)),
                0L
            )
        }
    }
}
