/*
 * Queries the stored event activity rows, meaning comments and likes, through a greenDAO DAO that
 * is fetched from the DaoSession provider on first use. Every lookup filters by event id and
 * activity type. Most lookups also leave out rows whose DeactivatedAt is set. The count method
 * instead selects rows by a sync-flag bit and an update time.
 */
package works.jubilee.timetree.model

import app.calendar4.CommentType
import org.greenrobot.greendao.query.WhereCondition
import java.util.Locale
import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton
import works.jubilee.timetree.db.CalendarUser
import works.jubilee.timetree.db.DaoSession
import works.jubilee.timetree.db.OvenEventActivity
import works.jubilee.timetree.db.OvenEventActivityDao
import works.jubilee.timetree.db.author

@Singleton
class EventActivityRepository @Inject constructor(
    daoSessionProvider: Provider<DaoSession>
) {
    /**
     * The DaoSession is only requested when the first query runs, not when the repository is
     * injected.
     */
    private val dao by lazy { daoSessionProvider.get().ovenEventActivityDao }

    /**
     * Returns the activities of one event and type that are not deactivated, oldest CreatedAt
     * first.
     */
    private fun loadActivities(
        eventSidStr: String,
        type: CommentType
    ): List<OvenEventActivity> {
        return dao
            .queryBuilder()
            .where(OvenEventActivityDao.Properties.EventId.eq(eventSidStr))
            .where(OvenEventActivityDao.Properties.TypeId.eq(type.id))
            .where(OvenEventActivityDao.Properties.DeactivatedAt.isNull)
            .orderAsc(OvenEventActivityDao.Properties.CreatedAt)
            .list()
    }

    /**
     * @param updatedAt この日時より後に更新された未同期のユーザーコメントを数える
     */
    fun countUnsyncAll(updatedAt: Long): Long {
        // This raw SQL condition keeps rows whose SyncStatusFlags has bit 1 set: flags 3 gives
        // 3&1=1 and is counted, while flags 2 gives 0 and is not. Locale.US keeps the formatted
        // digits ASCII.
        val where = WhereCondition.StringCondition(
            String.format(
                Locale.US,
                "(%s&%s)=%s",
                OvenEventActivityDao.Properties.SyncStatusFlags.columnName,
                1,
                1
            )
        )
        // Unlike the other queries here, this one has no DeactivatedAt filter, so deactivated user
        // comments that match are counted too.
        return dao
            .queryBuilder()
            .where(OvenEventActivityDao.Properties.TypeId.eq(CommentType.USER_COMMENT.id))
            .where(where)
            .where(OvenEventActivityDao.Properties.UpdatedAt.gt(updatedAt))
            .count()
    }

    fun existUserCommentByEventId(eventId: String): Boolean {
        // limit(1) is used because one active user comment is enough to answer.
        val comments = dao
            .queryBuilder()
            .where(OvenEventActivityDao.Properties.EventId.eq(eventId))
            .where(OvenEventActivityDao.Properties.TypeId.eq(CommentType.USER_COMMENT.id))
            .where(OvenEventActivityDao.Properties.DeactivatedAt.isNull)
            .limit(1)
            .list()
        return !comments.isEmpty()
    }

    /**
     * This is a linear scan over the event's active likes, matching the author id.
     */
    fun isLiked(eventId: String, userId: Long): Boolean {
        val activities = loadActivities(eventId, CommentType.LIKE)
        for (e in activities) {
            if (e.authorId == userId) return true
        }
        return false
    }

    /**
     * There is no ordering, and each like row is mapped to its author through the db extension.
     */
    fun loadLikedUsersByEventId(eventId: String?): List<CalendarUser> {
        return dao
            .queryBuilder()
            .where(OvenEventActivityDao.Properties.EventId.eq(eventId))
            .where(OvenEventActivityDao.Properties.TypeId.eq(CommentType.LIKE.id))
            .where(OvenEventActivityDao.Properties.DeactivatedAt.isNull)
            .list()
            .map { it.author }
    }
}
