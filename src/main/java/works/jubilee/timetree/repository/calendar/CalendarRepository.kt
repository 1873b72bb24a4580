/*
 * Keeps calendars in a local DAO store and republishes changes as flows. Each calendar write goes
 * through the DAO and then stores the current time in a state flow. The two flow classes collect
 * that time and, for every value they see, reload one calendar or the active list on the database
 * dispatcher and pass the result downstream. Writes are offered as Rx types that run only when
 * subscribed, with suspend wrappers that await them. A single upsert rejects deactivated
 * calendars, while a batch upsert deletes them.
 */
package works.jubilee.timetree.repository.calendar

import app.prefs.SharedPreferencesHelper
import io.reactivex.Completable
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.withContext
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers
import works.jubilee.timetree.core.datetime.DateTimeProvider
import works.jubilee.timetree.db.DaoSession
import works.jubilee.timetree.db.OvenCalendar
import works.jubilee.timetree.db.OvenCalendarDao

@Singleton
class CalendarRepository @Inject constructor(
  daoSession: DaoSession,
  private val dispatchers: AppCoroutineDispatchers,
  private val currentTimeProvider: DateTimeProvider,
  private val sharedPreferencesHelper: SharedPreferencesHelper,
) {

  private val dao: OvenCalendarDao = daoSession.ovenCalendarDao

  /**
   * Seeded with the current time so that a new collector reloads at once. StateFlow conflates, so
   * a slow collector reloads only for the latest time.
   */
  private val _updateFlow = MutableStateFlow(currentTimeProvider.get().toEpochMilli())
  private val updateFlow: StateFlow<Long> = _updateFlow

  private fun deleteCalendarById(calendarId: Long) {
    dao.deleteByKey(calendarId)
    notifyUpdated()
  }

  private fun loadCalendarById(calendarId: Long): OvenCalendar? {
    return dao.load(calendarId)
  }

  private fun notifyUpdated() {
    _updateFlow.value = currentTimeProvider.get().toEpochMilli()
  }

  private fun upsertCalendar(calendar: OvenCalendar): OvenCalendar {
    // The exception thrown here surfaces as the error of the Single returned by upsert.
    require(calendar.deactivatedAt == null) { "deactivated calendar specified. calendarId: ${calendar.id}" }
    dao.insertOrReplace(calendar)
    notifyUpdated()
    return calendar
  }

  // Deactivated calendars are deleted, the others are stored; returns the stored ones.
  private fun upsertOrDeleteInTx(calendars: List<OvenCalendar>): List<OvenCalendar> {
    // Example: [A deactivated, B, C] gives true=[A] and false=[B, C]. A is deleted by id, B and C
    // are stored, and [B, C] is returned. A key with no members is absent, which is why both
    // groups are null-checked. Empty input changes nothing, sends no update and returns an empty
    // list.
    val groups = calendars.groupBy { it.deactivatedAt != null }
    val deleting = groups[true]
    if (deleting != null) {
      dao.deleteByKeyInTx(deleting.map { it.id })
    }
    val inserting = groups[false]
    if (inserting != null) {
      dao.insertOrReplaceInTx(inserting)
    }
    if (inserting != null || deleting != null) {
      notifyUpdated()
    }
    return inserting ?: emptyList()
  }

  fun delete(calendarId: Long): Completable {
    // Nothing is deleted until the Completable is subscribed.
    return Completable.fromAction {
      deleteCalendarById(calendarId)
    }
  }

  val allCalendarFlow: Flow<List<OvenCalendar>>
    get() = AllCalendarFlow(updates = updateFlow, repository = this)

  fun getCalendarFlow(calendarId: Long): Flow<OvenCalendar?> {
    return CalendarFlow(
      updates = updateFlow, repository = this, calendarId = calendarId
    )
  }

  /**
   * The time since which the launcher icon's badge counts the calendar's updated events (a
   * per-calendar since in the app's preferences, as the syncs keep theirs); 0 when never set.
   */
  fun getIconBadgeSince(calendarId: Long): Long = sharedPreferencesHelper.getLong(iconBadgeSinceKey(calendarId), 0L)

  fun setIconBadgeSince(calendarId: Long, since: Long) = sharedPreferencesHelper.apply(iconBadgeSinceKey(calendarId), since)

  private fun iconBadgeSinceKey(calendarId: Long) = "calendar_icon_badge_since_$calendarId"

  fun load(calendarId: Long): Single<OvenCalendar> {
    return Single.fromCallable<OvenCalendar> { loadCalendarById(calendarId) }
  }

  fun loadAll(): List<OvenCalendar> {
    // Only calendars that are neither deactivated nor left are returned, sorted by ascending
    // OrderBy.
    return dao.queryBuilder().where(
      OvenCalendarDao.Properties.DeactivatedAt.isNull(),
      OvenCalendarDao.Properties.Leaved.isNull()
    )
      .orderAsc(OvenCalendarDao.Properties.OrderBy)
      .list()
  }

  internal suspend fun loadAllAsync(): List<OvenCalendar> {
    return withContext(dispatchers.database) {
      loadAll()
    }
  }

  suspend fun loadAsync(calendarId: Long): OvenCalendar? {
    return withContext(dispatchers.database) {
      dao.load(calendarId)
    }
  }

  suspend fun updateOrder(calendarOrders: List<Long>): List<OvenCalendar> {
    // Example: ids [7, 3, 9] where 3 no longer exists gives 7 the order 0 and 9 the order 2. Order
    // values come from positions in the input, not from positions among the found calendars. With
    // duplicate ids, indexOf returns the first position.
    val calendars = calendarOrders.mapNotNull { id ->
      loadAsync(id)?.apply {
        orderBy = calendarOrders.indexOf(this.id)
      }
    }
    // Any deactivated calendar in the list is deleted rather than reordered, and it is left out of
    // the result.
    return upsertOrDelete(calendars).await()
  }

  fun upsert(calendar: OvenCalendar): Single<OvenCalendar> {
    return Single.fromCallable { upsertCalendar(calendar) }
  }

  suspend fun upsertAsync(calendar: OvenCalendar): OvenCalendar {
    return withContext(dispatchers.database) {
      // fromCallable runs on the subscribing thread, so the DAO write happens on the database
      // dispatcher.
      upsert(calendar).await()
    }
  }

  fun upsertOrDelete(calendars: List<OvenCalendar>): Single<List<OvenCalendar>> {
    return Single.fromCallable {
      upsertOrDeleteInTx(calendars)
    }
  }

  suspend fun upsertOrDelete(calendar: OvenCalendar): OvenCalendar? {
    return withContext(dispatchers.database) {
      // Null when the calendar was deactivated and therefore deleted.
      upsertOrDelete(listOf(calendar)).await().firstOrNull()
    }
  }

  private class CalendarFlow(
    private val updates: Flow<Long>,
    private val repository: CalendarRepository,
    private val calendarId: Long
  ) : Flow<OvenCalendar?> {

    override suspend fun collect(collector: FlowCollector<OvenCalendar?>) {
      // Each collect adds its own subscriber to the shared update flow, so every collector runs
      // its own load.
      updates.collect(CalendarFlowCollector(collector, repository, calendarId))
    }

    private class CalendarFlowCollector<T>(
      private val downstream: FlowCollector<OvenCalendar?>,
      private val repository: CalendarRepository,
      private val calendarId: Long
    ) : FlowCollector<T> {

      /**
       * The update value serves only as a trigger. The calendar is read fresh, and it is null once
       * deleted.
       */
      override suspend fun emit(value: T) {
        val calendar = repository.loadAsync(calendarId)
        downstream.emit(calendar)
      }
    }
  }

  private class AllCalendarFlow(
    private val updates: Flow<Long>,
    private val repository: CalendarRepository
  ) : Flow<List<OvenCalendar>> {

    override suspend fun collect(collector: FlowCollector<List<OvenCalendar>>) {
      updates.collect(AllCalendarFlowCollector(collector, repository))
    }

    private class AllCalendarFlowCollector<T>(
      private val downstream: FlowCollector<List<OvenCalendar>>,
      private val repository: CalendarRepository
    ) : FlowCollector<T> {

      override suspend fun emit(value: T) {
        // Reloads the full active list, ordered as loadAll orders it.
        val calendars = repository.loadAllAsync()
        downstream.emit(calendars)
      }
    }
  }
}
