/*
 * Stores a nullable list of longs as JSON array text, e.g. [1,2] becomes "[1,2]"; null maps to
 * null.
 */
package app.column

import org.json.JSONArray

object LongListColumn : ColumnConverter<List<Long>?, String?>(
    column = { it?.let { list -> JSONArray(list).toString() } },
    property = { string ->
        string?.let { json ->
            val jsonArray = JSONArray(json)
            (0 until jsonArray.length()).map {
                jsonArray.getLong(it)
            }
        }
    }
)
