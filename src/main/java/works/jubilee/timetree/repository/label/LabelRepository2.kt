/*
 * Stores labels in the local database table through the DAO and keeps a per-calendar since cursor
 * in shared preferences. Database reads and writes are wrapped in Single or Completable, so they
 * run only when subscribed. The since accessors run at once.
 */
package works.jubilee.timetree.repository.label

import app.prefs.SharedPreferencesHelper
import io.reactivex.Completable
import io.reactivex.Single
import works.jubilee.timetree.db.DaoSession
import works.jubilee.timetree.db.Label
import works.jubilee.timetree.db.LabelDao
import works.jubilee.timetree.repository.event.trimSQL
import javax.inject.Inject

class LabelRepository2 @Inject constructor(
        daoSession: DaoSession,
        private val sharedPreferencesHelper: SharedPreferencesHelper
) {

    private val dao = daoSession.labelDao

    /**
     * Builds one key per calendar; calendar 42 maps to "label_since:42".
     */
    private val sinceKey = { calendarId: Long -> "label_since:$calendarId" }

    fun deleteAll(calendarId: Long): Completable {
        return Completable.fromAction {
            dao.database.execSQL("""
                DELETE FROM ${dao.tablename}
                WHERE ${LabelDao.Properties.CalendarId.columnName} = $calendarId
            """.trimSQL())
            // The raw SQL bypasses the DAO, so detachAll drops entities it still holds in memory
            // that would otherwise be returned after the delete.
            dao.detachAll()
        }
    }

    fun deleteByCalendarId(calendarId: Long): Completable {
        return Completable.fromAction {
            dao.database.execSQL("DELETE FROM ${dao.tablename} WHERE ${LabelDao.Properties.CalendarId.columnName} = $calendarId")
            dao.detachAll()
        }
    }

    fun getSince(calendarId: Long): Long? {
        // -1 marks a missing value, so a stored -1 also reads back as null.
        val result = sharedPreferencesHelper.getLong(sinceKey(calendarId), -1L)
        return if (result == -1L) null else result
    }

    fun removeSince(calendarId: Long) {
        sharedPreferencesHelper.remove(sinceKey(calendarId))
    }

    fun selectSortedByCalendarId(calendarId: Long): Single<List<Label>> {
        return Single.fromCallable {
            dao.queryBuilder()
                    .where(LabelDao.Properties.CalendarId.eq(calendarId))
                    .orderAsc(LabelDao.Properties.OrderBy, LabelDao.Properties.Id).list()
        }
    }

    fun selectSortedByCalendarIds(calendarIds: List<Long>): Single<List<Label>> {
        return Single.fromCallable {
            dao.queryBuilder()
                    .where(LabelDao.Properties.CalendarId.`in`(calendarIds))
                    .orderAsc(LabelDao.Properties.OrderBy, LabelDao.Properties.Id).list()
        }
    }

    fun setSince(calendarId: Long, since: Long) {
        sharedPreferencesHelper.apply(sinceKey(calendarId), since)
    }

    fun upsert(labels: List<Label>): Completable {
        return Completable.fromAction {
            // Rows with an existing key are replaced rather than duplicated, and the whole list is
            // written in one transaction.
            dao.insertOrReplaceInTx(labels)
        }
    }
}
