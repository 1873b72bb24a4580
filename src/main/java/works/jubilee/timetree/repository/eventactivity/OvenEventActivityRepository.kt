/*
 * Stores and queries event activity rows for calendars through a greenDAO table, and keeps three
 * per-calendar sync timestamps in shared preferences. The timestamp getters, setters and removers
 * build keys from the calendar ID with the companion's key functions, and isInitSyncPerformed
 * combines all three. Reads and writes are wrapped lazily in RxJava sources, so nothing touches
 * the database until a caller subscribes. Most queries are private companion functions that
 * receive the repository as a parameter to reach its private DAO; raw SQL is assembled with
 * String.format in Locale.US from the DAO's column names.
 */
package works.jubilee.timetree.repository.eventactivity

import android.database.Cursor
import app.calendar4.CommentType
import app.prefs.SharedPreferencesHelper
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Singleton
import org.greenrobot.greendao.query.WhereCondition
import java.util.Locale
import works.jubilee.timetree.db.DaoSession
import works.jubilee.timetree.db.OvenEventActivity
import works.jubilee.timetree.db.OvenEventActivityDao
import works.jubilee.timetree.db.getCommaSeparatedAllColumns
import works.jubilee.timetree.db.queryList
import works.jubilee.timetree.db.querySingle
import works.jubilee.timetree.db.applyLikeCreateAt
import works.jubilee.timetree.model.Attachment
import works.jubilee.timetree.repository.event.trimSQL

@Singleton
class OvenEventActivityRepository @Inject constructor(
    session: DaoSession,
    private val sharedPreferencesHelper: SharedPreferencesHelper
) {
    private val dao: OvenEventActivityDao = session.ovenEventActivityDao

    /**
     * Key builders are per-calendar, so for calendar 42 the regular key is
     * "calendar_event_activities:42" and each calendar keeps its own three timestamps.
     */
    private val sinceKey = { calendarId: Long -> activitiesSinceKey(calendarId) }
    private val sinceInitStartKey = { calendarId: Long -> initStartSinceKey(calendarId) }
    private val sinceInitEndKey = { calendarId: Long -> initEndSinceKey(calendarId) }
    fun setSince(calendarId: Long, since: Long) {
        sharedPreferencesHelper.apply(sinceKey(calendarId), since)
    }

    fun setInitStartSince(calendarId: Long, since: Long) {
        sharedPreferencesHelper.apply(sinceInitStartKey(calendarId), since)
    }

    fun setInitEndSince(calendarId: Long, since: Long) {
        sharedPreferencesHelper.apply(sinceInitEndKey(calendarId), since)
    }

    /**
     * -1 is the missing-value sentinel: an absent key reads as null, and a stored value of -1 is
     * also reported as null.
     */
    fun getSince(calendarId: Long): Long? {
        val since = sharedPreferencesHelper.getLong(sinceKey(calendarId), -1)
        if (since != -1L) return since
        return null
    }

    fun getInitStartSince(calendarId: Long): Long? {
        val since = sharedPreferencesHelper.getLong(sinceInitStartKey(calendarId), -1)
        if (since != -1L) return since
        return null
    }

    fun getInitEndSince(calendarId: Long): Long? {
        val since = sharedPreferencesHelper.getLong(sinceInitEndKey(calendarId), -1)
        if (since != -1L) return since
        return null
    }

    /**
     * True only when a regular since value exists and both initial-sync bounds have been removed;
     * an initial bound left over for the calendar makes this false.
     */
    fun isInitSyncPerformed(calendarId: Long): Boolean {
        val initStartSince = getInitStartSince(calendarId)
        val initEndSince = getInitEndSince(calendarId)
        return (
            getSince(calendarId) != null &&
                initStartSince == null &&
                initEndSince == null
            )
    }

    fun removeInitEndSince(calendarId: Long) {
        sharedPreferencesHelper.remove(sinceInitEndKey(calendarId))
    }

    fun removeInitStartSince(calendarId: Long) {
        sharedPreferencesHelper.remove(sinceInitStartKey(calendarId))
    }

    fun removeSince(calendarId: Long) {
        sharedPreferencesHelper.remove(sinceKey(calendarId))
    }

    /**
     * Each activity is passed through applyLikeCreateAt before the batch is written in one
     * insertOrReplaceInTx call, so rows with existing keys are replaced rather than duplicated.
     */
    fun upsert(activities: List<OvenEventActivity>): Completable = Completable.fromAction {
        activities.forEach { it.applyLikeCreateAt() }
        dao.insertOrReplaceInTx(activities)
    }

    fun upsert(activity: OvenEventActivity): Completable = Completable.fromAction {
        activity.applyLikeCreateAt()
        dao.insertOrReplace(activity)
    }

    fun loadLatestCommentActivities(eventIds: List<String>): Single<Map<String, OvenEventActivity>> =
        Single.fromCallable {
            val map = mutableMapOf<String, OvenEventActivity>()
            // Event IDs are split into chunks of 300 so each statement binds at most 300 '?'
            // placeholders; results from all chunks are merged into one map.
            eventIds.chunked(300).forEach { chunkedEventIds ->
                val sql = String.format(
                    Locale.US,
                    "SELECT %s FROM %s WHERE %s IN (%s) AND %s = %s AND %s IS NULL GROUP BY %s HAVING %s = MAX(%s);",
                    dao.getCommaSeparatedAllColumns(),
                    dao.tablename,
                    OvenEventActivityDao.Properties.EventId.columnName,
                    chunkedEventIds.joinToString(",") { "?" },
                    OvenEventActivityDao.Properties.TypeId.columnName,
                    CommentType.USER_COMMENT.id,
                    OvenEventActivityDao.Properties.DeactivatedAt.columnName,
                    OvenEventActivityDao.Properties.EventId.columnName,
                    OvenEventActivityDao.Properties.CreatedAt.columnName,
                    OvenEventActivityDao.Properties.CreatedAt.columnName
                )
                val collection = dao.queryList(sql, chunkedEventIds.toTypedArray(), { cursor -> mapCommentActivityRow(this, cursor) })
                // associateBy keys by event ID, so if two rows for one event share the maximum
                // created-at, the later row in the list wins.
                val associated = collection.associateBy(OvenEventActivity::getEventId)
                map.putAll(associated)
            }
            map
        }

    fun loadLatestActivity(eventId: String): Maybe<OvenEventActivity> = Maybe.fromCallable {
        // Unlike the comment query, deactivated rows still count here when their type is DELETE;
        // the newest such row by created-at is returned, and an empty query result completes the
        // Maybe without a value.
        val sql = String.format(
            Locale.US,
            "SELECT %s FROM %s WHERE %s = ? AND (%s IS NULL OR %s = %s) ORDER BY %s DESC LIMIT 1;",
            dao.getCommaSeparatedAllColumns(),
            dao.tablename,
            OvenEventActivityDao.Properties.EventId.columnName,
            OvenEventActivityDao.Properties.DeactivatedAt.columnName,
            OvenEventActivityDao.Properties.TypeId.columnName,
            CommentType.DELETE.id,
            OvenEventActivityDao.Properties.CreatedAt.columnName
        )
        // The single event ID is bound as a parameter, while the DELETE type ID is formatted into
        // the SQL text.
        dao.querySingle(sql, arrayOf(eventId), { cursor -> mapLatestActivityRow(this, cursor) }).result
    }

    fun loadLatestActivitiesExceptUserId(eventIds: List<String>, userId: Long): Single<Map<String, OvenEventActivity>> {
        return Single.fromCallable { queryLatestActivitiesByEventIds(eventIds, this, userId) }
    }

    fun selectUnsyncEventActivities(limit: Int): Single<List<OvenEventActivity>> {
        return Single.fromCallable { queryUnsyncActivities(limit, this) }
    }

    fun loadLatestActivitiesCountExceptUserId(eventId: String, userId: Long, createdAt: Long): Single<Int> {
        return Single.fromCallable { countLatestActivitiesExceptUserId(this, eventId, userId, createdAt) }
    }

    fun countUserActionActivity(eventId: String): Single<Long> {
        return Single.fromCallable { countUserActions(this, eventId) }
    }

    /**
     * fromCallable emits the whole list once and then completes; it does not re-query when rows
     * change later.
     */
    fun loadByEventId(eventId: String): Observable<List<OvenEventActivity>> {
        return Observable.fromCallable { queryByEventId(this, eventId) }
    }

    fun loadByCalendarId(calendarId: Long): Single<List<OvenEventActivity>> {
        return Single.fromCallable { queryByCalendarId(this, calendarId) }
    }

    /**
     * Same filter as the unlimited overload, but only the oldest limit rows are returned because
     * ordering is ascending by created-at.
     */
    fun loadByEventId(eventId: String, limit: Int): Observable<List<OvenEventActivity>> {
        return Observable.fromCallable { queryByEventIdWithLimit(this, eventId, limit) }
    }

    fun removeByEventId(eventId: String): Completable = Completable.fromAction {
        deleteByEventId(this, eventId)
    }

    fun deleteAll(calendarId: Long): Completable = Completable.fromAction {
        deleteByCalendarId(this, calendarId)
    }

    companion object {
        private fun activitiesSinceKey(calendarId: Long): String = "calendar_event_activities:$calendarId"
        private fun initStartSinceKey(calendarId: Long): String = "calendar_event_activities_init_start:$calendarId"
        private fun initEndSinceKey(calendarId: Long): String = "calendar_event_activities_init_end:$calendarId"

        /**
         * All three row mappers read the entity starting at cursor column 0, which relies on the
         * SELECT listing every DAO column first and in DAO order.
         */
        private fun mapActivityRow(row: OvenEventActivityRepository, cursor: Cursor): OvenEventActivity {
            return row.dao.readEntity(cursor, 0)
        }

        private fun mapCommentActivityRow(row: OvenEventActivityRepository, cursor: Cursor): OvenEventActivity {
            return row.dao.readEntity(cursor, 0)
        }

        private fun mapLatestActivityRow(row: OvenEventActivityRepository, cursor: Cursor): OvenEventActivity {
            return row.dao.readEntity(cursor, 0)
        }

        private fun readCount(cursor: Cursor): Int {
            return cursor.getInt(0)
        }

        /**
         * Same chunk-of-300 pattern as the comment query, but excludes rows authored by userId and
         * admits deactivated rows only if their type is DELETE; the user ID is formatted into the
         * SQL text rather than bound.
         */
        private fun queryLatestActivitiesByEventIds(eventIds: List<String>, row: OvenEventActivityRepository, userId: Long): Map<String, OvenEventActivity> {
            val map = mutableMapOf<String, OvenEventActivity>()
            eventIds.chunked(300).forEach { chunkedEventIds ->
                val sql = String.format(
                    Locale.US,
                    "SELECT %s FROM %s WHERE %s IN (%s) AND %s != %s AND (%s IS NULL OR %s = %s) GROUP BY %s HAVING %s = MAX(%s);",
                    row.dao.getCommaSeparatedAllColumns(),
                    row.dao.tablename,
                    OvenEventActivityDao.Properties.EventId.columnName,
                    chunkedEventIds.joinToString(",") { "?" },
                    OvenEventActivityDao.Properties.AuthorId.columnName,
                    userId,
                    OvenEventActivityDao.Properties.DeactivatedAt.columnName,
                    OvenEventActivityDao.Properties.TypeId.columnName,
                    CommentType.DELETE.id,
                    OvenEventActivityDao.Properties.EventId.columnName,
                    OvenEventActivityDao.Properties.CreatedAt.columnName,
                    OvenEventActivityDao.Properties.CreatedAt.columnName
                )
                val collection = row.dao.queryList(sql, chunkedEventIds.toTypedArray(), { cursor -> mapActivityRow(row, cursor) })
                val associated = collection.associateBy(OvenEventActivity::getEventId)
                map.putAll(associated)
            }
            return map
        }

        /**
         * Pages through rows matching the flag mask, newest update first, dropping activities
         * whose first image attachment is not SYNCED, and stops after at most 10 extra rounds.
         */
        private fun queryUnsyncActivities(limit: Int, row: OvenEventActivityRepository): List<OvenEventActivity> {
            val allActivities = mutableListOf<OvenEventActivity>()
            // Bitmask condition on the sync status flags column
            val unsynced = String.format(
                Locale.US,
                "%s&%s=%s",
                OvenEventActivityDao.Properties.SyncStatusFlags.columnName,
                3,
                1
            )
            var currentLimit = limit
            var currentOffset = 0
            var attempts = 0
            while (true) {
                if (attempts >= 10) break
                val activities = row.dao.queryBuilder()
                    .where(WhereCondition.StringCondition(unsynced))
                    .orderDesc(OvenEventActivityDao.Properties.UpdatedAt)
                    .limit(currentLimit)
                    .offset(currentOffset)
                    .list()
                // Activities whose first image is not yet synced are skipped
                val filteredActivities = activities.filter { activity ->
                    if (activity.hasAttachmentImages()) {
                        activity.images[0].attachment.status == Attachment.AttachmentStatus.SYNCED
                    } else {
                        true
                    }
                }
                allActivities.addAll(filteredActivities)
                // Stops when the database has no more rows for this page or exactly limit
                // activities have been kept.
                if (activities.size < currentLimit || allActivities.size == limit) {
                    break
                }
                // The next page starts after the rows just read and asks for as many rows as were
                // dropped. Example: limit 20, first page returns 20 rows, 5 dropped, so 15 kept;
                // offset becomes 20 and the next request asks for 5.
                currentOffset += currentLimit
                // If no rows were dropped, allActivities already equals limit and the loop has
                // exited, so this line runs only when at least one row was filtered out.
                currentLimit = activities.size - filteredActivities.size
                attempts++
            }
            return allActivities
        }

        /**
         * Counts rows on the event that were created strictly after createdAt and authored by
         * someone other than userId, applying the same deactivated-or-DELETE rule as the
         * latest-activity queries.
         */
        private fun countLatestActivitiesExceptUserId(row: OvenEventActivityRepository, eventId: String, userId: Long, createdAt: Long): Int {
            val sql = String.format(
                Locale.US,
                "SELECT COUNT(*) FROM %s WHERE %s = ? AND %s != %s AND %s > %s AND (%s IS NULL OR %s = %s) ORDER BY %s DESC;",
                row.dao.tablename,
                OvenEventActivityDao.Properties.EventId.columnName,
                OvenEventActivityDao.Properties.AuthorId.columnName,
                userId,
                OvenEventActivityDao.Properties.CreatedAt.columnName,
                createdAt,
                OvenEventActivityDao.Properties.DeactivatedAt.columnName,
                OvenEventActivityDao.Properties.TypeId.columnName,
                CommentType.DELETE.id,
                OvenEventActivityDao.Properties.CreatedAt.columnName
            )
            // The count is read from column 0 of the single result row, and 0 is used when no
            // result comes back.
            return row.dao.querySingle(sql, arrayOf(eventId), { cursor -> readCount(cursor) }).getResultOrDefault(0)
        }

        /**
         * Successive where calls are combined with AND, so this counts live rows on the event
         * whose type is USER_COMMENT or LIKE.
         */
        private fun countUserActions(row: OvenEventActivityRepository, eventId: String): Long {
            return row.dao.queryBuilder()
                .where(OvenEventActivityDao.Properties.EventId.eq(eventId))
                .where(OvenEventActivityDao.Properties.TypeId.`in`(CommentType.USER_COMMENT.id, CommentType.LIKE.id))
                .where(OvenEventActivityDao.Properties.DeactivatedAt.isNull())
                .count()
        }

        /**
         * Only rows with a NULL deactivated-at are returned, oldest first; DELETE-type rows that
         * were deactivated are excluded here, unlike the latest-activity queries.
         */
        private fun queryByEventId(row: OvenEventActivityRepository, eventId: String): List<OvenEventActivity> {
            return row.dao.queryBuilder()
                .where(
                    OvenEventActivityDao.Properties.EventId.eq(eventId),
                    OvenEventActivityDao.Properties.DeactivatedAt.isNull()
                )
                .orderAsc(OvenEventActivityDao.Properties.CreatedAt)
                .list()
        }

        /**
         * Same live-rows filter as the per-event query, applied to every activity in the calendar.
         */
        private fun queryByCalendarId(row: OvenEventActivityRepository, calendarId: Long): List<OvenEventActivity> {
            return row.dao.queryBuilder()
                .where(
                    OvenEventActivityDao.Properties.CalendarId.eq(calendarId),
                    OvenEventActivityDao.Properties.DeactivatedAt.isNull()
                )
                .orderAsc(OvenEventActivityDao.Properties.CreatedAt)
                .list()
        }

        private fun queryByEventIdWithLimit(row: OvenEventActivityRepository, eventId: String, limit: Int): List<OvenEventActivity> {
            return row.dao.queryBuilder()
                .where(
                    OvenEventActivityDao.Properties.EventId.eq(eventId),
                    OvenEventActivityDao.Properties.DeactivatedAt.isNull()
                )
                .limit(limit)
                .orderAsc(OvenEventActivityDao.Properties.CreatedAt)
                .list()
        }

        /**
         * The event ID is bound as a parameter to the raw DELETE.
         */
        private fun deleteByEventId(row: OvenEventActivityRepository, eventId: String) {
            val sql = String.format(
                Locale.US,
                "DELETE FROM %s WHERE %s = ?",
                row.dao.tablename, OvenEventActivityDao.Properties.EventId.columnName
            )
            row.dao.database.execSQL(sql, arrayOf<Any>(eventId))
            // Raw SQL bypasses greenDAO's identity scope, so cached entities are detached
            // afterwards; without this, later loads could return objects for rows that no longer
            // exist.
            row.dao.detachAll()
        }

        private fun deleteByCalendarId(row: OvenEventActivityRepository, calendarId: Long) {
            // The calendar ID is formatted straight into the DELETE text, and trimSQL is applied
            // to the multi-line string before execution.
            val sql = String.format(
                Locale.US,
                """
                DELETE FROM %s
                WHERE %s = %s
            """,
                row.dao.tablename,
                OvenEventActivityDao.Properties.CalendarId.columnName,
                calendarId
            ).trimSQL()
            row.dao.database.execSQL(sql)
            // Clears the DAO's cached entities for the same reason as the per-event delete, since
            // this raw delete also bypasses the identity scope.
            row.dao.detachAll()
        }
    }
}
