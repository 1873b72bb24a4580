/*
 * Stores and reads EventPicSuggest rows, each keyed by a calendar id, an event UUID and a start
 * Instant. Writes go through an upsert adapter that pairs an insert statement with an update
 * statement. deleteAll and selectByEventId prepare their SQL directly on the connection that
 * performSuspending hands over. UUIDs and Instants pass through UuidConverter and InstantConverter
 * on the way in and out, so the columns hold text and nullable longs rather than the Kotlin types.
 */
package works.jubilee.timetree.data.database.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import app.db.converter.InstantConverter
import app.db.converter.UuidConverter
import app.entity.EventPicSuggestEntity
import org.threeten.bp.Instant
import java.util.UUID
import kotlin.reflect.KClass

@Suppress(
	"CAST_NEVER_SUCCEEDS",
	"UNCHECKED_CAST",
)
class EventPicSuggestDaoImpl(
	private val __db: RoomDatabase,
) : EventPicSuggestDao {
	/**
	 * Built once in init and reused by every upsert. The insert adapter is tried first; when the
	 * insert hits a uniqueness conflict, the update adapter runs instead.
	 */
	private val __upsertAdapterOfEventPicSuggestEntity: EntityUpsertAdapter<EventPicSuggestEntity>

	init {
		this.__upsertAdapterOfEventPicSuggestEntity = EntityUpsertAdapter<EventPicSuggestEntity>(EventPicSuggestInsertAdapter(),
				EventPicSuggestUpdateAdapter())
	}

	/**
	 * Runs as a write inside a transaction, so the insert attempt and any fallback update form one
	 * unit.
	 */
	public override suspend fun upsert(eventPicSuggestEntity: EventPicSuggestEntity): Unit = performSuspending(__db, false, true) { _connection ->
		__upsertAdapterOfEventPicSuggestEntity.upsert(_connection, eventPicSuggestEntity)
	}

	/**
	 * Empties the whole table whatever the calendar or event. step() runs the statement once.
	 */
	public override suspend fun deleteAll(): Unit = performSuspending(__db, false, true) { _connection ->
		val _sql: String = "DELETE FROM EventPicSuggest"
		_connection.prepare(_sql).use { _stmt ->
			_stmt.step()
		}
	}

	/**
	 * Matches on all three key parts and returns null when no row matches. Runs read-only and
	 * outside a transaction.
	 */
	public override suspend fun selectByEventId(
		calendarId: Long,
		eventId: UUID,
		startAt: Instant,
	): EventPicSuggestEntity? {
		val _sql: String = "SELECT * FROM EventPicSuggest WHERE calendarId = ? AND eventId = ? AND startAt = ?"
		return performSuspending(__db, true, false) { _connection ->
			_connection.prepare(_sql).use { _stmt ->
				var _argIndex: Int = 1
				_stmt.bindLong(_argIndex, calendarId)
				_argIndex = 2
				val _tmpEventId: String = UuidConverter.toColumn(eventId)
				_stmt.bindText(_argIndex, _tmpEventId)
				_argIndex = 3
				// The converter yields a nullable Long. A null binds SQL NULL, and "startAt =
				// NULL" matches no row in SQL, so the lookup then returns null.
				val _tmpStartAt: Long? = InstantConverter.toColumn(startAt)
				if (_tmpStartAt == null) {
					_stmt.bindNull(_argIndex)
				} else {
					_stmt.bindLong(_argIndex, _tmpStartAt)
				}
				// With SELECT *, column order follows the table rather than the query, so
				// positions are looked up by name; a missing column throws.
				val _columnIndexOfCalendarId: Int = getColumnIndexOrThrow(_stmt, "calendarId")
				val _columnIndexOfEventId: Int = getColumnIndexOrThrow(_stmt, "eventId")
				val _columnIndexOfStartAt: Int = getColumnIndexOrThrow(_stmt, "startAt")
				val _result: EventPicSuggestEntity?
				if (_stmt.step()) {
					val _tmpCalendarId: Long
					_tmpCalendarId = _stmt.getLong(_columnIndexOfCalendarId)
					val _tmpEventId_1: UUID
					val _tmp: String
					_tmp = _stmt.getText(_columnIndexOfEventId)
					_tmpEventId_1 = UuidConverter.toProperty(_tmp)
					val _tmpStartAt_1: Instant
					val _tmp_2: Long?
					if (_stmt.isNull(_columnIndexOfStartAt)) {
						_tmp_2 = null
					} else {
						_tmp_2 = _stmt.getLong(_columnIndexOfStartAt)
					}
					// The entity needs a non-null startAt, so a row whose stored value converts to
					// null fails with an error instead of returning null.
					val _tmp_3: Instant? = InstantConverter.toProperty(_tmp_2)
					if (_tmp_3 == null) {
						error("Expected NON-NULL 'org.threeten.bp.Instant', but it was NULL.")
					} else {
						_tmpStartAt_1 = _tmp_3
					}
					_result = EventPicSuggestEntity(_tmpCalendarId,_tmpEventId_1,_tmpStartAt_1)
				} else {
					_result = null
				}
				_result
			}
		}
	}

	private class EventPicSuggestInsertAdapter : EntityInsertAdapter<EventPicSuggestEntity>() {
		protected override fun createQuery(): String = "INSERT INTO `EventPicSuggest` (`calendarId`,`eventId`,`startAt`) VALUES (?,?,?)"

		protected override fun bind(statement: SQLiteStatement, entity: EventPicSuggestEntity) {
			statement.bindLong(1, entity.calendarId)
			statement.bindText(2, UuidConverter.toColumn(entity.eventId))
			val _tmpStartAt: Long? = InstantConverter.toColumn(entity.startAt)
			if (_tmpStartAt == null) {
				statement.bindNull(3)
			} else {
				statement.bindLong(3, _tmpStartAt)
			}
		}
	}

	private class EventPicSuggestUpdateAdapter : EntityDeleteOrUpdateAdapter<EventPicSuggestEntity>() {
		/**
		 * Parameters 1 to 3 are the new values and 4 to 6 are the WHERE key, all taken from the
		 * same entity. With an unchanged key, the matched row is rewritten in place.
		 */
		protected override fun createQuery(): String = "UPDATE `EventPicSuggest` SET `calendarId` = ?,`eventId` = ?,`startAt` = ? WHERE `calendarId` = ? AND `eventId` = ? AND `startAt` = ?"

		protected override fun bind(statement: SQLiteStatement, entity: EventPicSuggestEntity) {
			statement.bindLong(1, entity.calendarId)
			statement.bindText(2, UuidConverter.toColumn(entity.eventId))
			val _tmpStartAt: Long? = InstantConverter.toColumn(entity.startAt)
			if (_tmpStartAt == null) {
				statement.bindNull(3)
			} else {
				statement.bindLong(3, _tmpStartAt)
			}
			statement.bindLong(4, entity.calendarId)
			statement.bindText(5, UuidConverter.toColumn(entity.eventId))
			val _tmpStartAt_1: Long? = InstantConverter.toColumn(entity.startAt)
			if (_tmpStartAt_1 == null) {
				statement.bindNull(6)
			} else {
				statement.bindLong(6, _tmpStartAt_1)
			}
		}
	}

	/**
	 * The returned list is empty, so the database supplies no converter instances to this DAO.
	 */
	public companion object {
		public fun getRequiredConverters(): List<KClass<*>> = emptyList()
	}
}
