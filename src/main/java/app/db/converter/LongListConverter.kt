/*
 * Stores a Long list as a JSON array string and parses it back.
 */
package app.db.converter

import org.json.JSONArray

object LongListConverter : ColumnConverter<List<Long>?, String?>(
  column = { it.toJsonString() },
  property = { it.fromJsonArray() }
)

private fun List<Long>?.toJsonString(): String {
  return JSONArray(this).toString()
}

private fun String?.fromJsonArray(): List<Long>? {
  return this?.let {
    val array = JSONArray(it)
    (0 until array.length()).map { index -> LongIdentity(array.getLong(index)) }
  }
}
