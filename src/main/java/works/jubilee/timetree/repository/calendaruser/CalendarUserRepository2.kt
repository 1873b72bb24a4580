/*
 * Keeps calendar user rows in a local database table through the generated DAO, and keeps a
 * per-calendar "since" number and a one-time "calendar_shared" flag in shared preferences. Private
 * query helpers do the database work; public methods wrap them as Rx Single, Maybe or Completable,
 * or as suspend functions on the database dispatcher. Every write shown ends in notifyUpdated,
 * which puts the current time into updateFlow. Each flow returned here collects updateFlow and
 * re-runs its query on each new time, so collectors see fresh rows after any write made through
 * this class.
 */
package works.jubilee.timetree.repository.calendaruser

import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.rx2.awaitSingleOrNull
import kotlinx.coroutines.withContext
import org.threeten.bp.Instant
import app.prefs.SharedPreferencesHelper
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers
import works.jubilee.timetree.core.datetime.DateTimeProvider
import works.jubilee.timetree.db.CalendarUser
import works.jubilee.timetree.db.CalendarUserDao
import works.jubilee.timetree.db.DaoSession
import works.jubilee.timetree.domain.calendaruser.CalendarUserDomainModel
import works.jubilee.timetree.attendee.CalendarUserRole
import works.jubilee.timetree.repository.event.trimSQL

@Singleton
class CalendarUserRepository2 @Inject constructor(
    daoSession: DaoSession,
    private val sharedPreferencesHelper: SharedPreferencesHelper,
    private val currentTimeProvider: DateTimeProvider,
    private val appCoroutineDispatchers: AppCoroutineDispatchers,
) {
    /**
     * All reads and writes below share this one DAO, taken from the session once per repository
     * instance.
     */
    private val dao: CalendarUserDao = daoSession.getCalendarUserDao()

    // Set to the current time after every write so that the flows below reload.
    private val updateFlow = MutableStateFlow(currentTimeProvider.get())
    /**
     * Kept as a function value so every read and write of the since preference builds its key the
     * same way.
     */
    private val sinceKey: (Long) -> String = ::sinceKeyOf

    /**
     * queryRaw appends this text after the DAO's own SELECT, so it returns one row per calendar
     * with more than one user row, and count() gives the number of such calendars. Deactivated
     * users are not filtered, so they count too. Example: calendar 1 with three rows and calendar
     * 2 with one row give a result of 1.
     */
    private fun queryMultiUserCount() = """
            GROUP BY ${CalendarUserDao.Properties.CalendarId.columnName}
            HAVING COUNT(${CalendarUserDao.Properties.Id.columnName}) > 1
        """.trimSQL()
        .let(dao::queryRaw)
        .count()


    /**
     * The calendar id is a Long, so only digits go into the SQL text.
     */
    private fun deleteByCalendarId(calendarId: Long) {
        val tableName = dao.tablename
        val sql = """
                DELETE FROM $tableName
                WHERE ${CalendarUserDao.Properties.CalendarId.columnName} = $calendarId
            """.trimSQL()
        // The raw DELETE goes around the DAO's entity cache.
        dao.database.execSQL(sql)
        // Clears cached entities so later queries can't hand back objects whose rows were just
        // deleted.
        dao.detachAll()
        notifyUpdated()
    }

    /**
     * Returns only users not deactivated, with the most recently accessed first.
     */
    private fun queryActiveByCalendarId(calendarId: Long): MutableList<CalendarUser> =
        dao.queryBuilder()
            .where(
                CalendarUserDao.Properties.DeactivatedAt.isNull(),
                CalendarUserDao.Properties.CalendarId.eq(calendarId)
            )
            .orderDesc(CalendarUserDao.Properties.LastAccessedAt)
            .list()

    private fun queryByCalendarIdAndUserIds(calendarId: Long, userIds: List<Long>) =
        dao.queryBuilder()
            .where(
                CalendarUserDao.Properties.CalendarId.eq(calendarId),
                CalendarUserDao.Properties.Id.`in`(userIds),
                CalendarUserDao.Properties.DeactivatedAt.isNull()
            )
            .list()

    private fun queryByCalendarIdsAndUserId(calendarIds: List<Long>, userId: Long) =
        dao.queryBuilder()
            .where(
                CalendarUserDao.Properties.CalendarId.`in`(calendarIds),
                CalendarUserDao.Properties.Id.eq(userId),
                CalendarUserDao.Properties.DeactivatedAt.isNull()
            )
            .list()

    /**
     * unique() yields null when no active row matches, which loadById turns into an empty Maybe.
     */
    private fun queryByCalendarIdAndUserId(calendarId: Long, userId: Long) =
        dao.queryBuilder()
            .where(
                CalendarUserDao.Properties.CalendarId.eq(calendarId),
                CalendarUserDao.Properties.Id.eq(userId),
                CalendarUserDao.Properties.DeactivatedAt.isNull()
            )
            .unique()

    /**
     * Callers get these rows as "authors": active users in the calendar whose role equals the
     * Admin value.
     */
    private fun queryAuthorsByCalendarId(calendarId: Long) =
        dao.queryBuilder()
            .where(
                CalendarUserDao.Properties.CalendarId.eq(calendarId),
                CalendarUserDao.Properties.DeactivatedAt.isNull(),
                CalendarUserDao.Properties.Role.eq(CalendarUserRole.Admin.value)
            )
            .list()


    private fun notifyUpdated() {
        // A StateFlow only emits a value that differs from the current one. Two writes that read
        // the same Instant therefore trigger a single reload.
        updateFlow.value = currentTimeProvider.get()
    }

    /**
     * Example: calendar 42 gives the key "calendar_user_since:42".
     */
    private fun sinceKeyOf(calendarId: Long): String =
        "calendar_user_since:$calendarId"

    private fun insertOrReplaceAll(calendarUsers: List<CalendarUser>) {
        // All rows are written in one transaction, and a row with an existing key is replaced.
        dao.insertOrReplaceInTx(calendarUsers)
        notifyUpdated()
    }

    /**
     * The query runs on whatever scheduler subscribes, not on the database dispatcher.
     */
    fun countMultiUsersCalendarSize(): Single<Int> =
        Single.fromCallable { queryMultiUserCount() }

    fun deleteAll(calendarId: Long): Completable =
        Completable.fromAction { deleteByCalendarId(calendarId) }

    /**
     * Each get builds a new cold flow, so every collector runs its own reload loop.
     */
    val allUsersFlow: Flow<List<CalendarUser>>
        get() = AllUsersFlow(updateFlow, repository = this)

    fun getFlowByCalendarId(calendarId: Long): Flow<List<CalendarUser>> =
        CalendarIdFlow(
            updateFlow,
            repository = this,
            calendarId
        )

    /**
     * filterNotNull drops emissions while the user is missing or deactivated, so collectors only
     * see loaded rows.
     */
    fun getFlowByCalendarIdAndUserId(calendarId: Long, userId: Long): Flow<CalendarUser> =
        CalendarUserFlow(
            updateFlow,
            repository = this,
            calendarId,
            userId
        ).filterNotNull()

    fun getFlowByCalendarIdAndUserIds(calendarId: Long, userIds: List<Long>): Flow<List<CalendarUser>> =
        CalendarUserIdsFlow(
            updateFlow,
            repository = this,
            calendarId,
            userIds
        )

    /**
     * Unlike the other flows, this one's collector calls a blocking query with no dispatcher
     * switch, so flowOn moves that work onto the database dispatcher.
     */
    fun getFlowByCalendarIds(calendarIds: List<Long>): Flow<List<CalendarUser>> =
        CalendarIdsFlow(
            updateFlow,
            repository = this,
            calendarIds
        ).filterNotNull().flowOn(appCoroutineDispatchers.database)

    /**
     * -1 marks "never set". A stored -1 also reads back as null.
     */
    fun getSince(calendarId: Long): Long? =
        sharedPreferencesHelper.getLong(
            sinceKey(calendarId),
            -1
        ).takeUnless { it == -1L }

    /**
     * Skips deactivated users and orders by last access, newest first.
     */
    suspend fun loadAllAsync(): List<CalendarUser> = withContext(appCoroutineDispatchers.database) {
        dao.queryBuilder()
            .where(CalendarUserDao.Properties.DeactivatedAt.isNull())
            .orderDesc(CalendarUserDao.Properties.LastAccessedAt)
            .list()
    }

    fun loadByCalendarId(calendarId: Long): Single<List<CalendarUser>> =
        Single.fromCallable { queryActiveByCalendarId(calendarId) }

    suspend fun loadByCalendarIdAndUserIdAsync(calendarId: Long, userId: Long): CalendarUser? =
        withContext(appCoroutineDispatchers.database) {
            // loadByIdAsync switches to the same dispatcher itself, so this only adds a name that
            // states both keys.
            loadByIdAsync(calendarId, userId)
        }

    fun loadByCalendarIdAndUserIds(
        calendarId: Long,
        userIds: List<Long>,
    ): Single<List<CalendarUser>> =
        Single.fromCallable { queryByCalendarIdAndUserIds(calendarId, userIds) }

    suspend fun loadByCalendarIdAndUserIdsAsync(calendarId: Long, userIds: List<Long>): List<CalendarUser> =
        withContext(appCoroutineDispatchers.database) {
            // The Single has no subscribeOn, so await runs the query on the database dispatcher
            // chosen just above.
            loadByCalendarIdAndUserIds(calendarId, userIds).await()
        }

    suspend fun loadByCalendarIdAsync(calendarId: Long): List<CalendarUser> =
        withContext(appCoroutineDispatchers.database) {
            loadByCalendarId(calendarId).await()
        }

    /**
     * Blocking and not moved to another dispatcher; callers must already be off the main thread.
     */
    fun loadByCalendarIds(calendarIds: List<Long>): List<CalendarUser> =
        dao.queryBuilder()
            .where(
                CalendarUserDao.Properties.CalendarId.`in`(calendarIds),
                CalendarUserDao.Properties.DeactivatedAt.isNull(),
            )
            .list()

    fun loadByCalendarIdsAndUserId(
        calendarIds: List<Long>,
        userId: Long
    ): Single<List<CalendarUser>> = Single.fromCallable {
        queryByCalendarIdsAndUserId(calendarIds, userId)
    }

    /**
     * Completes empty rather than failing when no active row matches.
     */
    fun loadById(calendarId: Long, userId: Long): Maybe<CalendarUser> =
        Maybe.fromCallable { queryByCalendarIdAndUserId(calendarId, userId) }

    suspend fun loadByIdAsync(calendarId: Long, userId: Long): CalendarUser? =
        withContext(appCoroutineDispatchers.database) {
            // An empty Maybe becomes null here.
            loadById(calendarId, userId).awaitSingleOrNull()
        }

    fun loadCalendarAuthors(calendarId: Long): Single<List<CalendarUser>> =
        Single.fromCallable { queryAuthorsByCalendarId(calendarId) }

    /**
     * Sets the "calendar_shared" flag once the given list holds any user other than the local
     * user. It does nothing when the flag is already set or no local user id is stored.
     */
    fun logCalendarShared(calendarUsers: List<CalendarUser>) {
        if (sharedPreferencesHelper.getBoolean(
                "calendar_shared",
                false
            )
        ) return
        val localUserId = sharedPreferencesHelper
            .getLong("local_user_id", -1)
            .takeIf { id -> id != -1L }
            ?: return
        // Example: with local id 5, a list holding ids 5 and 8 sets the flag, and a list holding
        // only id 5 returns here.
        calendarUsers.firstOrNull { it.id != localUserId } ?: return
        sharedPreferencesHelper.apply(
            "calendar_shared",
            true
        )
    }

    /**
     * Only an existing active row is changed. When none matches, nothing is written and no update
     * is signalled.
     */
    suspend fun save(calendarUserDomainModel: CalendarUserDomainModel.RealUser) {
        withContext(appCoroutineDispatchers.database) {
            // The row is loaded first so that columns other than the five profile fields below
            // keep their stored values.
            loadById(calendarUserDomainModel.calendarId, calendarUserDomainModel.id)
                .map { user ->
                    return@map user.apply {
                        calendarProfile = calendarUserDomainModel.isCalendarProfileEnabled
                        name = calendarUserDomainModel.name
                        // A missing icon clears the stored badge to null.
                        badge = calendarUserDomainModel.profileIconImageUri?.objectKey
                        birthDayFlag = calendarUserDomainModel.showBirthday
                        oneWord = calendarUserDomainModel.oneWord
                    }
                }
                .awaitSingleOrNull()
                ?.also {
                    // insertOrReplaceInTx writes the whole entity, so the loaded values fill the
                    // fields not copied above.
                    dao.insertOrReplaceInTx(it)
                    notifyUpdated()
                }
        }
    }

    fun setSince(calendarId: Long, since: Long) {
        // Pairs with getSince. Storing -1 makes getSince report null.
        sharedPreferencesHelper.apply(sinceKey(calendarId), since)
    }

    suspend fun update(calendarUser: CalendarUser) =
        withContext(appCoroutineDispatchers.database) {
            // Writes the row matched by the entity's key; notifyUpdated runs only after the write
            // returns.
            dao.update(calendarUser)
            notifyUpdated()
        }

    fun upsert(calendarUsers: List<CalendarUser>): Completable =
        Completable.fromAction { insertOrReplaceAll(calendarUsers) }

    suspend fun upsert(calendarUser: CalendarUser) = withContext(appCoroutineDispatchers.database) {
        dao.insertOrReplaceInTx(calendarUser)
        notifyUpdated()
    }

    /**
     * A StateFlow replays its current value to each new collector, so the first list arrives at
     * once. Collection never ends on its own, since a StateFlow never completes.
     */
    private class AllUsersFlow(
        private val updateFlow: Flow<Instant>,
        private val repository: CalendarUserRepository2,
        ) : Flow<List<CalendarUser>> {
        override suspend fun collect(collector: FlowCollector<List<CalendarUser>>) {
            updateFlow.collect(AllUsersFlowCollector(collector, repository))
        }
    }

    private class AllUsersFlowCollector(
        private val collector: FlowCollector<List<CalendarUser>>,
        private val repository: CalendarUserRepository2,
    ) : FlowCollector<Instant> {
        /**
         * The Instant only triggers the reload; its value is not used. While a reload and emit are
         * suspended, further updates are merged into the latest value.
         */
        override suspend fun emit(value: Instant) {
            repository.loadAllAsync().also { newValue -> collector.emit(newValue) }
        }
    }

    /**
     * Reloads the active users of one calendar on each update.
     */
    private class CalendarIdFlow(
        private val updateFlow: Flow<Instant>,
        private val repository: CalendarUserRepository2,
        private val calendarId: Long,
    ) : Flow<List<CalendarUser>> {
        override suspend fun collect(collector: FlowCollector<List<CalendarUser>>) {
            updateFlow.collect(CalendarIdFlowCollector(collector, repository, calendarId))
        }
    }

    private class CalendarIdFlowCollector(
        private val collector: FlowCollector<List<CalendarUser>>,
        private val repository: CalendarUserRepository2,
        private val calendarId: Long,
    ) : FlowCollector<Instant> {
        override suspend fun emit(value: Instant) {
            repository.loadByCalendarIdAsync(calendarId).also { newValue -> collector.emit(newValue) }
        }
    }

    /**
     * Emits null while the user row is absent; getFlowByCalendarIdAndUserId filters those out.
     */
    private class CalendarUserFlow(
        private val updateFlow: Flow<Instant>,
        private val repository: CalendarUserRepository2,
        private val calendarId: Long,
        private val userId: Long,
    ) : Flow<CalendarUser?> {
        override suspend fun collect(collector: FlowCollector<CalendarUser?>) {
            updateFlow.collect(CalendarUserFlowCollector(collector, repository, calendarId, userId))
        }
    }

    private class CalendarUserFlowCollector(
        private val collector: FlowCollector<CalendarUser?>,
        private val repository: CalendarUserRepository2,
        private val calendarId: Long,
        private val userId: Long,
    ) : FlowCollector<Instant> {
        override suspend fun emit(value: Instant) {
            // Queries on the database dispatcher, so collection can start from any context.
            repository.loadByCalendarIdAndUserIdAsync(calendarId, userId)
                .also { newValue -> collector.emit(newValue) }
        }
    }

    /**
     * The userIds list is read on every reload, so it must not be changed after it is passed in.
     */
    private class CalendarUserIdsFlow(
        private val updateFlow: Flow<Instant>,
        private val repository: CalendarUserRepository2,
        private val calendarId: Long,
        private val userIds: List<Long>
    ) : Flow<List<CalendarUser>> {
        override suspend fun collect(collector: FlowCollector<List<CalendarUser>>) {
            updateFlow.collect(CalendarUserIdsFlowCollector(collector, repository, calendarId, userIds))
        }
    }

    private class CalendarUserIdsFlowCollector(
        private val collector: FlowCollector<List<CalendarUser>>,
        private val repository: CalendarUserRepository2,
        private val calendarId: Long,
        private val userIds: List<Long>
    ) : FlowCollector<Instant> {
        override suspend fun emit(value: Instant) {
            repository.loadByCalendarIdAndUserIdsAsync(calendarId, userIds)
                .also { newValue -> collector.emit(newValue) }
        }
    }

    private class CalendarIdsFlow(
        private val updateFlow: Flow<Instant>,
        private val repository: CalendarUserRepository2,
        private val calendarIds: List<Long>
    ) : Flow<List<CalendarUser>> {
        override suspend fun collect(collector: FlowCollector<List<CalendarUser>>) {
            updateFlow.collect(CalendarIdsFlowCollector(collector, repository, calendarIds))
        }
    }

    /**
     * Reloads active users across several calendars on each update.
     */
    private class CalendarIdsFlowCollector(
        private val collector: FlowCollector<List<CalendarUser>>,
        private val repository: CalendarUserRepository2,
        private val calendarIds: List<Long>
    ) : FlowCollector<Instant> {
        override suspend fun emit(value: Instant) {
            // This call blocks; it runs off the collector's thread only because
            // getFlowByCalendarIds applies flowOn upstream.
            repository.loadByCalendarIds(calendarIds).also { newValue -> collector.emit(newValue) }
        }
    }
}
