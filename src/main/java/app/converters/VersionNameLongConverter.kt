/*
 * Stores a VersionName as a Long and rebuilds it with VersionName.from.
 */
package app.converters

import app.db.converter.ColumnConverter
import works.jubilee.timetree.type.VersionName

object VersionNameLongConverter : ColumnConverter<VersionName, Long>(
    { it.toLong() },
    { VersionName.from(it) }
)
