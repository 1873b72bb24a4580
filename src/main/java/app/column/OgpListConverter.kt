/*
 * Converts a nullable list of Ogp objects to JSON array text and back, without extending
 * ColumnConverter.
 */
package app.column

import org.json.JSONArray
import works.jubilee.timetree.db.Ogp

class OgpListConverter {
    fun toColumn(property: List<Ogp>?): String? =
        property?.let { ogps ->
            val jsonArray = JSONArray()
            ogps.forEach {
                jsonArray.put(it.toJSONObject())
            }
            jsonArray.toString()
        }

    fun toProperty(column: String?): List<Ogp>? =
        column?.let {
            val jsonArray = JSONArray(it)
            val result = mutableListOf<Ogp>()
            for (i in 0 until jsonArray.length()) {
                // Entries that Ogp.parse returns null for are dropped, so the result can be
                // shorter than the array.
                Ogp.parse(jsonArray.getJSONObject(i))?.let(result::add)
            }
            result
        }
}
