/*
 * Maps a nullable Instant to nullable epoch milliseconds and back; null passes through unchanged
 * both ways.
 */
package app.db.converter

import org.threeten.bp.Instant

object InstantConverter : ColumnConverter<Instant?, Long?>(
  column = { it.toEpochMillis() },
  property = { it.toInstant() }
)

private fun Instant?.toEpochMillis(): Long? {
  return this?.toEpochMilli()
}

private fun Long?.toInstant(): Instant? {
  return this?.let { Instant.ofEpochMilli(it) }
}
