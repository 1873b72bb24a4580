/*
 * Turns one CyraNixEntity into the bound parameters of an INSERT that covers all 24 columns, for
 * the upsert path in CyraNixDaoImpl. createQuery supplies the SQL and bind fills positions 1 to 24
 * in the order of its column list, so the two must change together.
 */
package works.jubilee.timetree.data.database.dao

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import enums.converter.MemberRoleConverter
import enums.converter.ValidityConverter
import app.entity.CyraNixEntity

/**
 * Binds an entity to a plain INSERT of all 24 columns. There is no OR REPLACE, so an existing id
 * makes the insert fail with a constraint error. The upsert adapter in CyraNixDaoImpl
 * turns that failure into an update.
 */
@Suppress(names = ["DEPRECATION", "REDUNDANT_PROJECTION", "RedundantVisibilityModifier", "UNUSED_ANONYMOUS_PARAMETER"])
public class CyraNixEntityInsertAdapter internal constructor() :
    EntityInsertAdapter<CyraNixEntity>() {
    /**
     * Every identifier is quoted with backticks. The 24 column names and 24 placeholders must stay
     * equal in number and order with the binds below.
     */
    protected override fun createQuery(): String =
        "INSERT INTO `CyraNixEntity` (`id`,`name`,`overview`,`category`,`cover`,`coverThumbnail`,`aliasCode`,`status`,`role`,`contactEmail`,`web`,`twitter`,`facebook`,`instagram`,`youtube`,`line`,`tiktok`,`badge`,`latestEventsBadge`,`lastPostedAt`,`url`,`updatedAt`,`createdAt`,`subscriptionCount`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

    /**
     * Each nullable field binds NULL when it is null rather than binding text. A stored NULL then
     * reads back as null through the DAO's isNull checks.
     */
    protected override fun bind(statement: SQLiteStatement, entity: CyraNixEntity) {
        // The entity's own id is bound, so the insert never asks SQLite to pick one.
        statement.bindLong(1, entity.id)
        statement.bindText(2, entity.name)
        val _tmpOverview = entity.overview
        if (_tmpOverview == null) {
            statement.bindNull(3)
        } else {
            statement.bindText(3, _tmpOverview)
        }
        val _tmpCategory = entity.category
        if (_tmpCategory == null) {
            statement.bindNull(4)
        } else {
            statement.bindText(4, _tmpCategory)
        }
        val _tmpCover = entity.cover
        if (_tmpCover == null) {
            statement.bindNull(5)
        } else {
            statement.bindText(5, _tmpCover)
        }
        val _tmpCoverThumbnail = entity.coverThumbnail
        if (_tmpCoverThumbnail == null) {
            statement.bindNull(6)
        } else {
            statement.bindText(6, _tmpCoverThumbnail)
        }
        statement.bindText(7, entity.aliasCode)
        // status goes in as the integer ValidityConverter produces, and role as the text
        // MemberRoleConverter produces. The DAO reads both back through the same converters.
        statement.bindLong(8, ValidityConverter.toColumn(entity.status).toLong())
        statement.bindText(9, MemberRoleConverter.toColumn(entity.role))
        val _tmpContactEmail = entity.contactEmail
        if (_tmpContactEmail == null) {
            statement.bindNull(10)
        } else {
            statement.bindText(10, _tmpContactEmail)
        }
        val _tmpWeb = entity.web
        if (_tmpWeb == null) {
            statement.bindNull(11)
        } else {
            statement.bindText(11, _tmpWeb)
        }
        val _tmpTwitter = entity.twitter
        if (_tmpTwitter == null) {
            statement.bindNull(12)
        } else {
            statement.bindText(12, _tmpTwitter)
        }
        val _tmpFacebook = entity.facebook
        if (_tmpFacebook == null) {
            statement.bindNull(13)
        } else {
            statement.bindText(13, _tmpFacebook)
        }
        val _tmpInstagram = entity.instagram
        if (_tmpInstagram == null) {
            statement.bindNull(14)
        } else {
            statement.bindText(14, _tmpInstagram)
        }
        val _tmpYoutube = entity.youtube
        if (_tmpYoutube == null) {
            statement.bindNull(15)
        } else {
            statement.bindText(15, _tmpYoutube)
        }
        val _tmpLine = entity.line
        if (_tmpLine == null) {
            statement.bindNull(16)
        } else {
            statement.bindText(16, _tmpLine)
        }
        val _tmpTiktok = entity.tiktok
        if (_tmpTiktok == null) {
            statement.bindNull(17)
        } else {
            statement.bindText(17, _tmpTiktok)
        }
        // true binds 1 and false binds 0. For example, badge true and latestEventsBadge false bind
        // 1 at position 18 and 0 at position 19.
        val _tmp = if (entity.badge) 1L else 0L
        statement.bindLong(18, _tmp)
        val _tmp_1 = if (entity.latestEventsBadge) 1L else 0L
        statement.bindLong(19, _tmp_1)
        statement.bindLong(20, entity.lastPostedAt)
        statement.bindText(21, entity.url)
        statement.bindLong(22, entity.updatedAt)
        // A null createdAt binds NULL, which keeps it distinct from a createdAt of 0.
        val _tmpCreatedAt = entity.createdAt
        if (_tmpCreatedAt == null) {
            statement.bindNull(23)
        } else {
            statement.bindLong(23, _tmpCreatedAt)
        }
        // The last column fills position 24, which matches the 24th placeholder.
        statement.bindLong(24, entity.subscriptionCount)
    }
}
