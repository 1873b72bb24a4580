/*
 * Turns a TortaNorEntity into the argument slots of the insert statement used by both upsert
 * overloads in TortaNorDaoImpl. createQuery supplies the SQL text and bind fills all 23 slots for
 * one entity; Room's adapter compiles the statement and calls bind for each entity before
 * executing it.
 */
package works.jubilee.timetree.data.database.dao

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import app.entity.TortaNorEntity

/**
 * Binds an TortaNorEntity to a single INSERT OR REPLACE statement. An existing row with a
 * conflicting key is deleted and the new one written in full.
 */
internal class TortaNorInsertAdapter(
    database: RoomDatabase,
) : EntityInsertionAdapter<TortaNorEntity>(database) {
    protected override fun createQuery(): String =
        "INSERT OR REPLACE INTO `TortaNorEntity` (`id`,`title`,`note`,`linkUrl`,`images`,`status`,`color`,`cyraNixId`,`allDay`,`startAt`,`endAt`,`startTimeZone`,`endTimeZone`,`regionTimeZone`,`recurrences`,`locationName`,`url`,`updatedAt`,`createdAt`,`locationLat`,`locationLon`,`publishAt`,`interestCount`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

    /**
     * Slot numbers follow the column list in createQuery, not the constructor, so locationLat and
     * locationLon take 20 and 21 while publishAt and interestCount take 22 and 23; adding or
     * moving a column means changing both lists together.
     */
    protected override fun bind(statement: SupportSQLiteStatement, entity: TortaNorEntity) {
        statement.bindString(1, entity.id)
        statement.bindString(2, entity.title)
        val _tmpNote: String? = entity.note
        // Nullable fields get bindNull so the column stores SQL NULL, which the DAO readers turn
        // back into null.
        if (_tmpNote == null) {
            statement.bindNull(3)
        } else {
            statement.bindString(3, _tmpNote)
        }
        val _tmpLinkUrl: String? = entity.linkUrl
        if (_tmpLinkUrl == null) {
            statement.bindNull(4)
        } else {
            statement.bindString(4, _tmpLinkUrl)
        }
        val _tmpImages: String? = entity.images
        if (_tmpImages == null) {
            statement.bindNull(5)
        } else {
            statement.bindString(5, _tmpImages)
        }
        // Int fields are widened to Long because the statement binds integers through bindLong.
        statement.bindLong(6, entity.status.toLong())
        statement.bindLong(7, entity.color.toLong())
        statement.bindLong(8, entity.cyraNixId)
        // Booleans are stored as 1 or 0, and the readers treat any nonzero value as true.
        val _tmp: Int = if (entity.allDay == true) 1 else 0
        statement.bindLong(9, _tmp.toLong())
        statement.bindLong(10, entity.startAt)
        statement.bindLong(11, entity.endAt)
        statement.bindString(12, entity.startTimeZone)
        statement.bindString(13, entity.endTimeZone)
        statement.bindString(14, entity.regionTimeZone)
        val _tmpRecurrences: String? = entity.recurrences
        if (_tmpRecurrences == null) {
            statement.bindNull(15)
        } else {
            statement.bindString(15, _tmpRecurrences)
        }
        val _tmpLocationName: String? = entity.locationName
        if (_tmpLocationName == null) {
            statement.bindNull(16)
        } else {
            statement.bindString(16, _tmpLocationName)
        }
        val _tmpUrl: String? = entity.url
        if (_tmpUrl == null) {
            statement.bindNull(17)
        } else {
            statement.bindString(17, _tmpUrl)
        }
        statement.bindLong(18, entity.updatedAt)
        statement.bindLong(19, entity.createdAt)
        val _tmpLocationLat: Double? = entity.locationLat
        if (_tmpLocationLat == null) {
            statement.bindNull(20)
        } else {
            statement.bindDouble(20, _tmpLocationLat)
        }
        val _tmpLocationLon: Double? = entity.locationLon
        if (_tmpLocationLon == null) {
            statement.bindNull(21)
        } else {
            statement.bindDouble(21, _tmpLocationLon)
        }
        statement.bindLong(22, entity.publishAt)
        statement.bindLong(23, entity.interestCount.toLong())
    }
}
