package works.jubilee.timetree.data.database.dao

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import app.entity.CyraNixManagerEntity

/**
 * Binds an CyraNixManagerEntity into an INSERT OR REPLACE. When a key conflicts, the old
 * row is deleted and this one is inserted whole.
 */
internal class CyraNixManagerInsertionAdapter(
    db: RoomDatabase
) : EntityInsertionAdapter<CyraNixManagerEntity>(db) {
    /**
     * The position of each column in this list fixes its bind index in bind(): userId is 1 and
     * cyraNixId is 13. Adding or reordering a column means changing both places.
     */
    protected override fun createQuery(): String = "INSERT OR REPLACE INTO `CyraNixManagerEntity` (`userId`,`uuid`,`type`,`name`,`badgeType`,`badge`,`birthDay`,`showsBirthday`,`oneWord`,`deprecatedAt`,`updatedAt`,`createdAt`,`cyraNixId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)"

    protected override fun bind(statement: SupportSQLiteStatement, entity: CyraNixManagerEntity) {
        statement.bindLong(1, entity.userId)
        statement.bindString(2, entity.uuid)
        // Int fields are widened to Long, because SQLite binds integers only as 64-bit values.
        statement.bindLong(3, entity.type.toLong())
        statement.bindString(4, entity.name)
        statement.bindLong(5, entity.badgeType.toLong())
        val _tmpBadge: String? = entity.badge
        // Nullable fields need bindNull, because bindString and bindLong take non-null values.
        if (_tmpBadge == null) {
            statement.bindNull(6)
        } else {
            statement.bindString(6, _tmpBadge)
        }
        val _tmpBirthDay: Long? = entity.birthDay
        if (_tmpBirthDay == null) {
            statement.bindNull(7)
        } else {
            statement.bindLong(7, _tmpBirthDay)
        }
        // Booleans are stored as 1 or 0. The DAO reads any non-zero value as true.
        statement.bindLong(8, if (entity.showBirthday) 1L else 0L)
        val _tmpOneWord: String? = entity.oneWord
        if (_tmpOneWord == null) {
            statement.bindNull(9)
        } else {
            statement.bindString(9, _tmpOneWord)
        }
        val _tmpDeprecatedAt: Long? = entity.deprecatedAt
        if (_tmpDeprecatedAt == null) {
            statement.bindNull(10)
        } else {
            statement.bindLong(10, _tmpDeprecatedAt)
        }
        statement.bindLong(11, entity.updatedAt)
        statement.bindLong(12, entity.createdAt)
        statement.bindLong(13, entity.cyraNixId)
    }
}
