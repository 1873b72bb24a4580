/*
 * Converts labels into request parameters: a JSON array under "calendar_labels" with one object
 * per label.
 */
package works.jubilee.timetree.net.request

import org.json.JSONArray
import works.jubilee.timetree.db.Label
import works.jubilee.timetree.net.RequestParams

internal fun toLabelsParams(labels: List<Label>): RequestParams {
    val array = JSONArray()
    for ((i, label) in labels.withIndex()) {
        val item = RequestParams()
        item.put("id", label.id)
        item.put("name", label.name)
        item.put("color", label.color.toInt())
        // Putting at index i keeps the array order equal to the list order, and an empty list
        // yields an empty array.
        array.put(i, item)
    }

    return RequestParams()
        .setParam("calendar_labels", array)
}
