/*
 * Reads and writes event activity rows in the greenDAO table through RxJava wrappers. Writes
 * return deferred Completables. The two queries return Observables built with fromCallable, which
 * run the query once per subscription and emit a single list. They therefore do not follow later
 * changes to the table.
 */
package works.jubilee.timetree.repository.eventactivity;

import io.reactivex.Completable;
import io.reactivex.Observable;

import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import org.greenrobot.greendao.query.WhereCondition;

import works.jubilee.timetree.constant.OvenEventActivityType;
import works.jubilee.timetree.db.DaoSession;
import works.jubilee.timetree.db.OvenEventActivity;
import works.jubilee.timetree.db.OvenEventActivityDao;

class EventActivityLocalDataSource {

    private final OvenEventActivityDao dao;

    @Inject
    EventActivityLocalDataSource(DaoSession daoSession) {
        dao = daoSession.getOvenEventActivityDao();
    }

    Completable saveActivities(final List<OvenEventActivity> list) {
        // insertOrReplaceInTx writes the whole list in one transaction and replaces any rows whose
        // keys already exist.
        return Completable.fromAction(() -> dao.insertOrReplaceInTx(list));
    }

    Completable saveActivity(final OvenEventActivity activity) {
        return Completable.fromAction(() -> dao.insertOrReplace(activity));
    }

    Observable<List<OvenEventActivity>> observeActiveActivities(final String eventKey){
        // A row counts as active when DeactivatedAt is null; where ANDs this with the event id
        // match.
        return Observable.fromCallable(() ->
                dao.queryBuilder().where(
                        OvenEventActivityDao.Properties.EventId.eq(eventKey),
                        OvenEventActivityDao.Properties.DeactivatedAt.isNull()
                ).list()
        );
    }

    Observable<List<OvenEventActivity>> observePendingComments(){
        // Builds a raw SQL condition that keeps rows whose SyncStatusFlags has both low bits set.
        // Flags 7 gives 7&3=3 and matches, while flags 2 gives 2&3=2 and does not. Locale.US keeps
        // the digits in ASCII.
        String format = "(%s&%s)=%s";
        String condition = String.format(Locale.US, format,
                OvenEventActivityDao.Properties.SyncStatusFlags.columnName,
                3,
                3
        );
        WhereCondition.StringCondition wc = new WhereCondition.StringCondition(condition);
        // The query runs at subscription and keeps only user comments, ordered with the oldest
        // UpdatedAt first.
        return Observable.fromCallable(() -> dao.queryBuilder()
                .where(OvenEventActivityDao.Properties.TypeId.eq(OvenEventActivityType.USER_COMMENT.getId()))
                .where(wc)
                .orderAsc(OvenEventActivityDao.Properties.UpdatedAt).list()
        );
    }

}
