/*
 * Reads and writes calendar events in a greenDAO table and exposes the reads as RxJava Single or
 * Maybe values, or as suspend functions. Most read paths run a query, pass each result through the
 * injected UpdateEventAuthor, and then add exclusion dates to birthday parent events from their
 * active child events. Every write sets the update prefix and instancesHash before storing rows,
 * then sets updateFlow to the current time so collectors know to query again. Per-calendar sync
 * markers are stored in shared preferences under the prefixed keys below, and -1 means the marker
 * is absent.
 */
package works.jubilee.timetree.repository.event

import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.rx2.rxSingle
import kotlinx.coroutines.withContext
import app.calendar4.EventType
import org.greenrobot.greendao.query.WhereCondition
import app.prefs.SharedPreferencesHelper
import works.jubilee.timetree.core.core.lazy
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers
import works.jubilee.timetree.core.datetime.DateTimeProvider
import works.jubilee.timetree.db.CalendarUser
import works.jubilee.timetree.db.DaoSession
import works.jubilee.timetree.db.OvenEvent
import works.jubilee.timetree.db.OvenEventActivityDao
import works.jubilee.timetree.db.OvenEventDao
import works.jubilee.timetree.db.addEXDate
import works.jubilee.timetree.db.getCurrentInstancesHash
import works.jubilee.timetree.db.getCommaSeparatedAllColumns
import works.jubilee.timetree.db.queryList
import works.jubilee.timetree.db.querySingle
import works.jubilee.timetree.domain.UpdateEventAuthor
import java.util.Locale
import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton
import works.jubilee.timetree.repository.event.EventRepository2 as EventPrefixUpdater

/**
 * Holds Provider instances rather than the objects themselves, so the preferences helper, author
 * updater and DAO session are fetched through them after construction.
 */
@Singleton
class OvenEventRepository @Inject constructor(
    sessionProvider: Provider<DaoSession>,
    sharedPreferencesHelperProvider: Provider<SharedPreferencesHelper>,
    applyAuthorToEventProvider: Provider<UpdateEventAuthor>,
    private val appCoroutineDispatchers: AppCoroutineDispatchers,
    private val currentTimeProvider: DateTimeProvider
) {
    private val sharedPreferencesHelper by lazy(sharedPreferencesHelperProvider)
    private val applyAuthorToEvent by lazy(applyAuthorToEventProvider)
    private val dao by lazy { sessionProvider.get().ovenEventDao }
    /**
     * Builds one preferences key per calendar, for example calendar 42 gives
     * "calendar_events_since:42"; the two init key builders below follow the same pattern with
     * their own prefixes.
     */
    private val sinceKey: (Long) -> String = { calendarId -> "$SINCE_KEY_PREFIX:$calendarId" }
    private val sinceInitStartKey: (Long) -> String = { calendarId -> "$SINCE_INIT_START_KEY_PREFIX:$calendarId" }
    private val sinceInitEndKey: (Long) -> String = { calendarId -> "$SINCE_INIT_END_KEY_PREFIX:$calendarId" }
    /**
     * Starts with the time of construction and is set again after each insert, replace or delete;
     * being a StateFlow, it emits only when the new value differs from the current one.
     */
    private val mutableUpdateFlow = MutableStateFlow(currentTimeProvider.get())
    val updateFlow = mutableUpdateFlow.asStateFlow()

    /**
     * Returns every row of the calendar, including deactivated rows and all categories; the query
     * runs on whatever scheduler the subscriber uses.
     */
    fun selectByCalendarId(calendarId: Long) =
        Single.fromCallable { queryEventsByCalendarId(calendarId) }
            .flatMap(::applyAuthorSingle)
            .flatMap(::applyBirthdayExclusionsToEvents)

    /**
     * Spans all calendars and keeps only active category 1 rows that have a DayCount value.
     */
    fun selectDayCountEvents() =
        Single.fromCallable { queryDayCountEvents() }
            .flatMap(::applyAuthorSingle)
            .flatMap { events ->
                applyBirthdayExclusionsToEvents(events)
            }

    /**
     * Category 2 rows, newest CreatedAt first; no author or birthday data is applied to them.
     */
    fun selectMemoEventsByCreatedAt(calendarIds: List<Long>, limit: Int, offset: Int): Single<List<OvenEvent>> {
        return Single.fromCallable { queryMemoEventsByCreatedAt(calendarIds, limit, offset) }
    }

    /**
     * Sorts by RowOrder ascending and breaks ties with newest CreatedAt first.
     */
    fun selectMemoEventsByRowOrder(calendarIds: List<Long>, limit: Int, offset: Int): Single<List<OvenEvent>> {
        return Single.fromCallable { queryMemoEventsByRowOrder(calendarIds, limit, offset) }
    }

    fun selectMemoEventsByUpdatedAt(calendarIds: List<Long>, limit: Int, offset: Int): Single<List<OvenEvent>> {
        // The early return is required because the raw query builds calls "?,".repeat(size - 1),
        // which throws for an empty list.
        if (calendarIds.isEmpty()) return Single.just(emptyList())
        return Single.fromCallable { queryMemoEventsByUpdatedAt(calendarIds, limit, offset) }
    }

    /**
     * Finds the first active category 1 event whose QueryStartAt is strictly after endAt; a null
     * query result completes the Maybe empty, so the author and birthday steps are skipped.
     */
    fun selectNextScheduleEvent(calendarIds: List<Long>, endAt: Long) =
        Maybe.fromCallable { queryNextScheduleEvent(calendarIds, endAt) }
            .flatMap(::applyAuthorToNextSchedule)
            .flatMap(::applyBirthdayToNextSchedule)

    /**
     * Mirrors selectNextScheduleEvent: it finds the latest active category 1 event whose
     * QueryEndAt is strictly before startAt.
     */
    fun selectPrevScheduleEvent(calendarIds: List<Long>, startAt: Long) =
        Maybe.fromCallable { queryPrevScheduleEvent(calendarIds, startAt) }
            .flatMap(::applyAuthorToPrevSchedule)
            .flatMap(::applyBirthdayToPrevSchedule)

    suspend fun selectScheduleEventsByAuthorAndTerm(
        authorId: Long,
        calendarIds: List<Long>,
        startAt: Long,
        endAt: Long
    ): List<OvenEvent> {
        if (calendarIds.isEmpty()) return emptyList()
        // Overlap test with strict bounds: for the range 100..200, an event from 200 to 300 is
        // excluded because 200 < 200 is false.
        val events = withContext(appCoroutineDispatchers.database) {
            dao.queryBuilder()
                .where(OvenEventDao.Properties.CalendarId.`in`(calendarIds))
                .where(OvenEventDao.Properties.Category.eq(1))
                .where(OvenEventDao.Properties.DeactivatedAt.isNull())
                .where(OvenEventDao.Properties.AuthorId.eq(authorId))
                .where(OvenEventDao.Properties.QueryStartAt.lt(endAt))
                .where(OvenEventDao.Properties.QueryEndAt.gt(startAt))
                .list()
        }
        // Authors are applied first, then birthday exclusion dates, the same order the Rx paths
        // use.
        return applyBirthdayToEventsSuspend(applyAuthorToEventsSuspend(events))
    }

    fun selectScheduleEventsByTerm(calendarIds: List<Long>, startAt: Long, endAt: Long): Single<List<OvenEvent>> {
        if (calendarIds.isEmpty()) return Single.just(emptyList())
        // Note the argument order: the private query takes endAt before startAt.
        return Single.fromCallable { queryScheduleEventsByTerm(endAt, startAt, calendarIds) }
            .flatMap(::applyAuthorSingle)
    }

    /**
     * Birthday parent and child types are filtered out in SQL, and results are paged with the
     * newest StartAt first.
     */
    fun selectScheduleEventsForSearch(calendarIds: List<Long>, limit: Int, offset: Int): Single<List<OvenEvent>> {
        if (calendarIds.isEmpty()) return Single.just(emptyList())
        return Single.fromCallable { querySearchScheduleEvents(calendarIds, limit, offset) }
            .flatMap(::applyAuthorSingle)
            .flatMap { events ->
                applyBirthdayExclusionsToEvents(events)
            }
    }

    fun selectUnsyncEvents(limit: Int): Single<List<OvenEvent>> {
        val importedPropertyName = OvenEventDao.Properties.Imported.columnName
        // Sync flags masked with 3 must equal 1, and the event must not be imported.
        val where = String.format(
            Locale.US, "%s&%s=%s AND (%s=%s OR %s IS NULL)",
            OvenEventDao.Properties.SyncStatusFlags.columnName,
            3,
            1,
            importedPropertyName,
            "0",
            importedPropertyName
        )
        // Example of the mask: flags 5 give 5&3 = 1 and match, while flags 7 give 3 and do not;
        // results come with the newest UpdatedAt first, up to limit rows.
        return Single.fromCallable { queryUnsyncEvents(where, limit) }
            .flatMap(::applyAuthorSingle)
            .flatMap(::applyBirthdayExclusionsToEvents)
    }

    /**
     * Same mask as selectUnsyncEvents, but only rows with Imported = 1 in one calendar; no author
     * or birthday data is applied.
     */
    fun selectUnsyncImportedEvents(calendarId: Long, limit: Int): Single<List<OvenEvent>> {
        val where = String.format(
            Locale.US, "%s&%s=%s AND %s=%s",
            OvenEventDao.Properties.SyncStatusFlags.columnName,
            3,
            1,
            OvenEventDao.Properties.Imported.columnName,
            "1"
        )
        return Single.fromCallable { queryUnsyncImportedEvents(calendarId, where, limit) }
    }

    /**
     * Loads by primary key; a missing id yields an empty Maybe.
     */
    fun selectById(id: String) =
        Maybe.fromCallable { loadEventById(id) }
            .flatMap { event ->
                applyAuthorToFoundEvent(event)
            }
            .flatMap { event ->
                applyBirthdayToFoundEvent(event)
            }

    fun selectByIds(ids: List<String>) =
        Single.fromCallable { queryEventsByIds(ids) }
            .flatMap(::applyAuthorSingle)
            .flatMap(::applyBirthdayExclusionsToEvents)

    fun countAuthorsRecurrencesEvents(authorId: Long) = Single.fromCallable { countRecurrencesByAuthor(authorId) }

    fun countSameTitleEvents(authorId: Long, eventTitle: String) = Single.fromCallable {
        countSameTitleQuery(authorId, eventTitle)
    }

    fun countMemoByCalendarIds(calendarIds: List<Long>) =
        Single.fromCallable { countMemoByCalendarIdsQuery(calendarIds) }

    fun countScheduleByCalendarIds(calendarIds: List<Long>) =
        Single.fromCallable { countScheduleQuery(calendarIds) }

    /**
     * Both upsert overloads defer the write until subscription and then notify updateFlow.
     */
    fun upsert(event: OvenEvent) = Completable.fromAction { upsertEventInTransaction(event) }

    fun upsert(events: List<OvenEvent>) = Completable.fromAction { upsertEventsInTransaction(events) }

    fun deleteByCalendarId(calendarId: Long) = Completable.fromAction { deleteEventsByCalendarIdQuery(calendarId) }

    fun deleteById(id: String) = Completable.fromAction { deleteEventByIdQuery(id) }

    /**
     * True only when since is stored and both init markers have been removed; for example, a
     * stored since with a stored init start still returns false.
     */
    fun isInitSyncPerformed(calendarId: Long): Boolean {
        val initStart = getInitStartSince(calendarId)
        val initEnd = getInitEndSince(calendarId)
        val since = getSince(calendarId)
        return since != null && initStart == null && initEnd == null
    }

    fun setInitStartSince(calendarId: Long, since: Long) {
        sharedPreferencesHelper.apply(
            sinceInitStartKey(calendarId), since
        )
    }

    fun setInitEndSince(calendarId: Long, since: Long) {
        sharedPreferencesHelper.apply(sinceInitEndKey(calendarId), since)
    }

    fun setSince(calendarId: Long, since: Long) {
        sharedPreferencesHelper.apply(sinceKey(calendarId), since)
    }

    fun removeInitStartSince(calendarId: Long) {
        sharedPreferencesHelper.remove(
            sinceInitStartKey(calendarId)
        )
    }

    fun removeInitEndSince(calendarId: Long) {
        sharedPreferencesHelper.remove(
            sinceInitEndKey(calendarId)
        )
    }

    fun removeSince(calendarId: Long) {
        sharedPreferencesHelper.remove(sinceKey(calendarId))
    }

    /**
     * All three getters read -1 as absent and return null, so a marker saved with the value -1
     * reads as never set.
     */
    fun getInitEndSince(calendarId: Long) = sharedPreferencesHelper.getLong(sinceInitEndKey(calendarId), -1L)
        .takeIf { it != -1L }

    fun getInitStartSince(calendarId: Long) = sharedPreferencesHelper.getLong(sinceInitStartKey(calendarId), -1L)
        .takeIf { it != -1L }

    fun getSince(calendarId: Long) = sharedPreferencesHelper.getLong(sinceKey(calendarId), -1L)
        .takeIf { it != -1L }

    /**
     * Counts every row of the author in the calendar, deactivated ones included.
     */
    suspend fun existAuthorEvents(calendarId: Long, authorId: Long) =
        withContext(appCoroutineDispatchers.database) {
            dao.queryBuilder()
                .where(OvenEventDao.Properties.CalendarId.eq(calendarId))
                .where(OvenEventDao.Properties.AuthorId.eq(authorId))
                .count() > 0
        }

    /**
     * True if any row in the calendar belongs to an author id other than the one given,
     * deactivated rows included.
     */
    suspend fun existOtherAuthorEvents(calendarId: Long, excludeAuthorId: Long) =
        withContext(appCoroutineDispatchers.database) {
            dao.queryBuilder()
                .where(OvenEventDao.Properties.CalendarId.eq(calendarId))
                .where(OvenEventDao.Properties.AuthorId.notEq(excludeAuthorId))
                .count() > 0
        }

    private fun queryEventsByCalendarId(calendarId: Long) =
        dao.queryBuilder()
            .where(OvenEventDao.Properties.CalendarId.eq(calendarId))
            .list()

    /**
     * Active children of a birthday parent, used to build its exclusion dates.
     */
    private suspend fun loadEventsByParentId(parentId: String): List<OvenEvent> =
        withContext(appCoroutineDispatchers.database) {
            dao.queryBuilder()
                .where(OvenEventDao.Properties.ParentId.eq(parentId))
                .where(OvenEventDao.Properties.DeactivatedAt.isNull())
                .list()
        }

    private fun queryDayCountEvents() =
        dao.queryBuilder()
            .where(OvenEventDao.Properties.Category.eq(1))
            .where(OvenEventDao.Properties.DeactivatedAt.isNull())
            .where(OvenEventDao.Properties.DayCount.isNotNull())
            .list()

    private fun queryMemoEventsByCreatedAt(calendarIds: List<Long>, limit: Int, offset: Int): List<OvenEvent> =
        dao.queryBuilder()
            .where(OvenEventDao.Properties.CalendarId.`in`(calendarIds))
            .where(OvenEventDao.Properties.Category.eq(2))
            .where(OvenEventDao.Properties.DeactivatedAt.isNull())
            .limit(limit)
            .offset(offset)
            .orderDesc(OvenEventDao.Properties.CreatedAt)
            .list()

    private fun queryMemoEventsByRowOrder(calendarIds: List<Long>, limit: Int, offset: Int): List<OvenEvent> =
        dao.queryBuilder()
            .where(OvenEventDao.Properties.CalendarId.`in`(calendarIds))
            .where(OvenEventDao.Properties.Category.eq(2))
            .where(OvenEventDao.Properties.DeactivatedAt.isNull())
            .limit(limit)
            .offset(offset)
            .orderAsc(OvenEventDao.Properties.RowOrder)
            .orderDesc(OvenEventDao.Properties.CreatedAt)
            .list()

    private fun queryMemoEventsByUpdatedAt(calendarIds: List<Long>, limit: Int, offset: Int): List<OvenEvent> {
        // Left-joins each memo to its activities, keeps joined rows whose activity is not
        // deactivated (or that have no activity), and computes LATEST as the larger of the event's
        // UpdatedAt and the activity's UpdatedAt (0 when there is none). For example, an event
        // updated at 100 with an activity at 250 gets LATEST 250. Rows are grouped per event id,
        // filtered with HAVING LATEST = MAX(LATEST) and sorted by LATEST descending.
        val query = String.format(
            Locale.US,
            "SELECT %s, MAX(E.%s, IFNULL(A.%s, 0)) AS LATEST" +
                " FROM %s AS E LEFT OUTER JOIN %s AS A ON E.%s = A.%s" +
                " WHERE E.%s = %d AND E.%s IS NULL AND A.%s IS NULL" +
                " AND E.%s IN (%s)" +
                " GROUP BY E.%s HAVING LATEST = MAX(LATEST) ORDER BY LATEST DESC LIMIT %d OFFSET %d;",
            dao.getCommaSeparatedAllColumns("E"),
            OvenEventDao.Properties.UpdatedAt.columnName,
            OvenEventActivityDao.Properties.UpdatedAt.columnName,
            "OVEN_EVENT", "OVEN_EVENT_ACTIVITY",
            OvenEventDao.Properties.Id.columnName, OvenEventActivityDao.Properties.EventId.columnName,
            OvenEventDao.Properties.Category.columnName, 2,
            OvenEventDao.Properties.DeactivatedAt.columnName, OvenEventActivityDao.Properties.DeactivatedAt.columnName,
            OvenEventDao.Properties.CalendarId.columnName, "?,".repeat(calendarIds.size - 1) + "?",
            OvenEventDao.Properties.Id.columnName,
            limit, offset
        )
        // Calendar ids are bound as strings to the placeholders in list order; three ids give
        // "?,?,?".
        return dao.queryList(query, calendarIds.map { it.toString() }.toTypedArray()) { cursor ->
            val event = dao.readEntity(cursor, 0)
            // LATEST is the column right after all event columns, so its index equals the DAO's
            // column count; readEntity starts at 0 for the event columns.
            event.latestEventActivityUpdatedAt = cursor.getLong(dao.allColumns.size)
            event
        }
    }

    /**
     * unique() on the single-row result returns null when nothing matches, which the caller's
     * Maybe turns into empty.
     */
    private fun queryNextScheduleEvent(calendarIds: List<Long>, queryStartAt: Long) =
        dao.queryBuilder()
            .where(OvenEventDao.Properties.CalendarId.`in`(calendarIds))
            .where(OvenEventDao.Properties.Category.eq(1))
            .where(OvenEventDao.Properties.QueryStartAt.gt(queryStartAt))
            .where(OvenEventDao.Properties.DeactivatedAt.isNull())
            .orderAsc(OvenEventDao.Properties.QueryStartAt)
            .limit(1)
            .unique()

    private fun applyAuthorToNextSchedule(event: OvenEvent) = applyAuthorSingle(event).toMaybe()

    private fun applyBirthdayToNextSchedule(event: OvenEvent) = applyBirthdayExclusionSingle(event).toMaybe()

    private fun queryPrevScheduleEvent(calendarIds: List<Long>, queryEndAt: Long) =
        dao.queryBuilder()
            .where(OvenEventDao.Properties.CalendarId.`in`(calendarIds))
            .where(OvenEventDao.Properties.Category.eq(1))
            .where(OvenEventDao.Properties.QueryEndAt.lt(queryEndAt))
            .where(OvenEventDao.Properties.DeactivatedAt.isNull())
            .orderDesc(OvenEventDao.Properties.QueryEndAt)
            .limit(1)
            .unique()

    private fun applyAuthorToPrevSchedule(event: OvenEvent) = applyAuthorSingle(event).toMaybe()

    private fun applyBirthdayToPrevSchedule(event: OvenEvent) = applyBirthdayExclusionSingle(event).toMaybe()

    /**
     * Same strict overlap test as selectScheduleEventsByAuthorAndTerm, written as a raw condition
     * with the two Long values formatted into the SQL text.
     */
    private fun queryScheduleEventsByTerm(queryEndAt: Long, queryStartAt: Long, calendarIds: List<Long>) =
        dao.queryBuilder()
            .where(OvenEventDao.Properties.CalendarId.`in`(calendarIds))
            .where(OvenEventDao.Properties.Category.eq(1))
            .where(OvenEventDao.Properties.DeactivatedAt.isNull())
            .where(
                WhereCondition.StringCondition(
                    String.format(
                        Locale.US, "(%s<%s AND %s>%s)",
                        OvenEventDao.Properties.QueryStartAt.columnName,
                        queryEndAt,
                        OvenEventDao.Properties.QueryEndAt.columnName,
                        queryStartAt
                    )
                )
            )
            .list()

    private fun querySearchScheduleEvents(calendarIds: List<Long>, limit: Int, offset: Int) =
        dao.queryBuilder()
            .where(OvenEventDao.Properties.CalendarId.`in`(calendarIds))
            .where(OvenEventDao.Properties.Category.eq(1))
            .where(OvenEventDao.Properties.DeactivatedAt.isNull())
            .where(
                OvenEventDao.Properties.TypeId.notIn(
                    EventType.BIRTHDAY_PARENT.id,
                    EventType.BIRTHDAY_CHILD.id
                )
            )
            .limit(limit)
            .offset(offset)
            .orderDesc(OvenEventDao.Properties.StartAt)
            .list()

    private fun queryUnsyncEvents(where: String, limit: Int) =
        dao.queryBuilder()
            .where(WhereCondition.StringCondition(where))
            .orderDesc(OvenEventDao.Properties.UpdatedAt)
            .limit(limit)
            .list()

    private fun queryUnsyncImportedEvents(calendarId: Long, where: String, limit: Int) =
        dao.queryBuilder()
            .where(OvenEventDao.Properties.CalendarId.eq(calendarId))
            .where(WhereCondition.StringCondition(where))
            .orderDesc(OvenEventDao.Properties.UpdatedAt)
            .limit(limit)
            .list()

    private fun loadEventById(id: String) = dao.load(id)

    /**
     * Splitting keeps each IN clause at 300 bound parameters or fewer; 650 ids run three queries
     * of 300, 300 and 50, and their results are joined in chunk order.
     */
    private fun queryEventsByIds(ids: List<String>): List<OvenEvent> {
        val events = mutableListOf<OvenEvent>()
        // Query the ids in chunks of 300.
        ids.chunked(300).forEach { chunkedIds ->
            events += dao.queryBuilder()
                .where(OvenEventDao.Properties.Id.`in`(chunkedIds))
                .list()
        }
        return events
    }

    /**
     * COUNT(x OR NULL) counts only rows where x is true: a Recurrences text longer than 4
     * characters gives 1, while a shorter or null one gives NULL and is skipped. Only rows of the
     * given author with the DEFAULT type count, and 0L is passed as the default result.
     */
    private fun countRecurrencesByAuthor(authorId: Long) = dao.querySingle(
        String.format(
            Locale.US,
            "SELECT COUNT(IFNULL(LENGTH(%s), 0) > 4 OR NULL) FROM %s" +
                " WHERE %s = %d AND %s = %d;",
            OvenEventDao.Properties.Recurrences.columnName, "OVEN_EVENT",
            OvenEventDao.Properties.AuthorId.columnName, authorId,
            OvenEventDao.Properties.TypeId.columnName, EventType.DEFAULT.id
        )
    ) { cursor -> cursor.getLong(0) }
        .getResultOrDefault(0L)

    /**
     * Exact title match over category 1 DEFAULT-type rows of the author across all calendars,
     * deactivated rows included.
     */
    private fun countSameTitleQuery(authorId: Long, title: String) =
        dao.queryBuilder()
            .where(OvenEventDao.Properties.Category.eq(1))
            .where(OvenEventDao.Properties.AuthorId.eq(authorId))
            .where(OvenEventDao.Properties.Title.eq(title))
            .where(OvenEventDao.Properties.TypeId.eq(EventType.DEFAULT.id))
            .count()

    /**
     * Both count queries use the same filters as their list counterparts, without paging.
     */
    private fun countMemoByCalendarIdsQuery(calendarIds: List<Long>) =
        dao.queryBuilder()
            .where(OvenEventDao.Properties.CalendarId.`in`(calendarIds))
            .where(OvenEventDao.Properties.Category.eq(2))
            .where(OvenEventDao.Properties.DeactivatedAt.isNull())
            .count()

    private fun countScheduleQuery(calendarIds: List<Long>) =
        dao.queryBuilder()
            .where(OvenEventDao.Properties.CalendarId.`in`(calendarIds))
            .where(OvenEventDao.Properties.Category.eq(1))
            .where(OvenEventDao.Properties.DeactivatedAt.isNull())
            .count()

    /**
     * The prefix is set before the hash is computed, and updateFlow changes only after the row is
     * stored, so collectors that query again see the new data.
     */
    private fun upsertEventInTransaction(event: OvenEvent) {
        EventPrefixUpdater.updatePrefix(event)
        event.instancesHash = event.getCurrentInstancesHash()
        dao.insertOrReplace(event)
        notifyUpdated()
    }

    /**
     * Every event gets its prefix and hash first; then one batch write runs inside a greenDAO
     * transaction, followed by a single notification for the whole list.
     */
    private fun upsertEventsInTransaction(events: List<OvenEvent>) {
        events.forEach { event ->
            EventPrefixUpdater.updatePrefix(event)
            event.instancesHash = event.getCurrentInstancesHash()
        }
        dao.insertOrReplaceInTx(events)
        notifyUpdated()
    }

    private fun deleteEventsByCalendarIdQuery(calendarId: Long) {
        // Raw SQL deletes without passing through greenDAO's entity cache, so detachAll clears
        // cached objects that would otherwise still be returned by later loads.
        dao.database.execSQL(
            "DELETE FROM ${dao.tablename} WHERE ${OvenEventDao.Properties.CalendarId.columnName} = $calendarId"
        )
        dao.detachAll()
        notifyUpdated()
    }

    private fun deleteEventByIdQuery(id: String) {
        dao.deleteByKey(id)
        notifyUpdated()
    }

    private fun notifyUpdated() { mutableUpdateFlow.value = currentTimeProvider.get() }

    private suspend fun applyBirthdayToEventsSuspend(events: List<OvenEvent>): List<OvenEvent> = events.map { event ->
        applyBirthdayExclusionSuspend(event)
    }

    internal fun applyBirthdayExclusionsToEvents(events: List<OvenEvent>): Single<List<OvenEvent>> = rxSingle {
        applyBirthdayToEventsSuspend(events)
    }

    private fun applyBirthdayExclusionSingle(event: OvenEvent): Single<OvenEvent> = rxSingle {
        applyBirthdayExclusionSuspend(event)
    }

    /**
     * Returns events that are not birthday parents unchanged; a parent is changed in place, and
     * each active child's startAt is added to it as an exclusion date.
     */
    private suspend fun applyBirthdayExclusionSuspend(event: OvenEvent): OvenEvent {
        if (!event.isBirthdayParent) return event
        withContext(appCoroutineDispatchers.database) {
            loadEventsByParentId(event.id).forEach { childEvent ->
                event.addEXDate(childEvent.startAt)
            }
        }
        return event
    }

    private suspend fun applyAuthorToEventsSuspend(events: List<OvenEvent>): List<OvenEvent> = events.map { event ->
        applyAuthorToEventSuspend(event)
    }

    internal fun applyAuthorSingle(events: List<OvenEvent>): Single<List<OvenEvent>> {
        return rxSingle { applyAuthorToEventsSuspend(events) }
    }

    internal fun applyAuthorSingle(event: OvenEvent): Single<OvenEvent> {
        return rxSingle { applyAuthorToEventSuspend(event) }
    }

    /**
     * Passes the caller's calendar user map, nested by two Long keys, to mapEventAuthors together
     * with this repository.
     */
    internal fun applyAuthorSingleWithCalendarUser(
        events: List<OvenEvent>,
        calendarUsers: Map<Long, Map<Long, CalendarUser>>
    ): Single<List<OvenEvent>> = rxSingle {
        mapEventAuthors(events, this@OvenEventRepository, calendarUsers)
    }

    /**
     * Every author path ends here, calling the injected UpdateEventAuthor on the single event.
     */
    internal suspend fun applyAuthorToEventSuspend(event: OvenEvent): OvenEvent = applyAuthorToEvent(
        event
    )

    private fun applyAuthorToFoundEvent(event: OvenEvent) = applyAuthorSingle(event).toMaybe()

    private fun applyBirthdayToFoundEvent(event: OvenEvent) = applyBirthdayExclusionSingle(event).toMaybe()

    /**
     * Each prefix is joined to a calendar id with ":" by the key builders at the top of the class.
     */
    companion object {
        const val SINCE_KEY_PREFIX = "calendar_events_since"
        const val SINCE_INIT_START_KEY_PREFIX = "calendar_events_init_start_since"
        const val SINCE_INIT_END_KEY_PREFIX = "calendar_events_init_end_since"
    }
}
