/*
 * Stores and reads event history rows through EventHistoryDao, grouped by calendar id and
 * category. deleteOverLimit trims the oldest row of a group once the group reaches
 * MAX_HISTORY_SIZE, and the group read returns the newest rows first.
 */
package works.jubilee.timetree.model;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

import works.jubilee.timetree.db.EventHistory;
import works.jubilee.timetree.db.EventHistoryDao;

public class EventHistoryModel {
    public final static int MAX_HISTORY_SIZE = 50;
    private final EventHistoryDao mDao;

    public EventHistoryModel(EventHistoryDao dao) {
        mDao = dao;
    }

    public void create(EventHistory history) {
        mDao.insert(history);
    }

    public void delete(EventHistory history) {
        mDao.delete(history);
    }

    /**
     * Removes at most one row per call, the oldest by CreatedAt, and only when the group holds 50
     * or more. Called before each insert, this holds a group at 50: 50 rows become 49, then the
     * insert makes 50 again. A group already at 52 only drops to 51.
     */
    public void deleteOverLimit(long calendarId, int category) {
        QueryBuilder<EventHistory> countingBuilder = mDao.queryBuilder();
        long count = countingBuilder
                .where(EventHistoryDao.Properties.CalendarId.eq(calendarId),
                        EventHistoryDao.Properties.Category.eq(category))
                .count();

        if (count >= MAX_HISTORY_SIZE) {
            // A fresh builder is used because where() adds its conditions to the builder it is
            // called on.
            QueryBuilder<EventHistory> deletingBuilder = mDao.queryBuilder();
            List<EventHistory> deleteTarget = deletingBuilder
                    .where(EventHistoryDao.Properties.CalendarId.eq(calendarId),
                            EventHistoryDao.Properties.Category.eq(category))
                    .orderAsc(EventHistoryDao.Properties.CreatedAt)
                    .limit(1)
                    .list();

            if (deleteTarget.size() > 0) {
                mDao.delete(deleteTarget.get(0));
            }
        }
    }

    /**
     * limit(1) checks for existence without loading the whole group.
     */
    public boolean exist(long calendarId, int category) {
        QueryBuilder<EventHistory> builder = mDao.queryBuilder();
        List<EventHistory> list = builder.where(
                EventHistoryDao.Properties.CalendarId.eq(calendarId),
                EventHistoryDao.Properties.Category.eq(category)
        ).limit(1).list();
        return list.size() > 0;
    }

    public List<EventHistory> loadByCalendarIdAndCategory(long calendarId, int category) {
        QueryBuilder<EventHistory> builder = mDao.queryBuilder();
        return builder
                .where(
                        EventHistoryDao.Properties.CalendarId.eq(calendarId),
                        EventHistoryDao.Properties.Category.eq(category)
                )
                .orderDesc(EventHistoryDao.Properties.CreatedAt)
                .list();
    }

    /**
     * Returns null when no row has that id.
     */
    public EventHistory loadById(String id) {
        QueryBuilder<EventHistory> builder = mDao.queryBuilder();
        return builder.where(EventHistoryDao.Properties.Id.eq(id)).unique();
    }

    public void update(EventHistory eventHistory) {
        mDao.update(eventHistory);
    }
}
