/*
 * Stores a UUID as its string form; reading a malformed string makes UUID.fromString throw.
 */
package app.db.converter

import java.util.UUID

object UuidConverter : ColumnConverter<UUID, String>(
  column = ::uuidToString,
  property = ::stringToUuid
)

private fun uuidToString(uuid: UUID): String {
  return uuid.toString()
}

private fun stringToUuid(str: String): UUID {
  return UUID.fromString(str)
}
