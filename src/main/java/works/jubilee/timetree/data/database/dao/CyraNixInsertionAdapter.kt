/*
 * Writes CyraNixEntity objects into the CyraNixEntity table through one INSERT OR REPLACE
 * statement with 24 placeholders. createQuery supplies the SQL, and bind fills every positional
 * argument for each entity written. Nullable fields become SQL NULL, booleans become 0 or 1, and
 * status and role pass through their converters before binding.
 */
package works.jubilee.timetree.data.database.dao

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import core.converters.RoleConverter
import core.converters.StatusConverter
import app.calendar.entity.CyraNixEntity

/**
 * Binds one CyraNixEntity per execution of the INSERT statement below. Room reuses one
 * compiled statement for each entity in a batch.
 */
@Suppress("NAME_SHADOWING", "UNNAMED_VARIABLE", "UNCHECKED_CAST")
internal class CyraNixInsertionAdapter(
  database: RoomDatabase,
) : EntityInsertionAdapter<CyraNixEntity>(database) {
  /**
   * With OR REPLACE, a row that conflicts with an existing unique key replaces that row instead of
   * aborting the insert.
   */
  protected override fun createQuery(): String =
      "INSERT OR REPLACE INTO `CyraNixEntity` (`id`,`name`,`overview`,`category`,`cover`,`coverThumbnail`,`aliasCode`,`status`,`role`,`contactEmail`,`web`,`twitter`,`facebook`,`instagram`,`youtube`,`line`,`tiktok`,`badge`,`latestEventsBadge`,`lastPostedAt`,`url`,`updatedAt`,`createdAt`,`subscriptionCount`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

  /**
   * Indexes are 1-based and must follow the column order in createQuery exactly. Adding a column
   * needs a name, a placeholder and a bind, all at the same position, or values land in the wrong
   * columns.
   */
  protected override fun bind(statement: SupportSQLiteStatement, entity: CyraNixEntity) {
    statement.bindLong(1, entity.id)
    statement.bindString(2, entity.name)
    // The field is read once into a local so the null check and the bind see the same value. A
    // null binds SQL NULL, not an empty string.
    val overview: String? = entity.overview
    if (overview == null) {
      statement.bindNull(3)
    } else {
      statement.bindString(3, overview)
    }
    val category: String? = entity.category
    if (category == null) {
      statement.bindNull(4)
    } else {
      statement.bindString(4, category)
    }
    val cover: String? = entity.cover
    if (cover == null) {
      statement.bindNull(5)
    } else {
      statement.bindString(5, cover)
    }
    val coverThumbnail: String? = entity.coverThumbnail
    if (coverThumbnail == null) {
      statement.bindNull(6)
    } else {
      statement.bindString(6, coverThumbnail)
    }
    statement.bindString(7, entity.aliasCode)
    // Status is stored as an integer column, while role below is stored as text.
    val _tmp: Int = StatusConverter.toColumn(entity.status)
    statement.bindLong(8, _tmp.toLong())
    val _tmp_1: String = RoleConverter.toColumn(entity.role)
    statement.bindString(9, _tmp_1)
    val contactEmail: String? = entity.contactEmail
    if (contactEmail == null) {
      statement.bindNull(10)
    } else {
      statement.bindString(10, contactEmail)
    }
    val web: String? = entity.web
    if (web == null) {
      statement.bindNull(11)
    } else {
      statement.bindString(11, web)
    }
    val twitter: String? = entity.twitter
    if (twitter == null) {
      statement.bindNull(12)
    } else {
      statement.bindString(12, twitter)
    }
    val facebook: String? = entity.facebook
    if (facebook == null) {
      statement.bindNull(13)
    } else {
      statement.bindString(13, facebook)
    }
    val instagram: String? = entity.instagram
    if (instagram == null) {
      statement.bindNull(14)
    } else {
      statement.bindString(14, instagram)
    }
    val youtube: String? = entity.youtube
    if (youtube == null) {
      statement.bindNull(15)
    } else {
      statement.bindString(15, youtube)
    }
    val line: String? = entity.line
    if (line == null) {
      statement.bindNull(16)
    } else {
      statement.bindString(16, line)
    }
    val tiktok: String? = entity.tiktok
    if (tiktok == null) {
      statement.bindNull(17)
    } else {
      statement.bindString(17, tiktok)
    }
    // Booleans are stored as integers, so badge true binds 1 and false binds 0.
    val _tmp_2: Int = if (entity.badge) 1 else 0
    statement.bindLong(18, _tmp_2.toLong())
    val _tmp_3: Int = if (entity.latestEventsBadge) 1 else 0
    statement.bindLong(19, _tmp_3.toLong())
    statement.bindLong(20, entity.lastPostedAt)
    statement.bindString(21, entity.url)
    statement.bindLong(22, entity.updatedAt)
    // createdAt is the only nullable Long, so a missing value binds NULL at index 23 while the
    // other timestamps always bind a number.
    val createdAt: Long? = entity.createdAt
    if (createdAt == null) {
      statement.bindNull(23)
    } else {
      statement.bindLong(23, createdAt)
    }
    statement.bindLong(24, entity.subscriptionCount)
  }
}
