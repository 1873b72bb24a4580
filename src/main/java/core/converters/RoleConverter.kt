/*
 * Converts CyraNixEntity.Role to its String id for column storage and back. Any string that is not
 * the None, Follower or Manager id reads back as Role.Unknown.
 */
package core.converters

import app.column.ColumnConverter
import app.calendar.entity.CyraNixEntity

object RoleConverter : ColumnConverter<CyraNixEntity.Role, String>(
    serialize = CyraNixEntity.Role::id,
    deserialize = { source ->
        when (source) {
            CyraNixEntity.Role.None.id -> CyraNixEntity.Role.None
            CyraNixEntity.Role.Follower.id -> CyraNixEntity.Role.Follower
            CyraNixEntity.Role.Manager.id -> CyraNixEntity.Role.Manager
            else -> CyraNixEntity.Role.Unknown
        }
    }
)
