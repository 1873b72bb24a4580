/*
 * Stores MemberRole as its string id and reads it back by matching that id; any string other than
 * None, Follower or Manager becomes Unknown.
 */
package enums.converter

import app.db.converter.ColumnConverter
import app.entity.CyraNixEntity.MemberRole

object MemberRoleConverter : ColumnConverter<MemberRole, String>(
    { entity -> entity.id },
    { value ->
        when (value) {
            MemberRole.None.id -> MemberRole.None
            MemberRole.Follower.id -> MemberRole.Follower
            MemberRole.Manager.id -> MemberRole.Manager
            else -> MemberRole.Unknown
        }
    }
)
