/*
 * Holds one news category as an id and its display label, both required and non-null.
 */
package works.jubilee.timetree.api.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NewsCategoryResponse(
    @Json(name = "id")
    val id: String,
    @Json(name = "label")
    val label: String
)
