/*
 * Saves and reads import calendar labels through a DAO taken from a lazily obtained session.
 * Writes run on the IO scheduler and the caller does not wait for them, while reads run on the
 * calling thread.
 */
package works.jubilee.timetree.model

import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton
import works.jubilee.timetree.db.DaoSession
import works.jubilee.timetree.db.ImportCalendarLabel
import works.jubilee.timetree.db.ImportCalendarLabelDao

@Singleton
class ImportCalendarLabelStore @Inject internal constructor(
    daoSessionProvider: Provider<DaoSession>
) {

    /**
     * The session provider is called only on first DAO use, not at construction.
     */
    private val dao by lazy {
        daoSessionProvider.get().importCalendarLabelDao
    }

    /**
     * An empty list gives a completable that never completes and writes nothing; otherwise inserts
     * stop at the first one that returns row id -1.
     */
    private fun buildInsertCompletable(importCalendarLabels: List<ImportCalendarLabel>): Completable {
        if (importCalendarLabels.isEmpty()) {
            return Completable.never()
        }
        return Completable.fromAction {
            for (importCalendarLabel in importCalendarLabels) {
                val rowId = this.dao.insertOrReplace(importCalendarLabel)
                if (rowId == -1L) {
                    break
                }
            }
        }
    }

    fun createOrUpdate(importCalendarLabels: List<ImportCalendarLabel>) {
        buildInsertCompletable(importCalendarLabels)
            .subscribeOn(Schedulers.io())
            .subscribe()
    }

    fun loadByCalendarId(calendarId: Long): List<ImportCalendarLabel> {
        return dao.queryBuilder()
            .where(ImportCalendarLabelDao.Properties.CalendarId.eq(calendarId))
            .list()
    }
}
