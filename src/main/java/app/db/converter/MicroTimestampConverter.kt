/*
 * Maps a MicroTimestamp to its raw Long value for storage and wraps a stored Long back.
 */
package app.db.converter

import works.jubilee.timetree.type.MicroTimestamp

object MicroTimestampConverter : ColumnConverter<MicroTimestamp, Long>(
  column = ::toLongValue,
  property = ::toMicroTimestamp
)

private fun toLongValue(mt: MicroTimestamp): Long {
  return mt.value
}

private fun toMicroTimestamp(l: Long): MicroTimestamp {
  return MicroTimestamp(l)
}
