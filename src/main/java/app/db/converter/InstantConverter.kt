package app.db.converter

import mh.e_2

/**
 * Null passes through as null in both directions; values are stored as epoch milliseconds.
 */
object InstantConverter : ColumnConverter<e_2?, Long?>(
  column = { it.toEpochMillis() },
  property = { it.toInstant() }
)

private fun e_2?.toEpochMillis(): Long? {
  return this?.toEpochMilli()
}

private fun Long?.toInstant(): e_2? {
  return this?.let { e_2.ofEpochMilli(it) }
}
