/*
 * Implements EventPriorityPinDao on a RoomDatabase. Each row is an event id string, a pinnedAt
 * long and a type string. upsert and deleteAll run as writes in a transaction, while load and
 * count run read-only; loadAll wraps the same query as load in a Flow tied to the EventPriorityPin
 * table. Upserts try the insert adapter first and fall back to an update that matches on eventId
 * alone.
 */
package works.jubilee.timetree.data.database.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import app.entity.EventPriorityPinEntity
import kotlinx.coroutines.flow.Flow
import kotlin.reflect.KClass

@Suppress(
	"CAST_NEVER_SUCCEEDS",
	"UNCHECKED_CAST",
)
class EventPriorityPinDaoImpl(
	private val __db: RoomDatabase,
) : EventPriorityPinDao {
	private val __upsertAdapterOfEventPriorityPinEntity: EntityUpsertAdapter<EventPriorityPinEntity>

	init {
		this.__upsertAdapterOfEventPriorityPinEntity = EntityUpsertAdapter<EventPriorityPinEntity>(EventPriorityPinInsertAdapter(),
				EventPriorityPinUpdateAdapter())
	}

	public override suspend fun upsert(entity: EventPriorityPinEntity): Unit = performSuspending(__db, false, true) { _connection ->
		__upsertAdapterOfEventPriorityPinEntity.upsert(_connection, entity)
	}

	public override suspend fun deleteAll(): Unit = performSuspending(__db, false, true) { _connection ->
		val _sql: String = "DELETE FROM EventPriorityPin"
		_connection.prepare(_sql).use { _stmt ->
			_stmt.step()
		}
	}

	public override suspend fun load(): List<EventPriorityPinEntity> {
		// Columns are named and aliased explicitly, so the fixed indexes 0, 1 and 2 below map to
		// eventId, pinnedAt and type.
		val _sql: String = "SELECT `EventPriorityPin`.`eventId` AS `eventId`, `EventPriorityPin`.`pinnedAt` AS `pinnedAt`, `EventPriorityPin`.`type` AS `type` FROM EventPriorityPin ORDER BY pinnedAt"
		return performSuspending(__db, true, false) { _connection ->
			_connection.prepare(_sql).use { _stmt ->
				val _result: MutableList<EventPriorityPinEntity> = mutableListOf()
				// Each step yields one row. An empty table gives an empty list, not null.
				while (_stmt.step()) {
					val _item: EventPriorityPinEntity
					val _tmpEventId: String
					_tmpEventId = _stmt.getText(0)
					val _tmpPinnedAt: Long
					_tmpPinnedAt = _stmt.getLong(1)
					val _tmpType: String
					_tmpType = _stmt.getText(2)
					_item = EventPriorityPinEntity(_tmpEventId,_tmpPinnedAt,_tmpType)
					_result.add(_item)
				}
				_result
			}
		}
	}

	public override fun loadAll(): Flow<List<EventPriorityPinEntity>> {
		val _sql: String = "SELECT `EventPriorityPin`.`eventId` AS `eventId`, `EventPriorityPin`.`pinnedAt` AS `pinnedAt`, `EventPriorityPin`.`type` AS `type` FROM EventPriorityPin ORDER BY pinnedAt"
		// createFlow reruns this block whenever the EventPriorityPin table is invalidated and
		// emits a fresh list each time. The false argument means the block runs outside a
		// transaction.
		return createFlow(__db, false, arrayOf("EventPriorityPin")) { _connection ->
			_connection.prepare(_sql).use { _stmt ->
				val _result: MutableList<EventPriorityPinEntity> = mutableListOf()
				while (_stmt.step()) {
					val _item: EventPriorityPinEntity
					val _tmpEventId: String
					_tmpEventId = _stmt.getText(0)
					val _tmpPinnedAt: Long
					_tmpPinnedAt = _stmt.getLong(1)
					val _tmpType: String
					_tmpType = _stmt.getText(2)
					_item = EventPriorityPinEntity(_tmpEventId,_tmpPinnedAt,_tmpType)
					_result.add(_item)
				}
				_result
			}
		}
	}

	public override suspend fun count(): Int {
		val _sql: String = "SELECT COUNT(*) FROM EventPriorityPin"
		return performSuspending(__db, true, false) { _connection ->
			_connection.prepare(_sql).use { _stmt ->
				val _result: Int
				// COUNT(*) returns one row even on an empty table. The zero branch covers a step
				// that yields nothing, and the Long count is narrowed to Int.
				if (_stmt.step()) {
					_result = _stmt.getLong(0).toInt()
				} else {
					_result = 0
				}
				_result
			}
		}
	}

	private class EventPriorityPinInsertAdapter : EntityInsertAdapter<EventPriorityPinEntity>() {
		protected override fun createQuery(): String = "INSERT INTO `EventPriorityPin` (`eventId`,`pinnedAt`,`type`) VALUES (?,?,?)"

		protected override fun bind(statement: SQLiteStatement, entity: EventPriorityPinEntity) {
			statement.bindText(1, entity.eventId)
			statement.bindLong(2, entity.pinnedAt)
			statement.bindText(3, entity.type)
		}
	}

	private class EventPriorityPinUpdateAdapter : EntityDeleteOrUpdateAdapter<EventPriorityPinEntity>() {
		/**
		 * WHERE uses only eventId, so upserting a pin whose eventId already exists overwrites that
		 * pin's pinnedAt and type. Parameter 4 repeats eventId as the match key.
		 */
		protected override fun createQuery(): String = "UPDATE `EventPriorityPin` SET `eventId` = ?,`pinnedAt` = ?,`type` = ? WHERE `eventId` = ?"

		protected override fun bind(statement: SQLiteStatement, entity: EventPriorityPinEntity) {
			statement.bindText(1, entity.eventId)
			statement.bindLong(2, entity.pinnedAt)
			statement.bindText(3, entity.type)
			statement.bindText(4, entity.eventId)
		}
	}

	public companion object {
		public fun getRequiredConverters(): List<KClass<*>> = emptyList()
	}
}
