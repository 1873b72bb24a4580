/*
 * Reads the active calendars from the greenDAO table and keeps the last-used calendar id in shared
 * preferences. getLastUsedCalendarId checks the stored id against loadAll. If the id is not found,
 * it falls back to the first calendar in OrderBy order, or to -1. getDisplayLastUsedCalendarId
 * also checks the result against the display list of the merged calendar model. The preferences,
 * the model and the DAO are all resolved lazily from their providers.
 */
package works.jubilee.timetree.model

import app.prefs.SharedPreferencesHelper
import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton
import works.jubilee.timetree.core.core.lazy as lazyFromProvider
import works.jubilee.timetree.db.DaoSession
import works.jubilee.timetree.db.OvenCalendar
import works.jubilee.timetree.db.OvenCalendarDao

@Singleton
class OvenCalendarRepository @Inject constructor(
    sharedPreferencesHelperProvider: Provider<SharedPreferencesHelper>,
    daoSessionProvider: Provider<DaoSession>,
    mergedCalendarModelProvider: Provider<MergedCalendarModel>,
) : CalendarRepository {
    private val sharedPreferencesHelper by lazyFromProvider(sharedPreferencesHelperProvider)
    private val mergedCalendarModel by lazyFromProvider(mergedCalendarModelProvider)

    private val dao by lazy { daoSessionProvider.get().ovenCalendarDao }

    // The property form that the Kotlin callers read.
    val displayLastUsedCalendarId: Long
        /**
         * The JvmName is needed because the getter would otherwise have the same JVM signature as
         * the explicit getDisplayLastUsedCalendarId function.
         */
        @JvmName("displayLastUsedCalendarIdValue") get() = getDisplayLastUsedCalendarId()

    /**
     * 最後に使ったカレンダーが表示対象に含まれていなければ、表示対象の最後のカレンダーIDを返す
     */
    fun getDisplayLastUsedCalendarId(): Long {
        val lastUsedId = getLastUsedCalendarId()
        val list = mergedCalendarModel.displayOvenCalendarIdList
        // Example: with a last-used id of 5 and a display list of [2, 7], the result is 7. With an
        // empty display list, 5 is returned unchanged, even when it is -1.
        return if (list.isNotEmpty() && !list.contains(lastUsedId)) {
            list.last()
        } else lastUsedId
    }

    fun getLastUsedCalendarId(): Long {
        // A value of -1 means nothing has been saved yet.
        val id = sharedPreferencesHelper.getLong(
            "pkey_oven_calendar_last_used_id",
            -1L
        )
        val calendars = loadAll()
        // 有効なカレンダー一覧に保存済みのIDが含まれるか
        if (id != -1L) {
            // A stored id is only trusted while its calendar is still active.
            val exist = calendars.any { it.id == id }
            if (exist) return id
        }
        // -1 is returned only when there is no active calendar at all.
        return if (calendars.isNotEmpty()) calendars[0].id else -1L
    }

    fun setLastUsedCalendarId(id: Long) {
        sharedPreferencesHelper
            .apply("pkey_oven_calendar_last_used_id", id)
    }

    override fun load(calendarId: Long): OvenCalendar? {
        return dao.load(calendarId)
    }

    fun loadAll(): List<OvenCalendar> {
        // The two conditions are ANDed, so a calendar is active only when it is both not
        // deactivated and not left.
        return dao.queryBuilder().where(
            OvenCalendarDao.Properties.DeactivatedAt.isNull,
            OvenCalendarDao.Properties.Leaved.isNull
        ).orderAsc(OvenCalendarDao.Properties.OrderBy).list()
    }

    /**
     * @param calendarIds 対象のcalendar id
     */
    fun loadByCalendarIds(calendarIds: List<Long>): List<OvenCalendar> {
        // The filtering is done in memory over loadAll, so the results keep the OrderBy order
        // rather than the order of calendarIds. Duplicate ids in calendarIds do not duplicate
        // results.
        val calendars = loadAll()
        return buildList {
            for (calendar in calendars) {
                if (calendarIds.contains(calendar.id)) add(calendar)
            }
        }
    }

    override fun refresh(calendar: OvenCalendar) {
        dao.refresh(calendar)
    }
}
