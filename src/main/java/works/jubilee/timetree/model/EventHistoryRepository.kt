/*
 * Stores and queries event history rows by calendar and category in the local greenDAO store, with
 * the DAO taken lazily from the injected session provider on first use. deleteOverLimit removes
 * the oldest row of a calendar and category pair once that pair reaches MAX_HISTORY_SIZE.
 * loadByCalendarIdAndCategory returns rows newest first.
 */
package works.jubilee.timetree.model

import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton
import works.jubilee.timetree.db.DaoSession
import works.jubilee.timetree.db.EventHistory
import works.jubilee.timetree.db.EventHistoryDao

@Singleton
internal class EventHistoryRepository @Inject constructor(daoSessionProvider: Provider<DaoSession>) {

    private val dao: EventHistoryDao by lazy { provideEventHistoryDao(daoSessionProvider) }

    private fun eventHistoryDao(): EventHistoryDao = dao

    fun create(eventHistory: EventHistory) {
        eventHistoryDao().insert(eventHistory)
    }

    fun delete(eventHistory: EventHistory) {
        eventHistoryDao().delete(eventHistory)
    }

    fun deleteOverLimit(calendarId: Long, category: Int) {
        val count =
            eventHistoryDao().queryBuilder().where(EventHistoryDao.Properties.CalendarId.eq(calendarId), EventHistoryDao.Properties.Category.eq(category)).count()
        // Example: with 49 rows the method returns here; with 50 it goes on, deletes the single
        // row with the smallest CreatedAt and leaves 49. Only one row is removed per call, so 60
        // rows become 59.
        if (count < MAX_HISTORY_SIZE) {
            return
        }
        val result = eventHistoryDao().queryBuilder().where(EventHistoryDao.Properties.CalendarId.eq(calendarId), EventHistoryDao.Properties.Category.eq(category))
            .orderAsc(EventHistoryDao.Properties.CreatedAt).limit(1).list()
        if (result.isNotEmpty()) {
            eventHistoryDao().delete(result[0])
        }
    }

    /**
     * Fetches at most one row instead of counting every match.
     */
    fun exist(calendarId: Long, category: Int): Boolean = eventHistoryDao().queryBuilder()
        .where(EventHistoryDao.Properties.CalendarId.eq(calendarId), EventHistoryDao.Properties.Category.eq(category)).limit(1).list().isNotEmpty()

    fun loadByCalendarIdAndCategory(calendarId: Long, category: Int): List<EventHistory> = eventHistoryDao().queryBuilder()
        .where(EventHistoryDao.Properties.CalendarId.eq(calendarId), EventHistoryDao.Properties.Category.eq(category)).orderDesc(EventHistoryDao.Properties.CreatedAt).list()

    /**
     * Returns null when no row has this id.
     */
    fun loadById(id: String): EventHistory? = eventHistoryDao().queryBuilder().where(EventHistoryDao.Properties.Id.eq(id)).unique()

    fun update(eventHistory: EventHistory) {
        eventHistoryDao().update(eventHistory)
    }

    companion object {
        const val MAX_HISTORY_SIZE = 50

        private fun provideEventHistoryDao(provider: Provider<DaoSession>): EventHistoryDao = provider.get().eventHistoryDao
    }
}
