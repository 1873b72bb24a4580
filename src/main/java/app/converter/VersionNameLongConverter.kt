/*
 * Stores a VersionName as a Long column value, converting with toLong and rebuilding it with
 * VersionName.from.
 */
package app.converter

import app.column.ColumnConverter
import works.jubilee.timetree.type.VersionName

object VersionNameLongConverter : ColumnConverter<VersionName, Long>(VersionNameToLong, LongToVersionName) {
    private object VersionNameToLong : (VersionName) -> Long {
        override fun invoke(version: VersionName) = version.toLong()
    }

    private object LongToVersionName : (Long) -> VersionName {
        override fun invoke(version: Long) = VersionName.from(version)
    }
}
