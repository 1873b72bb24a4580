package works.jubilee.timetree.repository.ovencalendar;

import io.reactivex.Single;

import java.util.List;

import javax.inject.Inject;

import org.greenrobot.greendao.query.QueryBuilder;

import works.jubilee.timetree.db.OvenCalendar;
import works.jubilee.timetree.db.OvenCalendarDao;

public class OvenCalendarLocalDataSource {
    private final OvenCalendarDao dao;

    @Inject
    OvenCalendarLocalDataSource(OvenCalendarDao dao) {
        this.dao = dao;
    }

    Single<List<OvenCalendar>> loadUnreadCalendars(long timestamp) {
        return Single.fromCallable(() -> queryUnreadCalendars(timestamp));
    }

    private List queryUnreadCalendars(long timestamp) throws Exception {
        QueryBuilder<OvenCalendar> builder = dao.queryBuilder();
        return builder.where(OvenCalendarDao.Properties.UnreadCount.gt(0),
                OvenCalendarDao.Properties.UpdatedAt.gt(timestamp),
                builder.or(OvenCalendarDao.Properties.Leaved.isNull(), OvenCalendarDao.Properties.Leaved.eq(false)),
                OvenCalendarDao.Properties.DeactivatedAt.isNull())
                .list();
    }
}
