/*
 * Reads event activity rows through a greenDAO DAO to answer questions about user comments and
 * likes on events. Each method builds its own query from the DAO's query builder, and no state is
 * kept beyond the DAO. Rows count as active when they have no deactivation time. The unsynced
 * queries select user comments whose sync status flags pass a raw SQL bitwise test.
 */
package works.jubilee.timetree.model;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.greendao.query.WhereCondition.StringCondition;

import works.jubilee.timetree.constant.CommentType;
import works.jubilee.timetree.db.CalendarUser;
import works.jubilee.timetree.db.OvenEventActivity;
import works.jubilee.timetree.db.OvenEventActivityDao;
import works.jubilee.timetree.db.OvenEventActivityDao.Properties;
import works.jubilee.timetree.db.OvenEventSyncKt;

public class EventActivityModel {
    @NonNull
    private final OvenEventActivityDao mDao;

    public EventActivityModel(@NonNull OvenEventActivityDao activityDao) {
        this.mDao = activityDao;
    }

    /**
     * Counts unsynced user comments across every event whose update time is strictly later than
     * eventUpdatedAt; conditions given to where, in one call or in several, are ANDed together.
     */
    public long countUnsyncAll(long eventUpdatedAt) {
        // Rows whose sync status flag bit 1 is set
        String syncStatusFlagExpression = String.format(Locale.US, "(%s&%s)=%s",
                new Object[]{Properties.SyncStatusFlags.columnName, Integer.valueOf(1), Integer.valueOf(1)});
        return this.mDao
                .queryBuilder()
                .where(Properties.TypeId.eq(CommentType.USER_COMMENT.getId()), new StringCondition(syncStatusFlagExpression))
                .where(Properties.UpdatedAt.gt(Long.valueOf(eventUpdatedAt)))
                .count();
    }

    /**
     * Fetches at most one row because only existence matters; deactivated comments are ignored.
     */
    public boolean existUserCommentByEventId(String eventId) {
        return this.mDao
                .queryBuilder()
                .where(Properties.EventId.eq(eventId))
                .where(Properties.TypeId.eq(CommentType.USER_COMMENT.getId()))
                .where(Properties.DeactivatedAt.isNull())
                .limit(1)
                .list()
                .size() > 0;
    }

    /**
     * Scans the active likes in memory for one written by userId and stops at the first match.
     */
    public boolean isLiked(String eventId, long userId) {
        List<OvenEventActivity> likes = loadActivesByEventIdAndType(eventId, CommentType.LIKE);
        for (OvenEventActivity like : likes) {
            if (like.getAuthorId().longValue() == userId) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the active activities of the given type for one event, oldest first by creation
     * time.
     */
    public List<OvenEventActivity> loadActivesByEventIdAndType(String eventId, CommentType type) {
        return this.mDao
                .queryBuilder()
                .where(Properties.EventId.eq(eventId))
                .where(Properties.TypeId.eq(type.getId()))
                .where(Properties.DeactivatedAt.isNull())
                .orderAsc(Properties.CreatedAt)
                .list();
    }

    /**
     * Maps each active like to its author through OvenEventSyncKt.getAuthor, giving one entry per
     * like row with no deduplication and no ordering.
     */
    public List<CalendarUser> loadLikedUsersByEventId(String eventId) {
        List<OvenEventActivity> likes = this.mDao
                .queryBuilder()
                .where(Properties.EventId.eq(eventId))
                .where(Properties.TypeId.eq(CommentType.LIKE.getId()))
                .where(Properties.DeactivatedAt.isNull())
                .list();

        List<CalendarUser> users = new ArrayList<>();
        for (OvenEventActivity activity : likes) {
            users.add(OvenEventSyncKt.getAuthor(activity));
        }

        return users;
    }

    /**
     * Applies the same bitwise filter as countUnsyncAll but to one event only, with no time bound
     * and with no check on deactivation.
     */
    public List<OvenEventActivity> loadUnsync(String eventId) {
        // Rows whose sync status flag bit 1 is set
        String syncStatusFlagExpression = String.format(Locale.US, "(%s&%s)=%s",
                new Object[]{Properties.SyncStatusFlags.columnName, Integer.valueOf(1), Integer.valueOf(1)});
        return this.mDao
                .queryBuilder()
                .where(Properties.EventId.eq(eventId))
                .where(Properties.TypeId.eq(CommentType.USER_COMMENT.getId()), new StringCondition(syncStatusFlagExpression))
                .list();
    }
}
