/*
 * Writes and reads import-calendar labels through one DAO. createOrUpdate writes a list on an
 * RxJava io thread and does not wait for or report the result, while loadByCalendarId runs its
 * query on the caller's thread.
 */
package works.jubilee.timetree.model;

import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import works.jubilee.timetree.db.ImportCalendarLabel;
import works.jubilee.timetree.db.ImportCalendarLabelDao;

public class ImportCalendarLabelRepository {

  private final ImportCalendarLabelDao mDao;

  public ImportCalendarLabelRepository(ImportCalendarLabelDao dao) {
    mDao = dao;
  }

  private void insertLabels(List<ImportCalendarLabel> labelList) throws Exception{
    for(ImportCalendarLabel label: labelList) {
      // The loop stops at the first label whose insertOrReplace returns -1, so the labels after it
      // are not written.
      if (mDao.insertOrReplace(label) == -1) {
        break;
      }
    }
  }

  private Completable buildInsertCompletable(List<ImportCalendarLabel> labelList) {
    // An empty list yields a Completable that never completes, so no action runs for it.
    return labelList.size() == 0 ? Completable.never() : Completable.fromAction(() -> insertLabels(labelList));
  }

  public void createOrUpdate(List<ImportCalendarLabel> calendarList){
    // The subscription is not kept, and no error handler is given.
    buildInsertCompletable(calendarList).subscribeOn(Schedulers.io()).subscribe();
  }

  public List<ImportCalendarLabel> loadByCalendarId(long calendarId) {
    return mDao.queryBuilder()
        .where(ImportCalendarLabelDao.Properties.CalendarId.eq(calendarId))
        .list();
  }
}
