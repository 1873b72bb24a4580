/*
 * Stores a MicroTimestamp as its value and rebuilds it by constructor.
 */
package app.column

import works.jubilee.timetree.type.MicroTimestamp

object MicroTimestampColumn : ColumnConverter<MicroTimestamp, Long>(
    column = MicroTimestamp::value,
    property = ::MicroTimestamp
)
