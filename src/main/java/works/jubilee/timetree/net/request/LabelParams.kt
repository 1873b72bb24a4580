/*
 * Turns calendar labels into a body with one calendar_labels array, each entry holding id, name
 * and color.
 */
package works.jubilee.timetree.net.request

import org.json.JSONArray
import works.jubilee.timetree.db.Label
import works.jubilee.timetree.net.JsonParams

internal object LabelParams {
    fun createLabelParams(labels: List<Label>): JsonParams {
        val labelsJsonArray = JSONArray()

        labels.forEachIndexed { index, label ->
            val labelJsonObject = JsonParams()
                .apply {
                    put("id", label.id)
                    put("name", label.name)
                    // color must be non-null or this throws a NullPointerException, and it is sent
                    // as an Int.
                    put("color", label.color!!.toInt())
                }
            // Entries keep the list order, and an empty list yields an empty array.
            labelsJsonArray.put(index, labelJsonObject)
        }

        return JsonParams().apply {
            setParam("calendar_labels", labelsJsonArray)
        }
    }
}
