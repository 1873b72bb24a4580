/*
 * Stores a member type as its value string and reads unknown strings back as Other.
 */
package app.selrevo

import app.column.ColumnConverter
import app.welrolio.WelroLioEntity.MemberType

object TypeKeyConverter :
    ColumnConverter<MemberType, String>(
        mapToDb = { it.value },
        mapFromDb = {
            MemberType.MAP[it] ?: MemberType.Other
        },
    )
